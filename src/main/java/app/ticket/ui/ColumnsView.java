/*
 * Extends TicketBaseView with a column count, a raw column list, a selected column position, a
 * refresh and an error message.
 */
package app.ticket.ui;

import base.TicketBaseView;

import java.util.List;

public interface ColumnsView extends TicketBaseView {
    void setColumns(int count);

    void hideColumns();

    void showColumnError(String str);

    void refreshColumns();

    void showColumnList(List list);

    void setSelectedColumn(int pos);
}
