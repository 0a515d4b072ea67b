/*
 * Works out, for the agent and requester portals, which ticket filter, sort string and custom
 * filters are saved or defaulted, which bulk and per-ticket actions the current user may see, and
 * hands ticket reads and writes to TicketApi and the use cases. Saved selections go to
 * ticketSupportPortalInteractor for the requester portal and to ticketStore otherwise. When an
 * agent or occasional agent looks at the requester portal, the filter getters return defaults and
 * the filter setters write nothing, so those selections never reach either store. Action lists
 * come from userInteractor's permission checks, and bulk actions also depend on the filter saved
 * in ticketStore.
 */
package com.talnero.helpdesk.domain.ticket.interactor.impl;

import io.reactivex.rxjava3.core.SingleSource;
import Bl.Completable;
import Bl.Single;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnero.helpdesk.data.common.model.FilterViewItemsResponse;
import com.talnero.helpdesk.data.ticket.TicketApi;
import com.talnero.helpdesk.data.ticket.TicketStore;
import com.talnero.helpdesk.data.ticket.model.TicketNoteHolder;
import com.talnero.helpdesk.domain.base.BaseAuthenticatedInteractor;
import com.talnero.helpdesk.domain.common.model.FilterViewItem;
import com.talnero.helpdesk.domain.common.model.FilterViewItemDomainModel;
import com.talnero.helpdesk.domain.ticket.interactor.TicketPortalInteractor;
import com.talnero.helpdesk.domain.ticket.model.Ticket;
import com.talnero.helpdesk.domain.ticket.model.TicketAction;
import com.talnero.helpdesk.domain.ticket.model.TicketCloseResponse;
import com.talnero.helpdesk.domain.ticket.model.TicketDetailResponse;
import com.talnero.helpdesk.domain.ticket.model.TicketListResponse;
import com.talnero.helpdesk.domain.ticket.model.TicketNote;
import com.talnero.helpdesk.domain.ticket.model.TicketResponse;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.v2.domain.base.extension.NonFailableUseCaseExtensionKt;
import com.talnero.helpdesk.v2.domain.base.extension.UseCaseExtensionKt;
import com.talnero.helpdesk.v2.domain.common.extension.CommonInteractorExtensionKt;
import com.talnero.helpdesk.v2.domain.ticket.usecase.GetTicketFilterUseCase;
import com.talnero.helpdesk.v2.domain.ticket.usecase.RequesterTicketDetailV1BridgeUseCase;
import com.talnero.helpdesk.v2.domain.ticket.usecase.extension.TicketSupportPortalInteractorExtensionKt;

import talnero.features.supportportal.domain.interactor.TicketSupportPortalInteractor;
import talnero.features.ticket.data.model.TicketFilterQueryHash;
import talnero.features.ticket.data.model.detail.TicketDetailsAgent;
import talnero.libraries.common.business.data.model.Portal;
import talnero.libraries.common.business.data.model.form.FormFieldDomainModel;
import talnero.libraries.common.business.domain.interactor.CommonInteractor;
import talnero.libraries.common.business.domain.usecase.appreview.AppReviewUseCase;
import talnero.libraries.feature.flag.FeatureFlag;
import talnero.libraries.feature.flag.FeatureFlags;
import talnero.libraries.ticket.lib.data.model.TicketFilter;
import talnero.libraries.ticket.lib.data.model.TicketSortOrderBy;
import talnero.libraries.ticket.lib.data.model.TicketSortOrderType;
import talnero.libraries.user.data.model.user.User;
import talnero.libraries.user.data.model.user.UserDetail;
import talnero.libraries.user.domain.helper.extension.UserDetail2ExtensionKt;
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * The constructor passes authenticatedUserInteractor to the superclass, and getCurrentUser and
 * getCurrentUserDetail, which are called throughout, are inherited from it.
 */
public class TicketPortalInteractorImpl extends BaseAuthenticatedInteractor implements TicketPortalInteractor {

    /**
     * None of these collaborators is reassigned after the constructor, so each call works on the
     * same stores and use cases for the object's lifetime.
     */
    private UserInteractor userInteractor;
    private CommonInteractor commonInteractor;
    private TicketApi ticketApi;
    private TicketStore ticketStore;
    private final AppReviewUseCase appReviewUseCase;
    private GetTicketFilterUseCase getTicketFilterUseCase;
    private TicketSupportPortalInteractor ticketSupportPortalInteractor;
    private RequesterTicketDetailV1BridgeUseCase requesterTicketDetailV1BridgeUseCase;

