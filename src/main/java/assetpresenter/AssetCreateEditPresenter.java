/*
 * Drives the asset form through its view. attachView chooses the field list (main properties on
 * create, properties on edit), fetches the CI types and then shows the sections. A change of CI
 * type fetches that type's fields into a second set of sections. Scans, captured text and chosen
 * suggestions write trimmed values into fields. submit gathers the fields from both of the view's
 * maps, marks the missing required ones, then creates or edits the asset. Several methods use the
 * view without a null check, so call them only between attachView and detachView. Results arriving
 * after a detach are dropped.
 */
package assetpresenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.ui.contract.ManageAssetsView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.asset.interactor.AssetInteractor;
import com.talnero.helpdesk.domain.asset.model.AssetCiTypePropertiesResponse;
import com.talnero.helpdesk.domain.asset.model.AssetCreateEditResponse;
import com.talnero.helpdesk.domain.asset.model.AssetFormField;
import com.talnero.helpdesk.domain.asset.model.AssetFormFieldDomainModel;
import com.talnero.helpdesk.domain.asset.model.AssetMainPropertiesResponse;
import com.talnero.helpdesk.domain.asset.model.AssetPropertiesResponse;
import com.talnero.helpdesk.domain.asset.model.CIItem;

import filter.AssetFilter;

import formfield.FormDropdownFieldModel;

import formmodel.CIType;
import formmodel.FormFieldModel;
import formmodel.FormTextFieldViewModel;

import formsection.FormSectionModel;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import vendor.httpclient.HttpClientException;

/**
 * The asset create and edit form: the helpdesk's asset fields in their sections, the chosen asset
 * type's own fields under them, scanned codes and captured text into the fields, the required
 * fields checked, then the asset created or saved.
 */
public class AssetCreateEditPresenter {
    /**
     * Names of the fields that this presenter handles specially: the CI type drop-down and the two
     * scannable fields.
     */
    private static final String FIELD_CI_TYPE = "ci_type_id";
    private static final String FIELD_ASSET_TAG = "asset_tag";
    private static final String FIELD_SERIAL_NUMBER = "serial_number";

