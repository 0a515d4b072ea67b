/*
 * Hosts one ticket's overview fragment and turns what the fragment reports into the title and the
 * options menu. On creation the activity reads the display id and optional notification action,
 * keeps or makes a session id, and adds the fragment under a tag only once; every later lookup
 * goes through that tag. The fragment pushes the ticket's actions through showOptions or
 * onTaskPrepared, and each of these calls, like each state change, rebuilds the menu. Menu taps go
 * back to the fragment, and the related-tickets and task screens are started from the fragment so
 * that their results reach it.
 */
package com.talnero.helpdesk.ui.user.ticket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import base.BaseActivity;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.ui.user.task.activity.ModuleTaskListActivity;
import com.talnero.helpdesk.ui.user.ticket.fragment.TicketDetailOverviewFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import screenmodels.Module;
import model.CategoryItem;
import model.TicketDetailState;
import model.TicketSummary2;

import quickaction.QuickAction2;

/**
 * The ticket detail screen. It is opened by the ticket's display id, with an optional
 * notification action, and hosts the ticket's overview in R.id.ticket_detail_container under a
 * session id of its own, which scopes the ticket detail objects of this screen. The ticket's
 * actions show in its menu; the title is the ticket's number and subject once it is loaded.
 */
public class TicketDetailActivity extends BaseActivity implements TicketDetailOverviewFragment.OverviewListener {
    /**
     * The overview is found by this tag in every lookup; if it changed, overview() would return
     * null and the menu actions would stop working.
     */
    private static final String FRAGMENT_TAG_OVERVIEW = "FRAGMENT_TAG_OVERVIEW";
    static final String EXTRA_KEY_TICKET_DISPLAY_ID = "EXTRA_KEY_TICKET_DISPLAY_ID";
    static final String EXTRA_KEY_TICKET_SESSION_ID = "EXTRA_KEY_TICKET_SESSION_ID";
    static final String EXTRA_KEY_NOTIFICATION_ACTION = "notificationAction";

    private String ticketDisplayId;
    private String ticketSessionId;
    private String notificationAction;
    /**
     * Actions currently offered for the ticket; an action's index here is also its menu item id
     * and its order.
     */
    private final List<QuickAction2.SlaStatusItem> actions = new ArrayList<>();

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

