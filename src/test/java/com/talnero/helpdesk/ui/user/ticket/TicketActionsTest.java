package com.talnero.helpdesk.ui.user.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ApproverAdapter;

import S4.AssetsListArgs;

import bottomsheet.ApprovalBottomSheet;

import com.google.gson.JsonObject;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.approval.model.RequestApprovalStageInfo;
import com.talnero.helpdesk.ui.common.view.FSUserTokenCompleteTextView;
import com.talnero.helpdesk.ui.user.approval.fragment.RequestTicketApprovalFragment;
import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.ticket.activity.OcsGroupsActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketWatcherActivity;
import com.talnero.helpdesk.ui.user.ticket.fragment.AssociatedAssetsListFragment;
import com.talnero.helpdesk.ui.user.ticket.fragment.TicketDueDateDialogFragment;

import duedate.PredefinedDueDate;

import event.PerformFilterEvent;

import filter.AssetFilter;

import helpdeskserver.HelpdeskServer;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import model.ApprovalTypeOption;

import network.HttpClient;

import org.greenrobot.eventbus.EventBus;

import talnero.libraries.common.ui.view.moveworkspace.view.activity.MoveWorkspaceActivity;

import workspace.MoveWorkspaceArgs;
import workspace.MoveWorkspaceResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The screens a ticket's actions open from its detail page, as the seeded agent, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TicketActionsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        HelpdeskServer.reset();
        SignInTest.signInAgent();
    }

    /** The first line of each row the list shows. */
    static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString().split("\n")[0]);
        }
        return rows;
    }

    static JsonObject get(String path) throws Exception {
        return get(path, "agent@example.com", "agent-secret");
    }

    /** What the stand-in answers the given user. */
    static JsonObject get(String path, String email, String password) throws Exception {
        HttpClient http = new HttpClient();
        String domain = HelpdeskServer.domain();
        JsonObject login = http.post("test", Collections.emptyMap(), "https://" + domain + "/mobile/login",
                "email=" + email + "&password=" + password, "application/x-www-form-urlencoded", false, JsonObject.class);
        Map<String, String> headers = Collections.singletonMap("Authorization", "Token token=" + login.get("auth_token").getAsString());
        return http.get("test", headers, "https://" + domain + path, false, JsonObject.class);
    }

    @Test
    public void theIncidentsOnCallGroupsAreListed() throws Exception {
        OcsGroupsActivity activity = Robolectric.buildActivity(OcsGroupsActivity.class,
                OcsGroupsActivity.Companion.createIntent(context, "1")).setup().get();
        RecyclerView groups = activity.findViewById(R.id.ocsGroups);
        SeededAgent.await(() -> rows(groups).equals(List.of("Network on-call", "Desktop support on-call")));
    }

    /** An activity in the app's theme for a sheet to show over. */
    static FragmentActivity host() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    @Test
    public void theDueDateSheetHandsOnThePickedDate() {
        FragmentActivity host = host();
        ZonedDateTime tomorrow = ZonedDateTime.now().plusDays(1);
        List<PredefinedDueDate> dates = new ArrayList<>(List.of(new PredefinedDueDate(PredefinedDueDate.Option.TODAY, ZonedDateTime.now()),
                new PredefinedDueDate(PredefinedDueDate.Option.TOMORROW, tomorrow), new PredefinedDueDate(PredefinedDueDate.Option.CUSTOM, null)));
        Object[] picked = new Object[2];
        TicketDueDateDialogFragment fragment = TicketDueDateDialogFragment.newInstance(dates, (option, date) -> {
            picked[0] = option;
            picked[1] = date;
        });
        ApprovalBottomSheet sheet = ApprovalBottomSheet.newInstance(fragment);
        fragment.setBottomSheet(sheet);
        sheet.show(host.getSupportFragmentManager(), "due");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = sheet.getDialog().findViewById(R.id.rv_due_dates);
        assertEquals(List.of("Today", "Tomorrow", "Pick a date and time"), rows(list));
        list.getChildAt(1).performClick();
        sheet.getDialog().findViewById(R.id.b_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PredefinedDueDate.Option.TOMORROW, picked[0]);
        assertEquals(tomorrow, picked[1]);
    }

    @Test
    public void pickedAgentsBecomeTheTicketsWatchers() throws Exception {
        Activity activity = Robolectric.buildActivity(TicketWatcherActivity.class,
                TicketWatcherActivity.createIntent(context, "1", List.of())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((ApprovalBottomSheet) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("FRAGMENT_TAG_ADD_WATCHERS")).getDialog().getWindow().getDecorView();
        RecyclerView agents = sheet.findViewById(R.id.rv_added_watchers);
        SeededAgent.await(() -> rows(agents).contains("Casey Colleague"));

        ((EditText) sheet.findViewById(R.id.search_et)).setText("casey");
        SeededAgent.await(() -> rows(agents).equals(List.of("Casey Colleague")));
        agents.getChildAt(0).performClick();
        sheet.findViewById(R.id.b_add_as_watchers).performClick();
        SeededAgent.await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("EXTRA_KEY_IS_WATCHER_UPDATED_SUCCESSFULLY", false));
        assertEquals("[103]", get("/api/_/tickets/1/watchers").get("watcher_ids").toString());
    }

    @Test
    public void theChosenWorkspaceGoesBackToTheTicketPage() throws Exception {
        Activity activity = Robolectric.buildActivity(MoveWorkspaceActivity.class,
                MoveWorkspaceActivity.Companion.createIntent(context, new MoveWorkspaceArgs("1", "2"))).setup().get();
        RecyclerView workspaces = activity.findViewById(R.id.move_workspace_list);
        assertEquals(List.of("IT"), rows(workspaces));
        workspaces.getChildAt(0).performClick();

        assertTrue(activity.isFinishing());
        MoveWorkspaceResult result = shadowOf(activity).getResultIntent().getParcelableExtra(MoveWorkspaceActivity.KEY_RESULT);
        assertEquals(1L, result.getWorkspaceId());
    }

    @Test
    public void anApprovalRequestReachesTheChosenApprover() throws Exception {
        boolean[] dismissed = new boolean[1];
        RequestApprovalStageInfo stage = new RequestApprovalStageInfo(List.of(new AssetFilter("Everyone must approve", "all")), "");
        RequestTicketApprovalFragment fragment = RequestTicketApprovalFragment.newInstance(context, "1", stage, () -> dismissed[0] = true, null);
        sheet.ApprovalBottomSheet approvalSheet = sheet.ApprovalBottomSheet.newInstance(fragment);
        fragment.setApprovalBottomSheet(approvalSheet);
        approvalSheet.show(host().getSupportFragmentManager(), "approval");
        shadowOf(Looper.getMainLooper()).idle();
        View form = approvalSheet.getDialog().getWindow().getDecorView();
        SeededAgent.await(() -> form.findViewById(R.id.vg_request_approval_container).getVisibility() == View.VISIBLE);

        form.findViewById(R.id.b_request_approval_send).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_request_approval_to_error).getVisibility());

        EventBus.getDefault().post(new PerformFilterEvent("AUTO_COMPLETE_FILTER_EVENT_IDENTIFIER_APPROVERS", "casey"));
        FSUserTokenCompleteTextView to = form.findViewById(R.id.tcv_request_approval_to);
        ApproverAdapter suggestions = (ApproverAdapter) to.getAdapter();
        SeededAgent.await(() -> suggestions.getCount() == 1);
        to.T((ApprovalTypeOption) suggestions.getItem(0));
        ((EditText) form.findViewById(R.id.et_request_approval_description)).setText("Please approve the replacement laptop");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, to.getObjects().size());
        form.findViewById(R.id.b_request_approval_send).performClick();
        SeededAgent.await(() -> dismissed[0]);

        String pending = get("/api/_/approvals", "second.agent@example.com", "second-secret").get("approvals").toString();
        assertEquals(2, get("/api/_/approvals", "second.agent@example.com", "second-secret").getAsJsonArray("approvals").size());
        assertTrue(pending, pending.contains("Please approve the replacement laptop"));
    }

    @Test
    public void theTicketsAssociatedAssetsAreListed() {
        FragmentActivity host = host();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                AssociatedAssetsListFragment.Companion.newInstance(new AssetsListArgs(List.of("Laptop LT-0042", "Printer PR-7")))).commitNow();
        assertEquals(List.of("Laptop LT-0042", "Printer PR-7"), rows(host.findViewById(R.id.rv_associated_assets)));
    }
}
