package com.talnero.helpdesk.data.ticket.model;

/** One canned response of a folder, as the list of a folder answers it. */
public class CannedResponseHolder {
    private CannedResponse response;

    public CannedResponse getResponse() {
        return response;
    }

    public static class CannedResponse {
        private String id;
        private String title;
        private String folderId;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getFolderId() {
            return folderId;
        }
    }
}
