/*
 * Lets the user pick assets by scanning a barcode, creating a new asset or selecting from a paged
 * list, and reports the outcome to the screen that started it. Callers launch it through
 * createIntent for a create/edit flow or createModuleIntent for a module item, and either way the
 * extras feed the injected presenter's component. On create the scanner opens at once. Its result,
 * the asset-creation result and the associate result all return through onMAMActivityResult, which
 * hands each one to the presenter. The presenter drives the screen through the AssetSummaryView
 * callbacks, and the screen ends through one of several finish methods, each setting a different
 * result.
 */
package com.talnero.helpdesk.ui.user.asset.activity;

import assetmodel.Asset;
import approvalmodel.ApprovalTypeOption;
import screenmodels.Module;
import assetpresenter.AssociateAssetPresenter;
import assetpresenter.AssetSummaryView;
import barcodescan.BarcodeScanRequest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import analytics.AnalyticsTracker;
import base.BaseActivity;
import vendor.ocr.OcrBarcodeScannerActivity;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import app.widget.SnackbarBuilder;
import com.talnero.helpdesk.domain.asset.model.AssetMainPropertiesResponse;
import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;
import com.talnero.helpdesk.ui.user.asset.adapter.AssociateAssetAdapter;
import localization.Localizer;
import recyclerlist.EndlessScrollListener;
import recyclerlist.EndlessScrollCallback;
import viewutil.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AssociateAssetActivity extends BaseActivity implements AssetSummaryView, EndlessScrollCallback {
    /**
     * onMAMActivityResult tells these request codes apart and sends each returned result to its
     * own handler.
     */
    private static final int CODE_AJAX_SCANNER = 1001;
    private static final int CODE_ASSET_CREATE_EDIT = 1002;
    private static final int CODE_ASSOCIATE_ASSET = 1003;
    /**
     * These two boolean flags and the associated-assets list are the results this screen hands
     * back to its caller.
     */
    private static final String EXTRA_KEY_ASSET_ALREADY_ADDED = "EXTRA_KEY_ASSET_ALREADY_ADDED";
    private static final String EXTRA_KEY_IS_ASSOCIATE_A_ASSET_SUCCESS = "EXTRA_KEY_IS_ASSOCIATE_A_ASSET_SUCCESS";
    private static final String EXTRA_KEY_IS_NEW_MODULE_ITEM_CREATE_EDIT_FLOW = "EXTRA_KEY_IS_NEW_MODULE_ITEM_CREATE_EDIT_FLOW";
    private static final String EXTRA_KEY_REQUESTER = "EXTRA_KEY_REQUESTER";
    private static final String EXTRA_KEY_MODULE_WORKSPACE_ID = "EXTRA_KEY_MODULE_WORKSPACE_ID";
    private static final String EXTRA_KEY_MODULE_ID = "EXTRA_KEY_MODULE_ID";
    private static final String EXTRA_KEY_MODULE = "EXTRA_KEY_MODULE";

    /**
     * The stored strings carry an IS_ infix that the constant names lack. Data returned under
     * CODE_ASSET_CREATE_EDIT must use these exact strings, or handleCreateAssetResult reads nulls.
     */
    private static final String EXTRA_KEY_ASSET_ID = "EXTRA_KEY_IS_ASSET_ID";
    private static final String EXTRA_KEY_ASSET_NAME = "EXTRA_KEY_IS_ASSET_NAME";
    private static final String EXTRA_KEY_ASSET_TYPE_NAME = "EXTRA_KEY_IS_ASSET_TYPE_NAME";
    private static final String EXTRA_KEY_ASSET_DISPLAY_ID = "EXTRA_KEY_IS_ASSET_DISPLAY_ID";
    private static final String EXTRA_KEY_ASSOCIATED_ASSETS = "EXTRA_KEY_ASSOCIATED_ASSETS";
    private static final String EXTRA_KEY_ASSOCIATED_CI_LIST = "EXTRA_KEY_ASSOCIATED_CI_LIST";

    private Unbinder unbinder;

    @Inject
    AssociateAssetPresenter presenter;

    @BindView(R.id.vgRoot)
    ViewGroup vgRoot;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvAssociateAssetList)
    FSRecyclerView rvAssociateAssetList;
    @BindView(R.id.bAssociateAsset)
    Button bAssociateAsset;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private LinearLayoutManager layoutManager;
    private AssociateAssetAdapter adapter;
    private EndlessScrollListener scrollListener;
    @Inject
    AnalyticsTracker notifier;
    /**
     * readExtras fills this launch state. Fields the chosen factory method does not supply stay
     * null, and isCreateEditFlow stays false.
     */
    String moduleWorkspaceId;
    private Module module;
    private String moduleId;
    private ApprovalTypeOption requester;
    private List associatedCiList;
    private boolean isCreateEditFlow;
    private List associatedAssets;

    /**
     * Entry point for the create/edit flow. Both lists are cast to ArrayList, so callers must pass
     * ArrayList instances of Parcelable elements or the cast throws. No module data is set, so
     * module, moduleId and moduleWorkspaceId read back as null.
     */
    public static Intent createIntent(Context context, ApprovalTypeOption requester, List associatedCiList,
                                      boolean isNewModuleItemCreateEdit, List associatedAssets) {
        Intent intent = new Intent(context, AssociateAssetActivity.class);
        intent.putExtra(EXTRA_KEY_REQUESTER, requester);
        intent.putParcelableArrayListExtra(EXTRA_KEY_ASSOCIATED_CI_LIST, (ArrayList<? extends Parcelable>) associatedCiList);
        intent.putExtra(EXTRA_KEY_IS_NEW_MODULE_ITEM_CREATE_EDIT_FLOW, isNewModuleItemCreateEdit);
        intent.putParcelableArrayListExtra(EXTRA_KEY_ASSOCIATED_ASSETS, (ArrayList<? extends Parcelable>) associatedAssets);
        return intent;
    }

    /**
     * Entry point for a module item. It sets neither the create/edit flag nor the associated
     * assets, so isCreateEditFlow reads false and associatedAssets reads null. module is cast to
     * Parcelable, so a Module that does not implement it throws here.
     */
    public static Intent createModuleIntent(Context context, Module module, String moduleId, String moduleWorkspaceId,
                                            ApprovalTypeOption requester, List associatedCiList) {
        Intent intent = new Intent(context, AssociateAssetActivity.class);
        intent.putExtra(EXTRA_KEY_MODULE, (Parcelable) module);
        intent.putExtra(EXTRA_KEY_MODULE_ID, moduleId);
        intent.putExtra(EXTRA_KEY_MODULE_WORKSPACE_ID, moduleWorkspaceId);
        intent.putExtra(EXTRA_KEY_REQUESTER, requester);
        intent.putParcelableArrayListExtra(EXTRA_KEY_ASSOCIATED_CI_LIST, (ArrayList<? extends Parcelable>) associatedCiList);
        return intent;
    }

    private void setupViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(Localizer.Companion.translate(getString(R.string.TXT_ASSOCIATE_ASSETS)));
        }

        // The progress bar and the associate button start hidden. The presenter reveals the button
        // later through showAssociateButton.
        progressBar.setVisibility(View.GONE);
        bAssociateAsset.setVisibility(View.GONE);
        // recycler view
        layoutManager = new LinearLayoutManager(this);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        rvAssociateAssetList.setLayoutManager(layoutManager);
        rvAssociateAssetList.addItemDecoration(dividerItemDecoration);
        rvAssociateAssetList.setItemAnimator(itemAnimator);

        // The adapter is built here with an empty list rather than injected, so rows appear only
        // once showAssets adds them.
        adapter = new AssociateAssetAdapter(this, new ArrayList());
        rvAssociateAssetList.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    /**
     * Must run after setupViews, which creates the layout manager this listener watches. Reaching
     * the end of the list asks the presenter for the next page.
     */
    private void setupScrollListener() {
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                AssociateAssetActivity.this.requestNextPage();
            }
        };
        rvAssociateAssetList.addOnScrollListener(scrollListener);
    }

    public void closeScreen() {
        finish();
    }

    /**
     * A missing bundle is tolerated and leaves every launch field at its default.
     */
    private void readExtras(Bundle extras) {
        if (extras != null) {
            module = (Module) extras.getParcelable(EXTRA_KEY_MODULE);
            moduleId = extras.getString(EXTRA_KEY_MODULE_ID);
            moduleWorkspaceId = extras.getString(EXTRA_KEY_MODULE_WORKSPACE_ID);
            associatedCiList = extras.getParcelableArrayList(EXTRA_KEY_ASSOCIATED_CI_LIST);
            requester = (ApprovalTypeOption) extras.getParcelable(EXTRA_KEY_REQUESTER);
            isCreateEditFlow = extras.getBoolean(EXTRA_KEY_IS_NEW_MODULE_ITEM_CREATE_EDIT_FLOW, false);
            associatedAssets = extras.getParcelableArrayList(EXTRA_KEY_ASSOCIATED_ASSETS);
        }
    }

    private void requestNextPage() {
        presenter.loadNextPage();
    }

    @Override protected int getMenuResId() {
        return 0;
    }

    @Override protected View getRootView() {
        return null;
    }

    /**
     * Any request code not listed here goes to the base class.
     */
    @Override public void onMAMActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CODE_AJAX_SCANNER:
                handleBarcodeResult(resultCode, data);
                break;
            case CODE_ASSET_CREATE_EDIT:
                handleCreateAssetResult(resultCode, data);
                break;
            case CODE_ASSOCIATE_ASSET:
                handleAssociateResult(resultCode, data);
                break;
            default:
                super.onMAMActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only an OK result that carries data is forwarded, and a missing flag counts as false. Every
     * other result is ignored.
     */
    private void handleAssociateResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            final Boolean success = data.getBooleanExtra(EXTRA_KEY_IS_ASSOCIATE_A_ASSET_SUCCESS, false);
            presenter.onAssociateResult(success);
        }
    }

    /**
     * Rebuilds a minimal Asset from the returned id, name, display id and type name, with null as
     * the third constructor argument, and passes it on with the current flow flag. A cancelled
     * create closes this screen as well, and other result codes do nothing.
     */
    private void handleCreateAssetResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            final String id = data.getStringExtra(EXTRA_KEY_ASSET_ID);
            final String name = data.getStringExtra(EXTRA_KEY_ASSET_NAME);
            final String typeName = data.getStringExtra(EXTRA_KEY_ASSET_TYPE_NAME);
            final String displayId = data.getStringExtra(EXTRA_KEY_ASSET_DISPLAY_ID);
            Asset asset = new Asset(id, name, null, displayId, typeName);
            presenter.onAssetCreated(asset, isCreateEditFlow);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            finish();
        }
    }

    /**
     * An OK result with a non-null barcode is tracked and handed to the presenter, while OK
     * without a barcode does nothing. Cancelling the scanner closes this screen too, so backing
     * out of the scan leaves the whole flow.
     */
    private void handleBarcodeResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            final String barcode = data.getStringExtra("result");
            if (barcode != null) {
                notifier.track("Barcode scanned");
                presenter.onBarcodeScanned(barcode, isCreateEditFlow);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            finish();
        }
    }

    /**
     * Views are bound first, and extras are read before the component is created because it is
     * built from them. setupViews creates the layout manager that setupScrollListener then needs.
     */
    @Override public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_associate_asset);
        unbinder = ButterKnife.bind(this);

        readExtras(getIntent().getExtras());
        TalneRoApp.get(this).component()
            .associateAssetComponent()
            .create(module, moduleId, moduleWorkspaceId, associatedCiList, associatedAssets)
            .inject(this);

        setupViews();
        setupScrollListener();
        // The scanner starts before attachView, but its result comes later through
        // onMAMActivityResult, by which time the presenter is attached.
        startBarcodeScanner();

        presenter.attachView(this);
    }

    public void startBarcodeScanner() {
        startActivityForResult(OcrBarcodeScannerActivity.createIntent(this, new BarcodeScanRequest(
                Localizer.Companion.translate(getString(R.string.TXT_BARCODE_SCANNER)))),
            CODE_AJAX_SCANNER);
    }

    @Override public void onMAMDestroy() {
        presenter.detachView();
        unbinder.unbind();
        super.onMAMDestroy();
    }

    /**
     * Only the home button is handled. Every other item returns false without reaching the base
     * class.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                closeScreen();
                handled = true;
                break;
        }
        return handled;
    }

    @Override public void showLoadingMore() {
        adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.LOADING);
    }

    /**
     * The label is the translated title in upper case followed by the count in parentheses. For
     * example, a translation of Associate assets and a count of 3 give ASSOCIATE ASSETS (3).
     * toUpperCase uses the default locale.
     */
    @Override public void showAssociateButton(int count) {
        bAssociateAsset.setVisibility(View.VISIBLE);
        ViewHelper.setText(bAssociateAsset, Localizer.Companion.translate(getString(R.string.TXT_ASSOCIATE_ASSETS)).toUpperCase() + " (" + count + ")");
    }

    @Override public void showContent() {
        showContentLayout();
    }

    /**
     * Only rows of view type 1 are treated as assets. Taps on rows of any other type, or on a
     * position with no item, are ignored.
     */
    @Override public void onItemClick(RecyclerView parent, View itemView, int position) {
        if (adapter.getItemViewType(position) == 1) {
            Asset item = (Asset) adapter.getItem(position);
            if (item != null) {
                presenter.onItemClicked(position, item);
            }
        }
    }

    /**
     * Removes by position, so the presenter must pass a position that matches the adapter's
     * current order.
     */
    @Override public void onAssetRemoved(int position) {
        adapter.removeItem(position);
    }

    @Override public void hideAssociateButton() {
        bAssociateAsset.setVisibility(View.GONE);
    }

    @Override public int getSelectedCount() {
        return adapter.getSelectedCount();
    }

    @Override public void hideLoadMore() {
        adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.NONE);
    }

    @Override public void showAssets(List assets) {
        adapter.addItems(assets);
    }

    /**
     * The list is copied into a new ArrayList because the intent extra needs one, and its elements
     * must be Parcelable. The screen then finishes with RESULT_OK.
     */
    @Override public void returnSelectedAssets(List assets) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(EXTRA_KEY_ASSOCIATED_ASSETS, new ArrayList(assets));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override public void showError() {
        showMessageDialog(null, getString(R.string.something_went_wrong_try_again_later), false);
    }

    /**
     * Collects the assets at the adapter's selected positions, in the order that list gives them.
     * When nothing is selected it returns null rather than an empty list, so callers must check
     * for null.
     */
    @Override public List getSelectedAssets() {
        List<Integer> selectedIntPositions = adapter.getSelectedPositions();
        if (selectedIntPositions.size() > 0) {
            List selectedAssets = new ArrayList();
            for (Integer i : selectedIntPositions) {
                Asset asset = (Asset) adapter.getItem(i);
                selectedAssets.add(asset);
            }
            return selectedAssets;
        } else {
            return null;
        }
    }

    @Override public void onAssetsSelected(List assets) {
        presenter.associateAssets(assets);
    }

    @Override public void showSnackbar(int stringResId) {
        new SnackbarBuilder(vgRoot, getString(stringResId)).build().show();
    }

    /**
     * This and finishWithAssociateSuccess both return RESULT_OK and differ only in which boolean
     * extra is set, so the caller must read the extras to tell them apart.
     */
    @Override public void finishWithAlreadyAdded() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY_ASSET_ALREADY_ADDED, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override public void finishWithAssociateSuccess() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY_IS_ASSOCIATE_A_ASSET_SUCCESS, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The result returns under CODE_ASSET_CREATE_EDIT and is handled by handleCreateAssetResult.
     */
    @Override public void openCreateAsset(AssetMainPropertiesResponse mainPropertiesResponse) {
        startActivityForResult(AssetCreateEditActivity.createIntentForCreate(AssociateAssetActivity.this, mainPropertiesResponse), CODE_ASSET_CREATE_EDIT);
    }

    /**
     * Unlike the other finish paths, this one ends with RESULT_CANCELED and no data.
     */
    @Override public void onCancelled() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * The view binding attaches this method with a debouncing click listener, and the presenter
     * handles the action.
     */
    @OnClick(R.id.bAssociateAsset)
    public void onAssociateAssetClicked() {
        presenter.onAssociateClicked();
    }
}
