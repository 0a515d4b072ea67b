/*
 * Holds the email addresses a CC user search returned, as plain strings.
 */
package com.talnero.helpdesk.data.common.model;

import java.util.List;

public class SearchCcUserResponse {
    private List<String> ccEmails;

    public List<String> getCcEmails() {
        return ccEmails;
    }
}
