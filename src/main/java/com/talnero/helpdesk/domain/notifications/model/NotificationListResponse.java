/*
 * Holds one page of the user's notifications and the key of the next page. None of the fields have
 * setters, so a page is read as it arrived.
 */
package com.talnero.helpdesk.domain.notifications.model;

import java.util.List;

/** One page of the user's notifications from the notification service, and the next page's key. */
public class NotificationListResponse {

    /**
     * One entry of the page: its id, message, read flag, the ticket it concerns, and its creation
     * time kept as the server's string.
     */
    public static class Notification {
        private long id;
        private String message;
        private boolean read;
        private long ticketId;
        private String createdAt;

        public long getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }

        public boolean isRead() {
            return read;
        }

        public long getTicketId() {
            return ticketId;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }

    private List<Notification> notifications;
    /**
     * The next page's key, kept as an opaque string; this class never reads it.
     */
    private String nextPage;

    public List<Notification> getNotifications() {
        return notifications;
    }

    public String getNextPage() {
        return nextPage;
    }
}
