/*
 * Runs the asset create and edit form: the presenter supplies section models, and each field model
 * becomes a view, chosen by field name or model type, grouped into section views kept in two
 * ordered maps, one for main sections and one for CI type sections. Field edits, focus changes and
 * barcode scans go to the presenter, which pushes back models, choices, errors and results through
 * the view interface. Submitting saves each main-section web field in turn through callbacks and
 * only then calls presenter.submit. Camera and highlight screens return captured text and
 * suggestion lists that fill a suggestion strip and feed the focused field. Input properties
 * arrive through the DraftHolder singleton, are read in onMAMCreate and are released when the
 * activity finishes.
 */
package com.talnero.helpdesk.ui.user.asset.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import vendor.ocr.CameraViewActivity;
import vendor.ocr.HighlightAndSelectActivity;
import vendor.ocr.OcrBarcodeScannerActivity;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.domain.asset.model.AssetMainPropertiesResponse;
import com.talnero.helpdesk.domain.asset.model.AssetPropertiesResponse;
import com.talnero.helpdesk.ui.common.form.fields.FormWebFieldView;
import com.talnero.helpdesk.ui.common.form.fields.FormFieldView;
import com.talnero.helpdesk.ui.user.asset.form.fields.FormValidityFieldView;
import com.talnero.helpdesk.ui.user.asset.form.section.AssetFormSectionView;
import com.google.android.material.color.MaterialColors;
import com.microsoft.intune.mam.client.widget.MAMTextView;

import formmodel.FormFieldModel;
import formfield.FormDropdownFieldModel;
import formfield.FormLookupFieldModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import assetfields.BarcodeFieldView;
import assetfields.CiTypeFieldView;
import assetfields.LocationFieldView;
import assetfields.UserFieldView;

import departmentfield.DepartmentFieldView;
import formvalidity.FormValidityFieldModel;
import formsection.FormSectionModel;
import formfactory.FormFieldFactory;
import uiutils.ScreenUtils;
import app.widget.SnackbarBuilder;
import assetevents.AssociationEvents;
import assetpresenter.AssetCreateEditPresenter;
import app.ui.contract.ManageAssetsView;
import localization.Localizer;
import analytics.AnalyticsTracker;
import base.BaseActivity;
import draftholder.DraftHolder;
import clicktracking.ViewHelper;
import barcode.BarcodeScanRequest;
import scanner.ActivityScanner;

/**
 * Serves both as the presenter's view and as the listener for its own field views, scan screens
 * and web field content callbacks, so most public methods here are callbacks from those parties
 * rather than entry points.
 */
