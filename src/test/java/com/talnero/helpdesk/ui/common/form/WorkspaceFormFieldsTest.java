/*
 * Opens the ticket create form that SyncIntentFactory builds for form 2 while signed in as the
 * seeded agent. It checks two field types that come from the form's definition: an HTML content
 * block and a nested date field. The test waits for all 11 fields, reads the WebView content of
 * the HTML block and picks a leaf on the date field. It then fills the required inputs and
 * submits. ticketNamed finds the created ticket through the server's API, and the test checks that
 * it stored the leaf with its default date range.
 */
package com.talnero.helpdesk.ui.common.form;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.form.fields.HtmlContentFormField;
import com.talnero.helpdesk.ui.common.form.fields.NestedDateFieldView;
import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketCreateEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Collections;
import java.util.Map;

import helpdeskserver.HelpdeskServer;
import httpclient.HttpClient;
import newticket.SyncIntentFactory;

/** The form fields a workspace's own ticket form adds: an HTML content block and a nested date field. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceFormFieldsTest {
    /**
     * The application context, used both to build the form intent and as the target of the server
     * lookup.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theHrFormShowsItsPolicyAndSendsTheLeavePeriodPickedWithItsDefaultRange() throws Exception {
        SignInTest.signInAgent();
        FragmentActivity activity = Robolectric.buildActivity(TicketCreateEditActivity.class,
                SyncIntentFactory.create(context, 2L, false)).setup().get();
        ViewGroup fields = activity.findViewById(R.id.vg_form_fields);
        // The fields arrive after the screen opens; 11 children means the form has fully rendered,
        // with the HTML block at index 9 and the date field at index 10.
        await(() -> fields.getChildCount() == 11);

        HtmlContentFormField policy = (HtmlContentFormField) fields.getChildAt(9);
        // The block wraps a container whose first child is the WebView holding the HTML.
        WebView page = (WebView) ((ViewGroup) policy.getChildAt(0)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Leave needs your <b>manager's</b> approval."));

        // The leaf "Sick leave" shows a date range, last month to today, and opens the picker on it.
        NestedDateFieldView period = (NestedDateFieldView) fields.getChildAt(10);
        period.findViewById(R.id.value).performClick();
        // The chooser lives in the child fragment manager of the fragment in fl_root.
        // executePendingTransactions commits it at once, so findFragmentByTag can find it.
        FragmentManager fragments = activity.getSupportFragmentManager().findFragmentById(R.id.fl_root).getChildFragmentManager();
        fragments.executePendingTransactions();
        ListView options = (ListView) ((ViewGroup) fragments.findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER").getView()).getChildAt(1);
        // Picks the item at position 1; the picker fragment it opens is looked up by tag after the
        // next commit.
        options.performItemClick(options, 1, 1);
        fragments.executePendingTransactions();
        assertTrue(fragments.findFragmentByTag("FormNestedDateFieldView") != null);

        // nanoTime makes the subject unique, so the search finds this ticket and not one left by
        // an earlier test on the same server.
        String subject = "Leave request " + System.nanoTime();
        input(fields, 0).setText("requester@example.com");
        input(fields, 1).setText(subject);
        input(fields, 5).setText("Flu.");
        activity.findViewById(R.id.btn_form_submit).performClick();
        // Submitting finishes the activity only after the save completes, so isFinishing marks the
        // ticket as created.
        await(activity::isFinishing);

        JsonObject created = ticketNamed(subject);
        // The stored value joins the leaf key with the range's ISO start and end dates, one month
        // back to today, separated by commas.
        assertEquals("sick," + LocalDate.now().minusMonths(1) + "," + LocalDate.now(),
                created.getAsJsonObject("custom_fields").get("leave_period").getAsString());
    }

    private static EditText input(ViewGroup fields, int index) {
        return fields.getChildAt(index).findViewById(R.id.search_input);
    }

    /**
     * Logs in as the agent through /mobile/login and uses the returned auth_token as the
     * Authorization header for both API calls.
     */
    private static JsonObject ticketNamed(String subject) throws Exception {
        HttpClient http = new HttpClient();
        String domain = HelpdeskServer.domain();
        JsonObject login = http.post("test", Collections.emptyMap(), "https://" + domain + "/mobile/login",
                "email=agent@example.com&password=agent-secret", "application/x-www-form-urlencoded", false, JsonObject.class);
        Map<String, String> headers = Collections.singletonMap("Authorization", "Token token=" + login.get("auth_token").getAsString());
        JsonObject found = http.get("test", headers, "https://" + domain + "/api/_/tickets?filter=all_tickets&query=" + Uri.encode(subject),
                false, JsonObject.class);
        // Takes the first search hit, which is this test's ticket because the subject is unique;
        // with no hits, get(0) throws.
        long id = found.getAsJsonArray("tickets").get(0).getAsJsonObject().get("id").getAsLong();
        JsonObject ticket = http.get("test", headers, "https://" + domain + "/api/_/tickets/" + id, false, JsonObject.class);
        return ticket.getAsJsonObject("ticket");
    }
}
