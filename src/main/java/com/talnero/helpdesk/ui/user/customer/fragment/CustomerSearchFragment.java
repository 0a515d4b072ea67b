/*
 * Shows a paged customer search list that an injected presenter drives, with this fragment acting
 * as the presenter's view. onCreate injects the presenter. onCreateView binds the views, builds
 * the list and scroll listener, then attaches to the presenter. Query changes go to
 * presenter.searchCustomers and scrolling near the end goes to presenter.loadMore. The presenter
 * calls back into addCustomers, clearCustomers, showLoading/hideLoading, showError and
 * navigateToCustomerDetail. One FSErrorView instance is shared between the list's empty view and
 * the empty-view container. onDestroyView detaches the presenter, unbinds the views and clears the
 * stored query.
 */
package com.talnero.helpdesk.ui.user.customer.fragment;

import listeners.EndlessScrollCallback;
import listeners.EndlessScrollListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.BaseListFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;
import com.talnero.helpdesk.ui.common.view.FSErrorView;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;
import com.talnero.helpdesk.ui.user.customer.adapter.CustomerListAdapter;
import com.google.android.material.color.MaterialColors;

import customerdetail.CustomerId;
import customermodel.CustomerItem;
import customerpresenter.CustomerSearchPresenter;

import talnero.features.customer.ui.detail.view.Customer2DetailActivity;

import java.util.ArrayList;
import java.util.List;

import customerview.CustomerSearchView;

public class CustomerSearchFragment extends BaseListFragment implements CustomerSearchView, EndlessScrollCallback {

    @BindView(R.id.customer_list) FSRecyclerView rvCustomers;
    @BindView(R.id.swipe_container) SwipeRefreshLayout srlRefresh;
    @BindView(R.id.empty_view_container) ViewGroup vgEmptyViewContainer;

    /**
     * Package-private so CustomerSearchFragmentInjector can assign it during the inject call in
     * onCreate.
     */
    CustomerSearchPresenter presenter;

    private CustomerListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    private FSErrorView errorView;
    private Unbinder unbinder;
    /**
     * Last query sent to the presenter, stored lower-cased. It starts empty, so an empty incoming
     * query never triggers a search.
     */
    private String searchQuery = "";

    public CustomerSearchFragment() {
    }

    public static CustomerSearchFragment newInstance() {
        return new CustomerSearchFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TalneRoApp.from(getContext()).getAppComponent().customerSearchComponentFactory().create().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_customers, container, false);
        unbinder = ButterKnife.bind(this, root);

        // Order matters: hideEmptyState calls showDefaultError, which needs the errorView created
        // in setupRecyclerView. setupScrollListener also needs the layoutManager created there.
        setupRecyclerView();
        hideEmptyState();
        setupScrollListener();

        // Attached only after all views exist, because presenter callbacks touch the adapter,
        // errorView and scroll listener.
        presenter.attachView(this);

