package com.talnero.helpdesk.domain.notifications.model;

/** One notification preference of the user: a notification type, and whether it is sent to the pipe. */
public class NotificationSettingViewModel {
    private String notificationType;
    private boolean enabled;
    private String pipe;

    public String getNotificationType() {
        return notificationType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getPipe() {
        return pipe;
    }
}
