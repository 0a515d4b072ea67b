/*
 * Assigns a ForgotLoginInfoPresenter straight to the activity's presenter field with no checks, so
 * null is stored as given.
 */
package injection;

import login.ForgotLoginInfoPresenter;

import com.talnero.helpdesk.ui.login.activity.ForgotLoginInfoActivity;

public abstract class ForgotLoginInfoInjector {

    public static void injectForgotLoginInfo(ForgotLoginInfoActivity activity , ForgotLoginInfoPresenter presenter){
        activity.presenter = presenter;
    }
}
