/*
 * Drives the ticket detail page and the screens around it under Robolectric, then checks both what
 * the views show and what HelpdeskServer reports back over HTTP. Before each test the server is
 * reset and the agent signed in. openTicket walks Home's tickets section to a row and keeps the
 * opened TicketDetailActivity in the detail field, which menu, pick, card, started and returned
 * all read, so it must run first. started and returned play the system's part when the page opens
 * a screen for a result: one builds the requested screen from its recorded intent, and the other
 * hands its result back. Conditions are waited on through SeededAgent.await rather than asserted
 * at once, and the static rows and get helpers are also used by TicketBulkFailuresTest.
 */
package com.talnero.helpdesk.ui.user.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ApproverAdapter;

import listitems.AssetsListArgs;

import bottomsheet.ApprovalBottomSheet;

import com.google.gson.JsonObject;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.approval.model.RequestApprovalStageInfo;
import com.talnero.helpdesk.ui.common.view.FSUserTokenCompleteTextView;
import com.talnero.helpdesk.ui.user.approval.fragment.RequestTicketApprovalFragment;
import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.OcsGroupsActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketCreateEditActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketDetailActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketWatcherActivity;
import com.talnero.helpdesk.ui.user.ticket.fragment.AssociatedAssetsListFragment;

import event.PerformFilterEvent;

import filter.AssetFilter;

import helpdeskserver.HelpdeskServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import model.ApprovalTypeOption;

import network.HttpClient;

import org.greenrobot.eventbus.EventBus;

