package com.talnero.helpdesk.ui.user.task;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.task.activity.ModuleTaskListActivity;
import com.talnero.helpdesk.ui.user.task.activity.TaskCreateEditActivity;
import com.talnero.helpdesk.ui.user.task.activity.TaskDetailActivity;
import com.talnero.helpdesk.ui.user.task.fragment.ModuleTaskListFragment;
import com.talnero.helpdesk.ui.user.timeentry.activity.AddEditTimeEntryActivity;
import com.talnero.helpdesk.ui.user.timeentry.activity.TimeLogsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import l3.Module;
import ro.c_2;
import timeentryevent.TimeEntryMoreOptionEvent;

/**
 * A record's tasks: a task is added to a ticket (its title is required), opens from the list and is edited.
 * A change's time logs: an entry is added (its time is required), edited and deleted, and the
 * total follows each time.
 */
@RunWith(RobolectricTestRunner.class)
public class TasksAndTimeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    private static boolean shows(Activity screen, String text) {
        List<String> texts = new ArrayList<>();
        texts(screen.getWindow().getDecorView(), texts);
        return texts.contains(text);
    }

    private static EditText firstInput(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstInput(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the form the screen started, empties its first field and sends it, fills it and sends it again. */
    private <A extends FragmentActivity> void fillForm(FragmentActivity caller, Class<A> form, int holder, int done, String value) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        A screen = Robolectric.buildActivity(form, started.intent).setup().get();
        await(() -> ((ViewGroup) screen.findViewById(holder)).getChildCount() > 2);
        firstInput(screen.findViewById(holder)).setText("");
        screen.findViewById(done).performClick();
        await(() -> shows(screen, "This field is required"));
        firstInput(screen.findViewById(holder)).setText(value);
        shadowOf(Looper.getMainLooper()).idle(); // the done button takes taps again once the looper has run
        screen.findViewById(done).performClick();
        await(screen::isFinishing);
        shadowOf(caller).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void aTaskIsAddedToATicketOpenedFromItsListAndEdited() throws Exception {
        SeededAgent.signIntoApp(context);
        ModuleTaskListActivity list = Robolectric.buildActivity(ModuleTaskListActivity.class,
                ModuleTaskListActivity.createIntent(context, Module.TICKETS, "1", "2", false, true)).setup().get();
        RecyclerView tasks = list.findViewById(R.id.rvTasks);
        await(() -> tasks.getAdapter().getItemCount() > 0);
        int before = tasks.getAdapter().getItemCount();

        list.findViewById(R.id.bAddTask).performClick();
        String title = "Replace the fuse " + System.nanoTime();
        fillForm(list, TaskCreateEditActivity.class, R.id.form_field_holder, R.id.btn_done, title);
        await(() -> tasks.getAdapter().getItemCount() == before + 1);

        list.onItemClick(tasks, null, before);
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        await(() -> title.contentEquals(((TextView) detail.findViewById(R.id.tvTaskTitle)).getText()));

        detail.findViewById(R.id.bTaskEdit).performClick();
        fillForm(detail, TaskCreateEditActivity.class, R.id.form_field_holder, R.id.btn_done, title + " and the plug");
        await(() -> (title + " and the plug").contentEquals(((TextView) detail.findViewById(R.id.tvTaskTitle)).getText()));
    }

    @Test
    public void theChangePagesTasksTabListsItsTasksAndAddsOne() throws Exception {
        SeededAgent.signIntoApp(context);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ModuleTaskListFragment tab = ModuleTaskListFragment.newInstance(Module.CHANGES, "23", "2", true, true);
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        await(() -> shows(page, "Test the certificate rollover"));

        tab.onAddTaskClicked();
        assertEquals(TaskCreateEditActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private void chooseOption(TimeLogsActivity logs, int entry, int option) {
        c_2.c().post(new TimeEntryMoreOptionEvent(entry));
        logs.getSupportFragmentManager().executePendingTransactions();
        Fragment chooser = logs.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER");
        ListView options = (ListView) ((ViewGroup) chooser.getView()).getChildAt(1);
        options.performItemClick(options, option, option);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTimeEntryIsAddedEditedAndDeletedAndTheTotalFollows() throws Exception {
        SeededAgent.signIntoApp(context);
        TimeLogsActivity logs = Robolectric.buildActivity(TimeLogsActivity.class,
                TimeLogsActivity.createIntent(context, Module.CHANGES, "23")).setup().get();
        TextView total = logs.findViewById(R.id.tvTotalTimeTracked);
        await(() -> "01:30".contentEquals(total.getText()));

        logs.findViewById(R.id.bAddTime).performClick();
        fillForm(logs, AddEditTimeEntryActivity.class, R.id.vg_form_field_holder, R.id.doneButton, "00:45");
        await(() -> "02:15".contentEquals(total.getText()));

        chooseOption(logs, 1, 0);
        fillForm(logs, AddEditTimeEntryActivity.class, R.id.vg_form_field_holder, R.id.doneButton, "01:00");
        await(() -> "02:30".contentEquals(total.getText()));

        chooseOption(logs, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "01:30".contentEquals(total.getText()));
        assertTrue(shows(logs, "Time entry deleted"));
    }
}
