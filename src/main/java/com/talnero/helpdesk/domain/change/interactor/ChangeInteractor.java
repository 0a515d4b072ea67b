/*
 * Declares the change module's operations for screens: the feature check, list pages, filters and
 * search, detail and form loading, create, edit, close, pick-up, delete and restore, plan edits,
 * maintenance and blackout window checks, lifecycles, and coach-mark flags. Most operations
 * deliver through Completable, Single or b_2 values. The feature check, the coach-mark getters and
 * setters and getDetailsActions answer directly.
 */
package com.talnero.helpdesk.domain.change.interactor;

import Bl.Completable;
import Bl.b_2;
import Bl.Single;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnero.helpdesk.data.change.model.v2.ChangeFormFieldsResponseHolder;
import com.talnero.helpdesk.domain.change.model.Change;
import com.talnero.helpdesk.domain.change.model.ChangeAction;
import com.talnero.helpdesk.domain.common.model.Filter;
import com.talnero.helpdesk.domain.common.model.Attachment;

import java.util.List;
import java.util.Set;

import plan.PlanProperty;
import servicecatalog.ServiceCatalogRequestParams;
import talnero.libraries.common.business.data.model.form.FormFieldDomainModel;

/** The change module: list views and pages, detail, forms, saving, plans, lifecycles, windows and the coach marks of its screens. */
public interface ChangeInteractor {
    /**
     * Answers synchronously, so a screen can check the feature before requesting anything else.
     */
    boolean isAccountHasChangeFeature();

    Completable close(@NonNull String id);

    Single<List<Filter>> getAllFilters();

    Single<Set<ChangeAction>> getBulkActions();

    /**
     * Both the window id and the form properties are nullable, so a check can run with either
     * missing.
     */
    Single checkChangeBlackoutWindowConflict(@Nullable String windowId, @Nullable List<FormFieldDomainModel> properties);

    Single getCLPropertiesForChangeType(@NonNull String changeType, @Nullable String workspaceId);

    Single getChangeBusinessRules(@NonNull ServiceCatalogRequestParams.Request param, @Nullable String workspaceID);

    Single getChangeCreateForm(@Nullable String formTemplateId, @Nullable String workspaceId);

    Single getChangeDetail(@NonNull String changeId);

    Single getChangeEditForm(@NonNull String changeId);

    Single<ChangeFormFieldsResponseHolder> getChangeFormFields(@Nullable String workspaceId);

    /**
     * page selects one page; per ChangeListResponse, only the first page's answer carries the list
     * views.
     */
    Single<List<Change>> getChangeList(int page);

    Single getChangeStateFlowNTransitionsMap(@Nullable String changeTypeId);

    /**
     * Returns the Set directly rather than through a Single, so the caller gets the actions at
     * once; changeId may be null.
     */
    Set<ChangeAction> getDetailsActions(@Nullable String changeId);

    Single getMatchingChangeMaintenanceWindows(@Nullable String changeType, @Nullable List<FormFieldDomainModel> properties, boolean checkActiveWindow);

    Single<Filter> getSavedOrDefaultFilter();

    boolean isChangeListCoachMarkScreenShown();

    boolean isChangeStatusDetailCoachMarkScreenShown();

    boolean isDetailRhsCoachMarkScreenShown();

    /**
     * Links a single window id to every change id in the list in one call.
     */
    Completable mapMaintenanceWindowToChanges(@NonNull List<String> changeIds, @NonNull String windowId);

    b_2 pickUp(@NonNull List<String> ids);

    Single searchChange(String query, int page);

    void setChangeListCoachMarkScreenShown();

    void setChangeStatusDetailCoachMarkScreenShown();

    void setDetailRhsCoachMarkScreenShown();

    b_2 setSelectedFilter(@NonNull String filterID);

    b_2 delete(@NonNull List<String> ids);

    /**
     * properties are required; planProperties and attachments may be null when the form has none.
     */
    Completable createChange(@NonNull List<FormFieldDomainModel> properties, @Nullable List<PlanProperty> planProperties, @Nullable List<Attachment> attachments);

    /**
     * The edit without attachments; the three-argument overload below adds them.
     */
    Completable updateChange(@NonNull String changeId, @NonNull List<FormFieldDomainModel> changeFields);

    /** The edit with the files attached on the form. */
    Completable updateChange(@NonNull String changeId, @NonNull List<FormFieldDomainModel> changeFields, @Nullable List<Attachment> attachments);

    b_2 restore(@NonNull List<String> ids);

    /**
     * Unlike deletePlan, which completes without a value, this returns a Single, so the caller
     * receives a result after the plan is saved.
     */
    Single updatePlan(@NonNull String changeId, @NonNull String planningId, @NonNull String planningProperty, @Nullable List<Attachment> attachments);

    Completable deletePlan(@NonNull String changeId, @NonNull String planId);
}