    private final Context context;
    private final AssetInteractor assetInteractor;
    private final boolean isCreate;
    private final AssetMainPropertiesResponse mainProperties;
    private final AssetPropertiesResponse properties;
    /**
     * Posts callbacks through a main-looper Handler, so view calls run on the UI thread.
     */
    private final Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);
    private final CompositeDisposable disposables = new CompositeDisposable();

    private ManageAssetsView view;
    /**
     * The CI type drop-down is given this very list, so it is filled before toSections builds the
     * sections.
     */
    private List<AssetFilter> ciTypes = new ArrayList<>();
    /**
     * Kept so that a later type change can cancel a type-fields request that is still running.
     */
    private Disposable ciTypePropertiesRequest;

    public AssetCreateEditPresenter(Context context, AssetInteractor assetInteractor, boolean isCreate,
                                    @Nullable AssetMainPropertiesResponse mainProperties, @Nullable AssetPropertiesResponse properties) {
        this.context = context;
        this.assetInteractor = assetInteractor;
        this.isCreate = isCreate;
        this.mainProperties = mainProperties;
        this.properties = properties;
    }

    /** Shows the form: the CI types first, for the asset type's choices, then the fields. */
    public void attachView(ManageAssetsView view) {
        this.view = view;
        // Create reads mainProperties and edit reads properties. If the chosen response, or its
        // field list, is null, the method returns before any progress shows, and no form is shown.
        List<AssetFormField> fields = isCreate ? (mainProperties == null ? null : mainProperties.getFields())
                : (properties == null ? null : properties.getFields());
        if (fields == null) {
            return;
        }
        view.showProgress();
        // If the CI types fail to load, the form is still shown, with an empty asset-type
        // drop-down.
        disposables.add(((Bl.w_2<List<CIType>>) assetInteractor.getCITypes()).single().subscribeOn(Schedulers.io()).observeOn(mainThread)
                .subscribe(types -> {
                    // Cleared first, so attaching again does not list the types twice.
                    ciTypes.clear();
                    for (CIType type : types) {
                        ciTypes.add(new screenmodels.AssetFilter(type.getLabel(), type.getId()));
                    }
                    showForm(fields);
                }, error -> showForm(fields)));
    }

    private void showForm(List<AssetFormField> fields) {
        // If the view was detached while the types were loading, nothing is shown.
        if (view == null) {
            return;
        }
        view.hideProgress();
        view.showFilters(toSections(fields));
        view.showDoneMenu();
    }

    public void detachView() {
        disposables.clear();
        view = null;
    }

    private Map<String, FormSectionModel> toSections(List<AssetFormField> fields) {
        Map<String, Map<String, FormFieldModel>> grouped = new LinkedHashMap<>();
        for (AssetFormField field : fields) {
            // A field with no section is grouped under the empty key. Linked maps keep the order
            // in which sections and fields first appear. For example, A in General, B with no
            // section and C in General give General with A and C, then the empty section with B. A
            // second field with the same name in one section replaces the first but keeps its
            // place.
            String section = field.getSection() == null ? "" : field.getSection();
            grouped.computeIfAbsent(section, name -> new LinkedHashMap<>()).put(field.getName(), toModel(field));
        }
        Map<String, FormSectionModel> sections = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, FormFieldModel>> entry : grouped.entrySet()) {
            sections.put(entry.getKey(), new FormSectionModel(entry.getKey(), entry.getValue()));
        }
        return sections;
    }

    /**
     * The asset type and the fields with choices become drop-downs (of the option type the form's
     * option fields read); the others take text.
     */
    private FormFieldModel toModel(AssetFormField field) {
        List<AssetFilter> options = null;
        // The CI type field always uses the fetched types and ignores any choices it carries.
        if (FIELD_CI_TYPE.equals(field.getName())) {
            options = ciTypes;
        } else if (field.getChoices() != null) {
            options = new ArrayList<>();
            for (String choice : field.getChoices()) {
                // Each choice is both label and id, so the value stored is the choice text itself.
                options.add(new screenmodels.AssetFilter(choice, choice));
            }
        }
        if (options != null) {
            return new FormDropdownFieldModel(field.getName(), field.getName(), field.getLabel(), field.getValue(), field.getFieldType(),
                    field.isRequired(), true, options);
        }
        // Fields without options are always built with the "text" type, whatever type the field
        // reports.
        return new FormTextFieldViewModel(field.getName(), field.getName(), field.getLabel(), field.getValue(), "text", field.isRequired(), true);
    }

    public String getSerialNumberFieldName() {
        return FIELD_SERIAL_NUMBER;
    }

    /** A new asset type replaces the previous type's fields with its own. */
    public void onFieldValueChanged(FormFieldModel field) {
        // Only a change of the CI type field matters here, and only while a view is attached.
        if (!FIELD_CI_TYPE.equals(field.getName()) || view == null) {
            return;
        }
        // The previous type's fields are cleared even when the new value is empty.
        view.clearCiType();
        if (ciTypePropertiesRequest != null) {
            // CompositeDisposable.remove also disposes the request, so a slower older response
            // cannot arrive after a newer one.
            disposables.remove(ciTypePropertiesRequest);
            ciTypePropertiesRequest = null;
        }
        // An emptied type leaves the type section cleared and sends no request.
        if (TextUtils.isEmpty(field.getValue())) {
            return;
        }
        ciTypePropertiesRequest = ((Bl.w_2<AssetCiTypePropertiesResponse>) assetInteractor.getAssetCITypeProperties(field.getValue())).single()
                .subscribeOn(Schedulers.io()).observeOn(mainThread)
                .subscribe(response -> {
                    // A null or empty field list leaves the type section empty.
                    if (view != null && response.getFields() != null && !response.getFields().isEmpty()) {
                        view.showFilters2(toSections(response.getFields()));
                    }
                }, this::onFailure);
        disposables.add(ciTypePropertiesRequest);
    }

    public void onScanBarcodeRequested(String fieldName) {
        // Any field name other than the asset tag starts the serial-number scan.
        if (FIELD_ASSET_TAG.equals(fieldName)) {
            view.onScanAssetTagClick();
        } else {
            view.onScanSerialClick();
        }
    }

    public void onAssetTagScanned(String code) {
        // The field is looked up by name in the view, and a null result is ignored by
        // setFieldValue.
        setFieldValue(view.findAssetPresenter(FIELD_ASSET_TAG), code);
    }

    public void onSerialNumberScanned(String code) {
        setFieldValue(view.findAssetPresenter(FIELD_SERIAL_NUMBER), code);
    }

    public void onTextCaptured(String text, FormFieldModel field) {
        setFieldValue(field, text);
    }

    public void onSuggestionSelected(String text, FormFieldModel field) {
        setFieldValue(field, text);
    }

    private void setFieldValue(FormFieldModel field, String value) {
        // A null field or value changes nothing. Otherwise the value is trimmed, so "  AB12 " is
        // stored as "AB12", and the view refreshes that field by name.
        if (field != null && value != null) {
            field.setValue(value.trim());
            view.updateFieldModel(field.getName(), field);
        }
    }

    /** The captured suggestions that hold the typed text (all of them while nothing is typed). */
    public java.util.ArrayList getSuggestions(String typed, FormFieldModel field, java.util.ArrayList suggestions) {
        java.util.ArrayList<Object> matching = new java.util.ArrayList<>();
        for (Object suggestion : suggestions) {
            // Matching ignores case under Locale.ROOT and keeps the input order. For example,
            // typing "ser" keeps "Serial 42" and drops "Tag 7". A null or empty entry keeps every
            // suggestion, and a null suggestion is compared as the text "null".
            if (TextUtils.isEmpty(typed) || String.valueOf(suggestion).toLowerCase(Locale.ROOT).contains(typed.toLowerCase(Locale.ROOT))) {
                matching.add(suggestion);
            }
        }
        return matching;
    }

    /** Checks the required fields, then creates or saves the asset. */
    public void submit() {
        view.showEmptyState();
        List<FormFieldModel> fields = new ArrayList<>();
        // Fields are gathered from the view's two maps in map order, the settings sections first
        // and then the status sections.
        collect(view.getSettingsMap(), fields);
        collect(view.getStatusMap(), fields);
        boolean valid = true;
        List<AssetFormFieldDomainModel> values = new ArrayList<>();
        for (FormFieldModel field : fields) {
            // Every field is checked before returning, so all missing fields show their errors at
            // once. A value of only spaces is not empty and passes.
            if (field.isRequired() && TextUtils.isEmpty(field.getValue())) {
                view.setFieldError(field.getName(), context.getString(R.string.form_field_required, field.getLabel()));
                valid = false;
            }
            // Each field's value is sent, including empty and null ones, keyed by field name.
            values.add(new AssetFormFieldDomainModel(field.getName(), field.getValue()));
        }
        if (!valid) {
            return;
        }
        view.showLoading();
        view.showProgress();
        if (isCreate) {
            disposables.add(((Bl.w_2<AssetCreateEditResponse>) assetInteractor.createAsset(values)).single()
                    .subscribeOn(Schedulers.io()).observeOn(mainThread)
                    .subscribe(this::onCreated, this::onFailure));
        } else {
            // Edit sends the id of the item that properties describe, along with the same
            // collected values.
            disposables.add(assetInteractor.editAsset(properties.getConfigItem().getId(), values).completable()
                    .subscribeOn(Schedulers.io()).observeOn(mainThread)
                    .subscribe(() -> {
                        if (view != null) {
                            view.hideProgress();
                            view.onAssetEdited();
                        }
                    }, this::onFailure));
        }
    }

    /**
     * The maps are raw, so each value is cast to FormSectionModel and each of its fields to
     * FormFieldModel. A null map adds nothing.
     */
    private static void collect(Map sections, List<FormFieldModel> into) {
        if (sections != null) {
            for (Object section : sections.values()) {
                for (Object field : ((FormSectionModel) section).getFields().values()) {
                    into.add((FormFieldModel) field);
                }
            }
        }
    }

    private void onCreated(AssetCreateEditResponse response) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        // Success needs both a true status and an item. Otherwise the server's errors are shown on
        // the fields whose names match their keys. If there are no errors either, only the
        // progress is hidden.
        if (response.isStatus() && response.getConfigItem() != null) {
            CIItem item = response.getConfigItem();
            view.returnAssetResult(item.getId(), item.getName(), item.getCiTypeName(), item.getDisplayId());
        } else if (response.getErrors() != null) {
            for (Map.Entry<String, String> error : response.getErrors().entrySet()) {
                view.setFieldError(error.getKey(), error.getValue());
            }
        }
    }

    private void onFailure(Throwable error) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        // An HttpClientException with a positive status code, meaning the server answered, shows
        // the generic failure message. One with a code of zero or less shows the network error.
        // Any other throwable shows the generic message too.
        if (error instanceof HttpClientException && ((HttpClientException) error).getStatusCode() > 0) {
            view.showError(context.getString(R.string.res_0x7f12003f_ds_fail_generic_body));
        } else if (error instanceof HttpClientException) {
            view.showNetworkError();
        } else {
            view.showError(context.getString(R.string.res_0x7f12003f_ds_fail_generic_body));
        }
    }
}
