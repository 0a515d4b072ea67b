package com.talnero.helpdesk.domain.solutions.model;

import java.util.List;

/** A solution folder with a page of its articles. */
public class SolutionArticlesFolder {
    private long id;
    private String name;
    private List<Solution> articles;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Solution> getArticles() {
        return articles;
    }
}
