/*
 * Extends TicketBaseView with a merge flow: candidates with a message, merge lists, confirming or
 * cancelling, an error, and the merged tickets.
 */
package app.ticket.ui;

import base.TicketBaseView;

import java.util.List;

public interface MergeView extends TicketBaseView {
    void showMergeCandidates(List candidates, String message);

    void hideMerge();

    void showMergeList(List list);

    void cancelMerge();

    void confirmMerge();

    void showMergeError();

    void showMergedTickets(List mergedTickets);
}