    public TicketPortalInteractorImpl(
            @NonNull AuthenticatedUserInteractor authenticatedUserInteractor,
            @NonNull UserInteractor userInteractor,
            @NonNull CommonInteractor commonInteractor,
            @NonNull TicketApi ticketApi,
            @NonNull TicketStore ticketStore,
            @NonNull GetTicketFilterUseCase getTicketFilterUseCase,
            @NonNull TicketSupportPortalInteractor ticketSupportPortalInteractor,
            @NonNull RequesterTicketDetailV1BridgeUseCase requesterTicketDetailV1BridgeUseCase,
            @NonNull AppReviewUseCase appReviewUseCase
    ) {

        super(authenticatedUserInteractor);

        this.userInteractor = userInteractor;
        this.commonInteractor = commonInteractor;
        this.ticketApi = ticketApi;
        this.ticketStore = ticketStore;
        this.getTicketFilterUseCase = getTicketFilterUseCase;
        this.ticketSupportPortalInteractor = ticketSupportPortalInteractor;
        this.requesterTicketDetailV1BridgeUseCase = requesterTicketDetailV1BridgeUseCase;
        this.appReviewUseCase = appReviewUseCase;
    }

    /**
     * Without ESM this returns false. With the move-permission flag on, one workspace where the
     * agent may move tickets is enough. With the flag off the agent needs more than one workspace:
     * one workspace gives 1 > 1, which is false, and two give true.
     */
    private boolean canAddMoveOptionForBulkAction() {
        if(this.userInteractor.isESMEnabled()) {
            if (FeatureFlags.INSTANCE.isEnabled(FeatureFlag.TICKETS_MOVE_PERMISSION_ENABLED)) {
                return !com.talnero.helpdesk.v2.domain.common.extension.CommonInteractorExtensionKt.getAgentTicketWorkspacesWithMovePermissionSync(commonInteractor).isEmpty();
            }
            return com.talnero.helpdesk.v2.domain.common.extension.CommonInteractorExtensionKt.getAgentTicketWorkspacesSync(commonInteractor).size() > 1;
        }
        return false;
    }

    @NonNull
    private TicketFilter getDefaultDepartmentFilter(){
        // Returns a new object on each call and is only used when no department filter has been
        // saved for the portal, so callers may hold it without affecting later defaults.
        return new TicketFilter("0", "", true, false, null);
    }

    @NonNull
    private TicketFilter getDefaultFilter(@NonNull Portal portal) {
        // Only an agent on the agent portal gets "new_and_my_open". Agents on the requester portal
        // and all non-agents fall through to "open_or_pending".
        if(getCurrentUser().isAgent() && portal == Portal.AGENT_PORTAL){
            return new TicketFilter(
                    "new_and_my_open",
                    "",
                    true,
                    false,
                    null
            );
        }
        return new TicketFilter(
                    "open_or_pending",
                    "",
                    true,
                    false,
                    null
            );
    }

    @NonNull
    private String getDefaultSortFilter(){
        // Joins the created-date order value and the descending value with a comma and no spaces,
        // giving "<orderBy>,<orderType>".
        return String.format("%s,%s", TicketSortOrderBy.DATE_CREATED.getValue(), TicketSortOrderType.DESCENDING.getValue());
    }

    @NonNull
    @Override
    public Single getFilterList(@NonNull Portal portal) {
        GetTicketFilterUseCase.Param param = new GetTicketFilterUseCase.Param(portal);
        // The use case result is untyped here, so the lambda casts it to List<TicketFilter>.
        // Because Java generics are erased, a list holding other element types would only fail
        // later, when an element is read as a TicketFilter.
        return UseCaseExtensionKt.invokeRX(getTicketFilterUseCase, param)
                .p(filterList -> (List<TicketFilter>) filterList);
    }

    @NonNull
    @Override
    public Single getAllTicketsFilter(@NonNull Portal portal) {
        return getFilterList(portal)
                .p(filterList -> {
                    List<TicketFilter> ticketFilterList = (List<TicketFilter>) filterList;
                    TicketFilter allTicketsFilter = null;
                    // The two portals name their all-tickets filter differently, so the id to
                    // match depends on the portal.
                    String allTicketFilterId = portal == Portal.AGENT_PORTAL ? "all_tickets" : "all";

                    // Scans in list order and stops at the first filter whose id matches exactly.
                    for (TicketFilter ticketFilter : ticketFilterList) {
                        if (ticketFilter.getId().equals(allTicketFilterId)) {
                            allTicketsFilter = ticketFilter;
                            break;
                        }
                    }
                    // If neither id is present, the first filter of the fetched list is used
                    // instead.
                    if (allTicketsFilter == null) {
                        return ticketFilterList.get(0);
                    } else {
                        return allTicketsFilter;
                    }
                });
    }

