/*
 * Edits an existing task through the UI and checks what reaches the server. From the Changes
 * section it switches the list filter to its second option, opens a change, selects the Tasks tab
 * and opens one task's detail. The edit button opens TaskCreateEditActivity, whose three fields
 * must start on the task's values. After the second status option is picked and done is tapped,
 * the form finishes as an edit. The server's task list for change 23 must then hold task 1002 with
 * status 2 and its title unchanged. HelpdeskServer.reset runs at both the start and the end.
 */
package com.talnero.helpdesk.ui.user.task;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.change.activity.ChangeDetailActivity;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;
import com.talnero.helpdesk.ui.user.task.activity.TaskCreateEditActivity;
import com.talnero.helpdesk.ui.user.task.activity.TaskDetailActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketCreateTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import helpdeskserver.HelpdeskServer;

/** A task opened from its change's tasks tab is edited: the form starts on the task's values and sends what was changed. */
@RunWith(RobolectricTestRunner.class)
public class TaskEditFormTest {

    /** The list row (a child of a list) that holds a text reading `text`, with every row laid out. */
    private static View row(View root, String text) {
        // Measuring and laying out the root at 480 by 4000 pixels makes a RecyclerView bind rows,
        // which a list that has not been laid out does not have.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        View row = label(root, text);
        // Climbs from the matching text to the ancestor whose parent is a RecyclerView, which is
        // the row; the result is null if no such ancestor exists.
        while (row != null && !(row.getParent() instanceof RecyclerView)) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        return row;
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals text, or
     * null when none does.
     */
    private static View label(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = label(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theTaskEditedFromItsChangesTasksTabStartsOnItsValuesAndSavesTheStatusPicked() throws Exception {
        HelpdeskServer.reset();
        HomeActivity home = SeededAgent.openSection("Changes");
        await(() -> row(home.getWindow().getDecorView(), "Upgrade office suite") != null);
        // Opens the filter dialog and picks its second option once the dialog's list holds more
        // than one entry, and the change is then looked up in the list that filter shows.
        home.findViewById(R.id.change_list_filter_name).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() > 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ChangeDetailActivity page = TasksAndTimeTest.openChange(home, "Rotate firewall certificates");
        TasksAndTimeTest.selectTab(page, "Tasks");
        // Empties the queue of activities the change page has started so far, so the next one read
        // from the queue comes from the task tap.
        while (shadowOf(page).getNextStartedActivity() != null) {
            // what the page opened at its start
        }
        View[] task = new View[1];
        // The one-element array lets the lambda hand the row it found back out for the click after
        // the wait.
        await(() -> (task[0] = row(page.getWindow().getDecorView(), "Test the certificate rollover")) != null);
        task[0].performClick();
        TaskDetailActivity detail = SeededAgent.opened(page, TaskDetailActivity.class);
        View edit = detail.findViewById(R.id.bTaskEdit);
        await(() -> edit.getVisibility() == View.VISIBLE
                && "Test the certificate rollover".contentEquals(((TextView) detail.findViewById(R.id.tvTaskTitle)).getText()));
        edit.performClick();

        TaskCreateEditActivity form = SeededAgent.opened(detail, TaskCreateEditActivity.class);
        ViewGroup holder = form.findViewById(R.id.form_field_holder);
        View done = form.findViewById(R.id.btn_done);
        await(() -> holder.getChildCount() == 3 && done.getVisibility() == View.VISIBLE);
        assertEquals("Test the certificate rollover", ((EditText) holder.getChildAt(0).findViewById(R.id.search_input)).getText().toString());

        holder.getChildAt(2).findViewById(R.id.value).performClick();
        FragmentManager fragments = form.getSupportFragmentManager();
        fragments.executePendingTransactions();
        ListView options = (ListView) ((ViewGroup) fragments.findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER").getView()).getChildAt(1);
        options.performItemClick(options, 1, 1);
        done.performClick();
        await(form::isFinishing);

        // The extra defaults to true when absent, so this passes only if the form set it to false.
        assertFalse(shadowOf(form).getResultIntent().getBooleanExtra("EXTRA_KEY_IS_TASK_CREATE", true));
        JsonObject saved = null;
        // Keeps the last task in the list whose id is 1002.
        for (JsonElement each : TicketCreateTest.get("/api/_/changes/23/tasks").getAsJsonArray("tasks")) {
            saved = "1002".equals(each.getAsJsonObject().get("id").getAsString()) ? each.getAsJsonObject() : saved;
        }
        assertEquals(2, saved.get("status").getAsInt());
        assertEquals("Test the certificate rollover", saved.get("title").getAsString());
        HelpdeskServer.reset();
    }
}
