package com.talnero.helpdesk.ui.user.ticket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import base.BaseActivity;

import com.talnero.helpdesk.R;

import java.util.UUID;

/**
 * The ticket detail screen. It is opened by the ticket's display id, with an optional
 * notification action, and hosts the ticket's overview in R.id.ticket_detail_container under a
 * session id of its own, which scopes the ticket detail objects of this screen.
 */
public class TicketDetailActivity extends BaseActivity {
    static final String EXTRA_KEY_TICKET_DISPLAY_ID = "EXTRA_KEY_TICKET_DISPLAY_ID";
    static final String EXTRA_KEY_TICKET_SESSION_ID = "EXTRA_KEY_TICKET_SESSION_ID";
    static final String EXTRA_KEY_NOTIFICATION_ACTION = "notificationAction";

    private String ticketDisplayId;
    private String ticketSessionId;
    private String notificationAction;

    /** Opens the ticket; a non-null notification action is run on it once it is loaded. */
    public static Intent createIntent(Context context, String ticketDisplayId, String notificationAction) {
        return new Intent(context, TicketDetailActivity.class)
                .putExtra(EXTRA_KEY_TICKET_DISPLAY_ID, ticketDisplayId)
                .putExtra(EXTRA_KEY_NOTIFICATION_ACTION, notificationAction);
    }

    public static Intent createIntent(Context context, String ticketDisplayId) {
        return createIntent(context, ticketDisplayId, null);
    }

    public static Intent createDetailIntent(Context context, String ticketDisplayId) {
        return createIntent(context, ticketDisplayId, null);
    }

    public static Intent getStartIntent(Context context, String ticketDisplayId) {
        return createIntent(context, ticketDisplayId, null);
    }

    public static Intent getLaunchIntent(Context context, String ticketDisplayId, String notificationAction) {
        return createIntent(context, ticketDisplayId, notificationAction);
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_detail);
        Intent intent = getIntent();
        ticketDisplayId = intent.getStringExtra(EXTRA_KEY_TICKET_DISPLAY_ID);
        notificationAction = intent.getStringExtra(EXTRA_KEY_NOTIFICATION_ACTION);
        ticketSessionId = UUID.randomUUID().toString();
        setTitle("#" + ticketDisplayId);
    }
}