public class AssetCreateEditActivity extends BaseActivity implements
        ManageAssetsView,
        FormFieldView.FormFieldValueListener,
        FormFieldView.FormFieldFocusChangeListener,
        BarcodeFieldView.OnScanBarcodeClickListener,
        FormWebFieldView.ContentCallback,
        ActivityScanner.ScanListener {
    /**
     * The only intent extra the factory methods set; readExtras reads it back, and its value
     * decides whether mainProperties or properties must be present.
     */
    private static final String EXTRA_KEY_IS_ASSET_CREATE = "EXTRA_KEY_IS_ASSET_CREATE";

    /**
     * Also compared against resultCode in onMAMActivityResult: the camera and highlight screens
     * can return this value to mean that a single captured text is in the "result" extra.
     */
    private static final int REQUEST_CODE_EXTERNAL_CAMERA = 101;
    /**
     * Request code for the highlight screen started from highlightButton.
     */
    private static final int REQUEST_CODE_EXTERNAL_CAMERA_SUGGESTIONS = 2;
    /**
     * Not assigned in this class; like presenter, it is left for the component's inject(this) call
     * in onMAMCreate.
     */
    AnalyticsTracker tracker;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fl_form_fields)
    FrameLayout formFields;
    @BindView(R.id.sv_form_field_root)
    ScrollView svFormFieldRoot;
    /**
     * Only the first main section is added here; every later main section goes to
     * vgMainSectionHolder2.
     */
    @BindView(R.id.vg_main_section_holder_1)
    ViewGroup vgMainSectionHolder1; // each child of holder will be a section view
    @BindView(R.id.vg_main_section_holder_2)
    ViewGroup vgMainSectionHolder2; // each child of holder will be a section view
    @BindView(R.id.vg_ci_type_section_holder)
    ViewGroup vgCITypeSectionHolder; // each child of holder will be a section view
    @BindView(R.id.vg_root)
    ViewGroup vgRoot;
    @BindView(R.id.btn_done)
    Button doneButton;
    @BindView(R.id.ab_progress)
    ProgressBar pbProgress;
    /**
     * Inflated OCR layout added into formFields; the camera and suggestion buttons, highlight
     * button and suggestion container are looked up only after it is attached.
     */
    RelativeLayout fieldsLayout;
    /**
     * The last field that gained focus; it is kept when focus is lost. Captured OCR text and
     * tapped suggestions are applied to it, and while it is null, updateSuggestionVisibility
     * changes nothing.
     */
    FormFieldModel selectedField;

    AssetCreateEditPresenter presenter;

    RelativeLayout suggestionsButton;
    RelativeLayout cameraButton;
    /**
     * Replaced as a whole by lists returned from the OCR screens. Whether it is empty decides
     * whether the camera button or the suggestions button is offered.
     */
    ArrayList suggestions = new ArrayList();
    LinearLayout suggestionsContainer;

    ImageButton highlightButton;

    /**
     * Taken from the "uri" or "croppeduri" result extra and passed to the highlight screen. It is
     * null until a capture has returned one.
     */
    Uri imageUri;

    /**
     * Null until showMainSections runs. It is a LinkedHashMap, so lookups walk sections in model
     * order and main sections are always searched before ciTypeSections.
     */
    private Map formSections;//map of AssetFormSectionView keyed by section
    /**
     * Null until showCiTypeSections runs and again after clearCiTypeSection; every lookup helper
     * treats null as no match.
     */
    private Map ciTypeSections;//map of AssetFormSectionView
    /**
     * Read by onMAMPrepareOptionsMenu; each change is followed by supportInvalidateOptionsMenu so
     * that the menu is prepared again.
     */
    private boolean doneMenuVisible;
    private Unbinder unbinder;
    private AssetPropertiesResponse properties;
    private AssetMainPropertiesResponse mainProperties;
    private boolean isCreate;
    /**
     * Set on the first value change and never reset, so any edit makes back and up ask before
     * discarding.
     */
    private boolean hasChanges;
    /**
     * Read from the "isScanPresenter" intent extra, false when the extra is absent.
     */
    private boolean isScanPresenter = false;

    /**
     * Stores mainProperties in the DraftHolder singleton instead of the intent. A second launch
     * before this activity finishes overwrites the pending value.
     */
    public static Intent createIntentForCreate(Context context, AssetMainPropertiesResponse mainProperties) {
        Intent i = new Intent(context, AssetCreateEditActivity.class);
        i.putExtra(EXTRA_KEY_IS_ASSET_CREATE, true);
        DraftHolder.getInstance().setMainProperties(mainProperties);
        return i;
    }

    /**
     * Counterpart to createIntentForCreate: it flags edit mode and puts the full properties into
     * the DraftHolder's properties slot, so the same overwrite rule applies.
     */
    public static Intent createIntentForEdit(Context context, AssetPropertiesResponse properties) {
        Intent i = new Intent(context, AssetCreateEditActivity.class);
        i.putExtra(EXTRA_KEY_IS_ASSET_CREATE, false);
        DraftHolder.getInstance().setProperties(properties);
        return i;
    }

    @Override
    protected int getLayoutId() {
        return 2131296800;
    }

    @Override
    public void showLoading() {
        doneMenuVisible = false;
        supportInvalidateOptionsMenu();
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
    public void showNetworkError() {
        showMessageDialog(null, getString(R.string.dialog_error_network), false);
    }

    @Override
    public void showError(String message) {
        new SnackbarBuilder(vgRoot, message)
                .build()
                .show();
    }

    @Override
    public void returnAssetResult(String assetId, String assetName, String assetTypeName,String assetDisplayId) {
        Intent i = new Intent();
        i.putExtra("EXTRA_KEY_IS_ASSET_ID", assetId);
        i.putExtra("EXTRA_KEY_IS_ASSET_NAME", assetName);
        i.putExtra("EXTRA_KEY_IS_ASSET_TYPE_NAME", assetTypeName);
        i.putExtra("EXTRA_KEY_IS_ASSET_DISPLAY_ID", assetDisplayId);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    protected View getSnackbarParentView() {
        return vgRoot;
    }

    /**
     * Called once in onMAMCreate before the presenter attaches, so the presenter's first section
     * pushes land in empty holders with the form and done controls hidden. It clears the views
     * only, not the section maps.
     */
    private void resetForm() {
        svFormFieldRoot.setVisibility(View.GONE);
        vgMainSectionHolder1.removeAllViews();
        vgCITypeSectionHolder.removeAllViews();
        vgMainSectionHolder2.removeAllViews();
        pbProgress.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);
        doneMenuVisible = false;
        supportInvalidateOptionsMenu();
    }

    /**
     * Nulling the map together with removing the views keeps later lookups from finding stale CI
     * fields; showCiTypeSections builds a new map.
     */
    private void clearCiTypeSection() {
        vgCITypeSectionHolder.removeAllViews();//remove old ci type sections
        ciTypeSections = null;
    }

    /**
     * Builds field views in the model's map order under the model's keys. When createFormField
     * returns null, that field is dropped, so it is missing from lookups and from toSectionModels.
     * Each kept view reports value and focus changes back to this activity.
     */
    private AssetFormSectionView createSectionView(FormSectionModel sectionModel) {
        Map formFieldViews = new LinkedHashMap();

        for (Object fieldEntryObj : sectionModel.getFields().entrySet()) {
            Map.Entry fieldEntry = (Map.Entry) fieldEntryObj;
            FormFieldView currentView = createFormField((FormFieldModel) fieldEntry.getValue());
            if (currentView != null) {
                currentView.setOnFormFieldValueChangeListener(this);
                currentView.setOnFormFieldFocusChangeListener(this);
                formFieldViews.put((String) fieldEntry.getKey(), currentView);
            }
        }

        AssetFormSectionView sectionView = new AssetFormSectionView(this, sectionModel.getName(), formFieldViews);

        return sectionView;
    }

    /**
     * Maps each section model to a new section view under the same key, keeping order. An empty
     * map gives an empty result; sections must not be null.
     */
    private Map createSectionViews(Map sections) {
        Map sectionViews = new LinkedHashMap();

        for (Object sectionEntryObj : sections.entrySet()) {
            Map.Entry sectionEntry = (Map.Entry) sectionEntryObj;
            AssetFormSectionView sectionView = createSectionView((FormSectionModel) sectionEntry.getValue());

            sectionViews.put((String) sectionEntry.getKey(), sectionView);
        }
        return sectionViews;
    }

    /**
     * Reverses createSectionViews by reading each field view's current model and rebuilding the
     * sections under their keys and names. Null input gives null rather than an empty map, so
     * getStatusMap returns null while no CI sections are shown.
     */
    private Map toSectionModels(Map sectionViews) {
        Map sectionModels = null;

        if (sectionViews != null) {
            sectionModels = new LinkedHashMap();

            for (Object entryObj : sectionViews.entrySet()) {
                Map.Entry entry = (Map.Entry) entryObj;
                AssetFormSectionView sectionView = (AssetFormSectionView) entry.getValue();
                Map childrenModels = new LinkedHashMap();

                for (Map.Entry<String, FormFieldView> fieldEntry : sectionView.getFormFieldViews().entrySet()) {
                    childrenModels.put(fieldEntry.getKey(), fieldEntry.getValue().getFormFieldModel());
                }

                FormSectionModel sectionModel = new FormSectionModel(sectionView.getName(), childrenModels);
                sectionModels.put((String) entry.getKey(), sectionModel);
            }
        }

        return sectionModels;
    }

    @Override
    public void updateFieldModel(String fieldName, FormFieldModel fieldModel) {
        if (!setFieldModel(formSections, fieldName, fieldModel)) {
            setFieldModel(ciTypeSections, fieldName, fieldModel);
        }
    }

    /**
     * Unlike the lookups, this loop does not stop at the first match: every main section holding
     * "group_id" gets the new choices. The model is cast to FormDropdownFieldModel, so that field
     * must be a dropdown; it is changed in place and then handed back to the view.
     */
    private void updateGroupField(List choices, String selectedLabel) {
        if (formSections == null) return;

        for (Object sectionObj : formSections.values()) {
            Map formFieldViewMap = ((AssetFormSectionView) sectionObj).getFormFieldViews();
            String fieldName = "group_id";

            if (formFieldViewMap.containsKey(fieldName)) {
                FormFieldView fieldView = (FormFieldView) formFieldViewMap.get(fieldName);
                if (fieldView.getFormFieldModel() != null) {
                    FormDropdownFieldModel model = (FormDropdownFieldModel) fieldView.getFormFieldModel();
                    model.setChoices(choices);
                    model.setSelectedValue(selectedLabel);
                    fieldView.updateModel(model);
                }
            }
        }
    }

    /**
     * Same steps as updateGroupField for "agent_id"; only main sections are searched, so an agent
     * field in a CI section is not updated.
     */
    public void updateAgentField(List choices, String selectedLabel) {
        if (formSections == null) return;

        for (Object sectionObj : formSections.values()) {
            Map formFieldViewMap = ((AssetFormSectionView) sectionObj).getFormFieldViews();
            String fieldName = "agent_id";

            if (formFieldViewMap.containsKey(fieldName)) {
                FormFieldView fieldView = (FormFieldView) formFieldViewMap.get(fieldName);
                if (fieldView.getFormFieldModel() != null) {
                    FormDropdownFieldModel model = (FormDropdownFieldModel) fieldView.getFormFieldModel();
                    model.setChoices(choices);
                    model.setSelectedValue(selectedLabel);
                    fieldView.updateModel(model);
                }
            }
        }
    }

    /**
     * Returns the model of the first section, in map order, that holds the name; it returns null
     * for a null map, for no match or when that view has no model.
     */
    public FormFieldModel findFieldModel(Map currentSections, String fieldName) {
        if (currentSections != null) {
            for (Object sectionObj : currentSections.values()) {
                Map formFieldViewMap = ((AssetFormSectionView) sectionObj).getFormFieldViews();

                if (formFieldViewMap.containsKey(fieldName)) {
                    FormFieldView fieldView = (FormFieldView) formFieldViewMap.get(fieldName);
                    return fieldView.getFormFieldModel();
                }
            }
        }
        return null;
    }

    /**
     * Hands the model to the first matching view and returns true. False means no section held the
     * name, which is how updateFieldModel decides to try the CI sections.
     */
    public boolean setFieldModel(Map sections, String fieldName, FormFieldModel fieldModel) {
        if (sections != null) {
            for (Object sectionObj : sections.values()) {
                Map formFieldViewMap = ((AssetFormSectionView) sectionObj).getFormFieldViews();
                if (formFieldViewMap.containsKey(fieldName)) {
                    FormFieldView fieldView = (FormFieldView) formFieldViewMap.get(fieldName);
                    fieldView.updateModel(fieldModel);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same first-match search as findFieldModel, returning the view itself; showFieldView uses it
     * to change visibility.
     */
    public FormFieldView findFieldViewIn(Map sections, String fieldName) {
        if (sections != null) {
            for (Object sectionObj : sections.values()) {
                Map formFieldViewMap = ((AssetFormSectionView) sectionObj).getFormFieldViews();

                if (formFieldViewMap.containsKey(fieldName)) {
                    FormFieldView fieldView = (FormFieldView) formFieldViewMap.get(fieldName);
                    return fieldView;
                }
            }
        }
        return null;
    }

    /**
     * Clears the error on every field of every section; a null map does nothing.
     */
    private void clearErrors(Map sections) {
        if (sections != null) {
            for (Object sectionObj : sections.values()) {
                Map formFieldViewMap = ((AssetFormSectionView) sectionObj).getFormFieldViews();

                for (Object fieldViewObj : formFieldViewMap.values()) {
                    FormFieldView fieldView = (FormFieldView) fieldViewObj;
                    fieldView.setError(null);
                }
            }
        }
    }

    /**
     * Marks only the first matching field, scrolls the form to it and hides the camera button. It
     * returns false without changing anything when no section holds the name, so setFieldError can
     * try the CI sections.
     */
    private boolean showFieldError(Map sections, String fieldName, String errorMessage) {
        if (sections != null) {
            for (Object sectionObj : sections.values()) {
                Map formFieldViewMap = ((AssetFormSectionView) sectionObj).getFormFieldViews();

                if (formFieldViewMap.containsKey(fieldName)) {
                    FormFieldView fieldView = (FormFieldView) formFieldViewMap.get(fieldName);
                    fieldView.setError(errorMessage);
                    ScreenUtils.scrollToView(svFormFieldRoot, fieldView);
                    cameraButton.setVisibility(View.INVISIBLE);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks run in this order and the first hit wins. Name checks come before the
     * FormValidityFieldModel check, so for example a "location_id" validity model still gets a
     * LocationFieldView. "department_id" needs a lookup model as well and otherwise falls through.
     * The serial number name comes from the presenter, so presenter must be injected before any
     * section is built. Both barcode-capable fields report scan taps to this activity.
     */
    private FormFieldView createFormField(FormFieldModel fieldModel) {
        FormFieldView fieldView;
        if ("asset_tag".equals(fieldModel.getName())) {
            fieldView = new BarcodeFieldView(this, fieldModel, null);
            ((BarcodeFieldView) fieldView).setOnScanBarcodeClickListener(this);
        } else if ("ci_type_id".equals(fieldModel.getName())) {
            fieldView = new CiTypeFieldView(this, fieldModel, null, getSupportFragmentManager());
        } else if ("location_id".equals(fieldModel.getName())) {
            fieldView = new LocationFieldView(this, fieldModel, null, getSupportFragmentManager());
        } else if ("department_id".equals(fieldModel.getName()) && fieldModel instanceof FormLookupFieldModel) {
            fieldView = new DepartmentFieldView(this, fieldModel, null);
        } else if ("user_id".equals(fieldModel.getName())) {
            fieldView = new UserFieldView(this, fieldModel, null);
        } else if (presenter.getSerialNumberFieldName() !=null && presenter.getSerialNumberFieldName().equals(fieldModel.getName())) {
            fieldView = new BarcodeFieldView(this, fieldModel, null);
            ((BarcodeFieldView) fieldView).setOnScanBarcodeClickListener(this);
        } else if (fieldModel instanceof FormValidityFieldModel) {
            fieldView = new FormValidityFieldView(this, fieldModel, null, getSupportFragmentManager());
        } else {
            fieldView = FormFieldFactory.create(this, getSupportFragmentManager(), fieldModel, null, null);
        }

        return fieldView;
    }

    /**
     * The DraftHolder values stay until the activity finishes, so an instance recreated on a
     * configuration change reads them again. A process restart finds null, and
     * finishIfMissingData then closes the activity.
     */
    private void readExtras(Bundle bundle) {
        if (bundle != null) {
            // A missing key gives false, so the activity runs in edit mode and expects properties.
            isCreate = bundle.getBoolean(EXTRA_KEY_IS_ASSET_CREATE);
            mainProperties = DraftHolder.getInstance().getMainProperties();
            properties = DraftHolder.getInstance().getProperties();
        }
    }

    /**
     * finish only schedules closing: onMAMCreate keeps running after this call, so injection and
     * presenter attachment still happen with the null value.
     */
    private void finishIfMissingData() {
        if (isCreate) {
            if (mainProperties == null) finish();
        } else if (properties == null) {
            finish();
        }
    }

    /**
     * Uses isCreate for the title, so it must run after readExtras; the chosen string goes through
     * Localizer before display.
     */
    private void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(Localizer.INSTANCE.translate(getString(isCreate ? R.string.activity_asset_create_label_create : R.string.activity_asset_create_label_edit)));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Back press and the up button both end here. With edits pending, the discard button finishes
     * through onDiscardConfirmed and cancel has no action; without edits the activity closes at
     * once.
     */
    private void confirmExit() {
        if (hasChanges) {
            showConfirmationDialog(getString(R.string.dialog_asset_exit_title), getString(R.string.dialog_asset_exit_message), getString(R.string.dialog_edit_discard).toUpperCase(), v -> onDiscardConfirmed(v), getString(R.string.dialog_cancel).toUpperCase(), null, false);
        } else {
            finish();
        }
    }

    private void onDiscardConfirmed(View v) {
        ViewHelper.trackClick(v);
        finish();
    }

    /**
     * Replaces the progress item's action view with a spinner tinted to colorOnPrimary, so while
     * the item is visible it shows progress instead of an icon; onMAMPrepareOptionsMenu controls
     * its visibility.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_asset_activity, menu);
        MenuItem doneMenuItem = menu.findItem(R.id.menu_item_progress);

        ViewGroup progressView = (ViewGroup) getLayoutInflater().inflate(R.layout.menu_progress_spinner, null);
        ProgressBar progressBar = (ProgressBar) progressView.findViewById(R.id.menu_item_progress);
        progressBar.getIndeterminateDrawable().setColorFilter(MaterialColors.getColor(progressBar, R.attr.colorOnPrimary), PorterDuff.Mode.SRC_IN);
        doneMenuItem.setActionView(progressView);
        return true;
    }

    /**
     * Runs again after each supportInvalidateOptionsMenu, applying the current doneMenuVisible.
     */
    @Override
    public boolean onMAMPrepareOptionsMenu(Menu menu) {
        MenuItem doneMenuItem = menu.findItem(R.id.menu_item_progress);
        doneMenuItem.setVisible(doneMenuVisible);
        return true;
    }

    @OnClick(R.id.btn_done)
    public void onDoneButtonClick() {
        submitForm();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean actionHandled = false;

        switch (item.getItemId()) {
            case android.R.id.home: {
                confirmExit();
                actionHandled = true;
            }
            break;
        }
        return actionHandled;
    }

    /**
     * Hides the keyboard, then starts the web field chain; presenter.submit is reached only after
     * the last web field reports back.
     */
    private void submitForm() {
        ScreenUtils.hideKeyboard(this);
        validateForm();
    }

    /**
     * Opens the scanner with a translated prompt; the request code, 1001 for asset tag or 1002 for
     * serial number, is what handleBarcodeResult uses to route the scanned value.
     */
    private void startBarcodeScanner(int requestCode) {
        startActivityForResult(OcrBarcodeScannerActivity.createIntent(this, new BarcodeScanRequest(Localizer.INSTANCE.translate(getString(R.string.layout_assets_barcode_polite)))), requestCode);
    }

    @Override
    public void onBackPressed2() {
        doneButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScanAssetTagClick() {
        startBarcodeScanner(1001);
    }

    @Override
    public void onScanSerialClick() {
        startBarcodeScanner(1002);
    }

    @Override
    public void onMAMActivityResult(int requestCode, int resultCode, Intent data) {
        // Barcode request codes are handled here and everything else goes to the superclass. The
        // OCR checks below are separate ifs rather than else branches, but they match only codes 2
        // and 101, so barcode results never reach them.
        if (requestCode == 1001 || requestCode == 1002) {
            handleBarcodeResult(requestCode, resultCode, data);
        } else {
            super.onMAMActivityResult(requestCode, resultCode, data);
        }


        // Highlight screen with RESULT_OK: the captured text goes to the presenter for
        // selectedField, and the suggestion strip and imageUri are replaced only when the returned
        // list is not empty.
        if (requestCode == REQUEST_CODE_EXTERNAL_CAMERA_SUGGESTIONS && resultCode == RESULT_OK && data.hasExtra("suggestionsList")) {
            tracker.trackEvent(AssociationEvents.OCR_TEXT_HIGHLIGHTED);
            presenter.onTextCaptured(data.getStringExtra("capturedTexts"), selectedField);

            if (!data.getStringArrayListExtra("suggestionsList").isEmpty()) {
                suggestions = data.getStringArrayListExtra("suggestionsList");
                imageUri = (Uri) data.getExtras().get("uri");
                showSuggestions(suggestions);
            }
        }

        // Highlight screen returning 101 as its result code carries a single text in "result",
        // applied to selectedField.
        if (requestCode == REQUEST_CODE_EXTERNAL_CAMERA_SUGGESTIONS && resultCode == REQUEST_CODE_EXTERNAL_CAMERA) presenter.onTextCaptured(data.getStringExtra("result"), selectedField);

        // Camera screen with RESULT_OK: unlike the highlight case, the returned list replaces
        // suggestions even when empty, and imageUri comes from "croppeduri".
        if (requestCode == REQUEST_CODE_EXTERNAL_CAMERA && resultCode == RESULT_OK && data.hasExtra("suggestionsList")) {
            tracker.trackEvent(AssociationEvents.OCR_TEXT_CAPTURED);
            suggestions = data.getStringArrayListExtra("suggestionsList");
            imageUri = (Uri) data.getExtras().get("croppeduri");
            showSuggestions(suggestions);
        }

        // Camera screen returning 101: the "option" extra picks the QR code or bar code analytics
        // event, and any other value tracks nothing; in every case the "result" text is applied to
        // selectedField.
        if (requestCode == REQUEST_CODE_EXTERNAL_CAMERA && resultCode == REQUEST_CODE_EXTERNAL_CAMERA) {
            if (data.getStringExtra("option") != null &&  data.getStringExtra("option").equals("EXTRA_KEY_QR_CODE")) {
                tracker.trackEvent(AssociationEvents.OCR_QR_CODE_SCANNED);
            } else if (data.getStringExtra("option") != null &&  data.getStringExtra("option").equals("EXTRA_KEY_BAR_CODE")) {
                tracker.trackEvent(AssociationEvents.OCR_BAR_CODE_SCANNED);
            }
            presenter.onTextCaptured(data.getStringExtra("result"), selectedField);
        }
    }

    /**
     * Ignores cancelled results, null data and a missing "result" extra; otherwise it tracks the
     * scan and routes the value by request code, 1001 to the asset tag and 1002 to the serial
     * number.
     */
    private void handleBarcodeResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            String barcode = data.getStringExtra("result");
            if (barcode != null) {
                tracker.trackEvent("Barcode scanned");
                if (requestCode == 1001) {
                    presenter.onAssetTagScanned(barcode);
                } else if (requestCode == 1002) {
                    presenter.onSerialNumberScanned(barcode);
                }
            }
        }
    }

    @Override
    public void onValueChanged(FormFieldModel updatedFieldModel) {
        hasChanges = true;
        showFieldView(updatedFieldModel);
        presenter.onFieldValueChanged(updatedFieldModel);
        showSuggestions(presenter.getSuggestions(updatedFieldModel.getValue(), updatedFieldModel, suggestions));
    }

    /**
     * Only ever reveals a field, and only when its value is non-empty; an empty value or a field
     * found in neither map leaves everything as it is. Main sections are searched first.
     */
    private void showFieldView(FormFieldModel fieldModel) {
        if (!TextUtils.isEmpty(fieldModel.getValue())) {
            String fieldName = fieldModel.getName();
            View fieldView = findFieldViewIn(formSections, fieldName);

            if (fieldView == null) {
                fieldView = findFieldViewIn(ciTypeSections, fieldName);
            }

            if (fieldView != null && fieldView.getVisibility() != View.VISIBLE) {
                fieldView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds views without clearing the holders; resetForm in onMAMCreate is what empties them. For
     * sections A, B and C, A goes to holder 1 and B and C go to holder 2.
     */
    public void showMainSections(Map sections) {
        svFormFieldRoot.setVisibility(View.VISIBLE);
        int iter = 0;
        formSections = createSectionViews(sections);
        for (Object fieldSectionView : formSections.values()) {
            if (iter == 0) {
                vgMainSectionHolder1.addView((View) fieldSectionView);//first section goes to the first holder
            } else {
                vgMainSectionHolder2.addView((View) fieldSectionView);
            }
            iter++;
        }
    }

    /**
     * Every CI section goes to a single holder in map order; clearCiType empties that holder and
     * its map.
     */
    public void showCiTypeSections(Map sections) {
        svFormFieldRoot.setVisibility(View.VISIBLE);
        ciTypeSections = createSectionViews(sections);
        for (Object fieldSectionView : ciTypeSections.values()) {
            vgCITypeSectionHolder.addView((View) fieldSectionView);
        }
    }

    @Override
    public void showFilters(Map sections) {
        showMainSections(sections);
    }

    @Override
    public void showFilters2(Map sections) {
        showCiTypeSections(sections);
    }

    @Override
    public void showDoneMenu() {
        doneMenuVisible = true;
        supportInvalidateOptionsMenu();
    }

    /**
     * Clearing focus first lets the focused field's focus listeners run before saving starts. Only
     * main-section FormWebFieldView names are collected, in order; when there are none,
     * validateNext submits at once. formSections must already be built.
     */
    protected void validateForm() {
        svFormFieldRoot.clearFocus();
        List fieldListForValidation = new LinkedList();
        for (Object fieldSectionObj : formSections.values()) {
            Map formfieldMap = ((AssetFormSectionView) fieldSectionObj).getFormFieldViews();

            for (Object entryObj : formfieldMap.entrySet()) {
                Map.Entry entry = (Map.Entry) entryObj;

                if (entry.getValue() instanceof FormWebFieldView) {
                    fieldListForValidation.add((String) entry.getKey());
                }
            }
        }

        Iterator fieldIter = fieldListForValidation.iterator();
        validateNext(fieldIter);
    }

    // web fields are validated one after another; each one reports back through onResult
    private void validateNext(Iterator fieldIter) {
        if (fieldIter.hasNext()) {
            FormWebFieldView fieldView = findFieldView((String) fieldIter.next());
            if (fieldView != null) {
                fieldView.saveContent(this, fieldIter);
            }
        } else {
            submitAfterValidation();
        }
    }

    /**
     * The names come from the instanceof check in validateForm, so the cast holds for them; for a
     * name held by no section it returns null.
     */
    private FormWebFieldView findFieldView(String fieldName) {
        FormWebFieldView formWebFieldView = null;
        for (Object fieldSectionObj : formSections.values()) {
            final Map<String, FormFieldView> formFieldViews = ((AssetFormSectionView) fieldSectionObj).getFormFieldViews();
            if (formFieldViews != null && formFieldViews.containsKey(fieldName)) {
                formWebFieldView = (FormWebFieldView) formFieldViews.get(fieldName);
                break;
            }
        }
        return formWebFieldView;
    }

    private void submitAfterValidation() {
        presenter.submit();
    }

    @Override
    public void onAssetEdited() {
        Intent i = new Intent();

        i.putExtra("EXTRA_KEY_IS_ASSET_EDITED_SUCCESSFULLY", true);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onSaveRequested() {
        handleSaveRequest();
    }

    @Override
    public void onBarcodeChanged(BarcodeFieldView source) {
        presenter.onScanBarcodeRequested(source.getFormFieldModel().getName());
    }

    @Override
    public FormFieldModel findAssetPresenter(String fieldName) {
        FormFieldModel fieldModel = findFieldModel(formSections, fieldName);//check main fields
        return fieldModel == null ? findFieldModel(ciTypeSections, fieldName) : fieldModel;//check CI type fields
    }

    @Override
    public void onResult(Iterator fieldIter) {
        validateNext(fieldIter);
    }

    /**
     * Rebuilds the strip from scratch, adding each entry followed by a " | " separator, so ["A1",
     * "B2"] shows as A1 | B2 | with a trailing separator. A tap sends the trimmed text with
     * whatever selectedField is at tap time, not when the strip was built. An empty list leaves
     * the strip empty.
     */
    public void showSuggestions(ArrayList list) {
        suggestionsContainer.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final TextView ta = new MAMTextView(this);
            TextView tb = new MAMTextView(this);
            ViewHelper.setText(tb, " | ");
            tb.setTextColor(MaterialColors.getColor(suggestionsContainer, R.attr.colorOnSurface));
            tb.setTextSize(22);
            ViewHelper.setText(ta, (CharSequence) list.get(i));
            ta.setTextSize(18);
            ta.setTextColor(MaterialColors.getColor(suggestionsContainer, R.attr.colorOnSurface));
            ta.setGravity(Gravity.CENTER_VERTICAL);
            suggestionsContainer.addView(ta);
            suggestionsContainer.addView(tb);
            ta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHelper.trackClick(v);
                    presenter.onSuggestionSelected(ta.getText().toString().trim(), selectedField);
                }
            });
        }
    }

    @Override
    public Map getSettingsMap() {
        return toSectionModels(formSections);
    }

    @Override
    public Map getStatusMap() {
        return toSectionModels(ciTypeSections);
    }

    @Override
    public void setAgentOptions(List choices, String selectedLabel) {
        updateAgentField(choices, selectedLabel);
    }

    @Override
    public void setGroupOptions(List choices, String selectedLabel) {
        updateGroupField(choices, selectedLabel);
    }

    @Override
    public void setFieldError(String fieldName, String errorMessage) {
        if (!showFieldError(formSections, fieldName, errorMessage)) {//check main fields
            showFieldError(ciTypeSections, fieldName, errorMessage);//check ci type sections
        }
        cameraButton.setVisibility(View.INVISIBLE);
        suggestionsButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFocusChanged(boolean hasFocus, FormFieldModel updatedFieldModel) {
        if (hasFocus) {
            selectedField = updatedFieldModel;
        }
        updateSuggestionVisibility();
    }

    @Override
    public void setSuggestionsVisible(boolean visible) {
        if (visible) {
            updateSuggestionVisibility();
        } else {
            cameraButton.setVisibility(View.INVISIBLE);
            suggestionsButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Text fields, compared ignoring case, get the camera button when no suggestions are stored
     * and the suggestions button otherwise; any other field type hides both. Example: with two
     * stored suggestions, focusing a "text" field shows only the suggestions button.
     */
    public void updateSuggestionVisibility() {
        if (selectedField != null) {
            if (suggestions.isEmpty() && selectedField.getType().equalsIgnoreCase("text")) {
                cameraButton.setVisibility(View.VISIBLE);
                suggestionsButton.setVisibility(View.INVISIBLE);
            } else if (!suggestions.isEmpty() && selectedField.getType().equalsIgnoreCase("text")) {
                suggestionsButton.setVisibility(View.VISIBLE);
                cameraButton.setVisibility(View.INVISIBLE);
            } else {
                cameraButton.setVisibility(View.INVISIBLE);
                suggestionsButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void showEmptyState() {
        clearErrors(formSections);
        clearErrors(ciTypeSections);
    }

    @Override
    public void clearCiType() {
        clearCiTypeSection();
    }

    @Override
    public void hideDoneButton() {
        doneButton.setVisibility(View.GONE);
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        isScanPresenter = getIntent().getBooleanExtra("isScanPresenter", false);
        setContentView(R.layout.activity_asset_create_edit);
        unbinder = ButterKnife.bind(this);
        readExtras(getIntent().getExtras());
        finishIfMissingData();

        TalneRoApp.get(this).getComponent().assetCreateEditComponent().create(isCreate, mainProperties, properties).inject(this);

        setupToolbar();
        resetForm();

        presenter.attachView(this);

        // Inflated without a parent and then added, so the lookups below find its views through
        // the activity's hierarchy.
        fieldsLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_ocr_field, null, false);
        formFields.addView(fieldsLayout);

        cameraButton = (RelativeLayout) findViewById(R.id.action_camera);
        suggestionsButton = (RelativeLayout) findViewById(R.id.action_suggestions);
        // Both buttons stay hidden until a field gains focus and updateSuggestionVisibility
        // decides.
        cameraButton.setVisibility(View.INVISIBLE);
        suggestionsButton.setVisibility(View.INVISIBLE);

        suggestionsContainer = (LinearLayout) findViewById(R.id.suggestions_container);
        highlightButton = (ImageButton) findViewById(R.id.action_highlight);


        // Starts the camera screen under request code 101; its result comes back to
        // onMAMActivityResult.
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHelper.trackClick(view);
                tracker.trackEvent(AssociationEvents.OCR_CAMERA_CLICKED);
                Intent i = new Intent(AssetCreateEditActivity.this, CameraViewActivity.class);
                startActivityForResult(i, REQUEST_CODE_EXTERNAL_CAMERA);
            }
        });

        // Sends the last captured image to the highlight screen; imageUri may still be null when
        // no capture has returned one.
        highlightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHelper.trackClick(view);
                Intent i = new Intent(AssetCreateEditActivity.this, HighlightAndSelectActivity.class);
                i.putExtra("uri", imageUri);
                startActivityForResult(i, REQUEST_CODE_EXTERNAL_CAMERA_SUGGESTIONS);
            }
        });

        // Registers this activity as the ActivityScanner scan listener.
        ActivityScanner.register(this, this);
    }

    @Override
    public void onMAMDestroy() {
        unbinder.unbind();
        presenter.detachView();
        // isFinishing is false on a configuration change, so the DraftHolder data survives for the
        // recreated instance. The == checks compare identity, so a value stored by a newer
        // createIntent call is left in place.
        if (isFinishing()) {
            // Released only when the form closes for good, and only what this form read.
            if (DraftHolder.getInstance().getMainProperties() == mainProperties) DraftHolder.getInstance().setMainProperties(null);
            if (DraftHolder.getInstance().getProperties() == properties) DraftHolder.getInstance().setProperties(null);
        }
        super.onMAMDestroy();
    }
}
