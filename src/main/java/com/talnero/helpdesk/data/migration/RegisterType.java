package com.talnero.helpdesk.data.migration;

/** Which token of the main messaging project a registration is for: a valid one, or one to replace. */
public enum RegisterType {
    MAIN_VALID,
    MAIN_INVALID
}
