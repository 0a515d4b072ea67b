package talnero.libraries.common.business.data.model;

/** The side of the helpdesk a user signs in to. */
public enum Portal {
    AGENT_PORTAL,
    REQUESTER_PORTAL
}
