package com.talnero.helpdesk.ui.user.change;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static com.talnero.helpdesk.ui.user.change.ChangeScreens.texts;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.fragment.OptionChooserBottomSheetDialogFragment;
import com.talnero.helpdesk.ui.user.ticket.fragment.AssociatedTicketsFragment;

import helpdeskserver.HelpdeskServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The tickets tab of a change, as the seeded agent, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChangeTicketsTabTest {

    @Test
    public void associatesAPickedTicketThenDissociatesIt() throws Exception {
        HelpdeskServer.reset();
        ChangeScreens.signIn(RuntimeEnvironment.getApplication());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AssociatedTicketsFragment tab = AssociatedTicketsFragment.Companion.newInstance("21");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        await(() -> texts(tab.requireView()).contains("Laptop will not boot"));

        // Associate: the kind first, then the ticket in the picker sheet.
        tab.onAssociateTicketsClicked();
        pick(tab.getChildFragmentManager(), "FRAGMENT_TAG_OPTION_CHOOSER", 0);
        Fragment picker = shown(tab.getChildFragmentManager(), "ASSOCIATE_TICKET_FRAGMENT_TAG").getChildFragmentManager().findFragmentById(R.id.sheet_content);
        await(() -> texts(picker.requireView()).contains("Request for a new monitor"));
        RecyclerView offered = picker.requireView().findViewById(R.id.rv_associate_tickets);
        row(offered, "Request for a new monitor").performClick();
        picker.requireView().findViewById(R.id.b_associate_tickets).performClick();
        await(() -> texts(tab.requireView()).contains("Request for a new monitor"));

        // Dissociate it through the row's actions, confirmed.
        RecyclerView rows = tab.requireView().findViewById(R.id.rv_associated_tickets);
        row(rows, "Request for a new monitor").findViewById(R.id.associated_ticket_more).performClick();
        shown(tab.getChildFragmentManager(), "ASSOCIATED_TICKET_FRAGMENT_TAG");
        pick(tab.getChildFragmentManager(), "ASSOCIATED_TICKET_FRAGMENT_TAG", 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> !texts(tab.requireView()).contains("Request for a new monitor"));
    }

    private static Fragment shown(FragmentManager fragments, String tag) throws InterruptedException {
        await(() -> {
            fragments.executePendingTransactions();
            return fragments.findFragmentByTag(tag) != null;
        });
        Fragment shown = fragments.findFragmentByTag(tag);
        shown.getChildFragmentManager().executePendingTransactions();
        return shown;
    }

    private static void pick(FragmentManager fragments, String tag, int position) {
        fragments.executePendingTransactions();
        OptionChooserBottomSheetDialogFragment chooser = (OptionChooserBottomSheetDialogFragment) fragments.findFragmentByTag(tag);
        ListView options = (ListView) ((ViewGroup) chooser.getView()).getChildAt(1);
        options.performItemClick(options, position, position);
    }

    private static View row(RecyclerView list, String text) {
        texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }
}
