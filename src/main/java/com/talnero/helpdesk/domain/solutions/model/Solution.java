/*
 * Plain holders for a solution article and its attached files, exposed only through getters;
 * nothing here validates or changes the values.
 */
package com.talnero.helpdesk.domain.solutions.model;

import java.util.List;

/** A solution (knowledge base) article: its title, its HTML body, its folder and its attachments. */
public class Solution {
    /** A file attached to an article. */
    public static class Attachment {
        /**
         * No constructor or setter in this class fills these fields, so any value they hold is set
         * without calling its code; unset ones read 0 or null.
         */
        private long id;
        private String name;
        private String attachmentUrl;
        private long size;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAttachmentUrl() {
            return attachmentUrl;
        }

        public long getSize() {
            return size;
        }
    }

    private long id;
    private String title;
    private String description;
    private long folderId;
    private List<Attachment> attachments;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getFolderId() {
        return folderId;
    }

    /**
     * Returns the stored list itself, so callers share it, and get null when no list was set.
     */
    public List<Attachment> getAttachments() {
        return attachments;
    }
}
