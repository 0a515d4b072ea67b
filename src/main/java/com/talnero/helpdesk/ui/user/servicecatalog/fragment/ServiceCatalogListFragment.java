/*
 * Shows the paged service catalog list as a view that a presenter drives. onCreate obtains the
 * presenter from the user component. onCreateView binds the views, builds the recycler, empty view
 * and endless-scroll listener, and then attaches the presenter; onActivityCreated asks for the
 * first page, and onDestroyView detaches the presenter before releasing the views. The presenter
 * reports each load through onLoadingStarted and onLoadingCompleted, where type 1 drives the
 * full-screen progress bar and any other type drives the adapter's load-more state. Row taps and
 * filter taps go to the presenter, which answers with openServiceCatalogItemForResult or
 * showFilterOptions, and an item screen's result returns under request code 1001.
 */
package com.talnero.helpdesk.ui.user.servicecatalog.fragment;

import base.BaseFragment;
import catalog.ServiceCatalogListPresenter;
import catalogitem.CatalogItemIntentFactory;
import catalogmodel.ServiceCatalogItem;
import contract.ServiceCatalogListView;
import filter.AssetFilter;
import localization.Localizer;
import recycler.EndlessScrollCallback;
import recycler.EndlessScrollListener;
import app.widget.SnackbarBuilder;
import viewutil.ViewHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;
import com.talnero.helpdesk.ui.common.fragment.OptionChooserFullScreenDialogFragment;
import com.talnero.helpdesk.ui.common.view.FSErrorView;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;
import com.talnero.helpdesk.ui.user.servicecatalog.adapter.ServiceCatalogListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ServiceCatalogListFragment extends BaseFragment implements ServiceCatalogListView, EndlessScrollCallback {
    @BindView(R.id.vgRoot)
    ViewGroup vgRoot;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvFilterName)
    TextView tvFilterName;

    @BindView(R.id.rvServiceCatalogs)
    FSRecyclerView rvServiceCatalogs;

    @BindView(R.id.vgEmptyViewContainer)
    ViewGroup vgEmptyViewContainer;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;

    /**
     * Package-level so the injector can assign it; it is set in onCreate and is used from
     * onCreateView onward.
     */
    ServiceCatalogListPresenter presenter;

    private Unbinder unbinder;
    private ServiceCatalogListAdapter adapter;
    private EndlessScrollListener scrollListener;
    private LinearLayoutManager layoutManager;
    private FSErrorView errorView;

    /**
     * Runs only after ButterKnife.bind, because it uses the bound views; it also creates
     * layoutManager, which setupScrollListener needs. The error view is registered as the
     * recycler's empty view and is also placed in vgEmptyViewContainer, so that container's
     * visibility decides whether it can appear at all.
     */
    private void setupViews() {
        setupToolbar(toolbar, getString(R.string.catalog_title), true);
        layoutManager = new LinearLayoutManager(getContext());
        rvServiceCatalogs.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation());
        rvServiceCatalogs.addItemDecoration(dividerItemDecoration);
        adapter = new ServiceCatalogListAdapter(requireContext(), new ArrayList<>());
        // Only the message goes through Localizer; the title is taken from resources as is.
        errorView = new FSErrorView(getContext(), R.drawable.empty_list, getString(R.string.no_results_title), Localizer.Companion.localize(getString(R.string.catalog_empty_message)));
        rvServiceCatalogs.setEmptyView(errorView);
        vgEmptyViewContainer.addView(errorView);
        adapter.setItemClickListener(this);
        rvServiceCatalogs.setAdapter(adapter);
    }

    private void loadNextPage() {
        presenter.loadMore();
    }

    private void loadServiceCatalogs() {
        presenter.loadServiceCatalogs();
    }

    /**
     * A null choice is dropped, so the presenter hears only about real filter selections.
     */
    private void onOptionSelected(AssetFilter assetFilter) {
        if (assetFilter != null) {
            presenter.onFilterSelected(assetFilter);
        }
    }

    // Resets the empty view to its default image and texts.
    private void showErrorView() {
        // updateErrorView can swap in another image and texts, so onLoadingStarted calls this to
        // make each new load start from the default empty-view content.
        errorView.update(R.drawable.empty_list, getString(R.string.no_results_title), Localizer.Companion.localize(getString(R.string.catalog_empty_message)));
    }

    private void showEmptyState() {
        // The container stays hidden until the first load completes, so "no results" cannot flash
        // before any data has arrived.
        vgEmptyViewContainer.setVisibility(View.GONE);
        showErrorView();
    }

    /**
     * Any chooser already present under the same tag is removed in the same transaction that shows
     * the new one, so repeated filter taps leave at most one chooser with that tag.
     */
    private void showOptionChooser(List assetFilters) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        Fragment optionChooser = childFragmentManager.findFragmentByTag("fragment_tag_option_chooser");
        if (optionChooser != null) {
            fragmentTransaction.remove(optionChooser);
        }
        OptionChooserFullScreenDialogFragment
                .newInstance(
                        Localizer.Companion.localize(getString(R.string.catalog_categories)),
                        assetFilters, this::onOptionSelected)
                .show(fragmentTransaction, "fragment_tag_option_chooser");
    }

    private void setupScrollListener() {
        // Must be created after setupViews, because the listener reads layoutManager. The page and
        // count arguments are ignored, so the presenter alone tracks which page comes next.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadNextPage();
            }
        };
        rvServiceCatalogs.addOnScrollListener(scrollListener);
    }

    public static ServiceCatalogListFragment newInstance() {
        return new ServiceCatalogListFragment();
    }

    @Override
    protected View getContentView() {
        return vgRoot;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    private void handleItemResult(int resultCode, Intent data) {
        // Only RESULT_OK with a non-null Intent reaches the presenter; if the extra is missing,
        // the request counts as unsuccessful (false).
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                boolean requestSuccess = data.getBooleanExtra("EXTRA_KEY_IS_REQUEST_ITEM_SUCCESSFULLY", false);
                presenter.onItemRequestCompleted(requestSuccess);
            }
        }
    }

    @Override
    public void showServiceCatalogs(List serviceCatalogs) {
        // Appends to the rows already shown; only clearServiceCatalogs empties the list.
        adapter.addItems(serviceCatalogs);
    }

    @Override
    public void onLoadingCompleted(int type) {
        // Shows the container again so the empty view can appear if the load returned no rows.
        vgEmptyViewContainer.setVisibility(View.VISIBLE);
        if (type == 1) {
            pbProgress.setVisibility(View.GONE);
        } else {
            adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.NONE);
        }
    }

    @Override
    public void openServiceCatalogItemForResult(String serviceCatalogId, boolean isMultipleItem, String portalUrl) {
        // The result is handled in onActivityResult under request code 1001.
        startActivityForResult(CatalogItemIntentFactory.createIntent(getContext(), serviceCatalogId, isMultipleItem, portalUrl), 1001);
    }

    @Override
    public void clearServiceCatalogs() {
        // The scroll listener is reset together with the items, so that paging counts from the
        // start again for the next list.
        adapter.clearItems();
        adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.NONE);
        scrollListener.resetState();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
        // Only rows of view type 1 are cast to ServiceCatalogItem; taps on rows of any other type
        // are ignored.
        if (adapter.getItemViewType(position) == 1) {
            ServiceCatalogItem serviceCatalog = (ServiceCatalogItem) adapter.getItem(position);
            if (serviceCatalog != null) {
                presenter.onServiceCatalogItemClicked(serviceCatalog);
            }
        }
    }

    @Override
    public void showErrorMessage(String message) {
        // The snackbar is anchored on the root view group.
        new SnackbarBuilder(vgRoot, message).build().show();
    }

    @Override
    public void hideProgress() {
        pbProgress.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        pbProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAllResultsLoaded() {
        adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.ALL_RESULTS_LOADED);
    }

    @Override
    public void showFilterName(String filterApplied) {
        ViewHelper.setText(tvFilterName, filterApplied);
    }

    @Override
    public void updateErrorView(int imageResId, int titleResId, int messageResId) {
        errorView.update(imageResId, getString(titleResId), getString(messageResId));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here, after onCreateView has attached the presenter, so the
        // presenter's callbacks find the views already built.
        loadServiceCatalogs();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 must match the request code used in openServiceCatalogItemForResult; all other
        // codes go to the superclass.
        if (requestCode == 1001) {
            handleItemResult(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate, so presenter is non-null by the time onCreateView attaches
        // it.
        TalneRoApp.from(getContext()).getUserComponent().serviceCatalogListFragmentComponent().create().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_catalog_list, container, false);
        // Order matters: binding must come before setupViews; showEmptyState needs the errorView
        // that setupViews creates; the scroll listener needs layoutManager; and attaching the
        // presenter comes last, when every view is ready.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        showEmptyState();
        setupScrollListener();
        presenter.attachView(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before unbinding, so that no callback touches views the
        // unbinder has just set to null.
        presenter.detachView();
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.vgFilter)
    public void onFilterClicked() {
        presenter.onFilterClicked();
    }

    @Override
    public void showFilterOptions(List assetFilters) {
        showOptionChooser(assetFilters);
    }

    @Override
    public void onLoadingStarted(int type) {
        // Each load first restores the default empty view and hides the container until
        // onLoadingCompleted shows it again.
        showErrorView();
        vgEmptyViewContainer.setVisibility(View.GONE);
        if (type == 1) {
            pbProgress.setVisibility(View.VISIBLE);
        } else {
            adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.LOADING);
        }

    }
}
