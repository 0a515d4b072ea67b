/*
 * Runs the ticket list screen. It settles which filter, sort and department apply, loads tickets
 * page by page from the agent, custom-filter or requester lists, and turns quick actions, bulk
 * actions, moves, merges and filter saves into use-case calls whose results or errors go back to
 * the attached TicketListView. attachView starts everything: it persists or restores the selected
 * filter, sets up paging, and loads bulk actions, the banner, the department filter, create-form
 * options and the filter list. Each page number the paginator emits goes to loadPage, whose
 * results fill two shared caches, ticketsById (domain Ticket by display id) and ticketItems (rows
 * by list position), and later actions look tickets up in both. resetPaging restarts from page 1
 * and is the common refresh after most successful changes. Most callbacks check that a view is
 * still attached before touching it.
 */
package app.ticket.detail;

import io.reactivex.rxjava3.core.SingleSource;
import Bl.b_2;
import io.reactivex.rxjava3.core.CompletableSource;
import Bl.w_2;

import El.c_2;

import Xl.a_2;

import kotlin.Unit;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import banner.BannerType;
import base.BasePresenter;
import base.SchedulerTransformers;
import choice.ChoiceMapper;
import contract.TicketListContract;
import errors.UnsupportedOperationError;
import filterapi.FilterRepositoryApi;
import filtermodel.AssetFilter;
import filtermodel.ResponderGroup;
import filtersave.FilterSaveRequest;
import filtersave.FilterSelection;
import filterutil.FilterIdFormatter;
import formoption.FormOptionFilter;
import listdomain.ErrorMapper;
import listdomain.TicketFilterRepository;
import listdomain.TicketListRepository;
import listmodel.BulkActions;
import listmodel.ExpandState;
import listmodel.FormResult;
import listmodel.MoveErrorItem;
import listmodel.RowItem;
import app.ticket.ui.TicketListView;
import localization.Localizer;
import logging.Logger;
import mapper.BulkActionMapper;
import mapper.DepartmentMapper;
import mapper.FilterMapper;
import mapper.TicketMapper;
import mapper.TicketRepository2;
import mapper.UserMapper;
import modulenav.ChangeReference;
import modulenav.ModuleNavigation;
import quickaction.QuickAction2;
import quickaction.TicketStatusGroup;
import text.StringUtils;
import ticketutil.FilterType;
import ticketutil.TicketListHelper;
import tracking.AnalyticsTracker;
import usecase.UseCaseRunner;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.data.announcement.model.AnnouncementListItem;
import com.talnero.helpdesk.domain.announcement.interactor.AnnouncementInteractor;
import com.talnero.helpdesk.domain.common.interactor.FSCommonInteractor;
import com.talnero.helpdesk.domain.common.model.Filter;
import com.talnero.helpdesk.domain.settings.interactor.SettingsInteractor;
import com.talnero.helpdesk.domain.settings.util.SettingsDomainConstants;
import com.talnero.helpdesk.domain.ticket.exceptions.TicketActionFailedError;
import com.talnero.helpdesk.domain.ticket.interactor.TicketInteractor;
import com.talnero.helpdesk.domain.ticket.interactor.TicketPortalInteractor;
import com.talnero.helpdesk.domain.ticket.model.Ticket;
import com.talnero.helpdesk.domain.ticket.model.TicketCreateFormDomainModel;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.v2.domain.base.extension.NonFailableUseCaseExtensionKt;
import com.talnero.helpdesk.v2.domain.base.extension.UseCaseExtensionKt;
import com.talnero.helpdesk.v2.domain.ticket.interactor.TicketFlutterInteractorExtensionsKt;
import com.talnero.helpdesk.v2.domain.ticket.usecase.AgentTicketListV1BridgeUseCase;
import com.talnero.helpdesk.v2.domain.ticket.usecase.GetTicketSortUseCase;
import com.talnero.helpdesk.v2.domain.ticket.usecase.RequesterTicketListV1BridgeUseCase;
import com.talnero.helpdesk.v2.domain.ticket.usecase.extension.TicketSupportPortalInteractorExtensionKt;

import talnero.features.supportportal.data.model.ticket.TicketSupportPortalDepartment;
import talnero.features.supportportal.domain.interactor.TicketSupportPortalInteractor;
import talnero.features.supportportal.domain.usecase.ticket.model.GetRequesterTicketListParam;
import talnero.features.ticket.data.model.TicketAgentFormField;
import talnero.features.ticket.data.model.TicketFilterDetailResponse;
import talnero.features.ticket.data.model.TicketType;
import talnero.features.ticket.data.model.actions.TicketMerge2;
import talnero.features.ticket.domain.model.CloseTicketsError;
import talnero.features.ticket.domain.model.MoveError;
import talnero.features.ticket.domain.model.MoveErrorCode;
import talnero.features.ticket.domain.model.MoveWorkspaceError;
import talnero.features.ticket.domain.model.PickUpTicketsError;
import talnero.features.ticket.domain.model.QuickActionAgentError;
import talnero.features.ticket.domain.model.QuickActionError;
import talnero.features.ticket.domain.model.TicketDetailsWithFormFields;
import talnero.features.ticket.domain.usecase.MoveTicketWorkspaceUseCase;
import talnero.features.ticket.domain.usecase.actions.CloseTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.DeleteForeverTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.DeleteTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.PickUpTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.QuickActionAgentGroupUseCase;
import talnero.features.ticket.domain.usecase.actions.QuickActionPriorityUseCase;
import talnero.features.ticket.domain.usecase.actions.QuickActionStatusUseCase;
import talnero.features.ticket.domain.usecase.actions.RestoreTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.SpamTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.UnSpamTicketsUseCase;
import talnero.features.ticket.domain.usecase.detail.TicketDetailsAgentWithFormFieldsUseCase;
import talnero.features.ticket.domain.usecase.form.GetTicketCreateFormAgentUseCase;
import talnero.features.ticket.domain.usecase.list.ClearTicketFilterListUseCase;
import talnero.features.ticket.domain.usecase.list.GetTicketFilterDetailUseCase;
import talnero.features.ticket.domain.usecase.list.model.GetAgentTicketListParam;
import talnero.libraries.common.base.data.model.ModuleType;
import talnero.libraries.common.business.data.model.Portal;
import talnero.libraries.common.business.domain.model.AgentsGroupsRelationModel;
import talnero.libraries.common.business.domain.usecase.AgentsGroupsRelationUseCase;
import talnero.libraries.feature.flag.FeatureFlag;
import talnero.libraries.feature.flag.FeatureFlags;
import talnero.libraries.ticket.lib.data.model.TicketFilter;
import talnero.libraries.ticket.lib.data.model.TicketSortOrderBy;
import talnero.libraries.ticket.lib.data.model.TicketSortOrderType;
import talnero.libraries.ticket.lib.data.model.support.form.TicketFieldProperty;
import talnero.libraries.user.data.model.user.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * State lives in mutable fields set by callbacks. currentFilter, sortOrderBy and sortOrderType may
 * be null until initFilterAndSort runs, and the sort getters supply defaults in the meantime.
 */
public class TicketListPresenter extends BasePresenter<TicketListView> implements TicketListContract {

    private static final String TAG = "V4.T4";
    private TicketInteractor ticketInteractor;
    private SettingsInteractor settingsInteractor;
    private TicketPortalInteractor ticketPortalInteractor;
    private AnnouncementInteractor announcementInteractor;
    private FSCommonInteractor commonInteractor;
    private QuickActionStatusUseCase quickActionStatusUseCase;
    private QuickActionPriorityUseCase quickActionPriorityUseCase;
    private QuickActionAgentGroupUseCase quickActionAgentGroupUseCase;
    private DeleteTicketsUseCase deleteTicketsUseCase;
    private DeleteForeverTicketsUseCase deleteForeverTicketsUseCase;
    private RestoreTicketsUseCase unDeleteTicketsUseCase;
    private SpamTicketsUseCase spamTicketsUseCase;
    private UnSpamTicketsUseCase unSpamTicketsUseCase;
    private PickUpTicketsUseCase pickUpTicketsUseCase;
    private CloseTicketsUseCase closeTicketsUseCase;
    private AnalyticsTracker analytics;
    private BulkActionMapper bulkActionMapper;
    private TicketRepository2 ticketRepository;
    private FilterMapper filterMapper;
    private DepartmentMapper departmentMapper;
    private UserMapper userMapper;
    private TicketMapper ticketMapper;
    private MoveTicketWorkspaceUseCase moveTicketWorkspaceUseCase;
    private ErrorMapper errorMapper;
    private AgentTicketListV1BridgeUseCase v1Bridge;
    private AgentsGroupsRelationUseCase agentsGroupsRelationUseCase;
    private RequesterTicketListV1BridgeUseCase requesterTicketListV1BridgeUseCase;
    private GetTicketSortUseCase getTicketSortUseCase;
    private TicketSupportPortalInteractor ticketSupportPortalInteractor;
    private GetTicketFilterDetailUseCase ticketFilterDetailUseCase;
    private TicketDetailsAgentWithFormFieldsUseCase ticketDetailsUseCase;
    private TicketListRepository ticketListRepository;
    private FilterRepositoryApi filterRepositoryHybrid;
    private TicketFilterRepository filterRepository;
    private ClearTicketFilterListUseCase clearFilterUseCase;
    private GetTicketCreateFormAgentUseCase createFormUseCase;
    private Context context;
    private Portal portal;
    private AssetFilter currentFilter;
    /**
     * Ids from a custom filter, set by onSortChanged or restored in onCustomFiltersLoaded. It is
     * set together with customFilterActive, and onFilterApplied clears both.
     */
    private List customFilterIds;
    private boolean hybridMode;
    private boolean customFilterActive = false;
    /**
     * Next page to request. resetPaging sets it to 1 and showPage adds one after each non-empty
     * page, so after two non-empty pages onLoadNextPage asks for page 3.
     */
    private int pageIndex;
    /**
     * Long ids of the tickets chosen for a move. handleMoveTickets sets it, moveTicketsToWorkspace
     * sends it, and onTicketsMoved clears it after success.
     */
    private List selectedTicketIds;
    /**
     * Domain tickets keyed by display id, filled as each page arrives and cleared when page 1
     * loads. Merge, close, move, group change and edit-form details look tickets up here, so a
     * miss means the ticket is not among the pages loaded since the last reload.
     */
    private Map<String, Ticket> ticketsById;
    /**
     * Rows in list order. Positions from the view index into this list, and quick-action callbacks
     * check that a position still holds the same display id, because a reload can shift rows.
     */
    private List<RowItem> ticketItems;
    /**
     * Required fields from the last status change, stored by setFormResult. applyStatusResult and
     * showTicketDetails read them.
     */
    private List formFilters;
    /**
     * Created by initPaging, which sends each page number it emits to loadPage. resetPaging skips
     * it while it is null.
     */
    private a_2 paginator;
    private BulkActions bulkActions;
    /**
     * Create-form options used when the form API v2 flag is on. It stays null until
     * checkCreateForm succeeds, and until then every picker built from it is empty.
     */
    private List formOptions;
    private String userId;
    /**
     * Handle of the running page load. loadPage calls dispose on it before each new request.
     */
    private c_2 listDisposable;
    private c_2 departmentDisposable;
    private c_2 sortDisposable;
    /**
     * Agent create form, used for picker options when the v2 flag is off. setCreateForm stores it
     * only while a view is attached.
     */
    private TicketCreateFormDomainModel createForm;
    /**
     * Department for requester lists of non-agent users. loadDepartmentFilter sets it during
     * attachView and selectDepartment replaces it. loadPage reads its id for non-agents, so it
     * must be set before their first page.
     */
    private AssetFilter departmentFilter;
    /**
     * Null until initFilterAndSort, a filter detail or onSortChanged sets it. Until then
     * getSortOrderBy and getSortOrderType return DATE_CREATED and DESCENDING.
     */
    private TicketSortOrderBy sortOrderBy;
    private TicketSortOrderType sortOrderType;
    private boolean isUserAgent;
    /**
     * True only for non-agent users whose details allow all tickets of their associated
     * departments. It decides whether the saved department's name is used and shown.
     */
    private boolean canSeeAllDepartmentTickets;