    @Override
    @NonNull
    public TicketFilter getSavedOrDefaultFilter(@NonNull Portal portal) {
        // An agent here always gets the requester default. getDefaultFilter(REQUESTER_PORTAL)
        // skips its agent branch, so the result is "open_or_pending" whatever has been saved.
        if(isAgentViewingInRequesterPortal(portal))
            return getDefaultFilter(portal);

        TicketFilter ticketFilter;
        if (portal == Portal.REQUESTER_PORTAL) {
            // Requester selections live in the support-portal interactor, and every other portal
            // reads ticketStore. The two stores are never mixed for one portal.
            ticketFilter = TicketSupportPortalInteractorExtensionKt.getSelectedFilterSync(ticketSupportPortalInteractor);
        } else {
            ticketFilter = ticketStore.getSelectedFilter();
        }
        // A null saved filter, such as before any selection was made, is replaced by the portal's
        // default.
        return ticketFilter == null ? getDefaultFilter(portal) : ticketFilter;
    }

    @Override
    @NonNull
    public String getSavedOrDefaultSortFilter(@NonNull Portal portal) {
        // Agents on the requester portal always get the created-date descending default, never a
        // saved sort.
        if(isAgentViewingInRequesterPortal(portal))
            return getDefaultSortFilter();

        String sortFilter;
        if (portal == Portal.REQUESTER_PORTAL) {
            sortFilter = TicketSupportPortalInteractorExtensionKt.getSelectedSortFilterSync(ticketSupportPortalInteractor);
        } else {
            sortFilter = ticketStore.getSelectedSortFilter();
        }
        return sortFilter == null ? getDefaultSortFilter() : sortFilter;
    }

    @Override
    @NonNull
    public Single getSavedCustomFilter(@NonNull Portal portal) {
        // Unlike the plain filter, custom filters are read only from ticketStore, whichever portal
        // is passed in. The only exception is that agents on the requester portal get a new empty
        // list.
        if(isAgentViewingInRequesterPortal(portal))
            return Single.o(new ArrayList<TicketFilterQueryHash>());
        return ticketStore.getSelectedCustomFilter();
    }

    @Override
    @NonNull
    public Completable setSelectedFilter(@NonNull final Portal portal, @NonNull final TicketFilter filter) {
        return Completable.m(
                () -> {
                    // The agent check runs inside the lambda, so for an agent on the requester
                    // portal the Completable is still returned but writes nothing.
                    if (isAgentViewingInRequesterPortal(portal))
                        return;
                    if (portal == Portal.REQUESTER_PORTAL) {
                        TicketSupportPortalInteractorExtensionKt.saveSelectedFilterSync(ticketSupportPortalInteractor, filter);
                    } else {
                        ticketStore.saveSelectedFilter(filter);
                    }
                }
        );
    }

    @Override
    @NonNull
    public Completable setSelectedFilter(@NonNull final Portal portal, @NonNull final String filterName) {
        // The name is resolved against the freshly fetched filter list, and only a TicketFilter
        // whose id equals filterName is stored. An id that is absent from the list stores nothing.
        return getFilterList(portal)
                .l((filterList) -> {
                    List<TicketFilter> ticketFilterList = (List<TicketFilter>) filterList;
                    return Completable.m(
                            () -> {
                                // The filter list has already been fetched by the time this check
                                // runs, so agents on the requester portal still trigger the fetch
                                // even though nothing is saved.
                                if (isAgentViewingInRequesterPortal(portal))
                                    return;
                                for (TicketFilter filter : ticketFilterList) {
                                    if (filter.getId().equals(filterName)) {
                                        if (portal == Portal.REQUESTER_PORTAL) {
                                            TicketSupportPortalInteractorExtensionKt.saveSelectedFilterSync(ticketSupportPortalInteractor, filter);
                                        } else {
                                            ticketStore.saveSelectedFilter(filter);
                                        }
                                        // Stops after the first matching id, so a duplicate id
                                        // later in the list is never saved.
                                        break;
                                    }
                                }
                            }
                    );
                });
    }

    @Override
    @NonNull
    public Completable setSelectedSortFilter(@NonNull Portal portal, @NonNull String sortString) {
        return Completable.m(
                () -> {
                    if (isAgentViewingInRequesterPortal(portal))
                        return;
                    // The sort string is stored as given, with no check that it has the
                    // "<orderBy>,<orderType>" shape that getDefaultSortFilter produces.
                    if (portal == Portal.REQUESTER_PORTAL) {
                        TicketSupportPortalInteractorExtensionKt.saveSelectedSortFilterSync(ticketSupportPortalInteractor, sortString);
                    } else {
                        ticketStore.saveSelectedSortFilter(sortString);
                    }
                }
        );
    }

