/*
 * Drives the tickets tab of a change's page through real view clicks. ChangeScreens opens the
 * change from Home and selects the AssociatedTicketsFragment tab. The test then associates a
 * ticket through two sheets and removes it through a row's menu and a confirmation dialog. The
 * private helpers shown and pick reach those sheets by tag through the tab's child
 * FragmentManager, running pending transactions first because the sheets are added by transactions
 * that may still be queued. HelpdeskServer is reset before and after, so the association made here
 * does not carry over to other tests.
 */
package com.talnero.helpdesk.ui.user.change;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static com.talnero.helpdesk.ui.user.change.ChangeScreens.row;
import static com.talnero.helpdesk.ui.user.change.ChangeScreens.texts;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.fragment.OptionChooserBottomSheetDialogFragment;
import com.talnero.helpdesk.ui.user.change.activity.ChangeDetailActivity;
import com.talnero.helpdesk.ui.user.ticket.fragment.AssociatedTicketsFragment;

import helpdeskserver.HelpdeskServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The tickets tab of a change's page, opened from Home's changes section as the seeded agent, on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChangeTicketsTabTest {

    @Test
    public void associatesAPickedTicketThenDissociatesIt() throws Exception {
        HelpdeskServer.reset();
        // The reset in finally also runs when an await or cast throws, so a ticket left associated
        // partway through is still cleared.
        try {
            ChangeDetailActivity page = ChangeScreens.openChange("Replace laptop batteries");
            AssociatedTicketsFragment tab = ChangeScreens.tab(page, AssociatedTicketsFragment.class);
            // A row the tab starts with shows the associated tickets have loaded before any action
            // is taken.
            await(() -> texts(tab.requireView()).contains("Laptop will not boot"));

            // Associate: the kind first, then the ticket in the picker sheet.
            page.findViewById(R.id.tab_action_btn).performClick();
            // Option 0 of the chooser is taken as the kind of association, and the picker sheet
            // tagged ASSOCIATE_TICKET_FRAGMENT_TAG is expected next.
            pick(tab.getChildFragmentManager(), "FRAGMENT_TAG_OPTION_CHOOSER", 0);
            // The picker is nested one level deeper, in the sheet's own child FragmentManager
            // under sheet_content, which is why shown flushes the sheet's child transactions
            // before returning.
            Fragment picker = shown(tab.getChildFragmentManager(), "ASSOCIATE_TICKET_FRAGMENT_TAG").getChildFragmentManager().findFragmentById(R.id.sheet_content);
            await(() -> texts(picker.requireView()).contains("Request for a new monitor"));
            RecyclerView offered = picker.requireView().findViewById(R.id.rv_associate_tickets);
            row(offered, "Request for a new monitor").performClick();
            picker.requireView().findViewById(R.id.b_associate_tickets).performClick();
            // The picked ticket appearing in the tab shows the association went through
            // HelpdeskServer and back.
            await(() -> texts(tab.requireView()).contains("Request for a new monitor"));

            // Dissociate it through the row's actions, confirmed.
            RecyclerView rows = tab.requireView().findViewById(R.id.rv_associated_tickets);
            row(rows, "Request for a new monitor").findViewById(R.id.associated_ticket_more).performClick();
            // Waiting for the row's action sheet lets pick find it under the same tag on the next
            // line.
            shown(tab.getChildFragmentManager(), "ASSOCIATED_TICKET_FRAGMENT_TAG");
            pick(tab.getChildFragmentManager(), "ASSOCIATED_TICKET_FRAGMENT_TAG", 0);
            // Idling the main looper runs the posted work from the pick, so the confirmation
            // dialog exists before getLatestDialog is read.
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            await(() -> !texts(tab.requireView()).contains("Request for a new monitor"));
        } finally {
            HelpdeskServer.reset();
        }
    }

    /**
     * Polls until the tag resolves, running pending transactions on every try so that a committed
     * but queued add counts. It then flushes the found fragment's child transactions so that
     * fragments nested in it can be looked up at once.
     */
    private static Fragment shown(FragmentManager fragments, String tag) throws InterruptedException {
        await(() -> {
            fragments.executePendingTransactions();
            return fragments.findFragmentByTag(tag) != null;
        });
        Fragment shown = fragments.findFragmentByTag(tag);
        shown.getChildFragmentManager().executePendingTransactions();
        return shown;
    }

    /**
     * Clicks the option at the given position in the chooser's ListView, taken as the second child
     * of the chooser's root view. The position doubles as the row id in performItemClick.
     */
    private static void pick(FragmentManager fragments, String tag, int position) {
        fragments.executePendingTransactions();
        OptionChooserBottomSheetDialogFragment chooser = (OptionChooserBottomSheetDialogFragment) fragments.findFragmentByTag(tag);
        ListView options = (ListView) ((ViewGroup) chooser.getView()).getChildAt(1);
        options.performItemClick(options, position, position);
    }
}
