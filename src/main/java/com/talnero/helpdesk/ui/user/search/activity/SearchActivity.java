/*
 * Search screen that shows one tab per search type in a view pager and forwards the query text to
 * the visible tab. onMAMCreate binds views, reads the requested type from the launch intent,
 * injects tracker and presenter, builds an empty pager adapter, attaches listeners and asks the
 * presenter to load tabs. setSearchTabs then adds one fragment per type and selects the requested
 * one. Every text change and page change re-runs the current query on the visible fragment and
 * records an analytics event; onMAMDestroy destroys the presenter and unbinds the views.
 */
package com.talnero.helpdesk.ui.user.search.activity;

import util.ScreenUtils;

import locale.Localizer;

import analytics.AnalyticsTracker;

import args.SearchArgs;

import searchpresenter.SearchPresenter;

import searchview.SearchActivityView;

import base.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.ui.user.asset.fragment.AssetSearchFragment;
import com.talnero.helpdesk.ui.user.change.fragment.ChangeSearchFragment;
import com.talnero.helpdesk.ui.user.customer.fragment.CustomerSearchFragment;
import com.talnero.helpdesk.ui.user.servicecatalog.fragment.ServiceCatalogSearchFragment;
import com.talnero.helpdesk.ui.user.solutions.fragment.SolutionSearchFragment;
import com.talnero.helpdesk.ui.user.ticket.fragment.TicketSearchFragment;
import com.google.android.material.tabs.TabLayout;

import fragment.SearchFragment;

