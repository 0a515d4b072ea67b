/*
 * Declares, on top of TicketBaseView, the ticket detail page that a presenter drives, and supplies
 * many of its calls as default methods. Every default except the empty showCoachMark forwards to
 * one or two abstract methods and adapts its arguments on the way; no default calls another
 * default. An implementation therefore supplies the abstract hooks and inherits the rest. Many
 * defaults meet in a few hooks (onTicketStateChanged, onRefreshRequested, showSnackbar,
 * showDetailLoading and showFields), so changing one of those changes every call routed to it, and
 * overriding a default removes it from that routing.
 */
package app.ticket.ui;

import field.FormField;

import priority.PriorityLevel;

import model.CategoryItem;
import model.CustomerInfo;
import model.RequesterInfo;
import model.TicketCardItem;
import model.TicketSummary2;

import option.ApprovalTypeOption;

import quickaction.QuickAction2;

import com.talnero.helpdesk.domain.ticket.model.TicketDetailResponse;

import talnero.features.ticket.data.model.detail.TicketDetailsAgent;

import attachment.Attachment2;

import base.TicketBaseView;

import navigation.ModuleNavigation;

import java.util.List;
import java.util.Set;

public interface TicketDetailPageView extends TicketBaseView {
    void showTicketCard(TicketCardItem ticketCardItem);

    void showTicketSubject(String subject);

    void hideTicketCard();

    void updateTicketCard(TicketCardItem ticketCardItem);

    void showAddNote();

    void hideAddNote();

    void showNoteError(String message);

    void showActions();

    void hideActions();

    void showConversation();

    void setReplyEnabled(boolean enabled, boolean hasError);

    /**
     * Wraps the attachment's source and ticket id in a RequestedItemDetail and hands it to the
     * overload below; attachment must not be null.
     */
    default void showAttachment(Attachment2 attachment) {
        showAttachment(new requesteditem.RequestedItemDetail(attachment.getSource(), attachment.getTicketId()));
    }

    void showAttachment(requesteditem.RequestedItemDetail item);

    void showAssignee(String name);

    void showReplyForm();

    void showRequesterInfo(RequesterInfo requesterInfo);

    void showStatusText(String str);

    /**
     * Hiding the property panel is the same call as hideFields.
     */
    default void hidePropertyPanel() {
        hideFields();
    }

    void showTicketDetail(TicketDetailResponse ticketDetailResponse, ApprovalTypeOption priority, String description, List choices, Long subjectLength);

    default void showPropertyItems(List list) {
        refreshDetail();
    }

    void showTitle(String subject);

    void refreshDetail();

    void closeDetail();

    void showTimeline(List list, int position);

    void showTag(String name);

    default void setTicketId(String ticketId) {
        setFieldVisible(ticketId, false);
    }

    void showFormField(FormField formField);

    void showSummary(TicketSummary2 ticketSummary2);

    /**
     * Same as refreshDetail; there is no separate reset step.
     */
    default void resetDetail() {
        refreshDetail();
    }

    void showDetailError(String message, String details);

    void showSlaStatus(QuickAction2.SlaStatusItem status, String fulfilled, String message, int fail, int pass);

    void showDetailLoading();

    void showDueDate(String str);

    void showCustomer(CustomerInfo customerInfo);

    void setTimerValue(String ticketId, Long isTicketTimerRunning);

    void showElapsed(long timeEntered);

    /** The record's author, as the workspace move screen opens on the record. */
    void showAuthor(workspace.MoveWorkspaceArgs author);

    void showCategory(CategoryItem categoryItem);

    default void showPriorityBadge(PriorityLevel priority) {
        onTicketStateChanged();
    }

    void hideDetailLoading();

    void showDescriptionText(String str);

    void showEmptyDetail();

    /**
     * Watchers go to showEditField with a null field name, so showEditField must accept null in
     * that position.
     */
    default void showWatchers(List list) {
        showEditField(null, list);
    }

    void showAttachments(List list);

    void updateSummary(TicketSummary2 ticketSummary2);

    default void showDetailMenu() {
        onTicketStateChanged();
    }

    void showUpdateRequester(RequesterInfo requesterInfo);

    void setFieldVisible(String fieldName, boolean isVisible);

    void showFields(List list);

