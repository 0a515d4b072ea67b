/*
 * Binds SearchActivity's five view fields by id from the given root view and clears them on
 * unbind. SearchActivity gets its Unbinder from ButterKnife.bind and calls unbind in onMAMDestroy,
 * after which the fields are null; a second unbind throws.
 */
package com.talnero.helpdesk.ui.user.search.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.talnero.helpdesk.R;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity searchActivity, View view) {
        this.target = searchActivity;
        // Each required lookup throws if the id is missing or the view has another type.
        searchActivity.vgRoot = Utils.findRequiredViewAsType(view, R.id.vgRoot, "field 'vgRoot'", ViewGroup.class);
        searchActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        searchActivity.tabs = Utils.findRequiredViewAsType(view, R.id.tabs, "field 'tabs'", TabLayout.class);
        searchActivity.vPager = Utils.findRequiredViewAsType(view, R.id.vPager, "field 'vPager'", ViewPager.class);
        searchActivity.searchView = Utils.findRequiredViewAsType(view, R.id.searchView, "field 'searchView'", SearchView.class);
    }

    @Override
    public void unbind() {
        SearchActivity searchActivity = this.target;
        // target is cleared first, so this branch runs only once per binding.
        if (searchActivity != null) {
            this.target = null;
            searchActivity.vgRoot = null;
            searchActivity.toolbar = null;
            searchActivity.tabs = null;
            searchActivity.vPager = null;
            searchActivity.searchView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
