/*
 * Holds an attachment's id, name, URL and size. There are no setters, so the values come from the
 * four-argument constructor or stay at their defaults, null and 0, with the empty one.
 */
package com.talnero.helpdesk.domain.common.model;

/** A file attached to a record, as the server lists it. */
public class Attachment {
    private String id;
    private String name;
    private String attachmentUrl;
    private long size;

    public Attachment() {
    }

    public Attachment(String id, String name, String attachmentUrl, long size) {
        this.id = id;
        this.name = name;
        this.attachmentUrl = attachmentUrl;
        this.size = size;
    }

    public String getId() {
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
