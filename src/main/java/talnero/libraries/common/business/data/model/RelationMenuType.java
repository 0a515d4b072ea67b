package talnero.libraries.common.business.data.model;

/** Which relations of a ticket the related tickets screen lists: its child tickets or its parent. */
public enum RelationMenuType {
    CHILD_TICKETS,
    PARENT_TICKET
}