        return root;
    }

    private void hideEmptyState() {
        vgEmptyViewContainer.setVisibility(View.GONE);
        showDefaultError();
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        unbinder.unbind();
        // Resetting the query means the first query after the view is recreated differs from the
        // stored one and triggers a fresh search.
        searchQuery = "";
        super.onDestroyView();
    }

    @Override
    protected View getContentView() {
        return srlRefresh;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    //MVP View Callbacks

    @Override
    public void addCustomers(List<CustomerItem> customerItems) {
        // Appends to the adapter's list; clearing is done separately through clearCustomers.
        adapter.addItems(customerItems);
    }

    @Override
    public void showError(@DrawableRes int errorBody, @StringRes int errorTitle, @StringRes int errorDescription) {
        // Overwrites the shared error view's content; showLoading puts the default no-customers
        // content back before each load.
        errorView.setErrorContent(errorBody, getString(errorTitle), getString(errorDescription));
    }

    @Override
    public void navigateToCustomerDetail(CustomerItem customerItem) {
        startActivity(
            Customer2DetailActivity.Companion.newIntent(
                requireContext(),
                new CustomerId(customerItem.getId())
            )
        );
    }

    @Override
    public void clearCustomers() {
        // Besides emptying the list, the load-more row is reset and the scroll listener's paging
        // state is cleared, so paging restarts from the new, empty list.
        adapter.clearItems();
        adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.NONE);
        scrollListener.resetState();
    }

    @Override
    public void showAllResultsLoaded() {
        adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.ALL_RESULTS_LOADED);
    }

    @Override
    public void showLoading(int page) {
        showDefaultError();
        vgEmptyViewContainer.setVisibility(View.GONE);
        // The first page uses the pull-to-refresh spinner, which is enabled only for this. Later
        // pages show the adapter's load-more row instead.
        if (page == 1) {
            srlRefresh.setEnabled(true);
            srlRefresh.setRefreshing(true);
        } else {
            adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.LOADING);
        }
    }

    @Override
    public void hideLoading(int page) {
        // The empty-view container is made visible after every load, whichever page it was.
        vgEmptyViewContainer.setVisibility(View.VISIBLE);
        if (page == 1) {
            srlRefresh.setRefreshing(false);
            // Disabling it again means pull-to-refresh is only active while a first page is
            // loading, matching setupRecyclerView's initial disabled state.
            srlRefresh.setEnabled(false);
        } else {
            adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.NONE);
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
        int viewType = adapter.getItemViewType(position);
        switch (viewType) {
            // Only items of view type 1 open a detail screen; clicks on any other view type do
            // nothing.
            case 1:
                openCustomerDetail(position);
                break;
        }
    }

    //Setup

    private void setupRecyclerView() {
        srlRefresh.setColorSchemeColors(
            MaterialColors.getColor(srlRefresh, R.attr.colorPrimary)
        );
        // Starts disabled so the user cannot pull to refresh before a search has begun.
        srlRefresh.setEnabled(false);
        layoutManager = new LinearLayoutManager(getContext());
        rvCustomers.setLayoutManager(layoutManager);
        DividerItemDecoration decoration =
            new DividerItemDecoration(getContext(), layoutManager.getOrientation());
        rvCustomers.addItemDecoration(decoration);
        rvCustomers.setItemAnimator(new DefaultItemAnimator());
        adapter = new CustomerListAdapter(requireContext(), new ArrayList());
        errorView = new FSErrorView(getContext(), R.drawable.ic_customers_error, getString(R.string.generic_no_customers_found_error),
            getString(R.string.generic_no_customers_found_description));
        // The same errorView serves as the list's empty view and is also placed in the container
        // whose visibility showLoading and hideLoading toggle.
        rvCustomers.setEmptyView(errorView);
        vgEmptyViewContainer.addView(errorView);
        adapter.setOnItemClickListener(this);
        rvCustomers.setAdapter(adapter);
    }

    private void setupScrollListener() {
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Page and item counts from the listener are ignored; the presenter keeps its own
                // paging position in loadMore.
                loadMoreCustomers();
            }
        };
        rvCustomers.addOnScrollListener(scrollListener);
    }

    private void searchCustomers() {
        // Without a presenter nothing is searched, yet onSearchQueryChanged has already stored the
        // query, so repeating the same query later will not search.
        if (presenter != null) {
            presenter.searchCustomers(searchQuery);
        }
    }

    private void loadMoreCustomers() {
        presenter.loadMore();
    }

    private void openCustomerDetail(int position) {
        CustomerItem customerItem = (CustomerItem) this.adapter.getItem(position);
        // A null item at that position is skipped rather than passed to the presenter.
        if (customerItem != null) {
            this.presenter.onCustomerSelected(customerItem);
        }
    }

    private void showDefaultError() {
        errorView.setErrorContent(R.drawable.ic_customers_error, getString(R.string.generic_no_customers_found_error),
            getString(R.string.generic_no_customers_found_description));
    }

    @Override
    public void onSearchQueryChanged(String searchQuery) {
        // The comparison ignores case, and the stored value is lower-cased. For example, after
        // "Acme" has been searched, "ACME" starts no new search, while "Acme Ltd" does. A null
        // argument throws here.
        if (!searchQuery.equalsIgnoreCase(this.searchQuery)) {
            this.searchQuery = searchQuery.toLowerCase();
            searchCustomers();
        }
    }
}
