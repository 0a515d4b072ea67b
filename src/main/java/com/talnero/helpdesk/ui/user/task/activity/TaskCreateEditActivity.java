/*
 * Shows a form for creating or editing a task, built from field models that the injected presenter
 * fetches. At creation the activity reads its intent extras, builds its presenter component from
 * them, hides the form and asks the presenter for fields. The presenter answers through
 * showFormFields, which builds one view per field into a name-keyed map that every later lookup
 * uses. Field edits go back to the presenter with the current workspace_id value, and the
 * presenter pushes owner, group, boolean-value and error updates by field name. Pressing done lets
 * each web field finish observing its content, one at a time, before the collected models are
 * saved.
 */
package com.talnero.helpdesk.ui.user.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.ui.common.form.fields.FormFieldView;
import com.talnero.helpdesk.ui.common.form.fields.FormWebFieldView;

import baseui.BaseActivity;
import app.ui.list.SettingsView;
import formfactory.FormFieldFactory;
import formmodel.FormFieldModel;
import formmodel.FormNestedDateFieldConfig;
import screenmodels.Module;
import ui.contract.settings.TaskCreatePresenter;
import app.widget.SnackbarBuilder;
import util.ScreenUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class TaskCreateEditActivity extends BaseActivity implements SettingsView,
        FormFieldView.OnFormFieldValueChangeListener, FormWebFieldView.OnContentObservedListener {

    @BindView(R.id.root) ViewGroup vgRoot;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.btn_done) Button doneButton;
    @BindView(R.id.form_field_root) ScrollView svFormFieldRoot;
    @BindView(R.id.form_field_holder) ViewGroup vgFormFieldHolder;
    @BindView(R.id.progress) ProgressBar pbProgress;

    @Inject TaskCreatePresenter presenter;

    private Unbinder unbinder;
    private boolean isCreate;
    private Module module;
    private String moduleDisplayId;
    private String taskDisplayId;
    private String taskWorkspaceId;

    /**
     * Null until buildFormFields runs. A LinkedHashMap keeps the presenter's field order, which
     * sets the on-screen order, the order of the collected models and the order in which web
     * fields are checked.
     */
    private Map<String, FormFieldView> formFieldViews;

    /**
     * Stores the create flag as true and no task display id, so readArguments leaves taskDisplayId
     * null, which checkRequiredArguments accepts only in create mode. The cast selects the
     * Parcelable overload of putExtra.
     */
    public static Intent newCreateIntent(Context context, Module module, String moduleDisplayId, String taskWorkspaceId) {
        Intent intent = new Intent(context, TaskCreateEditActivity.class);
        intent.putExtra("EXTRA_KEY_IS_TASK_CREATE", true);
        intent.putExtra("EXTRA_KEY_MODULE", (Parcelable) module);
        intent.putExtra("EXTRA_KEY_MODULE_DISPLAY_ID", moduleDisplayId);
        intent.putExtra("EXTRA_KEY_TASK_WORKSPACE_ID", taskWorkspaceId);

        return intent;
    }

    /**
     * The taskId argument is stored under the display-id key, and readArguments reads it back into
     * taskDisplayId.
     */
    public static Intent newEditIntent(Context context, Module module, String moduleDisplayId, String taskId, String taskWorkspaceId) {
        Intent intent = new Intent(context, TaskCreateEditActivity.class);
        intent.putExtra("EXTRA_KEY_IS_TASK_CREATE", false);
        intent.putExtra("EXTRA_KEY_MODULE", (Parcelable) module);
        intent.putExtra("EXTRA_KEY_MODULE_DISPLAY_ID", moduleDisplayId);
        intent.putExtra("EXTRA_KEY_TASK_DISPLAY_ID", taskId);
        intent.putExtra("EXTRA_KEY_TASK_WORKSPACE_ID", taskWorkspaceId);

        return intent;
    }

    @Override
    public void updateFormField(String fieldName, FormFieldModel model) {
        // Names with no view are ignored, including every name before the form is built. The
        // model's hidden flag picks GONE over INVISIBLE, so a hidden field takes no space in the
        // holder.
        if (formFieldViews != null && formFieldViews.containsKey(fieldName)) {
            FormFieldView oldView = formFieldViews.get(fieldName);
            oldView.updateModel(model);

            if (model.isHidden()) {
                oldView.setVisibility(View.GONE);
            } else {
                oldView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Casts the owner_id field's model to FormNestedDateFieldConfig and replaces its choices and
     * selection in place. updateModel is then called so the view redraws from the changed model.
     */
    private void updateOwnerField(List responderList, String selectedResponderId) {
        if (formFieldViews != null && formFieldViews.containsKey("owner_id")) {
            FormFieldView ownerField = formFieldViews.get("owner_id");
            if (ownerField != null && ownerField.getFormFieldModel() != null) {
                FormNestedDateFieldConfig ownerFormFieldModel = (FormNestedDateFieldConfig) ownerField.getFormFieldModel();
                ownerFormFieldModel.setChoices(responderList);
                ownerFormFieldModel.setSelectedValue(selectedResponderId);
                ownerField.updateModel(ownerFormFieldModel);
            }
        }
    }

    /**
     * The presenter's visibility flag is stored as the field's boolean value rather than as view
     * visibility; updateModel makes the view show the new value.
     */
    private void setFieldBooleanValue(String fieldName, boolean visibility) {
        if (formFieldViews != null && formFieldViews.containsKey(fieldName)) {
            FormFieldView formFieldView = formFieldViews.get(fieldName);
            if (formFieldView != null && formFieldView.getFormFieldModel() != null) {
                FormFieldModel model = formFieldView.getFormFieldModel();
                model.setBooleanValue(visibility);
                formFieldView.updateModel(model);
            }
        }
    }

    /**
     * Works the same way as updateOwnerField, but for the group_id field.
     */
    private void updateGroupField(List groupList, String selectedGroupId) {
        if (formFieldViews != null && formFieldViews.containsKey("group_id")) {
            FormFieldView ownerField = formFieldViews.get("group_id");
            if (ownerField != null && ownerField.getFormFieldModel() != null) {
                FormNestedDateFieldConfig ownerFormFieldModel = (FormNestedDateFieldConfig) ownerField.getFormFieldModel();
                ownerFormFieldModel.setChoices(groupList);
                ownerFormFieldModel.setSelectedValue(selectedGroupId);
                ownerField.updateModel(ownerFormFieldModel);
            }
        }
    }

    public void closeScreen() {
        finish();
    }

    /**
     * A null bundle leaves every field at its default: isCreate false and all ids and the module
     * null.
     */
    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            isCreate = bundle.getBoolean("EXTRA_KEY_IS_TASK_CREATE");
            module = bundle.getParcelable("EXTRA_KEY_MODULE");
            moduleDisplayId = bundle.getString("EXTRA_KEY_MODULE_DISPLAY_ID");
            taskDisplayId = bundle.getString("EXTRA_KEY_TASK_DISPLAY_ID");
            taskWorkspaceId = bundle.getString("EXTRA_KEY_TASK_WORKSPACE_ID");
        }
    }

    /**
     * The module and module display id are needed in both modes, and a missing one ends the
     * activity through finish().
     */
    private void checkRequiredArguments() {
        if (module == null || moduleDisplayId == null) {
            finish();

            return;
        }

        // Editing needs the display id of the task being edited
        if (!isCreate && taskDisplayId == null) {
            finish();

            return;
        }
    }

    /**
     * Sets the starting state before any fields arrive: the form, progress bar and done button are
     * gone and the holder is emptied. Invalidating the menu makes onCreateOptionsMenu run again.
     */
    private void hideContent() {
        svFormFieldRoot.setVisibility(View.GONE);
        vgFormFieldHolder.removeAllViews();
        pbProgress.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);

        supportInvalidateOptionsMenu();
    }

    private void requestFormData() {
        presenter.fetchFormFields();
    }

    /**
     * Returns null for an unknown name, a null view or a view without a model, so every caller
     * checks the result.
     */
    private FormFieldModel getFormFieldModel(String fieldName) {
        if (null != formFieldViews && formFieldViews.containsKey(fieldName)) {
            FormFieldView profilePicture = formFieldViews.get(fieldName);
            if (null != profilePicture && null != profilePicture.getFormFieldModel()) {
                return profilePicture.getFormFieldModel();
            }
        }

        return null;
    }

    /**
     * The title depends on isCreate, so this must run after readArguments. Enabling home-as-up
     * shows the close icon, and a tap on it reaches onOptionsItemSelected as android.R.id.home.
     */
    private void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_menu_close_white);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(isCreate ? R.string.title_task_create : R.string.title_task_edit));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Hides the keyboard and clears focus before any value is read. The names of FormWebFieldView
     * fields are gathered in map order. When there are none, the empty iterator makes
     * checkFieldsInOrder call saveTask at once.
     */
    private void submitForm() {
        ScreenUtils.hideKeyboard(this);
        vgFormFieldHolder.clearFocus();

        List<String> webFieldNameList = new LinkedList<>();
        for (Map.Entry<String, FormFieldView> formFieldEntry : formFieldViews.entrySet()) {
            FormFieldView view = formFieldEntry.getValue();
            if (view instanceof FormWebFieldView) {
                webFieldNameList.add(formFieldEntry.getKey());
            }
        }
        checkFieldsInOrder(webFieldNameList.iterator());
    }

    // Web fields are checked one after another; the form is saved once all of them are done
    private void checkFieldsInOrder(Iterator<String> webFieldNameList) {
        // The same iterator is passed into observeContent, and the web field hands it back through
        // onResult, which re-enters this method. For web fields A and B: A is observed, onResult
        // follows, then B is observed, onResult follows, the iterator is empty and saveTask runs.
        if (webFieldNameList.hasNext()) {
            String fieldName = webFieldNameList.next();
            FormWebFieldView webFormFieldView = (FormWebFieldView) formFieldViews.get(fieldName);
            if (webFormFieldView != null) webFormFieldView.observeContent(this, webFieldNameList);
        } else {
            saveTask();
        }
    }

    /**
     * Entries with a null key or value are skipped, as are models for which the factory returns no
     * view. Each kept view reports changes to this activity. Views are added to the holder only
     * after the map is filled, in map order.
     */
    private void buildFormFields(Map<String, FormFieldModel> fields) {
        svFormFieldRoot.setVisibility(View.VISIBLE);

        formFieldViews = new LinkedHashMap<>();
        for (Map.Entry<String, FormFieldModel> formFieldModelEntry : fields.entrySet()) {
            if (formFieldModelEntry.getKey() == null || formFieldModelEntry.getValue() == null) {
                continue;
            }
            String key = formFieldModelEntry.getKey();
            FormFieldView formFieldView = FormFieldFactory.create(this, getSupportFragmentManager(),
                    formFieldModelEntry.getValue(), null, null);

            if (formFieldView != null) {
                formFieldView.setOnFormFieldValueChangeListener(this);
                formFieldViews.put(key, formFieldView);
            }
        }

        for (FormFieldView formFieldView : formFieldViews.values()) {
            vgFormFieldHolder.addView(formFieldView);
        }
    }

    @Override protected int getContentViewId() {
        return 2131296800;
    }

    /**
     * The order of steps matters. Views are bound before anything touches them. Extras are read
     * before the component is built, because the module, ids and isCreate are passed into the
     * component factory. Injection happens before attachView. hideContent runs before the fetch,
     * so the form stays empty until showFormFields arrives.
     */
    @Override public void onMAMCreate(@Nullable Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);

        setContentView(R.layout.act_task_create);

        unbinder = ButterKnife.bind(this);
        readArguments(getIntent().getExtras());
        checkRequiredArguments();

        TalneRoApp.getComponent(this)
            .getTaskComponent()
            .getTaskCreateEditComponentFactory()
            .create(module, moduleDisplayId, isCreate, taskDisplayId, taskWorkspaceId)
            .inject(this);

        setupToolbar();
        hideContent();

        presenter.attachView(this);
        requestFormData();
    }

    /**
     * Unbinding nulls every bound view field (see the binding class), and the presenter is
     * detached before the base teardown runs.
     */
    @Override public void onMAMDestroy() {
        unbinder.unbind();
        presenter.detachView();
        super.onMAMDestroy();
    }

    @Override protected View getSnackbarParentView() {
        return vgRoot;
    }

    @Override public void showProgress() {
        pbProgress.setVisibility(View.VISIBLE);
    }

    @Override public void hideProgress() {
        pbProgress.setVisibility(View.GONE);
    }

    @Override public void showMissingModuleError() {
        showMessage(null, getString(R.string.error_module_missing), false);
    }

    /**
     * After building the form, the workspace_id field's current value goes to the presenter as
     * both the changed field and the workspace id, as if the user had just set it. If there is no
     * such field, nothing is sent.
     */
    @Override public void showFormFields(Map<String, FormFieldModel> fieldModelMap) {
        buildFormFields(fieldModelMap);
        FormFieldModel formFieldModel = getFormFieldModel("workspace_id");
        if (formFieldModel != null) {
            presenter.onFieldValueChanged(formFieldModel, formFieldModel.getValue());
        }
    }

    @Override
    public void setFieldVisibility(String fieldName, boolean visibility) {
        setFieldBooleanValue(fieldName, visibility);
    }

    @Override
    public void setOwnerField(List responderList, String selectedResponderId) {
        updateOwnerField(responderList, selectedResponderId);
    }

    @Override
    public void setGroupField(List groupList, String selectedGroupId) {
        updateGroupField(groupList, selectedGroupId);
    }

    /**
     * collectFormValues returns null only when no form has been built, and then nothing is saved.
     */
    public void saveTask() {
        Map<String, FormFieldModel> models = collectFormValues();

        if (null != models) {
            presenter.saveTaskForm(models);
        }
    }

    /**
     * The caller receives RESULT_OK with a success flag set to true and the create or edit flag
     * passed in by the presenter.
     */
    @Override public void finishWithResult(boolean taskIsCreate) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_KEY_IS_CREATE_OR_EDIT_TASK_SUCCESS", true);
        intent.putExtra("EXTRA_KEY_IS_TASK_CREATE", taskIsCreate);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override public void showSnackbar(String message) {
        new SnackbarBuilder(vgRoot, message).build().show();
    }

    @Override
    public void onFormRetry() {
        handleRetry();
    }

    @Override
    public Map<String, FormFieldModel> collectFormValues() {
        // Builds a new map on each call, in formFieldViews order, holding each view's model as
        // returned by getFormFieldModel. The result is null when no form has been built.
        Map<String, FormFieldModel> fieldModels = null;

        if (null != formFieldViews) {
            fieldModels = new LinkedHashMap<>();
            for (Map.Entry<String, FormFieldView> formFieldEntry : formFieldViews.entrySet()) {
                String fieldName = formFieldEntry.getKey();
                FormFieldView view = formFieldEntry.getValue();
                if (null != fieldName && null != view) {
                    fieldModels.put(fieldName, view.getFormFieldModel());
                }
            }
        }

        return fieldModels;
    }

    /**
     * After the error is set, the scroll view moves to the field. If several errors are set in a
     * row, it ends on the last one.
     */
    public void setFieldError(String formFieldName, String errorMsg) {
        if (null != formFieldViews && formFieldViews.containsKey(formFieldName)) {
            FormFieldView formFieldView = formFieldViews.get(formFieldName);
            if (null != formFieldView) {
                formFieldView.setError(errorMsg);

                ScreenUtils.scrollToView(svFormFieldRoot, formFieldView);
            }
        }
    }

    @Override
    public void clearFieldErrors() {
        clearAllFieldErrors();
    }

    /**
     * Passing null as the error to each view clears its error.
     */
    public void clearAllFieldErrors() {
        if (null != formFieldViews) {
            for (FormFieldView formFieldView : formFieldViews.values()) {
                if (null != formFieldView) {
                    formFieldView.setError(null);
                }
            }
        }
    }

    @Override
    public void setFieldErrorMessage(String formFieldName, String errorMsg) {
        setFieldError(formFieldName, errorMsg);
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
    public void onValueChanged(FormFieldModel updatedFormFieldModel) {
        // The workspace_id value is read fresh on every change and is null when the form has no
        // such field, so the presenter always sees the workspace currently selected.
        String formWorkspaceId = null;
        FormFieldModel formFieldModel = getFormFieldModel("workspace_id");
        if (formFieldModel != null) {
            formWorkspaceId = formFieldModel.getValue();
        }
        presenter.onFieldValueChanged(updatedFormFieldModel, formWorkspaceId);
    }

    @Override
    public void onResult(Iterator<String> webFormFieldNameList) {
        checkFieldsInOrder(webFormFieldNameList);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_task, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // Only android.R.id.home is handled, and it closes the screen without setting a result.
        // Any other item returns false, so it is not marked as handled here.
        switch (item.getItemId()) {
            default:
                handled = false;

                break;
            case android.R.id.home:
                closeScreen();

                break;
        }

        return handled;
    }

    /**
     * The generated binding wires this to the done button through a debouncing listener.
     */
    @OnClick(R.id.btn_done) public void onDoneButtonClick() {
        submitForm();
    }
}
