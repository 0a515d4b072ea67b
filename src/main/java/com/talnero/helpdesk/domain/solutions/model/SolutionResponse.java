package com.talnero.helpdesk.domain.solutions.model;

/** An article as the agent API wraps it: {"article": {...}}. */
public class SolutionResponse {
    private Solution article;

    public Solution getSolution() {
        return article;
    }
}
