/*
 * Collects ticket form state and feeds it to a TicketFilterView. Rule evaluations through
 * requestParams fill formState and ruleState, push every changed field back to the view, and on
 * new forms pass validation flags to applyFieldState. fetchTicketRules chooses the request and
 * form type from the portal and newForm, and applyBusinessRules stores any response that carries a
 * business rule in businessRulesHolder. buildFormFields flattens the view's field map into
 * FormFieldDomainModel entries for a request, choosing each field's handling by name, then by
 * type, then by class. A subclass must assign requestParams before onFieldSelected or loadFormData
 * runs, and view is always cast to TicketFilterView.
 */
package ticket.form;

import Bl.b_2;
import Bl.c_2;
import io.reactivex.rxjava3.core.CompletableSource;

import businessrules.ServiceCatalogRequestParams;

import com.talnero.helpdesk.R;
import featuretoggle.FeatureToggle;

import contract.TicketFormContract;

import option.ApprovalTypeOption;

import android.content.Context;
import android.text.TextUtils;

import com.talnero.helpdesk.data.common.model.v2.BusinessRulesResponseHolder;
import com.talnero.helpdesk.domain.ticket.interactor.TicketInteractor;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import formfield.FormDateFieldView;
import formmodel.FormFieldModel;
import formfield.FormFieldView;
import formfield.FormAssetField;
import formfield.FormConfigItemField;
import formfield.FormDepartmentField;
import formfield.FormListField;
import formfield.FormNestedDateFieldConfig;
import formfield.FormRequesterField;
import formfield.FormSelectorField;

import talnero.features.ticket.data.model.TicketType;
import talnero.libraries.common.business.data.model.Portal;
import talnero.libraries.common.business.data.model.form.FormFieldDomainModel;

import app.ticket.ui.TicketFilterView;

import asset.Asset;

import datetime.DateTimeParser;
import datetime.IsoDateFormat;

import mapper.ChoiceMapper;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import choice.AssetFilter;

import base.BasePresenter;
import base.SchedulerProvider;

import helper.TicketListHelper;

public abstract class AbstractTicketFormPresenter extends BasePresenter implements TicketFormContract {
    protected Context context;
    /**
     * Replaced from each RequestResult in onFieldSelected and loadFormData, together with
     * ruleState.
     */
    protected ServiceCatalogRequestParams.DateRange formState;
    protected ServiceCatalogRequestParams.DateRange ruleState;
    /**
     * Set only through applyFieldState, so it changes only on new forms;
     * showValidationErrorIfNeeded reads its invalid-approvers flag.
     */
    protected ServiceCatalogRequestParams.DateRange validationState;
    /**
     * Set by onFieldSelected; showContent uses it to choose hideFilters over showEmptyFilters.
     */
    protected boolean loaded;
    protected ApprovalTypeOption fieldFilter;
    protected String ticketId;
    private Portal portal;
    protected ServiceCatalogRequestParams requestParams;
    protected TicketType ticketType;
    protected TicketInteractor ticketInteractor;
    /**
     * Chooses the NEW_FORM or EDIT_FORM rule request, and only when true do evaluations check the
     * workspace lock and call applyFieldState.
     */
    protected boolean newForm;

    /**
     * Starts as an empty holder, so code reading it before any rules arrive never meets a null
     * holder; applyBusinessRules replaces it.
     */
    protected BusinessRulesResponseHolder businessRulesHolder = new BusinessRulesResponseHolder(new ArrayList<>(), null, null, null);

    protected AbstractTicketFormPresenter(
            UserInteractor userInteractor,
            Context context,
            Portal portal,
            TicketType ticketType,
            TicketInteractor ticketInteractor,
            boolean newForm,
            ApprovalTypeOption fieldFilter) {
        super(userInteractor);
        this.context = context;
        this.portal = portal;
        this.ticketType = ticketType;
        this.ticketInteractor = ticketInteractor;
        this.newForm = newForm;
        this.fieldFilter = fieldFilter;
    }

