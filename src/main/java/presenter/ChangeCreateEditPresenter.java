/*
 * start picks the create or edit form, loadForm subscribes to it, and buildForm with toModel turn
 * its field properties into ordered view models for the view. Three flags link the calls:
 * formLoaded and edited decide whether back prompts, and saving stops a second save from starting.
 * submit checks required fields, turns every model into domain values and sends a create or an
 * update; the form and files sent stay in lastSubmitted and lastAttachments so onPromptConfirmed
 * can send them again. Each result callback checks that the view is still attached.
 */
package presenter;

import android.content.Context;
import android.text.TextUtils;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.data.change.model.ChangePropertiesResponse;
import com.talnero.helpdesk.domain.change.exceptions.ChangeUpdateActionError;
import com.talnero.helpdesk.domain.change.interactor.ChangeInteractor;
import com.talnero.helpdesk.domain.change.model.ChangeCreateFormDomainModel;
import com.talnero.helpdesk.domain.change.model.ChangeFieldProperty;
import com.talnero.helpdesk.domain.change.model.ChangePlan;
import com.talnero.helpdesk.domain.change.model.ChangeUpdateError;
import com.talnero.helpdesk.domain.change.model.ChangeWindowMeta;
import com.talnero.helpdesk.domain.common.model.Attachment;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.presentation.approval.util.ApprovalStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import approval.ApprovalTypeOption;
import asset.Asset;
import base.AppSchedulers;
import changemodel.ChangePlanItem;
import formmodel.DropdownFieldModel;
import formmodel.FormDateTimeFieldViewModel;
import formmodel.FormFieldModel;
import formmodel.RequesterFieldModel;
import formmodels.TextFieldModel;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import screenmodels.Module;
import logging.Logger;
import planning.ChangePlanning;
import talnero.libraries.common.business.data.model.AdditionalAction;
import talnero.libraries.common.business.data.model.form.FormFieldDomainModel;
import template.AccessibleTemplates;
import template.TemplateItemViewModel;

/**
 * The change create and edit screen: loads the change form (blank, with a chosen template applied,
 * or the change's own values), checks the required fields, and creates or updates the change with
 * the form's values and the attached files. Leaving with unsaved edits asks first.
 */
public class ChangeCreateEditPresenter {
    private static final String TAG = ChangeCreateEditPresenter.class.getName();
    /**
     * Action names put on the edit form's sheet in loadForm and matched in
     * onAdditionalActionClicked; both use these same strings.
     */
    static final String ACTION_TASKS = "Tasks";
    static final String ACTION_APPROVALS = "Approvals";
    static final String ACTION_PLANNING = "Planning";

    private final Context context;
    private final ChangeInteractor changeInteractor;
    private final UserInteractor userInteractor;
    private final boolean isCreate;
    private final String displayId;
    private final String workspaceId;
    private final String stateFlowId;
    /**
     * When non-empty, it replaces the loaded status field's value and lets an otherwise unedited
     * edit still be saved.
     */
    private final String statusToBeUpdated;
    private final ApprovalStatus approvalStatus;
    private final Asset assetToAssociate;
    private final ApprovalTypeOption requester;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Starts as handed in, then is replaced by an edit form's planning properties and by
     * onChangePlanningUpdated; the planning action opens it.
     */
    private ChangePlanning planning;
    private ChangeWindowMeta changeWindow;
    private TicketView view;
    /**
     * False until a form has arrived and again during each reload; back prompts only when this and
     * edited are both true.
     */
    private boolean formLoaded;
    private boolean edited;
    /**
     * True from the start of a save until its result; submit and onPromptConfirmed do nothing
     * meanwhile.
     */
    private boolean saving;
    /**
     * The form and files of the last request sent, kept for resending after a failure; null until
     * a save has been sent.
     */
    private Map<String, FormFieldModel> lastSubmitted;
    private List lastAttachments;

    public ChangeCreateEditPresenter(Context context, ChangeInteractor changeInteractor, UserInteractor userInteractor,
                                     boolean isCreate, String displayId, String workspaceId, String stateFlowId,
                                     String statusToBeUpdated, ChangePlanning planning, ChangeWindowMeta changeWindow,
                                     ApprovalStatus approvalStatus, Asset assetToAssociate, ApprovalTypeOption requester) {
        this.context = context;
        this.changeInteractor = changeInteractor;
        this.userInteractor = userInteractor;
        this.isCreate = isCreate;
        this.displayId = displayId;
        this.workspaceId = workspaceId;
        this.stateFlowId = stateFlowId;
        this.statusToBeUpdated = statusToBeUpdated;
        this.planning = planning;
        this.changeWindow = changeWindow;
        this.approvalStatus = approvalStatus;
        this.assetToAssociate = assetToAssociate;
        this.requester = requester;
    }

