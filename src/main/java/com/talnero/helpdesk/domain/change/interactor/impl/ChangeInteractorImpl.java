/*
 * Implements the change-management use cases on top of a remote change API, a change store for
 * filters, an app store for coach-mark flags and a user interactor for permissions and workspace
 * resolution. Most public methods build RxJava Singles or Completables that call the API and then
 * reshape the response. Action results become complete-or-error signals, list and search pages are
 * flattened to their non-null changes, and lifecycle, create-form and state-flow responses are
 * turned into domain maps. The change list depends on a selected filter: getSavedOrDefaultFilter
 * supplies it, each loaded page refreshes the stored filter list, and setSelectedFilter picks from
 * that stored list. Many small static helpers exist only so lambdas can call methods that declare
 * checked exceptions, passing any exception on unchanged so it reaches the stream as an error.
 */
package com.talnero.helpdesk.domain.change.interactor.impl;

import io.reactivex.rxjava3.core.SingleSource;
import Bl.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import Bl.Single;
import Bl.b_2;

import util.FormFieldView;

import plan.PlanProperty;

import servicecatalog.ServiceCatalogRequestParams;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnero.helpdesk.data.change.ChangeApi;
import com.talnero.helpdesk.data.change.ChangeStore;
import com.talnero.helpdesk.data.change.model.ChangePropertiesResponse;
import com.talnero.helpdesk.data.change.model.ChangeStateFlowResponse;
import com.talnero.helpdesk.data.change.model.ChangeWindowHolder;
import com.talnero.helpdesk.data.change.model.v2.ChangeFormFieldsResponseHolder;
import com.talnero.helpdesk.data.common.AppStore;
import com.talnero.helpdesk.data.common.model.v2.BusinessRulesResponseHolder;
import com.talnero.helpdesk.domain.base.BaseAuthenticatedInteractor;
import com.talnero.helpdesk.domain.change.exceptions.ChangeActionError;
import com.talnero.helpdesk.domain.change.exceptions.ChangeUpdateActionError;
import com.talnero.helpdesk.domain.change.interactor.ChangeInteractor;
import com.talnero.helpdesk.domain.change.model.CLChangeProperties;
import com.talnero.helpdesk.domain.change.model.CLStatus;
import com.talnero.helpdesk.domain.change.model.Change;
import com.talnero.helpdesk.domain.change.model.ChangeAction;
import com.talnero.helpdesk.domain.change.model.ChangeConditionData;
import com.talnero.helpdesk.domain.change.model.ChangeCreateFormDomainModel;
import com.talnero.helpdesk.domain.change.model.ChangeEntryCriterium;
import com.talnero.helpdesk.domain.change.model.ChangeFieldProperty;
import com.talnero.helpdesk.domain.change.model.ChangeListResponse;
import com.talnero.helpdesk.domain.change.model.ChangeMatchingLifeCycleResponse;
import com.talnero.helpdesk.domain.change.model.ChangePlan;
import com.talnero.helpdesk.domain.change.model.ChangeStateFlow;
import com.talnero.helpdesk.domain.change.model.ChangeTransition;
import com.talnero.helpdesk.domain.change.model.ChangeUpdateError;
import com.talnero.helpdesk.domain.change.model.ChangeUpdateResult;
import com.talnero.helpdesk.domain.change.model.ItilChangeHolder;
import com.talnero.helpdesk.domain.change.model.PlanUpdateResponse;
import com.talnero.helpdesk.domain.change.model.ResultHolder;
import com.talnero.helpdesk.domain.common.model.Attachment;
import com.talnero.helpdesk.domain.common.model.Filter;
import com.talnero.helpdesk.domain.formtemplate.interactor.FormTemplateInteractor;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.domain.user.model.GenericActionResult;

import talnero.libraries.common.base.data.model.ModuleType;
import talnero.libraries.common.business.data.model.form.FormFieldDomainModel;
import talnero.libraries.feature.flag.FeatureFlag;
import talnero.libraries.feature.flag.FeatureFlags;
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the authenticated base class, which receives the authenticated user interactor and
 * supplies getCurrentAccountDetail used by isAccountHasChangeFeature.
 */
public class ChangeInteractorImpl extends BaseAuthenticatedInteractor implements ChangeInteractor {
    /**
     * Collaborators are assigned once in the constructor. appStore holds only the coach-mark
     * flags, while changeStore holds the filter list and the selected filter.
     */
    private AppStore appStore;
    private UserInteractor userInteractor;
    private ChangeApi changeApi;
    private ChangeStore changeStore;
    private FormTemplateInteractor formTemplateInteractor;


    /**
     * Stores each collaborator as given; the authenticated user interactor is handed only to the
     * superclass.
     */
    public ChangeInteractorImpl(
        @NonNull AuthenticatedUserInteractor authenticatedUserInteractor,
        @NonNull AppStore appStore,
        @NonNull UserInteractor userInteractor,
        @NonNull ChangeApi changeApi,
        @NonNull ChangeStore changeStore,
        @NonNull FormTemplateInteractor formTemplateInteractor
    ) {
        super(authenticatedUserInteractor);
        this.appStore = appStore;
        this.userInteractor = userInteractor;
        this.changeApi = changeApi;
        this.changeStore = changeStore;
        this.formTemplateInteractor = formTemplateInteractor;
    }

