package com.talnero.helpdesk.domain.change.model;

/** What a user may do to a change, on the list (bulk) or on its detail page. */
public enum ChangeAction {
    PICK_UP, DELETE, RESTORE, MOVE, ADD_TIME, EDIT_PROPERTIES, CLOSE
}
