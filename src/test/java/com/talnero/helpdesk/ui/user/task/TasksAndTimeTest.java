/*
 * Runs tasks and time entries from end to end using helpers that TaskEditFormTest also calls.
 * fillForm follows a form screen started for a result: it checks that an empty first field is
 * refused, then sends a value and hands the result back to the caller. openChange and selectTab
 * find a change row and a tab by their text. One test adds a task on a change and another on a
 * ticket, finds both in Home's tasks section and completes the ticket's task. The other test adds,
 * edits and deletes a time entry while the total follows each change.
 */
package com.talnero.helpdesk.ui.user.task;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import com.google.android.material.tabs.TabLayout;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.change.activity.ChangeDetailActivity;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;
import com.talnero.helpdesk.ui.user.task.activity.ModuleTaskListActivity;
import com.talnero.helpdesk.ui.user.task.activity.TaskCreateEditActivity;
import com.talnero.helpdesk.ui.user.task.activity.TaskDetailActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketCreateTest;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketDetailActivity;
import com.talnero.helpdesk.ui.user.timeentry.activity.AddEditTimeEntryActivity;
import com.talnero.helpdesk.ui.user.timeentry.activity.TimeLogsActivity;

import helpdeskserver.HelpdeskServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import ro.c_2;
import timeentryevent.TimeEntryMoreOptionEvent;

/**
 * From the app's start: tasks added on a change's page and from a ticket page's menu (a task's title is required)
 * show in Home's tasks section, and the ticket's is completed from there; a ticket's time logs: an entry is added (its time is required), edited and deleted, and
 * the total follows each time.
 */
@RunWith(RobolectricTestRunner.class)
public class TasksAndTimeTest {
    /**
     * Collects the text of every TextView under view, depth first and in child order.
     */
    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    private static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    /**
     * Counts only exact matches, so a text that merely contains the target does not count.
     */
    private static boolean shows(View view, String text) {
        List<String> texts = new ArrayList<>();
        texts(view, texts);
        return texts.contains(text);
    }

    /** Opens the form the screen started (past the coach marks it opened), empties its first field and sends it, fills it and sends it again. */
    private static <A extends FragmentActivity> void fillForm(FragmentActivity caller, Class<A> form, int holder, int done, String value) throws Exception {
        // Skips started activities until one targets the form class, since the caller may have
        // started other screens first.
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(caller).getNextStartedActivityForResult();
        } while (!started.intent.getComponent().getClassName().equals(form.getName()));
        // The form is built by hand from the captured intent, because a started activity is not
        // launched by Robolectric itself.
        A screen = Robolectric.buildActivity(form, started.intent).setup().get();
        // More than two children in the holder means the form's fields have been added.
        await(() -> ((ViewGroup) screen.findViewById(holder)).getChildCount() > 2);
        SeededAgent.first(screen.findViewById(holder), EditText.class).setText("");
        screen.findViewById(done).performClick();
        // The required-field message must appear before the real value is typed, which shows that
        // the empty send was refused.
        await(() -> shows(screen, "This field is required"));
        SeededAgent.first(screen.findViewById(holder), EditText.class).setText(value);
        shadowOf(Looper.getMainLooper()).idle(); // the done button takes taps again once the looper has run
        screen.findViewById(done).performClick();
        await(screen::isFinishing);
        // Hands the form's result back to the caller by hand, so that the caller can refresh its
        // list or total.
        shadowOf(caller).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The page of the change whose row shows `subject` in the changes section that Home shows. */
    public static ChangeDetailActivity openChange(HomeActivity home, String subject) throws Exception {
        RecyclerView changes = home.findViewById(R.id.change_list);
        View[] row = new View[1];
        await(() -> {
            // The list is laid out at 480 by 4000 on every poll, so rows that have just loaded get
            // bound.
            changes.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            changes.layout(0, 0, 480, 4000);
            for (int i = 0; i < changes.getChildCount(); i++) {
                // If several rows show subject, the last of them is kept.
                row[0] = shows(changes.getChildAt(i), subject) ? changes.getChildAt(i) : row[0];
            }
            return row[0] != null;
        });
        row[0].performClick();
        return SeededAgent.opened(home, ChangeDetailActivity.class);
    }

