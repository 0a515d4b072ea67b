/*
 * Shows the paged asset list with pull-to-refresh, endless scrolling, an asset-type filter and a
 * floating menu for adding or scanning assets. The presenter drives the screen: the fragment
 * forwards user events such as refresh, load-more, filter and item clicks, and the presenter calls
 * back to show rows, loading state, errors or navigation. Results from launched screens come back
 * through onActivityResult by request code, 1001 for the barcode scan, 1002 for an update and 1003
 * for a create, or through the scan launcher registered when the fragment is constructed. The
 * presenter is attached once views and listeners exist and detached before the views are unbound.
 */
package com.talnero.helpdesk.ui.user.asset.fragment;

import scroll.EndlessScrollCallback;
import scroll.EndlessScrollListener;

import asset.Asset;

import display.ScreenUtils;

import localization.Localizer;

import analytics.AnalyticsTracker;

import filter.AssetFilter;

import navigation.ToolbarFragment;

import viewutil.ViewHelper;

import barcode.BarcodeScanRequest;

import scan.ScanLaunchInput;
import scan.ScanResult;
import scan.ScanResultContract;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.contract.AssetDetailView;
import app.widget.SnackbarBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import vendor.ocr.OcrBarcodeScannerActivity;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.domain.asset.model.AssetMainPropertiesResponse;
import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;
import com.talnero.helpdesk.ui.common.fragment.OptionChooserBottomSheetDialogFragment;
import com.talnero.helpdesk.ui.common.view.FSErrorView;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;
import com.talnero.helpdesk.ui.user.asset.activity.AssetCreateEditActivity;
import com.talnero.helpdesk.ui.user.asset.activity.AssetDetailActivity;
import com.talnero.helpdesk.ui.user.asset.activity.AssetListActivity;
import com.talnero.helpdesk.ui.user.asset.activity.AssetListCoachMarkActivity;
import com.talnero.helpdesk.ui.user.asset.adapter.AssetListAdapter;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.color.MaterialColors;

import java.util.List;

import javax.inject.Inject;

import ui.contract.AssetListPresenterContract;

/**
 * Implements the presenter's view contract plus the refresh, endless-scroll and menu-toggle
 * callbacks that setupListeners registers on this fragment.
 */