    /**
     * Only stores collaborators and reads a few user facts once. userId, isUserAgent and
     * canSeeAllDepartmentTickets are fixed for the presenter's life, while other checks ask
     * userInteractor again each time. No request starts before attachView.
     */
    public TicketListPresenter(
        Context context,
        UserInteractor userInteractor,
        TicketInteractor ticketInteractor,
        SettingsInteractor settingsInteractor,
        TicketPortalInteractor ticketPortalInteractor,
        AnnouncementInteractor announcementInteractor,
        FSCommonInteractor commonInteractor,
        QuickActionStatusUseCase quickActionStatusUseCase,
        QuickActionPriorityUseCase quickActionPriorityUseCase,
        QuickActionAgentGroupUseCase quickActionAgentGroupUseCase,
        DeleteTicketsUseCase deleteTicketsUseCase,
        DeleteForeverTicketsUseCase deleteForeverTicketsUseCase,
        RestoreTicketsUseCase unDeleteTicketsUseCase,
        SpamTicketsUseCase spamTicketsUseCase,
        UnSpamTicketsUseCase unSpamTicketsUseCase,
        PickUpTicketsUseCase pickUpTicketsUseCase,
        CloseTicketsUseCase closeTicketsUseCase,
        AnalyticsTracker analytics,
        BulkActionMapper bulkActionMapper,
        TicketRepository2 ticketRepository,
        FilterMapper filterMapper,
        DepartmentMapper departmentMapper,
        UserMapper userMapper,
        TicketMapper ticketMapper,
        MoveTicketWorkspaceUseCase moveTicketWorkspaceUseCase,
        ErrorMapper errorMapper,
        Portal portal,
        AssetFilter currentFilter,
        boolean hybridMode,
        AgentTicketListV1BridgeUseCase v1Bridge,
        AgentsGroupsRelationUseCase agentsGroupsRelationUseCase,
        RequesterTicketListV1BridgeUseCase requesterTicketListV1BridgeUseCase,
        GetTicketSortUseCase getTicketSortUseCase,
        TicketSupportPortalInteractor ticketSupportPortalInteractor,
        GetTicketFilterDetailUseCase ticketFilterDetailUseCase,
        TicketDetailsAgentWithFormFieldsUseCase ticketDetailsUseCase,
        TicketListRepository ticketListRepository,
        FilterRepositoryApi filterRepositoryHybrid,
        TicketFilterRepository filterRepository,
        ClearTicketFilterListUseCase clearFilterUseCase,
        GetTicketCreateFormAgentUseCase createFormUseCase
    ) {
        super(userInteractor);
        this.context = context;
        this.portal = portal;
        this.currentFilter = currentFilter;
        this.hybridMode = hybridMode;
        this.ticketInteractor = ticketInteractor;
        this.settingsInteractor = settingsInteractor;
        this.ticketPortalInteractor = ticketPortalInteractor;
        this.quickActionStatusUseCase = quickActionStatusUseCase;
        this.quickActionPriorityUseCase = quickActionPriorityUseCase;
        this.quickActionAgentGroupUseCase = quickActionAgentGroupUseCase;
        this.deleteTicketsUseCase = deleteTicketsUseCase;
        this.deleteForeverTicketsUseCase = deleteForeverTicketsUseCase;
        this.unDeleteTicketsUseCase = unDeleteTicketsUseCase;
        this.spamTicketsUseCase = spamTicketsUseCase;
        this.unSpamTicketsUseCase = unSpamTicketsUseCase;
        this.pickUpTicketsUseCase = pickUpTicketsUseCase;
        this.closeTicketsUseCase = closeTicketsUseCase;
        this.ticketRepository = ticketRepository;
        this.filterMapper = filterMapper;
        this.bulkActionMapper = bulkActionMapper;
        this.analytics = analytics;
        this.ticketMapper = ticketMapper;
        this.commonInteractor = commonInteractor;
        this.errorMapper = errorMapper;
        // The LinkedHashMap keeps cached tickets in the order the pages delivered them.
        this.ticketsById = new LinkedHashMap<>();
        this.ticketItems = new ArrayList<>();
        this.userId = userInteractor.getUserId();
        this.isUserAgent = userInteractor.isUserAgent();
        this.departmentMapper = departmentMapper;
        this.userMapper = userMapper;
        this.announcementInteractor = announcementInteractor;
        this.moveTicketWorkspaceUseCase = moveTicketWorkspaceUseCase;
        this.v1Bridge = v1Bridge;
        this.agentsGroupsRelationUseCase = agentsGroupsRelationUseCase;
        this.ticketFilterDetailUseCase = ticketFilterDetailUseCase;
        this.requesterTicketListV1BridgeUseCase = requesterTicketListV1BridgeUseCase;
        this.getTicketSortUseCase = getTicketSortUseCase;
        this.ticketSupportPortalInteractor = ticketSupportPortalInteractor;
        this.ticketDetailsUseCase = ticketDetailsUseCase;
        this.ticketListRepository = ticketListRepository;
        this.filterRepositoryHybrid = filterRepositoryHybrid;
        this.filterRepository = filterRepository;
        this.clearFilterUseCase = clearFilterUseCase;
        this.createFormUseCase = createFormUseCase;
        this.canSeeAllDepartmentTickets =
            !userInteractor.isUserAgent() &&
            userInteractor.getUserDetail().getCanSeeAllTicketsFromAssociatedDepartments();
    }

    /**
     * Builds the saved-or-default filter as an AssetFilter without storing it. Two known ids take
     * localized resource names instead of the stored name, and any other id keeps the saved name.
     * The last argument is -1 in every branch.
     */
    private AssetFilter getCurrentFilter() {
        TicketFilter savedFilter = ticketPortalInteractor.getSavedOrDefaultFilter(portal);
        if ("new_and_my_open".equals(savedFilter.getId())) {
            return new AssetFilter(Localizer.INSTANCE.localize(context.getString(R.string.srh_myticket_ticket_new_open)), savedFilter.getId(), savedFilter.getDefault(), -1);
        } else if ("open_or_pending".equals(savedFilter.getId())) {
            return new AssetFilter(context.getString(R.string.tkt_filter_open_pending), savedFilter.getId(), savedFilter.getDefault(), -1);
        }
        return new AssetFilter(savedFilter.getName(), savedFilter.getId(), savedFilter.getDefault(), -1);
    }

    /**
     * selectedTicketsMap holds domain Tickets keyed by display id, built by closeTickets. With
     * failed ids present, 3 failed ids plus any business-rule failure pick the _br plural
     * formatted with 3, otherwise the plain plural with 3. With no failed ids, business-rule
     * failures alone get a business-rule message, and neither kind gets the generic close failure.
     * Errors of other types go to showError.
     */
    private void handleCloseTicketsError(Throwable err, Map selectedTicketsMap) {
        if (view != null) {
            if (err instanceof CloseTicketsError) {
                CloseTicketsError error = (CloseTicketsError) err;
                if (error.getFailedTicketIDs().size() > 0) {
                    // Failed ids are turned into strings so they match the display-id keys that
                    // showCloseFailures looks up.
                    List ticketIDs = error.getFailedTicketIDs().stream().map(x -> String.valueOf(x))
                        .collect(Collectors.toList());
                    String countMessage;
                    if (!error.getFailedBrTicketIDs().isEmpty()) {
                        countMessage = Localizer.INSTANCE.localize(
                            context
                                .getResources()
                                .getQuantityString(R.plurals.ticket_failed_multiple_closed_br, ticketIDs.size(), ticketIDs.size())
                        );
                    } else {
                        countMessage = Localizer.INSTANCE.localize(
                            context
                                .getResources()
                                .getQuantityString(R.plurals.ticket_failed_multiple_closed, ticketIDs.size(), ticketIDs.size())
                        );
                    }
                    showCloseFailures(ticketIDs, error.getFailedBrTicketIDs().size(), selectedTicketsMap, countMessage);
                } else {
                    // The plural is chosen by the number of business-rule failures, but no number
                    // is formatted into it.
                    if (error.getFailedBrTicketIDs().size() > 0) {
                        view.showBusinessRuleError(
                            Localizer.INSTANCE.localize(
                                context
                                    .getResources()
                                    .getQuantityString(R.plurals.ticket_failed_multiple_close_br, error.getFailedBrTicketIDs().size())
                            )
                        );
                    } else {
                        view.showErrorMessage(R.string.tkt_closed_failure);
                    }
                }
            } else {
                showError(err, ErrorDisplayType.Message);
            }
        }
    }

    /**
     * Turns requester departments into Filter entries keyed by their id as text. A
     * personal-tickets entry with id "0" is added last, the only one built with true, and only
     * when at least one department exists. An empty list gives an empty list, so no personal entry
     * is offered.
     */
    private List buildDepartmentFilters(List departments) {
        List filters = new ArrayList();
        if (!departments.isEmpty()) {
            for (TicketSupportPortalDepartment department : (List<TicketSupportPortalDepartment>) departments) {
                filters.add(new Filter(String.valueOf(department.getId()), department.getName(), false));
            }
            filters.add(new Filter("0", context.getString(R.string.tkt_personal_tickets), true));
        }
        return filters;
    }

    private void showErrorMessage(Throwable err) {
        if (view != null) {
            showError(err, ErrorDisplayType.Message);
        }
    }

    /**
     * Group choices come from the cached form options when the v2 flag is on, else from the create
     * form's group_id field. Both are empty until checkCreateForm has delivered.
     */
    private List getGroupOptions() {
        List options;
        if (FeatureFlags.INSTANCE.isEnabled(FeatureFlag.TICKET_LIST_QUICK_ACTION_FORM_API_V2)) {
            options = getCachedFormOptions("group_id");
        } else {
            options = getFormFieldOptions("group_id");
        }
        return options;
    }

    /**
     * Runs the agent list use case for the param that ticketListRepository built. Only
     * loadCustomFilterTickets uses it.
     */
    private SingleSource fetchAgentTickets(GetAgentTicketListParam param) {
        return UseCaseExtensionKt.invokeRX(v1Bridge, param);
    }

    /**
     * Builds merge entries only for selected rows whose ticket is still cached in ticketsById, so
     * rows from pages cleared since are skipped. Id and display id are parsed as longs, so a
     * non-numeric value throws. If no entry survives, the view is not called.
     */
    private void handleMergeTickets(Map selectedTicketsMap) {
        if (view != null) {
            List mergeTickets = new ArrayList();
            for (Object row : selectedTicketsMap.values())
                if (ticketsById.containsKey(((RowItem) row).getDisplayId())) {
                    Ticket ticket = (Ticket) ticketsById.get(((RowItem) row).getDisplayId());
                    TicketMerge2 mergeTicket = new TicketMerge2(
                        Long.parseLong(ticket.getId()),
                        Long.parseLong(ticket.getDisplayId()),
                        ticket.getSubject(),
                        ticket.getTicketType(),
                        ticket.getCreatedAt(),
                        ticket.getRequesterDisplayName(context)
                    );
                    mergeTickets.add(mergeTicket);
                }
            if (!mergeTickets.isEmpty()) {
                view.showMergeTickets(mergeTickets);
            }
        }
    }

    /**
     * First half of a move. It stores the selection as Long ids and asks the view for a
     * destination, and moveTicketsToWorkspace completes the move once the view returns a target.
     */
    private void handleMoveTickets(Map selectedTicketsMap) {
        if (view != null) {
            selectedTicketIds =
                (List) selectedTicketsMap.values().stream().map(e -> toTicketId((RowItem) e)).collect(Collectors.toList());
            ModuleNavigation navigation = new ModuleNavigation(ModuleType.TICKETS);
            view.showMoveDestinationPicker(navigation);
        }
    }

    /**
     * The supplier gathers the display ids from the selected rows through toListOfIds, in the
     * map's value order.
     */
    private w_2 collectDisplayIds(Map selectedTickets) {
        return w_2.m(() -> toListOfIds(selectedTickets));
    }

    /**
     * Custom-filter path: each ticket is recorded by display id before ticketRepository maps it to
     * a row, so later actions on the row can reach the domain ticket.
     */
    private SingleSource cacheAndLoadTicket(Ticket ticket) {
        ticketsById.put(ticket.getDisplayId(), ticket);
        return ticketRepository.map(ticket);
    }

    /**
     * Delete, delete-forever, spam, unspam and restore rows were removed from the view up front,
     * so on failure they are put back. A server message is shown only when it is non-empty. Otherwise it falls
     * through to the generic error.
     */
    private void handleBulkActionError(QuickAction2.BulkActionType action, Map selectedTickets, Throwable err) {
        if (view != null) {
            if (action == QuickAction2.BulkActionType.DELETE ||
                action == QuickAction2.BulkActionType.SPAM ||
                action == QuickAction2.BulkActionType.UNSPAM ||
                action == QuickAction2.BulkActionType.RESTORE ||
                action == QuickAction2.BulkActionType.DELETE_FOREVER) {
                view.restoreTickets(selectedTickets);
            }
            if (err instanceof TicketActionFailedError && StringUtils.isNotEmpty(err.getMessage())) {
                view.showActionError(err.getMessage());
            } else if (err instanceof PickUpTicketsError) {
                PickUpTicketsError pickUpTicketsError = (PickUpTicketsError) err;
                String message = Localizer.INSTANCE.localize(
                    context.getString(R.string.tkt_bulk_pick_up_valid_error, pickUpTicketsError.getFailedTicketIDs().size())
                );
                view.showActionError(message);
            } else {
                showError(err, ErrorDisplayType.Message);
            }
        }
    }