import talnero.libraries.common.ui.view.moveworkspace.view.activity.MoveWorkspaceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A ticket's actions, from its page opened from Home's tickets section (and the action screens no page opens yet, directly), as the seeded agent, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TicketActionsTest {
    /**
     * The application context, used to build the intents and fragments that the directly started
     * screens need.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The sign-in result that openTicket hands to SeededAgent.openHome; it is set afresh for each
     * test.
     */
    private Intent home;
    /**
     * Set only by openTicket, so the helpers that read it fail on null if a test has not opened a
     * ticket.
     */
    private TicketDetailActivity detail;

    @Before
    public void signIn() throws Exception {
        // Resetting before signing in means every test starts from the seeded tickets, whatever an
        // earlier test changed on the server.
        HelpdeskServer.reset();
        home = SignInTest.signInAgent();
    }

    /** The first line of each row the list shows. */
    static List<String> rows(RecyclerView list) {
        // Measuring and laying out at exactly 480 by 4000 pixels makes the RecyclerView bind its
        // rows without a window. Only rows that fit in that height become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child is cast to TextView, so this only works for lists whose item views are
            // TextViews. For example, "Properties\nStatus: Open" yields "Properties".
            rows.add(((TextView) list.getChildAt(i)).getText().toString().split("\n")[0]);
        }
        return rows;
    }

    static JsonObject get(String path) throws Exception {
        // The default signed-in agent's credentials.
        return get(path, "agent@example.com", "agent-secret");
    }

    /** What the stand-in answers the given user. */
    static JsonObject get(String path, String email, String password) throws Exception {
        // A new client logs in on every call, so each get costs a login plus the request itself,
        // under the user it names.
        HttpClient http = new HttpClient();
        String domain = HelpdeskServer.domain();
        JsonObject login = http.post("test", Collections.emptyMap(), "https://" + domain + "/mobile/login",
                "email=" + email + "&password=" + password, "application/x-www-form-urlencoded", false, JsonObject.class);
        // Gson's get returns null when the login answer lacks auth_token, so such an answer ends
        // in a NullPointerException here.
        Map<String, String> headers = Collections.singletonMap("Authorization", "Token token=" + login.get("auth_token").getAsString());
        // The path is appended right after the domain, so it must begin with "/".
        return http.get("test", headers, "https://" + domain + path, false, JsonObject.class);
    }

    @Test
    public void theIncidentsOnCallGroupsAreListed() throws Exception {
        OcsGroupsActivity activity = Robolectric.buildActivity(OcsGroupsActivity.class,
                OcsGroupsActivity.Companion.createIntent(context, "1")).setup().get();
        RecyclerView groups = activity.findViewById(R.id.ocsGroups);
        // equals is order-sensitive, so the two groups must appear in exactly this order and with
        // no others.
        SeededAgent.await(() -> rows(groups).equals(List.of("Network on-call", "Desktop support on-call")));
    }

    @Test
    public void anIncidentsOnCallGroupAcknowledgesFromItsPage() throws Exception {
        openTicket("#1 Laptop will not boot");
        TextView status = detail.findViewById(R.id.ocs_status);
        // Waiting for the loaded status first means the click acts on a page that has already read
        // the action's state.
        SeededAgent.await(() -> "Triggered".contentEquals(status.getText()));
        detail.findViewById(R.id.ocs_acknowledge).performClick();
        // The page polls the action's status on a delay: let the main looper's clock move on.
        SeededAgent.await(() -> {
            // Each poll moves the clock on by 200 ms so that the delayed status checks actually
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return "Acknowledged".contentEquals(status.getText());
        });
        // Confirms on the server that the ocs_status_info id is now "2", not just what the page
        // shows.
        assertEquals("2", get("/api/_/ocs/details?workspace_id=1").getAsJsonObject("ocs_status_info").get("id").getAsString());
    }

    /** An activity in the app's theme for a sheet to show over. */
    static FragmentActivity host() {
        // setTheme is called before setup so that it applies when the activity creates its views.
        // Sheets shown over it then inflate with the app's theme.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    /** From Home's tickets section, opens the ticket by its row. */
    private void openTicket(String row) throws Exception {
        HomeActivity homeScreen = SeededAgent.openSection(SeededAgent.openHome(home), "Tickets");
        RecyclerView list = homeScreen.findViewById(R.id.ticket_list);
        // The list loads asynchronously. indexOf on the same laid-out rows gives the child
        // position to click, so the row must be among the bound children.
        SeededAgent.await(() -> rows(list).contains(row));
        list.getChildAt(rows(list).indexOf(row)).performClick();
        detail = SeededAgent.opened(homeScreen, TicketDetailActivity.class);
    }

    /** The titles of the page's menu. */
    private List<String> menu() {
        // A new RoboMenu is filled on every call, so the titles reflect the ticket's current
        // state, in menu order.
        Menu menu = new RoboMenu(detail);
        detail.onCreateOptionsMenu(menu);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }

    /** Picks the action from the page's menu once the loaded ticket offers it. */
    private void pick(String action) throws Exception {
        // The menu depends on the loaded ticket, so the action may not be offered until loading
        // finishes.
        SeededAgent.await(() -> menu().contains(action));
        Menu menu = new RoboMenu(detail);
        detail.onCreateOptionsMenu(menu);
        // The position comes from a separately built menu(), which relies on both menus listing
        // items in the same order.
        detail.onOptionsItemSelected(menu.getItem(menu().indexOf(action)));
    }

    /** The page's properties card. */
    private String card() {
        RecyclerView list = detail.findViewById(R.id.ticket_detail_list);
        // Called only to lay out and bind the list; its return value is not needed.
        rows(list);
        // Returns "" while nothing is bound, so a startsWith or contains check fails and the
        // caller's await keeps polling.
        return list.getChildCount() == 0 ? "" : ((TextView) list.getChildAt(0)).getText().toString();
    }

    /** Whether a view under the root reads the text (a snackbar's message, for one). */
    private static boolean shows(View root, String text) {
        // Depth-first search over the view tree that stops at the first TextView whose text
        // matches exactly.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        // instanceof is tested on each pass, so a leaf that is not a ViewGroup skips the loop and
        // returns false.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Starts the screen the page opened for a result, and returns it with its request. */
    private <A extends Activity> A started(Class<A> screen, ShadowActivity.IntentForResult[] request) throws Exception {
        // Each poll takes the next recorded request for a result, so requests for other screens
        // are consumed and passed over. The request is kept in the array for the caller to pass to
        // returned.
        SeededAgent.await(() -> (request[0] = shadowOf(detail).getNextStartedActivityForResult()) != null
                && request[0].intent.getComponent().getClassName().equals(screen.getName()));
        // Robolectric records the request without launching anything, so the screen is built here
        // from the recorded intent.
        return Robolectric.buildActivity(screen, request[0].intent).setup().get();
    }

    /** Hands the finished screen's result back to the page. */
    private void returned(Activity screen, ShadowActivity.IntentForResult request) throws Exception {
        // The screen must have finished before its result code and data are delivered to the page.
        SeededAgent.await(screen::isFinishing);
        shadowOf(detail).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void aTicketClosedFromItsPageIsClosedOnTheServer() throws Exception {
        openTicket("#1 Laptop will not boot");
        // Waits for the seeded Open status so that a later status change can be told apart.
        SeededAgent.await(() -> card().startsWith("Properties\nStatus: Open"));
        // Remembers the current dialog so the wait below only accepts a newly shown one.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        pick("Close");
        SeededAgent.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // Runs pending main-thread work so the shown dialog is ready before its positive button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SeededAgent.await(detail::isFinishing);
        // The server's status field for #1 must now be 5.
        assertEquals(5, get("/api/_/tickets/1").getAsJsonObject("ticket").get("status").getAsInt());
    }

    @Test
    public void closingATicketThatLacksWhatClosingNeedsOpensItsPropertiesToClose() throws Exception {
        // For #6, Close opens the edit form for a result, with a toast, instead of a confirmation
        // dialog.
        openTicket("#6 Projector in room 4 flickers");
        pick("Close");
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        TicketCreateEditActivity form = started(TicketCreateEditActivity.class, request);
        assertEquals("Fill the required properties first", ShadowToast.getTextOfLatestToast());
        closeInTheForm(form);
        // Delivering the form's result back to the page completes the flow the page started.
        returned(form, request[0]);
    }

    @Test
    public void thePropertiesFormRebuiltByTheSystemStaysOpen() throws Exception {
        openTicket("#6 Projector in room 4 flickers");
        pick("Close");
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        SeededAgent.await(() -> (request[0] = shadowOf(detail).getNextStartedActivityForResult()) != null);
        // recreate after setup rebuilds the form as the system would. It must stay open and still
        // be able to close #6.
        TicketCreateEditActivity form = Robolectric.buildActivity(TicketCreateEditActivity.class, request[0].intent).setup().recreate().get();
        assertFalse(form.isFinishing());
        closeInTheForm(form);
    }

    /** In the form opened to close #6 (status Closed), picks a category and saves: #6 is closed on the server. */
    static void closeInTheForm(TicketCreateEditActivity form) throws Exception {
        // Shared by the two tests on #6 that pick Close. The form opened for this is titled as an
        // edit.
        assertEquals("Edit ticket", form.getSupportActionBar().getTitle().toString());
        ViewGroup fields = form.findViewById(R.id.vg_form_fields);
        // Index 4 is used below, so at least five fields must be built.
        SeededAgent.await(() -> fields.getChildCount() > 4);
        // requester, subject, status, priority, category, ...
        assertEquals("Closed", ((TextView) fields.getChildAt(2).findViewById(R.id.value)).getText().toString());
        // Tapping the category value opens an option chooser. It is added to the child fragment
        // manager of the fragment in fl_root.
        fields.getChildAt(4).findViewById(R.id.value).performClick();
        androidx.fragment.app.FragmentManager sheets = form.getSupportFragmentManager().findFragmentById(R.id.fl_root).getChildFragmentManager();
        // Runs the pending transaction now so the chooser fragment can be found by its tag.
        sheets.executePendingTransactions();
        android.widget.ListView options = SeededAgent.first(sheets.findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER").getView(), android.widget.ListView.class);
        // Clicks position 1, the second option, with row id 1.
        options.performItemClick(options, 1, 1);
        form.findViewById(R.id.btn_form_submit).performClick();
        SeededAgent.await(form::isFinishing);
        // Saving must leave the server's status for #6 at 5.
        assertEquals(5, get("/api/_/tickets/6").getAsJsonObject("ticket").get("status").getAsInt());
    }

    @Test
    public void aDueDatePickedOnThePageBecomesTheTicketsDueDate() throws Exception {
        openTicket("#1 Laptop will not boot");
        // Waits for the seeded due date so that the change can be detected later.
        SeededAgent.await(() -> card().contains("\nDue by: Thu 03 Dec 2026 9:00 AM"));
        pick("Update due by");
        // The due-by sheet is added to the child fragment manager of the page's first fragment.
        androidx.fragment.app.FragmentManager fragments = detail.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        SeededAgent.await(() -> fragments.findFragmentByTag("FRAGMENT_TAG_DUE_BY_DIALOG") != null);
        ApprovalBottomSheet sheet = (ApprovalBottomSheet) fragments.findFragmentByTag("FRAGMENT_TAG_DUE_BY_DIALOG");
        RecyclerView dates = sheet.getDialog().findViewById(R.id.rv_due_dates);
        // Row 1 reads "Tomorrow", and the second click below picks it.
        assertEquals("Tomorrow", rows(dates).get(1));
        // A first pick re-lays the list; a second one made before that still counts.
        dates.getChildAt(2).performClick();
        dates.getChildAt(1).performClick();
        sheet.getDialog().findViewById(R.id.b_done).performClick();

        // Searches the whole window for the confirmation text, wherever the message view sits.
        SeededAgent.await(() -> shows(detail.getWindow().getDecorView(), "Due date updated"));
        String dueBy = get("/api/_/tickets/1").getAsJsonObject("ticket").get("due_by").getAsString();
        // The server's due_by must parse as an ISO instant later than now; on failure, the value
        // itself is the message.
        assertTrue(dueBy, java.time.Instant.parse(dueBy).isAfter(java.time.Instant.now()));
        // The card must show the server's instant formatted in UTC. For example,
        // 2026-12-03T09:00:00Z formats as "Thu 03 Dec 2026 9:00 AM" in an English default locale.
        SeededAgent.await(() -> card().contains("\nDue by: " + java.time.format.DateTimeFormatter.ofPattern("EEE dd MMM yyyy h:mm a")
                .format(java.time.Instant.parse(dueBy).atZone(java.time.ZoneOffset.UTC))));
    }

    @Test
    public void anAgentPickedFromThePageWatchesTheTicket() throws Exception {
        openTicket("#1 Laptop will not boot");
        pick("Add watchers");
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        TicketWatcherActivity activity = started(TicketWatcherActivity.class, request);
        // Lets the sheet's show transaction run so its dialog and views exist.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((ApprovalBottomSheet) activity.getSupportFragmentManager()
                .findFragmentByTag("FRAGMENT_TAG_ADD_WATCHERS")).getDialog().getWindow().getDecorView();
        RecyclerView agents = sheet.findViewById(R.id.rv_added_watchers);
        // The agent list loads asynchronously.
        SeededAgent.await(() -> rows(agents).contains("Casey Colleague"));

        ((EditText) sheet.findViewById(R.id.search_et)).setText("casey");
        // Typing "casey" must narrow the list to exactly that one agent.
        SeededAgent.await(() -> rows(agents).equals(List.of("Casey Colleague")));
        agents.getChildAt(0).performClick();
        sheet.findViewById(R.id.b_add_as_watchers).performClick();
        returned(activity, request[0]);

        // The ticket's watcher_ids must hold exactly the one id that was added.
        assertEquals("[103]", get("/api/_/tickets/1/watchers").get("watcher_ids").toString());
    }

    @Test
    public void theWatcherSheetRebuiltByTheSystemStillAddsTheAgent() throws Exception {
        openTicket("#1 Laptop will not boot");
        pick("Add watchers");
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        SeededAgent.await(() -> (request[0] = shadowOf(detail).getNextStartedActivityForResult()) != null);
        // The watcher screen is rebuilt with recreate, as the system would, before its sheet is
        // used.
        TicketWatcherActivity activity = Robolectric.buildActivity(TicketWatcherActivity.class, request[0].intent).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((ApprovalBottomSheet) activity.getSupportFragmentManager()
                .findFragmentByTag("FRAGMENT_TAG_ADD_WATCHERS")).getDialog().getWindow().getDecorView();
        RecyclerView agents = sheet.findViewById(R.id.rv_added_watchers);
        SeededAgent.await(() -> rows(agents).contains("Casey Colleague"));
        // With no search typed, the agent's row is found by its position among the rows.
        agents.getChildAt(rows(agents).indexOf("Casey Colleague")).performClick();
        sheet.findViewById(R.id.b_add_as_watchers).performClick();
        returned(activity, request[0]);

        assertEquals("[103]", get("/api/_/tickets/1/watchers").get("watcher_ids").toString());
    }

    @Test
    public void aTicketMovedFromItsPageTakesTheChosenWorkspacesActions() throws Exception {
        openTicket("#1 Laptop will not boot");
        pick("Move");
        // Picking Move does not change the menu yet: the ticket's current workspace still offers
        // Merge.
        assertTrue(menu().contains("Merge"));
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        MoveWorkspaceActivity activity = started(MoveWorkspaceActivity.class, request);
        RecyclerView workspaces = activity.findViewById(R.id.move_workspace_list);
        // The move screen lists exactly these two workspaces, in this order.
        assertEquals(List.of("IT", "HR"), rows(workspaces));
        workspaces.getChildAt(0).performClick();
        returned(activity, request[0]);

        // IT lets the agent delete tickets but not merge them.
        SeededAgent.await(() -> menu().contains("Delete") && !menu().contains("Merge"));
        // The move must leave the ticket in workspace 1 on the server.
        assertEquals(1, get("/api/_/tickets/1").getAsJsonObject("ticket").get("workspace_id").getAsInt());
    }

    @Test
    public void aServiceRequestMovedFromItsPageShowsWhyItStays() throws Exception {
        // #2 is refused when moved; the page shows the reason and the server keeps it in workspace
        // 2.
        openTicket("#2 Request for a new monitor");
        pick("Move");
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        MoveWorkspaceActivity activity = started(MoveWorkspaceActivity.class, request);
        ((RecyclerView) activity.findViewById(R.id.move_workspace_list)).getChildAt(0).performClick();
        returned(activity, request[0]);

        SeededAgent.await(() -> shows(detail.getWindow().getDecorView(), "Tickets could not be changed: its rules stop it"));
        assertEquals(2, get("/api/_/tickets/2").getAsJsonObject("ticket").get("workspace_id").getAsInt());
    }

    @Test
    public void anApprovalRequestReachesTheChosenApprover() throws Exception {
        // Set by the fragment's dismissal callback, so the test can wait for a completed send.
        boolean[] dismissed = new boolean[1];
        // An approval stage for the tickets module with a single approval option.
        RequestApprovalStageInfo stage = new RequestApprovalStageInfo(screenmodels.Module.TICKETS, List.of(new AssetFilter("Everyone must approve", "all")), "");
        RequestTicketApprovalFragment fragment = RequestTicketApprovalFragment.newInstance(context, "1", stage, () -> dismissed[0] = true, null);
        sheet.ApprovalBottomSheet approvalSheet = sheet.ApprovalBottomSheet.newInstance(fragment);
        // The fragment needs the sheet it lives in before the sheet is shown.
        fragment.setApprovalBottomSheet(approvalSheet);
        approvalSheet.show(host().getSupportFragmentManager(), "approval");
        // Runs the show transaction so the sheet's dialog and views exist.
        shadowOf(Looper.getMainLooper()).idle();
        View form = approvalSheet.getDialog().getWindow().getDecorView();
        // The form container becomes visible once the stage has loaded.
        SeededAgent.await(() -> form.findViewById(R.id.vg_request_approval_container).getVisibility() == View.VISIBLE);

        form.findViewById(R.id.b_request_approval_send).performClick();
        // Sending without an approver must show the "to" field's error and not send.
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_request_approval_to_error).getVisibility());

        // Posting this event on the default EventBus makes the approver field search for "casey".
        EventBus.getDefault().post(new PerformFilterEvent("AUTO_COMPLETE_FILTER_EVENT_IDENTIFIER_APPROVERS", "casey"));
        FSUserTokenCompleteTextView to = form.findViewById(R.id.tcv_request_approval_to);
        ApproverAdapter suggestions = (ApproverAdapter) to.getAdapter();
        // Waits for the search to return exactly one suggestion.
        SeededAgent.await(() -> suggestions.getCount() == 1);
        to.T((ApprovalTypeOption) suggestions.getItem(0));
        ((EditText) form.findViewById(R.id.et_request_approval_description)).setText("Please approve the replacement laptop");
        shadowOf(Looper.getMainLooper()).idle();
        // The token field must hold exactly one approver before sending.
        assertEquals(1, to.getObjects().size());
        form.findViewById(R.id.b_request_approval_send).performClick();
        // The dismissal callback only fires once the request has gone through.
        SeededAgent.await(() -> dismissed[0]);

        // Read as the second agent, who must now see two approvals, one of them carrying this
        // description.
        String pending = get("/api/_/approvals", "second.agent@example.com", "second-secret").get("approvals").toString();
        assertEquals(2, get("/api/_/approvals", "second.agent@example.com", "second-secret").getAsJsonArray("approvals").size());
        assertTrue(pending, pending.contains("Please approve the replacement laptop"));
    }

    @Test
    public void theApprovalRequestSheetClosesWhenItsScreenIsRecreated() {
        RequestApprovalStageInfo stage = new RequestApprovalStageInfo(screenmodels.Module.TICKETS, List.of(new AssetFilter("Everyone must approve", "all")), "");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is applied before setup, as in host, so the sheet inflates.
        controller.get().setTheme(R.style.AppTheme);
        sheet.ApprovalBottomSheet.newInstance(RequestTicketApprovalFragment.newInstance(context, "1", stage, () -> { }, null))
                .show(controller.setup().get().getSupportFragmentManager(), "approval");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate rebuilds the activity as the system would; the approval sheet tagged "approval"
        // must not come back.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("approval"));
    }

    @Test
    public void theTicketsAssociatedAssetsAreListed() {
        FragmentActivity host = host();
        // commitNow attaches the fragment and creates its views synchronously, so the list can be
        // read at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                AssociatedAssetsListFragment.Companion.newInstance(new AssetsListArgs(List.of("Laptop LT-0042", "Printer PR-7")))).commitNow();
        // The list shows the names passed in AssetsListArgs, in the same order.
        assertEquals(List.of("Laptop LT-0042", "Printer PR-7"), rows(host.findViewById(R.id.rv_associated_assets)));
    }
}
