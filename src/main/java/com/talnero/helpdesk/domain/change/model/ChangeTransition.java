package com.talnero.helpdesk.domain.change.model;

import java.util.List;

/** One allowed status change and the criteria a change must meet to enter the target status. */
public class ChangeTransition {
    private String toState;
    private List<ChangeEntryCriterium> entryCriteria;

    public String getToState() {
        return toState;
    }

    public List<ChangeEntryCriterium> getEntryCriteria() {
        return entryCriteria;
    }

    public void setEntryCriteria(List<ChangeEntryCriterium> entryCriteria) {
        this.entryCriteria = entryCriteria;
    }
}
