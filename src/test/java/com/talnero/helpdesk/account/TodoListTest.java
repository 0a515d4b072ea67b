/*
 * Runs Home's to-do page for the agent under Robolectric. The helpers lay out a list and read one
 * line of each row, skip coach-mark and permission screens among Home's started activities, cancel
 * the start-up permission request, and match a calendar day cell by reflection. The first test
 * checks today's items and the overdue count, completes a task and hands its result back to Home,
 * then follows the overdue link. The second picks tomorrow in the calendar and expects that day's
 * items and date label. Both tests reset HelpdeskServer and mark the to-do coach mark as shown
 * first.
 */
package com.talnero.helpdesk.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.data.common.AppStore;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;
import com.talnero.helpdesk.ui.user.task.activity.TaskDetailActivity;
import com.talnero.helpdesk.ui.user.todo.activity.OverdueListActivity;

import helpdeskserver.HelpdeskServer;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Home's to-do page for the seeded agent: what is due today, a task completed from it, the overdue link and the overdue list it opens, a day picked in the calendar. */
@RunWith(RobolectricTestRunner.class)
public class TodoListTest {

    /** The titles of a list's rows. */
    private static List<String> titles(Activity screen, int listId) {
        return lines(screen, listId, android.R.id.text1);
    }

    /** One line (text1 or text2) of each of a list's rows. */
    private static List<String> lines(Activity screen, int listId, int line) {
        // A missing list gives an empty result. The list is laid out at 480 by 4000 so that rows
        // are created, and only the created rows are read.
        RecyclerView list = screen.findViewById(listId);
        List<String> titles = new ArrayList<>();
        if (list != null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                titles.add(((TextView) list.getChildAt(i).findViewById(line)).getText().toString());
            }
        }
        return titles;
    }

    /** The next screen Home started, past the coach marks and permission request. */
    private static Intent nextScreen(HomeActivity home) throws InterruptedException {
        Intent[] next = new Intent[1];
        SignInTest.await(() -> {
            do {
                next[0] = shadowOf(home).getNextStartedActivity();
            } while (next[0] != null && next[0].getComponent().getClassName().matches(".*(CoachMark|RequestUserPermission).*"));
            return next[0] != null;
        });
        return next[0];
    }

    /** Answers the notification permission Home asks for at its start; Home then opens its first page. */
    static void answerStartPermission(HomeActivity home) {
        ShadowActivity.IntentForResult asked;
        do {
            // Skips other started-for-result screens until the permission request is reached.
            asked = shadowOf(home).getNextStartedActivityForResult();
        } while (!asked.intent.getComponent().getClassName().endsWith("RequestUserPermissionActivity"));
        // A cancelled result stands for the permission being refused.
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void theDaysToDosShowATaskCompletedOnItsPageIsDoneAndTheOverdueLinkOpensTheOverdueItems() throws Exception {
        HelpdeskServer.reset();
        Intent start = SignInTest.signInAgent();
        // the agent has closed the to-do coach mark before (a page's results come back in the order its screens were started)
        new AppStore(RuntimeEnvironment.getApplication()).setTodoCoachScreenShown(true);
        // Home is built directly here, so the permission request is answered by hand.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
        answerStartPermission(home);
        // Waits for exactly these two titles, in this order.
        SignInTest.await(() -> titles(home, R.id.rvTodos).equals(List.of("Request for a new monitor", "Test the certificate rollover")));
        assertEquals("Today", ((TextView) home.findViewById(R.id.tvDate)).getText().toString());
        assertEquals("1 overdue item", ((TextView) home.findViewById(R.id.tvOverdue)).getText().toString());

        ((RecyclerView) home.findViewById(R.id.rvTodos)).getChildAt(1).performClick();
        // The second row opens a task, and nextScreen steps past the coach-mark and permission
        // screens to reach it.
        Intent task = nextScreen(home);
        assertEquals(TaskDetailActivity.class.getName(), task.getComponent().getClassName());
        // Robolectric only records the started intent, so the detail screen is built from it here.
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, task).setup().get();
        SignInTest.await(() -> ((TextView) detail.findViewById(R.id.tvTaskTitle)).length() > 0);
        detail.findViewById(R.id.bTaskComplete).performClick();
        SignInTest.await(() -> detail.findViewById(R.id.bTaskComplete).getVisibility() == View.GONE);
        // The detail screen's result code and data are handed back to Home by hand, as the system
        // would do when the screen finishes.
        shadowOf(home).receiveResult(task, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // The second lines show the completed task's row marked "Completed".
        SignInTest.await(() -> lines(home, R.id.rvTodos, android.R.id.text2).equals(List.of("tickets", "tasks · Completed")));

        home.findViewById(R.id.vgOverdue).performClick();
        Intent overdue = nextScreen(home);
        assertEquals(OverdueListActivity.class.getName(), overdue.getComponent().getClassName());
        OverdueListActivity list = Robolectric.buildActivity(OverdueListActivity.class, overdue).setup().get();
        // The overdue list holds the single item behind the "1 overdue item" link.
        SignInTest.await(() -> titles(list, R.id.rvOverdue).equals(List.of("Projector in room 4 flickers")));
    }

    /** Whether the view is the calendar's day cell of that date, in the month it belongs to (the library's day view). */
    private static boolean isDayCell(View view, CalendarDay day) {
        try {
            // Views without getDate make the lookup throw and count as no match. isEnabled keeps
            // out disabled cells, so only the day of the month that owns the date matches.
            Method date = view.getClass().getMethod("getDate");
            date.setAccessible(true);
            return view.isEnabled() && day.equals(date.invoke(view));
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    @Test
    public void aDayPickedInTheCalendarListsThatDaysItems() throws Exception {
        HelpdeskServer.reset();
        Intent start = SignInTest.signInAgent();
        new AppStore(RuntimeEnvironment.getApplication()).setTodoCoachScreenShown(true);
        HomeActivity home = SeededAgent.openHome(start);
        SignInTest.await(() -> titles(home, R.id.rvTodos).contains("Request for a new monitor"));
        home.findViewById(R.id.tvDate).performClick();

        // Tomorrow is taken from the system clock.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        View calendar = home.findViewById(R.id.calendarView);
        // AT_MOST lets the calendar choose its own height; it is then laid out at that height so
        // its day cells exist.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        calendar.layout(0, 0, 480, calendar.getMeasuredHeight());
        // The month passed here is zero-based, hence the minus one; for example, March, month 3,
        // is passed as 2.
        CalendarDay day = CalendarDay.from(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        SeededAgent.first(calendar, cell -> isDayCell(cell, day)).performClick();
        SignInTest.await(() -> titles(home, R.id.rvTodos).contains("Order a replacement battery"));
        // LocalDate.toString gives the year-month-day form the label is expected to show.
        assertEquals(tomorrow.toString(), ((TextView) home.findViewById(R.id.tvDate)).getText().toString());
    }
}
