/*
 * Signs in with a redirect code. It asks LoginInteractor for a token with the email, an empty
 * second argument and the authorization-code grant, then checks the reply. It then saves the user
 * and loads their details before telling the View to open Home.
 */
package login;

import com.talnero.helpdesk.domain.login.interactor.LoginInteractor;
import com.talnero.helpdesk.domain.login.model.LoginDetail;

import javax.inject.Inject;

import disposable.CompositeDisposable;

import mvp.Schedulers;

/**
 * Finishes an organisation sign-in: exchanges the one-time code of the redirect for the helpdesk
 * sign-in of the domain looked up before, stores the user and loads their details.
 */
public class FreshIdRedirectionPresenter {
    /**
     * Passed as the last argument of the token request.
     */
    static final String CODE_GRANT = "authorization_code";

    /** The screen as the presenter drives it. */
    public interface View {
        void openHome();

        void showSignInFailed();
    }

    private final LoginInteractor loginInteractor;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private View view;

    @Inject
    public FreshIdRedirectionPresenter(LoginInteractor loginInteractor) {
        this.loginInteractor = loginInteractor;
    }

    public void attachView(View view) {
        this.view = view;
    }

    public void detachView() {
        disposables.clear();
        view = null;
    }

    @SuppressWarnings("unchecked")
    public void signIn(String email, String code) {
        disposables.add(loginInteractor.getMobileAuthTokenFreshIdV2(email, "", code, CODE_GRANT)
                .l(detail -> {
                    LoginDetail loginDetail = (LoginDetail) detail;
                    // Any reply whose login field is not "success" is turned into an
                    // IllegalStateException carrying the error code, so it ends in
                    // showSignInFailed like a network error.
                    if (!"success".equals(loginDetail.getLogin())) {
                        throw new IllegalStateException(loginDetail.getErrorCode());
                    }
                    return loginInteractor.saveFreshIdOrgV2UserAndLoadDetails(loginDetail);
                })
                .f(Schedulers.applyCompletableSchedulers())
                .t(() -> {
                    // Checked because detachView may have cleared the view before the chain
                    // finishes.
                    if (view != null) {
                        view.openHome();
                    }
                }, error -> {
                    if (view != null) {
                        view.showSignInFailed();
                    }
                }));
    }
}