    /**
     * Maps a move error code to text. Either business-rule code gives the business-rule message,
     * AccessDenied gives the access-denied message, and any other code gives the
     * tkt_closed_failure string. The localized word for ticket fills the first two.
     */
    private String getMoveErrorMessage(MoveErrorCode code) {
        if (!(code instanceof MoveErrorCode.BusinessRuleViolated)
                && !(code instanceof MoveErrorCode.BusinessRuleViolatedForSingleItem)) {
            if (code instanceof MoveErrorCode.AccessDenied) {
                return String.format(context.getString(R.string.tkt_move_access_denied),
                        Localizer.INSTANCE.localize(context.getString(R.string.common_ticket)));
            }
            return Localizer.INSTANCE.localize(context.getString(R.string.tkt_closed_failure));
        }
        return String.format(context.getString(R.string.tkt_move_business_rule_violated),
                Localizer.INSTANCE.localize(context.getString(R.string.common_ticket)));
    }

    /**
     * Move progress is hidden for every error. A MoveWorkspaceError with per-code errors is broken
     * down by showMoveErrors. Without them, a selection of 3 shows the tkt_move_failed plural
     * formatted with 3 and the ticket label, and an empty selection shows the generic failure.
     * Either way the move is tracked before returning, and other error types go to showError.
     */
    private void handleMoveError(Throwable err, Map selectedTickets) {
        if (view != null) {
            view.hideMoveProgress();
            if (err instanceof MoveWorkspaceError) {
                MoveWorkspaceError error = (MoveWorkspaceError) err;
                if (error.getErrors() != null && !error.getErrors().isEmpty()) {
                    showMoveErrors(selectedTickets, error.getErrors());
                } else {
                    int size = selectedTickets.size();
                    if (size > 0) {
                        String ticketLabel = context.getString(R.string.common_ticket);
                        Resources resources = context.getResources();
                        String quantityString = resources.getQuantityString(R.plurals.tkt_move_failed, size, size, ticketLabel);
                        view.showActionError(Localizer.INSTANCE.localize(quantityString));
                    } else {
                        view.showErrorMessage(R.string.tkt_closed_failure);
                    }
                }
                analytics.track("Ticket list screen- Moved ticket- To another workspace");
                return;
            }
            showError(err, ErrorDisplayType.Message);
        }
    }

    /**
     * Agent choices for the ticket's workspace, wrapped into the two responder groups.
     */
    private List getResponderOptions(String workspaceId) {
        return buildResponderGroups(getAgentOptions(), workspaceId);
    }

    /**
     * Standard agent list path: each ticket is kept by display id, then ticketRepository maps it
     * to a row.
     */
    private SingleSource cacheAndSaveTicket(Ticket ticket) {
        ticketsById.put(ticket.getDisplayId(), ticket);
        return ticketRepository.map(ticket);
    }

    /**
     * Success path of moveTicketsToWorkspace. It reloads from page 1 and, if the selection is
     * still held, reports success with a plural chosen by the selection size (no number is
     * formatted into it). It then clears the selection, so a later move needs a fresh one.
     */
    private void onTicketsMoved() {
        view.hideMoveProgress();
        resetPaging();
        if (selectedTicketIds != null) {
            Object[] args = {Localizer.INSTANCE.localize(
                    context.getResources().getQuantityString(R.plurals.tkt_count, selectedTicketIds.size()))};
            view.showMessage(context.getString(R.string.tkt_moved_success, args));
            selectedTicketIds.clear();
            analytics.track("Ticket list screen- Moved ticket- To another workspace");
        }
    }

    /**
     * Options for fieldName from the create form's field properties, converted by ChoiceMapper.
     * The result is empty when createForm hasn't arrived, has no properties, or lacks the field.
     */
    private List getFormFieldOptions(String fieldName) {
        List options = new ArrayList();
        if (createForm != null) {
            Map fieldProperties = createForm.getFieldProperties();
            if (!fieldProperties.isEmpty() && fieldProperties.containsKey(fieldName)) {
                options = ChoiceMapper.toFilterItems(((TicketFieldProperty) fieldProperties.get(fieldName)).getChoices());
            }
        }
        return options;
    }

    /**
     * Agent-assignment and business-rule errors carry their own text and are shown as a plain
     * message. Anything else goes through showError.
     */
    private void handleQuickActionError(Throwable err) {
        if (view != null) {
            view.hideProgress();
            if (err instanceof QuickActionAgentError) {
                QuickActionAgentError quickActionError = (QuickActionAgentError) err;
                view.showMessage(quickActionError.getMessage());
            } else if (err instanceof QuickActionError.ViolatedBusinessRulesError) {
                QuickActionError.ViolatedBusinessRulesError quickActionError = (QuickActionError.ViolatedBusinessRulesError) err;
                view.showMessage(quickActionError.getMessage());
            } else {
                showError(err, ErrorDisplayType.Message);
            }
        }
    }

    /**
     * Narrows the cached create-form options to one field, or returns an empty list before they
     * arrive.
     */
    private List getCachedFormOptions(String fieldName) {
        if (formOptions == null) {
            return new ArrayList();
        }
        return FormOptionFilter.optionsFor(formOptions, fieldName);
    }

    /**
     * Requester list path: same caching by display id before mapping to a row.
     */
    private SingleSource cacheRequesterTicket(Ticket ticket) {
        ticketsById.put(ticket.getDisplayId(), ticket);
        return ticketRepository.map(ticket);
    }

    /**
     * Success path shared by the priority and agent/group changes. The position was captured when
     * the request started, so the row changes only if it still exists and still has uiRow's
     * display id. After a reload that moved rows, the local change and message are dropped.
     */
    private void applyQuickActionResult(String field, AssetFilter selectedItem, int position, String message, RowItem uiRow) {
        if (view != null) {
            view.hideProgress();
            if (ticketItems.size() > position) {
                RowItem listTicket = (RowItem) ticketItems.get(position);
                if (listTicket.getDisplayId().equals(uiRow.getDisplayId())) {
                    applyQuickActionToItem(position, field, selectedItem);
                    // listTicket is the same object that applyQuickActionToItem just changed in
                    // place.
                    view.updateTicket(position, listTicket);
                    view.showMessage(message);
                }
            }
        }
    }

    /**
     * Priority choices, with the same source rule as the other pickers.
     */
    private List getPriorityOptions() {
        List options;
        if (FeatureFlags.INSTANCE.isEnabled(FeatureFlag.TICKET_LIST_QUICK_ACTION_FORM_API_V2)) {
            options = getCachedFormOptions("priority");
        } else {
            options = getFormFieldOptions("priority");
        }
        return options;
    }

    /**
     * Reached for errors that mapStatusError did not turn into a FormResult.
     */
    private void handleStatusUpdateError(Throwable err) {
        if (view != null) {
            view.hideProgress();
            showError(err, ErrorDisplayType.Message);
        }
    }

    /**
     * Handles the FormResult of onStatusChangeRequested, again only when the row at position still
     * matches uiRow. Success updates the row. A required form opens the edit form through
     * loadTicketDetails. A business-rule violation with at least one rule shows a singular
     * business-rule message. Any other outcome opens the form only when formFilters lists required
     * fields.
     */
    private void applyStatusResult(String field, AssetFilter selectedItem, int position, String message, FormResult result, RowItem uiRow) {
        if (view != null) {
            view.hideProgress();
            if (ticketItems.size() > position) {
                RowItem listTicket = (RowItem) ticketItems.get(position);
                if (listTicket.getDisplayId().equals(uiRow.getDisplayId())) {
                    if (result.isSuccess()) {
                        applyQuickActionToItem(position, field, selectedItem);
                        view.updateTicket(position, listTicket);
                        view.showMessage(message);
                    } else if (result.isFormRequired()) {
                        view.showRequiredFieldsMessage();
                        loadTicketDetails(listTicket, selectedItem);
                    } else if (result.isBusinessRuleViolated()) {
                        if (result.getViolatedRules() != null && !result.getViolatedRules().isEmpty()) {
                            String messageTicket = Localizer.INSTANCE.localize(
                                context.getResources().getQuantityString(R.plurals.ticket_failed_multiple_close_br, 1));
                            view.showBusinessRuleError(messageTicket);
                        }
                    } else if (!formFilters.isEmpty()) {
                        loadTicketDetails(listTicket, selectedItem);
                    }
                }
            }
        }
    }

    /**
     * Any earlier sort request is disposed before a new one starts. The options pass through
     * userMapper and are shown with the current or default sort field and type.
     */
    private void loadSortOptions() {
        if (view != null) {
            view.showProgress();
            if (userId != null) {
                if (sortDisposable != null) {
                    sortDisposable.dispose();
                }

                GetTicketSortUseCase.Param param = new GetTicketSortUseCase.Param(portal);
                sortDisposable = NonFailableUseCaseExtensionKt.invokeRX(getTicketSortUseCase, param)
                    .k(sortOptions -> userMapper.map((List) sortOptions))
                    .d(SchedulerTransformers.single())
                    .v(
                        sortOptions -> onSortOptionsLoaded((List) sortOptions),
                        err -> handleSortError((Throwable) err)
                    );
                disposables.c(sortDisposable);
            }
        }
    }

    private void handleSortError(Throwable err) {
        if (view != null) {
            view.hideProgress();
            showError(err, ErrorDisplayType.Message);
        }
    }

    /**
     * The archived filter takes precedence over the support-portal banner. With neither, the
     * banner is hidden.
     */
    private void updateBannerState() {
        if (view != null) {
            if (isArchivedFilter()) {
                view.showBanner(BannerType.ARCHIVED_BANNER);
            } else if (ticketPortalInteractor.canShowViewInSupportPortalOption(portal)) {
                view.showBanner(BannerType.SUPPORT_PORTAL_BANNER);
            } else {
                view.hideBanner();
            }
        }
    }

    private void onSortOptionsLoaded(List sortOptions) {
        if (view != null) {
            view.hideProgress();
            view.showSortOptions(sortOptions, getSortOrderBy(), getSortOrderType());
        }
    }

    /**
     * Called from attachView after super.attachView, so a view is present. It has no null check of
     * its own.
     */
    private void updateHybridMode() {
        view.setHybridMode(hybridMode);
    }

    /**
     * Status choices, from cached form options under the v2 flag or the create form otherwise.
     */
    private List getStatusOptions() {
        List options;
        if (FeatureFlags.INSTANCE.isEnabled(FeatureFlag.TICKET_LIST_QUICK_ACTION_FORM_API_V2)) {
            options = getCachedFormOptions("status");
        } else {
            options = getFormFieldOptions("status");
        }
        return options;
    }

    /**
     * Wraps the all-tickets filter with its name and id, passing true as the default flag.
     */
    private static AssetFilter toSelectedFilter(TicketFilter filter) {
        return new AssetFilter(filter.getName(), filter.getId(), true, -1);
    }

    /**
     * Persists the chosen filter and the current sort string together, then applies the filter in
     * onFilterApplied. applyFilterDetail may update sortOrderBy just before this, so the saved
     * sort carries the filter's own order field. Order value A with type value D is saved as
     * "A,D", the form that initFilterAndSort splits.
     */
    private void applyFilterSelection(AssetFilter assetFilter, boolean isAdvanced, Long workspaceId) {
        TicketFilter selectedFilter = new TicketFilter(
            assetFilter.getId(),
            assetFilter.getName(),
            assetFilter.isDefault(),
            isAdvanced,
            workspaceId
        );
        String sortFilter = String.format("%s,%s", getSortOrderBy().getValue(), getSortOrderType().getValue());

        c_2 disposable = b_2.q(
                ticketPortalInteractor.setSelectedFilter(portal, selectedFilter),
                ticketPortalInteractor.setSelectedSortFilter(portal, sortFilter)
            )
            .f(SchedulerTransformers.completable())
            .t(() -> onFilterApplied(assetFilter), err -> showErrorMessage((Throwable) err));
        disposables.c(disposable);
    }

    /**
     * DELETE and DELETE_FOREVER share one message. Any other type, such as MERGE or MOVE, gets an
     * empty string.
     */
    private String getBulkActionSuccessMessage(QuickAction2.BulkActionType action, int count) {
        switch (action) {
            case DELETE:
                return context.getString(R.string.tkt_bulk_delete_success);
            case DELETE_FOREVER:
                return context.getString(R.string.tkt_bulk_delete_success);
            case PICK_UP:
                return context.getString(R.string.tkt_bulk_pick_up_success);
            case RESTORE:
                return context.getString(R.string.tkt_bulk_restore_success);
            case SPAM:
                return context.getString(R.string.tkt_bulk_spam_success);
            case UNSPAM:
                return context.getString(R.string.tkt_bulk_unspam_success);
            case CLOSE:
                return context.getString(R.string.tkt_bulk_close_success);
            default:
                return "";
        }
    }

    /**
     * Parses each display id as a long. A non-numeric id throws NumberFormatException.
     */
    private static List toLongIds(List<String> ids) {
        return (List) ids.stream().map(Long::parseLong).collect(Collectors.toList());
    }

    private void handleSaveAsError(Throwable err) {
        if (view != null) {
            view.hideProgress();
            showError(err, ErrorDisplayType.Message);
        }
    }

