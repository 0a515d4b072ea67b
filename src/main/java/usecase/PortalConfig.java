package usecase;

import talnero.libraries.common.business.data.model.Portal;

/** Which portal a form is for: the agent's or the requester's. */
public class PortalConfig {
    private final Portal portal;

    public PortalConfig(Portal portal) {
        this.portal = portal;
    }

    public Portal getPortal() {
        return portal;
    }
}
