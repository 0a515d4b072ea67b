/*
 * Holds one status string, null until filled; no setter exists here.
 */
package com.talnero.helpdesk.domain.ticket.model.v2;

public class OcsActionStatus {
    private String status;

    public String getStatus() {
        return status;
    }
}