    @Override
    @NonNull
    public Completable setSelectedCustomFilter(@NonNull Portal portal, List<TicketFilterQueryHash> ticketFilterQueryHashList) {
        return Completable.m(
                () -> {
                    if (isAgentViewingInRequesterPortal(portal))
                        return;
                    // Custom filters always go to ticketStore, including for non-agents on the
                    // requester portal, which matches the read path in getSavedCustomFilter.
                    ticketStore.saveSelectedCustomFilter(ticketFilterQueryHashList);
                }
        );
    }



    @Override
    public void deleteSavedCustomFilters(@NonNull Portal portal) {
        // Runs immediately rather than returning a Completable, and for agents on the requester
        // portal it deletes nothing.
        if(isAgentViewingInRequesterPortal(portal)) return;
        ticketStore.deleteSavedCustomFilters();
    }

    @NonNull
    @Override
    public Single fetchBulkActions(@NonNull final Portal currentPortal) {
        // The set is built inside the lambda given to Single.m, not while fetchBulkActions itself
        // runs.
        return Single.m(() -> getBulkActions(currentPortal));
    }

    @NonNull
    private Set<TicketAction> getBulkActions(@NonNull Portal currentPortal) {
        // The saved filter is always read from ticketStore. A null filter matches none of the
        // special ids below and ends in the final else branch.
        TicketFilter selectedFilter = ticketStore.getSelectedFilter();
        Set<TicketAction> ticketActionSet = new HashSet<>();
        // Archived tickets get no bulk actions at all. The check uses equals on a non-null filter,
        // so a null filter counts as not archived.
        boolean isArchivedFilterSelected = selectedFilter != null && selectedFilter.getId().equals("archived_tickets");

        // Only the agent portal has bulk actions; every other portal gets an empty set.
        if (currentPortal != Portal.AGENT_PORTAL || isArchivedFilterSelected) {
            return ticketActionSet;
        }

        // Starts from the widest set the user's permissions allow and then removes entries by
        // filter, so each removal below may target an action that was never added.
        ticketActionSet.add(TicketAction.SPAM);
        ticketActionSet.add(TicketAction.UN_SPAM);
        ticketActionSet.add(TicketAction.PICK_UP);

        // These checks ask whether the permission holds in at least one workspace, so the set is
        // not tied to the workspaces of the selected tickets.
        if (userInteractor.canDeleteTicketForAtleastOneWorkspace()) {
            ticketActionSet.add(TicketAction.DELETE);
            ticketActionSet.add(TicketAction.DELETE_FOREVER);
            ticketActionSet.add(TicketAction.RESTORE);
        }

        if (userInteractor.canEditTicketPropertiesForAtleastOneWorkspace()) {
            ticketActionSet.add(TicketAction.CLOSE);
        }

        // MERGE is granted on the same per-workspace basis as DELETE and CLOSE above.
        if (userInteractor.canMergeOrSplitTicketsForAtleastOneWorkspace()) {
            ticketActionSet.add(TicketAction.MERGE);
        }

        if (canAddMoveOptionForBulkAction()) {
            ticketActionSet.add(TicketAction.MOVE);
        }

        // Example: a user with delete permission in the "spam" filter starts with SPAM, UN_SPAM,
        // PICK_UP, DELETE, DELETE_FOREVER and RESTORE, and after the removals keeps UN_SPAM and
        // DELETE. In "deleted" the same user keeps RESTORE and DELETE_FOREVER.
        if (selectedFilter != null && "spam".equals(selectedFilter.getId())) {
            // only unspam and delete options need to be shown in spam filter
            ticketActionSet.remove(TicketAction.SPAM);
            ticketActionSet.remove(TicketAction.RESTORE);
            ticketActionSet.remove(TicketAction.CLOSE);
            ticketActionSet.remove(TicketAction.PICK_UP);
            ticketActionSet.remove(TicketAction.MERGE);
            ticketActionSet.remove(TicketAction.MOVE);
            ticketActionSet.remove(TicketAction.DELETE_FOREVER);
        } else if (selectedFilter != null && "deleted".equals(selectedFilter.getId())) {
            // only restore and delete_forever options need to be shown in deleted filter
            ticketActionSet.remove(TicketAction.DELETE);
            ticketActionSet.remove(TicketAction.SPAM);
            ticketActionSet.remove(TicketAction.UN_SPAM);
            ticketActionSet.remove(TicketAction.CLOSE);
            ticketActionSet.remove(TicketAction.MERGE);
            ticketActionSet.remove(TicketAction.PICK_UP);
            ticketActionSet.remove(TicketAction.MOVE);
        } else {
            // Any other filter, or none, drops the actions that only make sense for spam or
            // deleted tickets. The same user then keeps SPAM, PICK_UP and DELETE, plus CLOSE,
            // MERGE and MOVE where granted.
            ticketActionSet.remove(TicketAction.UN_SPAM);
            ticketActionSet.remove(TicketAction.RESTORE);
            ticketActionSet.remove(TicketAction.DELETE_FOREVER);
        }

        // The result is a HashSet, so callers get no guaranteed order of actions.
        return ticketActionSet;
    }

