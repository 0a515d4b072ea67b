/*
 * Shows the paged list of records associated with one asset, with pull-to-refresh, endless
 * scrolling, a filter label and a button that associates a new record. onCreate reads the asset
 * ids from the arguments and injects a presenter scoped to the display id. onCreateView binds
 * views, builds the list and attaches the presenter, onActivityCreated requests the first page,
 * and onDestroyView detaches and unbinds. The presenter drives the screen through the
 * AssetListView callbacks: page 1 uses the refresh spinner, later pages the adapter's load-more
 * state.
 */
package com.talnero.helpdesk.ui.user.asset.fragment;

import com.talnero.helpdesk.R;
import listhelper.EndlessScrollCallback;
import listhelper.EndlessScrollListener;

import base.BaseFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import approval.ApprovalTypeOption;

import association.AssetAssociation;
import association.AssociatedAssetInfo;

import associate.AssociateRequest;
import associate.AssociateResultContract;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;
import com.talnero.helpdesk.ui.common.fragment.OptionChooserBottomSheetDialogFragment;
import com.talnero.helpdesk.ui.common.view.FSErrorView;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;
import com.talnero.helpdesk.ui.user.asset.adapter.AssetAssociationsAdapter;
import com.talnero.helpdesk.ui.user.change.activity.ChangeDetailActivity;
import com.google.android.material.color.MaterialColors;

import filter.AssetFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import presenter.AssetAssociationsPresenter;

import app.ui.contract.AssetListView;

import viewutils.ViewHelper;

