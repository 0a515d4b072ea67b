/*
 * Runs one catalog item's request screen: loadCatalogItem fetches the item, builds its form into
 * the item, and hands the view the item together with its added items. onRequestClicked reads the
 * form back from the view, checks the required fields and the quantity, and builds one domain item
 * for the main item plus one for each chosen added item. It fetches the current user's email and
 * then sends the request with the attachments. Requests run on the io scheduler and answer on the
 * main looper, and answers are dropped once detachView has cleared the view. item is set only
 * after a load succeeds, and onRequestClicked does nothing before that.
 */
package catalogpresenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.data.servicecatalog.ServiceCatalogApi;
import com.talnero.helpdesk.domain.servicecatalog.model.ServiceCatalogRequestItemResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import Bl.w_2;
import catalogmodels.CheckoutInfo;
import catalogmodels.ServiceCatalogItem;
import catalogmodels.ServiceCatalogItemResult;
import catalogview.ServiceCatalogRequestItemView;
import filters.AssetFilter;
import formfield.FormDropdownFieldModel;
import formmodel.FormFieldModel;
import formmodels.ChipFieldModel;
import formmodels.TextFieldModel;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import logging.Logger;
import talnero.features.ticket.data.datasource.remote.ServiceCatalogRemoteDataSource;
import talnero.libraries.common.business.data.model.form.FormFieldDomainModel;
import talnero.libraries.common.business.domain.model.servicecatalog.ServiceCatalogItemDomainModel;
import talnero.libraries.common.business.domain.model.servicecatalog.ServiceCatalogRequestItemDomainModel;

/**
 * The request screen of one catalog item: loads the item with its form (a quantity when the item
 * allows one, whom it is requested for, then the item's own fields) and the items that may be
 * added to it; on request checks the required fields and the quantity, sends the request with the
 * form's values, the added items and the attached files, shows the request it made, and closes
 * once that is dismissed.
 */
public class ServiceCatalogRequestItemPresenter {
    private static final String TAG = ServiceCatalogRequestItemPresenter.class.getName();
    /**
     * Keys of the two fields placed ahead of the item's own fields. formValues skips fields with
     * these names, so they never go out as item field values.
     */
    public static final String FIELD_QUANTITY = "quantity";
    public static final String FIELD_REQUESTED_FOR = "requested_for";

