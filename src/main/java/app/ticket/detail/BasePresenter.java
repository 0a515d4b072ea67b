/*
 * Base presenter for a ticket detail page, extending BaseTicketDetailPresenter. It turns the page
 * interface's callbacks into a smaller set of abstract hooks for subclasses, such as onRefresh,
 * onTicketUpdated and the two quick action methods. Once the form is ready it keeps the summary as
 * the detail state, hides the loading indicator and starts loading conversations; each loaded page
 * is appended and the actions shown. Success callbacks for notes, forwards, saved properties,
 * merges and added time all end in a refresh.
 */
package app.ticket.detail;

import analytics.AnalyticsTracker;

import android.content.Context;

import app.ticket.ui.TicketDetailPageView;

import asset.AssetFilter;

import change.ChangeReference;

import com.talnero.helpdesk.domain.common.interactor.FSCommonInteractor;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import formbuilder.ServiceCatalogRequestParams;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.Map;

import model.ConversationNote;
import model.DueByChoice;
import model.FormFieldView;
import model.OcsDetails;
import model.RequesterInfo;
import model.TicketCardItem;
import model.TicketDates;
import model.TicketDetailState;
import model.TicketSummary2;
import model.TimeEntryItem;

import options.Option;

import quickaction.QuickAction2;

import talnero.libraries.common.business.domain.usecase.AgentsGroupsRelationUseCase;
import talnero.libraries.common.business.domain.usecase.GetWebViewResourceResponseUseCase;

import workspace.WorkspaceSelection;

/**
 * The requester's ticket page presenter's base: the page's requests come down to its quick
 * actions, reloads and conversation pages. The agent's actions on notes, time, workspaces,
 * summaries, translation and on-call escalation are not offered to requesters.
 */
public abstract class BasePresenter extends BaseTicketDetailPresenter {
    /** The signed-in user's properties, fields, portal and account, which the edit form is built for. */
    protected final UserInteractor userContext;
    /**
     * Set once in the constructor and only returned by getWorkspaceId; it is not passed to the
     * superclass.
     */
    private final String workspaceId;

    /** The ticket as last shown. */
    protected TicketSummary2 ticketSummary;

    protected BasePresenter(UserInteractor userInteractor, AnalyticsTracker analyticsTracker, Context context, FSCommonInteractor commonInteractor,
                            GetWebViewResourceResponseUseCase webViewUseCase, AgentsGroupsRelationUseCase agentsGroupsRelationUseCase,
                            String workspaceId) {
        // The superclass gets every argument but the workspace id, and null as its last one.
        super(userInteractor, analyticsTracker, context, commonInteractor, webViewUseCase, agentsGroupsRelationUseCase, null);
        this.userContext = userInteractor;
        this.workspaceId = workspaceId;
    }

    /**
     * Hooks each subclass implements; several back interface methods below that pass straight
     * through: closeTicket, getApprovalStatus, onQuickAction, onQuickActionSelected, onRefresh and
     * onTicketUpdated.
     */
    public abstract void closeTicket();

    public abstract String getApprovalStatus();

    public abstract ServiceCatalogRequestParams.DateRange getStartRange();

    public abstract ServiceCatalogRequestParams.DateRange getEndRange();

    public abstract ServiceCatalogRequestParams.DateRange getExtraRange();

    public abstract void onQuickAction(QuickAction2.SlaStatusItem actionType);

    public abstract void onQuickActionSelected(QuickAction2.SlaStatusItem actionType);

    public abstract void onFieldClicked(FormFieldView field);

    public abstract void onFieldCleared(FormFieldView field);

    public abstract void onAssetRemoved(AssetFilter asset, FormFieldView trigger);

    public abstract void onAssetSelected(AssetFilter asset, FormFieldView trigger);

    public abstract void onCardAssetSelected(TicketCardItem cardItem, AssetFilter selectedAsset);

    public abstract void onRequesterAssetSelected(RequesterInfo stakeholderInfo, AssetFilter selectedAsset);

    public abstract void onLinkClicked(String key, String requestType, String value);

    public abstract void onApprovalToggled(boolean enabled);

    public abstract void onRequesterClicked(RequesterInfo info);

    public abstract void onScrollChanged(boolean visible);

    public abstract void onFooterVisibilityChanged(boolean visible);

    public abstract void onCardClicked(TicketCardItem cardItem);

    public abstract void onCardRemoved(TicketCardItem cardItem);

    public abstract void onCardEdited(TicketCardItem cardItem);

    public abstract void onProgressVisibilityChanged(boolean show);

    public abstract void onTicketUpdated(String tabType);

    public abstract void onRefresh();

    public abstract void onSaveClicked();

    public abstract void onSectionToggled(boolean visible);

    public abstract void onAttachmentAdded();

    public abstract void onEditCancelled();

    public abstract void onBackPressed();

    public abstract void onDateSelected(TicketDates.DateField field, ZonedDateTime time);

    public abstract void onChangeClicked(ChangeReference change);

    public String getWorkspaceId() {
        return workspaceId;
    }

    /** The ticket session the reply editor opens in. */
    protected String getReplySource() {
        return getTicketSessionId();
    }

