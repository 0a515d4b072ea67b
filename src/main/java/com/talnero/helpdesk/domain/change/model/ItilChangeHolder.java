package com.talnero.helpdesk.domain.change.model;

/** The "itil_change" envelope around one change. */
public class ItilChangeHolder {
    private Change itilChange;

    public Change getChange() {
        return itilChange;
    }
}