public class AssetFragment extends ToolbarFragment implements AssetDetailView,
                                                   SwipeRefreshLayout.OnRefreshListener,
                                                   EndlessScrollCallback, FloatingActionMenu.OnMenuToggleListener {
    @Inject AnalyticsTracker tracker;

    /**
     * Injected in onCreate, then given this fragment as its item-click listener in setupViews.
     */
    @Inject AssetListAdapter adapter;

    @BindView(R.id.fab_add_asset) FloatingActionButton fabAddAsset;
    @BindView(R.id.fab_scan_asset) FloatingActionButton fabScanAsset;
    @BindView(R.id.fab_menu) FloatingActionMenu fabMenu;
    @BindView(R.id.srl_refresh) SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_assets) FSRecyclerView rvAssets;
    @BindView(R.id.vg_root) ViewGroup vgRoot;
    @BindView(R.id.vg_empty_view_container) ViewGroup vgEmptyViewContainer;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tv_filter_name) TextView tvFilterName;
    @BindView(R.id.filter_layout) View filterLayout;

    @Inject AssetListPresenterContract presenter;
    private Unbinder unbinder;
    private EndlessScrollListener scrollListener;
    private LinearLayoutManager layoutManager;
    private FSErrorView errorView;
    /**
     * elapsedRealtime, in milliseconds, when the filter sheet last opened; starting at 0 lets the
     * first request through the one-second debounce.
     */
    private long lastOptionsShownAt = 0;
    //Filter
    private AssetFilter selectedFilter;

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created; its
     * result goes to onScanPermissionResult.
     */
    private ActivityResultLauncher filterLauncher = registerForActivityResult(new ScanResultContract(),
                                                                              result1 -> onScanPermissionResult(result1));

    public static AssetFragment newInstance() {
        return new AssetFragment();
    }

    //region Lifecycle methods

    @Override protected int getLayoutId() {
        return 0;
    }

    @Override protected View getRootView() {
        return vgRoot;
    }

    /**
     * Injection happens here so the adapter and the presenter exist before onCreateView uses them.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TalneRoApp.from(getContext())
                .getComponent()
                .assetListComponent()
                .create()
                .inject(this);
    }

    /**
     * setupViews must run first because it creates the layout manager and errorView, which
     * setupListeners and hideEmptyState use.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assets, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        hideEmptyState();
        setupListeners();
        presenter.attachView(this);
        return view;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first request to the presenter is made only once the host activity exists.
        presenter.getCITypes();
    }

    @Override public void onDestroyView() {
        presenter.detachView();
        unbinder.unbind();
        super.onDestroyView();
    }

    //endregion

    //region Views setup

    private void setupViews() {
        // The refresh spinner takes its colour from the theme's secondary colour attribute.
        srlRefresh.setColorSchemeColors(MaterialColors.getColor(srlRefresh, R.attr.colorSecondary));

        setupToolbar(toolbar, Localizer.INSTANCE.localize(getString(R.string.assets_title)), true);

        fabAddAsset.setLabelText(Localizer.INSTANCE.localize(this.getString(R.string.asset_fab_add)));
        fabScanAsset.setLabelText(Localizer.INSTANCE.localize(this.getString(R.string.asset_fab_scan)));
        fabMenu.setClosedOnTouchOutside(true);

        layoutManager = new LinearLayoutManager(getContext());
        rvAssets.setLayoutManager(layoutManager);
        rvAssets.setItemAnimator(new DefaultItemAnimator());

        // The error view's retry action asks the presenter to retry the last load.
        errorView = new FSErrorView(getContext(), R.drawable.empty_assets, Localizer.INSTANCE.localize(this.getString(R.string.assets_empty_title)), Localizer.INSTANCE.localize(this.getString(R.string.assets_empty_message)), () -> AssetFragment.this.retryLoad());
        // The list shows errorView when it has no rows; the view also lives in
        // vgEmptyViewContainer, whose visibility is switched by the loading callbacks.
        rvAssets.setEmptyView(errorView);

        vgEmptyViewContainer.addView(errorView);

        adapter.setOnItemClickListener(this);
        rvAssets.setAdapter(adapter);
    }

    /**
     * Hides the container and resets errorView to its default empty content, so a stale error is
     * never shown first.
     */
    private void hideEmptyState() {
        vgEmptyViewContainer.setVisibility(View.GONE);
        showErrorState();
    }

    private void setupListeners() {
        // Ignores the page numbers the listener passes in; the presenter keeps its own paging
        // state and loadMore just asks it for the next page.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                AssetFragment.this.loadNextPage();
            }
        };
        rvAssets.addOnScrollListener(scrollListener);
        srlRefresh.setOnRefreshListener(this);

        fabMenu.setOnMenuToggleListener(this);
    }
    //endregion

    //region Events

    @OnClick({ R.id.fab_add_asset }) public void onAddAssetClicked() {
        // The menu closes without animation before the presenter acts on the click.
        fabMenu.close(false);
        presenter.onAddAssetClicked();
    }

    @OnClick({ R.id.fab_scan_asset }) public void onScanAssetClicked() {
        fabMenu.close(false);
        presenter.onScanAssetClicked();
    }

    @OnClick(R.id.filter_layout) public void onFilterClicked() {
        presenter.onFilterClicked();
    }

    @Override public void onRefresh() {
        refreshAssets();
    }

    private void refreshAssets() {
        presenter.refresh();
    }

    private void loadNextPage() {
        presenter.loadMore();
    }

    /**
     * A null selection is ignored; otherwise it is kept so the next filter sheet preselects it.
     */
    private void onFilterSelected(AssetFilter assetFilter) {
        if (assetFilter != null) {
            selectedFilter = assetFilter;
            presenter.onFilterSelected(assetFilter);
        }
    }

    private void retryLoad() {
        presenter.retry();
    }

    /**
     * On return activity result
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1001 and 1002 stop after their handler; code 1003 also reaches the superclass, and
        // any other code goes only to the superclass.
        switch (requestCode) {
            case 1001:
                onBarcodeResult(resultCode, data);
                break;
            case 1002:
                onAssetUpdatedResult(resultCode, data);
                break;

            case 1003:
                onAssetCreatedResult(resultCode, data);
                // falls through to the default handling

            default:
                super.onActivityResult(requestCode, resultCode, data);

        }
    }

    private void onAssetUpdatedResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // A missing refresh flag reads as false, and a missing message reaches the presenter
            // as null.
            boolean shouldRefreshAssets = data.getBooleanExtra("EXTRA_KEY_IS_ASSET_UPDATED", false);
            String message = data.getStringExtra("EXTRA_KEY_MESSAGE");
            presenter.onAssetUpdated(shouldRefreshAssets, message);
        }
    }

    private void onAssetCreatedResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The created asset's display id reaches the presenter, or null when the extra is
            // absent.
            String assetDisplayId = data.getStringExtra("EXTRA_KEY_IS_ASSET_ID");
            presenter.onAssetCreated(assetDisplayId);
        }
    }

    private void onBarcodeResult(int resultCode, Intent data) {
        // Cancelled scans, missing data and a missing "result" string are all dropped without
        // tracking or a presenter call.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String result = data.getStringExtra("result");
            if (result != null) {
                tracker.track("Barcode scanned");
                presenter.onBarcodeScanned(result);
            }
        }
    }

    /**
     * Reached through the scan launcher; only a successful result reloads the list.
     */
    private void onScanPermissionResult(ScanResult result) {
        if (result.isSuccess()) {
            refreshAssets();
        }
    }

    @Override public void showServerError() {
        // Server and connection errors both show the same generic message dialog with no title.
        showMessageDialog(null, getString(R.string.res_0x7f12003f_ds_fail_generic_body), false);
    }

    @Override public void showConnectionError() {
        showMessageDialog(null, getString(R.string.res_0x7f12003f_ds_fail_generic_body), false);
    }

    @Override public void navigateBack() {
        goBack();
    }

    @Override public void closeScreen() {
        goBack();
    }

    @Override public boolean onBackPressed() {
        // While fabMenu.isOpened() holds, the press is consumed here. Otherwise false lets the host
        // handle back.
        if (fabMenu.isOpened()) {
            fabMenu.close(true);
            return true;
        } else {
            return false;
        }
    }

    @Override public void showError(String message) {
        new SnackbarBuilder(vgRoot, message).build().show();
    }

    @Override public void openBarcodeScanner() {
        BarcodeScanRequest barcodeConfig = new BarcodeScanRequest(Localizer.INSTANCE.localize(getString(R.string.asset_scan_prompt)));
        Intent barcodeIntent = OcrBarcodeScannerActivity.createIntent(getContext(), barcodeConfig);
        // The scanner's answer returns to onBarcodeResult under request code 1001.
        startActivityForResult(barcodeIntent, 1001);
    }

    /**
     * Measures three on-screen points for the coach-mark screen, each converted from screen
     * coordinates by subtracting the status bar height. For example, a filter bar at screen y 200
     * with height 48 and a 24 px status bar gives firstY 200 + 48 - 24 = 224.
     */
    @Override public void showCoachMark() {
        int[] location = new int[2];
        int statusBar = Math.round(ScreenUtils.getStatusBarHeight(getActivity()));

        filterLayout.getLocationOnScreen(location);
        int firstY = Math.round(location[1] + filterLayout.getHeight() - statusBar);

        int secondY = 0;
        // The first row's holder is null when that row is not laid out, so the list's own top is
        // used instead.
        RecyclerView.ViewHolder vHolder = rvAssets.findViewHolderForAdapterPosition(0);
        if (adapter.getItemCount() > 0 && vHolder != null) {
            View firstItem = vHolder.itemView;
            firstItem.getLocationOnScreen(location);
            // The bottom of the first row, shifted up by the status bar and down by 5 dp.
            secondY = Math.round(location[1] + firstItem.getHeight() - statusBar + ScreenUtils.dpToPx(5.0F, getActivity()));
        } else {
            rvAssets.getLocationOnScreen(location);
            // In this branch the list's raw top is used, without subtracting the status bar.
            secondY = Math.round(location[1]);
        }

        fabMenu.getLocationOnScreen(location);
        int thirdY = Math.round(location[1] + fabMenu.getHeight() - statusBar);
        // thirdX is the right edge of the floating menu.
        int thirdX = Math.round(location[0] + fabMenu.getWidth());

        Intent intent = AssetListCoachMarkActivity.createScreen2Intent(getContext(), firstY, secondY, thirdY, thirdX);
        startActivity(intent);
    }

    @Override public void showFilterOptions(List filterList) {
        // With no choice made yet, the first option in the list becomes the preselected one.
        if (selectedFilter == null) {
            selectedFilter = (AssetFilter) filterList.get(0);
        }

        long currentTimeStamp = SystemClock.elapsedRealtime();
        // Debounces repeated requests: after a sheet opens at 5000 ms, a request at 5800 ms is
        // dropped and one at 6100 ms opens a new sheet.
        if (currentTimeStamp - lastOptionsShownAt > 1000) {
            lastOptionsShownAt = currentTimeStamp;
            OptionChooserBottomSheetDialogFragment optionChooser = OptionChooserBottomSheetDialogFragment.newInstance(Localizer.INSTANCE.localize(getString(R.string.asset_field_asset_type)), filterList, item -> onFilterSelected(item), selectedFilter, true, true);

            optionChooser.show(getActivity().getSupportFragmentManager(), optionChooser.getTag());
        }
    }

    @Override public void showErrorMessage(int imageResId, int title, int description) {
        errorView.showError(imageResId, getString(title), getString(description));
    }

    @Override public void showFilterName(String name) {
        ViewHelper.setText(tvFilterName, name);
    }

    @Override public void showAssets(List assets) {
        // Appends to the rows already shown; a fresh load first clears them through
        // resetPagination.
        adapter.addItems(assets);
    }

    /**
     * Default empty content: the empty-assets image, a blank title and the empty-list title as the
     * description.
     */
    private void showErrorState() {
        errorView.showError(R.drawable.empty_assets, "", Localizer.INSTANCE.localize(this.getString(R.string.assets_empty_title)));
    }

    @Override public void launchAssetScan(Asset asset) {

        // The scan launcher receives the asset's display id and workspace id; its result comes
        // back to onScanPermissionResult.
        ScanLaunchInput input = new ScanLaunchInput(asset.getDisplayId(), asset.getWorkspaceId());
        filterLauncher.launch(input);
    }

    @Override public void onAllResultsLoaded() {
        // Marks the footer as done, so no further loading state is shown for this list.
        adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.ALL_RESULTS_LOADED);
    }

    /**
     * A limit of 1 shows the pull-to-refresh spinner; any other limit shows the adapter's
     * load-more state. The empty container stays hidden while loading, so the error view does not
     * flash.
     */
    @Override public void onLoadingStarted(int limit) {
        showErrorState();
        vgEmptyViewContainer.setVisibility(View.GONE);
        if (limit == 1) {
            srlRefresh.setRefreshing(true);
        } else {
            adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.LOADING);
        }
    }

    @Override public void onLoadingStopped(int limit) {
        // Showing the container again lets errorView appear if the load left the list empty.
        vgEmptyViewContainer.setVisibility(View.VISIBLE);
        if (limit == 1) {
            srlRefresh.setRefreshing(false);
        } else {
            adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.NONE);
        }
    }

    @Override public void openCreateAsset(AssetMainPropertiesResponse assetMainPropertiesResponse, Boolean isPresenter) {
        Intent intent = AssetCreateEditActivity.createIntentForCreate(getContext(), assetMainPropertiesResponse);
        intent.putExtra("isScanPresenter", isPresenter);
        // The create screen's result returns under request code 1003 to onAssetCreatedResult.
        startActivityForResult(intent, 1003);

    }

    @Override public void openAssetDetail(Asset asset, Boolean isPresenter) {
        Intent intent = AssetDetailActivity.createIntent(getContext(), asset.getDisplayId(), asset.getWorkspaceId());
        // SINGLE_TOP reuses an existing detail screen already at the top of the stack instead of
        // stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.putExtra("isScanPresenter", isPresenter);
        // The same flag is passed under two keys, once as the presenter marker and once to ask for
        // the last audit date to be updated.
        intent.putExtra("EXTRA_KEY_UPDATE_LAST_AUDIT_DATE", isPresenter);
        startActivity(intent);
    }

    @Override public void openAssetList(List assetOptions, String formattedDate) {
        Intent intent = AssetListActivity.createIntent(getContext(), assetOptions, formattedDate);
        // CLEAR_TOP returns to an existing list screen in the stack, closing the screens above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
    }

    /**
     * Clears the rows, the footer state and the scroll listener's counters so endless scrolling
     * starts again from the first page.
     */
    @Override public void resetPagination() {
        adapter.clear();
        adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.NONE);
        scrollListener.resetState();
    }

    //endregion

    //region Fab Click listener

    @Override public void onItemClick(RecyclerView parent, View clickedView, int position) {
        // Only rows of view type 1 are treated as assets; clicks on rows of any other type are
        // ignored.
        if (adapter.getItemViewType(position) == 1) {
            Asset asset = (Asset) adapter.getItem(position);

            if (asset != null) {
                presenter.onAssetClicked(asset);
            }
        }
    }

    @Override public void onMenuToggle(boolean opened) {
        // The toggle can fire while the fragment has no context, so the background change is
        // skipped then.
        if (getContext() != null) {
            if (opened) {
                // When open, the menu gets a tinted scrim background; when closed, it gets a plain
                // colour.
                fabMenu.setBackgroundResource(R.drawable.bg_fab_menu_open);
                fabMenu.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.fab_menu_scrim));
            } else {
                fabMenu.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.fab_menu_closed));
            }
        }
    }

    //endregion
}
