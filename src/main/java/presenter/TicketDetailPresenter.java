/*
 * Declares the contract between the ticket detail page and its presenter, with no behavior of its
 * own. The page forwards loads, refreshes and paging, taps on actions, cards, options, notes, the
 * summary, translation and on-call escalation, and the results of the screens it opens. The
 * presenter in turn exposes the page's state, conversations, title, field rules and paging
 * sources. Implementations decide ordering and threading, since nothing here fixes them.
 */
package presenter;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import app.ticket.ui.TicketDetailPageView;

import attachment.ConversationAttachment;

import errors.UnsupportedOperationError;

import java.time.ZonedDateTime;
import java.util.Map;

import model.CategoryItem;
import model.ConversationNote;
import model.DueByChoice;
import model.OcsDetails;
import model.RequestedItem;
import model.RequesterInfo;
import model.TicketCardItem;
import model.TicketDetailState;
import model.TimeEntryItem;

import options.Option;

import quickaction.QuickAction2;

import rules.ServiceCatalogRequestParams;

import workspace.MoveWorkspaceResult;
import workspace.WorkspaceSelection;

/**
 * What the ticket page asks of its presenter: loading the ticket and its conversations, the
 * ticket's actions and their confirmations, notes, the summary, translation and on-call
 * escalation, and the results of the screens it opens.
 */
public interface TicketDetailPresenter {

    /**
     * Two ways to attach: this takes any mvp.BaseView, while bindView takes the page view itself;
     * detachView takes no view, so it can pair with either.
     */
    void attachView(mvp.BaseView view);

    void bindView(TicketDetailPageView view);

    void detachView();

    void loadTicketDetail();

    void onNotificationAction(String action);

    void refresh();

    void refreshWithAction(String action);

    void onRefreshRequested();

    void refreshSummary();

    void loadMoreConversations();

    TicketDetailState getDetailState();

    /**
     * A raw Map, so callers cast its keys and values themselves.
     */
    Map getConversations();

    String getTicketTitle();

    String approvalStatusValue();

    /**
     * Has the parameter and return types of WebViewClient.shouldInterceptRequest.
     */
    WebResourceResponse getWebResourceResponse(WebResourceRequest request);

    /**
     * This and performTicketAction declare UnsupportedOperationError, while runAction and
     * onActionConfirmed take the same action type without it.
     */
    void onActionSelected(QuickAction2.SlaStatusItem action) throws UnsupportedOperationError;

    void performTicketAction(QuickAction2.SlaStatusItem action) throws UnsupportedOperationError;

    void runAction(QuickAction2.SlaStatusItem action);

    void onActionConfirmed(QuickAction2.SlaStatusItem action);

    void onCloseConfirmed();

    void quickCloseTicket();

    void onShowActionsClicked(TicketCardItem card);

    void onOptionSelected(TicketCardItem card, common.OptionItem option);

    void onOptionsUpdated(TicketCardItem card);

    void onApprovalConfirmed(TicketCardItem card);

    void onSummaryActionsClicked(RequesterInfo summary);

    void onRequesterOptionSelected(RequesterInfo requester, common.OptionItem option);

    void onRequesterChangeConfirmed();

    void onSelectionAction(common.OptionItem item, CategoryItem action);

    void onCategorySelected(CategoryItem category);

    void onTicketAction(CategoryItem action);

    void onWatcherAction(common.OptionItem item, CategoryItem action);

    void updateTicketProperty(String name, String value, String id);

    void onRequestedItemClicked(RequestedItem item);

    void downloadAttachment(ConversationAttachment attachment);

    /**
     * Two due-date entry points with different option types: a predefined choice here, a
     * DueByChoice option in updateDueBy; both carry the resulting date-time.
     */
    void onDueDateSelected(duedate.PredefinedDueDate.Option option, ZonedDateTime dueBy);

    void updateDueBy(DueByChoice.Option option, ZonedDateTime dueBy);

    void openConversationOptions(ConversationNote note);

    void onConversationActionSelected(ConversationNote note, Option action);

    void deleteNote(ConversationNote note);

    /**
     * Each screen result from here on arrives as one boolean flag; onWorkspaceMoved and
     * onWorkspaceSelected carry their own result types instead.
     */
    void onReplySent(boolean success);

    void onForwardSent(boolean success);

    void onNoteAdded(boolean success);

    void onPropertiesSaved(boolean success);

    void onTicketMerged(boolean success);

    void onTimeAdded(boolean success);

    void onTicketEdited(boolean edited);

    void onTicketsMerged(boolean merged);

    void onScenarioExecuted(boolean executed);

    void onWorkspaceMoved(MoveWorkspaceResult result);

    void onWorkspaceSelected(WorkspaceSelection selection);

    void onCisUpdated(boolean updated);

    void onTasksUpdated(boolean updated);

    void onRelatedTicketsUpdated(boolean updated);

    void onDataRefreshed();

    void onAttachmentsRefreshed();

    void editTimeEntry(TimeEntryItem item);

    void showMessage(int messageRes);

    void showSummary();

    void hideSummary();

    void showSummaryActions(RequesterInfo summary);

    void onSummaryActionSelected(RequesterInfo summary, Option action);

    void deleteSummary();

    void translateDescription();

    void translateConversation(ConversationNote note);

    void openTranslationSettings();

    void showOriginal();

    void acknowledgeOcsAction(OcsDetails details);

    void escalateOcs(OcsDetails details);

    void onOcsEscalationGroupSelected(Option group, OcsDetails details);

    void onOcsEscalationShiftSelected(Option shift, OcsDetails details);

    void onOcsNotificationAction(String action, String url, String actionKey);

    /**
     * These return rules.ServiceCatalogRequestParams.FieldRule, while the three paging getters
     * below return servicecatalog.ServiceCatalogRequestParams.DateRange, a different class with
     * the same simple name.
     */
    ServiceCatalogRequestParams.FieldRule getPriorityRule();

    ServiceCatalogRequestParams.FieldRule getUrgencyRule();

    ServiceCatalogRequestParams.FieldRule getGroupRule();

    servicecatalog.ServiceCatalogRequestParams.DateRange getSummaryPagingSource();

    servicecatalog.ServiceCatalogRequestParams.DateRange getDiscussionPagingSource();

    servicecatalog.ServiceCatalogRequestParams.DateRange getAttachmentPagingSource();
}
