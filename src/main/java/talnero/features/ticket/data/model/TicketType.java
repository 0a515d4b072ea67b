/*
 * Maps ticket type strings to enum constants and back to localized labels. getTicketType() parses
 * a raw string by exact match against each constant's value. getDisplayTicketType() picks a string
 * resource for showing the type, and isServiceRequestFamily() separates the incident types from
 * the rest.
 */
package talnero.features.ticket.data.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import strings.StringResources;

public enum TicketType {
    MAJOR_INCIDENT("Major Incident"),
    INCIDENT("Incident"),
    SERVICE_REQUEST("Service Request"),
    CASE("Case"),
    QUERY("Query"),
    ISSUE("Issue"),
    REQUEST("Request");

    /**
     * Holds the exact, case-sensitive text that getTicketType() compares against, for example
     * "Service Request".
     */
    String value;

    TicketType(String value) {
        this.value = value;
    }

    @NonNull
    public static TicketType getTicketType(String typeValue) {
        TicketType ticketType = INCIDENT;
        // INCIDENT is tested first. Each nested level moves on to the next constant only when the
        // one before it did not match.
        if (!TextUtils.isEmpty(typeValue) && !ticketType.getValue().equals(typeValue)) {
            ticketType = MAJOR_INCIDENT;
            if (!ticketType.getValue().equals(typeValue)) {
                ticketType = SERVICE_REQUEST;
                if (!ticketType.getValue().equals(typeValue)) {
                    ticketType = CASE;
                    if (!ticketType.getValue().equals(typeValue)) {
                        ticketType = QUERY;
                        if (!ticketType.getValue().equals(typeValue)) {
                            ticketType = ISSUE;
                            if (!ticketType.getValue().equals(typeValue)) {
                                ticketType = REQUEST;
                                if (!ticketType.getValue().equals(typeValue)) {
                                    return TicketType.INCIDENT;
                                }
                            }
                        }
                    }
                }
            }
        }
        return ticketType;
    }

    public String getDisplayTicketType(@NonNull Context context) {
        int string = StringResources.ticket_type_incident;
        switch (this) {
            // Both incident kinds share the incident label, so a major incident shows the same
            // text as an ordinary one.
            case MAJOR_INCIDENT:
            case INCIDENT:
                break;
            case SERVICE_REQUEST:
                string = StringResources.ticket_type_service_request;
                break;
            case CASE:
                string = StringResources.ticket_type_case;
                break;
            case QUERY:
                string = StringResources.ticket_type_query;
                break;
            case ISSUE:
                string = StringResources.ticket_type_issue;
                break;
            case REQUEST:
                string = StringResources.ticket_type_request;
                break;
            default:
                string = StringResources.ticket_type_incident;
                break;
        }
        return context.getString(string);
    }

    public String getValue() {
        return this.value;
    }

    public boolean isServiceRequestFamily() {
        // Returns true for the five non-incident types and false for both INCIDENT and
        // MAJOR_INCIDENT.
        if (this == INCIDENT) {
            return false;
        }
        return this == SERVICE_REQUEST || this == CASE || this == QUERY || this == ISSUE || this == REQUEST;
    }
}
