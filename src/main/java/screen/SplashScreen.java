package screen;

import Bl.w_2;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import base.BaseActivity;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.domain.login.interactor.LoginInteractor;
import com.talnero.helpdesk.domain.migration.interactor.MigrationInteractor;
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

    @Inject
    MigrationInteractor migrationInteractor;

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
        if (migrate()) {
            loginInteractor.setAppVersionCode(versionCode);
        }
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

    /**
     * Runs the migrations pending for the stored version. False when they failed and may be tried
     * again at the next start (the stored version then stays as it was).
     */
    private boolean migrate() {
        if (!migrationInteractor.isMigrationPending()) {
            return true;
        }
        try {
            migrationInteractor.migrate().completable().blockingAwait();
            migrationInteractor.resetRetryAttemptedCount();
            return true;
        } catch (RuntimeException e) {
            if (migrationInteractor.canRetry()) {
                migrationInteractor.increaseRetryAttemptedCount();
                return false;
            }
            return true;
        }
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
