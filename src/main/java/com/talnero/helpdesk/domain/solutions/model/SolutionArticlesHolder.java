package com.talnero.helpdesk.domain.solutions.model;

/** The support portal's answer for a folder: {"folder": {...}}. */
public class SolutionArticlesHolder {
    private SolutionArticlesFolder folder;

    public SolutionArticlesFolder getFolder() {
        return folder;
    }
}
