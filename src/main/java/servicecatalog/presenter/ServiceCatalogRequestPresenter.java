/*
 * Drives the screen for requesting one service catalog item: it loads the item and its pages of
 * additional items, evaluates business rules against the form, validates and previews the cart,
 * and submits the request. After attach, fetchCatalogDetails loads a Cart and onCatalogReceived
 * fetches page 1 of additional items. loadBusinessRules leads to initFormData, which creates the
 * RequestFormData that later field changes, previews and user lookups rely on. Agents and
 * requesters use separate paths for catalog details, additional items and submission, chosen each
 * time by session.isUserAgent(). The cart, formData, the page counters, the cached custom fields
 * and the user lookup caches are shared between the Rx callbacks, which are all collected in
 * disposables.
 */
package servicecatalog.presenter;

import com.talnero.helpdesk.R;
import io.reactivex.rxjava3.core.CompletableSource;
import Bl.Single;
import io.reactivex.rxjava3.core.SingleSource;

import formdata.RequestFormData;
import formdata.ServiceCatalogRequestParams;

import util.DateFormatter;
import util.FeatureFlags;

import io.reactivex.rxjava3.disposables.Disposable;

import android.content.Context;
import android.text.TextUtils;

import com.talnero.helpdesk.data.common.model.v2.BusinessRulesResponseHolder;
import com.talnero.helpdesk.domain.common.model.v2.BRResultForUser;
import com.talnero.helpdesk.domain.servicecatalog.interactor.ServiceCatalogInteractor;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.v2.domain.base.extension.NonFailableUseCaseExtensionKt;
import com.talnero.helpdesk.v2.domain.base.extension.UseCaseExtensionKt;
import com.talnero.helpdesk.v2.domain.ticket.interactor.ServiceCatalogFlutterInteractorExtensionKt;
import com.google.gson.JsonObject;

import formmodel.FormFieldModel;
import formfield.NestedFormField;
import formfield.DateTimeFormField;
import formfield.MultiValueFormField;
import formfield.AttachmentFormField;
import formfield.UserFormField;
import formfield.TextFormField;
import formfield.SimpleFormField;

import talnero.features.supportportal.data.model.servicecatalog.ServiceCatalogAdditionalItem;
import talnero.features.supportportal.data.model.servicecatalog.ServiceCatalogAdditionalItemsResponse;
import talnero.features.supportportal.data.model.servicecatalog.ServiceCatalogDetail;
import talnero.features.supportportal.domain.usecase.servicecatalog.GetServiceCatalogAdditionalItemsUseCase;
import talnero.features.supportportal.domain.usecase.servicecatalog.GetServiceCatalogDetailUseCase;
import talnero.features.supportportal.domain.usecase.servicecatalog.model.PostServiceCatalogRequestError;
import talnero.features.ticket.data.model.TicketType;
import talnero.features.ticket.data.model.servicecatalog.ServiceCatalogAdditionalItemsForAgent;
import talnero.features.ticket.data.model.servicecatalog.ServiceCatalogForAgentDetails;
import talnero.features.ticket.domain.usecase.servicecatalog.ServiceCatalogAdditionalItemsForAgentUseCase;
import talnero.features.ticket.domain.usecase.servicecatalog.ServiceCatalogForAgentDetailsUseCase;
import talnero.libraries.common.business.data.model.Attachment;
import talnero.libraries.common.business.data.model.Portal;
import talnero.libraries.common.business.data.model.form.FormFieldDomainModel;
import talnero.libraries.common.business.domain.model.servicecatalog.ServiceCatalogItemDomainModel;
import talnero.libraries.common.business.domain.model.servicecatalog.ServiceCatalogRequestItemDomainModel;
import talnero.libraries.common.business.domain.usecase.UploadMultipleAttachmentUseCase;
import talnero.libraries.common.business.domain.usecase.appreview.AppReviewUseCase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import mapper.ItemMapper;
import mapper.AdditionalItemsMapper;
import mapper.AgentDetailsMapper;
import mapper.CatalogDetailUseCase;
import mapper.ParseUseCase;

import libraries.flutter.lib.domain.common.exception.FSFlutterException;

import usecase.FormUseCase;

import logging.Logger;

import text.StringUtils;

import base.BasePresenter;
import base.BaseView;
import base.Schedulers;

import helper.TicketListHelper;

import cart.Cart;
import cart.CartItem;
import cart.CartLine;
import cart.CartSummary;

import contract.ServiceCatalogRequestContract;

import repository.RequestRepository;
import runner.UseCaseRunner;
import upload.UploadResult;
import analytics.AnalyticsTracker;
import approval.ApprovalTypeOption;
import paging.Paginator;
import attachment.AttachmentParams;
import collection.ListUtils;
import mapping.ChoiceMapper;
import validation.RequiredFieldError;
import query.QueryBuilder;
import tracking.TrackingEvent;
import ui.ServiceCatalogRequestView;

/**
 * The view is stored by BasePresenter as a BaseView and is cast to ServiceCatalogRequestView at
 * every use, so only that view type can be attached.
 */
public class ServiceCatalogRequestPresenter extends BasePresenter implements ServiceCatalogRequestContract {

    private static final String TAG = "q4.o0";
    private Context context;
    private Paginator paginator;
    private ServiceCatalogInteractor serviceCatalogInteractor;
    private AnalyticsTracker tracker;
    /**
     * Stays false until the first onStop; after that, onPreview validates directly instead of
     * first asking the view to confirm the listed items.
     */
    private boolean restored;
    /**
     * Starts as an empty holder so initFormData can read it when business rules are disabled,
     * still loading or failed to load; onBusinessRulesLoaded replaces it only with a response
     * whose business rule is non-null.
     */
    protected BusinessRulesResponseHolder businessRules = new BusinessRulesResponseHolder(new ArrayList<>(), null, null, null);
    private String requestType;
    private ParseUseCase parseUseCase;
    /**
     * Holds the block state from the latest form or field evaluation, including null;
     * validateRequiredItems reads it and it is null before the first evaluation.
     */
    protected ServiceCatalogRequestParams.DateRange itemsState;
    private boolean fieldChanged = false;
    /**
     * Created only in initFormData; onPreview, refreshField, refreshForm, loadUserDetails and the
     * user detail handlers dereference it, so they must run after the form is initialised.
     */
    private RequestFormData formData;

    /**
     * Counts the pages delivered since the last catalog load: onCatalogReceived resets it to 0 and
     * each delivered page adds one, so onLoadMore requests currentPage + 1.
     */
    private int currentPage = 0;
    /**
     * Set from the meta of the most recent additional items response; while false, onLoadMore
     * requests nothing.
     */
    private boolean hasNextPage = false;
    /**
     * Assigned in onCatalogReceived; business rules, form setup, pagination, preview and
     * submission all read the catalog item from it.
     */
    private Cart cart;

    private String catalogId;
    private Portal portal;
    private String currencySymbol;
    private GetServiceCatalogAdditionalItemsUseCase additionalItemsUseCase;
    private ItemMapper itemMapper;
    private RequestRepository requestRepositoryHolder;
    private FormUseCase formUseCase;
    private UploadMultipleAttachmentUseCase uploadAttachmentsUseCase;
    private GetServiceCatalogDetailUseCase serviceCatalogDetailUseCase;
    private CatalogDetailUseCase catalogDetailUseCase;
    private ServiceCatalogForAgentDetailsUseCase agentDetailsUseCase;
    private AgentDetailsMapper agentDetailsMapper;
    private ServiceCatalogAdditionalItemsForAgentUseCase agentAdditionalItemsUseCase;
    private AdditionalItemsMapper additionalItemsMapper;
    /**
     * Cache of user lookups for the requested_for field, one BRResultForUser per looked-up email,
     * so reselecting an email reuses its results instead of fetching again.
     */
    private List requestedForUsers = new ArrayList<>();
    /**
     * Same cache as requestedForUsers, kept for the requester field.
     */
    private List requesterUsers = new ArrayList<>();
    private QueryBuilder queryBuilder;
    /**
     * Custom field definitions of the catalog item, stored from agent catalog details; the agent
     * submission passes them to the query builder and FormUseCase, and on the requester path they
     * stay as the initial empty list.
     */
    private List customFields = new ArrayList<>();
    /**
     * Custom field definitions of agent additional items, keyed by the item's display id as a
     * string, filled page by page while additional items load.
     */
    private Map customFieldsById = new LinkedHashMap<>();
    private final AppReviewUseCase appReviewUseCase;