    /**
     * Loads the options the quick-action pickers use, for agents only. Under the v2 flag it caches
     * form options from createFormUseCase, otherwise it stores the agent create form. Until either
     * arrives, the pickers offer nothing.
     */
    private void checkCreateForm() {
        if (view != null && userInteractor.isUserAgent()) {
            if (FeatureFlags.INSTANCE.isEnabled(FeatureFlag.TICKET_LIST_QUICK_ACTION_FORM_API_V2)) {
                GetTicketCreateFormAgentUseCase.Param param = new GetTicketCreateFormAgentUseCase.Param(null);
                // A failure leaves the cached form options unset.
                UseCaseExtensionKt.invokeRX(createFormUseCase, param)
                    .v(
                        options -> setFormOptions((List) options),
                        err -> {}
                    );
            } else {
                // On this path a failure is reported through showError.
                c_2 disposable = ticketInteractor.getTicketCreateForm(null, null)
                    .d(SchedulerTransformers.single())
                    .v(
                        model -> setCreateForm((TicketCreateFormDomainModel) model),
                        err -> handleCreateFormError((Throwable) err)
                    );
                disposables.c(disposable);
            }
        }
    }

    /**
     * Close request for the Long ids that closeTickets has already parsed.
     */
    private CompletableSource buildCloseCompletable(List ticketIds) {
        return UseCaseExtensionKt.invokeRXCompletable(closeTicketsUseCase, new CloseTicketsUseCase.Param(ticketIds));
    }

    /**
     * Runs after the new filter is saved and the filter list cleared. A filter shared with agents
     * of a group the user is not a member of is not selected, and the saved-or-default filter is
     * selected instead. Otherwise the new filter, by its returned id and the folder name, is
     * selected, which goes through selectFilter and reloads.
     */
    private void onFilterSavedAs(String filterId, String folderName, FilterType filterSaveType, AssetFilter selectedItem, String memberOfOrCurrentWorkSpaces) {
        if (view != null) {
            view.hideProgress();
            view.showMessage(context.getString(R.string.af_title_saveas));
            analytics.track("Ticket Filter View Save As");
            if (filterSaveType == FilterType.AGENTS_IN_GROUP && !userInteractor.isUserMemberOfGroup(memberOfOrCurrentWorkSpaces, selectedItem.getId())) {
                selectFilter(getCurrentFilter());
            } else {
                selectFilter(new AssetFilter(folderName, filterId));
            }
        }
    }

    private void handleCreateFormError(Throwable err) {
        if (view != null) {
            showError(err, ErrorDisplayType.Message);
        }
    }

    /**
     * The flag for showSelectedFilter is true only on the agent portal, for a filter other than
     * spam, deleted, monitored_by, can_respond_to, ticket_shared_with_me and archived, and when
     * the saved filter is not advanced. "spam" on the agent portal gives false, and any filter on
     * the requester portal gives false. currentFilter must be set before this runs.
     */
    private void updateFilterActions() {
        if (view != null) {
            boolean isMyTicket = portal == Portal.AGENT_PORTAL;
            isMyTicket =
                !"spam".equals(currentFilter.getId()) &&
                !"deleted".equals(currentFilter.getId()) &&
                !"monitored_by".equals(currentFilter.getId()) &&
                !"can_respond_to".equals(currentFilter.getId()) &&
                !"ticket_shared_with_me".equals(currentFilter.getId()) &&
                !isArchivedFilter() &&
                !ticketPortalInteractor.isSavedFilterAdvancedFilter(portal) ? isMyTicket : false;
            view.showSelectedFilter(currentFilter, isMyTicket);
        }
    }

    /**
     * A form arriving after the view has detached is dropped.
     */
    private void setCreateForm(TicketCreateFormDomainModel createForm) {
        if (view != null) {
            this.createForm = createForm;
        }
    }

    private void showSortOrder(TicketSortOrderBy sortOrderBy) {
        if (view != null) {
            view.showSortOrder(sortOrderBy);
        }
    }

    /**
     * Agent-portal step of selectFilter. A failed detail fetch is passed on as null, so the filter
     * is still applied, as non-advanced and without a workspace.
     */
    private void loadFilterDetail(AssetFilter selectedItem) {
        GetTicketFilterDetailUseCase.Param param = new GetTicketFilterDetailUseCase.Param(selectedItem.getId());
        c_2 disposable = UseCaseExtensionKt.invokeRX(ticketFilterDetailUseCase, param)
            .d(SchedulerTransformers.single())
            .v(
                value -> applyFilterDetail((TicketFilterDetailResponse) value, selectedItem),
                err -> applyFilterDetail(null, selectedItem)
            );
        disposables.c(disposable);
    }

    /**
     * Marks the option that matches the ticket's current responder. A responder equal to the
     * user's own name is compared as the self-assign label, so the self-assign entry is the one
     * ticked. Every other option is cleared, and the options inside the groups are changed in
     * place.
     */
    private void showResponderOptions(List options, RowItem ticket, int position) {
        String responder = ticket.getResponderName().equals(userInteractor.getUserName())
            ? context.getString(R.string.self_assign) : ticket.getResponderName();
        Iterator it = options.iterator();
        while (it.hasNext()) {
            Iterator it2 = ((ResponderGroup) it.next()).getOptions().iterator();
            while (it2.hasNext()) {
                AssetFilter option = (AssetFilter) it2.next();
                if (option.getName().equals(responder)) {
                    option.setSelected(true);
                } else {
                    option.setSelected(false);
                }
            }
        }
        view.showResponderPicker(options, position);
    }

    /**
     * Requests one page. Position 1 clears both caches and the view's rows first, so a reload
     * never mixes old and new tickets. Agents on a non-requester portal use the standard or
     * custom-filter agent list. Agents on the requester portal use the requester list with
     * department "0". Other users use the requester list with departmentFilter's id.
     */
    private void loadPage(int position) {
        if (view != null) {
            String selectedFilterId = currentFilter.getId();
            // The previous page request is disposed before the new one starts.
            if (listDisposable != null) {
                listDisposable.dispose();
            }
            if (position == 1) {
                ticketsById.clear();
                ticketItems.clear();
                view.clearTickets();
            }
            view.showLoading(position);
            if (isUserAgent) {
                if (portal != Portal.REQUESTER_PORTAL) {
                    if (!customFilterActive) {
                        fetchAgentTicketsFor(selectedFilterId, position, getSortOrderBy(), getSortOrderType());
                    } else {
                        loadCustomFilterTickets(selectedFilterId, customFilterIds, getSortOrderBy(), getSortOrderType(), position);
                    }
                } else {
                    loadRequesterTickets(selectedFilterId, position, getSortOrderBy(), getSortOrderType(), "0");
                }
            } else {
                loadRequesterTickets(selectedFilterId, position, getSortOrderBy(), getSortOrderType(), departmentFilter.getId());
            }
        }
    }

    private void showFilterList(List filters) {
        if (view != null) {
            view.showFilterList(filters, currentFilter);
        }
    }

    /**
     * One analytics event per bulk type. MOVE and unlisted types are tracked elsewhere or not at
     * all.
     */
    private void trackBulkAction(QuickAction2.BulkActionType action) {
        switch (action) {
            case DELETE:
                analytics.track("Bulk tickets delete");
                break;
            case DELETE_FOREVER:
                analytics.track("Bulk tickets delete forever");
                break;
            case PICK_UP:
                analytics.track("Bulk tickets pickup");
                break;
            case RESTORE:
                analytics.track("Bulk tickets delete undo");
                break;
            case SPAM:
                analytics.track("Bulk tickets marked as spam");
                break;
            case UNSPAM:
                analytics.track("Bulk tickets spam undo");
                break;
            case CLOSE:
                analytics.track("Bulk tickets closed");
                break;
            case MERGE:
                analytics.track("Bulk tickets merge");
                break;
            default:
                break;
        }
    }

    /**
     * pageIndex still holds the failed page, because showPage never advanced it. A failed first
     * page is shown as ErrorDisplayType.View, later pages as a message.
     */
    private void handleLoadPageError(Throwable err) {
        if (view != null) {
            view.hideLoading(pageIndex);
            ErrorDisplayType errorMessage = pageIndex == 1 ? ErrorDisplayType.View : ErrorDisplayType.Message;
            showError(err, errorMessage);
        }
    }

    private void handleSaveFilterError(Throwable err) {
        if (view != null) {
            view.hideProgress();
            showError(err, ErrorDisplayType.Message);
        }
    }

    /**
     * Appends the page to ticketItems. A non-empty page is also added to the view and advances
     * pageIndex, while an empty page leaves pageIndex as it is and shows the end of the list.
     * Expand/collapse appears only on the agent portal, with at least one row loaded and the icon
     * enabled.
     */
    private void showPage(List tickets) {
        if (view != null) {
            view.hideLoading(pageIndex);
            ticketItems.addAll(tickets);
            if (portal.equals(Portal.AGENT_PORTAL)) {
                view.setArchived(isArchivedFilter());
                if (ticketItems.isEmpty()) {
                    view.hideExpandCollapse();
                } else {
                    if (ticketInteractor.isTicketExpandCollapseIconVisible()) {
                        view.showExpandCollapse(ticketInteractor.getTicketExpandCollapseState());
                    } else {
                        view.hideExpandCollapse();
                    }
                }
            } else {
                view.hideExpandCollapse();
            }
            // Archived viewing is tracked once per reload, on page 1 only.
            if (isArchivedFilter() && pageIndex == 1) {
                analytics.track("Ticket list- Viewed- List of archived tickets");
            }
            if (tickets.size() > 0) {
                view.addTickets(tickets);
                pageIndex++;
            } else {
                view.showEndOfList();
            }
        }
    }

    /**
     * After the current filter is saved, it is selected again, so its details and sort are fetched
     * anew and the list reloads.
     */
    private void onFilterSaved() {
        if (view != null) {
            view.hideProgress();
            view.showMessage(context.getString(R.string.af_title_saveas));
            analytics.track("Ticket Filter View Save");
            selectFilter(currentFilter);
        }
    }

    /**
     * Fetches details with form fields for the row's display id, parsed as a long, and opens the
     * edit form with the status the user picked.
     */
    private void loadTicketDetails(RowItem rowItem, AssetFilter assetFilter) {
        c_2 disposable = UseCaseExtensionKt.invokeRX(ticketDetailsUseCase, Long.parseLong(rowItem.getDisplayId()))
            .d(SchedulerTransformers.single())
            .v(
                details -> showTicketDetails((TicketDetailsWithFormFields) details, rowItem, assetFilter),
                err -> handleTicketDetailsError((Throwable) err)
            );
        disposables.c(disposable);
    }

    /**
     * handleMoveTickets stores these Long values, and moveTicketsToWorkspace turns them back into
     * strings to find cached tickets.
     */
    private static Long toTicketId(RowItem rowItem) {
        return Long.parseLong(rowItem.getDisplayId());
    }

    /**
     * Changes the row in place to mirror a successful quick action. The row is the object held in
     * ticketItems, so set() stores the same object back. The returned list is ticketItems itself.
     */
    private List applyQuickActionToItem(int position, String fieldName, AssetFilter selectedItem) {
        boolean val = true;
        RowItem ticket = (RowItem) ticketItems.get(position);
        switch (fieldName) {
            case "priority":
                ticket.setPriority(selectedItem.getName());
                // The priority id is parsed as an Integer for colour, background and icon, so a
                // non-numeric id throws.
                ticket.setPriorityColor(TicketListHelper.getPriorityColor(Integer.valueOf(selectedItem.getId())));
                ticket.setPriorityBackground(TicketListHelper.getPriorityBackground(Integer.valueOf(selectedItem.getId())));
                ticket.setPriorityIcon(TicketListHelper.getPriorityIcon(Integer.valueOf(selectedItem.getId())));
                ticketItems.set(position, ticket);
                break;
            case "status":
                ticket.setStatus(selectedItem.getName());
                ticket.setStatusLabel(selectedItem.getName());
                // Resolved becomes true exactly when the chosen name equals the localized resolved
                // or closed label. Choosing the closed label sets it, and any other status clears
                // it.
                ticket.setResolved(
                    !selectedItem.getName().equals(QuickAction2.getStatusLabel(TicketStatusGroup.TicketStatus.RESOLVED, context)) &&
                    !selectedItem.getName().equals(QuickAction2.getStatusLabel(TicketStatusGroup.TicketStatus.CLOSED, context)) ? false : val
                );
                ticketItems.set(position, ticket);
                break;
            case "responder_id":
                // Self-assign stores the user's real name rather than the label. The literal "--"
                // becomes "No Agent", and any other name is stored as chosen.
                if (selectedItem.getName().equals(context.getString(R.string.self_assign))) {
                    ((RowItem) ticketItems.get(position)).setResponderName(userInteractor.getUserName());
                } else if (selectedItem.getName().matches("--")) {
                    ((RowItem) ticketItems.get(position)).setResponderName("No Agent");
                } else {
                    ticket.setResponderName(selectedItem.getName());
                }
                break;
            default:
                break;
        }

        return ticketItems;
    }

