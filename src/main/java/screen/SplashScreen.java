package screen;

import Bl.w_2;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import base.BaseActivity;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.domain.login.interactor.LoginInteractor;
import com.talnero.helpdesk.ui.login.activity.LoginAccountSelectionActivity;
import com.talnero.helpdesk.ui.login.activity.LoginDomainActivity;

import common.Navigator;

import javax.inject.Inject;

import disposable.CompositeDisposable;

import mvp.Schedulers;

import talnero.libraries.user.data.datasource.model.DomainAndUserPOJO;

/**
 * The launcher. It brings stored data up to this version of the app, then opens sign-in when no
 * user is stored and Home when one is signed in.
 */
public class SplashScreen extends BaseActivity {

    private static final int NO_USER = 0;
    private static final int SIGNED_IN = 1;
    private static final int ACCOUNTS_ONLY = 2;

    @Inject
    LoginInteractor loginInteractor;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onMAMCreate(@Nullable Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.layout_router_activity_progress);
        TalneRoApp.get(this).getUserComponent().screenInjectorFactory().create().injectScreen(this);
        disposables.add(w_2.m(this::prepare)
                .d(Schedulers.applySingleSchedulers())
                .v(this::open, error -> open(NO_USER)));
    }

    /**
     * Runs on a worker thread; returns NO_USER, SIGNED_IN, or ACCOUNTS_ONLY when accounts are
     * stored but none is the current one (it signed out).
     */
    private int prepare() throws Exception {
        int versionCode = (int) getPackageManager().getPackageInfo(getPackageName(), 0).getLongVersionCode();
        loginInteractor.setAppVersionCode(versionCode);
        if (loginInteractor.getUsersCount() == 0) {
            return NO_USER;
        }
        for (DomainAndUserPOJO account : loginInteractor.getAllUserAccounts().single().blockingGet()) {
            if (account.getUser().current) {
                loginInteractor.setAppDefaultsBasedOnUser();
                return SIGNED_IN;
            }
        }
        return ACCOUNTS_ONLY;
    }

    private void open(int users) {
        Intent next = users == SIGNED_IN ? Navigator.homeIntent(this)
                : users == ACCOUNTS_ONLY ? LoginAccountSelectionActivity.createIntent(this) : LoginDomainActivity.createIntent(this);
        startActivity(next);
        finish();
    }

    @Override
    public void onMAMDestroy() {
        disposables.clear();
        super.onMAMDestroy();
    }
}
