/*
 * Follows what a bulk close or move from Home's tickets section leaves behind: the failure list
 * screens, the properties form that finishes a close, and how results flow back to Home. Before
 * each test the server is reset, the agent signed in, the to-do coach mark dismissed, and the
 * tickets section opened with its three rows. Tests pick rows by long-click and press the bulk
 * action. started waits for the screen Home requests a result of, the test builds it from that
 * intent, and receiveResult hands its result back. Server state is checked through
 * TicketActionsTest.get.
 */
package com.talnero.helpdesk.ui.user.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.common.form.fields.FormFieldView;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketBulkCloseFailedTicketListActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketBulkCloseFailedTicketPropertiesActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketBulkMoveFailedTicketListActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketDetailActivity;
import com.talnero.helpdesk.ui.user.todo.activity.TodoCoachMarkActivity;

import helpdeskserver.HelpdeskServer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import talnero.libraries.common.ui.view.moveworkspace.view.activity.MoveWorkspaceActivity;

/** The lists of tickets a bulk close or move from Home's tickets section left behind, as the seeded agent. */
@RunWith(RobolectricTestRunner.class)
public class TicketBulkFailuresTest {
    /**
     * The Home activity showing the tickets section, which the bulk actions start their screens
     * from.
     */
    private FragmentActivity home;
    /**
     * The ticket list whose rows the tests pick by position; the order is set by the seeded data.
     */
    private RecyclerView list;

    @Before
    public void openTheTicketsSection() throws Exception {
        HelpdeskServer.reset();
        HomeActivity start = SeededAgent.openHome(SignInTest.signInAgent());
        // The to-do page's coach mark, opened once its day has loaded, closed as its user closes it: Home's
        // fragments get the results of the screens they start in the order they started them, that one first.
        shadowOf(start).receiveResult(started(start, TodoCoachMarkActivity.class).intent, Activity.RESULT_CANCELED, null);
        home = SeededAgent.openSection(start, "Tickets");
        list = home.findViewById(R.id.ticket_list);
        // The tests pick rows at positions 0 to 2, so all three must be loaded and bound first.
        SeededAgent.await(() -> TicketActionsTest.rows(list).size() == 3);
    }

