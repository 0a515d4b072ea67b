package screen;

import Bl.w_2;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import base.BaseActivity;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.domain.login.interactor.LoginInteractor;
import com.talnero.helpdesk.ui.login.activity.LoginDomainActivity;

import common.Navigator;

import javax.inject.Inject;

import disposable.CompositeDisposable;

import mvp.Schedulers;

/**
 * The launcher. It brings stored data up to this version of the app, then opens sign-in when no
 * user is stored and Home when one is signed in.
 */
public class SplashScreen extends BaseActivity {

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
                .v(this::open, error -> open(0)));
    }

    /** Runs on a worker thread; returns how many users are stored. */
    private int prepare() throws Exception {
        int versionCode = (int) getPackageManager().getPackageInfo(getPackageName(), 0).getLongVersionCode();
        loginInteractor.setAppVersionCode(versionCode);
        int users = loginInteractor.getUsersCount();
        if (users > 0) {
            loginInteractor.setAppDefaultsBasedOnUser();
        }
        return users;
    }

    private void open(int users) {
        Intent next = users > 0 ? Navigator.homeIntent(this) : LoginDomainActivity.createIntent(this);
        startActivity(next);
        finish();
    }

    @Override
    public void onMAMDestroy() {
        disposables.clear();
        super.onMAMDestroy();
    }
}
