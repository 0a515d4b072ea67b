/*
 * Static setters that place two presenters on a LoginAccountSelectionActivity: the screen's
 * presenter and the account selector presenter, each written straight to a field.
 */
package injection;

import login.LoginAccountSelectionPresenter;

import com.talnero.helpdesk.ui.login.activity.LoginAccountSelectionActivity;

import account.AccountSelectorPresenter;

public abstract class LoginAccountSelectionInjector {

    /**
     * Despite its name, view holds the LoginAccountSelectionPresenter.
     */
    public static void injectAccountSelectionView(LoginAccountSelectionActivity activity , LoginAccountSelectionPresenter view){
        activity.presenter = view;
    }

    public static void injectAccountSelector(LoginAccountSelectionActivity activity , AccountSelectorPresenter accountSelectorPresenter){
        activity.accountSelectorPresenter = accountSelectorPresenter;
    }
}
