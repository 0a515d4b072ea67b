/*
 * Static setters that assign SearchActivity's package-private tracker and presenter fields from
 * outside the class. onMAMCreate uses presenter right after injection.
 */
package com.talnero.helpdesk.ui.user.search.activity;

import analytics.AnalyticsTracker;

import searchpresenter.SearchPresenter;

public abstract class SearchActivityInjector {
    static public void injectTracker(SearchActivity searchActivity, AnalyticsTracker tracker) {
        searchActivity.tracker = tracker;
    }

    static public void injectPresenter(SearchActivity searchActivity, SearchPresenter presenter) {
        searchActivity.presenter = presenter;
    }
}
