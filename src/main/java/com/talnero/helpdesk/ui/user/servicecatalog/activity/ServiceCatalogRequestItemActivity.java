/*
 * Shows one service catalog item, with its form fields, optional additional items and attachments,
 * and lets the user request it; the activity is the view half of a presenter pair. onMAMCreate
 * binds the views, reads the item ids from the launching intent, injects the presenter and image
 * loader, resets the screen, adds the attachment fragment and asks the presenter to load. The
 * presenter answers through onItemLoaded and the other view callbacks, and reads the form back
 * through getFormFieldModels, getAdditionalItems and getAttachments. Form field views live in
 * formFields, keyed by table field, so the presenter can set errors or update one field by its
 * key. The submit menu item mirrors submitVisible and submitEnabled; after changing them, the code
 * calls supportInvalidateOptionsMenu so that onMAMPrepareOptionsMenu reads them again.
 */
package com.talnero.helpdesk.ui.user.servicecatalog.activity;

import formfactory.FormFieldFactory;

import uiutils.HtmlImageGetter;
import uiutils.HtmlUtils;
import uiutils.ScreenUtils;

import htmltheme.HtmlThemeBuilder;

import app.form.maintenance.ChipListFieldView;
import app.form.maintenance.RequesterFieldView;

import app.notification.UserRepository2;

import base.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import vendor.httpclient.FDNetworkImageView;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.ui.common.attachment.fragment.FSAttachmentFragment;
import com.talnero.helpdesk.ui.common.form.fields.FormDynamicFieldView;
import com.talnero.helpdesk.ui.common.form.fields.FormFieldView;
import com.talnero.helpdesk.ui.common.form.fields.FormTextFieldView;
import com.talnero.helpdesk.ui.user.servicecatalog.customviews.AdditionalItemsView;
import com.talnero.helpdesk.ui.user.servicecatalog.fragment.ServiceCatalogCheckoutFragment;

import formmodels.ChipFieldModel;
import formmodel.FormFieldModel;
import formmodels.RequesterFieldModel;
import formmodels.SearchQueryEvent;
import formmodels.TextFieldModel;

import imageloading.ImageLoader;

import talnero.libraries.common.business.data.model.Portal;
import talnero.libraries.common.ui.view.common.androidview.FSDetailWebView;

import emailfields.EmailFieldView;
import emailfields.SearchFieldView;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import viewhelpers.ViewHelper;

import localization.Localizer;

import emailmodels.EmailFieldModel;

import catalogmodels.CheckoutInfo;
import catalogmodels.ServiceCatalogItem;
import catalogmodels.ServiceCatalogItemResult;

import catalogpresenter.ServiceCatalogRequestItemPresenter;

import webview.WebViewConfigurator;

import catalogview.ServiceCatalogRequestItemView;

