/*
 * Holds what every ticket detail presenter shares: the ticket id and session id, the last loaded
 * TicketDetailState, and a map of the conversations shown on the timeline, keyed by id. Most page
 * callbacks turn into refresh(), refreshWithAction(...) or a narrower action such as
 * quickCloseTicket, deleteNote or openConversationOptions. Card callbacks first map a card back to
 * a loaded conversation through ConversationCards.conversationId and that map. The map is seeded
 * again from detailState whenever a different state object is loaded, and conversation paging
 * continues from its size. Quick-action callbacks rethrow UnsupportedOperationError as
 * TicketActionException with the same message.
 */
package app.ticket.detail;

import analytics.AnalyticsTracker;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import app.ticket.ui.TicketDetailPageView;

import attachment.ConversationAttachment;

import com.talnero.helpdesk.domain.common.interactor.FSCommonInteractor;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import common.OptionItem;

import errors.UnsupportedOperationError;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;

import model.CategoryItem;
import model.ConversationCards;
import model.AttachmentSource;
import model.ConversationNote;
import model.DueByChoice;
import model.RequestedItem;
import model.RequesterInfo;
import model.TicketCardItem;
import model.TicketDetailState;

import options.Option;

import quickaction.QuickAction2;

import talnero.libraries.common.business.domain.usecase.AgentsGroupsRelationUseCase;
import talnero.libraries.common.business.domain.usecase.GetWebViewResourceResponseUseCase;

import workspace.MoveWorkspaceResult;

/**
 * What the ticket detail presenters share: the ticket the page was opened on and its session,
 * the loaded state and conversations, and the page's requests that come down to a reload or to
 * one of the presenter's actions.
 */
public abstract class BaseTicketDetailPresenter extends mvp.BasePresenter<base.BaseView> implements presenter.TicketDetailPresenter {
    /**
     * Log tag used when an attachment download is requested.
     */
    private static final String TAG = "TicketDetail";

    protected final AnalyticsTracker analyticsTracker;
    protected final Context context;
    protected final FSCommonInteractor commonInteractor;
    private final GetWebViewResourceResponseUseCase webViewUseCase;
    private final AgentsGroupsRelationUseCase agentsGroupsRelationUseCase;
    /**
     * A LinkedHashMap keeps the order in which ids were first added, so the timeline keeps that
     * order. Putting a note again under an existing id replaces the note but keeps its place.
     */
    private final Map<String, ConversationNote> loadedConversations = new LinkedHashMap<>();
    /**
     * The state the map was last seeded from. It is compared by reference, so any new state
     * object, even one with the same contents, causes the map to be seeded again.
     */
    private TicketDetailState conversationsOf;
    private String currentTicketId;
    private String ticketSessionId;
    /**
     * Set when field values fail to load and cleared by resetRetryAndWaitNothing.
     */
    private boolean loadFailed;

    /** The ticket as last loaded, null before the first load. */
    protected TicketDetailState detailState;

    /**
     * The given ticket id becomes the current one until setCurrentTicketId replaces it.
     */
    protected BaseTicketDetailPresenter(UserInteractor userInteractor, AnalyticsTracker analyticsTracker, Context context,
                                        FSCommonInteractor commonInteractor, GetWebViewResourceResponseUseCase webViewUseCase,
                                        AgentsGroupsRelationUseCase agentsGroupsRelationUseCase, String ticketId) {
        super(userInteractor);
        this.analyticsTracker = analyticsTracker;
        this.context = context;
        this.commonInteractor = commonInteractor;
        this.webViewUseCase = webViewUseCase;
        this.agentsGroupsRelationUseCase = agentsGroupsRelationUseCase;
        this.currentTicketId = ticketId;
    }

    /**
     * Subclasses report a failed ticket load here; onFieldValuesLoadError calls it after setting
     * loadFailed.
     */
    protected abstract void onTicketLoadError(Throwable throwable);

    public void setSessionId(String sessionId) {
        this.ticketSessionId = sessionId;
    }

    public String getTicketSessionId() {
        return ticketSessionId;
    }

    public void setCurrentTicketId(String ticketId) {
        this.currentTicketId = ticketId;
    }

    public String getCurrentTicketId() {
        return currentTicketId;
    }

    /** The display id of the ticket the page shows. */
    public String loadTicketId() {
        // Returns the same field as getCurrentTicketId.
        return currentTicketId;
    }

    protected AgentsGroupsRelationUseCase getAgentsGroupsRelationUseCase() {
        return agentsGroupsRelationUseCase;
    }

    /**
     * The conversations shown so far by id, starting with those of the last load; paging goes on
     * from their count.
     */
    protected Map<String, ConversationNote> getLoadedConversations() {
        // Seeds the map again only when a state is loaded and it is not the one already used. For
        // example, a first load with 20 conversations gives 20 entries, and appending a page of 30
        // gives 50. The next load clears the map and keeps only that load's conversations, so the
        // paged ones are dropped. Before any load, the map is returned as it stands.
        if (detailState != null && conversationsOf != detailState) {
            conversationsOf = detailState;
            loadedConversations.clear();
            for (ConversationNote note : detailState.getConversations()) {
                loadedConversations.put(note.getId(), note);
            }
        }
        return loadedConversations;
    }