    public void attachView(TicketView view) {
        this.view = view;
    }

    public void detachView() {
        disposables.clear();
        view = null;
    }

    /** A new change offers the template chooser and a blank form; an edit loads the change's form. */
    public void start() {
        if (isCreate) {
            view.showTemplateSelector();
            view.setTemplateFieldText(context.getString(R.string.change_no_template));
            loadForm(changeInteractor.getChangeCreateForm(null, workspaceId));
        } else {
            loadForm(changeInteractor.getChangeEditForm(displayId));
        }
    }

    public String getToken() {
        // Null when the interactor has no user.
        return userInteractor.getUser() == null ? null : userInteractor.getUser().getAuthToken();
    }

    public void onSelectTemplateClicked() {
        view.openTemplateChooser(Module.CHANGES, new AccessibleTemplates(workspaceId, null));
    }

    /** The chosen template's values fill a fresh form. */
    public void onTemplateSelected(TemplateItemViewModel template) {
        // A null template, or a view already gone, changes nothing.
        if (view == null || template == null) {
            return;
        }
        view.setTemplateFieldText(template.getName());
        // Old fields and errors go before the template's form loads, so nothing from the earlier
        // form stays on screen.
        view.clearFormFields();
        view.clearErrors();
        loadForm(changeInteractor.getChangeCreateForm(template.getId(), workspaceId));
    }

    @SuppressWarnings("unchecked")
    private void loadForm(Object form) {
        // The form counts as unloaded and the done button is hidden until it arrives, so back
        // closes without asking and nothing is submitted from a half-built form.
        formLoaded = false;
        view.hideDoneButton();
        view.showProgress();
        disposables.add(Single.wrap((SingleSource<Object>) form)
                .compose(AppSchedulers.singleSchedulers())
                .subscribe(loaded -> {
                    if (view == null) {
                        return;
                    }
                    view.hideProgress();
                    Map<String, FormFieldModel> fields = buildForm(loaded);
                    formLoaded = true;
                    // Loading a form, including one from a chosen template, starts with no unsaved
                    // edits.
                    edited = false;
                    view.onFormFieldsLoaded(fields);
                    view.showDoneButton();
                    if (!isCreate) {
                        // An existing change also offers its tasks, approvals and planning in the form's sheet; its
                        // planning holds each plan kind of the edit form, with no text where the change has no plan.
                        List<ChangePlan> sections = ((ChangePropertiesResponse) loaded).getPlanningProperties();
                        // With no planning properties, the planning handed in or set earlier
                        // stays.
                        if (sections != null) {
                            List<ChangePlanItem> plans = new ArrayList<>();
                            for (ChangePlan section : sections) {
                                plans.add(new ChangePlanItem(section.getFormId(), section.getTitle(), section.getDescription(), false));
                            }
                            planning = new ChangePlanning(plans);
                        }
                        view.setAttachments(Arrays.asList(new AdditionalAction(ACTION_TASKS),
                                new AdditionalAction(ACTION_APPROVALS), new AdditionalAction(ACTION_PLANNING)));
                    }
                }, error -> {
                    // The error is logged even after detach; an attached view gets the generic
                    // loading error.
                    Logger.logException(TAG, error);
                    if (view != null) {
                        view.hideProgress();
                        view.showLoadingErrorMessage();
                    }
                }));
    }

    /** The create form comes as a domain model, the edit form as the server's response. */
    private Map<String, FormFieldModel> buildForm(Object loaded) {
        Collection<ChangeFieldProperty> properties;
        // Create form properties come in the map's value order; edit form properties keep their
        // list order, with null entries skipped.
        if (loaded instanceof ChangeCreateFormDomainModel) {
            properties = ((ChangeCreateFormDomainModel) loaded).getChangeProperties().values();
        } else {
            properties = new ArrayList<>();
            for (ChangeFieldProperty property : ((ChangePropertiesResponse) loaded).getChangeProperties()) {
                if (property != null) {
                    properties.add(property);
                }
            }
        }
        // LinkedHashMap keeps fields in property order, which is also the order submit checks them
        // in; a repeated field name keeps its first position but holds the last model.
        Map<String, FormFieldModel> form = new LinkedHashMap<>();
        for (ChangeFieldProperty property : properties) {
            form.put(property.getFieldName(), toModel(property));
        }
        return form;
    }

