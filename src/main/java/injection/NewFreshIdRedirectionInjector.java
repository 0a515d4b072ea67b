/*
 * Static setters that place a FreshIdRedirectionPresenter and a RedirectionHandlerPresenter into
 * their fields on NewFreshIdRedirectionHandlerActivity. The two calls are independent and may run
 * in either order.
 */
package injection;

import redirection.RedirectionHandlerPresenter;

import login.FreshIdRedirectionPresenter;

import com.talnero.helpdesk.ui.login.activity.NewFreshIdRedirectionHandlerActivity;

public abstract class NewFreshIdRedirectionInjector {

    /**
     * The parameter view here is the FreshIdRedirectionPresenter.
     */
    public static void injectRedirectionView(NewFreshIdRedirectionHandlerActivity activity , FreshIdRedirectionPresenter view){
        activity.presenter = view;
    }

    public static void injectRedirectionHandler(NewFreshIdRedirectionHandlerActivity activity , RedirectionHandlerPresenter redirectionHandlerPresenter){
        activity.redirectionHandlerPresenter = redirectionHandlerPresenter;
    }
}