    /** The form is built and the ticket shown: its conversations load from the first page. */
    protected void onFormReady() {
        // Only a summary that is also a TicketDetailState replaces detailState; any other kind
        // leaves the previous state in place.
        if (ticketSummary instanceof TicketDetailState) {
            detailState = (TicketDetailState) ticketSummary;
        }
        // The view is null once detached, so each view call checks it first; the cast assumes the
        // attached view is a TicketDetailPageView.
        if (view != null) {
            ((TicketDetailPageView) view).hideDetailLoading();
        }
        // Runs after the view updates, whether or not a view is attached.
        loadMoreConversations();
    }

    @Override
    protected void onTicketLoadError(Throwable throwable) {
        // With no view attached the error is dropped: neither the loading indicator nor the
        // message is touched.
        if (view != null) {
            ((TicketDetailPageView) view).hideDetailLoading();
            handleError(throwable, ErrorDisplayType.Message);
        }
    }

    protected void onFormFieldsError(Throwable throwable) {
        // A failed form load is shown like a failed ticket load: loading hidden, error shown as a
        // message.
        onTicketLoadError(throwable);
    }

    protected void onConversationsLoaded(List conversations) {
        // Appended first, so getConversations already includes this page when the actions appear.
        appendConversations(conversations);
        if (view != null) {
            ((TicketDetailPageView) view).showActions();
        }
    }

    protected void onConversationsError(Throwable throwable) {
        onConversationsLoadError(throwable);
    }

    @Override
    public void refresh() {
        // Refresh is left entirely to the subclass's onRefresh; this class adds nothing around it.
        onRefresh();
    }

    @Override
    public void refreshWithAction(String action) {
        // The action string arrives in onTicketUpdated as its tabType.
        onTicketUpdated(action);
    }

    /**
     * Returns the base presenter's loaded conversations, typed as a raw Map.
     */
    @Override
    public Map getConversations() {
        return getLoadedConversations();
    }

    @Override
    public String approvalStatusValue() {
        // The interface's approval status is whatever the subclass's getApprovalStatus returns.
        return getApprovalStatus();
    }

    @Override
    public void onActionSelected(QuickAction2.SlaStatusItem action) {
        // onActionSelected goes to onQuickAction, while performTicketAction below goes to
        // onQuickActionSelected.
        onQuickAction(action);
    }

    @Override
    public void performTicketAction(QuickAction2.SlaStatusItem action) {
        onQuickActionSelected(action);
    }

    @Override
    public void quickCloseTicket() {
        // A quick close from the page goes to the subclass's closeTicket.
        closeTicket();
    }

    @Override
    public void onForwardSent(boolean success) {
        // A forward, saved properties, a merge and added time are all handled like a note: a
        // refresh on success.
        onNoteAdded(success);
    }

    @Override
    public void onNoteAdded(boolean success) {
        // A failure causes no refresh and shows nothing here; for example onTimeAdded(false)
        // returns without any call.
        if (success) {
            refresh();
        }
    }

    @Override
    public void onPropertiesSaved(boolean success) {
        onNoteAdded(success);
    }

    @Override
    public void onTicketMerged(boolean success) {
        onNoteAdded(success);
    }

    @Override
    public void onTimeAdded(boolean success) {
        onNoteAdded(success);
    }

    @Override
    public void showMessage(int messageRes) {
        // Resolves the string resource with the presenter's context and shows it as a snackbar,
        // only while a view is attached.
        if (view != null) {
            ((TicketDetailPageView) view).showSnackbar(context.getString(messageRes));
        }
    }

    @Override
    public void showSummary() {
        // Nothing is shown until ticketSummary has been set.
        if (view != null && ticketSummary != null) {
            ((TicketDetailPageView) view).showSummary(ticketSummary);
        }
    }

    @Override
    public rules.ServiceCatalogRequestParams.FieldRule getPriorityRule() {
        // Null for the priority, urgency and group rules alike, so this page supplies none of the
        // three field rules.
        return null;
    }

    @Override
    public rules.ServiceCatalogRequestParams.FieldRule getUrgencyRule() {
        return null;
    }

    @Override
    public rules.ServiceCatalogRequestParams.FieldRule getGroupRule() {
        return null;
    }

    // The agent's actions, which a requester's page does not offer.

    @Override
    public void updateDueBy(DueByChoice.Option option, ZonedDateTime dueBy) {
    }

    @Override
    public void openConversationOptions(ConversationNote note) {
    }

    @Override
    public void onConversationActionSelected(ConversationNote note, Option action) {
    }

    @Override
    public void deleteNote(ConversationNote note) {
    }

    @Override
    public void onWorkspaceSelected(WorkspaceSelection selection) {
    }

    @Override
    public void editTimeEntry(TimeEntryItem item) {
    }

    @Override
    public void hideSummary() {
    }

    @Override
    public void showSummaryActions(RequesterInfo summary) {
    }

    @Override
    public void onSummaryActionSelected(RequesterInfo summary, Option action) {
    }

    @Override
    public void deleteSummary() {
    }

    @Override
    public void translateDescription() {
    }

    @Override
    public void translateConversation(ConversationNote note) {
    }

    @Override
    public void openTranslationSettings() {
    }

    @Override
    public void showOriginal() {
    }

    @Override
    public void acknowledgeOcsAction(OcsDetails details) {
    }

    @Override
    public void escalateOcs(OcsDetails details) {
    }

    @Override
    public void onOcsEscalationGroupSelected(Option group, OcsDetails details) {
    }

    @Override
    public void onOcsEscalationShiftSelected(Option shift, OcsDetails details) {
    }

    @Override
    public void onOcsNotificationAction(String action, String url, String actionKey) {
    }
}
