package com.talnero.helpdesk.ui.user.ticket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import baseui.BaseActivity;

import com.talnero.helpdesk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The ticket's watchers. */
public class TicketWatcherActivity extends BaseActivity {
    static final String EXTRA_KEY_TICKET_ID = "EXTRA_KEY_TICKET_ID";
    static final String EXTRA_KEY_WATCHERS = "EXTRA_KEY_WATCHERS";

    public static Intent createIntent(Context context, String ticketId, List watchers) {
        return new Intent(context, TicketWatcherActivity.class)
                .putExtra(EXTRA_KEY_TICKET_ID, ticketId)
                .putExtra(EXTRA_KEY_WATCHERS, (Serializable) new ArrayList(watchers == null ? new ArrayList() : watchers));
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setId(R.id.ticket_watcher_list);
        setContentView(list);
        setTitle(getString(R.string.ticket_watchers_title) + " #" + getIntent().getStringExtra(EXTRA_KEY_TICKET_ID));
        List watchers = (List) getIntent().getSerializableExtra(EXTRA_KEY_WATCHERS);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, watchers == null ? new ArrayList<>() : watchers));
    }
}
