/*
 * Hybrid web screen for creating a ticket, adding only dependency injection and a created result
 * to its base class. After the base creation runs, the ticket-create hybrid factory from the user
 * component injects this activity, and then the presenter from getPresenter() is attached to it.
 * finishWithCreatedResult closes with RESULT_OK and the same ticket-created extra that
 * TicketCreateEditActivity sets.
 */
package com.talnero.helpdesk.ui.user.ticket.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.compose.runtime.internal.StabilityInferred;

import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.ui.user.common.activity.BaseHybridWebActivity;

@StabilityInferred(parameters = 1)
public final class TicketCreateHybridWebActivity extends BaseHybridWebActivity {


    @Override
    public void onMAMCreate(@Nullable Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        TalneRoApp.from(this).getUserComponent().ticketCreateHybridComponentFactory().create().inject(this);
        getPresenter().attachView(this);
    }

    @Override
    public void finishWithCreatedResult() {
        Intent i = new Intent();
        i.putExtra("EXTRA_KEY_IS_TICKET_CREATED_SUCCESSFULLY", true);
        setResult(RESULT_OK, i);
        this.finish();
    }
}