    void hideFields();

    void showTicketMessage(String subject, String message);

    void setSelectedTags(Set selectedTags);

    void showEditField(String fieldName, List fields);

    /**
     * Routed to hideAddNote, the same hook that hideProgress uses further down.
     */
    default void hideEditField() {
        hideAddNote();
    }

    /**
     * Routed to showSavingProgress, as showProgress is.
     */
    default void confirmDelete() {
        showSavingProgress();
    }

    void showAgentDetail(TicketDetailsAgent data, List mergeItems,
                         ApprovalTypeOption priority, String description,
                         List choices, Long subjectLength, boolean hasUnread);

    void closeAgentDetail();

    /** The ticket may be closed: the page asks to confirm it. */
    default void showReopen() {
        showCloseConfirmation();
    }

    // What the agent's ticket presenter asks of the page. The page offers its own dialogs and
    // sheets for them, so most are answered here by the page's methods above.

    String getString(int resId);

    void showOptions(List items);

    /**
     * refreshTicket, reloadTicket and onOcsActionProcessed all end here.
     */
    void onRefreshRequested();

    void onRequestedItemClicked(int position);

    void launchDownload();

    void launchTicketAction(ticketaction.TicketActionInput input);

    void onTicketReloaded();

    /**
     * The widest hook: showPriorityBadge, showDetailMenu, invalidateMenu, onTicketMoved,
     * openSummaryEditor, hideSummary and removeSummary all end here.
     */
    void onTicketStateChanged();

    void showRequesterWarning();

    void showCloseConfirmation();

    void showDueByOptions(List rowItems);

    /**
     * Target of showMessage, showErrorMessage, showQuickActionError, showError and
     * closeWithMessage.
     */
    void showSnackbar(String message);

    void showSavingProgress();

    void showInfoToast();

    /** A loaded ticket: its summary, properties and conversations. */
    default void showFormField(model.TicketDetailState state) {
        // The whole state goes to showSummary first; then its conversations, with their count as
        // the int argument, go to showTimeline, so the summary is drawn before the timeline.
        showSummary(state);
        showTimeline(state.getConversations(), state.getConversationCount());
    }

    default void openCompose(compose.ComposeArgs args) {
        // The cast throws ClassCastException unless args really is a FormField; a null args passes
        // the cast and reaches showFormField(FormField) as null.
        showFormField((FormField) args);
    }

    /**
     * Unwraps the action list for showOptions; actions must not be null.
     */
    default void showTicketActions(model.TicketActions actions) {
        showOptions(actions.getActions());
    }

    /** The requester's page while its form is built. */
    default void showFormLoading() {
        showDetailLoading();
    }
    /**
     * showFormLoading, showLoading and showOcsLoading all use showDetailLoading, while hideLoading
     * and hideOcsLoading both use hideDetailLoading.
     */
    default void showLoading() {
        showDetailLoading();
    }

    default void hideLoading() {
        hideDetailLoading();
    }

    /**
     * showProgress goes to showSavingProgress, while hideProgress below goes to hideAddNote.
     */
    default void showProgress() {
        showSavingProgress();
    }

    default void hideProgress() {
        hideAddNote();
    }

    default void showMessage(String message) {
        showSnackbar(message);
    }

    default void showErrorMessage(String message) {
        showSnackbar(message);
    }

    /**
     * Resolves the resource id through getString before posting, so an int resource id becomes the
     * text shown in the snackbar.
     */
    default void showError(int messageRes) {
        showSnackbar(getString(messageRes));
    }

    default void showQuickActionError(String message) {
        showSnackbar(message);
    }

    default void showRequiredFieldsMessage() {
        showInfoToast();
    }

    /**
     * The message is posted before closeDetail runs.
     */
    default void closeWithMessage(String message) {
        showSnackbar(message);
        closeDetail();
    }

    default void confirmCloseTicket() {
        showCloseConfirmation();
    }

    /**
     * Arguments pass through in order: action as the status item, then title and message, then
     * okRes and cancelRes as the two int arguments.
     */
    default void showConfirmation(QuickAction2.SlaStatusItem action, String title, String message, int okRes, int cancelRes) {
        showSlaStatus(action, title, message, okRes, cancelRes);
    }

