package model;

import java.util.List;

import talnero.libraries.common.business.data.model.Portal;

/** The actions a ticket offers, with the portal they were fetched for. */
public class PortalList {
    private final Portal portal;
    private final List actions;

    public PortalList(Portal portal, List actions) {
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