    private void handleResponderGroupsError(Throwable err) {
        if (view != null) {
            view.hideProgress();
            showError(err, ErrorDisplayType.Message);
        }
    }

    private void onPriorityChanged(AssetFilter selectedItem, int position, RowItem uiRow) {
        applyQuickActionResult("priority", selectedItem, position, context.getString(R.string.tkt_priority_update_success), uiRow);
    }

    /**
     * ESM path of onResponderOptionsRequested. The loaded group agents are grouped the same way as
     * local options before they are shown.
     */
    private void onResponderGroupsLoaded(List agents, RowItem ticket, int position) {
        if (view != null) {
            view.hideProgress();
            showResponderOptions(buildResponderGroups(agents, ticket.getWorkspaceId()), ticket, position);
        }
    }

    private void onGroupOptionsLoaded(List groups, AssetFilter selectedItem, String workspaceIds) {
        if (view != null) {
            view.hideGroupProgress();
            view.showGroupPicker(groups, selectedItem, workspaceIds);
        }
    }

    /**
     * Gives a successful status update the same FormResult shape as mapped errors, so every
     * outcome continues through setFormResult and applyStatusResult.
     */
    private static FormResult createSuccessResult(kotlin.Unit unit) {
        return new FormResult(true, new ArrayList<>(), false, false, "");
    }

    private void handleGroupOptionsError(Throwable err) {
        if (view != null) {
            view.hideGroupProgress();
            showError(err, ErrorDisplayType.Message);
        }
    }

    /**
     * A QuickActionError is turned into a FormResult by errorMapper, so required-form and
     * business-rule outcomes reach applyStatusResult as results. Any other error is handed on with
     * err itself and ends in handleStatusUpdateError.
     */
    private SingleSource mapStatusError(Throwable err) {
        if (err instanceof QuickActionError) {
            return UseCaseRunner.runRx(errorMapper, (QuickActionError) err);
        }
        return w_2.h(err);
    }

    /**
     * Workspace ids formatted from the custom filter ids. It returns null while no custom filter
     * is held, which onGroupOptionsRequested treats as no workspace filter and loadFilterList
     * replaces with "1".
     */
    private String getSelectedWorkspaceIds() {
        if (customFilterIds != null) {
            return FilterIdFormatter.toWorkspaceIds(customFilterIds);
        }
        return null;
    }

    /**
     * Stores the required fields before the result is applied, so an edit form opened afterwards
     * receives them.
     */
    private FormResult setFormResult(FormResult result) {
        formFilters = result.getRequiredFields();
        return result;
    }

    /**
     * Only failed ids present in selectedTickets are listed, as the tickets it holds: they were
     * taken from ticketsById when the close began, and a reload since (a bulk move's) clears that.
     * successCount subtracts both kinds of failure: 5 selected with 2 failed and 1 business-rule
     * failure gives 2.
     */
    private void showCloseFailures(List failedIds, int brFailureCount, Map selectedTickets, String message) {
        if (view != null) {
            List failedTickets = new ArrayList();
            for (String id : (List<String>) failedIds) {
                if (selectedTickets.containsKey(id)) {
                    failedTickets.add(selectedTickets.get(id));
                }
            }
            if (failedTickets.size() > 0) {
                int successCount = selectedTickets.size() - (failedIds.size() + brFailureCount);
                view.showCloseFailures(message, successCount, failedTickets);
            }
        }
    }

    /**
     * Groups failures by error code into MoveErrorItems, with the tickets taken from ticketsById.
     * Only a code with at least one failed id in the selection makes an item, and then every
     * failed id of that code counts. For 5 selected, code A failing 2 and code B failing 1 give
     * failedCount 3 and successCount 2. If no code matches, both stay 0.
     */
    private void showMoveErrors(Map selectedTickets, List errors) {
        if (view != null) {
            List errorItems = new ArrayList();
            int successCount = 0;
            int failedCount = 0;
            for (MoveError moveError : (List<MoveError>) errors) {
                List failedTickets = new ArrayList();
                List failedIds = moveError.getFailedTicketIDs().stream().map(String::valueOf).collect(Collectors.toList());
                for (String id : (List<String>) failedIds) {
                    if (selectedTickets.containsKey(id)) {
                        failedTickets.add(ticketsById.get(id));
                    }
                }
                if (!failedTickets.isEmpty()) {
                    int size = selectedTickets.size();
                    failedCount += failedIds.size();
                    successCount = size - failedCount;
                    errorItems.add(new MoveErrorItem(getMoveErrorMessage(moveError.getCode()), failedTickets));
                }
            }
            view.showMoveErrors(
                String.format(context.getString(R.string.tkt_move_failed_title),
                        Localizer.INSTANCE.localize(context.getString(R.string.common_ticket))),
                successCount, failedCount, errorItems);
        }
    }

    /**
     * departmentFilter always takes the saved id and is named personal tickets by default. Only
     * users who can see all department tickets get the saved name (when the id is not "0") and
     * have the department name shown.
     */
    private void loadDepartmentFilter() {
        if (view != null) {
            TicketFilter savedDepartmentFilter = ticketPortalInteractor.getSavedOrDefaultDepartmentFilter(portal);
            departmentFilter = new AssetFilter(context.getString(R.string.tkt_personal_tickets), savedDepartmentFilter.getId(), -1);
            if (canSeeAllDepartmentTickets) {
                if (!"0".equals(savedDepartmentFilter.getId())) {
                    departmentFilter = new AssetFilter(savedDepartmentFilter.getName(), savedDepartmentFilter.getId(), -1);
                }
                showDepartmentName(departmentFilter.getName());
            }
        }
    }

    /**
     * Bulk actions are enabled only on the agent portal outside the archived filter.
     */
    private void updateBulkActionState() {
        if (view != null) {
            if (portal == Portal.AGENT_PORTAL && !isArchivedFilter()) {
                view.enableBulkActions();
            } else {
                view.disableBulkActions();
            }
        }
    }

    /**
     * Fills a missing or nameless filter from the saved or default one, and a missing sort from
     * the saved "orderBy,orderType" string, then refreshes the filter header and the sort display.
     * A sort already set, for example by onSortChanged, is kept.
     */
    private void initFilterAndSort() {
        if (currentFilter == null || StringUtils.isEmpty(currentFilter.getName())) {
            currentFilter = getCurrentFilter();
        }
        if (sortOrderBy == null || StringUtils.isEmpty(sortOrderBy.getValue())) {
            // The saved sort is stored as "orderBy,orderType".
            String[] sortParts = ticketPortalInteractor.getSavedOrDefaultSortFilter(portal).split(",");
            // The saved string must contain a comma, as the strings written by
            // applyFilterSelection and onSortChanged do.
            sortOrderBy = TicketSortOrderBy.Companion.getTicketFilterSortBy(sortParts[0]);
            sortOrderType = TicketSortOrderType.Companion.getTicketFilterSortOrder(sortParts[1]);
        }
        updateFilterActions();
        showSortOrder(sortOrderBy);
    }

    /**
     * Null-safe, and true only for the archived_tickets id.
     */
    private boolean isArchivedFilter() {
        return currentFilter != null && "archived_tickets".equals(currentFilter.getId());
    }

    /**
     * Custom filter path. ticketListRepository builds the agent list param from filter, sort,
     * custom ids and page, the agent use case runs on it, and each ticket is cached and mapped
     * before showPage.
     */
    private void loadCustomFilterTickets(
        String selectedFilterId,
        List customFilterIds,
        TicketSortOrderBy sortOrderBy,
        TicketSortOrderType sortOrderType,
        int position
    ) {
        if (view != null) {
            TicketListRepository.Params params = new TicketListRepository.Params(
                selectedFilterId, sortOrderBy, sortOrderType, customFilterIds, position);
            listDisposable = UseCaseRunner.runRx(ticketListRepository, params)
                .k(param -> fetchAgentTickets((GetAgentTicketListParam) param))
                .z()
                .y(tickets -> (List) tickets)
                .B(ticket -> cacheAndLoadTicket((Ticket) ticket))
                .P()
                .d(SchedulerTransformers.single())
                .v(
                    tickets -> showPage((List) tickets),
                    err -> handleLoadPageError((Throwable) err)
                );
            disposables.c(listDisposable);
        }
    }

    /**
     * Setup after the filter supplied at construction is persisted. Filter and sort come first so
     * currentFilter is set, and the paginator must exist before resetPaging can request page 1.
     */
    private void onSelectedFilterSaved() {
        initFilterAndSort();
        initPaging();
        updateBulkActionState();
        loadBulkActionList();
        updateBannerState();
        resetPaging();
    }

    /**
     * Standard agent list for the filter, sort and page, caching each ticket before showPage and
     * routing failures to handleLoadPageError.
     */
    private void fetchAgentTicketsFor(String selectedFilterId, int position, TicketSortOrderBy sortOrderBy, TicketSortOrderType sortOrderType) {
        if (view != null) {
            GetAgentTicketListParam param = new GetAgentTicketListParam(selectedFilterId, sortOrderBy, sortOrderType, "", position);
            listDisposable = UseCaseExtensionKt.invokeRX(v1Bridge, param)
                .z()
                .y(tickets -> (List) tickets)
                .B(ticket -> cacheAndSaveTicket((Ticket) ticket))
                .P()
                .d(SchedulerTransformers.single())
                .v(
                    tickets -> showPage((List) tickets),
                    err -> handleLoadPageError((Throwable) err)
                );
            disposables.c(listDisposable);
        }
    }

    /**
     * Requester list for filter, sort, department and page, with the same caching and error
     * handling as the agent paths.
     */
    private void loadRequesterTickets(
        String filterVal,
        int pageNum,
        TicketSortOrderBy sortBy,
        TicketSortOrderType sortType,
        String departmentId
    ) {
        if (view != null) {
            GetRequesterTicketListParam requesterTicketListParam =
                new GetRequesterTicketListParam(filterVal, sortBy, sortType, departmentId, pageNum);
            listDisposable =
                UseCaseExtensionKt.invokeRX(requesterTicketListV1BridgeUseCase, requesterTicketListParam)
                    .z()
                    .y(tickets -> (List) tickets)
                    .B(ticket -> cacheRequesterTicket((Ticket) ticket))
                    .P()
                    .d(SchedulerTransformers.single())
                    .v(
                        tickets -> showPage((List) tickets),
                        err -> handleLoadPageError((Throwable) err)
                    );
            disposables.c(listDisposable);
        }
    }

    /**
     * Restore path used when no filter was supplied. A non-empty saved custom list reactivates the
     * custom filter and tells the view, and an empty one leaves the standard list. Paging is then
     * set up and page 1 requested.
     */
    private void onCustomFiltersLoaded(TicketListView listView, List customFilters) {
        initFilterAndSort();
        if (!customFilters.isEmpty()) {
            customFilterIds = customFilters;
            customFilterActive = true;
            listView.setCustomFilterApplied(true, currentFilter.getName());
        }
        initPaging();
        updateBulkActionState();
        loadBulkActionList();
        updateBannerState();
        resetPaging();
    }

    /**
     * Replaces any running department request. Departments become Filters and are mapped by
     * departmentMapper for the picker.
     */
    private void fetchDepartmentFilters() {
        if (view != null) {
            view.showProgress();
            if (userId != null) {
                if (departmentDisposable != null) {
                    departmentDisposable.dispose();
                }
                departmentDisposable = TicketSupportPortalInteractorExtensionKt.getDepartmentFiltersForRequesterRX(ticketSupportPortalInteractor)
                    .p(departments -> buildDepartmentFilters((List) departments))
                    .k(filters -> departmentMapper.map((List) filters))
                    .d(SchedulerTransformers.single())
                    .v(
                        filters -> onDepartmentFiltersLoaded((List) filters),
                        err -> handleDepartmentFiltersError((Throwable) err)
                    );
                disposables.c(departmentDisposable);
            }
        }
    }

    /**
     * Saves the request under its own filter id, while saveFilterAsNew passes no id.
     */
    private SingleSource saveFilter(FilterSaveRequest request) {
        return TicketFlutterInteractorExtensionsKt.saveFilterRx(filterRepositoryHybrid, request.getFilterId(), request);
    }

    private void showDepartmentName(String departmentName) {
        if (view != null) {
            view.showDepartmentName(departmentName);
        }
    }

    private SingleSource saveFilterAsNew(FilterSaveRequest request) {
        return TicketFlutterInteractorExtensionsKt.saveAsFilterRx(filterRepositoryHybrid, request);
    }

    /**
     * Runs clearFilterUseCase, and the selection passed in is what saveFilterAs later receives for
     * onFilterSavedAs.
     */
    private SingleSource clearFilterList(FilterSelection selection) {
        return NonFailableUseCaseExtensionKt.invokeRXCompletable(clearFilterUseCase, Unit.INSTANCE).c(w_2.o(selection));
    }

