package com.talnero.helpdesk.domain.common.model;

import android.net.Uri;

import attachments.AttachmentItem;

/** A file picked on the device for a form, not sent yet: its content address is its URL. */
public class UserDeviceAttachment extends AttachmentItem {
    public UserDeviceAttachment(Uri uri, String name, long size) {
        super(null, name, uri.toString(), size);
    }

    public Uri getUri() {
        return Uri.parse(getAttachmentUrl());
    }
}
