package com.talnero.helpdesk.data.change.model;

/** The "change_window" envelope of one maintenance or blackout window. */
public class ChangeWindowHolder {
    private ChangeWindow changeWindow;

    public ChangeWindow getChangeWindow() {
        return changeWindow;
    }

    /** A maintenance (or blackout) window: id, name, start and end times, and whether it is locked. */
    public static class ChangeWindow {
        private String id;
        private String name;
        private String windowType;
        private String startTime;
        private String endTime;
        private Boolean locked;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getWindowType() {
            return windowType;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public Boolean getLocked() {
            return locked;
        }
    }
}