import adapter.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements SearchActivityView {
    /**
     * Package-private so SearchActivityInjector can assign them during injection in onMAMCreate.
     */
    AnalyticsTracker tracker;
    SearchPresenter presenter;

    /**
     * Filled by ButterKnife.bind in onMAMCreate and set to null again by unbind in onMAMDestroy.
     */
    @BindView(R.id.vgRoot)
    ViewGroup vgRoot;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.vPager)
    ViewPager vPager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.searchView)
    SearchView searchView;

    private Unbinder unbinder;
    private FragmentTabAdapter pagerAdapter;
    /**
     * Tab to select once tabs are loaded; it is also part of every analytics event text.
     */
    private SearchArgs.SearchType searchType;

    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String newText) {
            // Submit is not handled here, because searching already happens on each text change.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Returning false leaves the SearchView's own handling in place. The query runs on
            // every keystroke, including when the text is cleared to empty.
            SearchActivity.this.notifyQueryChanged(newText);
            return false;
        }
    };

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The newly selected tab gets the current text at once, so switching tabs does not
            // show results for an older query.
            SearchActivity.this.notifyQueryChanged(searchView.getQuery().toString());
            presenter.onTabSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public static Intent createIntent(Context context) {
        // The default launch opens on the tickets tab.
        return createIntentWithType(context, SearchArgs.SearchType.TICKETS);
    }

    public static Intent createIntentWithType(Context context, SearchArgs.SearchType searchType) {
        SearchArgs searchArgs = new SearchArgs(searchType);
        Intent intent = new Intent(context, SearchActivity.class);
        // Stored under the same key that restoreSearchType reads back.
        intent.putExtra("KEY_ARGS", searchArgs);
        return intent;
    }

    /**
     * Despite the parameter name, onMAMCreate passes the launch intent's extras here. Falls back
     * to TICKETS when there are no extras or no args under KEY_ARGS.
     */
    private void restoreSearchType(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            SearchArgs searchArgs = savedInstanceState.getParcelable("KEY_ARGS");
            if (searchArgs == null) {
                searchArgs = new SearchArgs(SearchArgs.SearchType.TICKETS);
            }
            searchType = searchArgs.getSearchType();
        } else {
            searchType = SearchArgs.SearchType.TICKETS;
        }
    }

    private void setupViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        searchView.setIconifiedByDefault(false);
        searchView.onActionViewExpanded();
        // The page limit equals the number of search types, so every tab's fragment stays alive
        // rather than being recreated when its tab is selected.
        vPager.setOffscreenPageLimit(SearchArgs.SearchType.values().length);
        // Starts with no fragments or titles; setSearchTabs fills them in later.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), new ArrayList(), new ArrayList());
        vPager.setAdapter(pagerAdapter);
        // The tabs follow the pager's pages and its current selection.
        tabs.setupWithViewPager(vPager);
        searchView.requestFocus();
        ScreenUtils.setupKeyboard(this);
    }

    private void searchCurrentFragment(String query) {
        // Until tabs are added the adapter count is 0, so queries typed that early are ignored;
        // the guard also prevents an out-of-range index.
        if (this.pagerAdapter.getCount() > this.vPager.getCurrentItem()) {
            // Each page is cast to SearchFragment, so every fragment put in the adapter must be
            // one.
            SearchFragment searchFragment = (SearchFragment) this.pagerAdapter.getItem(this.vPager.getCurrentItem());
            trackSearch(searchFragment.getClass().getSimpleName());
            searchFragment.search(query);
        }
    }

    private void trackSearch(String fragment) {
        // Matches on the simple class name. Both ticket tabs use TicketSearchFragment, so both are
        // logged as Ticket, and fragments not listed here send no event.
        if (TicketSearchFragment.class.getSimpleName().equals(fragment)) {
            tracker.track(String.format("Searched on %s by - Ticket", searchType.toString()));
        } else if (ChangeSearchFragment.class.getSimpleName().equals(fragment)) {
            tracker.track(String.format("Searched on %s by - Changes", searchType.toString()));
        } else if (SolutionSearchFragment.class.getSimpleName().equals(fragment)) {
            tracker.track(String.format("Searched on %s by - Solutions", searchType.toString()));
        } else if (ServiceCatalogSearchFragment.class.getSimpleName().equals(fragment)){
            tracker.track(String.format("Searched on %s by - Service items", searchType.toString()));
        } else if (CustomerSearchFragment.class.getSimpleName().equals(fragment)) {
            tracker.track(String.format("Searched on %s by - Requesters", searchType.toString()));
        } else if (AssetSearchFragment.class.getSimpleName().equals(fragment)) {
            tracker.track(String.format("Searched on %s by - Asset", searchType.toString()));
        }
    }

    @Override
    protected int getMenuResId() {
        // Returns 0 instead of a menu resource id.
        return 0;
    }

    @Override
    protected View getRootView() {
        return vgRoot;
    }

    @Override
    public void setSearchTabs(List searchTabs) {
        // toArray().length gives the same count as size().
        for (int i = 0, n = searchTabs.toArray().length; i < n; i++) {
            // Each element is cast to SearchType, so callers must pass only SearchType values or
            // the cast throws.
            SearchArgs.SearchType s = (SearchArgs.SearchType) searchTabs.get(i);
            switch (s) {
                case TICKETS:
                    pagerAdapter.addFragment(TicketSearchFragment.newInstance(false), Localizer.instance.translate(getResources().getString(R.string.tickets)).toUpperCase());
                    break;
                case ARCHIVED_TICKETS:
                    // Archived tickets reuse TicketSearchFragment with the flag set to true. Every
                    // tab title is translated first and then upper-cased.
                    pagerAdapter.addFragment(TicketSearchFragment.newInstance(true), Localizer.instance.translate(getResources().getString(R.string.archived_tickets)).toUpperCase());
                    break;
                case CUSTOMERS:
                    pagerAdapter.addFragment(CustomerSearchFragment.newInstance(), Localizer.instance.translate(getResources().getString(R.string.customers)).toUpperCase());
                    break;
                case ASSETS:
                    pagerAdapter.addFragment(AssetSearchFragment.newInstance(), Localizer.instance.translate(getResources().getString(R.string.assets)).toUpperCase());
                    break;
                case CHANGE:
                    pagerAdapter.addFragment(ChangeSearchFragment.newInstance(), Localizer.instance.translate(getResources().getString(R.string.changes)).toUpperCase());
                    break;
                case SOLUTIONS:
                    pagerAdapter.addFragment(SolutionSearchFragment.newInstance(), Localizer.instance.translate(getResources().getString(R.string.solutions)).toUpperCase());
                    break;
                case SERVICE_CATALOGS:
                    pagerAdapter.addFragment(ServiceCatalogSearchFragment.newInstance(), Localizer.instance.translate(getResources().getString(R.string.service_items)).toUpperCase());
                    break;
            }
        }
        // Selects the tab for the launch type. If that type is not in the list, indexOf returns -1
        // and ViewPager clamps it to the first page.
        vPager.setCurrentItem(searchTabs.indexOf(searchType));
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.ac_search);
        unbinder = ButterKnife.bind(this);
        // Sets searchType before the presenter loads tabs, because setSearchTabs selects the page
        // from it.
        restoreSearchType(getIntent().getExtras());

        // Injection must come before presenter or tracker is used below.
        TalneRoApp.from(this)
                .getAppComponent()
                .getSearchComponentBuilder()
                .create()
                .inject(SearchActivity.this);

        setupViews();
        // Runs after setupViews, so it acts on the adapter just created, before any tab is added.
        releasePagerAdapter();
        // Listeners are attached before tabs load, so when setSearchTabs selects the launch tab,
        // pageChangeListener sees that page change.
        bindListeners();

        presenter.attachView(this);
        // Tabs appear only once the presenter supplies them through setSearchTabs.
        presenter.loadSearchTabs();
    }

    @Override
    public void onMAMDestroy() {
        // The presenter is destroyed before the views are unbound. Unbind clears the bound fields,
        // and a second unbind on the same binder would throw.
        presenter.destroy();
        unbinder.unbind();
        super.onMAMDestroy();
    }

    private void releasePagerAdapter() {
        if (pagerAdapter != null) {
            pagerAdapter.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up button behaves like the back button.
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void bindListeners() {
        searchView.setOnQueryTextListener(queryListener);
        vPager.addOnPageChangeListener(pageChangeListener);
    }

    private void notifyQueryChanged(String query) {
        searchCurrentFragment(query);
    }
}