    /** Stores the validation state and updates the view from its visibility flags. */
    protected void applyFieldState(ServiceCatalogRequestParams.DateRange state) {
        this.validationState = state;

        // A null state leaves the view as it is, and a null flag inside it leaves only that part
        // unchanged.
        if (validationState != null) {
            if (validationState.getShowTypes() != null) {
                if (validationState.getShowTypes()) {
                    ((TicketFilterView) view).showTypes();
                } else {
                    ((TicketFilterView) view).showFilterSummary();
                }
            }

            if (validationState.getShowDueDates() != null) {
                if (validationState.getShowDueDates()) {
                    ((TicketFilterView) view).showDueDates();
                } else {
                    ((TicketFilterView) view).hideDueDates();
                }
            }
        }
    }

    /** Returns the value of the workspace field, or null if it is absent. */
    @Override
    public String getWorkspaceId() {
        FormFieldModel field = ((TicketFilterView) view).findFilterItem("workspace_id");

        // The field must be a FormNestedDateFieldConfig; a workspace field of any other class also
        // gives null.
        if (field != null && field instanceof FormNestedDateFieldConfig) {
            return field.getValue();
        }

        return null;
    }

    @Override
    public boolean isESMEnabled() {
        return commonInteractor.isESMEnabled();
    }

    /**
     * Returns null for anything that is not a FormFieldView. Otherwise the list holds the parent
     * field's own entry, then the dependent fields stored under the parent's current value.
     * Example: value "hardware", with dependents mapping "hardware" to fields A and B, gives
     * [parent, A, B]. An empty value or a value with no entry gives only the parent.
     */
    private List buildDynamicFields(FormFieldModel m) {
        List fields;

        if(m instanceof FormFieldView) {
            FormFieldView model = (FormFieldView) m;
            fields = new ArrayList<FormFieldDomainModel>();
            fields.add(new FormFieldDomainModel(model.getName(), model.getValue(), model.getFieldAttribute()));

            if(model.getDependentFields() != null) {
                String key = model.getValue();

                if(!TextUtils.isEmpty(key)) {
                    List formFields = (List<FormFieldModel>) model.getDependentFields().get(key);

                    if(formFields != null) {
                        for (Object ffobj : formFields) {
                            FormFieldModel cm = (FormFieldModel) ffobj;

                            // CONTENT fields hold no input and are left out.
                            if("CONTENT".equals(cm.getType())) {
                                continue;
                            }

                            if("NESTED_FIELD".equals(cm.getType())) {
                                List nestedFields = TicketListHelper.toNestedFieldModels(cm);
                                if(nestedFields != null) {
                                    fields.addAll(nestedFields);
                                }

                                continue;
                            }

                            // A DATE_TIME field becomes two entries, name_date and name_time. With
                            // a null value neither is added.
                            if("DATE_TIME".equals(cm.getType())) {
                                String date = null;
                                String time = null;

                                if (cm.getValue() != null) {
                                    ZonedDateTime zdt = DateTimeParser.parse(cm.getValue(), IsoDateFormat.ISO_DATE_TIME_FORMAT);
                                    date = zdt.format(IsoDateFormat.ISO_LOCAL_DATE_FORMAT.getDateFormatters());

                                    // Every DATE_TIME field is cast to FormDateFieldView. Without
                                    // a time part, time is fixed to "12:00am". Example: field
                                    // "due_by" with no time gives due_by_date with the formatted
                                    // date and due_by_time "12:00am".
                                    if(!((FormDateFieldView) cm).hasTime()) {
                                        time = "12:00am";
                                    } else {
                                        time = zdt.format(IsoDateFormat.ISO_LOCAL_TIME_FORMAT.getDateFormatters());
                                    }

                                    fields.add(new FormFieldDomainModel(cm.getName() + "_date", date, cm.getFieldAttribute()));
                                    fields.add(new FormFieldDomainModel(cm.getName() + "_time", time, cm.getFieldAttribute()));
                                }

                                continue;
                            }

                            if (cm instanceof FormSelectorField) {
                                fields.add(TicketListHelper.toSelectorFieldModel((FormSelectorField) cm));
                            } else if (cm instanceof FormListField) {
                                fields.add(TicketListHelper.toListFieldModel(cm));
                            } else if(cm instanceof FormAssetField) {
                                List<AssetFilter> assets = ((FormAssetField) cm).getSelectedChoices();
                                String ids = null;

                                // Only the first selected asset's id is sent; an empty or null
                                // selection sends a null id.
                                if(assets != null && assets.size() > 0) {
                                    AssetFilter assetFilter = assets.get(0);
                                    ids = assetFilter.getId();
                                }

                                fields.add(new FormFieldDomainModel(cm.getName(), ids, cm.getFieldAttribute()));
                            } else {
                                fields.add(new FormFieldDomainModel(cm.getName(), cm.getValue(), cm.getFieldAttribute()));
                            }
                        }
                    }
                }
            }
        } else {
            fields = null;
        }

        return fields;
    }