    /**
     * Reads the ITIL modules flag from the current account detail supplied by the base class, with
     * no network call.
     */
    @Override
    public boolean isAccountHasChangeFeature() {
        return getCurrentAccountDetail().getItilModulesFeature();
    }

    /**
     * Sends the close request and turns its result into a completion signal through
     * verifyActionResult, so an unsuccessful result reaches the subscriber as a ChangeActionError
     * rather than as data.
     */
    @Override
    @NonNull
    public Completable close(@NonNull String id) {
        return changeApi.close(id)
            .flatMapCompletable(genericActionResponse -> actionResultCompletable(this, (GenericActionResult) genericActionResponse));
    }

    /**
     * Reads the stored filter list lazily on each subscription rather than at call time, so a list
     * saved by a later getChangeList page is seen by a later subscription; a store exception
     * becomes the Single's error.
     */
    @Override
    @NonNull
    public Single getAllFilters() {
        return Single.fromCallable(() -> loadFilterList());
    }

    private List loadFilterList() throws Exception {return changeStore.getFilterList();}

    /**
     * Bulk actions depend on the selected filter, so the saved or default filter is resolved first
     * and then handed to computeBulkActions.
     */
    @Override
    @NonNull
    public Single getBulkActions() {
        return getSavedOrDefaultFilter()
            .map(filter -> bulkActionsFor(this, (Filter) filter));
    }

    /**
     * Builds the set in two phases: first it grants actions from permissions (PICK_UP always,
     * DELETE and RESTORE only when the user may delete changes in at least one workspace, MOVE
     * when allowed), then it prunes by whether the filter id is "deleted". A HashSet is returned,
     * so callers get no ordering.
     */
    private Set computeBulkActions(Filter filter) throws Exception {
        Set<ChangeAction> changeActions = new HashSet<>();

        changeActions.add(ChangeAction.PICK_UP);
        if (userInteractor.canDeleteChangesForAtleastOneWorkspace()) {
            changeActions.add(ChangeAction.DELETE);
            changeActions.add(ChangeAction.RESTORE);
        }

        // MOVE is never offered in the deleted view, even when the move check passes.
        if (canAddMoveOptionForBulkAction() && !"deleted".equals(filter.getId())) {
            changeActions.add(ChangeAction.MOVE);
        }

        // Pruning runs after all additions, so the filter decides last. In the deleted view with
        // delete rights, {PICK_UP, DELETE, RESTORE} becomes {RESTORE}. Elsewhere RESTORE is
        // dropped, leaving {PICK_UP, DELETE}, plus MOVE when allowed.
        if ("deleted".equals(filter.getId())) {
            changeActions.remove(ChangeAction.DELETE);
            changeActions.remove(ChangeAction.PICK_UP);
        } else {
            changeActions.remove(ChangeAction.RESTORE);
        }

        return changeActions;
    }

    /**
     * Move needs ESM enabled. When it is, the feature flag picks which privilege is checked: the
     * user needs more than one IT workspace holding the change move privilege (flag on) or the
     * change edit privilege (flag off).
     */
    private boolean canAddMoveOptionForBulkAction() {
        if (!userInteractor.isESMEnabled()) {
            return false;
        }

        return FeatureFlags.INSTANCE.isEnabled(FeatureFlag.CHANGES_MOVE_PERMISSION_ENABLED)
            ? userInteractor.hasMoreThanOneITWorkspaceWithChangeMovePrivilege()
            : userInteractor.hasMoreThanOneITWorkspaceWithChangeEditPrivilege();
    }

    /**
     * Rejects only when both the window id and the properties are null; either one alone is
     * forwarded as is, and the API's Single is returned without mapping.
     */
    @Override
    @NonNull
    public Single checkChangeBlackoutWindowConflict(
        @Nullable String windowId,
        @Nullable List<FormFieldDomainModel> properties
    ) {
        if (windowId == null && properties == null) {
            return Single.error(new ChangeActionError());
        }
        return changeApi.checkChangeBlackoutWindowConflict(windowId, properties);
    }

    /**
     * Resolves the workspace id to send, passing true and the changes module. When the resolved id
     * is "1", it answers with empty lifecycle properties without calling the API. Otherwise the
     * matching lifecycle response is converted by buildClProperties.
     */
    @Override
    @NonNull
    public Single getCLPropertiesForChangeType(@NonNull String changeType, @Nullable String workspaceId) {
        String workspaceIDToCallBackendAPIs =
            userInteractor.getWorkspaceIdToCallBackendAPIs(workspaceId, true, screenmodels.Module.CHANGES);
        if (workspaceIDToCallBackendAPIs != null && workspaceIDToCallBackendAPIs.equals("1")) {
            return Single.fromCallable(() -> emptyClProperties());
        }

        return changeApi.getChangeMatchingLifecycle(changeType, workspaceIDToCallBackendAPIs)
            .map(clLifeCycle -> clPropertiesOf((ChangeMatchingLifeCycleResponse) clLifeCycle));
    }

    /**
     * Result used when no lifecycle is fetched: the flag is FALSE, the status list is empty and
     * the locked-field map is an empty map rather than null, so callers can read it without null
     * checks.
     */
    private static CLChangeProperties emptyClProperties() throws Exception {
        CLChangeProperties dummyData = new CLChangeProperties(Boolean.FALSE, new ArrayList<>());
        dummyData.setLockedConfigFieldsForChangeStatusMap(new HashMap<>());
        return dummyData;
    }

