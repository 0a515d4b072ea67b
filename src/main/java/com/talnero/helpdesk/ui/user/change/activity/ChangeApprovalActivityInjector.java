/*
 * Assigns the given ChangeApprovalPresenter to the activity's presenter field, as a static hook a
 * dependency injection step can call.
 */
package com.talnero.helpdesk.ui.user.change.activity;

import presenters.ChangeApprovalPresenter;

public abstract class ChangeApprovalActivityInjector {

    public static void injectPresenter(ChangeApprovalActivity activity, ChangeApprovalPresenter presenter) {
        activity.presenter = presenter;
    }
}
