/*
 * Loads every account signed in on the device when a view attaches and shows them, or an error,
 * through it; a tap makes that account's user the current one and then tells the view. Both
 * requests go into one disposable container that detachView clears before it drops the view, and
 * each callback reads the view field again, so results that come after detaching reach no one.
 */
package account;

import com.talnero.helpdesk.domain.login.interactor.LoginInteractor;

import java.util.List;

import javax.inject.Inject;

import disposable.CompositeDisposable;

import mvp.Schedulers;

import talnero.libraries.user.data.datasource.model.DomainAndUserPOJO;

import accountswitch.UserManager;

/** Lists the accounts signed in on the device and makes the chosen one current. */
public class AccountSelectorPresenter {

    /** A list of accounts as the presenter drives it. */
    public interface View {
        void showAccounts(List<DomainAndUserPOJO> accounts);

        void onAccountSelected();

        /** The accounts could not be read. */
        void showLoadError();
    }

    private final LoginInteractor loginInteractor;
    private final UserManager userManager;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private View view;

    @Inject
    public AccountSelectorPresenter(LoginInteractor loginInteractor, UserManager userManager) {
        this.loginInteractor = loginInteractor;
        this.userManager = userManager;
    }

    public void attachView(View view) {
        this.view = view;
        disposables.add(loginInteractor.getAllUserAccounts().d(Schedulers.applySingleSchedulers()).v(accounts -> {
            if (this.view != null) {
                this.view.showAccounts(accounts);
            }
        }, error -> {
            if (this.view != null) {
                this.view.showLoadError();
            }
        }));
    }

    public void detachView() {
        disposables.clear();
        view = null;
    }

    public void onAccountClicked(DomainAndUserPOJO account) {
        // The account's user key goes to UserManager.x, which makes that stored user the current
        // one; the view is told only on success, and an error is dropped.
        disposables.add(userManager.x(account.getUser().getPk()).f(Schedulers.applyCompletableSchedulers()).t(() -> {
            if (view != null) {
                view.onAccountSelected();
            }
        }, error -> { }));
    }
}
