/*
 * Hosts a form for adding or editing one time entry of a module, with an injected presenter that
 * loads and saves it. onMAMCreate reads the launch extras, builds the presenter's component from
 * them, attaches this activity as its view and asks for the fields. The presenter answers through
 * onFormFieldsLoaded, which turns each field model into a FormFieldView kept in formFields by
 * field id. That map is the shared state: each edit is relayed to the presenter as it happens,
 * Done collects every field's model from it for submit, and the error and user-option callbacks
 * find views in it by id. A successful save returns RESULT_OK with add and edit flags to the
 * caller.
 */
package com.talnero.helpdesk.ui.user.timeentry.activity;

import formfactory.FormFieldFactory;

import screen.ScreenUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.ui.common.form.fields.FormFieldView;

import formmodel.FormFieldModel;
import formmodel.FormNestedDateFieldConfig;

import customfield.CustomFormFieldModel;

import customfieldview.CustomFormFieldView;

import base.BaseActivity;

import timeentryview.AddEditTimeEntryView;

import timeentrypresenter.AddEditTimeEntryPresenter;

import screenmodels.Module;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddEditTimeEntryActivity extends BaseActivity implements AddEditTimeEntryView, FormFieldView.FormFieldValueChangeListener {
    /**
     * Set by the component's inject call in onMAMCreate, so it stays null until injection.
     */
    AddEditTimeEntryPresenter presenter;
    @BindView(R.id.vgRoot)
    ViewGroup vgRoot;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.doneButton)
    Button doneButton;
    @BindView(R.id.sv_form_field_root)
    ScrollView svFormFieldRoot;
    @BindView(R.id.vg_form_field_holder)
    ViewGroup vgFormFieldHolder;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    private Unbinder unbinder;
    /**
     * Chooses between add and edit: it picks the toolbar title, and when it is false
     * validateArguments requires a timeEntryId.
     */
    private boolean isAddTimeEntry;
    private Module moduleType;
    private String moduleId;
    private String timeEntryId;
    /**
     * Field views keyed by field id, in the order they were added. It is null until the presenter
     * first delivers fields, and until then error display and user updates do nothing and
     * collectFormModels returns null.
     */
    private Map<String, FormFieldView> formFields;

    /**
     * readArguments reads these extras back under the same keys, and timeEntryId may be null when
     * adding. The Parcelable cast needs the Module instance to implement Parcelable, or it throws
     * ClassCastException.
     */
    public static Intent createIntent(Context context, Module moduleType, String moduleId, boolean isAddTimeEntry, String timeEntryId) {
        Intent intent = new Intent(context, AddEditTimeEntryActivity.class);
        intent.putExtra("EXTRA_KEY_MODULE", (Parcelable) moduleType);
        intent.putExtra("EXTRA_KEY_MODULE_ID", moduleId);
        intent.putExtra("EXTRA_KEY_IS_ADD_TIME_ENTRY", isAddTimeEntry);
        intent.putExtra("EXTRA_KEY_TIME_ENTRY_ID", timeEntryId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return 2131296800;
    }

    @Override
    protected View getRootView() {
        return vgRoot;
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_time_entry);
        // Binding must follow setContentView so the bound ids exist in the inflated layout;
        // setupToolbar and hideFormFields below use those fields.
        unbinder = ButterKnife.bind(this);

        readArguments(getIntent().getExtras());
        validateArguments();
        // Injection needs the arguments just read, and it must come before attachView because it
        // is what sets presenter.
        TalneRoApp.from(this)
                .getComponent()
                .addEditTimeEntryComponentFactory()
                .create(moduleType, moduleId, isAddTimeEntry, timeEntryId)
                .inject(this);

        setupToolbar();
        // The form starts with the scroll view, progress bar and Done button hidden and the holder
        // emptied; the presenter reveals them through its callbacks.
        hideFormFields();
        // Attaching before requesting data gives the presenter a view to call back into when the
        // fields arrive.
        presenter.attachView(this);
        requestFormData();
    }

    @Override
    public void onMAMDestroy() {
        // unbind sets every bound view field to null, and the presenter is detached right after.
        unbinder.unbind();
        presenter.detachView();
        super.onMAMDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled, and it closes without setting a result, so the caller
        // receives RESULT_CANCELED. Any other item returns false.
        switch (item.getItemId()) {
            case android.R.id.home:
                closeActivity();
                return true;
            default:
                return false;
        }
    }

    /**
     * The view binding ties this to doneButton through a debouncing click listener.
     */
    @OnClick
    public void onDoneButtonClick() {
        submitForm();
    }

    @Override
    public void showProgress() {
        pbProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        pbProgress.setVisibility(View.GONE);
    }

    @Override
    public void showDoneButton() {
        doneButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDoneButton() {
        doneButton.setVisibility(View.GONE);
    }

    @Override
    public void onFormFieldsLoaded(Map<String, FormFieldModel> formFieldValueModels) {
        // A null map leaves the form hidden, since showFormFields is what makes the scroll view
        // visible.
        if (formFieldValueModels != null) {
            showFormFields(formFieldValueModels);
        }
    }

    @Override
    public void showGenericError() {
        showAlertDialog(null,
                getString(R.string.res_0x7f12003f_ds_fail_generic_body),
                false);
    }

    @Override
    public void onSubmitError() {
        handleError();
    }

    @Override
    public void onFieldError(String fieldId, String errorMessage) {
        showFieldError(fieldId, errorMessage);
    }

    @Override
    public void onClearErrors() {
        clearFieldErrors();
    }

    @Override
    public void onUserOptionsLoaded(List userOptions, String selectedUserName) {
        updateUserField(userOptions, selectedUserName);
    }

    @Override
    public void onSaveSuccess(boolean isAdd) {
        // TimeLogsActivity.handleEditResult reads these keys. isAdd comes from the presenter, not
        // from the isAddTimeEntry field.
        Intent intent = new Intent();
        intent.putExtra("EXTRA_KEY_IS_ADD_OR_EDIT_TIME_ENTRY_SUCCESS", true);
        intent.putExtra("EXTRA_KEY_IS_ADD_TIME_ENTRY", isAdd);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onValueChanged(FormFieldModel formFieldModel) {
        // Each edit is forwarded at once, so the presenter sees changes before submit.
        presenter.onFormFieldValueChanged(formFieldModel);
    }

    private void requestFormData() {
        presenter.loadFormFields();
    }

    private void hideFormFields() {
        svFormFieldRoot.setVisibility(View.GONE);
        vgFormFieldHolder.removeAllViews();
        pbProgress.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);
    }

    private void showFormFields(Map<String, FormFieldModel> formFieldValueModels) {
        svFormFieldRoot.setVisibility(View.VISIBLE);
        if (formFieldValueModels != null) {
            // The map is rebuilt from scratch and follows the presenter map's iteration order,
            // which is also the order the views are added to the holder.
            formFields = new LinkedHashMap<>();
            for (Map.Entry<String, FormFieldModel> entry : formFieldValueModels.entrySet()) {
                // Entries with a null id or model are dropped, as are models that createFormField
                // cannot turn into a view.
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }

                String fieldId = entry.getKey();
                FormFieldView formFieldView = createFormField(entry.getValue());
                if (formFieldView != null) {
                    // Hidden fields are still created, listened to and stored, only set to GONE,
                    // so collectFormModels still submits their models.
                    if (entry.getValue().isHidden()) {
                        formFieldView.setVisibility(View.GONE);
                    }
                    formFieldView.setOnFormFieldValueChangeListener(this);
                    formFields.put(fieldId, formFieldView);
                }
            }
            for (FormFieldView formField : formFields.values()) {
                vgFormFieldHolder.addView(formField);
                // Time fields are followed by a separator line
                if ("hhmm".equals(formField.getFormFieldModel().getFieldName()) || "time_spent".equals(formField.getFormFieldModel().getFieldName())) {
                    // The field name must equal one of the two literals exactly, case included.
                    // The separator is inflated without a parent and added as the next sibling
                    // after the field.
                    View seperator = LayoutInflater.from(this).inflate(R.layout.view_separator, null, false);
                    vgFormFieldHolder.addView(seperator);
                }
            }
        }
    }

    private void updateUserField(List usersList, String selectedUser) {
        // Acts only once the fields are loaded and a user_id field exists; otherwise the options
        // are dropped.
        if (formFields != null && formFields.containsKey("user_id")) {
            FormFieldView userField = formFields.get("user_id");
            if (userField != null && userField.getFormFieldModel() != null) {
                // The model is cast to FormNestedDateFieldConfig, so any other type throws
                // ClassCastException here. Its choices and value are replaced, and updateModel
                // pushes them back into the view.
                FormNestedDateFieldConfig model = (FormNestedDateFieldConfig) userField.getFormFieldModel();
                model.setChoices(usersList);
                model.setValue(selectedUser);
                userField.updateModel(model);
            }
        }
    }

    private FormFieldView createFormField(FormFieldModel fieldModel) {
        // Custom models get a CustomFormFieldView directly. All others go to FormFieldFactory, and
        // a null result from it makes showFormFields skip the field.
        if (fieldModel instanceof CustomFormFieldModel) {
            return new CustomFormFieldView(this, fieldModel, null);
        }

        return FormFieldFactory.create(this, getSupportFragmentManager(), fieldModel, null, null);
    }

    public void showFieldError(String fieldId, String errorMessage) {
        // Unknown ids, and calls made before the fields are loaded, are ignored.
        if (formFields != null && formFields.containsKey(fieldId)) {
            FormFieldView formFieldView = formFields.get(fieldId);
            if (formFieldView != null) {
                formFieldView.setError(errorMessage);

                // Scrolls the form so the field showing the error is in view.
                ScreenUtils.scrollToView(svFormFieldRoot, formFieldView);
            }
        }
    }

    public void clearFieldErrors() {
        if (formFields != null) {
            for (FormFieldView formFieldView : formFields.values()) {
                if (formFieldView != null) {
                    // Passing null clears the error on every field.
                    formFieldView.setError(null);
                }
            }
        }
    }

    private void submitForm() {
        // The keyboard is hidden before the collected models are handed to the presenter.
        ScreenUtils.hideKeyboard(this);
        presenter.submit(collectFormModels());
    }

    private Map<String, FormFieldModel> collectFormModels() {
        // Stays null when formFields was never built, so submit then receives null instead of an
        // empty map.
        Map<String, FormFieldModel> formFieldModels = null;
        if (formFields != null) {
            formFieldModels = new LinkedHashMap<>();
            for (Map.Entry<String, FormFieldView> entry : formFields.entrySet()) {
                String fieldId = entry.getKey();
                FormFieldView formFieldView = entry.getValue();
                if (fieldId != null && formFieldView != null) {
                    // Each view's current model is taken as it is, keyed by the same field id used
                    // to build the form.
                    formFieldModels.put(fieldId, formFieldView.getFormFieldModel());
                }
            }
        }
        return formFieldModels;
    }

    private void readArguments(Bundle arguments) {
        // With no extras, every field keeps its default of null or false, and validateArguments
        // then rejects the launch.
        if (arguments != null) {
            moduleType = arguments.getParcelable("EXTRA_KEY_MODULE");
            moduleId = arguments.getString("EXTRA_KEY_MODULE_ID");
            timeEntryId = arguments.getString("EXTRA_KEY_TIME_ENTRY_ID");
            // An absent boolean reads as false, so a launch without it is treated as an edit.
            isAddTimeEntry = arguments.getBoolean("EXTRA_KEY_IS_ADD_TIME_ENTRY");
        }
    }

    private void validateArguments() {
        // Example: adding with a null timeEntryId passes. Editing with a null timeEntryId finishes
        // the activity, as does any launch missing moduleType or moduleId.
        if (moduleType == null || moduleId == null || (!isAddTimeEntry && timeEntryId == null)) {
            finish();
        }
    }

    private void setupToolbar() {
        // The icon is set before setSupportActionBar. The up press reaches onOptionsItemSelected
        // as android.R.id.home.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(isAddTimeEntry ? R.string.res_0x7f120150_time_entries_add_title : R.string.res_0x7f1202ad_tkt_tabs_timelogs_edit_version));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void closeActivity() {
        finish();
    }
}
