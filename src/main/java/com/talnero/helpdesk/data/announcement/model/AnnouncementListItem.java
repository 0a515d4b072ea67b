package com.talnero.helpdesk.data.announcement.model;

/** One announcement of the helpdesk as the lists and the preview show it. */
public class AnnouncementListItem {
    private long id;
    private String title;
    private String body;
    private String createdAt;
    private boolean seen;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public boolean isSeen() {
        return seen;
    }
}