    /** Adds a page of conversations and shows them all. */
    protected void appendConversations(List items) {
        // Going through getLoadedConversations first makes sure the map holds the current load
        // before the page is added. A note whose id is already present replaces the old note.
        Map<String, ConversationNote> loaded = getLoadedConversations();
        for (Object item : items) {
            // Each item must be a ConversationNote, or this cast throws ClassCastException.
            ConversationNote note = (ConversationNote) item;
            loaded.put(note.getId(), note);
        }
        // The map is updated even when no view is attached; only the display is skipped. The total
        // passed to the view is the state's conversation count, or the map size before the first
        // load.
        if (view != null) {
            ((TicketDetailPageView) view).showTimeline(new ArrayList<>(loaded.values()),
                    detailState == null ? loaded.size() : detailState.getConversationCount());
        }
    }

    protected void onConversationsLoadError(Throwable throwable) {
        // Without a view, the error is dropped and nothing is recorded.
        if (view != null) {
            ((TicketDetailPageView) view).showActions();
            handleError(throwable, ErrorDisplayType.Message);
        }
    }

    protected void onFieldValuesLoadError(Throwable throwable) {
        loadFailed = true;
        onTicketLoadError(throwable);
    }

    /** The load went through: a failure of an earlier one no longer stands. */
    protected void resetRetryAndWaitNothing() {
        loadFailed = false;
    }

    @Override
    public void attachView(mvp.BaseView view) {
        // Any view passed here must be a TicketDetailPageView, or the cast throws. Attaching then
        // continues through bindView to the base presenter.
        bindView((TicketDetailPageView) view);
    }

    @Override
    public void bindView(TicketDetailPageView pageView) {
        super.attachView(pageView);
    }

    @Override
    public TicketDetailState getDetailState() {
        return detailState;
    }

    @Override
    public String getTicketTitle() {
        // Before the first load, the title is "#" followed by the id, for example "#1234".
        return detailState != null ? detailState.getSubject() : "#" + currentTicketId;
    }

    @Override
    public WebResourceResponse getWebResourceResponse(WebResourceRequest request) {
        return webViewUseCase.getResponse(request);
    }

    @Override
    public void loadTicketDetail() {
        refresh();
    }

    /** A notification's action ("reply", "addNote", "pickUp", ...) is run once the ticket is loaded. */
    @Override
    public void onNotificationAction(String action) {
        refreshWithAction(action);
    }

    @Override
    public void onRefreshRequested() {
        refresh();
    }

    @Override
    public void refreshSummary() {
        showSummary();
    }

    @Override
    public void onDataRefreshed() {
        refresh();
    }

    @Override
    public void onAttachmentsRefreshed() {
        refresh();
    }

    @Override
    public void runAction(QuickAction2.SlaStatusItem action) {
        // Only UnsupportedOperationError is converted; any other exception passes through
        // unchanged.
        try {
            onActionSelected(action);
        } catch (UnsupportedOperationError e) {
            throw new actionerror.TicketActionException(e.getMessage());
        }
    }

    /** A confirmed close goes through the quick close, which checks the required properties. */
    @Override
    public void onActionConfirmed(QuickAction2.SlaStatusItem action) {
        // Converts the error the same way runAction does.
        try {
            if (action == QuickAction2.SlaStatusItem.CLOSE) {
                quickCloseTicket();
            } else {
                performTicketAction(action);
            }
        } catch (UnsupportedOperationError e) {
            throw new actionerror.TicketActionException(e.getMessage());
        }
    }

    @Override
    public void onCloseConfirmed() {
        quickCloseTicket();
    }

    /** A conversation's card opens the conversation's options. */
    @Override
    public void onShowActionsClicked(TicketCardItem card) {
        // Cards that do not belong to a loaded conversation are sent back to the view as a plain
        // ticket card.
        ConversationNote note = conversation(card, ConversationCards.PREFIX);
        if (note != null) {
            openConversationOptions(note);
        } else if (view != null) {
            ((TicketDetailPageView) view).showTicketCard(card);
        }
    }

    /** An option picked on a conversation's card is that conversation's action. */
    @Override
    public void onOptionSelected(TicketCardItem card, OptionItem option) {
        ConversationNote note = conversation(card, ConversationCards.PREFIX);
        if (note != null) {
            onConversationActionSelected(note, new Option(option.getName(), option.getId()));
        } else {
            // For a card that is not a conversation's, the card id is used as the property name
            // and the option id as both value and id.
            updateTicketProperty(card.getId(), option.getId(), option.getId());
        }
    }

    @Override
    public void onOptionsUpdated(TicketCardItem card) {
        refresh();
    }

