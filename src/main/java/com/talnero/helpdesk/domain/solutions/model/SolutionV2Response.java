package com.talnero.helpdesk.domain.solutions.model;

import java.util.List;

/** A page of a folder's articles as the agent API lists them. */
public class SolutionV2Response {
    private List<Solution> articles;

    public List<Solution> getSolutionArticleList() {
        return articles;
    }
}
