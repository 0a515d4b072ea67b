package com.talnero.helpdesk.domain.ticket.model;

import java.time.DayOfWeek;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;

/** A due-by choice and the moment it stands for (the end of that day, in the user's time zone). */
public class TicketDueByOption {
    public enum Type {
        TODAY,
        TOMORROW,
        THIS_WEEK,
        NEXT_WEEK,
        CUSTOM
    }

    private final Type type;
    private final ZonedDateTime dueBy;

    public TicketDueByOption(Type type, ZonedDateTime dueBy) {
        this.type = type;
        this.dueBy = dueBy;
    }

    /** CUSTOM has no moment of its own: the user picks it. Weeks end on Sunday. */
    public static TicketDueByOption getDueByFor(Type type, String timeZone) {
        ZonedDateTime endOfToday = ZonedDateTime.now(ZoneId.of(timeZone)).truncatedTo(ChronoUnit.DAYS)
                .plusDays(1).minusSeconds(1);
        ZonedDateTime dueBy;
        switch (type) {
            case TODAY:
                dueBy = endOfToday;
                break;
            case TOMORROW:
                dueBy = endOfToday.plusDays(1);
                break;
            case THIS_WEEK:
                dueBy = endOfToday.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY));
                break;
            case NEXT_WEEK:
                dueBy = endOfToday.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY)).plusWeeks(1);
                break;
            default:
                dueBy = null;
                break;
        }
        return new TicketDueByOption(type, dueBy);
    }

    public Type getType() {
        return type;
    }

    public ZonedDateTime getDueBy() {
        return dueBy;
    }

    /** As getDueByFor with the zone's id. */
    public static TicketDueByOption getDueByFor(Type type, java.time.ZoneId timeZone) {
        return getDueByFor(type, timeZone.getId());
    }
}