    /** The page's tab that reads `title`, selected; its action button then acts on it. */
    public static void selectTab(ChangeDetailActivity page, String title) throws Exception {
        TabLayout tabs = page.findViewById(R.id.tl_tabs);
        TabLayout.Tab[] tab = new TabLayout.Tab[1];
        await(() -> {
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // The same applies to tabs: the last tab whose text equals title is the one
                // selected.
                tab[0] = title.contentEquals(tabs.getTabAt(i).getText()) ? tabs.getTabAt(i) : tab[0];
            }
            return tab[0] != null;
        });
        tab[0].select();
        // Idling lets the tab selection's callbacks run before the caller uses the page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> items(Activity home) {
        ListView list = home.findViewById(R.id.lvListsItems);
        List<String> items = new ArrayList<>();
        // Unlike Sections.items, a missing list or adapter gives an empty list, so waits can poll
        // before the section has built it.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return items;
    }

    @Test
    public void tasksAddedOnAChangeAndATicketShowInTheTasksSectionWhereTheTicketsIsCompleted() throws Exception {
        HelpdeskServer.reset();
        HomeActivity home = SeededAgent.openSection("Changes");
        ChangeDetailActivity page = openChange(home, "Upgrade office suite");
        selectTab(page, "Tasks");
        page.findViewById(R.id.tab_action_btn).performClick();
        // System.nanoTime makes each title unique, so a task left behind by an earlier run cannot
        // satisfy the checks.
        String title = "Back up the mailboxes " + System.nanoTime();
        // The change's task also gets a timestamped title, and later only its prefix is checked.
        fillForm(page, TaskCreateEditActivity.class, R.id.form_field_holder, R.id.btn_done, "Change window prepared " + System.nanoTime());
        // the ticket page's tasks, from its menu
        TicketDetailActivity ticket = TicketCreateTest.openTicket(home, "#1 Laptop will not boot");
        TicketCreateTest.pickAction(ticket, "Tasks");
        ModuleTaskListActivity tasks = SeededAgent.opened(ticket, ModuleTaskListActivity.class);
        await(() -> tasks.findViewById(R.id.bAddTask).getVisibility() == View.VISIBLE);
        tasks.findViewById(R.id.bAddTask).performClick();
        fillForm(tasks, TaskCreateEditActivity.class, R.id.form_field_holder, R.id.btn_done, title);
        await(() -> shows(tasks, title));

        SeededAgent.openSection(home, "Tasks");
        await(() -> items(home).contains(title) && items(home).stream().anyMatch(item -> item.startsWith("Change window prepared")));
        ListView list = home.findViewById(R.id.lvListsItems);
        // The row is clicked at its adapter position, which is found by its title.
        list.performItemClick(null, items(home).indexOf(title), items(home).indexOf(title));
        TaskDetailActivity detail = SeededAgent.opened(home, TaskDetailActivity.class);
        await(() -> detail.findViewById(R.id.bTaskComplete).getVisibility() == View.VISIBLE
                && title.contentEquals(((TextView) detail.findViewById(R.id.tvTaskTitle)).getText()));
        detail.findViewById(R.id.bTaskComplete).performClick();
        // The complete button is hidden once completion succeeds, and the status then reads
        // Completed.
        await(() -> detail.findViewById(R.id.bTaskComplete).getVisibility() == View.GONE);
        assertEquals("Completed", ((TextView) detail.findViewById(R.id.tvTaskStatus)).getText().toString());

        // onResume is called by hand to make the section reload, after which the completed task
        // must be gone from the list.
        SeededAgent.section(home).onResume();
        await(() -> !items(home).contains(title));
        HelpdeskServer.reset();
    }

    /**
     * Posts a TimeEntryMoreOptionEvent for entry number entry through c_2.c() and clicks the
     * option at position option in the chooser's list. In this test, option 0 leads to the edit
     * form and option 1 to a delete confirmation.
     */
    private void chooseOption(TimeLogsActivity logs, int entry, int option) {
        c_2.c().post(new TimeEntryMoreOptionEvent(entry));
        logs.getSupportFragmentManager().executePendingTransactions();
        Fragment chooser = logs.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER");
        ListView options = (ListView) ((ViewGroup) chooser.getView()).getChildAt(1);
        options.performItemClick(options, option, option);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTimeEntryIsAddedEditedAndDeletedFromTheTicketPageAndTheTotalFollows() throws Exception {
        HelpdeskServer.reset();
        TicketDetailActivity page = TicketCreateTest.openTicket(SeededAgent.openHome(SignInTest.signInAgent()), "#1 Laptop will not boot");
        TicketCreateTest.pickAction(page, "Add time");
        TimeLogsActivity logs = SeededAgent.opened(page, TimeLogsActivity.class);
        TextView total = logs.findViewById(R.id.tvTotalTimeTracked);
        // The ticket starts at 00:20. Adding 00:45 gives 01:05, editing the new entry to 01:00
        // gives 01:20, and deleting it brings the total back to 00:20.
        await(() -> "00:20".contentEquals(total.getText()));

        logs.findViewById(R.id.bAddTime).performClick();
        fillForm(logs, AddEditTimeEntryActivity.class, R.id.vg_form_field_holder, R.id.doneButton, "00:45");
        await(() -> "01:05".contentEquals(total.getText()));

        // Entry 1 is the one just added, which the 01:20 total confirms: 00:20 + 01:00.
        chooseOption(logs, 1, 0);
        fillForm(logs, AddEditTimeEntryActivity.class, R.id.vg_form_field_holder, R.id.doneButton, "01:00");
        await(() -> "01:20".contentEquals(total.getText()));

        // Option 1 opens a confirmation dialog, and its positive button carries out the delete.
        chooseOption(logs, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "00:20".contentEquals(total.getText()));
        await(() -> shows(logs, "Time entry deleted"));
        HelpdeskServer.reset();
    }
}
