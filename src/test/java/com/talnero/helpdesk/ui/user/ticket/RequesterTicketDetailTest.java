/*
 * Covers what a signed-in requester can do on their own ticket. openTheirTicket resets the server,
 * signs the requester in and hosts TicketListFragment in a bare FragmentActivity. It taps ticket
 * #1 and builds the detail screen from the intent that tap started. One test closes the ticket
 * from the menu and checks that the server stores status 5. The other checks the conversation rows
 * and then replies: first with an empty body, which shows an error, then with text that appears as
 * a fourth row.
 */
package com.talnero.helpdesk.ui.user.ticket;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketDetailActivity;
import com.talnero.helpdesk.ui.user.ticket.fragment.TicketListFragment;
import com.talnero.helpdesk.v2.ui.ticket.response.view.activity.TicketResponse2Activity;

import helpdeskserver.HelpdeskServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The requester's ticket page, opened from their ticket list, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RequesterTicketDetailTest {

    /**
     * Lays the list out at 480 by 4000 so its rows are bound, then keeps only the children that
     * are themselves TextViews.
     */
    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof TextView) {
                rows.add(((TextView) list.getChildAt(i)).getText().toString());
            }
        }
        return rows;
    }

    /**
     * Builds a fresh menu on each call, so a later poll finds an item added once the ticket has
     * loaded; the result is null when no title matches.
     */
    private static MenuItem menuItem(Activity page, String title) {
        Menu menu = new RoboMenu(page);
        page.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    /** Signs the seeded requester in and opens their ticket #1 from their ticket list. */
    private static TicketDetailActivity openTheirTicket() throws Exception {
        HelpdeskServer.reset();
        SignInTest.submitCredentials(SignInTest.submitDomain(HelpdeskServer.domain()), "requester@example.com", "requester-secret");
        SignInTest.awaitStartedFromApp();
        // A bare FragmentActivity hosts the list fragment, so the ticket list is reached without
        // the app's home screen.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, TicketListFragment.newInstance(null)).commitNow();
        RecyclerView list = home.findViewById(R.id.ticket_list);
        await(() -> rows(list).stream().anyMatch(row -> row.startsWith("#1 Laptop will not boot")));
        List<String> listed = rows(list);
        for (int i = 0; i < listed.size(); i++) {
            if (listed.get(i).startsWith("#1 Laptop will not boot")) {
                list.getChildAt(i).performClick();
            }
        }
        // The detail screen is built from the intent the row tap started, because a started
        // activity is not launched on its own.
        return Robolectric.buildActivity(TicketDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aRequesterClosesTheirTicket() throws Exception {
        TicketDetailActivity page = openTheirTicket();
        await(() -> menuItem(page, "Close") != null);
        // The dialog shown before is kept, so the wait can tell the close confirmation apart from
        // any earlier dialog.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        page.onOptionsItemSelected(menuItem(page, "Close"));
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Idling lets the confirmation finish showing before its positive button is fetched and
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "Ticket closed".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the ticket back over HTTP to confirm that the close reached the server as status
        // 5.
        assertEquals(5, TicketActionsTest.get("/api/_/tickets/1").getAsJsonObject("ticket").get("status").getAsInt());
    }

    @Test
    public void aRequesterOpensTheirTicketAndRepliesToIt() throws Exception {
        TicketDetailActivity page = openTheirTicket();
        RecyclerView conversation = page.findViewById(R.id.ticket_detail_list);
        // Three rows are expected: the properties row first, and a third row that must start with
        // the requester's name.
        await(() -> rows(conversation).size() == 3);
        assertEquals("Properties\nStatus: Open\nPriority: High\nType: Incident", rows(conversation).get(0));
        assertTrue(rows(conversation).get(2), rows(conversation).get(2).startsWith("Robin Requester"));

        await(() -> menuItem(page, "Reply") != null);
        page.onOptionsItemSelected(menuItem(page, "Reply"));
        // Reply starts the response editor for a result, so the editor is built by hand from that
        // intent.
        TicketResponse2Activity editor = Robolectric.buildActivity(TicketResponse2Activity.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        editor.findViewById(R.id.ticket_response_send).performClick();
        TextView error = editor.findViewById(R.id.ticket_response_error);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Enter a message to send", error.getText().toString());

        ((EditText) editor.findViewById(R.id.ticket_response_body)).setText("It boots again after the update.");
        editor.findViewById(R.id.ticket_response_send).performClick();
        await(editor::isFinishing);
        // Passes RESULT_OK and the editor's result intent back to the ticket page, which then adds
        // the reply to the conversation.
        shadowOf(page).receiveResult(editor.getIntent(), Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        await(() -> rows(conversation).size() == 4);
        assertTrue(rows(conversation).get(3), rows(conversation).get(3).endsWith("\nIt boots again after the update."));
    }
}
