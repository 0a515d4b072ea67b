/*
 * Holds one ticket's ids, subject, status, people and flags for the list and detail code, and
 * carries it between Android components as a Parcelable. The constructor fills eleven core fields,
 * and responderName and requesterId can also be set later. fromEmail, tags, approvalStatus and the
 * four boolean flags are filled only by the private Parcel constructor. writeToParcel and that
 * constructor must agree on field order.
 */
package com.talnero.helpdesk.domain.ticket.model;

import talnero.features.ticket.data.model.TicketRequester;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import talnero.features.ticket.data.model.TicketType;

/** A ticket as the list and detail screens show it (ids and property names as the app keeps them). */
public class Ticket implements Parcelable {
    /**
     * isClosed compares the status text to this code exactly, so any other text, or a null status,
     * does not count as closed.
     */
    private static final String STATUS_CLOSED = "5";

    private String id;
    private String displayId;
    private String subject;
    private String status;
    private String priority;
    private String type;
    private String workspaceId;
    private String groupId;
    private String responderId;
    private String responderName;
    private String requesterName;
    private String requesterId;
    private String fromEmail;
    private String createdAt;
    private List<String> tags;
    private String approvalStatus;
    private boolean archived;
    private boolean deleted;
    private boolean spam;
    private boolean ticketSlaStatusType;

    /**
     * Fills only eleven fields; the others stay null or false until the setters or the parcel
     * constructor set them.
     */
    public Ticket(String id, String displayId, String subject, String status, String priority, String type,
                  String workspaceId, String groupId, String responderId, String requesterName, String createdAt) {
        this.id = id;
        this.displayId = displayId;
        this.subject = subject;
        this.status = status;
        this.priority = priority;
        this.type = type;
        this.workspaceId = workspaceId;
        this.groupId = groupId;
        this.responderId = responderId;
        this.requesterName = requesterName;
        this.createdAt = createdAt;
    }

    public String getId() {
        return id;
    }

    public String getDisplayId() {
        return displayId;
    }

    public String getSubject() {
        return subject;
    }

    public String getStatus() {
        return status;
    }

    public String getPriority() {
        return priority;
    }

    public String getType() {
        return type;
    }

    public TicketType getTicketType() {
        return TicketType.getTicketType(type);
    }

    public String getWorkspaceId() {
        return workspaceId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getResponder() {
        return responderId;
    }

    public String getResponderName() {
        return responderName;
    }

    /** The requester as the ticket names them; null when the ticket names no requester. */
    public TicketRequester getRequester() {
        // Builds a new requester on each call from fromEmail, requesterId and requesterName. A
        // ticket that has only fromEmail set still returns null.
        return requesterId == null && requesterName == null ? null
                : new TicketRequester(fromEmail, requesterId, requesterName, null, false);
    }

    public void setRequesterId(String requesterId) {
        this.requesterId = requesterId;
    }

    public void setResponderName(String responderName) {
        this.responderName = responderName;
    }

    /** The requester's name, or the address the ticket came from when the name is unknown. */
    public String getRequesterDisplayName(Context context) {
        // An empty or null name falls back to fromEmail, so a ticket with the name "" and an
        // address set shows the address.
        return TextUtils.isEmpty(requesterName) ? fromEmail : requesterName;
    }

    public String getFromEmail() {
        return fromEmail;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<String> getTags() {
        return tags;
    }

    private Ticket(Parcel in) {
        // Java evaluates arguments left to right, so these eleven reads take the first eleven
        // strings in the order writeToParcel wrote them.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        // The remaining reads must follow the write order exactly: three strings, the tag list,
        // approvalStatus, then four ints. A change on one side alone shifts every later field.
        responderName = in.readString();
        fromEmail = in.readString();
        requesterId = in.readString();
        tags = in.createStringArrayList();
        approvalStatus = in.readString();
        // Each flag was written as 1 or 0, so only 1 reads back as true.
        archived = in.readInt() == 1;
        deleted = in.readInt() == 1;
        spam = in.readInt() == 1;
        ticketSlaStatusType = in.readInt() == 1;
    }

    /** Tickets ride in the intents of the screens that list a bulk action's failures. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first eleven values match the constructor's parameter order, which the parcel
        // constructor relies on.
        for (String value : new String[] {id, displayId, subject, status, priority, type, workspaceId, groupId, responderId,
                requesterName, createdAt, responderName, fromEmail, requesterId}) {
            dest.writeString(value);
        }
        // writeStringList records a null list with a marker that createStringArrayList turns back
        // into null.
        dest.writeStringList(tags);
        dest.writeString(approvalStatus);
        for (boolean flag : new boolean[] {archived, deleted, spam, ticketSlaStatusType}) {
            dest.writeInt(flag ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild tickets and arrays of them.
     */
    public static final Creator<Ticket> CREATOR = new Creator<Ticket>() {
        @Override
        public Ticket createFromParcel(Parcel source) {
            return new Ticket(source);
        }

        @Override
        public Ticket[] newArray(int size) {
            return new Ticket[size];
        }
    };

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public boolean isArchived() {
        return archived;
    }

    public boolean isClosed() {
        return STATUS_CLOSED.equals(status);
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isSpam() {
        return spam;
    }

    /** Whether the due date follows the SLA, so it is not set by hand. */
    public boolean isTicketSlaStatusType() {
        return ticketSlaStatusType;
    }
}
