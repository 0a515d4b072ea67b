/*
 * Names the two child-ticket lists, active and archived, each carrying the lower-case string that
 * getTypeString() returns.
 */
package talnero.features.ticket.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChildTicketType {
    ACTIVE("active"),
    ARCHIVED("archived");

    /**
     * Built once from values(), so getEntries() hands back the same list on every call.
     */
    private static final EnumEntries<ChildTicketType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String typeString;

    ChildTicketType(String typeString) {
        this.typeString = typeString;
    }

    public static EnumEntries<ChildTicketType> getEntries() {
        return $ENTRIES;
    }

    public final String getTypeString() {
        return this.typeString;
    }
}