    /**
     * Every saved-filter getter and setter in this class except the department ones consults this
     * check, and both full agents and occasional agents count.
     */
    private boolean isAgentViewingInRequesterPortal(@NonNull Portal portal){
        User user = getCurrentUser();
        return (user.isAgent() || user.isOccasionalAgent()) && portal == Portal.REQUESTER_PORTAL;
    }

    @Override
    @NonNull
    public Single getTicketAdditionalNotes(@NonNull Portal portal, @NonNull String ticketId, @NonNull String companyId) {
        // The lambdas cast the response to a list of TicketNoteHolder and take each holder's
        // getNote(). The resulting list of TicketNote is then passed to validateNotesAndReverse.
        return getTicketAdditionalNotesApiResponse(portal, ticketId, companyId)
                .z()
                .k(ticketNotesHolder -> (List<TicketNoteHolder>) ticketNotesHolder)
                .H(ticketNoteHolder -> ((TicketNoteHolder) ticketNoteHolder).getNote())
                .P()
                .k(ticketNotes -> validateNotesAndReverse((List<TicketNote>) ticketNotes));
    }

    @NonNull
    private SingleSource validateNotesAndReverse(@NonNull List<TicketNote> ticketNotes) {
        // The only step is an in-place Collections.reverse, and the same list instance is emitted.
        // For example, notes [a, b, c] come out as [c, b, a].
        return Single.e(emitter -> {
            Collections.reverse(ticketNotes);
            emitter.onSuccess(ticketNotes);
        });
    }

    @NonNull
    @Override
    public Single getTicketDetail(@NonNull String ticketId) {
        // Every caller goes through the requester bridge use case, whatever the user's role.
        return getTicketDetailForRequester(ticketId);
    }

    private Single getTicketDetailForRequester(@NonNull String ticketId) {
        // Long.parseLong runs while this method is executing, so a non-numeric id such as "abc"
        // throws NumberFormatException before any Single is returned.
        return UseCaseExtensionKt.invokeRX(requesterTicketDetailV1BridgeUseCase, Long.parseLong(ticketId));
    }

    @NonNull
    @Override
    public Single getPublicTicketDetail(String ticketId) {
        // Goes straight to ticketApi with no portal or user check.
        return ticketApi.getPublicTicketDetail(ticketId);
    }

    @NonNull
    @Override
    public Single updateTicketForAgent(@NonNull String ticketId, @NonNull List<FormFieldDomainModel> fields) {
        return getUpdateTicketForAgentApiResponse(ticketId, fields);
    }

    @NonNull
    @Override
    public Single closeTicket(@NonNull Portal currentPortal, @NonNull String ticketId) {
        // The app-review call is built inside the lambda that receives the close response, so it
        // only runs once a close response exists. The response itself is cast and passed on to y.
        return getCloseTicketApiResponse(currentPortal, ticketId)
                .k(ticketCloseResponse -> {
                    return NonFailableUseCaseExtensionKt.invokeRXCompletable(appReviewUseCase, new AppReviewUseCase.Param(AppReviewUseCase.UserAction.CloseTicket))
                            .y((TicketCloseResponse) ticketCloseResponse);
                });
    }

    @NonNull
    @Override
    public Single fetchTicketDetailActions(@NonNull final TicketDetailResponse ticketDetailResponse) {
        // This overload works on TicketDetailResponse, and the one below works on
        // TicketDetailsAgent. Both defer building the list to the lambda given to Single.m.
        return Single.m(() -> getActionsForTicket(ticketDetailResponse));
    }

    @NonNull
    @Override
    public Single fetchTicketDetailActions(@NonNull TicketDetailsAgent ticketDetailsAgent) {
        return Single.m(() -> getActionsForTicket(ticketDetailsAgent));
    }