    @Override
    public void onFieldSelected(FormFieldModel model) {
        if (view != null) {
            loaded = true;

            // Evaluates the rules for the selected field, which needs requestParams set; the
            // result then drives the view updates below.
            ServiceCatalogRequestParams.RequestResult result = requestParams.evaluateField(model.getName(), null);
            formState = result.getFormState();
            ruleState = result.getRuleState();

            List<String> filterModifications = result.getChangedFieldNames();

            if (filterModifications != null && !filterModifications.isEmpty()) {
                // On a new form with a locked workspace, a rule change to workspace_id ends here,
                // skipping the field updates and applyFieldState.
                if (newForm && filterModifications.contains("workspace_id") && isWorkspaceLocked()) {
                    return;
                }

                // refresh every field the rules changed
                for (String key : filterModifications) {
                    // Names the view cannot find are skipped.
                    FormFieldModel field = ((TicketFilterView) view).findFilterItem(key);

                    if (field != null) {
                        ((TicketFilterView) view).updateFilterItem(key, field);
                    }
                }
            }

            if (newForm) {
                applyFieldState(result.getValidationState());
            }
        }
    }

    /**
     * Same flow as onFieldSelected, but evaluates the whole form; it needs an attached view and a
     * set requestParams, and does not set loaded.
     */
    protected void loadFormData() {
        ServiceCatalogRequestParams.RequestResult result = requestParams.evaluateForm(null);
        formState = result.getFormState();
        ruleState = result.getRuleState();

        List<String> filterModifications = result.getChangedFieldNames();

        if (filterModifications != null && !filterModifications.isEmpty()) {
            if (newForm && filterModifications.contains("workspace_id") && isWorkspaceLocked()) {
                return;
            }

            for (String key : filterModifications) {
                FormFieldModel field = ((TicketFilterView) view).findFilterItem(key);

                if (field != null) {
                    ((TicketFilterView) view).updateFilterItem(key, field);
                }
            }
        }

        if (newForm) {
            applyFieldState(result.getValidationState());
        }
    }

    /**
     * Hook for subclasses; while it returns false, the workspace early return never fires.
     */
    public boolean isWorkspaceLocked() {
        return false;
    }

    /**
     * Only REQUESTER_PORTAL asks for requester rules; every other portal asks for agent rules.
     * Each response goes to fetchBusinessRules. With the toggle off, no request is made and
     * b_2.e() is returned.
     */
    public b_2 fetchTicketRules(String id) {
        if(FeatureToggle.isBusinessRulesEnabled()) {
            ServiceCatalogRequestParams.BusinessRulesRequest requestType;
            ServiceCatalogRequestParams.FormType formType;

            if (portal == Portal.REQUESTER_PORTAL) {
                requestType = ServiceCatalogRequestParams.BusinessRulesRequest.REQUESTER;
            } else {
                requestType = ServiceCatalogRequestParams.BusinessRulesRequest.AGENT;
            }

            if (newForm) {
                formType = ServiceCatalogRequestParams.FormType.NEW_FORM;
            } else {
                formType = ServiceCatalogRequestParams.FormType.EDIT_FORM;
            }

            return ticketInteractor.getTicketBusinessRules(requestType, formType, id)
                    .d(SchedulerProvider.uiThread())
                    .l(response -> {
                        return fetchBusinessRules((BusinessRulesResponseHolder) response);
                    });
        } else {
            return b_2.e();
        }
    }

