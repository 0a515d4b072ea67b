/*
 * Tests ticket creation and editing from the app's start against HelpdeskServer. Static helpers
 * open Home's new-ticket form or the ticket page's properties form and fill fields by their
 * position in the form's field container. They also pick options from chooser sheets and attach a
 * temp file through a faked picker result. submit feeds the finished form's result back to the
 * activity that started it, because Robolectric does not route results between activities. Each
 * test checks the outcome both on screen (Home's rows, the page's properties card or title) and
 * through the API with get, which signs in as the agent on every call.
 */
package com.talnero.helpdesk.ui.user.ticket.activity;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.common.form.fields.FormFieldView;
import com.talnero.helpdesk.ui.common.view.FSOptionTokenCompleteTextView;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import filter.AssetFilter;
import helpdeskserver.HelpdeskServer;
import httpclient.HttpClient;

/**
 * From the app's start: Home's "New ticket" creates a ticket that the tickets section then lists, the ticket page's
 * properties action edits a ticket, each for the agent and for the requester (through the requester's form).
 */
@RunWith(RobolectricTestRunner.class)
public class TicketCreateTest {

    /**
     * Fields are addressed by their index in vg_form_fields, so the indexes the tests use depend
     * on field order; the comments beside each form call list that order.
     */
    private static FormFieldView field(Activity activity, int index) {
        return (FormFieldView) ((ViewGroup) activity.findViewById(R.id.vg_form_fields)).getChildAt(index);
    }

    /**
     * Text goes straight into the field's search_input with setText, without any key events.
     */
    private static void type(Activity activity, int index, String text) {
        EditText input = field(activity, index).findViewById(R.id.search_input);
        input.setText(text);
    }

    /** Taps Home's "More" row "New ticket" and opens the form it starts, once it shows `fields` fields. */
    static TicketCreateEditActivity newTicket(HomeActivity home, int fields) throws Exception {
        TicketCreateEditActivity form = SeededAgent.openFromMore(home, "New ticket", TicketCreateEditActivity.class);
        ViewGroup holder = form.findViewById(R.id.vg_form_fields);
        // The form builds its fields after loading, so the helper polls until exactly `fields`
        // children exist.
        await(() -> holder.getChildCount() == fields);
        return form;
    }

    /** Sends the form, waits for it to close and hands its result back to the screen that started it. */
    static void submit(Activity form, Activity starter) throws Exception {
        // The form finishes only after its submission completes; its result is then delivered to
        // the starter, with the form's own intent as the request.
        form.findViewById(R.id.btn_form_submit).performClick();
        await(form::isFinishing);
        shadowOf(starter).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    /** The first lines of the rows of the tickets section that Home shows. */
    static List<String> ticketRows(FragmentActivity home) {
        RecyclerView list = home.findViewById(R.id.ticket_list);
        // Measuring and laying out at a fixed 480 by 4000 pixels makes the RecyclerView bind its
        // rows without a window; rows beyond that height are not listed.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only TextView children count, and only their first line is kept, so a row compares
            // as "#id subject".
            if (list.getChildAt(i) instanceof TextView) {
                rows.add(((TextView) list.getChildAt(i)).getText().toString().split("\n")[0]);
            }
        }
        return rows;
    }

    /** Opens the ticket whose row reads `row` from Home's tickets section. */
    public static TicketDetailActivity openTicket(HomeActivity home, String row) throws Exception {
        SeededAgent.openSection(home, "Tickets");
        await(() -> ticketRows(home).contains(row));
        RecyclerView list = home.findViewById(R.id.ticket_list);
        // The child is picked by its index in ticketRows, which matches child positions only while
        // every child is a TextView.
        list.getChildAt(ticketRows(home).indexOf(row)).performClick();
        return SeededAgent.opened(home, TicketDetailActivity.class);
    }

    /** Picks the action that reads `title` from the ticket page's menu, once the ticket has loaded. */
    public static void pickAction(TicketDetailActivity page, String title) throws Exception {
        page.onOptionsItemSelected(pickable(page, title));
    }

    /** The page's menu item that reads `title`, once the loaded ticket offers it. */
    private static MenuItem pickable(TicketDetailActivity page, String title) throws Exception {
        // A one-element array lets the polled lambda store the item it found.
        MenuItem[] item = new MenuItem[1];
        await(() -> {
            Menu menu = new RoboMenu(page);
            page.onCreateOptionsMenu(menu);
            for (int i = 0; i < menu.size(); i++) {
                // Every item is scanned and a later match replaces an earlier one, so the last
                // item titled `title` wins; contentEquals compares the CharSequence title without
                // converting it.
                item[0] = title.contentEquals(menu.getItem(i).getTitle()) ? menu.getItem(i) : item[0];
            }
            return item[0] != null;
        });
        return item[0];
    }

