/*
 * Extends TicketBaseView with a tag editor: tag lists, a tag name, a detail built from a
 * MergeTicket, errors, and saving or cancelling. getCheckedTags reads the checked tags back as a
 * raw List.
 */
package app.ticket.ui;

import mergeticket.MergeTicket;

import base.TicketBaseView;

import java.util.List;

public interface TagsView extends TicketBaseView {
    void showDraftStatus();

    List getCheckedTags();

    void showTagError(String message);

    void showTagList(String title, List list);

    void setTagName(String name);

    void refreshTags();

    void showTagsList(List list);

    void hideTags();

    void clearTags();

    void saveTags();

    void cancelTags();

    void showTagDetail(MergeTicket mergeTicket, List list);
}