    public ServiceCatalogRequestPresenter(
        final UserInteractor userInteractor,
        final Context context,
        final ServiceCatalogInteractor serviceCatalogInteractor,
        final AnalyticsTracker tracker,
        final GetServiceCatalogAdditionalItemsUseCase additionalItemsUseCase,
        final ItemMapper itemMapper,
        ServiceCatalogForAgentDetailsUseCase agentDetailsUseCase,
        AgentDetailsMapper agentDetailsMapper,
        ServiceCatalogAdditionalItemsForAgentUseCase agentAdditionalItemsUseCase,
        AdditionalItemsMapper additionalItemsMapper,
        GetServiceCatalogDetailUseCase serviceCatalogDetailUseCase,
        CatalogDetailUseCase catalogDetailUseCase,
        RequestRepository requestRepository,
        FormUseCase formUseCase,
        UploadMultipleAttachmentUseCase uploadAttachmentsUseCase,
        QueryBuilder queryBuilder,
        final String catalogId,
        final String requestType,
        final ParseUseCase parseUseCase,
        final AppReviewUseCase appReviewUseCase
    ) {
        super(userInteractor);

        this.context = context;
        this.catalogId = catalogId;
        this.serviceCatalogInteractor = serviceCatalogInteractor;
        this.tracker = tracker;
        this.requestType = requestType;
        this.parseUseCase = parseUseCase;
        // The default portal and the currency symbol are read once here, so every later portal
        // check and price label uses the values from construction time.
        portal = serviceCatalogInteractor.getDefaultPortalForTheUser();
        this.currencySymbol = userInteractor.getCurrencySymbol();

        this.additionalItemsUseCase = additionalItemsUseCase;
        this.itemMapper = itemMapper;
        this.requestRepositoryHolder = requestRepository;
        this.formUseCase = formUseCase;
        this.uploadAttachmentsUseCase = uploadAttachmentsUseCase;
        this.serviceCatalogDetailUseCase = serviceCatalogDetailUseCase;
        this.catalogDetailUseCase = catalogDetailUseCase;

        this.agentDetailsUseCase = agentDetailsUseCase;
        this.agentDetailsMapper = agentDetailsMapper;
        this.agentAdditionalItemsUseCase = agentAdditionalItemsUseCase;
        this.additionalItemsMapper = additionalItemsMapper;
        this.queryBuilder = queryBuilder;
        this.appReviewUseCase = appReviewUseCase;
    }

    public void attachView(final ServiceCatalogRequestView view) {
        // The paginator must exist before onLoadMore pushes page numbers into it, so pagination
        // starts as part of attaching.
        super.attach(view);
        startPagination();
        tracker.track(TrackingEvent.VIEWED);
    }

    @Override
    public void attach(BaseView view) {
        // Casts to ServiceCatalogRequestView, so attaching any other BaseView fails with a
        // ClassCastException.
        attachView((ServiceCatalogRequestView) view);
    }

    @Override
    public void onFieldChanged(FormFieldModel formFieldModel) {
        fieldChanged = true;

        // Only the checkbox change toggles requested_for, and only when the view already has
        // catalog fields to look it up in.
        if ("requester_for_checkbox".equals(formFieldModel.getName()) && ((ServiceCatalogRequestView) view).getCatalogFields() != null) {
            final var requestedFor = (FormFieldModel) ((ServiceCatalogRequestView) view).getCatalogFields().get("requested_for");

            if (requestedFor != null) {
                // The checkbox counts as checked only for the exact string "true"; any other
                // value, including null, hides requested_for and clears its value so the submitted
                // requested-for email is null.
                if (formFieldModel.getValue() != null && formFieldModel.getValue().equals("true")) {
                    requestedFor.setHidden(false);
                } else {
                    requestedFor.setHidden(true);
                    requestedFor.setValue(null);
                }
                // The model was changed in place, so it is pushed back to the view to redraw the
                // field.
                syncFieldToView("requested_for");
            }
        }
        // Runs for every changed field: a requester or requested_for change may start a user
        // lookup, and any other field re-evaluates business rules for that field alone.
        handleRequesterField(formFieldModel);
    }

    @Override
    public void onPreview() {

        if (view != null) {

            // Get map from all the items in cart
            Map requestItemsMap = ((ServiceCatalogRequestView) view).getRequestItems();

            // Validation runs when the screen has been stopped before or no additional items are
            // listed; otherwise the view first asks the user to confirm the items and nothing is
            // validated yet.
            if (restored || requestItemsMap == null || requestItemsMap.isEmpty()) {
                ((ServiceCatalogRequestView) view).clearErrors();

                // Retrieve all filled data from form
                Map formDataMap = ((ServiceCatalogRequestView) view).getCatalogFields();

                // Validate the fields of ServiceCatalog and items
                final var hasNotErrors = validateFields(formDataMap, requestItemsMap);

                // Validate quantity and catalog
                if ((((ServiceCatalogRequestView) view).getAttachments() == null || ((ServiceCatalogRequestView) view).getAttachments().isEmpty()) && validateRequiredItems()) {
                    // When there are no attachments and validateRequiredItems reports a block, it
                    // has already shown its message, so the preview stops before visibility and
                    // field errors are considered.
                    return;
                }

                // Show the business rule error if there is one
                final String visibilityError = formData.getVisibilityError();
                // A business rule visibility error takes precedence over field validation; the
                // preview opens only when there is no such error and every checked field is valid.
                if (StringUtils.isNotEmpty(visibilityError)) {
                    ((ServiceCatalogRequestView) view).showErrorMessage(visibilityError);
                } else {
                    if (hasNotErrors) {

                        // Merge map and list into list
                        CartSummary cartSummary = buildCartSummary(formDataMap, requestItemsMap);

                        // Show preview of the items
                        ((ServiceCatalogRequestView) view).showPreview(cartSummary);
                    }
                }
            } else {
                ((ServiceCatalogRequestView) view).showItemsConfirmation();
            }
        }

    }