    /**
     * Fixed ids for the two extra entries; they stay apart from action ids, which run from 0 to
     * the action count minus one, while there are fewer than 1000 actions.
     */
    private static final int MENU_ID_RELATED_TICKETS = 1000;
    private static final int MENU_ID_TASKS = 1001;

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_detail);
        Intent intent = getIntent();
        ticketDisplayId = intent.getStringExtra(EXTRA_KEY_TICKET_DISPLAY_ID);
        notificationAction = intent.getStringExtra(EXTRA_KEY_NOTIFICATION_ACTION);
        // A fresh open gets a new random UUID; a rebuilt page takes the id saved in
        // onSaveInstanceState, so it stays in the same session as before.
        ticketSessionId = savedInstanceState != null ? savedInstanceState.getString(EXTRA_KEY_TICKET_SESSION_ID) : UUID.randomUUID().toString();
        setTitle("#" + ticketDisplayId);
        // After a rebuild the fragment manager restores the overview itself, so adding it again
        // would stack a second copy.
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_OVERVIEW) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ticket_detail_container, TicketDetailOverviewFragment.newInstance(ticketDisplayId, ticketSessionId, false,
                            notificationAction, false), FRAGMENT_TAG_OVERVIEW)
                    .commit();
        }
    }

    @Override
    public void onMAMDestroy() {
        // A page that is done ends its ticket session; one rebuilt by the system keeps it.
        if (isFinishing()) {
            TalneRoApp.getAppComponent(this).releaseTicketDetailComponent(ticketSessionId);
        }
        super.onMAMDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Must be saved here for the restore path in onMAMCreate; without it a rebuilt page would
        // read null.
        outState.putString(EXTRA_KEY_TICKET_SESSION_ID, ticketSessionId);
    }

    /**
     * Null until the add transaction commits, so every caller checks the result.
     */
    private TicketDetailOverviewFragment overview() {
        return (TicketDetailOverviewFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_OVERVIEW);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Example: with actions [REPLY, ADD_NOTE] the menu gets ids 0 and 1 at orders 0 and 1,
        // related tickets at order 2, and tasks at order 3.
        for (int i = 0; i < actions.size(); i++) {
            menu.add(Menu.NONE, i, i, actionTitle(actions.get(i)));
        }
        menu.add(Menu.NONE, MENU_ID_RELATED_TICKETS, actions.size(), R.string.related_tickets_menu);
        // The tasks entry appears only once the overview holds an agent detail state.
        if (overview() != null && overview().getAgentDetailState() != null) {
            menu.add(Menu.NONE, MENU_ID_TASKS, actions.size() + 1, R.string.task);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids inside the action range map straight back to the action at that index.
        if (item.getItemId() >= 0 && item.getItemId() < actions.size() && overview() != null) {
            overview().runActionSafely(actions.get(item.getItemId()));
            return true;
        }
        if (item.getItemId() == MENU_ID_RELATED_TICKETS && overview() != null) {
            // The overview reloads the ticket when the related tickets screen returns (request 1008).
            overview().startActivityForResult(RelatedTicketsActivity.getStartIntent(this, ticketDisplayId), 1008);
            return true;
        }
        // The state is checked again because it may have gone since the menu was built.
        if (item.getItemId() == MENU_ID_TASKS && overview() != null && overview().getAgentDetailState() != null) {
            // The overview reloads the ticket when the task list returns with a change (request 1009).
            TicketDetailState state = overview().getAgentDetailState();
            overview().startActivityForResult(ModuleTaskListActivity.createIntent(this, Module.TICKETS, ticketDisplayId,
                    state.getWorkspace() == null ? null : state.getWorkspace().getId(), state.isClosed(), !state.isReadOnly()), 1009);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** REPLY reads "Reply", ADD_NOTE "Add note". */
    private String actionTitle(QuickAction2.SlaStatusItem action) {
        switch (action) {
            case REPLY:
                return getString(R.string.ticket_response_title_reply);
            case FORWARD:
                return getString(R.string.ticket_response_title_forward);
            case ADD_NOTE:
                return getString(R.string.ticket_response_title_add_note);
            default:
                // Any other action reads as its constant name in sentence case, e.g. SOME_ACTION
                // gives "Some action"; Locale.ROOT keeps the lower-casing the same under every
                // device locale.
                String words = action.name().replace('_', ' ').toLowerCase(Locale.ROOT);
                return Character.toUpperCase(words.charAt(0)) + words.substring(1);
        }
    }

    @Override
    public void showOptions(List items) {
        // Replaces the whole list; each item must be a QuickAction2.SlaStatusItem or the cast
        // throws ClassCastException.
        actions.clear();
        for (Object item : items) {
            actions.add((QuickAction2.SlaStatusItem) item);
        }
        // Makes the system call onCreateOptionsMenu again, so the menu matches the new list.
        invalidateOptionsMenu();
    }

    @Override
    public void onTicketBound(TicketSummary2 ticketData, String notificationAction) {
        // Example: display id 42 with subject Printer down gives the title "#42 Printer down".
        setTitle("#" + ticketData.getDisplayId() + " " + ticketData.getSubject());
    }

    @Override
    public void showAddNote() {
        if (overview() != null) {
            overview().runActionSafely(QuickAction2.SlaStatusItem.ADD_NOTE);
        }
    }

    @Override
    public void showReplyForm() {
        if (overview() != null) {
            overview().runActionSafely(QuickAction2.SlaStatusItem.REPLY);
        }
    }

    @Override
    public void showNoteError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void closeDetail() {
        // RESULT_OK tells the caller that the screen closed from within the ticket; a back press
        // would leave RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onTicketStateChanged() {
        // Rebuilds the menu so the tasks entry follows the overview's current state.
        invalidateOptionsMenu();
    }

    @Override
    public void onTicketUpdated(String ticketId, boolean readOnly) {
        // Later related-ticket and task launches use this id, and the title drops the subject
        // until the next bind.
        ticketDisplayId = ticketId;
        setTitle("#" + ticketId);
    }

    @Override
    public void showConversation() {
    }

    @Override
    public void onDetailLoaded(TicketSummary2 summary) {
    }

    @Override
    public void onTaskPrepared(String ticketDisplayId, List tasks, boolean isBulk, boolean startMinimized) {
        // The requester's page hands the actions its portal allows on the ticket.
        showOptions(tasks);
    }

    @Override
    public void showDueDate(String dueDate) {
    }

    @Override
    public void showCategory(CategoryItem categoryItem) {
    }

    @Override
    public void hideDetailLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showAttachments(List attachments) {
    }

    @Override
    public void onTicketReloaded() {
        invalidateOptionsMenu();
    }

    @Override
    public void hideFields() {
    }
}
