/*
 * Lists conversation source kinds, each tied to an int code from getValue(): 0 through 7 in
 * declaration order, with UNKNOWN set to -1, outside that range.
 */
package talnero.features.ticket.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ConversationSourceType {
    EMAIL(0),
    FORM(1),
    NOTE(2),
    STATUS(3),
    META(4),
    FEEDBACK(5),
    FORWARD_EMAIL(6),
    DOCUMENT(7),
    UNKNOWN(-1);

    /**
     * Built once when the class loads, so getEntries() returns this same list each time.
     */
    private static final EnumEntries<ConversationSourceType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    ConversationSourceType(int value) {
        this.value = value;
    }

    public static EnumEntries<ConversationSourceType> getEntries() {
        return $ENTRIES;
    }

    public final int getValue() {
        return this.value;
    }
}