    /**
     * Validates the catalog form first and the selected items second, showing at most one error in
     * each stage and checking items only when the catalog form passed. Returns true only when both
     * stages pass; null maps count as passing.
     */
    private boolean validateFields(Map formDataMap, Map requestItemsMap) {

        boolean isCatalogFormValid = true;
        boolean areAllItemsValid = true;

        // If catalog form is present
        if (formDataMap != null) {

            // Validate all the fields of catalog
            for (Map.Entry<String, FormFieldModel> entry : (Set<Map.Entry<String, FormFieldModel>>) formDataMap.entrySet()) {
                // Entries with a null key or field are skipped rather than treated as invalid.
                if (entry.getKey() != null && entry.getValue() != null) {
                    FormFieldModel field = entry.getValue();

                    if (!field.isValid()) {
                        // The message is chosen in this order: cc_emails always gets its own
                        // message whatever its error, then a RequiredFieldError gets the required
                        // message, and anything else the generic invalid message.
                        if ("cc_emails".equals(field.getName())) {
                            ((ServiceCatalogRequestView) view).showFieldError(entry.getKey(), context.getString(R.string.catalog_request_cc_emails_invalid));
                        } else if (field.getError() instanceof RequiredFieldError) {
                            ((ServiceCatalogRequestView) view).showFieldError(entry.getKey(), context.getString(R.string.catalog_request_field_required));
                        } else {
                            ((ServiceCatalogRequestView) view).showFieldError(entry.getKey(), context.getString(R.string.forms_field_invalid));
                        }

                        isCatalogFormValid = false;
                        // Stops at the first invalid catalog field, so only one field error is
                        // shown per preview attempt.
                        break;
                    }
                }
            }
        }

        // If items list is present and catalog validated successfully
        if (isCatalogFormValid && requestItemsMap != null) {

            // For each item validate
            for (Map.Entry<String, CartItem> entry : (Set<Map.Entry<String, CartItem>>) requestItemsMap.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    CartItem item = entry.getValue();
                    // Unselected items are never validated.
                    if (item.isSelected()) {
                        // Only selected items that are mandatory or bundle-mandatory have their
                        // fields checked; other selected items pass without validation.
                        if (item.isMandatory() || (item.isBundleMandatory())) {
                            final var itemFields = item.getFields();
                            final var valid = areFieldsValid(itemFields);
                            if (!valid) {
                                areAllItemsValid = false;
                                ((ServiceCatalogRequestView) view).showItemError(entry.getKey());
                                // Stops at the first invalid item, so only that item's error is
                                // shown.
                                break;
                            }
                        }
                    }
                }

            }

        }
        return isCatalogFormValid && areAllItemsValid;
    }

    /**
     * Returns true for a null map and false as soon as one field reports invalid.
     */
    private boolean areFieldsValid(Map itemFields) {
        if (itemFields != null) {
            for (Object itemField : itemFields.values()) {
                FormFieldModel field = (FormFieldModel) itemField;
                if (!field.isValid()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * @param quantity expecting integer string
     */
    private String formatItemPrice(final boolean itemInCart, final String quantity, boolean isPriceAvailable, final double price) {
        // A quantity counts only when quantity is enabled and it parses to a positive integer;
        // parseQuantity turns null or non-numeric text into 0, which counts as no quantity.
        boolean isQuantityAvailable = itemInCart && parseQuantity(quantity) > 0;
        // A negative price is treated the same as a disabled price.
        isPriceAvailable = isPriceAvailable && price >= 0;

        String displayPrice;
        if (isQuantityAvailable && isPriceAvailable) {
            // Shows the quantity text as entered, e.g. "3" with price 2.5 and symbol "$" gives "3
            // X $2.5"; the price is printed with Java's double formatting, so 10 becomes "10.0".
            displayPrice = quantity + " X " + currencySymbol + price;  // quantity X currency price
        } else if (isQuantityAvailable) {
            // Only a quantity is shown when there is no usable price; with neither, the label is
            // empty.
            displayPrice = quantity; //quantity
        } else if (isPriceAvailable) {
            displayPrice = currencySymbol + price;
        } else {
            displayPrice = "";
        }
        return displayPrice;
    }

    /**
     * Uses the same availability rules as formatItemPrice: quantity and price give price times
     * quantity, a price alone gives the unit price, and no usable price gives 0. For example "3"
     * and 19.99 give 59.97, "0" and 19.99 give 19.99.
     */
    private double calculateItemPrice(final boolean itemInCart, final String quantity, boolean isPriceAvailable, double price) {

        int parsedQuantity = parseQuantity(quantity);
        boolean isQuantityAvailable = itemInCart && parsedQuantity > 0;
        isPriceAvailable = isPriceAvailable && price >= 0;

        if (isQuantityAvailable && isPriceAvailable) {
            // BigDecimal.valueOf goes through the double's shortest decimal text, so 19.99 times 3
            // is computed as exactly 59.97 before converting back to double.
            price = BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(parsedQuantity)).doubleValue();
        } else if (!isPriceAvailable) {
            price = 0;
        }

        return price;
    }

    /**
     * Builds one line for the catalog item and one per selected additional item, and sums their
     * prices with calculateItemPrice in BigDecimal. For example 59.97 for the catalog item plus
     * 5.0 for one item gives "$64.97" with symbol "$".
     */
    private CartSummary buildCartSummary(Map formDataMap, Map requestItemsMap) {
        BigDecimal sum = BigDecimal.ZERO;

        List<CartLine> cartLineList = new ArrayList<>();

        if (cart != null && cart.getCatalogItem() != null) {
            CartItem item = cart.getCatalogItem();
            // The catalog item's quantity comes from the catalog form's "quantity" field, while
            // each additional item reads its own "quantity" field below.
            FormFieldModel quantityField = formDataMap == null ? null : (FormFieldModel) formDataMap.get("quantity");
            String quantity = quantityField == null ? null : quantityField.getValue();
            CartLine cartLine = new CartLine(item.getName(), item.getDescription(), formatItemPrice(item.isQuantityEnabled(), quantity, item.isPriceEnabled(), item.getPrice()));
            cartLineList.add(cartLine);

            sum = sum.add(BigDecimal.valueOf(calculateItemPrice(item.isQuantityEnabled(), quantity, item.isPriceEnabled(), item.getPrice())));

        }

        if (requestItemsMap != null) {
            for (CartItem item : (Collection<CartItem>) requestItemsMap.values()) {
                if (item.isSelected()) {
                    String quantity = null;
                    // Assumes each selected item has a non-null fields map.
                    FormFieldModel quantityField = (FormFieldModel) item.getFields().get("quantity");
                    if (quantityField != null) {
                        quantity = quantityField.getValue();
                    }
                    CartLine cartLine = new CartLine(item.getName(), item.getDescription(), formatItemPrice(item.isQuantityEnabled(), quantity, item.isPriceEnabled(), item.getPrice()));
                    cartLineList.add(cartLine);

                    sum = sum.add(BigDecimal.valueOf(calculateItemPrice(item.isQuantityEnabled(), quantity, item.isPriceEnabled(), item.getPrice())));

                }
            }
        }

        String displayPrice = "";

        // Each part is zero or more, so a cart with nothing priced shows an empty total instead of
        // a zero amount.
        if (sum.signum() > 0) {
            displayPrice = currencySymbol + sum.toPlainString();
        }

        CartSummary cartSummary = new CartSummary(cartLineList, displayPrice);
        return cartSummary;

    }

    @Override
    public void fetchCatalogDetails() {
        if (view != null) {
            ((ServiceCatalogRequestView) view).showLoading();

            // Agents load details through the agent use case and keep its custom fields for
            // submission; both paths end in onCatalogReceived with a Cart, or in showLoadError.
            if (session.isUserAgent()) {
                // catalogId must be a numeric string: Long.parseLong runs while this chain is
                // built, so a non-numeric id throws here rather than reaching showLoadError.
                Disposable disposable = UseCaseExtensionKt
                    .invokeRX(
                        agentDetailsUseCase,
                        new ServiceCatalogForAgentDetailsUseCase.Param(Long.parseLong(catalogId))
                    )
                    .map(given0 -> storeCustomFields((ServiceCatalogForAgentDetails) given0))
                    .flatMap(given0 -> mapAgentDetails((ServiceCatalogForAgentDetails) given0))
                    .compose(Schedulers.applySingleSchedulers())
                    .subscribe(
                        given0 -> onCatalogReceived((Cart) given0),
                        given0 -> showLoadError((Throwable) given0)
                    );
                disposables.add(disposable);
            } else {
                // Requesters load the catalog detail and convert it into a Cart with
                // CatalogDetailUseCase.
                Disposable disposable = UseCaseExtensionKt
                    .invokeRX(serviceCatalogDetailUseCase, new GetServiceCatalogDetailUseCase.Input(Long.parseLong(catalogId)))
                    .flatMap(given0 -> fetchCatalogDetail((ServiceCatalogDetail) given0))
                    .compose(Schedulers.applySingleSchedulers())
                    .subscribe(
                        given0 -> onCatalogReceived((Cart) given0),
                        given0 -> showLoadError((Throwable) given0)
                    );
                disposables.add(disposable);
            }
        }
    }

    /**
     * Runs CatalogDetailUseCase on the loaded detail to produce the Cart that onCatalogReceived
     * stores.
     */
    private SingleSource fetchCatalogDetail(ServiceCatalogDetail it) {
        return UseCaseRunner.invoke(
            catalogDetailUseCase,
            new CatalogDetailUseCase.Param(it, true)
        );
    }

    /**
     * Runs the agent details mapper to turn the agent response into the Cart that
     * onCatalogReceived stores.
     */
    private SingleSource mapAgentDetails(ServiceCatalogForAgentDetails it) {
        return UseCaseRunner.invoke(
            agentDetailsMapper,
            it
        );
    }

    /**
     * Called inside map so customFields is set before the details are mapped to a Cart; returns
     * its argument so the chain continues with the same object.
     */
    private ServiceCatalogForAgentDetails storeCustomFields(ServiceCatalogForAgentDetails serviceCatalogForAgentDetails) {
        customFields = serviceCatalogForAgentDetails.getCustomFields();
        return serviceCatalogForAgentDetails;
    }

    /**
     * Used for both the catalog detail load and the first additional items page, so either failure
     * clears the loading state and shows the error in the view.
     */
    private void showLoadError(Throwable throwable) {
        if (view != null) {
            ((ServiceCatalogRequestView) view).hideLoading();
            showError(throwable, ErrorDisplayType.View);
        }
    }

    @Override
    public void onSubmit() {
        if (view != null) {
            // Agents upload attachments and submit a built query; requesters submit a domain model
            // through the interactor.
            if (session.isUserAgent()) {
                uploadAttachmentsAndSubmit();
            } else {
                submitRequesterRequest();
            }
        }
    }

    /**
     * Requires the cart from onCatalogReceived, since the rules request uses its catalog item id.
     */
    @Override
    public void loadBusinessRules() {
        if (view != null) {
            // With the feature flag off, the form is initialised straight away with the default
            // empty business rules.
            if (hasBusinessRulesSupport()) {
                ((ServiceCatalogRequestView) view).showLoading();

                ServiceCatalogRequestParams.BusinessRulesRequest portalType;
                // Any portal other than the requester portal asks for agent rules.
                if (portal == Portal.REQUESTER_PORTAL) {
                    portalType = ServiceCatalogRequestParams.BusinessRulesRequest.REQUESTER;
                } else {
                    portalType = ServiceCatalogRequestParams.BusinessRulesRequest.AGENT;
                }

                // Both success and failure continue to initFormData, so the form is always shown
                // once the request ends.
                Disposable disposable = serviceCatalogInteractor
                    .getServiceCatalogBusinessRules(cart.getCatalogItem().getId(), portalType)
                    .compose(Schedulers.applySingleSchedulers()).subscribe(
                        e -> onBusinessRulesLoaded((BusinessRulesResponseHolder) e),
                        e -> onFormLoadError((Throwable) e)
                    );
                disposables.add(disposable);
            } else {
                initFormData();
            }
        }
    }

    // Agents and requesters fetch the additional items from different sources
    private void loadAdditionalItems2(int pageNum, Consumer onItemsFetch, Consumer onError) {

        // Page numbers start at 1: onCatalogReceived asks for 1 and onLoadMore for currentPage +
        // 1.
        Logger.debug(TAG, "loadAdditionalItems() -> fetching page = " + pageNum);

        if (session.isUserAgent()) {
            // hasNextPage is set before mapping; each item's custom fields are cached by display
            // id for submission; the mapper produces a map of cart items, and the page counter
            // moves only after the callback receives it.
            Disposable disposable = UseCaseExtensionKt
                .invokeRX(
                    agentAdditionalItemsUseCase,
                    new ServiceCatalogAdditionalItemsForAgentUseCase.Param(
                        Long.parseLong(cart.getCatalogItem().getDisplayId()),
                        pageNum
                    )
                )
                .doOnSuccess(it -> updateHasNextPage((ServiceCatalogAdditionalItemsForAgent) it))
                .map(it -> cacheAdditionalItems((ServiceCatalogAdditionalItemsForAgent) it))
                .flatMap(it -> mapAdditionalItems((List) it))
                .map(it -> toMap((Map) it))
                .compose(Schedulers.applySingleSchedulers())
                .subscribe(
                    it -> notifyPageLoaded(onItemsFetch, (Map) it),
                    it -> notifyLoadError(onError, (Throwable) it)
                );
            disposables.add(disposable);
        } else {
            // The response meta updates hasNextPage, then each additional item is mapped to a
            // CartItem and the results are gathered into one list for collectCartItems.
            final Single items = UseCaseExtensionKt.invokeRX(additionalItemsUseCase, new GetServiceCatalogAdditionalItemsUseCase.Param(Long.parseLong(cart.getCatalogItem().getDisplayId()), pageNum))
                .doOnSuccess(it -> updatePaginationFromResponse((ServiceCatalogAdditionalItemsResponse) it))
                .map((additionalItemsResponse) -> ((ServiceCatalogAdditionalItemsResponse) additionalItemsResponse).getAdditionalItems())
                .toObservable()
                .flatMapIterable(it -> toIterable((List) it))
                .map(it -> itemMapper.map((ServiceCatalogAdditionalItem) it))
                .toList()
                .compose(Schedulers.applySingleSchedulers());
            // On this path errors reach onError directly, without the log call that
            // notifyLoadError makes on the agent path.
            Disposable disposable = items.subscribe(
                (io.reactivex.rxjava3.functions.Consumer) it -> collectCartItems(onItemsFetch, (List) it),
                error -> onError.accept((Throwable) error)
            );
            disposables.add(disposable);
        }
    }

    /**
     * Finds the business rule results for the selected user email, using the per-field cache when
     * the email was looked up before, and stores them in formData through applyUserDetails. The
     * loading indicator is hidden by the success or error handler.
     */
    private void loadUserDetails(String email, FormFieldModel fieldModel, String fieldName) {
        if (view != null) {
            ((ServiceCatalogRequestView) view).showLoading();

            // Get the current list of R/R users
            List currentUsersList = fieldName.equals("requested_for") ?
                formData.getRequestedForResults() : formData.getRequesterResults();

            // If we have already fetched user corresponding with email -> don't fetch again
            final List usersList = fieldName.equals("requested_for") ?
                requestedForUsers : requesterUsers;
            // The cache match is exact, case-sensitive string equality on the email.
            final var userExistsLocally = usersList.stream()
                .anyMatch(it -> isSameUserEmail(email, (BRResultForUser) it));
            // An email not in the cache is fetched, parsed by ParseUseCase, and then applied; a
            // failed fetch adds nothing to the cache, so the same email is fetched again next
            // time.
            if (!userExistsLocally) {
                final Disposable item = serviceCatalogInteractor
                    .getRequestedForUserDetails(email, currentUsersList, fieldName)
                    .flatMap(it -> parseCatalogResponse((JsonObject) it))
                    .compose(Schedulers.applySingleSchedulers())
                    .subscribe(
                        it -> applyRequestedForUser(email, fieldModel, usersList, (List) it),
                        it -> onUserFetchError(fieldModel, (Throwable) it)
                    );
                disposables.add(item);
            } else {
                // A cached email reuses the stored results through the same apply step as a fresh
                // fetch, with no network call.
                usersList.stream()
                    .filter(it -> isMatchingUser(email, (BRResultForUser) it))
                    .findFirst()
                    .ifPresent(
                        it -> {
                            applyMatchedUser(email, fieldModel, usersList, (BRResultForUser) it);
                        }
                    );
            }
        }
    }

    private boolean hasBusinessRulesSupport() {
        // Business rules are loaded only when this feature flag is on.
        return FeatureFlags.isBusinessRulesEnabled();
    }

    /* Business Rules Helpers */

    private void onBusinessRulesLoaded(BusinessRulesResponseHolder businessRulesResponseHolder) {
        if (view != null) {
            // A null response or one without a business rule keeps the current holder, which is
            // the empty default unless rules were loaded earlier.
            if (businessRulesResponseHolder != null && businessRulesResponseHolder.getBusinessRule() != null) {
                businessRules = businessRulesResponseHolder;
            }
            ((ServiceCatalogRequestView) view).hideLoading();
            initFormData();
        }
    }

    /**
     * A failed rules request is logged and the form is still built with the current rules.
     */
    private void onFormLoadError(Throwable throwable) {
        if (view != null) {
            // Keep the business rules list same and proceed
            ((ServiceCatalogRequestView) view).hideLoading();
            Logger.error(TAG, throwable);
            initFormData();
        }
    }

    /* End of Business Rules Helpers */

    private void initFormData() {
        // Builds RequestFormData from the current business rules and the cart's catalog item, runs
        // the initial requester lookups, then shows the catalog. Requires the cart to be set.
        if (view != null) {
            ((ServiceCatalogRequestView) view).hideLoading();
            ServiceCatalogRequestParams.BusinessRulesRequest portalType;
            if (portal == Portal.REQUESTER_PORTAL) {
                portalType = ServiceCatalogRequestParams.BusinessRulesRequest.REQUESTER;
            } else {
                portalType = ServiceCatalogRequestParams.BusinessRulesRequest.AGENT;
            }

            // Get all BRs of the catalog item
            Map map = null;
            List businessRuleForItem;
            // Only the first value of fieldsByItem is used, in that map's iteration order, and its
            // "fields" entry becomes the item's rule fields; when there is none, null is passed.
            if (businessRules.getFieldsByItem() != null) {
                businessRuleForItem = new ArrayList<>(businessRules.getFieldsByItem().values());
                if (businessRuleForItem.size() > 0) {
                    map = (Map) businessRuleForItem.get(0);
                }
            }

            // Let the form data initialiser handle business rules
            formData = new RequestFormData(
                TicketType.SERVICE_REQUEST,
                ServiceCatalogRequestParams.FormType.NEW_FORM,
                portalType,
                businessRules.getBusinessRule(),
                map == null ? null : (List) map.get("fields"),
                cart.getCatalogItem(),
                session.getCurrentUserProperties(),
                session.getCurrentUserFields(),
                null
            );

            //Load REQUESTER_FOR first and then REQUESTER
            final var requestedForField = (FormFieldModel) cart.getCatalogItem().getFields().get("requested_for");
            // requested_for is handled before requester, and each handler resolves its email from
            // the field's current value.
            handleRequesterField(requestedForField);

            final var requesterField = (FormFieldModel) cart.getCatalogItem().getFields().get("requester");
            handleRequesterField(requesterField);

            ((ServiceCatalogRequestView) view).showCatalog(cart);

        }
    }

    /**
     * Fetched pages reach onPageLoaded, which appends them to the cart and the view; errors reach
     * onPageLoadError.
     */
    private void loadPage(final Integer page) {
        loadAdditionalItems2(
            page,
            it -> onPageLoaded(page, (Map) it),
            it -> onPageLoadError((Throwable) it)
        );
    }

    private void onPageLoadError(Throwable throwable) {
        // Logged here and again by the agent path's notifyLoadError, since both run on that path.
        logThrowable(throwable);
        // A fresh paginator lets the failed page be requested again.
        startPagination();
        if (view != null) {
            // Page errors are shown as a message, unlike the first-page error, which goes to the
            // view.
            showError(throwable, ErrorDisplayType.Message);
        }
    }

    private static void logThrowable(Throwable it) {
        Logger.error(TAG, it);
    }

    /**
     * Agent submission: builds a query string from the form, uploads attachments, builds the
     * request with FormUseCase, creates the service request and then records the app review
     * action. Success and failure end in onRequestSuccess and handleRequestError.
     */
    private void uploadAttachmentsAndSubmit() {
        ((ServiceCatalogRequestView) view).showSubmitting();

        //Build Query
        final Map customFieldsMap = ((ServiceCatalogRequestView) view).getCatalogFields() == null ? new LinkedHashMap<>() : ((ServiceCatalogRequestView) view).getCatalogFields();
        final Map fieldsMap = ((ServiceCatalogRequestView) view).getRequestItems() == null ? new LinkedHashMap<>() : ((ServiceCatalogRequestView) view).getRequestItems();
        // The query is built from the view state at submit time, before the upload starts.
        final String queryParam = queryBuilder.build(cart.getCatalogItem().getId(), customFields, customFieldsMap, customFieldsById, fieldsMap);

        // Get attachments and start uploading
        final List attachmentList = ListUtils.toList(((ServiceCatalogRequestView) view).getAttachments());
        // A null result from ListUtils.toList becomes an empty list, so the upload use case always
        // gets a list.
        final List attachments = attachmentList == null ? new ArrayList<>() : attachmentList;
        // Uploaded attachments are reduced to their ids, which FormUseCase combines with the query
        // to build the request; the request is created only after every upload step succeeds.
        Disposable disposable = UseCaseExtensionKt.invokeRX(uploadAttachmentsUseCase, AttachmentParams.of(attachments))
            .map((result) -> extractAttachmentIds((List) result))
            .flatMap((ids) -> buildFormFields(queryParam, (List) ids))
            .flatMapCompletable((result) -> createServiceRequestCompletable((UploadResult) result))
            .compose(Schedulers.applyCompletableSchedulers())
            .subscribe(() -> onRequestSuccess(), (error) -> handleRequestError((Throwable) error));
        disposables.add(disposable);
    }

    /**
     * Requester submission: builds the domain model from the view's current fields and items, then
     * sends it with the attachments through the interactor.
     */
    private void submitRequesterRequest() {
        final var item = buildRequestItem(((ServiceCatalogRequestView) view).getCatalogFields(), ((ServiceCatalogRequestView) view).getRequestItems());
        final var attachments = ListUtils.toList(((ServiceCatalogRequestView) view).getAttachments());
        ((ServiceCatalogRequestView) view).showSubmitting();

        Disposable disposable = serviceCatalogInteractor
            .requestItem(item, attachments)
            .compose(Schedulers.applyCompletableSchedulers())
            .subscribe(
                () -> onRequestSuccess(),
                (error) -> handleRequestError((Throwable) error)
            );
        disposables.add(disposable);

    }

    /**
     * Collects the catalog item with the catalog-level fields, each selected additional item with
     * its own fields, and the ids of non-mandatory bundle items. Requester and requested_for
     * emails come from the catalog fields.
     */
    private ServiceCatalogRequestItemDomainModel buildRequestItem(Map customFields, Map fieldsMap) {
        final String requesterEmail = getRequesterEmail(customFields);
        final String requestedForEmail = getRequestedForEmail(customFields);
        List<ServiceCatalogItemDomainModel> items = new ArrayList<>();
        List<Long> nonMandatedBundleIdList = new ArrayList<>();
        // Add item in cart
        if (cart != null) {
            // The catalog item is mapped with the catalog form fields, so its quantity and custom
            // values come from that form.
            CartItem cartItem = cart.getCatalogItem();
            if (cartItem != null) {
                final ServiceCatalogItemDomainModel item = mapToItemModel(
                    cartItem.getId(),
                    cartItem.getDisplayId(),
                    customFields
                );
                items.add(item);
            }
        }

        // Add item fields
        if (fieldsMap != null) {
            for (CartItem cartItem : (Collection<CartItem>) fieldsMap.values()) {
                // Unselected additional items are not submitted.
                if (cartItem.isSelected()) {
                    ServiceCatalogItemDomainModel item = mapToItemModel(
                        cartItem.getId(),
                        cartItem.getDisplayId(),
                        cartItem.getFields()
                    );
                    items.add(item);
                }
            }
        }

        // Add non mandated bundle items in cart

        final var bundleListHashMap = cart.getAdditionalItems();

        if (bundleListHashMap != null) {
            for (CartItem cartItem : (Collection<CartItem>) bundleListHashMap.values()) {
                if (cartItem.isNonMandatoryBundleItem()) {
                    nonMandatedBundleIdList.add(Long.parseLong(cartItem.getId()));
                }
            }
        }

        ServiceCatalogRequestItemDomainModel serviceCatalogRequestItemDomainModel =
            new ServiceCatalogRequestItemDomainModel(
                catalogId,
                requesterEmail,
                requestedForEmail,
                items
            );

        // Set after construction because the constructor takes no bundle ids.
        serviceCatalogRequestItemDomainModel.setBrNonMandatedBundleIds(nonMandatedBundleIdList);

        return serviceCatalogRequestItemDomainModel;
    }

    /**
     * Returns the first selected option's value for a MultiValueFormField, the plain value for
     * other field types, and null when the field is absent or no option is selected.
     */
    private String getRequesterEmail(Map customFields) {
        String email = null;
        if (customFields != null && customFields.containsKey("requester")) {
            final FormFieldModel formFieldModel = (FormFieldModel) customFields.get("requester");
            if (formFieldModel != null) {
                if (formFieldModel instanceof MultiValueFormField) {
                    MultiValueFormField requesterField = (MultiValueFormField) formFieldModel;
                    if (requesterField.getSelectedOptions() != null && requesterField.getSelectedOptions().size() >= 1) {
                        ApprovalTypeOption approvalTypeOption = (ApprovalTypeOption) requesterField.getSelectedOptions().get(0);
                        if (approvalTypeOption != null) {
                            email = approvalTypeOption.getValue();
                        }
                    }
                } else {
                    email = formFieldModel.getValue();
                }
            }
        }
        return email;
    }

    /**
     * Returns an email only when the requester_for_checkbox value is exactly "true"; otherwise the
     * request goes out with a null requested-for email even if the field holds a value.
     */
    private String getRequestedForEmail(Map customFields) {
        String email = null;
        if (customFields != null && customFields.containsKey("requested_for")) {
            final FormFieldModel formFieldModelRequestedFor = (FormFieldModel) customFields.get("requested_for");
            final FormFieldModel formFieldModelCheckbox = (FormFieldModel) customFields.get("requester_for_checkbox");

            if (formFieldModelCheckbox != null && formFieldModelCheckbox.getValue() != null && formFieldModelCheckbox.getValue().equals("true") && formFieldModelRequestedFor != null) {
                if (formFieldModelRequestedFor instanceof MultiValueFormField) {
                    MultiValueFormField requestedField = (MultiValueFormField) formFieldModelRequestedFor;

                    if (requestedField.getSelectedOptions() != null && requestedField.getSelectedOptions().size() >= 1) {
                        ApprovalTypeOption approvalTypeOption = (ApprovalTypeOption) requestedField.getSelectedOptions().get(0);
                        if (approvalTypeOption != null) {
                            email = approvalTypeOption.getValue();
                        }
                    }
                } else {
                    email = formFieldModelRequestedFor.getValue();
                }
            }
        }
        return email;
    }

    /**
     * Converts form fields into domain fields, taking the quantity out separately and skipping
     * requester fields and content blocks. The branch order decides the conversion: for example a
     * cc_emails field that is a TextFormField is converted as text, since that check comes first.
     */
    private ServiceCatalogItemDomainModel mapToItemModel(String itemId, String itemTitle, Map itemFields) {
        String quantity = null;
        List<FormFieldDomainModel> fields = null;
        if (itemFields != null) {
            fields = new ArrayList<>();
            for (FormFieldModel form : (Collection<FormFieldModel>) itemFields.values()) {
                // Requester, checkbox and requested_for values travel as emails on the request
                // model, and CONTENT fields hold no input, so none of them becomes a field.
                if (
                    "requester".equals(form.getName()) ||
                        "requester_for_checkbox".equals(form.getName()) ||
                        "requested_for".equals(form.getName()) ||
                        "CONTENT".equals(form.getType())
                ) {
                    continue;
                } else if ("quantity".equals(form.getName())) {
                    // The quantity is kept as the raw string and becomes the item's quantity, not
                    // a field.
                    quantity = form.getValue();
                    continue;
                } else if (form instanceof TextFormField) {
                    // Text fields go through TicketListHelper's text conversion.
                    fields.add(TicketListHelper.toTextFieldModel((TextFormField) form));
                } else if ("cc_emails".equals(form.getName())) {
                    // A null result from the cc conversion adds nothing.
                    FormFieldDomainModel emailCC = TicketListHelper.toCcEmailsModel(form);
                    if (emailCC != null) {
                        fields.add(emailCC);
                    }
                } else if ("NESTED_FIELD".equals(form.getType())) {
                    List<FormFieldDomainModel> nestedField = TicketListHelper.toNestedFieldModels(form);
                    if (nestedField != null) {
                        fields.addAll(nestedField);
                    }
                } else if ("DYNAMIC_FIELD".equals(form.getType())) {
                    List<FormFieldDomainModel> dynamicFieldModel = buildDynamicFieldModels(form);
                    if (dynamicFieldModel != null) {
                        fields.addAll(dynamicFieldModel);
                    }
                } else if ("DATE_TIME".equals(form.getType())) {
                    // A date that ChoiceMapper cannot parse adds no field at all.
                    final Date date = ChoiceMapper.parseDate(form.getValue());
                    if (date != null) {
                        // Each date-time becomes two fields named with _date and _time suffixes,
                        // such as "due_date" and "due_time" for a field named "due".
                        final var dateString = DateFormatter.format(date, "yyyy-MM-dd");
                        // With time enabled the time is formatted as "hh:mma" and lowercased, such
                        // as "03:45pm"; otherwise it is sent as "12:00am".
                        final var timeString = ((DateTimeFormField) form).isTimeEnabled() ? DateFormatter.format(date, "hh:mma").toLowerCase() : "12:00am";
                        fields.add(new FormFieldDomainModel(form.getName() + "_date", dateString, form.isCustom()));
                        fields.add(new FormFieldDomainModel(form.getName() + "_time", timeString, form.isCustom()));
                    }
                } else if (form instanceof AttachmentFormField) {
                    fields.add(TicketListHelper.toAttachmentFieldModel(form));
                } else {
                    // Every other field is sent with its raw value and marked custom, whatever
                    // form.isCustom() returns.
                    fields.add(new FormFieldDomainModel(form.getName(), form.getValue(), true));
                }
            }
        }

        ServiceCatalogItemDomainModel item = new ServiceCatalogItemDomainModel(itemId, itemTitle, quantity, fields);
        return item;
    }

    /**
     * Returns null for any field that is not a NestedFormField; otherwise returns the parent field
     * first, followed by the converted fields of the option whose key equals the parent's value.
     */
    private List<FormFieldDomainModel> buildDynamicFieldModels(FormFieldModel form) {

        List<FormFieldDomainModel> fields = null;

        if (form instanceof NestedFormField) {
            final NestedFormField field = (NestedFormField) form;

            //Add parent field
            fields = new ArrayList<>();
            // The parent is added first so it is submitted even when no option is selected or the
            // option has no dependent fields.
            fields.add(new FormFieldDomainModel(field.getName(), field.getValue(), field.isCustom()));

            if (field.getDynamicFields() == null) {
                return fields;
            }

            // get selected option of parent dropdown field
            String variant = field.getValue();
            // An empty selection means no dependent fields apply.
            if (TextUtils.isEmpty(variant)) {
                return fields;
            }

            // get corresponding fields of selected option
            List<FormFieldModel> dynamicFields = (List<FormFieldModel>) field.getDynamicFields().get(variant);
            // A selected option with no entry in the map has no dependent fields.
            if (dynamicFields == null) {
                return fields;
            }

            for (FormFieldModel dynamicField : dynamicFields) {
                // Unlike mapToItemModel, nested fields are checked before text fields here, and
                // the fallback keeps the field's own custom flag.
                if ("CONTENT".equals(dynamicField.getType())) {
                    continue;
                } else if ("NESTED_FIELD".equals(dynamicField.getType())) {
                    List<FormFieldDomainModel> nestedField = TicketListHelper.toNestedFieldModels(dynamicField);
                    if (nestedField != null) {
                        fields.addAll(nestedField);
                    }
                } else if (dynamicField instanceof TextFormField) {
                    fields.add(TicketListHelper.toTextFieldModel((TextFormField) dynamicField));
                } else if ("DATE_TIME".equals(dynamicField.getType())) {
                    final Date date = ChoiceMapper.parseDate(dynamicField.getValue());
                    if (date != null) {
                        final var dateString = DateFormatter.format(date, "yyyy-MM-dd");
                        final var timeString = ((DateTimeFormField) dynamicField).isTimeEnabled() ? DateFormatter.format(date, "hh:mma").toLowerCase() : "12:00am";
                        // Same _date and _time split, "12:00am" default and skipping of
                        // unparseable dates as in mapToItemModel.
                        fields.add(new FormFieldDomainModel(dynamicField.getName() + "_date", dateString, dynamicField.isCustom()));
                        fields.add(new FormFieldDomainModel(dynamicField.getName() + "_time", timeString, dynamicField.isCustom()));
                    }
                } else if (dynamicField instanceof AttachmentFormField) {
                    fields.add(TicketListHelper.toAttachmentFieldModel(dynamicField));
                } else {
                    fields.add(new FormFieldDomainModel(dynamicField.getName(), dynamicField.getValue(), dynamicField.isCustom()));
                }
            }
        }
        return fields;
    }

    /**
     * Shows the invalid-approvers message and returns true when the request counts as blocked;
     * returns false without a message otherwise. With requestBlocked set, only true counts as
     * blocked. With it unset, the request counts as blocked only when the catalog item has a
     * quantity and neither the catalog nor the items are blocked.
     */
    private boolean validateRequiredItems() {
        if (itemsState != null && itemsState.getRequestBlocked() != null) {
            if (!itemsState.getRequestBlocked()) {
                return false;
            }
        } else {
            if (cart == null || cart.getCatalogItem() == null || !cart.getCatalogItem().hasQuantity()) {
                return false;
            }
            if (itemsState != null && (Boolean.TRUE.equals(itemsState.getCatalogBlocked()) || Boolean.TRUE.equals(itemsState.getItemsBlocked()))) {
                return false;
            }
        }
        ((ServiceCatalogRequestView) view).showErrorMessage(context.getString(R.string.forms_invalid_approvers));
        return true;
    }

    /**
     * Each call replaces the paginator with a new one, whose distinct() lets every page number
     * through only once; onLoadMore pushes into the paginator held at that time.
     */
    private void startPagination() {
        paginator = Paginator.create();

        Disposable disposable = paginator
            .compose(Schedulers.applyObservableSchedulers())
            .distinct()
            .subscribe(
                (result) -> loadPage((Integer) result),
                (error) -> logRequestError((Throwable) error)
            );

        disposables.add(disposable);
    }

    /**
     * Looks the key up in the catalog items first and updates that item in the view; only when no
     * item matches is the catalog field with the same key updated.
     */
    private void syncFieldToView(final String key) {
        boolean isCatalogItem = false;
        if (((ServiceCatalogRequestView) view).getCatalogItems() != null) {
            final CartItem item = (CartItem) ((ServiceCatalogRequestView) view).getCatalogItems().get(key);
            if (item != null) {
                ((ServiceCatalogRequestView) view).updateCatalogItem(key, item);
                isCatalogItem = true;
            }
        }

        if (((ServiceCatalogRequestView) view).getCatalogFields() != null && !isCatalogItem) {
            final FormFieldModel field = (FormFieldModel) ((ServiceCatalogRequestView) view).getCatalogFields().get(key);

            if (field != null) {
                ((ServiceCatalogRequestView) view).updateField(key, field);
            }
        }
    }

    /**
     * Re-evaluates business rules for one field, pushes every field they changed to the view, and
     * applies the resulting block state. Requires formData.
     */
    private void refreshField(FormFieldModel formFieldModel) {
        final ServiceCatalogRequestParams.FormResult formResult = formData.evaluateField(formFieldModel.getName(), null);
        final List changedKeys = formResult.getChangedFieldKeys();
        if (changedKeys != null && !changedKeys.isEmpty()) {
            for (String key : (List<String>) changedKeys) {
                syncFieldToView(key);
            }
        }
        updateActionState(formResult.getItemsState());
    }

    /**
     * The view's current items are copied into formData first so the whole-form evaluation sees
     * the latest selections.
     */
    private void refreshForm() {
        if (((ServiceCatalogRequestView) view).getCatalogItems() != null) {
            formData.setCatalogItems(((ServiceCatalogRequestView) view).getCatalogItems());
        }

        final ServiceCatalogRequestParams.FormResult formResult = formData.evaluateForm(null);
        final List changedKeys = formResult.getChangedFieldKeys();
        if (changedKeys != null && !changedKeys.isEmpty()) {
            for (String key : (List<String>) changedKeys) {
                syncFieldToView(key);
            }
        }
        updateActionState(formResult.getItemsState());
    }

    private void updateActionState(ServiceCatalogRequestParams.DateRange state) {
        // The state is stored even when null, so validateRequiredItems always reads the latest
        // evaluation.
        itemsState = state;
        if (state != null) {
            // A null flag leaves the catalog or items in the view as they were; only true or false
            // changes them.
            if (state.getCatalogBlocked() != null) {
                if (itemsState.getCatalogBlocked()) {
                    ((ServiceCatalogRequestView) view).blockCatalog();
                } else {
                    ((ServiceCatalogRequestView) view).unblockCatalog();
                }
            }
            if (itemsState.getItemsBlocked() != null) {
                if (itemsState.getItemsBlocked()) {
                    ((ServiceCatalogRequestView) view).blockItems();
                } else {
                    ((ServiceCatalogRequestView) view).unblockItems();
                }
            }
        }
    }

    // Returns 0 when the quantity is not a number
    private int parseQuantity(String quantity) {
        // For example "3" gives 3, while null, "" or "3.5" throw inside parseInt, are logged and
        // give 0.
        int parsedQuantity;
        try {
            parsedQuantity = Integer.parseInt(quantity);
        } catch (Exception e) {
            Logger.error(TAG, e);
            parsedQuantity = 0;
        }
        return parsedQuantity;
    }

    /**
     * Only a cast so the list can be passed to flatMapIterable.
     */
    private static Iterable toIterable(final List it) {
        return it;
    }

    @Override
    public void onCatalogItemsChanged() {
        // The whole form is re-evaluated whenever the set of catalog items changes.
        refreshForm();
    }

    @Override
    public void onStop() {
        // Once stopped, later previews skip the items confirmation step.
        restored = true;
    }

    /**
     * Tracks success and tells the view the request was submitted; nothing happens if the view is
     * gone.
     */
    private void onRequestSuccess() {
        if (view != null) {
            tracker.track(TrackingEvent.REQUEST_SUCCEEDED);
            ((ServiceCatalogRequestView) view).hideSubmitting();
            ((ServiceCatalogRequestView) view).onRequestSubmitted();
        }
    }

    private void handleRequestError(Throwable error) {
        if (view != null) {
            tracker.track(TrackingEvent.REQUEST_FAILED);
            ((ServiceCatalogRequestView) view).hideSubmitting();
            // A PostServiceCatalogRequestError shows only its first error string, an application
            // error its message, and any other error goes through the base error display.
            if (error instanceof PostServiceCatalogRequestError) {
                ((ServiceCatalogRequestView) view).showErrorMessage(
                    (String) ((PostServiceCatalogRequestError) error).getErrorStrings().get(0)
                );
            } else if (error instanceof FSFlutterException.ApplicationError) {
                ((ServiceCatalogRequestView) view).showErrorMessage(error.getMessage());
            } else {
                showError(error, ErrorDisplayType.Message);
            }
        }
    }

    private static void logRequestError(Throwable r) {
        Logger.error(TAG, r);
    }

    /**
     * Page 1 is requested directly rather than through the paginator, and its result replaces the
     * cart's additional items via updateCartItems. After it arrives currentPage is 1, so the first
     * onLoadMore asks the paginator for page 2.
     */
    private void onCatalogReceived(Cart cart) {
        this.cart = cart;
        currentPage = 0;
        loadAdditionalItems2(
            1,
            it -> updateCartItems((Map) it),
            it -> showLoadError((Throwable) it)
        );
    }

    @Override
    public void onLoadMore() {
        // Nothing is requested after the last page or before the first page's meta has set
        // hasNextPage.
        if (hasNextPage) {
            paginator.onNext(currentPage + 1);
        }
    }

    /**
     * Later pages are merged into the cart's additional items, so an entry with an existing key
     * replaces the earlier one, and the view receives only the new page.
     */
    private void onPageLoaded(final Integer page, final Map items) {
        Logger.debug(TAG, "createPaginator(): page = " + page + " is fetched");
        cart.getAdditionalItems().putAll(items);
        ((ServiceCatalogRequestView) view).appendAdditionalItems(items);
    }

    /**
     * Logs before passing the error on, so the caller's error handler still runs.
     */
    private static void notifyLoadError(final Consumer onError, Throwable error) {
        Logger.error(TAG, error);
        onError.accept(error);
    }

    /**
     * The counter moves after the consumer runs, so a page counts as loaded only once it has been
     * delivered.
     */
    private void notifyPageLoaded(final Consumer onLoaded, final Map page) {
        onLoaded.accept(page);
        currentPage++;
    }

    /**
     * The first page replaces the cart's additional items and the view redraws the whole list.
     */
    private void updateCartItems(final Map map) {
        cart.setAdditionalItems(map);
        ((ServiceCatalogRequestView) view).refreshAdditionalItems();
    }

    /**
     * Items are keyed by display id, so a later item with the same display id replaces the earlier
     * one.
     */
    private static void putCartItem(final Map map, final CartItem item) {
        map.put(item.getDisplayId(), item);
    }

    /**
     * Caches each additional item's custom fields by display id as a side effect, then returns the
     * items for mapping.
     */
    private List cacheAdditionalItems(ServiceCatalogAdditionalItemsForAgent it1) {
        it1.getAdditionalItems().forEach(this::cacheCustomFields);
        return it1.getAdditionalItems();
    }

    private void cacheCustomFields(final ServiceCatalogForAgentDetails it2) {
        customFieldsById.put(String.valueOf(it2.getDisplayId()), it2.getCustomFields());
    }

    /**
     * Only a cast so the mapped result continues as a Map.
     */
    private static Map toMap(final Map map) {
        return map;
    }

    /**
     * Runs the additional items mapper to turn the agent's items into a map of cart items.
     */
    private SingleSource mapAdditionalItems(List it) {
        return UseCaseRunner.invoke(
            additionalItemsMapper,
            it
        );
    }

    /**
     * For example totalPages 3 and currentPage 1 give true; on page 3 of 3 it is false.
     */
    private void updatePaginationFromResponse(final ServiceCatalogAdditionalItemsResponse it) {
        hasNextPage = it.getMeta().getTotalPages() > it.getMeta().getCurrentPage();
    }

    /**
     * The LinkedHashMap keeps the response order of the items, which is the order the view
     * receives them in.
     */
    private void collectCartItems(final Consumer onItems, final List page) {
        final Map map = new LinkedHashMap();
        page.forEach(
            it -> putCartItem(map, (CartItem) it)
        );
        onItems.accept(map);
        currentPage++;
    }

    /**
     * Same rule as updatePaginationFromResponse, applied to the agent response meta.
     */
    private void updateHasNextPage(final ServiceCatalogAdditionalItemsForAgent response) {
        hasNextPage = (response.getMeta().getTotalPages() > response.getMeta().getCurrentPage());
    }

    private static Long extractAttachmentId(Attachment it) {
        return it.getId();
    }

    /**
     * Keeps one id per uploaded attachment, in upload-result order.
     */
    private static List extractAttachmentIds(final List attachments) {
        return (List) attachments.stream()
            .map(it -> extractAttachmentId((Attachment) it))
            .collect(Collectors.toList());
    }

    /**
     * Bundles everything FormUseCase needs to build the request: the item's display id, the view's
     * current fields and items, the cached custom field definitions, the uploaded attachment ids
     * and the query.
     */
    private SingleSource buildFormFields(String query, List it) {
        return UseCaseRunner.invoke(
            formUseCase,
            new FormUseCase.Param(
                cart.getCatalogItem().getDisplayId(),
                ((ServiceCatalogRequestView) view).getCatalogFields(),
                ((ServiceCatalogRequestView) view).getRequestItems(),
                customFields,
                customFieldsById,
                it,
                query
            )
        );
    }

    /**
     * The app review action is recorded only after the request completes; a failure in creating
     * the request skips it and goes to handleRequestError.
     */
    private CompletableSource createServiceRequestCompletable(UploadResult result) {
        return ServiceCatalogFlutterInteractorExtensionKt
            .createServiceCatalogRequestCompletable(requestRepositoryHolder, result)
            .andThen(
                NonFailableUseCaseExtensionKt
                    .invokeRXCompletable(appReviewUseCase, new AppReviewUseCase.Param(AppReviewUseCase.UserAction.RequestService))
            );
    }

    /**
     * Exact string equality, the same rule the cache check in loadUserDetails uses.
     */
    private static boolean isMatchingUser(String email, BRResultForUser user) {
        return user.getEmail().equals(email);
    }

    /**
     * Runs ParseUseCase on the raw lookup response to produce the list of results applied to the
     * field.
     */
    private SingleSource parseCatalogResponse(JsonObject it) {
        return UseCaseRunner.invoke(
            parseUseCase,
            new ParseUseCase.Input(it)
        );
    }

    /**
     * Applies freshly fetched results the same way as cached ones.
     */
    private void applyRequestedForUser(String email, FormFieldModel fieldModel, List usersList, List it1) {
        applyUserDetails(
            email,
            it1,
            fieldModel,
            usersList
        );
    }

    /**
     * Resets the field's stored results and re-evaluates the field.
     */
    private void onUserFetchError(FormFieldModel formFieldModel, Throwable throwable) {
        onUserDetailsError(throwable, formFieldModel);
    }

    /**
     * Exact, case-sensitive comparison of the cached user's email.
     */
    private static boolean isSameUserEmail(String email, BRResultForUser it) {
        return it.getEmail().equals(email);
    }

    /**
     * Reuses the cached results of the matched user.
     */
    private void applyMatchedUser(String email, FormFieldModel formFieldModel, List usersList, BRResultForUser user) {
        applyUserDetails(
            email,
            user.getBrResult(),
            formFieldModel,
            usersList
        );
    }

    /**
     * Hides loading, records the email with its results in the field's cache list, stores the
     * results in formData for requested_for or requester, then re-evaluates the field so dependent
     * fields update.
     */
    private void applyUserDetails(String email, List responseBody, FormFieldModel formFieldModel, List usersList) {
        if (view != null) {
            ((ServiceCatalogRequestView) view).hideLoading();
            usersList.add(
                new BRResultForUser(email, responseBody)
            );
            final String fieldName = formFieldModel.getName();
            // Any field name other than requested_for is treated as the requester field.
            if (fieldName.equals("requested_for")) {
                formData.setRequestedForResults(responseBody);
            } else {
                formData.setRequesterResults(responseBody);
            }
            refreshField(formFieldModel);
        }
    }

    /**
     * On a failed lookup, the field's stored results are emptied so the rules are evaluated as if
     * no user were selected.
     */
    private void onUserDetailsError(Throwable throwable, FormFieldModel formFieldModel) {
        if (view != null) {

            // Reset the field to default
            if (formFieldModel.getName().equals("requested_for")) {
                formData.setRequestedForResults(Collections.emptyList());
            } else {
                formData.setRequesterResults(Collections.emptyList());
            }
            ((ServiceCatalogRequestView) view).hideLoading();
            refreshField(formFieldModel);
        }
    }


    /* Requester / Requested For Handlers */

    private void handleRequesterField(FormFieldModel formFieldModel) {
        // A catalog item with no requester or requested_for field passes null from initFormData,
        // which is ignored here.
        if (formFieldModel == null) {
            return;
        }

        // Only the two user fields need a lookup by email; any other field only has its business
        // rules re-evaluated.
        if (
            "requested_for".equals(formFieldModel.getName()) ||
                "requester".equals(formFieldModel.getName())
        ) {

            String email = null;

            // Get selected Email
            if (formFieldModel instanceof UserFormField) {
                // The email comes from the first selected option of a user field, or from the
                // plain value of a simple field; any other field type leaves it null.
                UserFormField userFormField = (UserFormField) formFieldModel;
                List options = userFormField.getSelectedOptions();
                if (options != null && !options.isEmpty()) {
                    email = ((ApprovalTypeOption) options.get(0)).getValue();
                }
            } else if (formFieldModel instanceof SimpleFormField) {
                SimpleFormField simpleFormField = (SimpleFormField) formFieldModel;
                email = simpleFormField.getValue();
            }

            // If email is not present then remove rr_result list from local
            if (email == null || email.isEmpty()) {
                // Remove the loaded user list
                if (formFieldModel.getName().equals("requested_for")) {
                    // No email means no user, so the stored results are cleared and the field
                    // re-evaluated without a lookup.
                    formData.setRequestedForResults(Collections.emptyList());
                } else {
                    formData.setRequesterResults(Collections.emptyList());
                }

                // Refresh associated fields in UI
                refreshField(formFieldModel);
            } else {
                // Need to load the user objects
                loadUserDetails(email, formFieldModel, formFieldModel.getName());
            }
        } else {
            // Non-user fields re-evaluate only their own rules; refreshForm handles whole-form
            // changes.
            refreshField(formFieldModel);
        }
    }

    /* End of Requester / Requested For Handlers */

}