    @NonNull
    @Override
    public Single getTicketFilterViewItemsForAgent(@NonNull Portal currentPortal, @NonNull String accountId, @Nullable String url) {
        // The lambdas take getFilterOptions() from the response and cast it to a list. The last
        // call receives getName as the key function, the item itself as the value and
        // LinkedHashMap::new as the map supplier, so the map keeps the order in which entries are
        // inserted.
        return ticketApi.getTicketFilterViewItemsForAgent(accountId, url)
                .p(filterViewItemsResponse -> ((FilterViewItemsResponse) filterViewItemsResponse).getFilterOptions())
                .z()
                .k(filterViewItems -> (List<FilterViewItem>) filterViewItems)
                .R(filterViewItem -> ((FilterViewItem) filterViewItem).getName(), filterViewItem -> (FilterViewItem) filterViewItem, LinkedHashMap::new);
    }

    @Override
    public boolean canShowViewInSupportPortalOption(@NonNull Portal portal) {
        // Returns true only for an agent who has no all-tickets scope in any workspace and whose
        // saved or default filter is "requested_by_me". With REQUESTER_PORTAL an agent always gets
        // "open_or_pending" from getSavedOrDefaultFilter, so the result there is false.
        User currentUser = getCurrentUser();
        UserDetail currentUserDetail = getCurrentUserDetail();
        boolean isCurrentUserAgent = currentUser.isAgent();
        boolean isAgentAccessToAllTickets = UserDetail2ExtensionKt.doesAgentScopesInAnyWorkspaceSupportAllTickets(currentUserDetail);
        boolean isRequestedByMeFilter = "requested_by_me".equals(getSavedOrDefaultFilter(portal).getId());
        return isCurrentUserAgent && !isAgentAccessToAllTickets && isRequestedByMeFilter;
    }

    @NonNull
    private Single getTicketAdditionalNotesApiResponse(@NonNull Portal currentPortal, @NonNull String id, @NonNull String accountId) {
        // Only the agent portal uses the agent endpoint, and every other portal falls through to
        // the requester one.
        if (currentPortal == Portal.AGENT_PORTAL) {
            return ticketApi.getTicketAdditionalNotesForAgent(id, accountId);
        }
        return ticketApi.getTicketAdditionalNotesForRequester(id, accountId);
    }

    @NonNull
    @Override
    public Completable setSelectedDepartmentFilter(Portal currentPortal, @NonNull TicketFilter ticketFilter) {
        return Completable.m(
                () -> {
                    // Unlike the other setters there is no agent check here, so an agent on the
                    // requester portal writes into the support-portal store.
                    if (currentPortal == Portal.REQUESTER_PORTAL) {
                        TicketSupportPortalInteractorExtensionKt.saveSelectedDepartmentFilterSync(ticketSupportPortalInteractor, ticketFilter);
                    } else {
                        ticketStore.saveSelectedDepartmentFilter(ticketFilter);
                    }
                }
        );
    }

    @NonNull
    @Override
    public TicketFilter getSavedOrDefaultDepartmentFilter(Portal currentPortal) {
        TicketFilter ticketFilter;
        if (currentPortal == Portal.REQUESTER_PORTAL) {
            ticketFilter = TicketSupportPortalInteractorExtensionKt.getSelectedDepartmentFilterSync(ticketSupportPortalInteractor);
        } else {
            ticketFilter = ticketStore.getSelectedDepartmentFilter();
        }
        // With nothing saved, the default department filter with id "0" is returned.
        return ticketFilter == null ? getDefaultDepartmentFilter() : ticketFilter;
    }