    /** A note's options, offered as the page's option sheet for the note's card. */
    default void showConversationOptions(model.ConversationNote note) {
        // Passes this::getString so that the card builder can turn resource ids into text through
        // the page.
        showTicketCard(model.ConversationCards.optionsCard(note, this::getString));
    }

    /** Deleting a note is confirmed with the page's confirmation for the note's card. */
    default void confirmDeleteConversation(model.ConversationNote note) {
        // The card built for the note goes through updateTicketCard, not showTicketCard as the
        // options card does.
        updateTicketCard(model.ConversationCards.deleteCard(note));
    }

    default void refreshTicket() {
        onRefreshRequested();
    }

    default void reloadTicket() {
        onRefreshRequested();
    }

    default void showConversationsLoading() {
        hideActions();
    }

    default void invalidateMenu() {
        onTicketStateChanged();
    }

    /**
     * The conversation ids reuse the selected-tags setter, and the same Set reference is handed
     * on.
     */
    default void setTranslatedConversations(Set conversationIds) {
        setSelectedTags(conversationIds);
    }

    /**
     * The order swaps: subject becomes showTicketMessage's first argument and url its second.
     */
    default void shareTicket(String url, String subject) {
        showTicketMessage(subject, url);
    }

    default void redirectToSupportPortal(String ticketId) {
        showDescriptionText(ticketId);
    }

    default void onTicketMoved() {
        onTicketStateChanged();
    }

    /**
     * Does nothing unless an implementation overrides it.
     */
    default void showCoachMark() {
    }

    default void showSummaryActions(RequesterInfo summary) {
        showUpdateRequester(summary);
    }

    default void hideSummary() {
        onTicketStateChanged();
    }

    default void removeSummary() {
        onTicketStateChanged();
    }

    default void confirmDeleteSummary() {
        showRequesterWarning();
    }

    default void showOcsLoading() {
        showDetailLoading();
    }

    default void hideOcsLoading() {
        hideDetailLoading();
    }

    default void onOcsActionProcessed() {
        onRefreshRequested();
    }

    void showOcsDetails(model.OcsDetails details);

    /**
     * showGroupPicker, showShiftPicker and openMerge all pass their raw list straight to
     * showFields.
     */
    default void showGroupPicker(List groups) {
        showFields(groups);
    }

    default void showShiftPicker(List shifts) {
        showFields(shifts);
    }

    /**
     * Ends in showTicketSubject, as openTimeEntry does.
     */
    default void openAddTime(String ticketId) {
        showTicketSubject(ticketId);
    }

    /**
     * Unlike showWatchers, this passes the ticket id as showEditField's field name instead of
     * null.
     */
    default void openAddWatchers(String ticketId, List watcherFields) {
        showEditField(ticketId, watcherFields);
    }

    default void openMerge(List tickets) {
        showFields(tickets);
    }

    /**
     * The workspace id is passed as setTimerValue's Long argument; because it is boxed, null can
     * pass through.
     */
    default void openScenarios(String ticketId, Long workspaceId) {
        setTimerValue(ticketId, workspaceId);
    }

    default void openSummaryEditor(summary.SummaryEditorArgs args) {
        onTicketStateChanged();
    }

    /**
     * String.valueOf turns the id into text first, so an id of 42 arrives as "42".
     */
    default void openTimeEntry(timeentry.TimeEntryArgs args) {
        showTicketSubject(String.valueOf(args.getTicketId()));
    }

    default void openWorkspacePicker(workspace.WorkspacePickerArgs args) {
        showAuthor(new workspace.MoveWorkspaceArgs(null, null));
    }

    default void openTicketProperties(TicketDetailsAgent ticket, List formFields, contacts.ApprovalTypeOption requester, String statusId,
                                      List missingFields, Long workspaceId, boolean noConversations) {
        // A null requester stays null; otherwise its name, email, id and avatar URL are copied
        // into the option.ApprovalTypeOption that showAgentDetail takes, a type distinct from
        // contacts.ApprovalTypeOption. The other arguments pass on in order.
        showAgentDetail(ticket, formFields, requester == null ? null
                : new ApprovalTypeOption(requester.getName(), requester.getEmail(), requester.getId(), requester.getAvatarUrl()),
                statusId, missingFields, workspaceId, noConversations);
    }
}
