package login;

import javax.inject.Inject;

/** The account choice at start: Home on the chosen account, or sign-in for another one. */
public class LoginAccountSelectionPresenter {

    /** The screen as the presenter drives it. */
    public interface View {
        void openHome();

        void openSignIn();
    }

    private View view;

    @Inject
    public LoginAccountSelectionPresenter() {
    }

    public void attachView(View view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void onAccountSelected() {
        view.openHome();
    }

    public void onAddAccountClicked() {
        view.openSignIn();
    }
}
