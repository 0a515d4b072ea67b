/*
 * Exercises actions on a change's page: adding time must open the time logs for the change's
 * number, moving must store the picked workspace on the server, picking a maintenance window must
 * show its name, and an approval requested on the approvals tab must be listed and then cleared by
 * approving it from Home's Approvals inbox. Every test but the first resets HelpdeskServer before
 * and after, since those three write to it.
 */
package com.talnero.helpdesk.ui.user.change;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static com.talnero.helpdesk.ui.user.change.ChangeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSUserTokenCompleteTextView;
import com.talnero.helpdesk.ui.user.approval.fragment.ModuleApprovalFragment;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.change.activity.ChangeDetailActivity;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;
import com.talnero.helpdesk.ui.user.task.TasksAndTimeTest;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketCreateTest;
import com.talnero.helpdesk.ui.user.timeentry.activity.TimeLogsActivity;

import event.PerformFilterEvent;
import helpdeskserver.HelpdeskServer;
import screenmodels.AssetFilter;
import model.ApprovalTypeOption;
import talnero.libraries.common.ui.view.moveworkspace.view.activity.MoveWorkspaceActivity;
import workspace.MoveWorkspaceResult;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A change's page, opened from Home's changes section as the seeded agent, on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePageTest {

    @Test
    public void addTimeOpensTheTimeLogsOfTheChangeByItsNumber() throws Exception {
        ChangeDetailActivity page = ChangeScreens.openChange("Replace laptop batteries");
        // the header's date reads as a date
        assertEquals("Requested by Robin Requester Wed 02 Dec 2026 10:00 AM", texts(page.findViewById(R.id.tv_requester_and_created)).get(0));

        // Calls the page's chooser callback directly with the add-time option instead of tapping
        // through the menu.
        page.onOptionChooserSelected(new AssetFilter("add time", "ADD_TIME"));
        Intent started = shadowOf(page).getNextStartedActivity();
        // Other screens may have been started first, so starts are skipped until the time logs
        // one; if none matches, started ends null and the test fails.
        while (started != null && !TimeLogsActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(page).getNextStartedActivity();
        }
        // The module id extra must be the change's number, 21, the same id the move test reads
        // from /api/_/changes/21.
        assertEquals("21", started.getStringExtra("EXTRA_KEY_MODULE_ID"));
    }

    @Test
    public void moveOpensTheWorkspacePickerAndMovesTheChangeToThePickedWorkspace() throws Exception {
        HelpdeskServer.reset();
        try {
            ChangeDetailActivity page = ChangeScreens.openChange("Replace laptop batteries");
            page.onOptionChooserSelected(new AssetFilter("move", "MOVE"));
            // The move option starts the workspace picker for a result, and the assertion below
            // checks that this is it.
            Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
            assertEquals(MoveWorkspaceActivity.class.getName(), picker.getComponent().getClassName());
            // Answers as the picker would, with workspace 1 chosen and the result's other two
            // fields null.
            shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(MoveWorkspaceActivity.KEY_RESULT, new MoveWorkspaceResult(1, null, null)));
            // The move reaches the server off the main thread, so the change is re-read until
            // workspace_id is 1; a failed request is rethrown unchecked because BooleanSupplier
            // cannot throw checked exceptions.
            await(() -> {
                try {
                    return "1".equals(TicketCreateTest.get("/api/_/changes/21").getAsJsonObject("itil_change").get("workspace_id").getAsString());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        } finally {
            HelpdeskServer.reset();
        }
    }

    @Test
    public void aMaintenanceWindowPickedOnThePageIsSetAndShownByName() throws Exception {
        HelpdeskServer.reset();
        try {
            ChangeDetailActivity page = ChangeScreens.openChange("Replace laptop batteries");
            page.findViewById(R.id.add_maintenance_window).performClick();
            DialogFragment[] picker = new DialogFragment[1];
            // The dialog and its list appear only after the windows are fetched, so fragment,
            // dialog and a non-empty list are polled together; the one-slot array hands the
            // fragment out of the lambda.
            await(() -> {
                picker[0] = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_SELECT_MAINTENANCE_WINDOW");
                return picker[0] != null && picker[0].getDialog() != null
                        && ((AlertDialog) picker[0].getDialog()).getListView().getCount() > 0;
            });
            AlertDialog windows = (AlertDialog) picker[0].getDialog();
            assertEquals("Weekend maintenance", windows.getListView().getItemAtPosition(0));
            // Clicks the first row through the ListView, as a tap would, so the dialog takes it as
            // the chosen window.
            windows.getListView().performItemClick(null, 0, 0);

            await(() -> texts(page.findViewById(R.id.maintenance_window_value)).contains("Weekend maintenance"));
        } finally {
            HelpdeskServer.reset();
        }
    }

    @Test
    public void anApprovalRequestedOnTheApprovalsTabIsListedThereAndApprovedFromTheApproversInbox() throws Exception {
        HelpdeskServer.reset();
        try {
            HomeActivity home = SeededAgent.openSection("Changes");
            // The change is opened on the Home returned by openSection, so that Home can later
            // show the Approvals section.
            ChangeDetailActivity page = TasksAndTimeTest.openChange(home, "Upgrade office suite");
            ModuleApprovalFragment approvals = ChangeScreens.tab(page, ModuleApprovalFragment.class);
            // The empty list is confirmed first so the texts checked later can only come from the
            // request made here.
            await(() -> texts(approvals.requireView()).contains("Nothing here yet"));
            page.findViewById(R.id.tab_action_btn).performClick();
            // Runs pending main-thread work so the request sheet is attached to the tab's child
            // fragment manager before the tag lookup.
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment sheet = (DialogFragment) approvals.getChildFragmentManager().findFragmentByTag("FRAGMENT_TAG_REQUEST_APPROVAL");
            View form = sheet.getDialog().getWindow().getDecorView();
            await(() -> form.findViewById(R.id.vg_request_approval_container).getVisibility() == View.VISIBLE);
            // Posts the approver search the field would send while typing, so its adapter fills
            // from the server without typing into the view.
            EventBus.getDefault().post(new PerformFilterEvent("AUTO_COMPLETE_FILTER_EVENT_IDENTIFIER_APPROVERS", "avery"));
            FSUserTokenCompleteTextView to = form.findViewById(R.id.tcv_request_approval_to);
            // Exactly one match is awaited so item 0 is the approver searched for.
            await(() -> to.getAdapter().getCount() == 1);
            to.T((ApprovalTypeOption) to.getAdapter().getItem(0));
            ((EditText) form.findViewById(R.id.et_request_approval_description)).setText("Please approve the upgrade");
            // Idles the looper so the token and description are applied before Send reads the
            // form.
            shadowOf(Looper.getMainLooper()).idle();
            form.findViewById(R.id.b_request_approval_send).performClick();
            await(() -> texts(page.getWindow().getDecorView()).containsAll(List.of("Stage 1", "Avery Agent · Awaiting approval", "Approval requested")));

            Fragment inbox = SeededAgent.section(SeededAgent.openSection(home, "Approvals"));
            RecyclerView rows = inbox.requireView().findViewById(R.id.rv_approvals);
            // The inbox fills from the server; the change's row must show before its approve
            // button can be clicked.
            await(() -> texts(rows).contains("Upgrade office suite"));
            ChangeScreens.row(rows, "Upgrade office suite").findViewById(R.id.btn_approve).performClick();
            // The row leaving the inbox is taken as the approval having been recorded.
            await(() -> !texts(rows).contains("Upgrade office suite"));
        } finally {
            HelpdeskServer.reset();
        }
    }
}