    @NonNull
    private List<TicketAction> getActionsForTicket(@NonNull final TicketDetailResponse ticketDetailResponse) {
        // The result is an ArrayList, so actions appear in the order in which they are appended
        // below.
        List<TicketAction> actionList = new ArrayList<>();
        // On the agent portal, a response without a helpdesk ticket yields an empty list, even
        // though the REPLY and FORWARD checks sit inside this block.
        if (ticketDetailResponse.getTicketPortal() == Portal.AGENT_PORTAL) {
            if (ticketDetailResponse.getHelpdeskTicket() != null) {
                Ticket ticket = ticketDetailResponse.getHelpdeskTicket();
                // Both permissions are looked up once for the ticket's workspace and reused by
                // every branch.
                boolean canDeleteTicket = userInteractor.canDeleteTicket(ticket.getWorkspaceId());
                boolean canEditProperty = userInteractor.canEditTicketProperties(ticket.getWorkspaceId());
                // States are checked in the order archived, deleted, spam, then normal. A ticket
                // flagged both archived and deleted therefore only gets the archived actions.
                if (ticket.isArchived()) {
                    if(canEditProperty) actionList.add(TicketAction.UNARCHIVE);
                    if (canDeleteTicket) {
                        actionList.add(TicketAction.DELETE_FOREVER);
                    }
                } else if (ticket.isDeleted()) {
                    if (canDeleteTicket) {
                        actionList.add(TicketAction.RESTORE);
                    }
                    // In the deleted branch DELETE_FOREVER is added without the canDeleteTicket
                    // check that the archived branch applies.
                    actionList.add(TicketAction.DELETE_FOREVER);
                } else if (ticket.isSpam()) {
                    actionList.add(TicketAction.UN_SPAM);
                    if (canDeleteTicket) {
                        actionList.add(TicketAction.DELETE);
                    }
                } else {
                    if (!ticketDetailResponse.isSubscription()) {
                        actionList.add(TicketAction.WATCH);
                    } else {
                        actionList.add(TicketAction.UNWATCH);
                    }

                    // PICK_UP needs both an unassigned ticket (null responder) and permission to
                    // edit properties.
                    if (ticket.getResponder() == null) {
                        if(canEditProperty) actionList.add(TicketAction.PICK_UP);
                    }

                    if (canDeleteTicket) {
                        actionList.add(TicketAction.DELETE);
                    }

                    actionList.add(TicketAction.SHARE);
                    actionList.add(TicketAction.SPAM);
                    actionList.add(TicketAction.TICKET_PROPERTIES);
                    actionList.add(TicketAction.TICKET_SCENARIO);
                    actionList.add(TicketAction.ADD_WATCHERS);

                    if (!ticket.isClosed() && canEditProperty) {
                        actionList.add(TicketAction.CLOSE);
                    }
                    if (userInteractor.canMergeOrSplitTickets(ticket.getWorkspaceId())) {
                        actionList.add(TicketAction.MERGE);
                    }
                    if (userInteractor.canViewTimeEntries(ticket.getWorkspaceId())) {
                        actionList.add(TicketAction.ADD_TIME);
                    }
                    // UPDATE_DUE_BY is offered only when the ticket is not of the SLA status type
                    // and the user can edit properties.
                    if (!ticket.isTicketSlaStatusType() && canEditProperty) {
                        actionList.add(TicketAction.UPDATE_DUE_BY);
                    }
                    if(userInteractor.isESMEnabled()){
                        actionList.add(TicketAction.MOVE);
                    }
                }
                // Reply and forward are checked for every state, archived and deleted included.
                // TextUtils.isEmpty treats both a null and an empty "from" email as missing, which
                // suppresses REPLY.
                if (userInteractor.canReplyTicket(ticket.getWorkspaceId()) && !TextUtils.isEmpty(ticket.getFromEmail())) {
                    actionList.add(TicketAction.REPLY);
                }
                if (userInteractor.canForwardTicket(ticket.getWorkspaceId())) {
                    actionList.add(TicketAction.FORWARD);
                }
            }
        } else {
            // Outside the agent portal no permissions are consulted. An open, non-archived ticket
            // gives [TICKET_PROPERTIES, CLOSE, REPLY], and a null ticket gives only [REPLY].
            Ticket ticket = ticketDetailResponse.getHelpdeskTicket();
            if (ticket != null && !ticket.isArchived()) {
                actionList.add(TicketAction.TICKET_PROPERTIES);
            }
            if (ticket != null && !ticket.isClosed()) {
                actionList.add(TicketAction.CLOSE);
            }
            actionList.add(TicketAction.REPLY);
        }
        return actionList;
    }

