/*
 * Signs in as the requester, opens ticket #6 from the home screen and drives its edit form under
 * Robolectric. The test changes the subject, picks an option in the second field and submits. It
 * then expects the rule's message on the form, the screen still open, and the old subject still on
 * the server. SignInTest, SeededAgent and TicketCreateTest supply the sign-in, navigation and HTTP
 * read steps.
 */
package com.talnero.helpdesk.ui.user.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import helpdeskserver.HelpdeskServer;

/** The requester's edit form, opened from their ticket's page, refuses what a business rule of the form blocks. */
@RunWith(RobolectricTestRunner.class)
public class TicketFormJobsTest {
    /**
     * Each row of vg_form_fields holds its own search_input, so index selects a row by position;
     * the test writes the subject into row 0.
     */
    private static EditText input(FragmentActivity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.vg_form_fields)).getChildAt(index).findViewById(R.id.search_input);
    }

    @Test
    public void aBusinessRuleOfTheRequestersEditFormBlocksTheEditWithItsMessage() throws Exception {
        SignInTest.submitCredentials(SignInTest.submitDomain(HelpdeskServer.domain()), "requester@example.com", "requester-secret");
        HomeActivity home = SeededAgent.openHome(SignInTest.awaitStartedFromApp());
        // The subject is read from the server before editing; the last assertion compares against
        // it, and the list row is found by it.
        String before = ticket(6).get("subject").getAsString();
        FragmentActivity activity = TicketCreateTest.editProperties(TicketCreateTest.openTicket(home, "#6 " + before), 3);
        ViewGroup fields = activity.findViewById(R.id.vg_form_fields);

        // The seeded rule: a ticket of the Access category can't be edited here.
        input(activity, 0).setText(before + " (edited)");
        // Clicking the second row's value opens an option chooser as a child fragment of the
        // fragment in fl_root.
        fields.getChildAt(1).findViewById(R.id.value).performClick();
        FragmentManager fragments = activity.getSupportFragmentManager().findFragmentById(R.id.fl_root).getChildFragmentManager();
        // The chooser is added by a pending transaction; without running it, findFragmentByTag
        // would not find the chooser yet.
        fragments.executePendingTransactions();
        ListView options = (ListView) ((ViewGroup) fragments.findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER").getView()).getChildAt(1);
        // Picks position 3 (the fourth option, id 3), which must be the one the rule blocks for
        // the submit to be refused.
        options.performItemClick(options, 3, 3);
        activity.findViewById(R.id.btn_form_submit).performClick();

        TextView message = activity.findViewById(R.id.tv_form_message);
        assertEquals("Access requests are raised from the service catalog", message.getText().toString());
        // A form that is not finishing shows the submit did not close the screen.
        assertFalse(activity.isFinishing());
        // The unchanged subject on the server shows the refusal kept even the subject change from
        // being saved.
        assertEquals(before, ticket(6).get("subject").getAsString());
    }

    private static JsonObject ticket(long id) throws Exception {
        return TicketCreateTest.get("/api/_/tickets/" + id).getAsJsonObject("ticket");
    }
}