    /**
     * Makes selectedItem current and drops any custom filter, so the next load uses the standard
     * agent list. It then refreshes header, banner and list, and fetches the bulk actions again.
     */
    private void onFilterApplied(AssetFilter selectedItem) {
        this.currentFilter = selectedItem;
        customFilterActive = false;
        customFilterIds = null;
        view.setCustomFilterApplied(false, selectedItem.getName());
        updateFilterActions();
        updateBannerState();
        resetPaging();
        updateBulkActionState();
        loadBulkActionList();
    }

    /**
     * A null response means the detail fetch failed, and the filter is applied as non-advanced
     * with no workspace. Otherwise the advanced flag and workspace are passed on, and a non-null
     * orderBy replaces the sort field while the sort type stays as it was.
     */
    private void applyFilterDetail(TicketFilterDetailResponse response, AssetFilter selectedItem) {
        boolean advanced;
        Long workspaceId;
        if (response != null) {
            advanced = response.getAdvanced();
            workspaceId = response.getWorkspaceId();
            if (response.getOrderBy() != null) {
                sortOrderBy = TicketSortOrderBy.Companion.getTicketFilterSortBy(response.getOrderBy());
                showSortOrder(sortOrderBy);
            }
        } else {
            advanced = false;
            workspaceId = null;
        }
        applyFilterSelection(selectedItem, advanced, workspaceId);
    }

    /**
     * Creates a new paginator and sends each page number it emits to loadPage, and errors are only
     * logged. It must run before resetPaging can start a load.
     */
    private void initPaging() {
        paginator = a_2.V();
        c_2 disposable = paginator.I(SchedulerTransformers.observable())
            .L(
                page -> loadPage((Integer) page),
                err -> Logger.logError(TAG, (Throwable) err)
            );
        disposables.c(disposable);
    }

    private void setBulkActions(BulkActions bulkActions) {
        this.bulkActions = bulkActions;
    }

    /**
     * Fetches the agent-group relations and keeps the agents of groupId for the picker.
     */
    private void loadResponderGroups(String groupId, RowItem ticket, int position) {
        if (view != null) {
            view.showProgress();
            c_2 disposable = UseCaseExtensionKt.invokeRX(agentsGroupsRelationUseCase,
                    new AgentsGroupsRelationUseCase.AgentsGroupsRelationUseCaseParams())
                .p(model -> TicketListHelper.getAgentsForGroup((AgentsGroupsRelationModel) model, groupId))
                .d(SchedulerTransformers.single())
                .v(
                    agents -> onResponderGroupsLoaded((List) agents, ticket, position),
                    err -> handleResponderGroupsError((Throwable) err)
                );
            disposables.c(disposable);
        }
    }

    /**
     * Display ids of the selected rows, in the map's value order.
     */
    private static List toListOfIds(Map selectedTickets) {
        List selectedTicketList = new ArrayList();
        for (Object ticket : selectedTickets.values())
            selectedTicketList.add(((RowItem) ticket).getDisplayId());
        return selectedTicketList;
    }

    /**
     * Called from attachView, and only a failure reaches the user, as a message.
     */
    private void refreshFilterList() {
        // Fetches the filter list and ignores the result.
        c_2 disposable = ticketPortalInteractor.getFilterList(portal).n()
            .f(SchedulerTransformers.completable())
            .t(() -> {}, err -> showErrorMessage((Throwable) err));
        disposables.c(disposable);
    }

    /**
     * Fetches the portal's bulk actions and stores the mapped set for getBulkActions.
     */
    private void loadBulkActionList() {
        w_2 bulkActionsRequest = (w_2) ticketPortalInteractor.fetchBulkActions(portal);
        c_2 disposable = bulkActionsRequest
            .k(actions -> bulkActionMapper.map((Set) actions))
            .d(SchedulerTransformers.single())
            .v(
                actions -> setBulkActions((BulkActions) actions),
                err -> showErrorMessage((Throwable) err)
            );
        disposables.c(disposable);
    }

    private void handleTicketDetailsError(Throwable err) {
        if (view != null) {
            showError(err, ErrorDisplayType.Message);
        }
    }

    /**
     * Responder choices, from cached form options under the v2 flag or the create form's
     * responder_id field otherwise.
     */
    private List getAgentOptions() {
        List options;
        if (FeatureFlags.INSTANCE.isEnabled(FeatureFlag.TICKET_LIST_QUICK_ACTION_FORM_API_V2)) {
            options = getCachedFormOptions("responder_id");
        } else {
            options = getFormFieldOptions("responder_id");
        }
        return options;
    }

    private void setFormOptions(List formOptions) {
        this.formOptions = formOptions;
    }

    /**
     * Opens the edit form for the row on the agent portal, with the status the user picked and the
     * required fields from the last status result. Type and workspace come from the cached Ticket,
     * and without one the type falls back to INCIDENT and the workspace to null.
     */
    private void showTicketDetails(TicketDetailsWithFormFields details, RowItem rowItem, AssetFilter assetFilter) {
        if (view != null) {
            List<TicketAgentFormField> formFields = details.getFormFields();
            Ticket ticket = (Ticket) ticketsById.get(rowItem.getDisplayId());
            TicketType defaultType = TicketType.INCIDENT;
            List<String> tags = details.getTicketDetails().getTags();
            String approvalStatus = details.getTicketDetails().getApprovalStatus() != null
                    ? String.valueOf(details.getTicketDetails().getApprovalStatus().getValue()) : null;
            // The workspace id is parsed as a long, so a non-numeric value throws.
            Long workspaceId = ticket != null && ticket.getWorkspaceId() != null
                    ? Long.valueOf(Long.parseLong(ticket.getWorkspaceId())) : null;
            TicketType ticketType = ticket != null ? ticket.getTicketType() : defaultType;
            view.openTicketEditForm(rowItem.getDisplayId(), Portal.AGENT_PORTAL, null, rowItem.getSubject(), tags,
                    ticketType, formFields, assetFilter.getId(), false, approvalStatus, formFilters, workspaceId);
        }
    }

    /**
     * The first group has an empty title. It holds self-assign, when the user may edit ticket
     * properties in the ticket's workspace, and a no-agent option whose id is null. Self-assign is
     * removed from agents so it is not listed twice. This changes the caller's list.
     */
    private List buildResponderGroups(List agents, String workspaceId) {
        List groups = new ArrayList();
        List topOptions = new ArrayList();
        if (userInteractor.canEditTicketProperties(workspaceId)) {
            AssetFilter selfAssign = new AssetFilter(context.getString(R.string.self_assign), userInteractor.getUserId());
            topOptions.add(selfAssign);
            if (agents.contains(selfAssign)) {
                agents.remove(selfAssign);
            }
        }
        topOptions.add(new AssetFilter(Localizer.INSTANCE.localize(context.getString(R.string.tkt_no_agent)), null));
        groups.add(new ResponderGroup("", topOptions));
        groups.add(new ResponderGroup(Localizer.INSTANCE.localize(context.getString(R.string.tkt_agents)), agents));
        return groups;
    }

    /**
     * Unread announcements for the view, and a failure is only logged.
     */
    private void loadAnnouncements() {
        if (view != null) {
            c_2 disposable = announcementInteractor.getUnreadAnnouncementsList()
                .d(SchedulerTransformers.single())
                .v(
                    announcements -> showAnnouncements((List) announcements),
                    err -> handleAnnouncementsError((Throwable) err)
                );
            disposables.c(disposable);
        }
    }

    /**
     * Maps the action to its use case, with display ids parsed as longs. DELETE_FOREVER also
     * passes false. CLOSE, MERGE, MOVE and other types are not handled here and yield an
     * UnsupportedOperationError, which reaches handleBulkActionError.
     */
    private b_2 buildBulkCompletable(QuickAction2.BulkActionType action, List<String> ids) {
        List ticketIds = (List) ids.stream().map(Long::parseLong).collect(Collectors.toList());
        switch (action) {
            case DELETE: {
                DeleteTicketsUseCase.Param param = new DeleteTicketsUseCase.Param(ticketIds);
                return UseCaseExtensionKt.invokeRXCompletable(deleteTicketsUseCase, param);
            }
            case DELETE_FOREVER: {
                DeleteForeverTicketsUseCase.Param param = new DeleteForeverTicketsUseCase.Param(ticketIds, false);
                return UseCaseExtensionKt.invokeRXCompletable(deleteForeverTicketsUseCase, param);
            }
            case PICK_UP: {
                PickUpTicketsUseCase.Param param = new PickUpTicketsUseCase.Param(ticketIds);
                return UseCaseExtensionKt.invokeRXCompletable(pickUpTicketsUseCase, param);
            }
            case RESTORE: {
                RestoreTicketsUseCase.Param param = new RestoreTicketsUseCase.Param(ticketIds);
                return UseCaseExtensionKt.invokeRXCompletable(unDeleteTicketsUseCase, param);
            }
            case SPAM: {
                SpamTicketsUseCase.Param param = new SpamTicketsUseCase.Param(ticketIds);
                return UseCaseExtensionKt.invokeRXCompletable(spamTicketsUseCase, param);
            }
            case UNSPAM: {
                UnSpamTicketsUseCase.Param param = new UnSpamTicketsUseCase.Param(ticketIds);
                return UseCaseExtensionKt.invokeRXCompletable(unSpamTicketsUseCase, param);
            }
            default:
                return b_2.l(new UnsupportedOperationError("Operation not supported by presenter " + action));
        }
    }

    private void handleAnnouncementsError(Throwable err) {
        if (view != null) {
            Logger.logError(TAG, err);
        }
    }

    private void handleDepartmentFiltersError(Throwable err) {
        if (view != null) {
            view.hideProgress();
            showError(err, ErrorDisplayType.Message);
        }
    }

    /**
     * Shows the full unread list, then the subset the interactor reports as unseen.
     */
    private void showAnnouncements(List announcements) {
        if (view != null) {
            view.showAnnouncements(announcements);
            List<AnnouncementListItem> unseenAnnouncementsFromTheList =
                announcementInteractor.getUnseenAnnouncementsFromTheList(announcements);
            view.showUnseenAnnouncements(unseenAnnouncementsFromTheList);
        }
    }

    private void onDepartmentFiltersLoaded(List filters) {
        if (view != null) {
            view.hideProgress();
            view.showDepartmentFilters(filters);
        }
    }

    /**
     * Only pick-up, delete-forever and close reload the list. The other actions leave the view as
     * it was after onBulkActionRequested.
     */
    private void showBulkActionSuccess(QuickAction2.BulkActionType action, int count) {
        if (view != null) {
            view.showMessage(getBulkActionSuccessMessage(action, count));
            if (action == QuickAction2.BulkActionType.PICK_UP
                    || action == QuickAction2.BulkActionType.DELETE_FOREVER
                    || action == QuickAction2.BulkActionType.CLOSE) {
                resetPaging();
            }
            trackBulkAction(action);
        }
    }

    /**
     * Does nothing when the user cannot edit ticket properties in the ticket's workspace (a
     * privilege of the workspace, not of the group). Locally built options are shown
     * unless ESM is enabled, the user has more than one workspace, and the ticket has a group. In
     * that case the group's agents are loaded first.
     */
    @Override
    public void onResponderOptionsRequested(int position) {
        if (view != null) {
            RowItem ticket = (RowItem) ticketItems.get(position);
            String groupId = ticket.getGroupId();
            if (userInteractor.canEditTicketProperties(ticket.getWorkspaceId())) {
                List options = getResponderOptions(ticket.getWorkspaceId());
                if (!userInteractor.isESMEnabled() || userInteractor.hasSingleWorkspace() || !StringUtils.isNotEmpty(groupId)) {
                    showResponderOptions(options, ticket, position);
                } else {
                    loadResponderGroups(groupId, ticket, position);
                }
            }
        }
    }

    /**
     * The custom filter ids, or null while none are held.
     */
    @Override
    public List getSelectedFilterIds() {
        return customFilterIds;
    }

