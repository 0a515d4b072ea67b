package com.talnero.helpdesk.ui.user.asset.activity;

import analytics.AnalyticsTracker;

import assetpresenter.AssetCreateEditPresenter;

/** Hands the asset form its presenter and analytics tracker, which are not injected fields. */
public final class AssetCreateEditActivityInjector {
    private AssetCreateEditActivityInjector() {
    }

    public static void inject(AssetCreateEditActivity activity, AssetCreateEditPresenter presenter, AnalyticsTracker tracker) {
        activity.presenter = presenter;
        activity.tracker = tracker;
    }
}
