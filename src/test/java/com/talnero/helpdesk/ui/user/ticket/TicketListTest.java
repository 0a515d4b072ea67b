/*
 * Tests home's tickets section. Before each test, @Before resets HelpdeskServer and opens the
 * Tickets section as the seeded agent, except for tests whose names start with "aRequester", which
 * sign in by themselves. Rows are read after a forced layout. Views, sort fields, groups and
 * departments are chosen through the section's dialogs by position or label. Bulk actions run by
 * long-pressing rows to select them and then tapping an action button. Outcomes are checked in the
 * list, in the message line, and in server state fetched with TicketActionsTest.get, while screens
 * started for a result are built from their recorded intent and answered with receiveResult.
 */
package com.talnero.helpdesk.ui.user.ticket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.account.SettingsDetailTest;
import com.talnero.helpdesk.ui.user.settings.activity.SettingsDetailActivity;
import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketCreateEditActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketMergeActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketMergeConfirmationActivity;

import helpdeskserver.HelpdeskServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Home's tickets section, as the seeded agent (or requester), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TicketListTest {
    /**
     * The home screen under test. It stays null in requester tests until the test signs in and
     * sets it.
     */
    private HomeActivity activity;

    @Rule
    public final TestName test = new TestName();

    /** As the seeded agent, but for the requester's test, who signs in there. */
    @Before
    public void openTheTicketsSection() throws Exception {
        HelpdeskServer.reset();
        // The branch depends on the method name's prefix, so renaming a requester test changes how
        // it starts.
        if (!test.getMethodName().startsWith("aRequester")) {
            activity = SeededAgent.openSection("Tickets");
        }
    }

    /**
     * Returns only the first line of each bound row, the ticket number and subject, after a fixed
     * 480 by 4000 px layout that binds the rows.
     */
    private List<String> rows() {
        RecyclerView list = activity.findViewById(R.id.ticket_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Splitting on newlines and keeping index 0 drops the second line of fields that
            // details reads.
            rows.add(((TextView) list.getChildAt(i)).getText().toString().split("\n")[0]);
        }
        return rows;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static AlertDialog latestDialog() {
        // Casts the most recent dialog. It yields null when none has been shown, and throws
        // ClassCastException if the latest is not an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsTheChosenViewAndANewViewSavedForAGroupShowsInTheViewList() throws Exception {
        SeededAgent.await(() -> rows().size() == 3);
        assertEquals("New and my open tickets", text(R.id.ticket_list_filter_name));
        // The default view shows three tickets, the newest number first under the default
        // date-created sort.
        assertEquals(List.of("#6 Projector in room 4 flickers", "#2 Request for a new monitor", "#1 Laptop will not boot"), rows());

        // Position 3 of the view list is the unassigned view, as the label check after it shows.
        chooseView(3);
        SeededAgent.await(() -> text(R.id.ticket_list_filter_name).equals("Unassigned tickets"));
        SeededAgent.await(() -> rows().equals(List.of("#1 Laptop will not boot")));

        activity.findViewById(R.id.ticket_list_save_view).performClick();
        AlertDialog save = latestDialog();
        // The save dialog's first EditText is its name field.
        SeededAgent.first(save.getWindow().getDecorView(), EditText.class).setText("Mine to watch");
        // The visibility picker opens as a separate dialog; here it is set to a group.
        pick("Agents in a group");
        save.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Saving opens the group picker, so the test waits until the latest dialog is no longer
        // the save dialog before picking a group.
        SeededAgent.await(() -> latestDialog() != save);
        pick("Service Desk");
        SeededAgent.await(() -> text(R.id.ticket_list_filter_name).equals("Mine to watch"));
        SeededAgent.await(() -> rows().size() == 6);
        // The new view is stored on the server as view_9. Its filter type and visibility are
        // compared together as one string.
        JsonObject saved = TicketActionsTest.get("/api/_/ticket_filters/view_9").getAsJsonObject("ticket_filter");
        assertEquals("agents_in_group 1", saved.get("filter_type").getAsString() + " " + saved.get("visibility").getAsString());

        activity.findViewById(R.id.ticket_list_filter_name).performClick();
        // The view list grows to nine entries, with the new view last at index 8.
        SeededAgent.await(() -> latestDialog().getListView() != null && latestDialog().getListView().getCount() == 9);
        assertEquals("Mine to watch", latestDialog().getListView().getAdapter().getItem(8).toString());
    }

    @Test
    public void theListIsSortedByTheChosenField() throws Exception {
        SeededAgent.await(() -> rows().size() == 3);
        assertEquals("Sort: Date created", text(R.id.ticket_list_sort));
        activity.findViewById(R.id.ticket_list_sort).performClick();
        // The sort picker offers five fields, and index 3 is Priority.
        SeededAgent.await(() -> latestDialog() != null && latestDialog().getListView() != null && latestDialog().getListView().getCount() == 5);
        ListView fields = latestDialog().getListView();
        assertEquals("Priority", fields.getAdapter().getItem(3).toString());
        fields.performItemClick(fields.getChildAt(3), 3, 3);
        // Sorting by priority puts the urgent #6 first and moves #1 ahead of #2.
        SeededAgent.await(() -> rows().equals(List.of("#6 Projector in room 4 flickers", "#1 Laptop will not boot", "#2 Request for a new monitor")));
        assertEquals("Sort: Priority", text(R.id.ticket_list_sort));
    }

    @Test
    public void expandedRowsShowAllTheirFieldsUntilCollapsed() throws Exception {
        SeededAgent.await(() -> rows().size() == 3);
        // A collapsed row's second line shows status and priority only. Expanding adds two more
        // fields, and collapsing restores the short line.
        assertEquals("Open · Urgent", details(0));
        assertEquals("Expand rows", text(R.id.ticket_list_expand));
        activity.findViewById(R.id.ticket_list_expand).performClick();
        assertEquals("Open · Robin Requester · Urgent · Avery Agent", details(0));
        assertEquals("Collapse rows", text(R.id.ticket_list_expand));
        activity.findViewById(R.id.ticket_list_expand).performClick();
        assertEquals("Open · Urgent", details(0));
    }

    /** The second line of the row at the position: its fields. */
    private String details(int position) {
        // rows() is called only for its layout, so that the row views exist before one is read.
        rows();
        // Index 1 expects the row to have a second line, and throws ArrayIndexOutOfBoundsException
        // if it has none.
        return ((TextView) ((RecyclerView) activity.findViewById(R.id.ticket_list)).getChildAt(position)).getText().toString().split("\n")[1];
    }

    @Test
    public void aGroupsTicketsOfTheViewAreListedAndSavedAsANewView() throws Exception {
        SeededAgent.await(() -> rows().size() == 3);
        // Position 1 is the all-tickets view, which lists all six tickets.
        chooseView(1);
        SeededAgent.await(() -> rows().size() == 6);
        activity.findViewById(R.id.ticket_list_group_filter).performClick();
        pick("People Operations");
        SeededAgent.await(() -> rows().equals(List.of("#3 VPN access", "#5 Password reset for the billing tool")));
        // A group filter on a view changes the label to mark the view as filtered instead of
        // naming a new view.
        assertEquals("All tickets · filtered", text(R.id.ticket_list_filter_name));

        activity.findViewById(R.id.ticket_list_filter_name).performClick();
        FragmentManager sheets = SeededAgent.section(activity).getChildFragmentManager();
        // Running pending transactions adds the filter options sheet before it is looked up by
        // tag.
        sheets.executePendingTransactions();
        // The sheet's secondary action opens a dialog that names the filtered view as a new one.
        sheets.findFragmentByTag("FRAGMENT_TAG_FILTER_OPTIONS").requireView().findViewById(R.id.secondaryText).performClick();
        SeededAgent.first(latestDialog().getWindow().getDecorView(), EditText.class).setText("People's tickets");
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SeededAgent.await(() -> text(R.id.ticket_list_filter_name).equals("People's tickets"));
        SeededAgent.await(() -> rows().equals(List.of("#3 VPN access", "#5 Password reset for the billing tool")));
        // The first condition of the saved view's query holds the chosen group as a group_id
        // condition.
        JsonObject condition = TicketActionsTest.get("/api/_/ticket_filters/view_9").getAsJsonObject("ticket_filter").getAsJsonArray("query_hash").get(0).getAsJsonObject();
        assertEquals("group_id [\"2\"]", condition.get("condition").getAsString() + " " + condition.get("value"));
    }

    @Test
    public void aRequesterListsTheTicketsOfADepartmentTheyBelongTo() throws Exception {
        // The requester signs in through the domain and credential screens. awaitStartedFromApp
        // returns the intent that then opens home.
        SignInTest.submitCredentials(SignInTest.submitDomain(HelpdeskServer.domain()), "requester@example.com", "requester-secret");
        activity = SeededAgent.openHome(SignInTest.awaitStartedFromApp());
        // The requester's own tickets load first, and more than one row shows they have arrived.
        SeededAgent.await(() -> rows().size() > 1);
        assertEquals("My tickets", text(R.id.ticket_list_department));
        activity.findViewById(R.id.ticket_list_department).performClick();
        // Choosing a department lists only that department's tickets, and the label shows its
        // name.
        pick("Facilities");
        SeededAgent.await(() -> rows().equals(List.of("#4 Printer on floor 3 jams")));
        assertEquals("Facilities", text(R.id.ticket_list_department));
    }

    @Test
    public void theUnreadAnnouncementsShowAboveTheListOfAnAgentWhoseHomePageItIsUntilMarkedSeen() throws Exception {
        SettingsDetailActivity settings = SeededAgent.openFromMore(activity, "Settings", SettingsDetailActivity.class);
        // The settings screen has loaded once the current home page name is not empty. Only then
        // is the choice changed.
        SeededAgent.await(() -> !((TextView) settings.findViewById(R.id.tv_settings_home_name)).getText().toString().isEmpty());
        SettingsDetailTest.choose(settings, R.id.vg_settings_home_page, "Tickets");
        // Home is reopened with its own intent so it starts on the tickets page the agent just
        // chose.
        activity = SeededAgent.openHome(activity.getIntent());
        SeededAgent.await(() -> text(R.id.ticket_list_announcements).equals("Office closed on Friday\nNew VPN client\nTap to mark them as seen"));
        activity.findViewById(R.id.ticket_list_announcements).performClick();
        // The announcements hide as soon as they are tapped. Marking them seen on the server is
        // asynchronous, so that part is awaited.
        assertEquals(View.GONE, activity.findViewById(R.id.ticket_list_announcements).getVisibility());
        SeededAgent.await(() -> seenAnnouncements() == 2);
    }

    /** How many announcements the stand-in has as seen by the agent. */
    private static int seenAnnouncements() {
        // Counts the announcements whose seen flag is true on the server. A failed fetch is
        // rethrown as IllegalStateException.
        int seen = 0;
        try {
            for (JsonElement announcement : TicketActionsTest.get("/api/_/announcements").getAsJsonArray("announcements")) {
                seen += announcement.getAsJsonObject().get("seen").getAsBoolean() ? 1 : 0;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return seen;
    }

    @Test
    public void theArchivedTicketsShowUnderTheirBannerUntilAnotherViewIsChosen() throws Exception {
        SeededAgent.await(() -> rows().size() == 3);
        // Position 7 is the archived view, which shows a read-only banner. Going back to position
        // 0 hides it again.
        chooseView(7);
        SeededAgent.await(() -> activity.findViewById(R.id.ticket_list_banner).getVisibility() == View.VISIBLE);
        assertEquals("Archived tickets: they can be read, not changed", text(R.id.ticket_list_banner));
        chooseView(0);
        SeededAgent.await(() -> activity.findViewById(R.id.ticket_list_banner).getVisibility() == View.GONE);
    }

    /** Picks the view at the position of the view list. */
    private void chooseView(int position) throws InterruptedException {
        // Opens the view list and waits for at least seven entries, so the loaded views are there
        // before a position is clicked.
        activity.findViewById(R.id.ticket_list_filter_name).performClick();
        SeededAgent.await(() -> latestDialog() != null && latestDialog().getListView() != null && latestDialog().getListView().getCount() >= 7);
        ListView views = latestDialog().getListView();
        views.performItemClick(views.getChildAt(position), position, position);
    }

    /** Picks the rows at the positions by a long press and taps the bulk action's button. */
    private void pickAndTap(int button, int... positions) {
        // The row views must already be laid out, as they are after an earlier rows() wait. The
        // first long press starts selection, and each further press adds a row.
        RecyclerView list = activity.findViewById(R.id.ticket_list);
        for (int position : positions) {
            list.getChildAt(position).performLongClick();
        }
        activity.findViewById(button).performClick();
    }

    @Test
    public void aPickedUpTicketLeavesTheUnassignedOnes() throws Exception {
        SeededAgent.await(() -> rows().size() == 3);
        chooseView(3);
        SeededAgent.await(() -> rows().equals(List.of("#1 Laptop will not boot")));
        pickAndTap(R.id.ticket_list_pick_up, 0);
        // Picking up a ticket assigns it, so it leaves the unassigned view and the list ends
        // empty.
        SeededAgent.await(() -> text(R.id.ticket_list_message).equals("Tickets picked up") && rows().isEmpty());
    }

    @Test
    public void aDeletedTicketStaysInTheTrashUntilRestored() throws Exception {
        SeededAgent.await(() -> rows().size() == 3);
        pickAndTap(R.id.ticket_list_delete, 0);
        // Deleting asks for confirmation first.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SeededAgent.await(() -> text(R.id.ticket_list_message).equals("Tickets deleted"));
        // #6 was at position 0 and is gone, leaving the other two tickets in order.
        assertEquals(List.of("#2 Request for a new monitor", "#1 Laptop will not boot"), rows());

        // Position 6 is the trash, which holds only the deleted #6. Restoring it empties the
        // trash, and the default view has three rows again.
        chooseView(6);
        SeededAgent.await(() -> rows().equals(List.of("#6 Projector in room 4 flickers")));
        pickAndTap(R.id.ticket_list_restore, 0);
        SeededAgent.await(() -> text(R.id.ticket_list_message).equals("Tickets restored") && rows().isEmpty());
        chooseView(0);
        SeededAgent.await(() -> rows().size() == 3);
    }

    @Test
    public void aTicketMarkedAsSpamIsListedUnderSpamUntilTakenOut() throws Exception {
        SeededAgent.await(() -> rows().size() == 3);
        // Position 1 is #2, which the spam view at position 5 then lists alone until it is taken
        // out.
        pickAndTap(R.id.ticket_list_spam, 1);
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SeededAgent.await(() -> text(R.id.ticket_list_message).equals("Tickets marked as spam"));

        chooseView(5);
        SeededAgent.await(() -> rows().equals(List.of("#2 Request for a new monitor")));
        pickAndTap(R.id.ticket_list_unspam, 0);
        SeededAgent.await(() -> text(R.id.ticket_list_message).equals("Tickets moved out of spam") && rows().isEmpty());
    }

    @Test
    public void thePickedTicketsAreMergedFromTheMergeScreenAndTheListIsReadAnew() throws Exception {
        SeededAgent.await(() -> rows().size() == 3);
        pickAndTap(R.id.ticket_list_merge, 0, 1);
        // TicketBulkFailuresTest.started returns the activity the given screen started for a
        // result, checking it is of the given class.
        ShadowActivity.IntentForResult opened = TicketBulkFailuresTest.started(activity, TicketMergeActivity.class);
        TicketMergeActivity merge = Robolectric.buildActivity(TicketMergeActivity.class, opened.intent).setup().get();
        RecyclerView tickets = merge.findViewById(R.id.rv_merge_tickets);
        // The merge screen lists the two picked tickets and then an entry for adding more.
        assertEquals(List.of("#6 Projector in room 4 flickers", "#2 Request for a new monitor", "+ Add tickets"), TicketActionsTest.rows(tickets));
        // After #6's row is tapped and the merge is confirmed, #6 stays in the list and #2 leaves
        // it.
        tickets.getChildAt(0).performClick();
        merge.findViewById(R.id.b_merge_tickets).performClick();
        ShadowActivity.IntentForResult asked = TicketBulkFailuresTest.started(merge, TicketMergeConfirmationActivity.class);
        TicketMergeConfirmationActivity confirmation = Robolectric.buildActivity(TicketMergeConfirmationActivity.class, asked.intent).setup().get();
        confirmation.findViewById(R.id.b_confirm_merge).performClick();
        SeededAgent.await(confirmation::isFinishing);
        // Results go back in nesting order: first the confirmation's to the merge screen, then the
        // merge screen's to home, which then reads the list again.
        shadowOf(merge).receiveResult(asked.intent, shadowOf(confirmation).getResultCode(), shadowOf(confirmation).getResultIntent());
        shadowOf(activity).receiveResult(opened.intent, shadowOf(merge).getResultCode(), shadowOf(merge).getResultIntent());
        SeededAgent.await(() -> rows().equals(List.of("#6 Projector in room 4 flickers", "#1 Laptop will not boot")));
    }

    @Test
    public void aStatusThatNeedsPropertiesFilledOpensTheTicketsFormWhereTheTicketTakesIt() throws Exception {
        SeededAgent.await(() -> rows().size() == 3);
        // #6, whose category closing needs
        ((RecyclerView) activity.findViewById(R.id.ticket_list)).getChildAt(0).performLongClick();
        // Closing #6 needs properties it lacks, so instead of the status changing the ticket's
        // form opens and the message line explains why.
        choose(R.id.ticket_list_status, "Closed");
        ShadowActivity.IntentForResult opened = TicketBulkFailuresTest.started(activity, TicketCreateEditActivity.class);
        assertEquals("Fill the properties this status needs first", text(R.id.ticket_list_message));
        TicketCreateEditActivity form = Robolectric.buildActivity(TicketCreateEditActivity.class, opened.intent).setup().get();
        // TicketActionsTest.closeInTheForm completes the close in the form. Its result, handed
        // back to home, drops #6 from this open-tickets view.
        TicketActionsTest.closeInTheForm(form);
        shadowOf(activity).receiveResult(opened.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        SeededAgent.await(() -> rows().equals(List.of("#2 Request for a new monitor", "#1 Laptop will not boot")));
    }

    /** Taps the quick action's button and picks the option that reads `option` in its picker. */
    private void choose(int button, String option) throws InterruptedException {
        // Taps the button, then picks from the dialog it opens.
        activity.findViewById(button).performClick();
        pick(option);
    }

    /** Picks the option that reads `option` in the dialog shown. */
    private void pick(String option) throws InterruptedException {
        // Waits for a showing dialog with at least one entry. Every entry whose text equals option
        // is clicked.
        SeededAgent.await(() -> latestDialog() != null && latestDialog().isShowing() && latestDialog().getListView().getCount() > 0);
        ListView options = latestDialog().getListView();
        for (int i = 0; i < options.getCount(); i++) {
            if (option.equals(options.getAdapter().getItem(i).toString())) {
                options.performItemClick(options.getChildAt(i), i, i);
            }
        }
    }

    /** The stand-in's priority, status and agent of the ticket. */
    private static String properties(String id) {
        try {
            // Each field is appended through JsonElement.toString, so the values are in JSON form
            // and a string value would keep its quotes.
            JsonObject ticket = TicketActionsTest.get("/api/_/tickets/" + id).getAsJsonObject("ticket");
            return ticket.get("priority") + " " + ticket.get("status") + " " + ticket.get("responder_id");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void thePickedTicketsTakeThePriorityStatusAndAgentChosenForThem() throws Exception {
        SeededAgent.await(() -> rows().size() == 3);
        // #1 (unassigned, high, open), whose pickers open, then #6 (Avery's, urgent, open)
        RecyclerView list = activity.findViewById(R.id.ticket_list);
        // Child 2 is #1 and child 0 is #6, so both tickets are selected before the three pickers
        // run.
        list.getChildAt(2).performLongClick();
        list.getChildAt(0).performLongClick();
        choose(R.id.ticket_list_priority, "Medium");
        choose(R.id.ticket_list_status, "Pending");
        choose(R.id.ticket_list_agent, "Casey Colleague");
        // Both tickets must end up with the same priority, status and agent on the server.
        SeededAgent.await(() -> properties("1").equals("2 3 103") && properties("6").equals("2 3 103"));
    }

    @Test
    public void theAgentPickerOfTheAgentsOwnTicketMarksSelfAssign() throws Exception {
        SeededAgent.await(() -> rows().size() == 3);
        // #6 is Avery's, the signed-in agent's
        ((RecyclerView) activity.findViewById(R.id.ticket_list)).getChildAt(0).performLongClick();
        activity.findViewById(R.id.ticket_list_agent).performClick();
        SeededAgent.await(() -> latestDialog() != null && latestDialog().isShowing() && latestDialog().getListView().getCount() > 0);
        ListView options = latestDialog().getListView();
        // getCheckedItemPosition is negative when nothing is checked. The null passed then makes
        // the assertion fail instead of throwing.
        int checked = options.getCheckedItemPosition();
        assertEquals("Me (self assign)", checked < 0 ? null : options.getAdapter().getItem(checked).toString());
    }
}
