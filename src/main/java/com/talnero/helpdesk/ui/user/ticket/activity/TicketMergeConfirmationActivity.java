/*
 * Confirms merging several tickets into one primary ticket. The intent carries the primary and the
 * others as parcelables, and onMAMCreate injects the merge use case, lists the tickets and wires
 * the buttons. Merge sends the numeric ids and an optional note through the use case on RxJava.
 * Success returns RESULT_OK with a merged flag, while a failure shows a message and lets the user
 * try again. Disposables are cleared on destroy.
 */
package com.talnero.helpdesk.ui.user.ticket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import base.AppSchedulers;
import base.BaseActivity;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.v2.domain.base.extension.UseCaseExtensionKt;

import disposable.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mergeticket.MergeTicket;

import talnero.features.ticket.data.model.actions.CompleteMergeTicketsParam;
import talnero.features.ticket.domain.model.MergeTicketsError;
import talnero.features.ticket.domain.usecase.actions.CompleteMergeTicketsUseCase;

/**
 * Shows the primary ticket and the tickets to be merged into it, with an optional note; "Merge"
 * merges them and reports the merge to the merge screen.
 */
public class TicketMergeConfirmationActivity extends BaseActivity {
    private static final String EXTRA_PRIMARY = "EXTRA_KEY_PRIMARY_TICKET";
    private static final String EXTRA_SECONDARIES = "EXTRA_KEY_SECONDARY_TICKETS";

    @Inject
    CompleteMergeTicketsUseCase completeMergeTicketsUseCase;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private MergeTicket primary;
    private List<MergeTicket> secondaries;
    private Button bConfirm;

    /**
     * Every element of tickets must be a MergeTicket; they are copied into an ArrayList because
     * the parcelable-list extra needs one.
     */
    public static Intent newIntent(Context context, MergeTicket primary, List tickets) {
        Intent intent = new Intent(context, TicketMergeConfirmationActivity.class);
        intent.putExtra(EXTRA_PRIMARY, primary);
        ArrayList<MergeTicket> secondaries = new ArrayList<>();
        for (Object ticket : tickets) {
            secondaries.add((MergeTicket) ticket);
        }
        intent.putParcelableArrayListExtra(EXTRA_SECONDARIES, secondaries);
        return intent;
    }

    @Override
    public void onMAMCreate(@Nullable Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_merge_confirmation);
        // Injection must come first, so completeMergeTicketsUseCase is set before any merge tap.
        TalneRoApp.from(this).getUserComponent().ticketMergeConfirmationComponentFactory().create().inject(this);
        primary = getIntent().getParcelableExtra(EXTRA_PRIMARY);
        secondaries = getIntent().getParcelableArrayListExtra(EXTRA_SECONDARIES);
        ((TextView) findViewById(R.id.tv_merge_primary)).setText(getString(R.string.merge_into, "#" + primary.getDisplayId() + " " + primary.getSubject()));
        // Puts the other tickets one per line: tickets 12 "A" and 13 "B" give "#12 A", then "#13
        // B" on the next line.
        StringBuilder merged = new StringBuilder();
        for (MergeTicket ticket : secondaries) {
            merged.append(merged.length() == 0 ? "" : "\n").append('#').append(ticket.getDisplayId()).append(' ').append(ticket.getSubject());
        }
        ((TextView) findViewById(R.id.tv_merge_secondaries)).setText(merged);
        bConfirm = findViewById(R.id.b_confirm_merge);
        bConfirm.setOnClickListener(v -> merge());
        findViewById(R.id.b_cancel).setOnClickListener(v -> finish());
    }

    private void merge() {
        List<Long> secondaryIds = new ArrayList<>();
        for (MergeTicket ticket : secondaries) {
            // Ids must be decimal strings; otherwise Long.parseLong throws NumberFormatException
            // before any request is made.
            secondaryIds.add(Long.parseLong(ticket.getId()));
        }
        // A note that is empty after trimming is sent as null, so whitespace alone counts as no
        // note.
        String note = ((EditText) findViewById(R.id.et_merge_note)).getText().toString().trim();
        // Disabled so a second tap cannot start another merge while this one runs; only the error
        // path turns it back on, since success finishes the screen.
        bConfirm.setEnabled(false);
        disposables.add(UseCaseExtensionKt.invokeRXCompletable(completeMergeTicketsUseCase,
                        new CompleteMergeTicketsParam(Long.parseLong(primary.getId()), secondaryIds, TextUtils.isEmpty(note) ? null : note))
                .completable()
                .compose(AppSchedulers.completableSchedulers())
                .subscribe(() -> {
                    Intent result = new Intent();
                    result.putExtra("EXTRA_KEY_IS_TICKETS_MERGED_SUCCESSFULLY", true);
                    setResult(RESULT_OK, result);
                    finish();
                }, error -> {
                    bConfirm.setEnabled(true);
                    // A MergeTicketsError with a non-empty message is shown as is; any other
                    // failure gets the generic text.
                    showErrorMessage(null, error instanceof MergeTicketsError && !TextUtils.isEmpty(error.getMessage())
                            ? error.getMessage() : getString(R.string.generic_error_message), true);
                }));
    }

    @Override
    protected View getRootView() {
        return findViewById(R.id.vg_root);
    }

    @Override
    public void onMAMDestroy() {
        // Clearing disposes the pending merge, so its callbacks do not touch a destroyed activity.
        disposables.clear();
        super.onMAMDestroy();
    }
}
