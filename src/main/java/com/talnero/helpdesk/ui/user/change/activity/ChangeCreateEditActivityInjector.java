/*
 * Assigns the given ChangeCreateEditPresenter to the activity's presenter field, as a static hook
 * a dependency injection step can call.
 */
package com.talnero.helpdesk.ui.user.change.activity;

import presenters.ChangeCreateEditPresenter;

public abstract class ChangeCreateEditActivityInjector {

    public static void injectPresenter(ChangeCreateEditActivity activity, ChangeCreateEditPresenter presenter) {
        activity.presenter = presenter;
    }
}