    /** The next screen the app asked a result of, of the given class. */
    static ShadowActivity.IntentForResult started(Activity from, Class<?> screen) throws InterruptedException {
        // Each poll takes the next recorded request, so requests for other screens are consumed
        // and skipped until one for the given class appears.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        SeededAgent.await(() -> (next[0] = shadowOf(from).getNextStartedActivityForResult()) != null
                && next[0].intent.getComponent().getClassName().equals(screen.getName()));
        return next[0];
    }

    /**
     * Every child is cast to FormFieldView. It returns null when no field has the name, so the
     * caller's await keeps polling until the form is built.
     */
    private static View fieldNamed(ViewGroup fields, String name) {
        for (int i = 0; i < fields.getChildCount(); i++) {
            if (name.equals(((FormFieldView) fields.getChildAt(i)).getFormFieldModel().getName())) {
                return fields.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aTicketTheBulkCloseLeftOpenIsClosedOnceItsPropertiesAreFilled() throws Exception {
        // #6 and #1 of the agent's new and open tickets; #6 lacks the category that closing needs
        list.getChildAt(0).performLongClick();
        // Position 2 is #1 and position 0 is #6. Long-clicks add both to the selection.
        list.getChildAt(2).performLongClick();
        home.findViewById(R.id.ticket_list_close).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The close fails for #6, so Home starts the failure list for a result.
        ShadowActivity.IntentForResult failed = started(home, TicketBulkCloseFailedTicketListActivity.class);
        assertEquals("1 ticket could not be closed: fill its properties", ((TextView) home.findViewById(R.id.ticket_list_message)).getText().toString());
        TicketBulkCloseFailedTicketListActivity left = Robolectric.buildActivity(TicketBulkCloseFailedTicketListActivity.class, failed.intent).setup().get();
        RecyclerView open = left.findViewById(R.id.rvTickets);
        // Only the ticket that failed is listed.
        assertEquals(List.of("#6 Projector in room 4 flickers"), TicketActionsTest.rows(open));
        // Opening the row starts the properties screen for a result.
        open.getChildAt(0).performClick();

        ShadowActivity.IntentForResult opened = started(left, TicketBulkCloseFailedTicketPropertiesActivity.class);
        TicketBulkCloseFailedTicketPropertiesActivity properties =
                Robolectric.buildActivity(TicketBulkCloseFailedTicketPropertiesActivity.class, opened.intent).setup().get();
        assertEquals("#6 Projector in room 4 flickers", ((TextView) properties.findViewById(R.id.tvTicketId)).getText().toString());
        ViewGroup fields = properties.findViewById(R.id.vg_form_fields);
        // the category is what closing needs
        View[] category = new View[1];
        SeededAgent.await(() -> (category[0] = fieldNamed(fields, "category")) != null);
        category[0].findViewById(R.id.value).performClick();
        // The option chooser is added to the child fragment manager of the fragment tagged for
        // ticket properties, and runs now so it can be found.
        FragmentManager form = properties.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_TICKET_PROPERTIES").getChildFragmentManager();
        form.executePendingTransactions();
        // The chooser's second child view is taken as its ListView, and the second option is
        // clicked.
        ListView options = (ListView) ((ViewGroup) form.findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER").getView()).getChildAt(1);
        options.performItemClick(options, 1, 1);
        properties.findViewById(R.id.btn_form_submit).performClick();
        SeededAgent.await(properties::isFinishing);

        // Handing RESULT_OK back makes the list finish, returning the closed ticket ids in
        // EXTRA_KEY_CLOSED_TICKETS.
        shadowOf(left).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(properties).getResultIntent());
        assertTrue(left.isFinishing());
        assertEquals(List.of("6"), shadowOf(left).getResultIntent().getStringArrayListExtra("EXTRA_KEY_CLOSED_TICKETS"));
        // The server's status for #6 must now be 5.
        assertEquals(5, TicketActionsTest.get("/api/_/tickets/6").getAsJsonObject("ticket").get("status").getAsInt());
        // back on the list, read anew: both closed tickets left the agent's open ones
        shadowOf(home).receiveResult(failed.intent, shadowOf(left).getResultCode(), shadowOf(left).getResultIntent());
        // Home reads the list again; only #2 remains.
        SeededAgent.await(() -> TicketActionsTest.rows(list).equals(List.of("#2 Request for a new monitor")));
    }

    /** Moves the picked tickets to the first workspace the move screen offers (IT). */
    private void moveToTheFirstWorkspace() throws Exception {
        // Starts the move; Home asks the workspace picker for a result.
        home.findViewById(R.id.ticket_list_move).performClick();
        ShadowActivity.IntentForResult picker = started(home, MoveWorkspaceActivity.class);
        Activity workspaces = Robolectric.buildActivity(MoveWorkspaceActivity.class, picker.intent).setup().get();
        ((RecyclerView) workspaces.findViewById(R.id.move_workspace_list)).getChildAt(0).performClick();
        // Returns the picker's result to Home as RESULT_OK so that the move runs.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(workspaces).getResultIntent());
    }

    @Test
    public void theTicketsTheBulkMoveLeftBehindAreListedUnderTheirReasonAndOpenTheirPage() throws Exception {
        // #6 and #2; #2 has requested items, which keep it in its workspace
        list.getChildAt(0).performLongClick();
        // Position 0 is #6 and position 1 is #2.
        list.getChildAt(1).performLongClick();
        moveToTheFirstWorkspace();

        ShadowActivity.IntentForResult failed = started(home, TicketBulkMoveFailedTicketListActivity.class);
        TicketBulkMoveFailedTicketListActivity left = Robolectric.buildActivity(TicketBulkMoveFailedTicketListActivity.class, failed.intent).setup().get();
        RecyclerView tickets = left.findViewById(R.id.rvTickets);
        // The first row is the reason heading and the ticket rows follow under it.
        assertEquals(List.of("Business rules stop moving this ticket", "#2 Request for a new monitor"), TicketActionsTest.rows(tickets));
        // #6 was not held back, so it now sits in workspace 1.
        assertEquals(1, TicketActionsTest.get("/api/_/tickets/6").getAsJsonObject("ticket").get("workspace_id").getAsLong());

        // Position 1 is the ticket row, not the heading, so the click opens that ticket's page.
        tickets.getChildAt(1).performClick();
        assertEquals(TicketDetailActivity.class.getName(), shadowOf(left).getNextStartedActivity().getComponent().getClassName());
        // Back finishes the failure list.
        left.onBackPressed();
        assertTrue(left.isFinishing());
    }

    @Test
    public void aBulkCloseRightAfterABulkMoveListsTheTicketItLeftOpen() throws Exception {
        // #6 moves to IT; while it moves (the list is read anew once it has), #1 is picked too and both are closed
        list.getChildAt(0).performLongClick();
        moveToTheFirstWorkspace();
        // Right after the move, #1 is still third in the list, so position 2 can be picked.
        assertEquals("#1 Laptop will not boot", TicketActionsTest.rows(list).get(2));
        list.getChildAt(2).performLongClick();
        home.findViewById(R.id.ticket_list_close).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        ShadowActivity.IntentForResult failed = started(home, TicketBulkCloseFailedTicketListActivity.class);
        TicketBulkCloseFailedTicketListActivity left = Robolectric.buildActivity(TicketBulkCloseFailedTicketListActivity.class, failed.intent).setup().get();
        // Only #6 is listed as left open.
        assertEquals(List.of("#6 Projector in room 4 flickers"), TicketActionsTest.rows(left.findViewById(R.id.rvTickets)));
    }
}