    /** A field with choices is a drop-down, the requester a person, dates a date and time; the rest take text. */
    private FormFieldModel toModel(ChangeFieldProperty property) {
        String name = property.getFieldName();
        FormFieldModel model;
        // Checked before choices, so the requester field is always a person picker, with a
        // requester handed in as its one selection.
        if ("requester".equals(name)) {
            List selected = new ArrayList();
            if (requester != null) {
                selected.add(requester);
            }
            model = new RequesterFieldModel(name, name, property.getLabel(), property.getFieldType(), property.isRequired(), true,
                    selected, true);
            model.setValue(property.getValue());
        } else if (property.getChoices() != null) {
            List<screenmodels.AssetFilter> options = new ArrayList<>();
            for (String choice : property.getChoices()) {
                // Each choice is both the option's label and its value.
                options.add(new screenmodels.AssetFilter(choice, choice));
            }
            model = new DropdownFieldModel(name, name, property.getLabel(), property.getValue(), property.getFieldType(),
                    property.isRequired(), true, options);
        } else if ("date_time".equals(property.getFieldType()) || "date".equals(property.getFieldType())) {
            model = new FormDateTimeFieldViewModel(name, name, property.getLabel(), property.getValue(), property.getFieldType(),
                    property.isRequired(), true, "date_time".equals(property.getFieldType()));
        } else {
            model = new TextFieldModel(name, name, property.getLabel(), property.getValue(), property.getFieldType(),
                    property.isRequired(), true);
        }
        model.setCustom(property.isCustom());
        // Applied after the model is built, so a non-empty status handed in replaces the loaded
        // value whatever kind of field status is.
        if ("status".equals(name) && !TextUtils.isEmpty(statusToBeUpdated)) {
            model.setValue(statusToBeUpdated);
        }
        return model;
    }

    /** The fields are on screen: a requester handed in fills its field. */
    public void onFormFieldsShown() {
        if (requester != null) {
            view.onRequesterSelected(requester);
        }
    }

    /** An edited field loses its error, and leaving now asks first. */
    public void onFormFieldValueChanged(FormFieldModel model) {
        // Set even for a null model; the field's error is cleared only once it holds a value, so
        // an emptied field keeps any error it had.
        edited = true;
        if (model != null && hasValue(model)) {
            view.onFieldValidationError(model.getName(), null);
        }
    }

    public void onCustomerAdded(ApprovalTypeOption customer) {
        // A null customer neither marks the form edited nor reaches the view.
        if (customer != null) {
            edited = true;
            view.onRequesterSelected(customer);
        }
    }

    public void onChangePlanningUpdated(ChangePlanning changePlanning) {
        // Planning edits count as unsaved, and the new planning is what the planning action opens
        // next.
        planning = changePlanning;
        edited = true;
    }

    public void onAdditionalActionClicked(AdditionalAction action) {
        // The sheet stays as it is: once it has slid open it can no longer be hidden.
        if (action == null || isCreate) {
            return;
        }
        // An action name matching none of the three does nothing; the tasks screen gets the
        // display id in both id positions.
        if (ACTION_TASKS.equals(action.getActionName())) {
            view.openModuleTasks(displayId, displayId, true, true);
        } else if (ACTION_APPROVALS.equals(action.getActionName())) {
            view.openChangeApproval(displayId, true);
        } else if (ACTION_PLANNING.equals(action.getActionName())) {
            view.openChangePlanning(displayId, planning);
        }
    }

    /** Back with unsaved edits asks whether to keep working; otherwise the screen closes. */
    public void onBackPressed() {
        // Before any form arrives, back closes at once.
        if (formLoaded && edited) {
            view.showDiscardPrompt();
        } else {
            view.finishActivity();
        }
    }

    /** The prompt's confirming button: after a failed save it tries again, otherwise the user keeps working. */
    public void onPromptConfirmed() {
        // lastSubmitted is set only after validation passes and a request is built, so without an
        // earlier save this does nothing.
        if (lastSubmitted != null && !saving) {
            submit(lastSubmitted, lastAttachments);
        }
    }

    public void cancel() {
        // Pending loads and saves are disposed so their callbacks no longer run once the screen
        // closes.
        disposables.clear();
        view.finishActivity();
    }