    /**
     * Wraps applyBusinessRules, so the holder is stored only when the returned CompletableSource
     * runs.
     */
    private CompletableSource fetchBusinessRules(BusinessRulesResponseHolder response) {
        return b_2.g((source) -> {
            applyBusinessRules(response, source);
        });
    }

    private void applyBusinessRules(BusinessRulesResponseHolder response, c_2 source){
        // A null response, or one without a business rule, keeps the previous holder.
        if(response != null && response.getBusinessRule() != null){
            businessRulesHolder = response;
        }
        // Called whether or not the response was kept.
        source.a();
    }

    /**
     * A requester field gives email and requester_id from its first selected requester, or null
     * with no selection, so the caller adds nothing. Any other field gives one email entry holding
     * its raw value.
     */
    protected List buildEmailFields(FormFieldModel m) {
        List fields;

        if (m instanceof FormRequesterField) {
            FormRequesterField requester = (FormRequesterField) m;
            ApprovalTypeOption selector = null;

            if (requester.getSelectedRequesters() != null && requester.getSelectedRequesters().size() >= 1) {
                // Selected requesters are expected to be ApprovalTypeOption instances.
                selector = (ApprovalTypeOption) requester.getSelectedRequesters().get(0);
            }

            if (selector != null) {
                fields = new ArrayList<FormFieldDomainModel>();
                fields.add(new FormFieldDomainModel("email", selector.getEmail(), requester.getFieldAttribute()));
                fields.add(new FormFieldDomainModel("requester_id", selector.getId(), requester.getFieldAttribute()));
            } else {
                fields = null;
            }
        } else {
            fields = new ArrayList<FormFieldDomainModel>();
            fields.add(new FormFieldDomainModel("email", m.getValue(), m.getFieldAttribute()));
        }

        return fields;
    }

    @Override
    public void onDetach() {
        // Shows the empty state only while a view is still attached.
        if (view != null) {
            ((TicketFilterView) view).showEmptyFilters();
        }
    }

    @Override
    public void onWarning(String message)  {
    }