    /** The confirmation of a conversation's delete card deletes the note. */
    @Override
    public void onApprovalConfirmed(TicketCardItem card) {
        // Only cards built with the delete prefix match; any other card, or an id that is no
        // longer loaded, is ignored.
        ConversationNote note = conversation(card, ConversationCards.DELETE_PREFIX);
        if (note != null) {
            deleteNote(note);
        }
    }

    private ConversationNote conversation(TicketCardItem card, String prefix) {
        String id = ConversationCards.conversationId(card, prefix);
        // Returns null when the card carries no conversation id, and also when the id is not in
        // the map, for example a paged conversation dropped by a reload.
        return id == null ? null : getLoadedConversations().get(id);
    }

    @Override
    public void onSummaryActionsClicked(RequesterInfo summary) {
        showSummaryActions(summary);
    }

    @Override
    public void onRequesterOptionSelected(RequesterInfo requester, OptionItem option) {
        onSummaryActionSelected(requester, new Option(option.getName(), option.getId()));
    }

    @Override
    public void onRequesterChangeConfirmed() {
        deleteSummary();
    }

    @Override
    public void onSelectionAction(OptionItem item, CategoryItem action) {
        // The action's id is the property name, and the item's id is both value and id.
        updateTicketProperty(action.getId(), item.getId(), item.getId());
    }

    @Override
    public void onCategorySelected(CategoryItem category) {
        // The category id is passed on as the action to run after the reload.
        refreshWithAction(category.getId());
    }

    @Override
    public void onTicketAction(CategoryItem action) {
        refreshWithAction(action.getId());
    }

    @Override
    public void onWatcherAction(OptionItem item, CategoryItem action) {
        // Reloads whatever the item and action are.
        refresh();
    }

    /** Properties are changed on the properties screen; the page reloads after it. */
    @Override
    public void updateTicketProperty(String name, String value, String id) {
        // Going through runAction means an UnsupportedOperationError surfaces as
        // TicketActionException.
        runAction(QuickAction2.SlaStatusItem.TICKET_PROPERTIES);
    }

    /** Opens the item's detail sheet, which loads the item from the server. */
    @Override
    public void onRequestedItemClicked(RequestedItem item) {
        // Needs both an attached view and a ticket id. Long.parseLong throws NumberFormatException
        // if the id is not numeric.
        if (view != null && currentTicketId != null) {
            ((TicketDetailPageView) view).showAttachment(new attachment.Attachment2(new AttachmentSource.RequestedItemSource(item),
                    Long.parseLong(currentTicketId)));
        }
    }

    @Override
    public void downloadAttachment(ConversationAttachment attachment) {
        Logger.debug(TAG, "attachment " + attachment);
    }

    @Override
    public void onDueDateSelected(duedate.PredefinedDueDate.Option option, ZonedDateTime dueBy) {
        // Maps between the two enums by position, so both must list their options in the same
        // order. For example, ordinal 2 selects DueByChoice.Option.values()[2]; an ordinal past
        // the end of that array throws ArrayIndexOutOfBoundsException.
        updateDueBy(DueByChoice.Option.values()[option.ordinal()], dueBy);
    }

    @Override
    public void onTicketEdited(boolean edited) {
        onPropertiesSaved(edited);
    }

    @Override
    public void onTicketsMerged(boolean merged) {
        onTicketMerged(merged);
    }

    @Override
    public void onScenarioExecuted(boolean executed) {
        // Only a successful run reloads; false leaves the page as it is.
        if (executed) {
            refresh();
        }
    }

    @Override
    public void onWorkspaceMoved(MoveWorkspaceResult result) {
        // A null result means no move happened, so nothing is done.
        if (result != null) {
            onWorkspaceSelected(result);
        }
    }

    @Override
    public void onCisUpdated(boolean updated) {
        if (updated) {
            refresh();
        }
    }

    @Override
    public void onTasksUpdated(boolean updated) {
        if (updated) {
            refresh();
        }
    }

    @Override
    public void onRelatedTicketsUpdated(boolean updated) {
        if (updated) {
            refresh();
        }
    }

    @Override
    public servicecatalog.ServiceCatalogRequestParams.DateRange getSummaryPagingSource() {
        return new servicecatalog.ServiceCatalogRequestParams.DateRange(0, 1);
    }

    @Override
    public servicecatalog.ServiceCatalogRequestParams.DateRange getDiscussionPagingSource() {
        // Paging continues from the number of conversations already held: with 20 loaded, the next
        // range is built as (20, 30).
        return new servicecatalog.ServiceCatalogRequestParams.DateRange(getLoadedConversations().size(), 30);
    }

    @Override
    public servicecatalog.ServiceCatalogRequestParams.DateRange getAttachmentPagingSource() {
        // Attachments always start from 0, whatever is already loaded.
        return new servicecatalog.ServiceCatalogRequestParams.DateRange(0, 30);
    }
}
