package com.talnero.helpdesk.data.change.model;

import java.util.List;

/** Whether a change's planned dates fall in a blackout window, and which windows. */
public class ChangeBlackoutWindowConflictResponse {
    private boolean conflict;
    private List<ChangeWindowHolder> changeWindows;

    public boolean isConflict() {
        return conflict;
    }

    public List<ChangeWindowHolder> getChangeWindows() {
        return changeWindows;
    }
}