    private final Context context;
    private final ServiceCatalogRemoteDataSource remoteDataSource;
    private final ServiceCatalogApi serviceCatalogApi;
    private final String itemDisplayId;
    private final String itemId;
    private final Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);
    private final CompositeDisposable disposables = new CompositeDisposable();
    /** The added items chosen so far, kept across a reload of the item. */
    private final Map<String, ServiceCatalogItem> chosenAdditionalItems = new LinkedHashMap<>();

    private ServiceCatalogRequestItemView view;
    private ServiceCatalogItem item;

    public ServiceCatalogRequestItemPresenter(Context context, ServiceCatalogRemoteDataSource remoteDataSource,
                                              ServiceCatalogApi serviceCatalogApi, String itemDisplayId, String itemId) {
        this.context = context;
        this.remoteDataSource = remoteDataSource;
        this.serviceCatalogApi = serviceCatalogApi;
        this.itemDisplayId = itemDisplayId;
        this.itemId = itemId;
    }

    public void attachView(ServiceCatalogRequestItemView view) {
        this.view = view;
    }

    public void detachView() {
        disposables.clear();
        view = null;
    }

    public void loadCatalogItem() {
        view.showProgress();
        disposables.add(remoteDataSource.getServiceCatalogItem(itemDisplayId).single()
                .subscribeOn(Schedulers.io()).observeOn(mainThread)
                .subscribe(loaded -> {
                    if (view == null) {
                        return;
                    }
                    // The item is kept so onRequestClicked can send it. Each load, including
                    // refresh, builds a new form into the item.
                    item = loaded;
                    item.setFormFields(buildForm(loaded));
                    // Added items are keyed by display id in the server's order; a null list gives
                    // an empty map.
                    Map<String, ServiceCatalogItem> additionalItems = new LinkedHashMap<>();
                    if (loaded.getAdditionalItems() != null) {
                        for (ServiceCatalogItem additional : loaded.getAdditionalItems()) {
                            additionalItems.put(String.valueOf(additional.getDisplayId()), additional);
                        }
                    }
                    view.hideProgress();
                    view.onItemLoaded(new ServiceCatalogItemResult(loaded, additionalItems));
                }, error -> {
                    Logger.logException(TAG, error);
                    if (view != null) {
                        view.hideProgress();
                        view.showGenericError();
                    }
                }));
    }

    private Map<String, FormFieldModel> buildForm(ServiceCatalogItem loaded) {
        Map<String, FormFieldModel> form = new LinkedHashMap<>();
        // Quantity comes first and only for items that allow more than one, starting at "1" with
        // number input. Requested-for follows, then the item's own fields in the server's order,
        // which the LinkedHashMap keeps for the view and for formValues.
        if (loaded.isMultipleItem()) {
            TextFieldModel quantity = new TextFieldModel(FIELD_QUANTITY, FIELD_QUANTITY,
                    context.getString(R.string.catalog_item_quantity), "1", "number", true, true);
            quantity.setInputType(InputType.TYPE_CLASS_NUMBER);
            form.put(FIELD_QUANTITY, quantity);
        }
        form.put(FIELD_REQUESTED_FOR, new TextFieldModel(FIELD_REQUESTED_FOR, FIELD_REQUESTED_FOR,
                context.getString(R.string.catalog_item_requested_for), null, "email", false, true));
        if (loaded.getFields() != null) {
            for (ServiceCatalogItem.Field field : loaded.getFields()) {
                // A field named quantity or requested_for replaces the built-in field at that
                // key's original position, because putting an existing key in a LinkedHashMap
                // keeps its place.
                form.put(field.getName(), toModel(field));
            }
        }
        return form;
    }

    /** Fields with choices become drop-downs, or chips when several may be chosen; the others take text. */
    private FormFieldModel toModel(ServiceCatalogItem.Field field) {
        FormFieldModel model;
        // A multi_select field without choices falls through to a text field. Chips take
        // filters.AssetFilter options and drop-downs take screenmodels.AssetFilter options, and
        // both build each option from the choice text for both arguments.
        if (field.getChoices() != null && "multi_select".equals(field.getFieldType())) {
            List<AssetFilter> options = new ArrayList<>();
            for (String choice : field.getChoices()) {
                options.add(new AssetFilter(choice, choice));
            }
            model = new ChipFieldModel(field.getName(), field.getName(), field.getLabel(), field.getFieldType(), field.isRequired(), true,
                    options, null, null);
        } else if (field.getChoices() != null) {
            List<screenmodels.AssetFilter> options = new ArrayList<>();
            for (String choice : field.getChoices()) {
                options.add(new screenmodels.AssetFilter(choice, choice));
            }
            model = new FormDropdownFieldModel(field.getName(), field.getName(), field.getLabel(), null, field.getFieldType(),
                    field.isRequired(), true, options);
        } else {
            model = new TextFieldModel(field.getName(), field.getName(), field.getLabel(), null, field.getFieldType(), field.isRequired(), true);
        }
        // Every item field is marked custom, and formValues passes that flag on with the field's
        // value.
        model.setCustom(true);
        return model;
    }

    public void refresh() {
        loadCatalogItem();
    }

    /** The form is shown: it can be sent. */
    public void onFormUpdated() {
        view.enableSubmit();
    }

    /** A required field given a value loses its error. */
    public void onFormFieldValueChanged(FormFieldModel formFieldModel) {
        // This only clears errors: a required field that is emptied again gets its error back only
        // at the next request check.
        if (formFieldModel.isRequired() && hasValue(formFieldModel)) {
            view.onFormFieldError(formFieldModel.getName(), null);
        }
    }

    /** The added-items view is ready: it shows the items chosen before. */
    public void onAdditionalItemsRequested() {
        // The view gets a copy, so changes to the view's map do not alter chosenAdditionalItems.
        view.setAdditionalItemsValues(new LinkedHashMap<>(chosenAdditionalItems));
    }

    /** The added items come with the item, so there is no further page of them to load. */
    public void onScrolledToBottom() {
    }

    public void onCheckoutDismissed() {
        view.onItemRequested();
    }

    private static boolean hasValue(FormFieldModel field) {
        // A field counts as filled when it has text such as "a" or at least one chosen value. Null
        // text and an empty list both count as empty.
        return !TextUtils.isEmpty(field.getValue()) || (field.getValues() != null && !field.getValues().isEmpty());
    }

    public void onRequestClicked() {
        Map<String, FormFieldModel> form = view.getFormFieldModels();
        if (form == null || item == null) {
            return;
        }
        // Errors from the last attempt are cleared first. The loop then stops at the first empty
        // required field that is not hidden, in form order, so only one error shows at a time.
        view.clearFormFieldErrors2();
        for (Map.Entry<String, FormFieldModel> entry : form.entrySet()) {
            FormFieldModel field = entry.getValue();
            if (field.isRequired() && !field.isHidden() && !hasValue(field)) {
                view.onFormFieldError(entry.getKey(), context.getString(R.string.form_field_required, field.getLabel()));
                return;
            }
        }
        FormFieldModel quantityField = form.get(FIELD_QUANTITY);
        // The quantity must be a whole number of 1 or more with no leading zero or sign. After
        // trimming, "3" and " 12 " pass, while "0", "03", "-1" and "2.5" fail. Without a quantity
        // field, quantity stays null and the check is skipped.
        String quantity = quantityField == null ? null : quantityField.getValue().trim();
        if (quantity != null && !quantity.matches("[1-9][0-9]*")) {
            view.onFormFieldError(FIELD_QUANTITY, context.getString(R.string.catalog_item_quantity_invalid));
            return;
        }
        Map<String, ServiceCatalogItem> added = view.getAdditionalItems();
        // The view's current choice replaces the saved one before sending, so
        // onAdditionalItemsRequested shows it after a failed send or a reload.
        chosenAdditionalItems.clear();
        if (added != null) {
            chosenAdditionalItems.putAll(added);
        }
        List<ServiceCatalogItemDomainModel> items = new ArrayList<>();
        // The main item carries the quantity and its field values. Each added item goes with
        // quantity "1" and no field values.
        items.add(new ServiceCatalogItemDomainModel(String.valueOf(item.getId()), String.valueOf(item.getDisplayId()), quantity, formValues(form)));
        for (ServiceCatalogItem additional : chosenAdditionalItems.values()) {
            items.add(new ServiceCatalogItemDomainModel(String.valueOf(additional.getId()), String.valueOf(additional.getDisplayId()), "1", null));
        }
        FormFieldModel requestedFor = form.get(FIELD_REQUESTED_FOR);
        // A missing or empty requested-for value becomes null; otherwise the trimmed address is
        // sent.
        String requestedForEmail = requestedFor == null || TextUtils.isEmpty(requestedFor.getValue()) ? null : requestedFor.getValue().trim();
        List attachments = view.getAttachments();
        List<String> lines = new ArrayList<>();
        // The lines the checkout shows, for example "Laptop x 2" followed by each added item's
        // name; an item without a quantity field shows just its name.
        lines.add(item.getName() + (quantity == null ? "" : " x " + quantity));
        for (ServiceCatalogItem additional : chosenAdditionalItems.values()) {
            lines.add(additional.getName());
        }

        // Submit stays disabled while the request runs, and only a failure enables it again. On
        // success the checkout is shown, and dismissing it ends the screen through
        // onCheckoutDismissed.
        view.disableSubmit();
        view.showProgress();
        // The current user's email is fetched first and passed into the request together with the
        // item's display id, the requested-for email and the items; the attachments go alongside
        // the request.
        disposables.add(remoteDataSource.getCurrentUserEmail().single()
                .flatMap(email -> ((w_2<ServiceCatalogRequestItemResponse>) serviceCatalogApi.requestItemForAgent(
                        new ServiceCatalogRequestItemDomainModel(String.valueOf(item.getDisplayId()), email, requestedForEmail, items),
                        attachments)).single())
                .subscribeOn(Schedulers.io()).observeOn(mainThread)
                .subscribe(response -> {
                    if (view != null) {
                        view.hideProgress();
                        // The checkout pairs the display id from the response with the lines built
                        // before sending.
                        view.showCheckout(new CheckoutInfo(response.getDisplayId(), lines));
                    }
                }, error -> {
                    Logger.logException(TAG, error);
                    if (view != null) {
                        view.hideProgress();
                        view.enableSubmit();
                        view.onErrorMessage(context.getString(R.string.res_0x7f12003f_ds_fail_generic_body));
                    }
                }));
    }

    /** The values of the item's own fields: a field of several choices sends each chosen one. */
    private static List<FormFieldDomainModel> formValues(Map<String, FormFieldModel> form) {
        List<FormFieldDomainModel> values = new ArrayList<>();
        for (FormFieldModel field : form.values()) {
            if (FIELD_QUANTITY.equals(field.getName()) || FIELD_REQUESTED_FOR.equals(field.getName())) {
                continue;
            }
            if (field instanceof ChipFieldModel) {
                List<String> ids = new ArrayList<>();
                // Each chosen chip value is read as a filters.AssetFilter, the type toModel used
                // for chip options, and its id is collected into the list sent for that field.
                for (Object value : field.getValues()) {
                    ids.add(((AssetFilter) value).getId());
                }
                values.add(new FormFieldDomainModel(field.getName(), ids, field.isCustom()));
            } else {
                values.add(new FormFieldDomainModel(field.getName(), field.getValue(), field.isCustom()));
            }
        }
        return values;
    }
}
