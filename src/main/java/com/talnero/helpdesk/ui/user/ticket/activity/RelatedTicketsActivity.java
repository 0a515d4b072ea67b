package com.talnero.helpdesk.ui.user.ticket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import base.BaseActivity;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.ticket.fragment.RelatedTicketsFragment;

import talnero.libraries.common.business.data.model.RelationMenuType;

/**
 * A ticket's related tickets, opened from its detail page; tells the page
 * (EXTRA_KEY_IS_RELATED_TICKETS_UPDATED) to load the ticket again, as links may have changed.
 */
public class RelatedTicketsActivity extends BaseActivity implements RelatedTicketsFragment.RelatedTicketsFragmentListener {
    private static final String EXTRA_KEY_TICKET_DISPLAY_ID = "EXTRA_KEY_TICKET_DISPLAY_ID";

    public static Intent getStartIntent(Context context, String ticketDisplayId) {
        return new Intent(context, RelatedTicketsActivity.class).putExtra(EXTRA_KEY_TICKET_DISPLAY_ID, ticketDisplayId);
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_related_tickets);
        String ticketDisplayId = getIntent().getStringExtra(EXTRA_KEY_TICKET_DISPLAY_ID);
        setTitle(getString(R.string.related_tickets_title, ticketDisplayId));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.related_tickets_container, RelatedTicketsFragment.newInstance(ticketDisplayId, null, null, false,
                            RelationMenuType.CHILD_TICKETS))
                    .commit();
        }
        setResult(RESULT_OK, new Intent().putExtra("EXTRA_KEY_IS_RELATED_TICKETS_UPDATED", true));
    }

    /** The list's relation changed; this screen has nothing of its own to update. */
    @Override
    public void onTabSelectionChanged(boolean selected, boolean enabled) {
    }
}
