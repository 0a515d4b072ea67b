package com.talnero.helpdesk.domain.common.model;

/** A signed address from which an attachment can be downloaded. */
public class AttachmentUrl {
    private String url;

    public String getUrl() {
        return url;
    }
}
