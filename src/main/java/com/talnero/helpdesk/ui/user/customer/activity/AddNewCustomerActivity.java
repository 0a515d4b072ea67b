/*
 * Creates a requester from a name and an email. save checks both fields, disables the button and
 * calls the requester API. On success, it returns an ApprovalTypeOption of the new requester with
 * RESULT_OK. On failure, the button is enabled again and a toast shows the error. Pending requests
 * are held in a composite disposable that is cleared when the screen is destroyed.
 */
package com.talnero.helpdesk.ui.user.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.data.requester.RequesterApi;

import java.util.List;

import javax.inject.Inject;

import approval.ApprovalTypeOption;
import base.AppSchedulers;
import base.BaseActivity;
import customermodel.CustomerItem;
import disposable.CompositeDisposable;

/**
 * Adds a requester by name and email. The created requester comes back to the caller under
 * EXTRA_CUSTOMER, as the option a requester field takes.
 */
public class AddNewCustomerActivity extends BaseActivity {
    public static final String EXTRA_CUSTOMER = "EXTRA_CUSTOMER";

    @Inject
    RequesterApi requesterApi;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private EditText etName;
    private EditText etEmail;
    private Button bSave;

    public static Intent createIntent(Context context) {
        return new Intent(context, AddNewCustomerActivity.class);
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_customer);
        // Injected before the button gets its listener, so requesterApi is set by the time save
        // can run.
        TalneRoApp.get(this).getUserComponent().inject(this);
        etName = findViewById(R.id.et_add_customer_name);
        etEmail = findViewById(R.id.et_add_customer_email);
        bSave = findViewById(R.id.b_add_customer_save);
        bSave.setOnClickListener(v -> save());
    }

    private void save() {
        // Trimmed, so a name made only of spaces counts as empty.
        String name = etName.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        if (name.isEmpty()) {
            etName.setError(getString(R.string.add_customer_name_required));
            return;
        }
        // The email is checked only after the name passes, so one error shows at a time; an empty
        // email fails the pattern.
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etEmail.setError(getString(R.string.add_customer_email_invalid));
            return;
        }
        // Disabled so a second tap cannot send another create while one is pending.
        bSave.setEnabled(false);
        disposables.add(requesterApi.createRequester(name, email).single()
                .compose(AppSchedulers.<CustomerItem>singleSchedulers())
                .subscribe(this::finishWithCustomer, error -> {
                    bSave.setEnabled(true);
                    // Errors without a message fall back to a generic failure text.
                    Toast.makeText(this, error.getMessage() == null ? getString(R.string.add_customer_failed) : error.getMessage(),
                            Toast.LENGTH_LONG).show();
                }));
    }

    private void finishWithCustomer(CustomerItem customer) {
        Intent data = new Intent();
        // The option is built from the created requester's name, email and id.
        data.putExtra(EXTRA_CUSTOMER, new ApprovalTypeOption(customer.getName(), customer.getEmail(), customer.getId(), null));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onMAMDestroy() {
        // Clears the requests still held before the base tears the screen down.
        disposables.clear();
        super.onMAMDestroy();
    }
}
