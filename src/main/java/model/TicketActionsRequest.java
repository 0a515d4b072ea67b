package model;

import java.util.List;

import talnero.libraries.common.business.data.model.Portal;

/** The actions the portal allows on a ticket, with the portal they are for. */
public class TicketActionsRequest {
    private final Portal portal;
    private final List actions;

    public TicketActionsRequest(Portal portal, List actions) {
        this.portal = portal;
        this.actions = actions;
    }

    public Portal getPortal() {
        return portal;
    }

    public List getActions() {
        return actions;
    }
}
