/*
 * Wraps a list of notifications, each an id, message and creation time, all kept as strings with
 * getters only.
 */
package com.talnero.helpdesk.domain.ticket.model.v2;

import java.util.List;

/** The on-call notifications of the organisation, newest first. */
public class OcsNotificationsResponse {
    private List<Notification> notifications;

    public List<Notification> getNotifications() {
        return notifications;
    }

    public static class Notification {
        private String id;
        private String message;
        /**
         * createdAt is kept as the raw string; nothing here parses or orders it.
         */
        private String createdAt;

        public String getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