    /** Converts the form fields into the domain models sent with the request. */
    protected List buildFormFields(Map filters, boolean skipWorkspaceId) {
        // Output order follows the map's value iteration order, and null values are skipped.
        List fields = new ArrayList<FormFieldDomainModel>();
        Iterator iter = filters.values().iterator();

        while (iter.hasNext()) {
            FormFieldModel m = (FormFieldModel) iter.next();

            // skipWorkspaceId also controls disabled fields: when true, disabled fields are
            // dropped; when false, workspace_id is dropped a few branches below.
            if (m == null || (skipWorkspaceId && m.isDisabled()) || "CONTENT".equals(m.getType())) {
                continue;
            } else if ("email".equals(m.getName())) {
                List emailFields = buildEmailFields(m);

                if (emailFields != null) {
                    fields.addAll(emailFields);
                }
            } else if ("cc_emails".equals(m.getName())) {
                FormFieldDomainModel ccEmails = TicketListHelper.toCcEmailsModel(m);

                if (ccEmails != null) {
                    fields.add(ccEmails);
                }
            } else if ("department_id".equals(m.getName()) && m instanceof FormDepartmentField) {
                fields.add(TicketListHelper.toDepartmentFieldModel((FormDepartmentField) m));
            } else if ("workspace_id".equals(m.getName()) && !skipWorkspaceId) {
                // workspace_id is left out here
            } else if ("workspace_id".equals(m.getName()) && commonInteractor.hasSingleWorkspace() && commonInteractor.getPrimaryWorkspace() != null) {
                // Reached only when skipWorkspaceId is true. The primary workspace id is sent when
                // the account has a single workspace; otherwise workspace_id falls through to the
                // type and class branches.
                fields.add(new FormFieldDomainModel("workspace_id", commonInteractor.getPrimaryWorkspace().getId(), m.getFieldAttribute()));
            } else if("NESTED_FIELD".equals(m.getType())) {
                List nestedFields = TicketListHelper.toNestedFieldModels(m);

                if(nestedFields != null) {
                    fields.addAll(nestedFields);
                }
            } else if ("DYNAMIC_FIELD".equals(m.getType())) {
               List dynamicFields = buildDynamicFields(m);

                if(dynamicFields != null) {
                    fields.addAll(dynamicFields);
                }
            } else if ("DATE_TIME".equals(m.getType())) {
                String date = null;
                String time = null;

                if (m.getValue() != null) {
                    ZonedDateTime zdt = DateTimeParser.parse(m.getValue(), IsoDateFormat.ISO_DATE_TIME_FORMAT);
                    date = zdt.format(IsoDateFormat.ISO_LOCAL_DATE_FORMAT.getDateFormatters());

                    if(!((FormDateFieldView) m).hasTime()) {
                        time = "12:00am";
                    } else {
                        time = zdt.format(IsoDateFormat.ISO_LOCAL_TIME_FORMAT.getDateFormatters());
                    }

                    fields.add(new FormFieldDomainModel(m.getName() + "_date", date, m.getFieldAttribute()));
                    fields.add(new FormFieldDomainModel(m.getName() + "_time", time, m.getFieldAttribute()));
                }
            } else if ("config_item_ids".equals(m.getName())) {
                // Every config_item_ids field is cast to FormConfigItemField, and all selected
                // asset ids go in one list entry.
                FormConfigItemField field = (FormConfigItemField) m;
                ArrayList<String> ids = new ArrayList<>();

                for (Asset filter : (List<Asset>) field.getSelectedAssets()) {
                    ids.add(filter.getId());
                }

                fields.add(new FormFieldDomainModel(m.getName(), field.getFieldAttribute(), ids));
            } else if (m instanceof FormSelectorField) {
                fields.add(TicketListHelper.toSelectorFieldModel((FormSelectorField) m));
            } else if (m instanceof FormListField) {
                fields.add(TicketListHelper.toListFieldModel(m));
            } else if (m instanceof FormAssetField) {
                // As in buildDynamicFields, only the first selected choice's id is used.
                List<AssetFilter> assets = ((FormAssetField) m).getSelectedChoices();
                String idSet = null;

                if(assets != null && assets.size() > 0) {
                    AssetFilter assetFilter = assets.get(0);
                    idSet = assetFilter.getId();
                }

                if ("source".equals(m.getName()) && idSet == null) {
                    // a source without a value is left out
                } else {
                    fields.add(new FormFieldDomainModel(m.getName(), idSet, m.getFieldAttribute()));
                }
            } else {
                // Any field not matched above is sent with its raw value.
                fields.add(new FormFieldDomainModel(m.getName(), m.getValue(), m.getFieldAttribute()));
            }
        }

        return fields;
    }

    public String extractWorkspaceId(Map filters) {
        // Gives null for a null map or a missing workspace_id entry; otherwise ChoiceMapper
        // extracts the id from the field's value.
        if (filters != null) {
            FormFieldModel workspaceId = (FormFieldModel) filters.get("workspace_id");

            if (workspaceId != null) {
                return ChoiceMapper.extractId(workspaceId.getValue());
            }
        }

        return null;
    }

    @Override
    public void showContent() {
        if (view != null) {
            if (loaded) {
                ((TicketFilterView) view).hideFilters();
            } else {
                ((TicketFilterView) view).showEmptyFilters();
            }
        }
    }

    /**
     * Shows the validation error, if any, and returns whether one was shown.
     */
    protected boolean showValidationErrorIfNeeded() {
        // A null flag or a null state counts as no error.
        boolean invalidApprovers = validationState != null && validationState.getInvalidApprovers() != null && validationState.getInvalidApprovers();

        if (invalidApprovers) {
            ((TicketFilterView) view).setSearchQuery(context.getString(R.string.forms_invalid_approvers));
        }

        return invalidApprovers;
    }
}
