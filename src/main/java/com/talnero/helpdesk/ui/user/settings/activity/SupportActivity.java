/*
 * Collects a support message and submits it through the injected settings interactor. onCreate
 * injects the interactor before wiring the send button, so the click handler can rely on it. send
 * checks the text, disables the button and runs the request on the IO scheduler. It then switches
 * back to the main thread to show a toast and close on success, or to re-enable the button and
 * show an error on failure. The pending request is held in a CompositeDisposable that onDestroy
 * clears.
 */
package com.talnero.helpdesk.ui.user.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.domain.settings.interactor.SettingsInteractor;

import javax.inject.Inject;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Support: the user writes feedback, which goes to the app's support desk as a request. */
public class SupportActivity extends AppCompatActivity {
    /**
     * Holds the request in flight so onDestroy can drop it, and its callbacks then never touch a
     * destroyed activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    SettingsInteractor settingsInteractor;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, SupportActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        setTitle(R.string.settings_support);
        // Must run before the click listener can fire, since send uses settingsInteractor.
        TalneRoApp.get(this).getUserComponent().settingsDetailComponentFactory().create().injectSupport(this);
        findViewById(R.id.btn_support_send).setOnClickListener(v -> send());
    }

    private void send() {
        // Trimmed, so a message of only spaces counts as empty and shows the required-message
        // error instead of being sent.
        String message = ((EditText) findViewById(R.id.et_support_message)).getText().toString().trim();
        TextView error = findViewById(R.id.tv_support_error);
        if (message.isEmpty()) {
            error.setText(R.string.support_message_required);
            return;
        }
        // Stays disabled until the request ends so repeated taps cannot send the same message
        // twice; only the failure handler enables it again.
        findViewById(R.id.btn_support_send).setEnabled(false);
        // The request runs on the IO scheduler, and results come back through the main executor
        // because both handlers touch views and show a toast.
        disposables.add(Completable.wrap((CompletableSource) settingsInteractor.createSupportRequest(message))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(ContextCompat.getMainExecutor(this)))
                .subscribe(() -> {
                    Toast.makeText(this, R.string.support_sent, Toast.LENGTH_SHORT).show();
                    finish();
                }, failure -> {
                    findViewById(R.id.btn_support_send).setEnabled(true);
                    error.setText(R.string.common_error_something_went_wrong);
                }));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