    /**
     * Entry point for bulk actions. Delete, spam, delete-forever and close ask for confirmation
     * first, and the three plural messages are formatted with the selection size, so 5 rows read
     * with 5. Merge and move have their own flows. Pick-up, restore, unspam and any other type run
     * at once through performBulkAction.
     */
    @Override
    public void onBulkActionRequested(QuickAction2.BulkActionType action, Map selectedTickets) {
        if (view != null) {
            if (action == QuickAction2.BulkActionType.DELETE ||
                action == QuickAction2.BulkActionType.SPAM ||
                action == QuickAction2.BulkActionType.UNSPAM ||
                action == QuickAction2.BulkActionType.RESTORE ||
                action == QuickAction2.BulkActionType.DELETE_FOREVER) {
                view.removeTickets(selectedTickets);
            }
            if (action == QuickAction2.BulkActionType.DELETE) {
                String deleteMessage = Localizer.INSTANCE.localize(
                        context.getResources().getQuantityString(R.plurals.delete_ticket_confirmation, selectedTickets.size(), selectedTickets.size())
                );
                view.showBulkActionConfirmation(deleteMessage, action, selectedTickets);
            } else {
                if (action == QuickAction2.BulkActionType.SPAM) {
                    String spamMessage = Localizer.INSTANCE.localize(
                            context.getResources().getQuantityString(R.plurals.marked_as_spam_confirmation, selectedTickets.size(), selectedTickets.size())
                    );
                    view.showBulkActionConfirmation(spamMessage, action, selectedTickets);
                } else if (action == QuickAction2.BulkActionType.CLOSE) {
                    view.showCloseConfirmation(selectedTickets);
                } else if (action == QuickAction2.BulkActionType.MERGE) {
                    handleMergeTickets(selectedTickets);
                } else if (action == QuickAction2.BulkActionType.DELETE_FOREVER) {
                    String deleteForeverMessage = Localizer.INSTANCE.localize(
                            context.getResources().getQuantityString(R.plurals.delete_forever_ticket_confirmation, selectedTickets.size(), selectedTickets.size())
                    );
                    view.showBulkActionConfirmation(deleteForeverMessage, action, selectedTickets);
                } else if (action == QuickAction2.BulkActionType.MOVE) {
                    handleMoveTickets(selectedTickets);
                } else {
                    performBulkAction(action, selectedTickets);
                }
            }
        }
    }

    /**
     * Group choices the picker uses when workspace-scoped groups are not loaded.
     */
    public List getAgentGroupOptionsPublic() {
        return getGroupOptions();
    }

    /**
     * An expanded state shows the control as expanded, a collapsed state hides it, and the state
     * is applied to the rows either way.
     */
    @Override
    public void onExpandCollapseChanged(ExpandState state) {
        if (view != null) {
            if (state.isExpanded()) {
                view.showExpandCollapse(true);
            } else {
                view.hideExpandCollapse();
            }
            view.applyExpandState(state);
        }
    }

    @Override
    public Portal getPortal() {
        return portal;
    }

    /**
     * Asks for pageIndex, the page after the last non-empty one. The paginator must already exist
     * through initPaging.
     */
    @Override
    public void onLoadNextPage() {
        if (view != null) {
            paginator.d(pageIndex);
        }
    }

    @Override
    public void onDisplayIdChanged() {
        if (view != null) {
            view.showHybridOption(userInteractor.isHybridWeb());
        }
    }

    @Override
    public void onFooterShown() {
        if (view != null) {
            view.showFooter();
        }
    }

    /**
     * Sends the selected display ids to the action's request. The count passed on success is the
     * size of the selection.
     */
    @Override
    public void performBulkAction(QuickAction2.BulkActionType action, Map selectedTickets) {
        c_2 disposable = collectDisplayIds(selectedTickets)
            .l(ids -> buildBulkCompletable(action, (List) ids))
            .f(SchedulerTransformers.completable())
            .t(
                () -> showBulkActionSuccess(action, selectedTickets.size()),
                err -> handleBulkActionError(action, selectedTickets, (Throwable) err)
            );
        disposables.c(disposable);
    }

    /**
     * Puts the selected rows back in the view, undoing the removal in onBulkActionRequested.
     */
    @Override
    public void onBulkActionResult(QuickAction2.BulkActionType action, Map selectedTickets) {
        if (view != null) {
            view.restoreTickets(selectedTickets);
        }
    }

    /**
     * With ESM on and custom-filter workspaces present, only groups of those workspaces are
     * loaded, and the workspace ids go with the picker. Otherwise the form's group options are
     * shown with no workspaces.
     */
    @Override
    public void onGroupOptionsRequested(AssetFilter selectedItem) {
        if (view != null) {
            String workspaceIds = getSelectedWorkspaceIds();
            if (userInteractor.isESMEnabled() && StringUtils.isNotEmpty(workspaceIds)) {
                view.showGroupProgress();
                c_2 disposable = UseCaseExtensionKt.invokeRX(agentsGroupsRelationUseCase,
                        new AgentsGroupsRelationUseCase.AgentsGroupsRelationUseCaseParams())
                    .p(model -> TicketListHelper.getGroupsForWorkspaces((AgentsGroupsRelationModel) model, workspaceIds))
                    .d(SchedulerTransformers.single())
                    .v(
                        groups -> onGroupOptionsLoaded((List) groups, selectedItem, workspaceIds),
                        err -> handleGroupOptionsError((Throwable) err)
                    );
                disposables.c(disposable);
            } else {
                view.showGroupPicker(getAgentGroupOptionsPublic(), selectedItem, null);
            }
        }
    }

    /**
     * Nothing happens when the chosen name equals the row's priority. Ticket and priority ids are
     * parsed as longs, and the row object is kept for the position check in
     * applyQuickActionResult.
     */
    @Override
    public void onPriorityChangedRequested(AssetFilter selectedItem, int position) {
        if (view != null) {
            RowItem ticket = (RowItem) ticketItems.get(position);
            if (!selectedItem.getName().equals(ticket.getPriority())) {
                view.showProgress();
                QuickActionPriorityUseCase.Param param = new QuickActionPriorityUseCase.Param(
                    Long.parseLong(ticket.getDisplayId()), Long.parseLong(selectedItem.getId()));
                c_2 disposable = UseCaseExtensionKt.invokeRXCompletable(quickActionPriorityUseCase, param)
                    .f(SchedulerTransformers.completable())
                    .t(
                        () -> onPriorityChanged(selectedItem, position, ticket),
                        err -> handleQuickActionError((Throwable) err)
                    );
                disposables.c(disposable);
            }
        }
    }

    /**
     * Only the support-portal banner has an action.
     */
    @Override
    public void onBannerAction(BannerType bannerType) {
        if (view != null && bannerType == BannerType.SUPPORT_PORTAL_BANNER) {
            view.openSupportPortal();
        }
    }

    /**
     * Nothing happens when the chosen name equals the row's status. Through createSuccessResult
     * and mapStatusError, success and QuickActionError failures both continue as a FormResult, so
     * business-rule and required-field outcomes reach applyStatusResult, while other errors reach
     * handleStatusUpdateError.
     */
    @Override
    public void onStatusChangeRequested(AssetFilter selectedItem, int position) {
        if (view != null && !selectedItem.getName().equals(((RowItem) ticketItems.get(position)).getStatus())) {
            view.showProgress();
            RowItem ticket = (RowItem) ticketItems.get(position);
            QuickActionStatusUseCase.Param param = new QuickActionStatusUseCase.Param(
                Long.parseLong(ticket.getDisplayId()), Long.parseLong(selectedItem.getId()));
            c_2 disposable = UseCaseExtensionKt.invokeRX(quickActionStatusUseCase, param)
                .p(unit -> createSuccessResult((kotlin.Unit) unit))
                .r(error -> mapStatusError((Throwable) error))
                .p(formResult -> setFormResult((FormResult) formResult))
                .d(SchedulerTransformers.single())
                .v(
                    result -> applyStatusResult("status", selectedItem, position,
                            context.getString(R.string.tkt_status_update_success), (FormResult) result, ticket),
                    error -> handleStatusUpdateError((Throwable) error)
                );
            disposables.c(disposable);
        }
    }

    /**
     * DESCENDING until a sort type is known.
     */
    public TicketSortOrderType getSortOrderType() {
        return sortOrderType == null ? TicketSortOrderType.DESCENDING : sortOrderType;
    }

    @Override
    public void loadDepartmentFilters() {
        fetchDepartmentFilters();
    }

    /**
     * A non-null list makes this a custom-filter change: the ids are stored, marked active and
     * persisted, reloading on success. Otherwise, when both sort values are given, they are stored
     * and persisted as "orderBy,orderType", reloading on success. In every case resetPaging also
     * runs at once, before either save finishes.
     */
    @Override
    public void onSortChanged(List sortOrderList, TicketSortOrderBy sortOrderBy, TicketSortOrderType sortOrderType) {
        if (sortOrderList != null) {
            customFilterIds = sortOrderList;
            customFilterActive = true;
            view.setCustomFilterApplied(true, currentFilter.getName());
            c_2 disposable = ticketPortalInteractor.setSelectedCustomFilter(portal, sortOrderList)
                .f(SchedulerTransformers.completable())
                .t(
                    this::resetPaging,
                    err -> showErrorMessage((Throwable) err)
                );
            disposables.c(disposable);
        } else if (sortOrderBy != null && sortOrderType != null) {
            this.sortOrderBy = sortOrderBy;
            this.sortOrderType = sortOrderType;
            c_2 disposable = ticketPortalInteractor.setSelectedSortFilter(portal,
                    String.format("%s,%s", sortOrderBy.getValue(), sortOrderType.getValue()))
                .f(SchedulerTransformers.completable())
                .t(
                    () -> resetPaging(),
                    err -> showErrorMessage((Throwable) err)
                );
            disposables.c(disposable);
        }
        resetPaging();
    }

    /**
     * A non-null currentFilter from the constructor takes the persist-then-load path. Without one,
     * saved custom filters are restored, and paging, bulk actions and the banner are set up at
     * once. The steps after the branch run on both paths, with announcements only for agents whose
     * home page setting is the ticket list.
     */
    @Override
    public void attachView(TicketListView listView) {
        super.attachView(listView);
        if (currentFilter != null) {
            c_2 disposable = ticketPortalInteractor.setSelectedFilter(portal, currentFilter.getId())
                .f(SchedulerTransformers.completable())
                .t(
                    () -> onSelectedFilterSaved(),
                    err -> showErrorMessage((Throwable) err)
                );
            disposables.c(disposable);
        } else {
            c_2 disposable = ticketPortalInteractor.getSavedCustomFilter(portal)
                .f(err -> Logger.logError("Error in getting saved filters", (Throwable) err))
                .t(new ArrayList<>())
                .d(SchedulerTransformers.single())
                .v(
                    customFilters -> onCustomFiltersLoaded(listView, (List) customFilters),
                    err -> showErrorMessage((Throwable) err)
                );
            disposables.c(disposable);
            initPaging();
            loadBulkActionList();
            updateBannerState();
        }
        if (userInteractor.getUser().getUserType() == User.UserType.AGENT &&
            settingsInteractor.getHomePageSetting() == SettingsDomainConstants.HomePage.TICKET) {
            loadAnnouncements();
        }
        // Sets departmentFilter, which loadPage reads for non-agent users.
        loadDepartmentFilter();
        updateHybridMode();
        updateBulkActionState();
        // Starts loading the options that the quick-action pickers need.
        checkCreateForm();
        refreshFilterList();
    }

    @Override
    public void showRefreshing(boolean refreshed) {
        if (view != null && refreshed) {
            view.showMessage(context.getString(R.string.tkt_refreshing));
            resetPaging();
        }
    }

    /**
     * Completes a move begun by handleMoveTickets, and does nothing without a view, a target or a
     * stored selection. The map for error reports holds the cached tickets of the selection keyed
     * by display id and skips ids no longer cached. The request itself sends every stored id with
     * the target's workspace, group and agent.
     */
    @Override
    public void moveTicketsToWorkspace(ChangeReference target) {
        if (view != null && target != null && selectedTicketIds != null) {
            view.showMoveProgress();
            Map selectedTickets = new HashMap();
            for (Long ticketId : (List<Long>) selectedTicketIds) {
                String displayId = ticketId.toString();
                if (ticketsById.get(displayId) != null) {
                    selectedTickets.put(displayId, ticketsById.get(displayId));
                }
            }
            MoveTicketWorkspaceUseCase.Param param = new MoveTicketWorkspaceUseCase.Param(
                selectedTicketIds, target.getWorkspaceId(), target.getGroupId(), target.getAgentId());
            c_2 disposable = UseCaseExtensionKt.invokeRX(moveTicketWorkspaceUseCase, param)
                .d(SchedulerTransformers.single())
                .v(
                    unit -> onTicketsMoved(),
                    err -> handleMoveError((Throwable) err, selectedTickets)
                );
            disposables.c(disposable);
        }
    }

    @Override
    public void showFilters(List filters) {
        if (view != null) {
            view.showCustomFilters(filters);
        }
    }

    /**
     * Updates the department and its shown name at once, then persists it as a non-default,
     * non-advanced filter and reloads after the save.
     */
    @Override
    public void selectDepartment(AssetFilter value) {
        if (view != null) {
            departmentFilter = value;
            showDepartmentName(value.getName());
            c_2 disposable = ticketPortalInteractor.setSelectedDepartmentFilter(
                    portal,
                    new TicketFilter(value.getId(), value.getName(), false, false, null)
                )
                .f(SchedulerTransformers.completable())
                .t(() -> resetPaging(), err -> showErrorMessage((Throwable) err));
            disposables.c(disposable);
        }
    }

