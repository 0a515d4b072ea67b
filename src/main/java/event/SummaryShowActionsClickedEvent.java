package event;

import model.RequesterInfo;

/** Posted when the actions of a ticket detail header item are asked for; the page offers them. */
public final class SummaryShowActionsClickedEvent {
    private final RequesterInfo requesterInfo;

    public SummaryShowActionsClickedEvent(RequesterInfo requesterInfo) {
        this.requesterInfo = requesterInfo;
    }

    public RequesterInfo getRequesterInfo() {
        return requesterInfo;
    }
}