    /** Picks "Ticket properties" from the page's menu; returns the form it opens, once it shows `fields` fields. */
    static TicketCreateEditActivity editProperties(TicketDetailActivity page, int fields) throws Exception {
        pickAction(page, "Ticket properties");
        // The page's start request becomes the form directly, so the form's getIntent is that
        // request and submit can hand the result back to the page.
        TicketCreateEditActivity form = Robolectric.buildActivity(TicketCreateEditActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        ViewGroup holder = form.findViewById(R.id.vg_form_fields);
        await(() -> holder.getChildCount() == fields);
        return form;
    }

    /** The properties card of the ticket page. */
    static String propertiesCard(TicketDetailActivity page) {
        RecyclerView list = page.findViewById(R.id.ticket_detail_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Returns empty text while nothing is bound yet, so an await on contains keeps polling
        // instead of failing on a missing child.
        return list.getChildCount() == 0 ? "" : ((TextView) list.getChildAt(0)).getText().toString();
    }

    private static void pickOption(FragmentActivity form, int field, int option) {
        // Tapping the value opens a chooser inside the child fragment manager of the fl_root
        // fragment; running the pending transactions makes the chooser findable at once.
        field(form, field).findViewById(R.id.value).performClick();
        FragmentManager fragments = form.getSupportFragmentManager().findFragmentById(R.id.fl_root).getChildFragmentManager();
        fragments.executePendingTransactions();
        // The options list is the second child of the chooser's root; performItemClick takes a
        // position and an id, and both are set to `option`.
        ListView options = (ListView) ((ViewGroup) fragments.findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER").getView()).getChildAt(1);
        options.performItemClick(options, option, option);
    }

    /** Picks a new small file through the form's attachment button, as the system's picker hands it back. */
    private static File pickFile(Activity form) throws Exception {
        // Writes a three-byte temp file, lets the attachment button start the picker, then answers
        // that request with RESULT_OK and the file's Uri, as a picker would.
        File file = File.createTempFile("screenshot", ".png");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        form.findViewById(R.id.btn_add_attachment).performClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }

    @Test
    public void theAgentCreatesATicketInAWorkspaceWithALookupValueAndAnAttachmentAndWorksOnItFromItsPage() throws Exception {
        HomeActivity home = SeededAgent.openHome(SignInTest.signInAgent());
        // requester, subject, status, priority, category, description, asset tag (a lookup), workspace, group
        TicketCreateEditActivity form = newTicket(home, 9);
        // nanoTime makes the subject unique, since this test does not reset the server and the
        // subject search must find only this ticket.
        String subject = "Printer on floor 3 jams " + System.nanoTime();
        type(form, 0, "requester@example.com");
        type(form, 1, subject);

        FSOptionTokenCompleteTextView lookup = SeededAgent.first(field(form, 6), FSOptionTokenCompleteTextView.class);
        lookup.requestFocus();
        lookup.setSelection(lookup.getText().length());
        // Typing "lap" at the cursor makes the lookup query for suggestions; the test waits for
        // two and adds the second one directly, expecting LAPTOP-0077 as its label.
        lookup.getText().append("lap");
        await(() -> lookup.getAdapter() != null && lookup.getAdapter().getCount() == 2);
        // The pick from the suggestions (the dropdown's own click is the library's).
        lookup.addObject((AssetFilter) lookup.getAdapter().getItem(1));
        await(() -> !lookup.getObjects().isEmpty());
        assertEquals("LAPTOP-0077", lookup.getObjects().get(0).getLabel());

        File file = pickFile(form);

        // The description is required: nothing is sent, the field shows the error.
        form.findViewById(R.id.btn_form_submit).performClick();
        TextView descriptionError = field(form, 5).findViewById(R.id.fieldHeader);
        assertEquals(View.VISIBLE, descriptionError.getVisibility());
        assertFalse(form.isFinishing());
        assertEquals(0, ticketsNamed(subject).size());

        type(form, 5, "Paper jams on every page.");
        // The workspace sheet lists the helpdesk's workspaces: HR lets the agent reply and close.
        assertEquals("IT", ((TextView) field(form, 7).findViewById(R.id.title)).getText().toString());
        // Tapping the workspace field opens its chooser; picking the second entry must change the
        // field from IT to HR.
        field(form, 7).findViewById(R.id.contentLayout).performClick();
        FragmentManager sheets = form.getSupportFragmentManager().findFragmentById(R.id.fl_root).getChildFragmentManager();
        sheets.executePendingTransactions();
        ListView workspaces = SeededAgent.first(sheets.findFragmentByTag("FRAGMENT_WORKSPACE_OPTION_CHOOSER").getView(), ListView.class);
        workspaces.performItemClick(workspaces, 1, 1);
        assertEquals("HR", ((TextView) field(form, 7).findViewById(R.id.title)).getText().toString());
        submit(form, home);
        SeededAgent.openSection(home, "Tickets");
        // Rows read "#id subject", so endsWith matches the row before the id is known.
        await(() -> ticketRows(home).stream().anyMatch(row -> row.endsWith(" " + subject)));

        JsonObject created = ticketsNamed(subject).get(0).getAsJsonObject();
        // The API detail confirms what the form sent but the list cannot show: the stored lookup
        // value, the uploaded file's name and the chosen workspace's id.
        JsonObject detail = get("/api/_/tickets/" + created.get("id").getAsLong()).getAsJsonObject("ticket");
        assertEquals("502", detail.getAsJsonObject("custom_fields").get("asset_tag").getAsString());
        assertEquals(file.getName(), detail.getAsJsonArray("attachments").get(0).getAsString());
        assertEquals(2, detail.get("workspace_id").getAsInt());

        TicketDetailActivity page = openTicket(home, "#" + created.get("id").getAsLong() + " " + subject);
        // pickable waits until each action is in the menu, so the loop completes only once the
        // page offers Reply, Add note and Close for this ticket.
        for (String action : new String[] {"Reply", "Add note", "Close"}) {
            pickable(page, action);
        }
        RecyclerView rows = page.findViewById(R.id.ticket_detail_list);
        // propertiesCard is called for its measure and layout, which bind the rows read next; row
        // 1 is the description card.
        propertiesCard(page);
        assertEquals("Description\nPaper jams on every page.", ((TextView) rows.getChildAt(1)).getText().toString());
    }

    @Test
    public void thePriorityEditedFromTheTicketPageShowsOnThePage() throws Exception {
        // The server is reset before and after this test, so the priority change to ticket #1 does
        // not carry over into other tests.
        HelpdeskServer.reset();
        TicketDetailActivity page = openTicket(SeededAgent.openHome(SignInTest.signInAgent()), "#1 Laptop will not boot");
        // the workspace's form: requester, subject, status, priority, ..., its leave period section
        TicketCreateEditActivity form = editProperties(page, 11);
        // Priority is field 3 and starts as High; option 4 of its chooser is expected to give
        // Urgent.
        assertEquals("High", ((TextView) field(form, 3).findViewById(R.id.value)).getText().toString());
        pickOption(form, 3, 4);
        submit(form, page);

        await(() -> propertiesCard(page).contains("Priority: Urgent"));
        // The subject must be unchanged by an edit that only touched the priority.
        assertEquals("Laptop will not boot", get("/api/_/tickets/1").getAsJsonObject("ticket").get("subject").getAsString());
        HelpdeskServer.reset();
    }

    @Test
    public void aRequesterCreatesATicketWithAnAttachmentAndEditsItsSubjectThroughTheRequestersForm() throws Exception {
        HelpdeskServer.reset();
        // Signs in through the sign-in screens as the requester, whose form has only three fields.
        SignInTest.submitCredentials(SignInTest.submitDomain(HelpdeskServer.domain()), "requester@example.com", "requester-secret");
        HomeActivity home = SeededAgent.openHome(SignInTest.awaitStartedFromApp());
        // subject, category, description
        TicketCreateEditActivity form = newTicket(home, 3);
        String subject = "VPN drops every hour " + System.nanoTime();
        type(form, 0, subject);
        type(form, 2, "Since Monday.");
        File file = pickFile(form);
        submit(form, home);
        // submit has returned, so the ticket already exists, and exactly one match is expected.
        assertEquals(1, ticketsNamed(subject).size());
        JsonObject created = get("/api/_/tickets/" + ticketsNamed(subject).get(0).getAsJsonObject().get("id").getAsLong()).getAsJsonObject("ticket");
        assertEquals(file.getName(), created.getAsJsonArray("attachments").get(0).getAsString());

        String row = "#" + ticketsNamed(subject).get(0).getAsJsonObject().get("id").getAsLong() + " " + subject;
        TicketDetailActivity page = openTicket(home, row);
        // The requester's properties form has the same three fields, with the subject first and
        // already filled in.
        TicketCreateEditActivity edit = editProperties(page, 3);
        assertEquals(subject, ((EditText) field(edit, 0).findViewById(R.id.search_input)).getText().toString());
        type(edit, 0, subject + " and at night");
        submit(edit, page);
        // The page title ends with the subject, so the new subject appearing there shows the page
        // has reloaded the edited ticket.
        await(() -> page.getTitle().toString().endsWith(subject + " and at night"));
        HelpdeskServer.reset();
    }

    private static com.google.gson.JsonArray ticketsNamed(String subject) throws Exception {
        // Uri.encode escapes the spaces in the subject so the query string carries it whole.
        return get("/api/_/tickets?filter=all_tickets&query=" + Uri.encode(subject)).getAsJsonArray("tickets");
    }

    /**
     * Logs in as the agent on each call and sends the returned auth_token as "Token token=…", so
     * tests read server state as the agent whoever the app is signed in as.
     */
    public static JsonObject get(String path) throws Exception {
        HttpClient http = new HttpClient();
        String domain = HelpdeskServer.domain();
        JsonObject login = http.post("test", Collections.emptyMap(), "https://" + domain + "/mobile/login",
                "email=agent@example.com&password=agent-secret", "application/x-www-form-urlencoded", false, JsonObject.class);
        Map<String, String> headers = Collections.singletonMap("Authorization", "Token token=" + login.get("auth_token").getAsString());
        return http.get("test", headers, "https://" + domain + path, false, JsonObject.class);
    }
}