    /**
     * The argument is not read; the list holds the change window handed in, or is empty.
     */
    public List getChangeWindows(Map formFieldModels) {
        List windows = new ArrayList();
        if (changeWindow != null) {
            windows.add(changeWindow);
        }
        return windows;
    }

    public void submitIgnoringWarnings(Map formFieldModels, List attachments) {
        // Takes the same checks and path as submit.
        submit(formFieldModels, attachments);
    }

    /** Every visible required field must have a value; the first one without shows its error and nothing is sent. */
    @SuppressWarnings("unchecked")
    public void submit(Map formFieldModels, List attachments) {
        // A null form, or a save already running, returns without touching the view.
        if (formFieldModels == null || saving) {
            return;
        }
        Map<String, FormFieldModel> form = (Map<String, FormFieldModel>) formFieldModels;
        view.clearErrors();
        // Checks follow the form's map order and stop at the first failure, e.g. with subject and
        // priority both required and empty, only the earlier of the two is flagged; hidden
        // required fields are skipped.
        for (Map.Entry<String, FormFieldModel> entry : form.entrySet()) {
            FormFieldModel field = entry.getValue();
            if (field.isRequired() && !field.isHidden() && !hasValue(field)) {
                view.onFieldValidationError(entry.getKey(), context.getString(R.string.form_field_required, field.getLabel()));
                return;
            }
        }
        // An edit that was not touched, with no status handed in and no files, closes without a
        // request.
        if (!isCreate && !edited && TextUtils.isEmpty(statusToBeUpdated) && (attachments == null || attachments.isEmpty())) {
            view.onNothingChanged();
            view.finishActivity();
            return;
        }
        // Kept before sending so a failed save can be resent with the same values.
        lastSubmitted = form;
        lastAttachments = attachments;
        List<FormFieldDomainModel> values = new ArrayList<>();
        for (FormFieldModel field : form.values()) {
            // Each model may yield several domain values, all of which are sent.
            values.addAll(field.toDomainModels());
        }
        if (isCreate && assetToAssociate != null) {
            // The asset the change is raised from goes with it as the form's configuration items do.
            values.add(new FormFieldDomainModel("config_item_ids", false, java.util.Collections.singletonList(assetToAssociate.getId())));
        }
        List<Attachment> files = new ArrayList<>();
        if (attachments != null) {
            for (Object attachment : attachments) {
                // The list must hold Attachment objects; any other element throws
                // ClassCastException here, before anything is sent.
                files.add((Attachment) attachment);
            }
        }
        // Create sends the values with a null second argument; edit targets the change by its
        // display id.
        Object save = isCreate ? changeInteractor.createChange(values, null, files) : changeInteractor.updateChange(displayId, values, files);
        // saving is raised only after validation, so a failed check never blocks the next submit.
        saving = true;
        view.disableDoneMenu();
        view.showProgress();
        disposables.add(Completable.wrap((CompletableSource) save)
                .compose(AppSchedulers.completableSchedulers())
                .subscribe(() -> {
                    saving = false;
                    if (view != null) {
                        view.hideProgress();
                        if (isCreate) {
                            view.finishWithCreatedResult();
                        } else {
                            view.finishWithEditedResult();
                        }
                    }
                }, error -> {
                    saving = false;
                    Logger.logException(TAG, error);
                    if (view == null) {
                        return;
                    }
                    view.hideProgress();
                    // The done menu comes back so the user can save again.
                    view.enableDoneMenu();
                    // When the error names fields, each one shows its message and the snackbar
                    // repeats the first; an error with an empty list falls back to the generic
                    // failure.
                    if (error instanceof ChangeUpdateActionError && !((ChangeUpdateActionError) error).getErrors().isEmpty()) {
                        for (ChangeUpdateError fieldError : ((ChangeUpdateActionError) error).getErrors()) {
                            view.onFieldValidationError(fieldError.getFieldName(), fieldError.getMessage());
                        }
                        view.showSnackbar(((ChangeUpdateActionError) error).getErrors().get(0).getMessage());
                    } else {
                        view.showSaveFailed();
                    }
                }));
    }

    private static boolean hasValue(FormFieldModel field) {
        // A field counts as filled when its single value is non-empty or its list of values has an
        // entry, e.g. a multi-select with one choice and no single value.
        return !TextUtils.isEmpty(field.getValue()) || (field.getValues() != null && !field.getValues().isEmpty());
    }
}