public class AssetDetailAssociationsFragment extends BaseFragment implements AssetListView, SwipeRefreshLayout.OnRefreshListener,
        EndlessScrollCallback, AssetAssociationChooserFragment.Callback {

    @BindView(com.talnero.helpdesk.R.id.vgRoot)
    ViewGroup vgRoot;
    @BindView(com.talnero.helpdesk.R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(com.talnero.helpdesk.R.id.rvAssociations)
    FSRecyclerView rvAssociations;
    @BindView(com.talnero.helpdesk.R.id.vgEmptyViewContainer)
    ViewGroup vgEmptyViewContainer;
    @BindView(com.talnero.helpdesk.R.id.associateAssetFabContainer)
    LinearLayout associateAssetFabContainer;
    @BindView(com.talnero.helpdesk.R.id.tvFilterName)
    TextView tvFilterName;
    @BindView(com.talnero.helpdesk.R.id.vgFilterLayout)
    LinearLayout vgFilterLayout;

    @Inject
    AssetAssociationsPresenter presenter;
    @Inject
    UserInteractor userInteractor;

    private Unbinder unbinder;

    private LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;

    private String assetDisplayId;
    private String assetId;
    private String assetName;
    private String assetTypeName;

    private FSErrorView emptyView;

    private AssetAssociationsAdapter adapter;

    /**
     * Registered in a field initializer because AndroidX allows registerForActivityResult only
     * before the fragment is created; the Boolean result goes to onAssociationResult.
     */
    private ActivityResultLauncher<AssociateRequest> resultLauncher = registerForActivityResult(new AssociateResultContract(),
        result -> onAssociationResult(result));

    /**
     * The framework re-creates fragments through this public no-argument constructor, so asset
     * data must travel in the arguments bundle set by newInstance.
     */
    public AssetDetailAssociationsFragment() {

    }

    public static AssetDetailAssociationsFragment newInstance(String assetId, String assetDisplayId, String assetName, String assetTypeName) {

        AssetDetailAssociationsFragment fragment = new AssetDetailAssociationsFragment();
        fragment.putArguments(assetId, assetDisplayId, assetName, assetTypeName);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readArguments must run first, because the missing-asset check and the component factory
        // both use assetDisplayId.
        readArguments(getArguments());
        finishIfMissingAsset();
        TalneRoApp.getAppComponent(requireContext()).getUserComponent()
                .getAssetAssociationsComponentFactory()
                .create(assetDisplayId)
                .inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the presenter is already attached and the views exist when
        // the first page loads.
        refreshAssociations();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_asset_detail_associations, container, false);
        // Order matters: binding fills the view fields, setupRecyclerView creates the layout
        // manager and empty view, hideEmptyState writes to that empty view, and initListeners
        // hands the layout manager to the scroll listener.
        unbinder = ButterKnife.bind(this, rootView);
        setupRecyclerView();
        hideEmptyState();
        initListeners();

        // Attached last, so presenter callbacks arrive only once every view and the adapter are
        // ready.
        presenter.attach(this);
        return rootView;
    }

    @Override
    protected View getRootView() {
        return vgRoot;
    }

    @Override
    protected int getLayoutResId() {
        // The layout is inflated in onCreateView rather than from this id.
        return 0;
    }

    /**
     * Hides the container and resets the empty view to the plain no-results content, so an earlier
     * error message does not linger.
     */
    private void hideEmptyState() {
        vgEmptyViewContainer.setVisibility(View.GONE);
        showEmptyView();
    }

    private void readArguments(Bundle args) {
        // Without a bundle every asset field stays null, which makes finishIfMissingAsset close
        // the activity.
        if (args == null) {
            return;
        }

        assetDisplayId = args.getString("EXTRA_KEY_ASSOCIATED_ASSET_DISPLAY_ID");
        assetId = args.getString("EXTRA_KEY_ASSOCIATED_ASSET_ID");
        assetName = args.getString("EXTRA_EXTRA_KEY_ASSET_NAME");
        assetTypeName = args.getString("EXTRA_EXTRA_KEY_ASSET_TYPE_NAME");
    }

    private void finishIfMissingAsset() {
        // Only the display id is checked; getActivity is null while the fragment is not attached,
        // and then nothing is closed.
        if (assetDisplayId == null && getActivity() != null) {
            getActivity().finish();
        }
    }

    protected void putArguments(String assetId, String assetDisplayId, String assetName, String assetTypeName) {
        Bundle args = new Bundle();
        // These keys must match the ones readArguments reads; renaming one side leaves the
        // matching field null.
        args.putString("EXTRA_KEY_ASSOCIATED_ASSET_ID", assetId);
        args.putString("EXTRA_KEY_ASSOCIATED_ASSET_DISPLAY_ID", assetDisplayId);
        args.putString("EXTRA_EXTRA_KEY_ASSET_NAME", assetName);
        args.putString("EXTRA_EXTRA_KEY_ASSET_TYPE_NAME", assetTypeName);
        setArguments(args);
    }

    private void initListeners() {
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, final RecyclerView view) {
                // Goes through the static helper, which calls loadMore and so
                // presenter.loadMoreAssociations for the next page.
                requestLoadMore(AssetDetailAssociationsFragment.this);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
                // The super call keeps the endless-scroll threshold check. Scrolling down (dy > 0)
                // pins the associate button to the bottom centre, scrolling up centres it, and dy
                // == 0 leaves it unchanged.
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    associateAssetFabContainer.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                } else if (dy < 0) {
                    associateAssetFabContainer.setGravity(Gravity.CENTER);
                }
            }
        };
        rvAssociations.addOnScrollListener(scrollListener);
        srlRefresh.setOnRefreshListener(this);
    }

    private void setupRecyclerView() {
        // The refresh spinner takes its colour from the theme's colorSecondary attribute.
        srlRefresh.setColorSchemeColors(MaterialColors.getColor(srlRefresh, R.attr.colorSecondary));

        layoutManager = new LinearLayoutManager(getContext());
        rvAssociations.setLayoutManager(layoutManager);
        rvAssociations.setItemAnimator(new DefaultItemAnimator());

        // The adapter starts empty and is filled by showAssociations; row clicks come back to
        // onItemClick.
        adapter = new AssetAssociationsAdapter(new ArrayList<>(), requireContext());
        emptyView = new FSErrorView(getContext(), R.drawable.empty_list,
            getString(R.string.no_results_title), "");

        // The same error view is registered as the list's empty view and placed in the container
        // whose visibility showLoading and scrollToPosition toggle.
        rvAssociations.setEmptyView(emptyView);
        vgEmptyViewContainer.addView(emptyView);
        adapter.setOnItemClickListener(this);
        rvAssociations.setAdapter(adapter);
    }

    private void loadMore() {
        presenter.loadMoreAssociations();
    }

    private void showEmptyView() {
        emptyView.setErrorContent(
            R.drawable.empty_list,
            getString(R.string.no_results_title),
            "");
    }

    @Override
    public void onDestroyView() {
        presenter.detach();
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(com.talnero.helpdesk.R.id.associateAssetView)
    void onAssociateAssetClicked() {
        new HashMap<>().put(assetDisplayId, assetName);
        // Built from the argument values, or from the latest updateAssetDetails values; the third
        // field is passed as null.
        AssociatedAssetInfo associatedAssetInfo = new AssociatedAssetInfo(assetId, assetName, null, assetDisplayId, assetTypeName);
        ApprovalTypeOption approvalOptionOwnerModel = new ApprovalTypeOption(userInteractor.getUserName(), "", userInteractor.getUserId(), "");

        AssetAssociationChooserFragment associatedAssetDialogFragment = AssetAssociationChooserFragment.Companion.newInstance(associatedAssetInfo,
            approvalOptionOwnerModel,
            this,
            presenter.isESMEnabled());
        // The context is cast to AppCompatActivity, so the host must be one; the dialog reports
        // back through this fragment's Callback implementation.
        associatedAssetDialogFragment.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), associatedAssetDialogFragment.getTag());
    }

    @Override
    public void onRefresh() {
        refreshAssociations();
    }

    private void refreshAssociations() {
        presenter.loadAssociations();
    }

    /**
     * Ends the loading state for a page: page 1 stops the refresh spinner, any later page clears
     * the adapter's load-more footer, and the empty-view container becomes visible again.
     */
    @Override
    public void scrollToPosition(int page) {
        vgEmptyViewContainer.setVisibility(View.VISIBLE);

        if (page == 1) {
            srlRefresh.setRefreshing(false);
        } else {
            adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.NONE);
        }
    }

    /**
     * Counterpart of scrollToPosition: resets the empty view and hides its container, then shows
     * the spinner for page 1 or sets the adapter to LOADING for later pages.
     */
    @Override
    public void showLoading(int page) {
        showEmptyView();
        vgEmptyViewContainer.setVisibility(View.GONE);

        if (page == 1) {
            srlRefresh.setRefreshing(true);
        } else {
            adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.LOADING);
        }
    }

    @Override
    public void onActionSucceeded(String message) {
        // Reloads from page 1 before showing the presenter's message, so the list reflects the
        // completed action.
        onRefresh();

        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTitle(String title) {
        Intent intent = ChangeDetailActivity.createIntent(getContext(), title);
        // SINGLE_TOP reuses the change detail activity if it is already on top of the task instead
        // of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void showError(int iconResId, int titleResId, int messageResId) {
        // Only the content changes; whether it is seen depends on the container visibility set by
        // scrollToPosition and showLoading.
        emptyView.setErrorContent(iconResId, getString(titleResId), getString(messageResId));
    }

    @Override
    public void hideRefreshing() {
        adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.ALL_RESULTS_LOADED);
    }

    @Override
    public void openAssetPicker(String fieldTypeName) {
        // The picker's Boolean result comes back through resultLauncher to onAssociationResult.
        resultLauncher.launch(new AssociateRequest(fieldTypeName));
    }

    @Override
    public void showFilter(String selectedFilterName, boolean isFilterEnabled) {
        ViewHelper.setText(tvFilterName, selectedFilterName);

        // With the filter disabled, both the dropdown icon and the click listener are removed, so
        // the label is plain text.
        if (isFilterEnabled) {
            tvFilterName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_dropdown, 0);
            vgFilterLayout.setOnClickListener(this::onFilterClicked);
        } else {
            tvFilterName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            vgFilterLayout.setOnClickListener(null);
        }
    }

    @Override
    public void showRefreshing() {
        // Clears the rows, resets the footer to NONE and resets the scroll listener, so endless
        // paging starts counting from the first page again.
        adapter.clear();
        adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.NONE);
        scrollListener.resetState();
    }

    @Override
    public void showAssociations(List associations) {
        // Replaces the adapter contents rather than appending to them.
        adapter.clear();
        adapter.addAll(associations);
    }

    @Override
    public void showOptionChooser(List options) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Any chooser still showing under the same tag is removed in the same transaction, so at
        // most one exists; show commits the transaction.
        Fragment prevFragment = getChildFragmentManager().findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER");
        if (prevFragment != null) {
            ft.remove(prevFragment);
        }
        OptionChooserBottomSheetDialogFragment.newInstance(getString(R.string.asset_associations_filter_title), options,
            this::onOptionSelected, null, false, false)
            .show(ft, "FRAGMENT_TAG_OPTION_CHOOSER");
    }

    @Override
    public void onItemClick(RecyclerView rv, View v, int position) {
        // Only rows of view type 1 are treated as associations; rows of other types and null items
        // are ignored.
        if (adapter.getItemViewType(position) == 1) {
            AssetAssociation associatedIncidentModel = (AssetAssociation) adapter.getItem(position);
            if (associatedIncidentModel != null) {
                presenter.onAssociationClicked(associatedIncidentModel);
            }
        }
    }

    private void onFilterClicked(View view) {
        ViewHelper.hideKeyboard(view);
        presenter.onFilterClicked();
    }

    private void onOptionSelected(AssetFilter assetFilter) {
        presenter.onFilterSelected(assetFilter);
    }

    private void onAssociationResult(Boolean result) {
        // The Boolean is unboxed here, so the contract must return a non-null value; false leaves
        // the list as it is.
        if (result) {
            presenter.loadAssociations();
        }
    }

    /**
     * Only the name and type name change; the next associate dialog uses them, while the ids stay
     * as read from the arguments.
     */
    public void updateAssetDetails(String assetName, String assetTypeName) {
        this.assetName = assetName;
        this.assetTypeName = assetTypeName;
    }

    /**
     * Static entry point that the anonymous scroll listener uses to reach the private loadMore.
     */
    static void requestLoadMore(AssetDetailAssociationsFragment assetAssociationsEditFragment) {
        assetAssociationsEditFragment.loadMore();
    }
}
