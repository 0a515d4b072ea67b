/*
 * Shows service catalog search results as a view driven by a search presenter. onCreate injects
 * the presenter, and onCreateView binds the views, builds the recycler, empty view and
 * endless-scroll listener, and attaches the presenter. No load starts by itself: a search begins
 * only when onQueryChanged receives a query that differs from the stored one. Loading callbacks
 * use type 1 for the swipe-refresh spinner and any other type for the adapter's load-more state.
 * Tapping a result goes to the presenter, which calls openServiceCatalogItem to start the item
 * screen without waiting for a result.
 */
package com.talnero.helpdesk.ui.user.servicecatalog.fragment;

import catalog.ServiceCatalogSearchPresenter;
import catalogitem.CatalogItemIntentFactory;
import catalogmodel.ServiceCatalogItem;
import recycler.EndlessScrollCallback;
import recycler.EndlessScrollListener;
import search.BaseSearchFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;
import com.talnero.helpdesk.ui.common.view.FSErrorView;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;
import com.talnero.helpdesk.ui.user.servicecatalog.adapter.ServiceCatalogSearchAdapter;
import com.google.android.material.color.MaterialColors;

import java.util.ArrayList;
import java.util.List;

import contract.ServiceCatalogSearchView;

public class ServiceCatalogSearchFragment extends BaseSearchFragment implements ServiceCatalogSearchView, EndlessScrollCallback {
    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;

    @BindView(R.id.rvServiceCatalogs)
    FSRecyclerView rvCatalogs;

    @BindView(R.id.vgEmptyViewContainer)
    ViewGroup vgEmptyViewContainer;

    ServiceCatalogSearchPresenter presenter;

    private Unbinder unbinder;
    private EndlessScrollListener scrollListener;
    private ServiceCatalogSearchAdapter adapter;
    private FSErrorView errorView;
    private LinearLayoutManager layoutManager;
    /**
     * The last query handed to the search, stored in lower case; it starts empty and is emptied
     * again in onDestroyView.
     */
    private String query = "";

    private void showEmptyState() {
        vgEmptyViewContainer.setVisibility(View.GONE);
        showErrorView();
    }

    private void setupScrollListener() {
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadNextPage();
            }
        };

        rvCatalogs.addOnScrollListener(scrollListener);
    }

    public static ServiceCatalogSearchFragment newInstance() {
        return new ServiceCatalogSearchFragment();
    }

    @Override
    protected View getContentView() {
        return srlRefresh;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    private void setupViews() {
        // The spinner colour comes from the theme's colorSecondary attribute. The layout is then
        // disabled, so the user cannot pull to refresh; it is enabled only while a type 1 load
        // shows the spinner.
        srlRefresh.setColorSchemeColors(
                MaterialColors.getColor(srlRefresh, R.attr.colorSecondary));
        srlRefresh.setEnabled(false);
        layoutManager = new LinearLayoutManager(getContext());
        rvCatalogs.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation());
        rvCatalogs.addItemDecoration(dividerItemDecoration);
        rvCatalogs.setItemAnimator(new DefaultItemAnimator());
        adapter = new ServiceCatalogSearchAdapter(requireContext(), new ArrayList<>());
        errorView = new FSErrorView(getContext(), R.drawable.empty_list, getString(R.string.no_results_title), getString(R.string.search_no_match_message));
        rvCatalogs.setEmptyView(errorView);
        vgEmptyViewContainer.addView(errorView);
        adapter.setItemClickListener(this);
        rvCatalogs.setAdapter(adapter);
    }

    private void loadNextPage() {
        presenter.loadMore();
    }

    private void searchCatalogs() {
        // If the presenter is not yet injected, no search runs, but onQueryChanged has already
        // stored the new query.
        if (presenter != null)
            presenter.search(query);
    }

    private void openCatalog(int position) {
        ServiceCatalogItem serviceCatalog = (ServiceCatalogItem) adapter.getItem(position);
        if (serviceCatalog != null) {
            presenter.onServiceCatalogItemClicked(serviceCatalog);
        }
    }

    // Resets the empty view to its default image and texts.
    private void showErrorView() {
        errorView.update(R.drawable.empty_list, getString(R.string.no_results_title), getString(R.string.search_no_match_message));
    }

    @Override
    public void showServiceCatalogs(List serviceCatalogs) {
        adapter.addItems(serviceCatalogs);
    }

    @Override
    public void onLoadingCompleted(int type) {
        vgEmptyViewContainer.setVisibility(View.VISIBLE);
        if (type == 1) {
            // The spinner is stopped and the layout is disabled again, back to the state
            // setupViews left it in.
            srlRefresh.setRefreshing(false);
            srlRefresh.setEnabled(false);
        } else {
            adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.NONE);
        }
    }

    @Override
    public void clearServiceCatalogs() {
        adapter.clearItems();
        adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.NONE);
        scrollListener.resetState();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
        // Only rows of view type 1 are opened; taps on rows of other types do nothing.
        if (adapter.getItemViewType(position) == 1) {
            openCatalog(position);
        }
    }

    @Override
    public void openServiceCatalogItem(String serviceCatalogId, boolean isMultipleItem, String portalUrl) {
        startActivity(CatalogItemIntentFactory.createIntent(getContext(), serviceCatalogId, isMultipleItem, portalUrl));
    }

    @Override
    public void showAllResultsLoaded() {
        adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.ALL_RESULTS_LOADED);
    }

    @Override
    public void updateErrorView(int imageResId, int titleResId, int messageResId) {
        errorView.update(
                imageResId, getString(titleResId), getString(messageResId)
        );
    }

    @Override
    public void onQueryChanged(String query) {
        // The comparison ignores case, so after "vpn" a new "VPN" triggers no search, while
        // "Laptop" is stored as "laptop" and searched.
        if (!query.equalsIgnoreCase(this.query)) {
            this.query = query.toLowerCase();
            searchCatalogs();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TalneRoApp.from(getContext()).getUserComponent().serviceCatalogSearchFragmentComponent().create().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_catalog_search, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        showEmptyState();
        setupScrollListener();
        presenter.attachView(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        unbinder.unbind();
        // Clearing the stored query means that, once the view is rebuilt, the same query counts as
        // new and runs a fresh search.
        query = "";
        super.onDestroyView();
    }

    @Override
    public void onLoadingStarted(int type) {
        showErrorView();
        vgEmptyViewContainer.setVisibility(View.GONE);
        if (type == 1) {
            // Enabled only for the length of a type 1 load, so the spinner is visible while
            // pulling stays unavailable the rest of the time.
            srlRefresh.setEnabled(true);
            srlRefresh.setRefreshing(true);
        } else {
            adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.LOADING);
        }
    }
}