public class ServiceCatalogRequestItemActivity extends BaseActivity
        implements ServiceCatalogRequestItemView, FormFieldView.FormFieldValueChangeListener,
        FSAttachmentFragment.AttachmentListener, AdditionalItemsView.AdditionalItemsListener,
        UserRepository2 {

    /**
     * Filled by the component's inject call in onMAMCreate. It stays null when the activity
     * finishes early for a missing display id, which is why onMAMDestroy checks it.
     */
    ServiceCatalogRequestItemPresenter presenter;
    /**
     * Handed to the HtmlImageGetter that resolves images inside the description HTML.
     */
    ImageLoader imageLoader;
    @BindView(R.id.activity_service_catalog_request_item_vg_root)
    ViewGroup vgRoot;
    @BindView(R.id.activity_service_catalog_request_item_toolbar)
    Toolbar toolbar;

    @BindView(R.id.layout_service_catalog_request_item_vg_item_container)
    ViewGroup vgItemContainer;
    @BindView(R.id.layout_service_catalog_request_item_sv_item_detail)
    ScrollView svItemDetail;
    @BindView(R.id.layout_service_catalog_request_item_niv_item_icon)
    FDNetworkImageView nivIcon;
    @BindView(R.id.layout_service_catalog_request_item_tv_item_name)
    TextView tvName;
    @BindView(R.id.layout_service_catalog_request_item_tv_item_cost)
    TextView tvCost;
    @BindView(R.id.layout_service_catalog_request_item_tv_item_delivery_time)
    TextView tvDeliveryTime;
    @BindView(R.id.layout_service_catalog_request_item_tv_item_description)
    TextView tvDescription;
    @BindView(R.id.layout_service_catalog_request_item_wv_item_description)
    FSDetailWebView wvDescription;
    @BindView(R.id.layout_service_catalog_request_item_tv_item_more_less)
    TextView tvShowMoreLess;

    @BindView(R.id.layout_service_catalog_request_item_vg_primary_fields)
    ViewGroup vgPrimaryFieldsHolder;

    @BindView(R.id.activity_service_catalog_additional_items_vg_custom_fields_container)
    ViewGroup vgAdditionalItemsContainer;
    @BindView(R.id.activity_service_catalog_additional_items_vg_custom_fields)
    ViewGroup vgAdditionalItemsHolder;
    @BindView(R.id.activity_service_catalog_vg_attachments)
    ViewGroup vgAttachmentHolder;

    @BindView(R.id.activity_service_catalog_request_item_indeterminate_bar)
    ProgressBar pbProgress;
    @BindView(R.id.activity_service_catalog_request_item_tv_hint)
    TextView tvHint;

    /**
     * Read by onMAMPrepareOptionsMenu. It is set from the item's requestable flag and changed by
     * showSubmit and hideSubmit.
     */
    private boolean submitVisible;
    /**
     * Maps table field name to FormFieldView. It is a LinkedHashMap, so views are added and models
     * collected in the order the item supplied them. It is null until an item that has form fields
     * is bound.
     */
    private Map formFields;
    private AdditionalItemsView additionalItemsView;
    private FSAttachmentFragment attachmentFragment;
    /**
     * When false, the submit item stays visible but is disabled and its icon is drawn at alpha 100
     * of 255.
     */
    private boolean submitEnabled;
    private String itemDisplayId;
    private String itemId;
    /**
     * True while the full description shows in the web view instead of the clipped text view.
     */
    private boolean descriptionExpanded;
    private Unbinder unbinder;

    /**
     * Flips between two states. Collapsed shows the text view clipped to three lines with a "show
     * more" label. Expanded hides the text view, shows the web view with the whole description and
     * uses a "show less" label.
     */
    private void toggleDescription() {
        if (descriptionExpanded) {
            this.tvDescription.setVisibility(View.VISIBLE);
            this.wvDescription.setVisibility(View.GONE);
            this.tvDescription.setMaxLines(3);
            ViewHelper.setText(this.tvShowMoreLess, getString(R.string.activity_service_catalog_request_item_text_show_more));
            this.descriptionExpanded = false;
        } else {
            this.tvDescription.setVisibility(View.GONE);
            this.wvDescription.setVisibility(View.VISIBLE);
            this.tvDescription.setMaxLines(Integer.MAX_VALUE);
            ViewHelper.setText(this.tvShowMoreLess, getString(R.string.activity_service_catalog_request_item_text_show_less));
            this.descriptionExpanded = true;
        }
    }

    /**
     * The section is built only for a non-empty map. An empty map leaves the container hidden and
     * additionalItemsView null, so every later call that null-checks it does nothing.
     */
    private void addAdditionalItems(Map additionalItems) {
        if (additionalItems.size() > 0) {
            vgAdditionalItemsContainer.setVisibility(View.VISIBLE);
            additionalItemsView = new AdditionalItemsView(this, getSupportFragmentManager(), additionalItems, this);
            vgAdditionalItemsHolder.addView(additionalItemsView);
        }
    }

    /**
     * Fills the header, description and form fields from the item. Field views are appended to
     * vgPrimaryFieldsHolder without removing existing ones, so a second call would add a second
     * set of fields.
     */
    private void bindItemDetails(ServiceCatalogItem catalogItem) {
        vgItemContainer.setVisibility(View.VISIBLE);

        // Icon
        nivIcon.setImageUrl(catalogItem.getIconUrl(), R.drawable.default_service_icon, R.drawable.default_service_icon, null);

        // Name
        ViewHelper.setText(this.tvName, catalogItem.getName());

        // Cost
        if (catalogItem.hasCost()) {
            tvCost.setVisibility(View.VISIBLE);
            ViewHelper.setText(tvCost, catalogItem.getCost());
        } else {
            tvCost.setVisibility(View.GONE);
        }

        // Delivery time
        if (catalogItem.hasDeliveryTime()) {
            tvDeliveryTime.setVisibility(View.VISIBLE);
            ViewHelper.setText(this.tvDeliveryTime, catalogItem.getDeliveryTime());
        } else {
            tvDeliveryTime.setVisibility(View.GONE);
        }

        // Description
        this.tvDescription.setMaxLines(4);

        // Images found in the description HTML are resolved through the injected imageLoader, with
        // tvDescription as the view they belong to.
        HtmlImageGetter imgGetter = new HtmlImageGetter(this, imageLoader, tvDescription);

        ViewHelper.setText(tvDescription, HtmlUtils.fromHtml(catalogItem.getDescription(), imgGetter));
        // Without a movement method, links in the rendered HTML would not respond to taps.
        this.tvDescription.setMovementMethod(LinkMovementMethod.getInstance());

        // The web view gets the same description wrapped in a full HTML document, together with
        // the shared CSS asset and a style built from the app theme. It stays hidden until the
        // user expands the description.
        this.wvDescription.loadDataWithBaseURL(null,
                ScreenUtils.buildHtmlDocument(getString(R.string.common_html_doc_type), ScreenUtils.readAssetFile(this, "html/CommonCss.css"), "", HtmlThemeBuilder.buildStyle(TalneRoApp.get(this).getAppTheme()), catalogItem.getDescription()),
                "text/html", "utf-8", null);

        // Only requestable items show the submit action. Invalidating the menu makes
        // onMAMPrepareOptionsMenu apply the flag.
        submitVisible = catalogItem.isRequestable();
        supportInvalidateOptionsMenu();

        //Catalog Item Form Fields
        if (catalogItem.getFormFields() != null) {
            formFields = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) catalogItem.getFormFields().entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    String tableField = (String) entry.getKey();
                    FormFieldModel formFieldModel = (FormFieldModel) entry.getValue();
                    FormFieldView formFieldView = createFormField(formFieldModel);
                    if (formFieldView != null) {
                        formFieldView.setOnFormFieldValueChangeListener(this);
                        formFields.put(tableField, formFieldView);
                    }
                }
            }
            // Views are attached only after the map is complete, in the map's insertion order.
            for (FormFieldView formFieldView : (Collection<FormFieldView>) formFields.values()) {
                vgPrimaryFieldsHolder.addView(formFieldView);
            }
        }

        // Posted so that the line count is read after the text view has been laid out with the new
        // text.
        tvDescription.post(() -> {
            updateShowMoreVisibility();
        });
    }

    /**
     * Clears the error on each field view. It does nothing before any fields exist.
     */
    private void clearFormFieldErrors() {
        if (formFields != null) {
            for (FormFieldView formFieldView : ((Collection<FormFieldView>) formFields.values())) {
                if (formFieldView != null) {
                    formFieldView.setError(null);
                }
            }
        }
    }

    /**
     * Puts the screen into its loading state: item, show-more link, additional items and progress
     * are hidden, and submit is hidden but enabled. Any attachment fragment left from an earlier
     * instance is removed, so that the addAttachmentFragment call right after it in onMAMCreate
     * leaves a single fragment under that tag.
     */
    private void resetContent()
    {
        vgItemContainer.setVisibility(View.GONE);
        tvShowMoreLess.setVisibility(View.GONE);
        vgAdditionalItemsContainer.setVisibility(View.GONE);
        pbProgress.setVisibility(View.GONE);
        submitVisible = false;
        submitEnabled = true;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment removeFragment = fragmentManager.findFragmentByTag("FRAGMENT_TAG_ATTACHMENT");

        if (removeFragment != null) {
            fragmentTransaction.remove(removeFragment);
        }

        // commitAllowingStateLoss lets the transaction run even after state has been saved; the
        // change is then lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void setAdditionalItemError(String error) {
        if (additionalItemsView != null) {
            additionalItemsView.setErrorToAdditionalItem(error);
        }
    }

    /**
     * Unknown table fields, and calls made before any fields exist, are ignored. Otherwise the
     * error is shown and the scroll view moves to that field.
     */
    private void setFormFieldError(String tableField, String error) {
        if (formFields != null && formFields.containsKey(tableField)) {
            FormFieldView formFieldView = (FormFieldView) formFields.get(tableField);
            if (formFieldView != null) {
                formFieldView.setError(error);

                // Scroll svItemDetail to formFieldView
                ScreenUtils.scrollToView(svItemDetail, formFieldView);
            }
        }
    }

    /**
     * Any checkout fragment already present under the tag is removed, and a new one is added
     * without a container. Its close callback reaches the presenter through onCheckoutClosed.
     */
    private void showCheckoutFragment(CheckoutInfo checkoutInfo)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment removeFragment = fragmentManager.findFragmentByTag("FRAGMENT_TAG_REQUEST_ITEM_CHECKOUT");

        if (removeFragment != null) {
            fragmentTransaction.remove(removeFragment);
        }

        Fragment fragment = ServiceCatalogCheckoutFragment.newInstance(checkoutInfo, () -> {
            onCheckoutClosed();
        });

        fragmentTransaction.add(fragment, "FRAGMENT_TAG_REQUEST_ITEM_CHECKOUT");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Replaces the model on the field's view and applies its hidden flag again. Keys not present
     * in formFields are ignored.
     */
    private void updateFormField(String tableField, FormFieldModel model) {
        if (formFields != null && formFields.containsKey(tableField)) {
            FormFieldView formFieldView = (FormFieldView) formFields.get(tableField);
            formFieldView.updateModel(model);

            if (model.isHidden()) {
                formFieldView.setVisibility(View.GONE);
            } else {
                formFieldView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * With more than three laid-out lines, the text is clipped to three, the "show more" link is
     * shown and the state is marked collapsed. Otherwise the link stays hidden, because nothing is
     * cut off. The null check covers a post that runs after unbind has cleared the view.
     */
    private void updateShowMoreVisibility()
    {
        if (tvDescription != null)
        {
            if (tvDescription.getLineCount() > 3)
            {
                tvDescription.setMaxLines(3);
                ViewHelper.setText(tvShowMoreLess, getString(R.string.activity_service_catalog_request_item_text_show_more));
                tvShowMoreLess.setVisibility(View.VISIBLE);
                descriptionExpanded = false;
            }
            else
            {
                tvShowMoreLess.setVisibility(View.GONE);
            }
        }
    }

    private void onCheckoutClosed()
    {
        presenter.onCheckoutDismissed();
    }

    private void navigateBack()
    {
        onBackPressed();
    }

    /**
     * The new fragment goes into the attachments container under the tag that resetContent
     * removes. attachmentFragment keeps the reference that getAttachments reads.
     */
    private void addAttachmentFragment()
    {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        attachmentFragment = FSAttachmentFragment.newInstance(this);
        fragmentTransaction.add(R.id.activity_service_catalog_vg_attachments, attachmentFragment, "FRAGMENT_TAG_ATTACHMENT");
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void onSubmitClicked()
    {
        onRequestClicked();
    }

    /**
     * Without a display id the item cannot be loaded, so the activity finishes. finish does not
     * stop the caller, so onMAMCreate checks the id again and returns.
     */
    private void finishIfItemMissing() {
        if (this.itemDisplayId == null) {
            finish();
        }
    }

    /**
     * Chooses a view type for a model. "requested_for" and "requester" get a requester picker or a
     * text view. "cc_emails" gets an email or a search view. Chip models get a chip list, and
     * "DYNAMIC_FIELD" types get a dynamic view. Everything else goes to FormFieldFactory. A named
     * field whose model is none of the expected types yields null, which bindItemDetails skips.
     * The model's hidden flag sets the starting visibility.
     */
    private FormFieldView createFormField(FormFieldModel formFieldModel) {
        FormFieldView formFieldView = null;

        if ("requested_for".equals(formFieldModel.getFieldName()) || "requester".equals(formFieldModel.getFieldName())) {
            if (formFieldModel instanceof RequesterFieldModel) {
                // Requester views are built for the agent portal, while the cc email view below
                // uses the requester portal.
                formFieldView = new RequesterFieldView(this, formFieldModel, null, null, Portal.AGENT_PORTAL);
            } else if (formFieldModel instanceof TextFieldModel) {
                formFieldView = new FormTextFieldView(this, formFieldModel, "service_catalog");
            }
        } else if ("cc_emails".equals(formFieldModel.getFieldName())) {
            if (formFieldModel instanceof EmailFieldModel) {
                formFieldView = new EmailFieldView(this, formFieldModel, "service_catalog", Portal.REQUESTER_PORTAL);
            } else if (formFieldModel instanceof SearchQueryEvent) {
                formFieldView = new SearchFieldView(this, formFieldModel, "service_catalog");
            }
        } else if (formFieldModel instanceof ChipFieldModel) {
            formFieldView = new ChipListFieldView(this, (ChipFieldModel) formFieldModel, "service_catalog", this);
        } else if ("DYNAMIC_FIELD".equals(formFieldModel.getFieldType())) {
            formFieldView = new FormDynamicFieldView(this, formFieldModel, "service_catalog", getSupportFragmentManager());
        } else {
            formFieldView = FormFieldFactory.create(this, getSupportFragmentManager(), formFieldModel, "service_catalog", this);
        }

        if (formFieldView != null) {
            if (formFieldModel.isHidden()) {
                formFieldView.setVisibility(View.GONE);
            } else {
                formFieldView.setVisibility(View.VISIBLE);
            }
        }

        return formFieldView;
    }

    private void onAdditionalItemsRequested()
    {
        presenter.onAdditionalItemsRequested();
    }

    private void loadCatalogItem()
    {
        presenter.loadCatalogItem();
    }

    /**
     * A null bundle leaves itemDisplayId null, which makes the activity finish.
     */
    private void restoreState(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            itemDisplayId = savedInstanceState.getString("EXTRA_KEY_ITEM_DISPLAY_ID");
            itemId = savedInstanceState.getString("EXTRA_KEY_ITEM_ID");
        }
    }

    private void setupViews()
    {
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setTitle(getString(R.string.title_service_catalog));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Keeps the description's paint flags and adds underline, so the show-more label reads as
        // a link.
        tvShowMoreLess.setPaintFlags(tvDescription.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        WebViewConfigurator.configure(wvDescription);

        ViewHelper.setText(this.tvHint, Localizer.INSTANCE.format(getString(R.string.activity_service_catalog_fragment_tv_hint)));
        // This listener fires on every scroll change. The presenter is told each time the
        // viewport's bottom edge reaches or passes the end of the content, so it can be called
        // many times while the user stays at the end.
        this.svItemDetail.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                View  view = svItemDetail.getChildAt(0);

                if (view != null) {
                    // Example: content bottom 2000, viewport height 800 and scrollY 1200 give 2000
                    // - (800 + 1200) = 0, which counts as reaching the end.
                    int diff = (view.getBottom() - (svItemDetail.getHeight() + svItemDetail.getScrollY()));

                    if (diff <= 0) {
                        // Notify the presenter once the bottom of the content is reached
                        presenter.onScrolledToBottom();
                    }
                }
            }
        });
    }

    /**
     * Returns the current model of each bound view, keyed by table field and in display order. It
     * returns null rather than an empty map when no fields were ever bound.
     */
    private Map collectFormFieldModels() {
        Map models = null;
        if (formFields != null) {
            models = new LinkedHashMap();
            for (Map.Entry entry : ((Set<Map.Entry>) formFields.entrySet())) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    models.put((String) entry.getKey(), ((FormFieldView) entry.getValue()).getFormFieldModel());
                }
            }
        }
        return models;
    }

    @Override
    public void onViewReady() {
        onAdditionalItemsRequested();
    }

    @Override
    public void onActionRequested() {
        performDefaultAction();
    }

    @Override
    public void enableSubmit() {
        submitEnabled = true;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void disableSubmit() {
        submitEnabled = false;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void hideSubmit() {
        submitVisible = false;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void showSubmit() {
        submitVisible = true;
        supportInvalidateOptionsMenu();
    }

    /**
     * Binds the item and, when present, its additional items. presenter.onFormUpdated runs even
     * when the result carries no item.
     */
    @Override
    public void onItemLoaded(ServiceCatalogItemResult catalogItem) {
        if (catalogItem.getItem() != null) {
            bindItemDetails(catalogItem.getItem());
            if (catalogItem.getAdditionalItems() != null) {
                addAdditionalItems(catalogItem.getAdditionalItems());
            }
        }

        presenter.onFormUpdated();
    }

    @Override
    public void onErrorMessage(String errorMessage) {
        showError(errorMessage);
    }

    @Override
    public void showGenericError() {
        showAlert(null, getString(R.string.text_generic_error_message), false);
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
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void clearAdditionalItems() {
        if (additionalItemsView != null) {
            additionalItemsView.resetItems();
        }
    }

    @Override
    public void setAdditionalItemsValues(Map values) {
        if (additionalItemsView != null) {
            additionalItemsView.setItemValues(values);
            presenter.onFormUpdated();
        }
    }

    @Override
    public void clearFormFieldErrors2() {
        clearFormFieldErrors();
    }

    @Override
    public void showCheckout(CheckoutInfo checkoutInfo) {
        showCheckoutFragment(checkoutInfo);
    }

    /**
     * Reports success to the caller with RESULT_OK and a boolean extra, then closes the activity.
     */
    @Override
    public void onItemRequested() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("EXTRA_KEY_IS_REQUEST_ITEM_SUCCESSFULLY", true);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * FORM FIELD SECTION
     **/

    @Override
    public Map getFormFieldModels() {
        return collectFormFieldModels();
    }

    @Override
    public void onFormFieldError(String tableField, String error) {
        setFormFieldError(tableField, error);
    }

    @Override
    public void onFormFieldUpdated(String tableField, FormFieldModel formFieldModel) {
        updateFormField(tableField, formFieldModel);
    }

    @Override
    public void onValueChanged(FormFieldModel formFieldModel) {
        presenter.onFormFieldValueChanged(formFieldModel);
    }

    /**
     * ADDITIONAL ITEMS SECTION
     **/

    public Map getAdditionalItemModels() {
        Map models = null;
        if (additionalItemsView != null) {
            models = additionalItemsView.getUserAddedAdditionalItemModels();
        }
        return models;
    }

    @Override
    public Map getAdditionalItemViewsMap() {
        Map views = null;
        if (additionalItemsView != null) {
            views = additionalItemsView.getAdditionalItemViewsAndIdMap();
        }
        return views;
    }

    @Override
    public void onAdditionalItemUpdated(String key, ServiceCatalogItem catalogItem) {
        additionalItemsView.updateItem(key, catalogItem);
    }

    @Override
    public void onAdditionalItemError(String itemText) {
        setAdditionalItemError(itemText);
    }

    @Override
    public Map getAdditionalItems() {
        return getAdditionalItemModels();
    }

    @Override
    protected View getRootView() {
        return vgRoot;
    }

    @Override
    protected int getLayoutResId() {
        return 2131296800;
    }

    /**
     * Order matters here. Injection needs both ids. setupViews and resetContent use the bound
     * views. The attachment fragment is added after resetContent removes any old one. The
     * presenter is attached before loading so that its answers have a view.
     */
    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_service_catalog_request_item_new);

        unbinder = ButterKnife.bind(this);
        restoreState(getIntent().getExtras());
        finishIfItemMissing();
        // finish only schedules closing, so returning here keeps injection and loading from
        // running without an id.
        if (itemDisplayId == null) {
            return;
        }
        TalneRoApp.get(this).getAppComponent().serviceCatalogRequestItemComponent().create(itemDisplayId, itemId).inject(this);
        setupViews();
        resetContent();
        addAttachmentFragment();
        presenter.attachView(this);
        loadCatalogItem();
    }

    @Override
    public void onMAMDestroy() {
        unbinder.unbind();
        // presenter is null when onMAMCreate returned early.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onMAMDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_submit_request, menu);
        return true;
    }

    @Override
    public boolean onMAMPrepareOptionsMenu(Menu menu) {
        // Example: with submitVisible true and submitEnabled false, the item is shown but disabled
        // and its icon is drawn at alpha 100 of 255.
        menu.findItem(R.id.menu_submit_request).setVisible(submitVisible);

        if (submitEnabled) {
            menu.findItem(R.id.menu_submit_request).setEnabled(true);
            menu.findItem(R.id.menu_submit_request).getIcon().setAlpha(255);
        } else {
            menu.findItem(R.id.menu_submit_request).setEnabled(false);
            menu.findItem(R.id.menu_submit_request).getIcon().setAlpha(100);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                navigateBack();
                return true;

            // The submit menu item takes the same path as the in-layout request button.
            case R.id.menu_submit_request:
                onSubmitClicked();
                return true;

            default:
                return false;
        }
    }

    @OnClick(R.id.layout_service_catalog_request_item_btn_request)
    public void onRequestClicked() {
        // Focus is taken off the field inputs before the presenter handles the request.
        if (vgPrimaryFieldsHolder != null) {
            vgPrimaryFieldsHolder.clearFocus();
        }
        presenter.onRequestClicked();
    }

    @OnClick(R.id.layout_service_catalog_request_item_tv_item_more_less)
    public void onShowMoreLessClicked()
    {
        toggleDescription();
    }

    /**
     * Waits 500 ms before scrolling to the attachments, which gives the container time to lay out
     * the newly added items.
     */
    @Override
    public void onAttachmentsAdded(List attachments) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ScreenUtils.scrollToView(svItemDetail, vgAttachmentHolder);
            }
        }, 500);
    }

    @Override
    public void onAttachmentsCleared() {

    }

    @Override
    public List getAttachments() {
        // Null if the attachment fragment was never added.
        if (attachmentFragment != null) {
            return attachmentFragment.getAttachments();
        }
        return null;
    }

    @Override
    public String getDefaultValue() {
        return null;
    }

    /**
     * Returns the current values of the named field's model; no search is run. It returns null
     * when that field has no view.
     */
    @Override
    public List searchUsers(String tableField) {
        List users = null;
        FormFieldView formFieldView = (FormFieldView) formFields.get(tableField);
        if (formFieldView != null) {
            users = formFieldView.getFormFieldModel().getValues();
        }
        return users;
    }
}
