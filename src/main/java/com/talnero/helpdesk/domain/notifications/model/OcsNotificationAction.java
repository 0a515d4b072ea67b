package com.talnero.helpdesk.domain.notifications.model;

/** An action an on-call alert offers (acknowledge, escalate): its name, and the URL and key that perform it. */
public class OcsNotificationAction {
    private String id;
    private String name;
    private String url;
    private String actionKey;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getActionKey() {
        return actionKey;
    }
}