    /**
     * Fetches the all-tickets filter and selects it like any user choice.
     */
    @Override
    public void loadAllTicketsFilter() {
        c_2 disposable = ticketPortalInteractor.getAllTicketsFilter(portal)
            .d(SchedulerTransformers.single())
            .p(filter -> toSelectedFilter((TicketFilter) filter))
            .v(filter -> selectFilter((AssetFilter) filter), err -> showErrorMessage((Throwable) err));
        disposables.c(disposable);
    }

    /**
     * The list passed in is not read, and any change reloads from page 1.
     */
    @Override
    public void onTicketsChanged(List tickets) {
        if (view != null) {
            resetPaging();
        }
    }

    /**
     * Opens the status picker only when the user may edit ticket properties in the ticket's
     * workspace, marking the current status. String.matches reads the current status as a regular
     * expression that must match the whole option name.
     */
    @Override
    public void onStatusFilterOpened(int position) {
        if (view != null) {
            RowItem ticket = (RowItem) ticketItems.get(position);
            if (userInteractor.canEditTicketProperties(ticket.getWorkspaceId())) {
                String oldStatus = ticket.getStatus();
                List options = getStatusOptions();
                Iterator it = options.iterator();
                while (it.hasNext()) {
                    AssetFilter option = (AssetFilter) it.next();
                    if (option.getName().matches(oldStatus)) {
                        option.setSelected(true);
                    } else {
                        option.setSelected(false);
                    }
                }
                view.showStatusPicker(context.getString(R.string.tkt_quick_status), options, position);
            }
        }
    }

    /**
     * Collects the cached Tickets of the selection, keyed by display id, for
     * handleCloseTicketsError, leaving out rows no longer cached. The close request itself gets
     * every selected display id parsed to a long.
     */
    @Override
    public void closeTickets(Map selectedTickets) {
        Map ticketsToClose = new HashMap();
        for (RowItem row : (Collection<RowItem>) selectedTickets.values()) {
            String displayId = row.getDisplayId();
            if (ticketsById.get(displayId) != null) {
                ticketsToClose.put(displayId, ticketsById.get(displayId));
            }
        }
        c_2 disposable = collectDisplayIds(selectedTickets)
            .p(ids -> toLongIds((List) ids))
            .l(ids -> buildCloseCompletable((List) ids))
            .f(SchedulerTransformers.completable())
            .t(
                () -> showBulkActionSuccess(QuickAction2.BulkActionType.CLOSE, selectedTickets.size()),
                err -> handleCloseTicketsError((Throwable) err, ticketsToClose)
            );
        disposables.c(disposable);
    }

    /**
     * Saves the current filter under a new name with the current sort, sharing choice, save type,
     * user and custom ids. The filter list is then cleared and the result selected in
     * onFilterSavedAs.
     */
    @Override
    public void saveFilterAs(String folderName, FilterType filterSaveType, AssetFilter folderSharedWithAll, String memberOfOrCurrentWorkSpaces) {
        if (view != null) {
            view.showProgress();
            // With ESM on and no workspace given, a single-workspace user gets the primary
            // workspace id and anyone else "1". Otherwise the given value is used unchanged.
            String workspaceId = StringUtils.isNullOrEmpty(memberOfOrCurrentWorkSpaces) && isESMEnabled()
                ? userInteractor.hasSingleWorkspace() ? userInteractor.getPrimaryWorkspace().getId() : "1"
                : memberOfOrCurrentWorkSpaces;
            TicketFilterRepository.TicketListParams params = new TicketFilterRepository.TicketListParams(
                currentFilter.getId(),
                folderName,
                getSortOrderBy(),
                getSortOrderType(),
                folderSharedWithAll.getId(),
                userId,
                filterSaveType,
                workspaceId,
                customFilterIds
            );
            c_2 disposable = UseCaseRunner.runRx(filterRepository, params)
                .k(request -> saveFilterAsNew((FilterSaveRequest) request))
                .k(selection -> clearFilterList((FilterSelection) selection))
                .d(SchedulerTransformers.single())
                .v(
                    selection -> onFilterSavedAs(((FilterSelection) selection).getId(), folderName, filterSaveType,
                            folderSharedWithAll, memberOfOrCurrentWorkSpaces),
                    err -> handleSaveAsError((Throwable) err)
                );
            disposables.c(disposable);
        }
    }

    /**
     * Common refresh: pageIndex goes back to 1 and page 1 goes to the paginator, which loadPage
     * treats as a full reload. Without a view or before initPaging, nothing is loaded.
     */
    @Override
    public void resetPaging() {
        if (view != null) {
            pageIndex = 1;
            if (paginator != null) {
                paginator.d(1);
            }
        }
    }

    /**
     * Same rule as the status picker. Priority options are ticked by treating the current priority
     * as a regular expression.
     */
    @Override
    public void onPriorityFilterOpened(int position) {
        if (view != null) {
            RowItem ticket = (RowItem) ticketItems.get(position);
            if (userInteractor.canEditTicketProperties(ticket.getWorkspaceId())) {
                String oldPriority = ticket.getPriority();
                List options = getPriorityOptions();
                Iterator it = options.iterator();
                while (it.hasNext()) {
                    AssetFilter option = (AssetFilter) it.next();
                    if (option.getName().matches(oldPriority)) {
                        option.setSelected(true);
                    } else {
                        option.setSelected(false);
                    }
                }
                view.showPriorityPicker(context.getString(R.string.tkt_quick_priority), options, position);
            }
        }
    }

    /**
     * Any position above 0 reloads from page 1, and 0 does nothing.
     */
    @Override
    public void onPageScrolled(int position) {
        if (view != null && position > 0) {
            resetPaging();
        }
    }

    /**
     * On the agent portal, the filter's details are fetched first so its advanced flag, workspace
     * and order are saved with it. Other portals apply the filter directly as non-advanced without
     * a workspace.
     */
    @Override
    public void selectFilter(AssetFilter selectedItem) {
        if (view != null) {
            if (portal == Portal.AGENT_PORTAL) {
                loadFilterDetail(selectedItem);
            } else {
                applyFilterSelection(selectedItem, false, null);
            }
        }
    }

    /**
     * Nothing happens when the chosen name equals the current responder. The old group comes from
     * the cached Ticket and is null when the ticket is uncached or has no group. The new id is
     * null for the no-agent option, which is built with a null id. On success the row's responder
     * name is updated.
     */
    @Override
    public void changeAgentGroup(AssetFilter selectedItem, int position) {
        if (view != null) {
            RowItem ticket = (RowItem) ticketItems.get(position);
            if (!selectedItem.getName().equals(ticket.getResponderName())) {
                view.showProgress();
                Ticket localTicket = (Ticket) ticketsById.get(ticket.getDisplayId());
                Long oldGroupId = localTicket != null && localTicket.getGroupId() != null
                    ? Long.valueOf(Long.parseLong(localTicket.getGroupId())) : null;
                Long newGroupId = selectedItem.getId() != null ? Long.valueOf(Long.parseLong(selectedItem.getId())) : null;
                QuickActionAgentGroupUseCase.Param param = new QuickActionAgentGroupUseCase.Param(
                    Long.parseLong(ticket.getDisplayId()), oldGroupId, newGroupId);
                c_2 disposable = UseCaseExtensionKt.invokeRXCompletable(quickActionAgentGroupUseCase, param)
                    .f(SchedulerTransformers.completable())
                    .t(
                        () -> responderChangedDone(selectedItem, position, ticket),
                        err -> handleQuickActionError((Throwable) err)
                    );
                disposables.c(disposable);
            }
        }
    }

    /**
     * Success path of changeAgentGroup, with a localized message.
     */
    private void responderChangedDone(AssetFilter selectedItem, int position, RowItem uiRow) {
        applyQuickActionResult("responder_id", selectedItem, position,
                Localizer.INSTANCE.localize(context.getString(R.string.tkt_agent_update_success)), uiRow);
    }

    /**
     * Saves the current filter under its own id and name, with the custom ids and their
     * workspaces, leaving the other parameters null. Success selects it again through
     * onFilterSaved.
     */
    @Override
    public void saveCurrentFilter() {
        if (view != null) {
            view.showProgress();
            String workSpace = getSelectedWorkspaceIds();
            TicketFilterRepository.TicketListParams params = new TicketFilterRepository.TicketListParams(
                currentFilter.getId(),
                currentFilter.getName(),
                null,
                null,
                null,
                null,
                null,
                workSpace,
                customFilterIds
            );
            c_2 disposable = UseCaseRunner.runRx(filterRepository, params)
                .k(request -> saveFilter((FilterSaveRequest) request))
                .d(SchedulerTransformers.single())
                .v(
                    unit -> onFilterSaved(),
                    err -> handleSaveFilterError((Throwable) err)
                );
            disposables.c(disposable);
        }
    }

    /**
     * Runs the full selection again for the current filter, which reloads the list.
     */
    @Override
    public void selectCurrentFilter() {
        selectFilter(currentFilter);
    }

    /**
     * Without a custom filter, the portal's filter list is shown. With one, the custom editor
     * opens with a flag that is true only for a non-default current filter whose saved workspace
     * equals the selected workspaces, each defaulting to "1". With no saved workspace and no
     * custom workspace, both are "1", so the flag follows the default flag alone.
     */
    @Override
    public void loadFilterList() {
        if (view != null) {
            if (!customFilterActive) {
                c_2 disposable = ticketPortalInteractor.getFilterList(portal)
                    .k(filters -> filterMapper.map((List) filters))
                    .d(SchedulerTransformers.single())
                    .v(
                        filters -> showFilterList((List) filters),
                        err -> showErrorMessage((Throwable) err)
                    );
                disposables.c(disposable);
            } else {
                TicketFilter selectedFilter = ticketPortalInteractor.getSavedOrDefaultFilter(portal);
                String workSpace = selectedFilter.getWorkspaceId() != null ? selectedFilter.getWorkspaceId().toString() : "1";
                String selectedWorkSpace = getSelectedWorkspaceIds();
                if (selectedWorkSpace == null) selectedWorkSpace = "1";
                boolean allMyTicketFilter = !currentFilter.isDefault() && Objects.equals(workSpace, selectedWorkSpace);
                view.showCustomFilterEditor(currentFilter, allMyTicketFilter);
            }
        }
    }

    @Override
    public void onSortClicked() {
        if (view != null) {
            loadSortOptions();
        }
    }

    @Override
    public void showGroupFilters(List groups) {
        if (view != null) {
            view.showGroupFilterList(groups);
        }
    }

    /**
     * Deletes the saved custom filters without changing customFilterActive or customFilterIds.
     */
    @Override
    public void clearSavedCustomFilters() {
        ticketPortalInteractor.deleteSavedCustomFilters(portal);
    }

    @Override
    public void onToolbarActionClicked() {
        if (view != null) {
            view.showToolbarAction();
        }
    }

    /**
     * DATE_CREATED until a sort field is known.
     */
    @Override
    public TicketSortOrderBy getSortOrderBy() {
        return sortOrderBy == null ? TicketSortOrderBy.DATE_CREATED : sortOrderBy;
    }

    @Override
    public boolean isESMEnabled() {
        return userInteractor.isESMEnabled();
    }

    /**
     * Reloads when asked and shows a non-empty message, and either can happen without the other.
     */
    @Override
    public void onActionResult(boolean refresh, String message) {
        if (view != null) {
            if (refresh) {
                resetPaging();
            }
            if (!TextUtils.isEmpty(message)) {
                view.showMessage(message);
            }
        }
    }

    /**
     * Falls back to the saved or default filter without storing it in currentFilter.
     */
    @Override
    public AssetFilter getSelectedFilter() {
        if (currentFilter == null) {
            return getCurrentFilter();
        }
        return currentFilter;
    }

    /**
     * Each announcement id is parsed as a Long before the interactor marks them as seen, and the
     * view then dismisses them.
     */
    @Override
    public void markAnnouncementsAsSeen(List announcements) {
        if (view != null) {
            List<Long> announcementsId = new ArrayList<>();
            for (AnnouncementListItem announcementListItem : (List<AnnouncementListItem>) announcements) {
                announcementsId.add(Long.valueOf(announcementListItem.getId()));
            }
            announcementInteractor.markAnnouncementsAsSeen(announcementsId);
            view.dismissAnnouncements();
        }
    }

    /**
     * Only a successful assignment shows the message and reloads.
     */
    @Override
    public void onTicketAssigned(boolean assigned) {
        if (view != null && assigned) {
            view.showMessage(Localizer.INSTANCE.localize(context.getString(R.string.tkt_assign_success)));
            resetPaging();
        }
    }

    /**
     * Opens details by display id, and viewing from the archived filter is tracked separately.
     */
    @Override
    public void onTicketClicked(RowItem rowItem) {
        if (view != null) {
            view.openTicketDetail(rowItem.getDisplayId());
            if (isArchivedFilter()) {
                analytics.track("Ticket list-Viewed- Archived ticket detail screen");
            }
        }
    }

    /**
     * Null until loadBulkActionList has succeeded.
     */
    @Override
    public BulkActions getBulkActions() {
        return bulkActions;
    }
}
