package talnero.libraries.common.business.data.model;

/** Which portal of the helpdesk a user works in: the agents' or the requesters' (support portal). */
public enum Portal {
    AGENT_PORTAL,
    REQUESTER_PORTAL
}