    @NonNull
    private List<TicketAction> getActionsForTicket(@NonNull final TicketDetailsAgent ticketDetailsAgent) {
        List<TicketAction> actionList = new ArrayList<>();
        // userInteractor takes workspace ids as strings, so the model's id is converted with
        // String.valueOf for each permission check.
        boolean canDeleteTicket = userInteractor.canDeleteTicket(String.valueOf(ticketDetailsAgent.getWorkspaceId()));
        boolean canEditProperty = userInteractor.canEditTicketProperties(String.valueOf(ticketDetailsAgent.getWorkspaceId()));
        // Follows the same state order and action rules as the TicketDetailResponse overload, but
        // reads the flags from the getters of TicketDetailsAgent.
        if (ticketDetailsAgent.getArchived()) {
            if(canEditProperty) actionList.add(TicketAction.UNARCHIVE);
            if (canDeleteTicket) {
                actionList.add(TicketAction.DELETE_FOREVER);
            }
        } else if (ticketDetailsAgent.getDeleted()) {
            if (canDeleteTicket) {
                actionList.add(TicketAction.RESTORE);
            }
            actionList.add(TicketAction.DELETE_FOREVER);
        } else if (ticketDetailsAgent.getSpam()) {
            actionList.add(TicketAction.UN_SPAM);
            if (canDeleteTicket) {
                actionList.add(TicketAction.DELETE);
            }
        } else {
            if (!ticketDetailsAgent.isSubscription()) {
                actionList.add(TicketAction.WATCH);
            } else {
                actionList.add(TicketAction.UNWATCH);
            }
            // A null responder id means the ticket is unassigned, and that is the only case in
            // which PICK_UP can be added.
            if (ticketDetailsAgent.getResponderId() == null) {
                if(canEditProperty) actionList.add(TicketAction.PICK_UP);
            }

            if (canDeleteTicket) {
                actionList.add(TicketAction.DELETE);
            }

            actionList.add(TicketAction.SHARE);
            actionList.add(TicketAction.SPAM);
            actionList.add(TicketAction.TICKET_PROPERTIES);
            actionList.add(TicketAction.TICKET_SCENARIO);
            actionList.add(TicketAction.ADD_WATCHERS);

            // A null status adds no CLOSE at all, rather than being treated as an open ticket.
            if (ticketDetailsAgent.getStatus() != null) {
                if(ticketDetailsAgent.getStatus() != 5 && canEditProperty){//closed
                    actionList.add(TicketAction.CLOSE);
                }
            }
            if (userInteractor.canMergeOrSplitTickets(String.valueOf(ticketDetailsAgent.getWorkspaceId()))) {
                actionList.add(TicketAction.MERGE);
            }
            if (userInteractor.canViewTimeEntries(String.valueOf(ticketDetailsAgent.getWorkspaceId()))) {
                actionList.add(TicketAction.ADD_TIME);
            }
            if (!ticketDetailsAgent.isTicketSlaStatusType() && canEditProperty) {
                actionList.add(TicketAction.UPDATE_DUE_BY);
            }
            if(userInteractor.isESMEnabled()){
                actionList.add(TicketAction.MOVE);
            }
        }
        // As in the other overload, reply and forward are evaluated after the state branches, so
        // they apply to archived, deleted and spam tickets too.
        if (userInteractor.canReplyTicket(String.valueOf(ticketDetailsAgent.getWorkspaceId())) && !TextUtils.isEmpty(ticketDetailsAgent.getFromEmail())) {
            actionList.add(TicketAction.REPLY);
        }
        if (userInteractor.canForwardTicket(String.valueOf(ticketDetailsAgent.getWorkspaceId()))) {
            actionList.add(TicketAction.FORWARD);
        }

        return actionList;
    }

    @NonNull
    private Single getCloseTicketApiResponse(@NonNull Portal currentPortal, @NonNull String ticketId) {
        // Only the agent portal uses the agent close endpoint, and all other portals use the
        // requester one.
        if (currentPortal == Portal.AGENT_PORTAL) {
            return ticketApi.closeTicketForAgent(ticketId);
        }
        return ticketApi.closeTicketForRequester(ticketId);
    }

    @NonNull
    private Single getUpdateTicketForAgentApiResponse(@NonNull String ticketId, @NonNull List<FormFieldDomainModel> fields) {
        // Passes straight through to ticketApi with the given fields, with no portal or permission
        // check.
        return ticketApi.updateTicketForAgent(ticketId, fields);
    }

    @NonNull
    @Override
    public Single getTicketListCustomSearchForAgent(@NonNull Portal currentPortal,
                                                    @NonNull String accountId,
                                                    List<FilterViewItemDomainModel> lastQuery,
                                                    @NonNull TicketSortOrderBy orderBy,
                                                    @NonNull TicketSortOrderType orderType,
                                                    int page) {
        // The lambdas take the results list from the TicketListResponse, cast it, and pick each
        // entry's getHelpdeskTicket(). Paging and sort order are passed to the API as given.
        return ticketApi.getTicketListCustomSearchForAgent(accountId, lastQuery, orderBy, orderType, page)
                .p(ticketListResponse -> ((TicketListResponse) ticketListResponse).getResults())
                .z()
                .k(ticketResponses -> (List<TicketResponse>) ticketResponses)
                .H(ticketResponse -> ((TicketResponse) ticketResponse).getHelpdeskTicket())
                .P();
    }

    @Override
    public boolean isSavedFilterAdvancedFilter(@NonNull Portal currentPortal) {
        // Reads the advanced flag of whichever filter getSavedOrDefaultFilter returns, so for an
        // agent on the requester portal it is the flag of the default filter.
        return getSavedOrDefaultFilter(currentPortal).getAdvanced();
    }
}
