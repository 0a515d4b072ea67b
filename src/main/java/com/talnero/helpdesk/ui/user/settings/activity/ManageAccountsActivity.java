/*
 * onCreate injects the user interactor, loads all accounts on an IO thread, and builds one text
 * row per account on the main thread. The accounts arrive as a map from domain to user, and each
 * entry gives one row. The subscription is cleared in onDestroy, so a result that arrives after
 * the screen closes is dropped.
 */
package com.talnero.helpdesk.ui.user.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import java.util.Map;

import javax.inject.Inject;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import talnero.libraries.user.data.datasource.local.db.entity.DomainEntity;
import talnero.libraries.user.data.datasource.local.db.entity.UserEntity;

/** The accounts signed in on this device: one row each, the user's email and the helpdesk's domain. */
public class ManageAccountsActivity extends AppCompatActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    UserInteractor userInteractor;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ManageAccountsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_accounts);
        setTitle(R.string.settings_manage_accounts);
        // This must run before the load below, because userInteractor stays null until injection
        // fills it.
        TalneRoApp.get(this).getUserComponent().settingsDetailComponentFactory().create().injectManageAccounts(this);
        // If the load fails, the list stays empty and a generic error toast is shown.
        disposables.add(Single.wrap((SingleSource<?>) userInteractor.getAllUserAccounts())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(ContextCompat.getMainExecutor(this)))
                .subscribe(accounts -> showAccounts((Map<?, ?>) accounts),
                        error -> Toast.makeText(this, R.string.generic_error_message, Toast.LENGTH_LONG).show()));
    }

    private void showAccounts(Map<?, ?> accounts) {
        LinearLayout rows = findViewById(R.id.ll_accounts);
        // Old rows are removed first, so showing the accounts again does not stack duplicates.
        rows.removeAllViews();
        for (Map.Entry<?, ?> account : accounts.entrySet()) {
            TextView row = new TextView(this);
            // Keys are domain entities and values are user entities, so each row reads the email
            // and then the display domain, in the home_account_row format.
            row.setText(getString(R.string.home_account_row, ((UserEntity) account.getValue()).email, ((DomainEntity) account.getKey()).displayDomain));
            // setPadding takes pixels, not dp, so the gap looks smaller on denser screens.
            row.setPadding(32, 32, 32, 32);
            rows.addView(row);
        }
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
