/*
 * Drives the ticket-merge flow under Robolectric. The shared helper opens ticket #1, starts the
 * merge screen from the ticket's menu, adds ticket #2 through the search sheet's current tab, and
 * stores the page, the start request and the merge screen in fields for the tests. Robolectric
 * does not launch started activities or route their results, so each screen is built from its
 * start intent and its result is handed back with receiveResult. The first test confirms the merge
 * with a note and checks #2 on the server and the reloaded conversation. The second test has
 * another agent merge #2 first, so the server refuses this merge.
 */
package com.talnero.helpdesk.ui.user.ticket;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketDetailActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketMergeActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketMergeConfirmationActivity;

import dialog.ApprovalBottomSheet;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import pager.FragmentTabAdapter;


/** Merging tickets from the ticket page's menu, from the start as the seeded agent, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TicketMergeTest {
    /**
     * Ticket page the flow starts from, kept so the merge screen's result can later be handed back
     * to it.
     */
    private TicketDetailActivity page;
    /**
     * The page's request to start the merge screen; its intent is what receiveResult matches on
     * the page.
     */
    private ShadowActivity.IntentForResult opened;
    private TicketMergeActivity merge;

    /**
     * Builds a fresh RoboMenu and lets the activity fill it, so the result reflects the menu the
     * page would offer at this moment; returns the first item whose title equals `title` exactly,
     * or null when there is none.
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

    /** Opens ticket #1 from the tickets section, picks Merge from its menu and adds #2, found by its requester, to the merge. */
    private RecyclerView mergeTheMonitorRequestIntoTheLaptopTicket() throws Exception {
        page = TicketDetailTest.openTicket("#1 Laptop will not boot");
        // The menu is polled until Merge is present, since picking earlier would pass null to
        // onOptionsItemSelected.
        SeededAgent.await(() -> menuItem(page, "Merge") != null);
        page.onOptionsItemSelected(menuItem(page, "Merge"));
        // started gives the request the page made, and the merge screen is built from that request
        // by hand.
        opened = TicketBulkFailuresTest.started(page, TicketMergeActivity.class);
        merge = Robolectric.buildActivity(TicketMergeActivity.class, opened.intent).setup().get();
        RecyclerView list = merge.findViewById(R.id.rv_merge_tickets);
        // Before anything is added, the list holds only the primary ticket and the add row, and
        // the merge button is hidden.
        assertEquals(List.of("#1 Laptop will not boot", "+ Add tickets"), TicketActionsTest.rows(list));
        assertEquals(View.GONE, merge.findViewById(R.id.b_merge_tickets).getVisibility());

        // Tapping the add row at index 1 opens the search sheet; idling the main looper runs the
        // fragment transaction so the tag lookup finds it.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ApprovalBottomSheet sheet = (ApprovalBottomSheet) merge.getSupportFragmentManager().findFragmentByTag("TICKET_MERGE_SEARCH_FRAGMENT_TAG");
        ViewPager pager = sheet.getDialog().findViewById(R.id.viewpager);
        // The results live in whichever tab the pager shows first; getItem at the current index
        // gives that tab's fragment, used here as the requester search.
        Fragment requesterTab = ((FragmentTabAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        RecyclerView found = requesterTab.requireView().findViewById(R.id.rv_merge_search);
        // Results load asynchronously, so the helper waits for #2; the primary ticket must not be
        // offered as a candidate to merge into itself.
        SeededAgent.await(() -> TicketActionsTest.rows(found).contains("#2 Request for a new monitor"));
        assertTrue(!TicketActionsTest.rows(found).contains("#1 Laptop will not boot"));
        // #2 is clicked by its index among the reported rows, which assumes child views line up
        // with the rows that TicketActionsTest.rows lists.
        found.getChildAt(TicketActionsTest.rows(found).indexOf("#2 Request for a new monitor")).performClick();
        requesterTab.requireView().findViewById(R.id.b_merge_search_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After adding, #2 sits between the primary ticket and the add row.
        assertEquals(List.of("#1 Laptop will not boot", "#2 Request for a new monitor", "+ Add tickets"), TicketActionsTest.rows(list));
        // The primary row is tapped last; the first test then finds the merge button visible,
        // which it was not before.
        list.getChildAt(0).performClick();
        return list;
    }

    @Test
    public void aTicketFoundByItsRequesterIsMergedIntoThePrimaryOne() throws Exception {
        mergeTheMonitorRequestIntoTheLaptopTicket();
        View mergeButton = merge.findViewById(R.id.b_merge_tickets);
        assertEquals(View.VISIBLE, mergeButton.getVisibility());
        mergeButton.performClick();
        ShadowActivity.IntentForResult asked = TicketBulkFailuresTest.started(merge, TicketMergeConfirmationActivity.class);
        // The confirmation screen is built from the request the merge screen made and lists the
        // tickets being merged in.
        TicketMergeConfirmationActivity confirmation = Robolectric.buildActivity(TicketMergeConfirmationActivity.class, asked.intent).setup().get();
        assertEquals("#2 Request for a new monitor", ((TextView) confirmation.findViewById(R.id.tv_merge_secondaries)).getText().toString());
        ((EditText) confirmation.findViewById(R.id.et_merge_note)).setText("Same requester, same laptop");
        confirmation.findViewById(R.id.b_confirm_merge).performClick();
        // The confirmation finishes once the merge call returns; its code and intent are then
        // passed to the merge screen, which must finish with the merged flag set.
        SeededAgent.await(confirmation::isFinishing);
        shadowOf(merge).receiveResult(asked.intent, shadowOf(confirmation).getResultCode(), shadowOf(confirmation).getResultIntent());
        assertTrue(merge.isFinishing());
        assertTrue(shadowOf(merge).getResultIntent().getBooleanExtra("EXTRA_KEY_IS_TICKETS_MERGED_SUCCESSFULLY", false));
        // Server state: ticket #2 now reports status 5.
        assertEquals(5, TicketActionsTest.get("/api/_/tickets/2").getAsJsonObject("ticket").get("status").getAsInt());
        // The merge result reaches the page as RESULT_OK, and the page is then expected to reload
        // its conversation to four rows.
        shadowOf(page).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(merge).getResultIntent());
        RecyclerView conversation = page.findViewById(R.id.ticket_detail_list);
        SeededAgent.await(() -> TicketActionsTest.rows(conversation).size() == 4);
    }

    @Test
    public void aTicketMergedElsewhereMeanwhileIsRefusedWithTheServersMessage() throws Exception {
        mergeTheMonitorRequestIntoTheLaptopTicket();
        // Another agent merges #2 into #3 directly through the API, after #2 was added here but
        // before this merge is sent.
        TicketDetailTest.postAsSecondAgent("/api/_/tickets/merge", "{\"primary_ticket_id\":3,\"secondary_ticket_ids\":[2]}");

        merge.findViewById(R.id.b_merge_tickets).performClick();
        // The refusal shows as a toast carrying the server's text, and the merge screen stays open
        // so the agent can change the selection.
        SeededAgent.await(() -> "Ticket #2 is already merged".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!merge.isFinishing());
    }
}
