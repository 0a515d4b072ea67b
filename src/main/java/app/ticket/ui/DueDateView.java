/*
 * Extends TicketBaseView with one method that shows a ZonedDateTime together with a format string.
 */
package app.ticket.ui;

import java.time.ZonedDateTime;

import base.TicketBaseView;

public interface DueDateView extends TicketBaseView {
    void showDueDateTime(String format, ZonedDateTime dateTime);
}