    /**
     * Converts the lifecycle response in two steps. The state list becomes CLStatus entries, and
     * the field_lock_config object under the state properties becomes a map from status name to
     * its set of locked field descriptions. A map is set on the result on every path, including a
     * JSON failure.
     */
    private static CLChangeProperties buildClProperties(ChangeMatchingLifeCycleResponse changeResponse) throws Exception {
        CLChangeProperties clChangeProperties;
        // A null state list yields FALSE and no statuses; a present list yields TRUE even if every
        // row is skipped below.
        if (changeResponse.getStateFlow().getStateList() == null) {
            clChangeProperties = new CLChangeProperties(Boolean.FALSE, new ArrayList<>());
        } else {
            List<CLStatus> statusList = new ArrayList<>();
            for (List<String> statusesToWorkspace : changeResponse.getStateFlow().getStateList()) {
                // Rows with fewer than two entries are skipped, and entries beyond the second are
                // ignored. For example, [["a","b","c"],["d"]] gives one CLStatus built from "a"
                // and "b".
                if (statusesToWorkspace.size() >= 2) {
                    CLStatus clStatus = new CLStatus(statusesToWorkspace.get(0), statusesToWorkspace.get(1));
                    statusList.add(clStatus);
                }
            }
            clChangeProperties = new CLChangeProperties(Boolean.TRUE, statusList);
        }

        HashMap<String, Set<String>> propertiesDescForStatusMap = new HashMap<>();
        // With org.json, getJSONObject and getJSONArray throw JSONException for a missing key or a
        // wrong type. The catch then keeps the statuses and any map entries added before the
        // failure.
        try {
            JSONObject stateProperties = changeResponse.getStateFlow().getStateProperties();
            if (stateProperties == null) {
                clChangeProperties.setLockedConfigFieldsForChangeStatusMap(propertiesDescForStatusMap);
                return clChangeProperties;
            }
            JSONObject propertyForStatuses = stateProperties.getJSONObject("field_lock_config");
            if (propertyForStatuses == null) {
                clChangeProperties.setLockedConfigFieldsForChangeStatusMap(propertiesDescForStatusMap);
                return clChangeProperties;
            }

            // Each key of the lock config becomes one map entry whose set holds that key's array
            // strings. Repeated strings collapse in the HashSet, so ["a","a","b"] stores two
            // descriptions.
            Iterator<String> descKeys = propertyForStatuses.keys();
            while (descKeys.hasNext()) {
                String statusName = descKeys.next();
                if (statusName == null) {
                    continue;
                }
                Set<String> propertyDescSet = new HashSet<>();
                JSONArray propertyDescs = propertyForStatuses.getJSONArray(statusName);
                if (propertyDescs == null) {
                    continue;
                }

                for (int i = 0; i < propertyDescs.length(); i++) {
                    propertyDescSet.add(propertyDescs.getString(i));
                }

                propertiesDescForStatusMap.put(statusName, propertyDescSet);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        clChangeProperties.setLockedConfigFieldsForChangeStatusMap(propertiesDescForStatusMap);

        return clChangeProperties;
    }

    /**
     * Subscribes to the business-rules request and the V2 form-fields request for the same
     * resolved workspace, the latter with the current user's language, and merges their results.
     * If either request fails, the zipped Single fails.
     */
    @NonNull
    @Override
    public Single getChangeBusinessRules(
        @NonNull ServiceCatalogRequestParams.Request param,
        @Nullable String workspaceID
    ) {
        String workspaceID_ = userInteractor.getWorkspaceIdToCallBackendAPIs(workspaceID, true, screenmodels.Module.CHANGES);
        return Single.zip(
            changeApi.getChangeBusinessRules(param, workspaceID_),
            changeApi.getChangePropertiesV2(workspaceID_, userInteractor.getCurrentUserProperties().getLanguage()),
            (businessRulesResponseHolder, changeFormFieldsResponseHolder) ->
                combineBusinessRules((BusinessRulesResponseHolder) businessRulesResponseHolder,
                    (ChangeFormFieldsResponseHolder) changeFormFieldsResponseHolder)
        );
    }

    /**
     * Mutates and returns the business-rules holder itself, copying in only the change fields from
     * the form-fields response.
     */
    private static BusinessRulesResponseHolder combineBusinessRules(
        BusinessRulesResponseHolder businessRulesResponseHolder,
        ChangeFormFieldsResponseHolder changeFormFieldsResponseHolder
    ) throws Exception {
        businessRulesResponseHolder.setChangeFields(changeFormFieldsResponseHolder.getChangeFields());
        return businessRulesResponseHolder;
    }

    /**
     * Without a template, the default create form is fetched for the resolved workspace. With a
     * template, the workspace id is not used, and the template is recorded as recently used when
     * this method runs, before and regardless of subscription. Both paths are mapped by
     * buildCreateForm.
     */
    @Override
    @NonNull
    public Single getChangeCreateForm(@Nullable String formTemplateId, @Nullable String workspaceId) {
        Single changeCreateFormObservable;
        if (formTemplateId == null) {
            String workspaceId_ = userInteractor.getWorkspaceIdToCallBackendAPIs(workspaceId, true, screenmodels.Module.CHANGES);
            changeCreateFormObservable = getChangeCreateFormResponse(workspaceId_);
        } else {
            formTemplateInteractor.saveFormTemplateToRecentlyUsed(ModuleType.CHANGES, formTemplateId);
            changeCreateFormObservable = getChangeCreateFormByApplyingTheGivenTemplateResponse(formTemplateId);
        }
        return changeCreateFormObservable
            .map(changePropertiesResponse -> createFormOf((ChangePropertiesResponse) changePropertiesResponse));
    }

    @NonNull
    private Single getChangeCreateFormByApplyingTheGivenTemplateResponse(@NonNull String formTemplateId) {
        return changeApi.getChangeCreateFormByApplyingGivenTemplate(formTemplateId);
    }

    @NonNull
    private Single getChangeCreateFormResponse(String workspaceId) {
        return changeApi.getChangeCreateForm(workspaceId);
    }

    /**
     * Indexes the properties by field name in a LinkedHashMap so the form keeps the response's
     * order. Null entries are skipped, and a repeated field name keeps its first position but
     * takes the later property. Planning properties and attachments pass through unchanged.
     */
    private static ChangeCreateFormDomainModel buildCreateForm(ChangePropertiesResponse changePropertiesResponse) throws Exception {
        Map<String, ChangeFieldProperty> changePropertiesMap = new LinkedHashMap<>();
        for (@Nullable ChangeFieldProperty changeFieldProperty : changePropertiesResponse.getChangeProperties()) {
            if (changeFieldProperty != null) {
                changePropertiesMap.put(changeFieldProperty.getFieldName(), changeFieldProperty);
            }
        }
        return new ChangeCreateFormDomainModel(
            changePropertiesMap,
            changePropertiesResponse.getPlanningProperties(),
            changePropertiesResponse.getChangeAttachments()
        );
    }

    /**
     * Maps the detail holder to the change it wraps, so subscribers never see the holder itself.
     */
    @Override
    @NonNull
    public Single getChangeDetail(@NonNull String changeId) {
        return changeApi.changeDetail(changeId)
            .map(itilChangeHolder -> ((ItilChangeHolder) itilChangeHolder).getChange());
    }

    /**
     * Returns the API's edit-form Single unchanged, with no workspace resolution or mapping.
     */
    @Override
    @NonNull
    public Single getChangeEditForm(@NonNull String changeId) {
        return changeApi.getChangeEditForm(changeId);
    }

    /**
     * Passes the workspace id straight to the V2 properties call, without the workspace resolution
     * used by getChangeBusinessRules, together with the current user's language.
     */
    @Override
    public Single getChangeFormFields(@Nullable String workspaceId) {
        return changeApi.getChangePropertiesV2(workspaceId, userInteractor.getCurrentUserProperties().getLanguage());
    }

    /**
     * The page is requested with the id of the saved or default filter. Flattening to an
     * Observable and collecting with toList keeps the server's order and yields an empty list when
     * the page has no changes.
     */
    @Override
    @NonNull
    public Single getChangeList(int page) {
        // Filters carried in the page response are saved before the changes are unwrapped. As in
        // searchChange, holders with a null change are dropped before unwrapping.
        return getSavedOrDefaultFilter()
            .flatMap(filter -> changeListPage(this, page, (Filter) filter))
            .flatMap(response -> saveFilters(this, (ChangeListResponse) response))
            .toObservable()
            .flatMapIterable(changeList -> ((ChangeListResponse) changeList).getChanges())
            .filter(itilChangeHolder -> isChangePresent((ItilChangeHolder) itilChangeHolder))
            .map(itilChangeHolder -> ((ItilChangeHolder) itilChangeHolder).getChange())
            .toList();
    }

    /**
     * Only the filter's id is sent with the page number; the other filter fields play no part in
     * the request.
     */
    private SingleSource fetchChangeList(int page, Filter filter) throws Exception {
        return changeApi.changeList(filter.getId(), page);
    }

    /**
     * Defers the store write to subscription inside the chain, so it runs only once the page has
     * arrived.
     */
    private Single saveFiltersFromResponse(ChangeListResponse response) {
        return Single.fromCallable(() -> persistFilters(response));
    }

    /**
     * Saves filters only when the response carries them, leaving the stored list untouched
     * otherwise. It returns the response unchanged so the chain continues with it.
     */
    private ChangeListResponse persistFilters(ChangeListResponse response) throws Exception {
        if (response != null && response.getChangeFilters() != null) {
            changeStore.saveFilterList(response.getChangeFilters());
        }
        return response;
    }

    /**
     * A null change type skips the request, and any failure of the request or the mapping is
     * replaced by a value. Both cases yield a pair of a null response and an empty map, so callers
     * never see an error from this method.
     */
    @Override
    @NonNull
    public Single getChangeStateFlowNTransitionsMap(@Nullable String changeTypeId) {
        if (changeTypeId != null) {
            return changeApi.getStateFlowList(changeTypeId)
                .flatMap(stateFlowResponse -> transitionsFlow(this, (ChangeStateFlowResponse) stateFlowResponse))
                .onErrorReturn(throwable -> new Pair<>(null, new HashMap<>()));
        }
        return Single.just(new Pair <>(null, new HashMap<>()));
    }

    /**
     * Turns the state flow's transitions map into a LinkedHashMap with the same keys in entry-set
     * order. Each value is replaced by updateEntryCriteria's map from target state to entry
     * criteria, and the result is paired with the original response.
     */
    private Single manipulateFieldsInTransitionsMap(ChangeStateFlowResponse stateFlowResponse) {
        return Single.just(stateFlowResponse)
            .map(response -> ((ChangeStateFlowResponse) response).getChangeStateFlow())
            .map(changeStateFlow -> transitionEntries((ChangeStateFlow) changeStateFlow))
            .toObservable()
            .concatMapIterable(transitionEntry -> setAsIterable((Set) transitionEntry))
            .toMap(entry -> ((Map.Entry<String, List<ChangeTransition>>) entry).getKey(), entry -> updatedEntryMap(this, (Map.Entry) entry), LinkedHashMap::new)
            .map(transitionMap -> pairWithResponse(stateFlowResponse, (Map) transitionMap));
    }

    /**
     * Computed synchronously from per-change permissions: ADD_TIME with time-entry view rights,
     * EDIT_PROPERTIES and CLOSE with edit rights, and DELETE with RESTORE together when the change
     * can be deleted. Unlike the bulk set, nothing is pruned afterwards.
     */
    @Override
    @NonNull
    public Set<ChangeAction> getDetailsActions(@Nullable String changeId) {
        Set<ChangeAction> changeActions = new HashSet<>();
        if (userInteractor.canViewTimeEntries(changeId)) {
            changeActions.add(ChangeAction.ADD_TIME);
        }

        if (userInteractor.canEditChanges(changeId)) {
            changeActions.add(ChangeAction.EDIT_PROPERTIES);
            changeActions.add(ChangeAction.CLOSE);
        }

        // MOVE needs an ESM-enabled agent with more than one IT workspace holding the change edit
        // privilege. This check does not consult the move-permission feature flag used for bulk
        // actions.
        if (userInteractor.isESMEnabled()
            && userInteractor.isUserAgent()
            && userInteractor.hasMoreThanOneITWorkspaceWithChangeEditPrivilege()
            && userInteractor.isESMEnabled()) {
            changeActions.add(ChangeAction.MOVE);
        }

        if (userInteractor.canDeleteChanges(changeId)) {
            changeActions.add(ChangeAction.DELETE);
            changeActions.add(ChangeAction.RESTORE);
        }
        return changeActions;
    }

    /**
     * Rejects only when both the change type and the properties are null. The returned windows are
     * flattened, kept or dropped by isWindowValid, and collected back in the API's order.
     */
    @Override
    @NonNull
    public Single getMatchingChangeMaintenanceWindows(
        @Nullable String changeType,
        @Nullable List<FormFieldDomainModel> properties,
        boolean checkActiveWindow
    ) {
        if (changeType == null && properties == null) {
            return Single.error(new ChangeActionError());
        }
        return changeApi.getMatchingChangeMaintenanceWindows(changeType, properties)
            .toObservable()
            .concatMapIterable(windows -> asIterable((List) windows))
            .filter(changeWindowHolder -> inWindow(checkActiveWindow, (ChangeWindowHolder) changeWindowHolder))
            .toList();
    }

    /**
     * Reads the store on each subscription, so a filter saved by setSelectedFilter is used by the
     * next list load.
     */
    @Override
    @NonNull
    public Single getSavedOrDefaultFilter() {
        return Single.fromCallable(() -> loadSavedOrDefaultFilter());
    }

    /**
     * With no saved selection, it falls back to a new Filter with id "my_open", a null second
     * argument and false. This default is not written to the store.
     */
    private Filter loadSavedOrDefaultFilter() throws Exception {
        Filter selectedFilter = changeStore.getSelectedFilter();
        return selectedFilter == null ? new Filter("my_open", null, false) :
            selectedFilter;
    }

    /**
     * The coach-mark getters and setters below read and write appStore flags directly. The setters
     * only ever store true, so nothing here resets a flag.
     */
    @Override
    public boolean isChangeListCoachMarkScreenShown() {
        return appStore.isChangeListCoachScreenShown();
    }

    @Override
    public boolean isChangeStatusDetailCoachMarkScreenShown() {
        return appStore.isChangeDetailCoachMarkScreenShown();
    }

    @Override
    public boolean isDetailRhsCoachMarkScreenShown() {
        return appStore.isDetailRhsCoachScreenShown();
    }

    /**
     * Forwards the change ids and window id and returns the API's Completable as is, with no
     * result object to check, unlike close or delete.
     */
    @Override
    @NonNull
    public Completable mapMaintenanceWindowToChanges(
        @NonNull List<String> changeIds,
        @NonNull String windowId
    ) {
        return changeApi.mapMaintenanceWindowToChanges(changeIds, windowId);
    }

    /**
     * Picks up several changes at once, with the same success check as close.
     */
    @Override
    @NonNull
    public b_2 pickUp(@NonNull List<String> ids) {
        return changeApi.pickup(ids)
            .flatMapCompletable(response -> actionResultCompletable(this, (GenericActionResult) response));
    }

    /**
     * Flattens the search results, drops holders without a change and unwraps the rest. A page can
     * therefore hold fewer changes than the server returned, and an empty result gives an empty
     * list.
     */
    @Override
    @NonNull
    public Single searchChange(String query, int page) {
        return changeApi.searchChange(query, page)
            .toObservable()
            .flatMapIterable(results -> resultsOf((ResultHolder) results))
            .filter(itilChangeHolder -> isChangePresent((ItilChangeHolder) itilChangeHolder))
            .map(itilChangeHolder -> changeOf((ItilChangeHolder) itilChangeHolder))
            .toList();
    }

    @Override
    public void setChangeListCoachMarkScreenShown() {
        appStore.setChangeListCoachScreenShown(true);
    }

    @Override
    public void setChangeStatusDetailCoachMarkScreenShown() {
        appStore.setChangeDetailCoachMarkScreenShown(Boolean.TRUE);
    }

    @Override
    public void setDetailRhsCoachMarkScreenShown() {
        appStore.setDetailRhsCoachScreenShown(true);
    }

    /**
     * Loads the stored filter list and saves the first filter whose id equals filterID; if none
     * matches, it completes without changing the selection.
     */
    @Override
    @NonNull
    public b_2 setSelectedFilter(@NonNull String filterID) {
        return getAllFilters()
            .flatMapCompletable(response -> selectFilter(this, filterID, (List) response));
    }

    /**
     * fromAction runs the store write on subscription and turns any exception into the
     * Completable's error.
     */
    private CompletableSource selectFilterCompletable(String id, List setupViewFilterList) throws Exception {
        return Completable.fromAction(() -> storeSelectedFilter(setupViewFilterList, id));
    }

    /**
     * The break stops at the first match, so with duplicate ids the earliest filter in the list is
     * saved.
     */
    private void storeSelectedFilter(List setupViewFilterList, String id) throws Exception {
        for (Filter filter : (List<Filter>) setupViewFilterList) {
            if (filter.getId().equals(id)) {
                changeStore.saveSelectedFilter(filter);
                break;
            }
        }
    }

    /**
     * Deletes the given ids and reports an unsuccessful result as ChangeActionError, like close
     * and pickUp.
     */
    @Override
    @NonNull
    public b_2 delete(@NonNull List<String> ids) {
        return changeApi.delete(ids)
            .flatMapCompletable(response -> actionResultCompletable(this, (GenericActionResult) response));
    }

    /**
     * A create result that is null or unsuccessful becomes a plain ChangeActionError; unlike
     * updateChange, no per-field errors are extracted.
     */
    @Override
    @NonNull
    public Completable createChange(
        @NonNull List<FormFieldDomainModel> properties,
        @Nullable List<PlanProperty> planProperties,
        @Nullable List<Attachment> attachments
    ) {
        return changeApi.createChange(properties, planProperties, attachments)
            .flatMapCompletable(changeUpdateResult -> createChangeResult((ChangeUpdateResult) changeUpdateResult));
    }

    /**
     * Unsuccessful results go through mapUpdateResult, which can surface per-field errors as a
     * ChangeUpdateActionError.
     */
    @Override
    @NonNull
    public Completable updateChange(
        @NonNull String changeId,
        @NonNull List<FormFieldDomainModel> changeFields
    ) {
        return changeApi.updateChange(changeId, changeFields)
            .flatMapCompletable(changeUpdateResult -> updateChangeResult((ChangeUpdateResult) changeUpdateResult));
    }

    /**
     * Same result mapping as the two-argument updateChange, with attachments sent in the same
     * request.
     */
    @Override
    @NonNull
    public Completable updateChange(
        @NonNull String changeId,
        @NonNull List<FormFieldDomainModel> changeFields,
        @Nullable List<Attachment> attachments
    ) {
        return changeApi.updateChange(changeId, changeFields, attachments)
            .flatMapCompletable(changeUpdateResult -> updateChangeResult((ChangeUpdateResult) changeUpdateResult));
    }

    /**
     * Restores the given ids, with the same success check as delete.
     */
    @Override
    @NonNull
    public b_2 restore(@NonNull List<String> ids) {
        return changeApi.restore(ids)
            .flatMapCompletable(response -> actionResultCompletable(this, (GenericActionResult) response));
    }

    /**
     * A null planning id fails at once with ChangeActionError and no request. Otherwise a
     * successful response yields its plan details, and an unsuccessful one fails with
     * ChangeActionError.
     */
    @Override
    @NonNull
    public Single updatePlan(
        @NonNull String changeId,
        @NonNull String planningId,
        @NonNull String planningProperty,
        @Nullable List<Attachment> attachments
    ) {
        if (planningId != null) {
            return changeApi.updatePlan(changeId, planningId, planningProperty, attachments)
                .flatMap(planUpdateResponse -> planFromUpdate((PlanUpdateResponse) planUpdateResponse));
        }

        return Single.error(new ChangeActionError());
    }

    /**
     * A null plan id fails at once without any request; otherwise the deletion result is checked
     * as for the other actions.
     */
    @Override
    @NonNull
    public Completable deletePlan(@NonNull String changeId, @NonNull String planId) {
        if (planId != null) {
            return changeApi.deletePlan(changeId, planId)
                .flatMapCompletable(response -> actionResultCompletable(this, (GenericActionResult) response));
        }

        return Completable.error(new ChangeActionError());
    }

    /**
     * Success completes. On failure, the result's getSuccessMessage text goes into the
     * ChangeActionError, and it is the only message the caller receives.
     */
    private Completable verifyActionResult(GenericActionResult actionResult) {
        if (actionResult.isSuccess()) {
            return Completable.complete();
        }
        return Completable.error(new ChangeActionError(actionResult.getSuccessMessage()));
    }

    /**
     * Read lazily on subscription from the Single built in planUpdateResult.
     */
    private static ChangePlan planDetails(PlanUpdateResponse planUpdateResponse) throws Exception {
        return planUpdateResponse.getPlanningDetails();
    }

    /**
     * Static bridge for the getChangeList lambda. Like the other bridges below, it calls a method
     * that declares checked exceptions and rethrows any failure unchanged, so RxJava reports it as
     * the stream's error.
     */
    private static SingleSource changeListPage(
        ChangeInteractorImpl interactor,
        int i,
        Filter filter
    ) {
        try {
            return interactor.fetchChangeList(i, filter);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static SingleSource planFromUpdate(PlanUpdateResponse planUpdateResponse) {
        try {
            return planUpdateResult(planUpdateResponse);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is. The
        // RuntimeException return type only lets callers write throw rethrowUnchecked(...), so the
        // compiler treats the branch as ending.
        throw (T) throwable;
    }

    private static Iterable setAsIterable(Set set) {
        try {
            return setEntries(set);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Gives the lambdas in close, pickUp, delete, restore and deletePlan one shared success check
     * on the given instance.
     */
    private static Completable actionResultCompletable(
        ChangeInteractorImpl interactor,
        GenericActionResult genericActionResult
    ) { return interactor.verifyActionResult(genericActionResult);}

    /**
     * Has the same pair shape as the null-and-empty fallback in getChangeStateFlowNTransitionsMap,
     * so callers handle both alike.
     */
    private static Pair pairOf(ChangeStateFlowResponse changeStateFlowResponse, Map map) throws Exception {
        return new Pair<>(changeStateFlowResponse, map);
    }

    /**
     * Any result that is not both non-null and successful becomes a ChangeActionError with no
     * message.
     */
    private static CompletableSource mapCreateResult(ChangeUpdateResult changeUpdateResult) throws Exception {
        if (changeUpdateResult != null && changeUpdateResult.isSuccess()) {
            return Completable.complete();
        } else {
            return Completable.error(new ChangeActionError());
        }
    }

    private static CompletableSource selectFilter(
        ChangeInteractorImpl selectChangeFilterUseCase,
        String selectedFilterId,
        List filters
    ) {
        try {
            return selectChangeFilterUseCase.selectFilterCompletable(selectedFilterId, filters);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static boolean inWindow(boolean checkActiveWindow, ChangeWindowHolder changeWindowHolder) {
        try {
            return isWindowValid(checkActiveWindow, changeWindowHolder);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static Single saveFilters(
        ChangeInteractorImpl interactor,
        ChangeListResponse changeListResponse
    ) { return interactor.saveFiltersFromResponse(changeListResponse);}

    private static Iterable listAsIterable(List list)throws Exception { return list;}

    /**
     * With checkActiveWindow false, every window passes. Otherwise a window passes only when its
     * start, parsed by FormFieldView.toDate, is at or after the current time and it is not locked.
     * For example, an unlocked window starting an hour from now passes, while one that started a
     * minute ago is dropped.
     */
    private static boolean isWindowValid(
        boolean checkActiveWindow,
        ChangeWindowHolder changeWindowHolder
    )throws Exception {
        return !checkActiveWindow || (FormFieldView.toDate(changeWindowHolder.getChangeWindow().getStartTime()).getTime() >= System.currentTimeMillis() && !changeWindowHolder.getChangeWindow().getLocked());
    }

    /**
     * The entry set's iteration order decides the key order of the LinkedHashMap built in
     * manipulateFieldsInTransitionsMap.
     */
    private static Set flowTransitionEntries(ChangeStateFlow changeStateFlow) throws Exception {
        return changeStateFlow.getTransitions().entrySet();
    }

    private static Iterable setEntries(Set entrySet) throws Exception { return entrySet;}

    private static Change extractChange(ItilChangeHolder itilChangeHolder) throws Exception { return itilChangeHolder.getChange();}

    private static CompletableSource updateChangeResult(
        ChangeUpdateResult result
    ) {
        try {
            return mapUpdateResult(result);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static CompletableSource createChangeResult(
        ChangeUpdateResult result
    ) {
        try {
            return mapCreateResult(result);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static Single transitionsFlow(
        ChangeInteractorImpl interactor,
        ChangeStateFlowResponse changeStateFlowResponse
    ) { return interactor.manipulateFieldsInTransitionsMap(changeStateFlowResponse);}

    private static Set bulkActionsFor(ChangeInteractorImpl this_,
                                      Filter filter) {
        try {
            return this_.computeBulkActions(filter);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static Map updatedEntryMap(ChangeInteractorImpl this_,
                                       Map.Entry entry) {
        try {
            return this_.updateEntryCriteria(entry);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static CLChangeProperties clPropertiesOf(
        ChangeMatchingLifeCycleResponse clLifeCycle) {
        try {
            return buildClProperties(clLifeCycle);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static Pair pairWithResponse(
        ChangeStateFlowResponse stateFlowResponse,
        Map transitionEntry) {
        try {
            return pairOf(stateFlowResponse, transitionEntry);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static Set transitionEntries(ChangeStateFlow changeStateFlow) {
        try {
            return flowTransitionEntries(changeStateFlow);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static Iterable resultsOf(ResultHolder results) {
        try {
            return extractResults(results);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static Iterable extractResults(ResultHolder results) throws Exception { return results.getResults();}

    /**
     * A null entry maps to null. Otherwise only the entry's transitions are used, and the key is
     * left to toMap in the caller.
     */
    private Map<String, List<ChangeEntryCriterium>> updateEntryCriteria(Map.Entry<String, List<ChangeTransition>> transitionEntry) throws Exception {
        return transitionEntry != null ? updateFieldsInEntryCriteria(transitionEntry.getValue()) : null;
    }

    /**
     * Filter predicate shared by getChangeList and searchChange, so both keep only holders that
     * carry a change.
     */
    private static boolean isChangePresent(ItilChangeHolder itilChangeHolder) throws Exception {
        return itilChangeHolder.getChange() != null;
    }

    private static Change changeOf(ItilChangeHolder itilChangeHolder) {
        try {
            return extractChange(itilChangeHolder);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static Iterable asIterable(
        List list
    ) {
        try {
            return listAsIterable(list);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static ChangeCreateFormDomainModel createFormOf(ChangePropertiesResponse r) { try { return buildCreateForm(r); } catch (Throwable throwable) { throw rethrowUnchecked(throwable); } }

    /**
     * Turns an update result into a completion signal. Success completes. Failure without an
     * errors object gives a plain ChangeActionError. Failure with one collects every extracted
     * error into a single ChangeUpdateActionError, even when the collected list ends up empty.
     */
    private static CompletableSource mapUpdateResult(ChangeUpdateResult changeUpdateResult) throws Exception {
        if (changeUpdateResult != null && changeUpdateResult.isSuccess()) {
            return Completable.complete();
        } else {
            if (changeUpdateResult != null && changeUpdateResult.getErrors() != null) {
                List<ChangeUpdateError> updateErrors = new ArrayList<>();
                // Each planning-field entry becomes one error keyed by the field name, with its
                // message.
                for (Map.Entry<String, String> planningFieldsError : changeUpdateResult.getErrors()
                    .getPlanningFields()
                    .entrySet()) {
                    updateErrors.add(new ChangeUpdateError(planningFieldsError.getKey(),
                        planningFieldsError.getValue()));
                }

                // Task and approval messages are filed under the fixed keys itil_tasks::status and
                // approval_status, which the free-form messages below also use.
                if (changeUpdateResult.getErrors().getTasks() != null) {
                    updateErrors.add(new ChangeUpdateError("itil_tasks::status",
                        changeUpdateResult.getErrors().getTasks()));
                }

                if (changeUpdateResult.getErrors().getApprovals() != null) {
                    updateErrors.add(new ChangeUpdateError("approval_status",
                        changeUpdateResult.getErrors().getApprovals()));
                }

                // Free-form field errors are sorted by case-sensitive substring. A message with
                // "task" goes under the task key and one with "approv" under the approval key; a
                // message with both goes under both, and one with neither is dropped. For example,
                // one planning-field error plus the message "approval task pending" gives three
                // ChangeUpdateErrors.
                if (changeUpdateResult.getErrors().getFieldErrors() != null) {
                    for (String errorMessage : changeUpdateResult.getErrors().getFieldErrors()) {
                        if (errorMessage.contains("task")) {
                            updateErrors
                                .add(new ChangeUpdateError("itil_tasks::status", errorMessage));
                        }

                        if (errorMessage.contains("approv")) {
                            updateErrors.add(new ChangeUpdateError("approval_status",
                                errorMessage));
                        }
                    }
                }
                return Completable.error(new ChangeUpdateActionError(updateErrors));
            }
            return Completable.error(new ChangeActionError());
        }
    }

    /**
     * On success the plan details are read only when the returned Single is subscribed; on failure
     * a ChangeActionError is returned instead.
     */
    private static SingleSource planUpdateResult(PlanUpdateResponse planUpdateResponse) throws Exception {
        if (planUpdateResponse.isSuccess()) {
            return Single.fromCallable(() -> planDetails(planUpdateResponse));
        } else {
            return Single.error(new ChangeActionError());
        }
    }

    /**
     * Maps each transition's target state to its entry criteria, after appending one flat
     * criterion per condition field of each criterion already present. For example, one criterion
     * with two fields grows the list from 1 to 3. Transitions sharing a target state overwrite one
     * another, so the last wins.
     */
    private Map<String, List<ChangeEntryCriterium>> updateFieldsInEntryCriteria(
        List<ChangeTransition> transitions) {
        Map<String, List<ChangeEntryCriterium>> map = new HashMap();
        for (ChangeTransition transition : transitions) {
            List<ChangeEntryCriterium> entryCriteriumList = new ArrayList<>();
            // A null criteria list is replaced by a new empty list, so each transition holds a
            // non-null list once setEntryCriteria runs.
            if (transition.getEntryCriteria() != null) {
                entryCriteriumList = transition.getEntryCriteria();
            }

            // Iterate over a copy, since criteria built from the fields are appended to the list itself.
            for (ChangeEntryCriterium entryCriterium : new ArrayList<>(entryCriteriumList)) {
                Map<String, ChangeConditionData> entryFields = entryCriterium.getFields();
                if (entryFields != null) {
                    for (ChangeConditionData fieldData : entryFields.values()) {
                        entryCriteriumList.add(mapEntryCriteria(fieldData));
                    }
                }
            }
            transition.setEntryCriteria(entryCriteriumList);
            // The map value is read back through the getter after the list has been set on the
            // transition.
            map.put(transition.getToState(), transition.getEntryCriteria());
        }

        return map;
    }

    /**
     * The derived criterion copies only the name, operator and value from the condition field.
     */
    private ChangeEntryCriterium mapEntryCriteria(ChangeConditionData changeConditionData) {
        ChangeEntryCriterium entryCriterium = new ChangeEntryCriterium();
        entryCriterium.setName(changeConditionData.getName());
        entryCriterium.setOperator(changeConditionData.getOperator());
        entryCriterium.setValue(changeConditionData.getValue());
        return entryCriterium;
    }
}
