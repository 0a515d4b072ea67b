package com.talnero.helpdesk.ui.user.change.activity;

import presenters.ChangePlanEditPresenter;

public abstract class ChangePlanEditActivityInjector {

    /**
     * Assigns the package-visible presenter field, which must be set before onMAMCreate calls
     * attachView.
     */
    public static void injectPresenter(ChangePlanEditActivity activity,
            ChangePlanEditPresenter presenter) {
        activity.presenter = presenter;
    }
}
