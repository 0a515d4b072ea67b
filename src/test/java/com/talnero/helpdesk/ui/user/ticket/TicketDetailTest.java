/*
 * Exercises the ticket detail screen under Robolectric. Each test resets HelpdeskServer, signs in
 * the seeded agent and opens one ticket by its list row, then keeps that activity in the detail
 * field that every helper reads. Robolectric records a started activity instead of launching it.
 * So each screen the detail page starts for a result is built by hand from the recorded intent and
 * driven, and its result code and intent are handed back with receiveResult. Loading is
 * asynchronous, so each check waits through SeededAgent.await until its condition holds.
 * postAsSecondAgent changes server state over HTTP as another account, which sets up conflicts in
 * the middle of a test.
 */
package com.talnero.helpdesk.ui.user.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.ticket.activity.AddChildTicketActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.CannedResponseActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.RelatedTicketsActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketCreateTest;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketDetailActivity;
import com.talnero.helpdesk.v2.ui.ticket.response.view.activity.TicketResponse2Activity;
import com.talnero.helpdesk.v2.ui.ticket.scenario.view.activity.TicketScenarioAutomationActivity;

import com.google.gson.JsonObject;

import helpdeskserver.HelpdeskServer;

import network.HttpClient;

import ticketlist.RelatedTicketsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A ticket opened from the tickets section, as the seeded agent, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TicketDetailTest {
    /**
     * The ticket page under test, assigned by open. Every instance helper reads it, so open must
     * run first in each test.
     */
    private TicketDetailActivity detail;

    private void open(String row) throws Exception {
        detail = openTicket(row);
    }

    /** From the start, as the seeded agent, opens the ticket from the tickets section's list, by its row. */
    static TicketDetailActivity openTicket(String row) throws Exception {
        // Resetting first makes each test start from the seeded tickets, whatever earlier tests
        // changed on the server.
        HelpdeskServer.reset();
        // Signing in yields the intent that opens home, then TicketCreateTest.openTicket taps the
        // list row whose text equals row and returns the detail activity it starts.
        return TicketCreateTest.openTicket(SeededAgent.openHome(SignInTest.signInAgent()), row);
    }

    /**
     * Returns the text of each bound row of the detail list in child order. The tests read row 0
     * as the properties, row 1 as the description and later rows as the conversation.
     */
    private List<String> detailRows() {
        RecyclerView list = detail.findViewById(R.id.ticket_detail_list);
        List<String> rows = new ArrayList<>();
        // The explicit measure and layout at 480 by 4000 px make the RecyclerView create and bind
        // its children without an attached window. Only rows that fit in that height become
        // children and are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row is cast to TextView, so a row whose view is not a single TextView throws
            // ClassCastException.
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    @Test
    public void showsTheSubjectPropertiesDescriptionAndConversation() throws Exception {
        open("#1 Laptop will not boot");
        // The detail loads asynchronously, so the test waits for its three rows (properties,
        // description, one message) before reading any of them.
        SeededAgent.await(() -> detailRows().size() == 3);
        assertEquals("#1 Laptop will not boot", detail.getTitle().toString());
        assertEquals("Properties\nStatus: Open\nPriority: High\nType: Incident\nDue by: Thu 03 Dec 2026 9:00 AM\nCategory: Hardware", detailRows().get(0));
        assertEquals("Description\nThe laptop shows a black screen after the logo.", detailRows().get(1));
        // The row itself is passed as the assertion message, so a failure prints it in full.
        // endsWith is used because the message row begins with its header lines.
        assertTrue(detailRows().get(2), detailRows().get(2).endsWith("\nIt started after last night's update."));
    }

    @Test
    public void anEmptyReplyIsRefusedAndASentReplyJoinsTheConversation() throws Exception {
        open("#1 Laptop will not boot");
        TicketResponse2Activity editor = openEditor("Reply");
        // With an empty body, send shows the error line and leaves the editor open instead of
        // finishing it.
        editor.findViewById(R.id.ticket_response_send).performClick();
        TextView error = editor.findViewById(R.id.ticket_response_error);
        SeededAgent.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Enter a message to send", error.getText().toString());

        // send fills the body, sends it and returns the result to the detail page, which then
        // grows from three rows to four.
        send(editor, "Please hold Shift while it starts.");
        SeededAgent.await(() -> detailRows().size() == 4);
        assertTrue(detailRows().get(3).endsWith("\nPlease hold Shift while it starts."));
    }

    @Test
    public void aForwardJoinsTheConversation() throws Exception {
        open("#1 Laptop will not boot");
        TicketResponse2Activity editor = openEditor("Forward");
        ((EditText) editor.findViewById(R.id.ticket_response_to)).setText("vendor@example.com");
        send(editor, "Can you replace this laptop?");
        SeededAgent.await(() -> detailRows().size() == 4);
        assertTrue(detailRows().get(3).endsWith("\nCan you replace this laptop?"));
    }

    @Test
    public void aCannedResponseOfTheTicketsWorkspaceLandsInTheReply() throws Exception {
        open("#1 Laptop will not boot");
        TicketResponse2Activity editor = openEditor("Reply");
        editor.findViewById(R.id.ticket_response_canned).performClick();
        // The canned button starts CannedResponseActivity for a result from the editor. Its
        // recorded intent is used both to build that screen and to match the result later.
        Intent asked = shadowOf(editor).getNextStartedActivityForResult().intent;
        CannedResponseActivity canned = Robolectric.buildActivity(CannedResponseActivity.class, asked).setup().get();
        RecyclerView responses = canned.findViewById(R.id.elvCannedResponse);
        // The list first shows a folder row and then the one response, so child 1 is the response
        // to pick.
        SeededAgent.await(() -> TicketActionsTest.rows(responses).equals(java.util.List.of("Folder 2", "Leave balance")));
        responses.getChildAt(1).performClick();
        SeededAgent.await(canned::isFinishing);
        // The picker's own result code and intent are forwarded unchanged to the editor, which
        // fills its body from them.
        shadowOf(editor).receiveResult(asked, shadowOf(canned).getResultCode(), shadowOf(canned).getResultIntent());
        EditText body = editor.findViewById(R.id.ticket_response_body);
        // The body is filled after the result arrives, so the test waits for any text before
        // comparing.
        SeededAgent.await(() -> body.getText().length() > 0);
        assertEquals("Your leave balance is on the HR portal under My time off.", body.getText().toString());
    }

    @Test
    public void aNoteIsAddedEditedAndDeleted() throws Exception {
        open("#1 Laptop will not boot");
        send(openEditor("Add note"), "Checked the disk: it is fine.");
        SeededAgent.await(() -> detailRows().size() == 4);
        // The new note is appended as row 3, and its header marks it as a private note.
        assertTrue(detailRows().get(3).startsWith("Avery Agent (private note)"));

        // Edit opens the editor already holding the note's text, which the next assertion checks.
        TicketResponse2Activity editor = conversationAction(3, "Edit");
        assertEquals("Checked the disk: it is fine.", ((EditText) editor.findViewById(R.id.ticket_response_body)).getText().toString());
        send(editor, "Checked the disk and the memory: both are fine.");
        // Editing replaces row 3 rather than adding a row, so the test waits for the size to stay
        // 4 and for the new text.
        SeededAgent.await(() -> detailRows().size() == 4 && detailRows().get(3).endsWith("\nChecked the disk and the memory: both are fine."));

        // Delete asks for confirmation in an AlertDialog before anything is removed.
        pickConversationAction(3, "Delete");
        SeededAgent.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Idling the main looper runs pending main-thread work, so the dialog is fully set up
        // before its positive button is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Once the deletion is confirmed, the conversation is back to its three original rows.
        SeededAgent.await(() -> detailRows().size() == 3);
    }

    @Test
    public void aScenarioRunOnTheTicketChangesItsProperties() throws Exception {
        open("#1 Laptop will not boot");
        // Menu items are only offered once the ticket has loaded, so the test waits until a
        // freshly built menu contains the item.
        SeededAgent.await(() -> menuItem("Ticket scenario") != null);
        detail.onOptionsItemSelected(menuItem("Ticket scenario"));
        Intent started = shadowOf(detail).getNextStartedActivityForResult().intent;
        TicketScenarioAutomationActivity scenarios = Robolectric.buildActivity(TicketScenarioAutomationActivity.class, started).setup().get();
        ListView list = scenarios.findViewById(R.id.ticket_scenario_list);
        // The scenario list gets its adapter after loading, and the test expects exactly two
        // scenarios.
        SeededAgent.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Escalate to urgent", list.getAdapter().getItem(0));
        // Position 0 is the escalation scenario checked just above. Running it finishes the picker
        // with a result.
        list.performItemClick(null, 0, 0);
        SeededAgent.await(scenarios::isFinishing);
        shadowOf(detail).receiveResult(started, shadowOf(scenarios).getResultCode(), shadowOf(scenarios).getResultIntent());
        // Only the priority line differs from the properties asserted in the first test: it goes
        // from High to Urgent.
        SeededAgent.await(() -> detailRows().get(0).equals("Properties\nStatus: Open\nPriority: Urgent\nType: Incident\nDue by: Thu 03 Dec 2026 9:00 AM\nCategory: Hardware"));
    }

    @Test
    public void theTicketsLinkIsShared() throws Exception {
        open("#1 Laptop will not boot");
        SeededAgent.await(() -> menuItem("Share") != null);
        detail.onOptionsItemSelected(menuItem("Share"));
        // Share starts a plain activity rather than one for a result: a chooser that wraps the
        // send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the subject, a newline, then the ticket's web address built from
        // HelpdeskServer.domain() and the ticket number.
        assertEquals("Laptop will not boot\nhttps://" + HelpdeskServer.domain() + "/helpdesk/tickets/1", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Laptop will not boot", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aRequestedItemOfAServiceRequestOpensItsDetail() throws Exception {
        open("#2 Request for a new monitor");
        // A service request lists each requested item as a row of its name, a multiplication sign
        // and its quantity.
        SeededAgent.await(() -> detailRows().contains("27 inch monitor × 2"));
        RecyclerView list = detail.findViewById(R.id.ticket_detail_list);
        // The child index equals the row's index in detailRows, because both follow the list's
        // child order.
        list.getChildAt(detailRows().indexOf("27 inch monitor × 2")).performClick();
        // The item sheet opens asynchronously. itemSheetRows returns an empty list until it is
        // shown, so the test waits for its three rows.
        SeededAgent.await(() -> itemSheetRows().size() == 3);
        assertEquals(java.util.Arrays.asList("Item: 27 inch monitor", "Quantity: 2", "Stage: Requested"), itemSheetRows());
    }

    @Test
    public void aChildTicketIsLinkedFromTheRelatedTickets() throws Exception {
        open("#1 Laptop will not boot");
        // Option 2 makes the related screen start AddChildTicketActivity for a result, whose
        // intent is read from the shadow next.
        RelatedTicketsActivity related = openRelated(2);

        ShadowActivity shadow = shadowOf(related);
        Intent add = shadow.getNextStartedActivityForResult().intent;
        AddChildTicketActivity adding = Robolectric.buildActivity(AddChildTicketActivity.class, add).setup().get();
        ListView found = adding.findViewById(R.id.lv_child_ticket_results);
        search(adding, "monitor", "#2 Request for a new monitor");
        // Meanwhile another account makes ticket 2 a child of ticket 3. Picking ticket 2
        // afterwards therefore fails with the error dialog checked below.
        postAsSecondAgent("/api/_/tickets/3/children", "{\"child_ticket_ids\":[2]}");
        found.performItemClick(null, 0, 0);
        SeededAgent.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Ticket #2 can't become a child of this ticket: it is already linked to another ticket",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The error dialog is dismissed so the next search works on the add screen again.
        ShadowDialog.getLatestDialog().dismiss();

        search(adding, "printer", "#4 Printer on floor 3 jams");
        found.performItemClick(null, 0, 0);
        // Ticket 4 has no link, so picking it succeeds and the add screen finishes.
        SeededAgent.await(adding::isFinishing);
        // The result is handed back as RESULT_OK, with the add screen's own result intent.
        shadow.receiveResult(add, Activity.RESULT_OK, shadowOf(adding).getResultIntent());

        RecyclerView list = related.findViewById(R.id.rv_related_tickets);
        SeededAgent.await(() -> list.getAdapter().getItemCount() == 1);
        // The related list now holds the new child, read through the adapter's item rather than
        // the row text.
        assertEquals("Printer on floor 3 jams", ((RelatedTicketsAdapter) list.getAdapter()).getItem(0).getSubject());
    }

    @Test
    public void theParentTicketIsShownAndUnlinked() throws Exception {
        open("#1 Laptop will not boot");
        // Ticket 1 is made a child of ticket 3 before the related screen opens, so option 1 shows
        // ticket 3 as its parent.
        postAsSecondAgent("/api/_/tickets/3/children", "{\"child_ticket_ids\":[1]}");
        RelatedTicketsActivity related = openRelated(1);
        RecyclerView list = related.findViewById(R.id.rv_related_tickets);
        SeededAgent.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("VPN access", ((RelatedTicketsAdapter) list.getAdapter()).getItem(0).getSubject());

        // The list is laid out explicitly so that its first row view exists before its more button
        // is clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.getChildAt(0).findViewById(R.id.associated_ticket_more).performClick();
        SeededAgent.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Pending main-thread work is run before the confirmation's positive button is clicked, as
        // in the note deletion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SeededAgent.await(() -> list.getAdapter().getItemCount() == 0);
        // The unlink is checked on the server as well: ticket 3 has no children left.
        assertEquals(0, TicketActionsTest.get("/api/_/tickets/3/children").getAsJsonArray("tickets").size());
    }

    /** Opens the ticket's related tickets from its menu (their child tickets first) and picks the selector's option. */
    private RelatedTicketsActivity openRelated(int option) throws Exception {
        // The related-tickets entry is clicked through the shadow by its item id, and the plain
        // intent it starts is then built into the activity.
        shadowOf(detail).clickMenuItem(1000);
        RelatedTicketsActivity related = Robolectric.buildActivity(RelatedTicketsActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The empty view shows once the default list (the child tickets) has loaded and is empty,
        // so the selector is used only after loading.
        SeededAgent.await(() -> related.findViewById(R.id.vg_empty_view_container).getVisibility() == View.VISIBLE);
        butterknife.internal.ClickGuard.reset();
        related.findViewById(R.id.vg_related_tickets_selector).performClick();
        // Running pending transactions adds the chooser fragment now, so the lookup by tag that
        // follows finds it.
        related.getSupportFragmentManager().executePendingTransactions();
        androidx.fragment.app.Fragment chooser = related.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER");
        // The options list is taken as child 1 of the chooser's root ViewGroup, so a change to
        // that layout breaks this cast.
        ListView options = (ListView) ((android.view.ViewGroup) chooser.getView()).getChildAt(1);
        // The position and id are both passed as option, so option counts from 0 in the chooser's
        // list.
        options.performItemClick(options, option, option);
        return related;
    }

    /**
     * Types the query, starts the search and waits until the first result reads first. Callers
     * then click position 0, which is that ticket.
     */
    private static void search(AddChildTicketActivity adding, String query, String first) throws Exception {
        ((EditText) adding.findViewById(R.id.et_child_ticket_search)).setText(query);
        adding.findViewById(R.id.b_child_ticket_search).performClick();
        ListView found = adding.findViewById(R.id.lv_child_ticket_results);
        SeededAgent.await(() -> found.getAdapter().getCount() > 0 && first.equals(found.getAdapter().getItem(0)));
    }

    /** What another agent does meanwhile: posts the JSON body to the stand-in's path. */
    static void postAsSecondAgent(String path, String json) throws Exception {
        // A new HttpClient is used, so this request runs as its own account and does not share the
        // signed-in agent's session.
        HttpClient http = new HttpClient();
        String domain = HelpdeskServer.domain();
        // Signs in with a form-encoded body and reads auth_token from the JSON reply. A reply
        // without that field throws NullPointerException.
        JsonObject login = http.post("test", Collections.emptyMap(), "https://" + domain + "/mobile/login",
                "email=second.agent@example.com&password=second-secret", "application/x-www-form-urlencoded", false, JsonObject.class);
        // The token is sent as an Authorization header of the form "Token token=…" with the JSON
        // body. The reply of this second call is not checked.
        http.post("test", Collections.singletonMap("Authorization", "Token token=" + login.get("auth_token").getAsString()),
                "https://" + domain + path, json, "application/json", false, JsonObject.class);
    }

    /**
     * Follows the detail activity's first fragment to its requested-items holder, then to the
     * fragment in sheet_content, and reads its list's rows. It returns an empty list while any
     * step is missing, so callers can wait on its size.
     */
    private List<String> itemSheetRows() {
        // get(0) expects the activity to have at least one fragment, and throws
        // IndexOutOfBoundsException otherwise.
        androidx.fragment.app.Fragment sheet = detail.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("FRAGMENT_TAG_REQUESTED_ITEMS_DETAIL_HOLDER");
        androidx.fragment.app.Fragment item = sheet == null ? null : sheet.getChildFragmentManager().findFragmentById(R.id.sheet_content);
        List<String> rows = new ArrayList<>();
        if (item != null && item.getView() != null) {
            RecyclerView list = item.getView().findViewById(R.id.ticket_requested_item_list);
            // The same fixed measure and layout as detailRows, so the sheet's rows are bound
            // without a window.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                rows.add(((TextView) list.getChildAt(i)).getText().toString());
            }
        }
        return rows;
    }

    /** Picks the action from the ticket's menu once the ticket has loaded, and opens the editor it starts. */
    private TicketResponse2Activity openEditor(String action) throws Exception {
        // menuItem returns null until the loaded ticket offers the action, so this waits for it
        // before selecting.
        SeededAgent.await(() -> menuItem(action) != null);
        detail.onOptionsItemSelected(menuItem(action));
        return startedEditor();
    }

    /**
     * Builds a fresh RoboMenu on every call and lets the activity fill it, so the result follows
     * the ticket's current state. It returns null when no item's title equals title. Only
     * onCreateOptionsMenu is called.
     */
    private MenuItem menuItem(String title) {
        android.view.Menu menu = new org.robolectric.fakes.RoboMenu(detail);
        detail.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    private TicketResponse2Activity startedEditor() {
        // Expects the detail page to have just started an activity for a result. That intent
        // becomes the editor's intent.
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        return Robolectric.buildActivity(TicketResponse2Activity.class, started.intent).setup().get();
    }

    /** Sends the text and hands the editor's result back to the ticket page. */
    private void send(TicketResponse2Activity editor, String text) throws Exception {
        ((EditText) editor.findViewById(R.id.ticket_response_body)).setText(text);
        editor.findViewById(R.id.ticket_response_send).performClick();
        SeededAgent.await(editor::isFinishing);
        // The editor's intent is the one the detail page started, so receiveResult matches it to
        // that request.
        Intent started = editor.getIntent();
        // RESULT_OK is passed whatever code the editor set, together with the editor's result
        // intent.
        shadowOf(detail).receiveResult(started, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    }

    private void pickConversationAction(int row, String action) throws Exception {
        RecyclerView list = detail.findViewById(R.id.ticket_detail_list);
        // Tapping a conversation row opens an option chooser sheet, which optionsSheet finds once
        // it has a view.
        list.getChildAt(row).performClick();
        SeededAgent.await(() -> optionsSheet() != null);
        ListView options = optionsSheet();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Options are matched by their text. The first match is clicked and the method
            // returns.
            if (options.getAdapter().getItem(i).toString().equals(action)) {
                options.performItemClick(options.getChildAt(i), i, i);
                return;
            }
        }
        // No option matched, so the test fails with an AssertionError naming the missing action.
        throw new AssertionError("no " + action);
    }

    /**
     * For actions that open the response editor, such as Edit, the editor started for a result is
     * returned.
     */
    private TicketResponse2Activity conversationAction(int row, String action) throws Exception {
        pickConversationAction(row, action);
        return startedEditor();
    }

    private ListView optionsSheet() {
        // Uses the same fragment path as itemSheetRows, but with the option chooser's tag.
        androidx.fragment.app.Fragment sheet = detail.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER");
        // Returns null until the sheet exists and has its view, which pickConversationAction waits
        // on.
        if (sheet == null || sheet.getView() == null) {
            return null;
        }
        return SeededAgent.first(sheet.getView(), ListView.class);
    }
}
