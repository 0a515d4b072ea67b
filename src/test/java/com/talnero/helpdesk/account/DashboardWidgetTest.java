package com.talnero.helpdesk.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.app.dashboard.widget.DashboardWidget;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import filters.AssetFilter;
import helpdeskserver.HelpdeskServer;

/** The dashboard widget placed on the home screen: the stand-in's ticket counts, a tile opening Home on its tickets. */
@RunWith(RobolectricTestRunner.class)
public class DashboardWidgetTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theWidgetShowsTheAgentsCountsAndATileOpensItsTickets() throws Exception {
        HelpdeskServer.reset();
        SignInTest.signInAgent();
        // Must come before createWidget. WorkManager then runs work on the thread that enqueues
        // it, so work started while the widget is created has finished before its view is read.
        InstantWork.start(context);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int widgetId = shadowOf(manager).createWidget(DashboardWidget.class, R.layout.widget_dashboard);

        View widget = shadowOf(manager).getViewFor(widgetId);
        assertEquals("agent@example.com", ((TextView) widget.findViewById(R.id.tv_widget_agent)).getText().toString());
        List<String> tiles = new ArrayList<>();
        for (int tile : new int[] {R.id.tv_widget_open, R.id.tv_widget_overdue, R.id.tv_widget_due_today, R.id.tv_widget_on_hold, R.id.tv_widget_unassigned}) {
            tiles.add(((TextView) widget.findViewById(tile)).getText().toString());
        }
        // The to-do tile is not read. Each string is count, newline, label, as the widget factory
        // writes it.
        assertEquals(List.of("2\nOpen", "1\nOverdue", "1\nDue today", "0\nOn hold", "1\nUnassigned"), tiles);

        widget.findViewById(R.id.tv_widget_overdue).performClick();
        // Runs what the click posted to the main looper, so the started activity is recorded
        // before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("overdue", ((AssetFilter) intent.getParcelableExtra("EXTRA_KEY_INITIAL_FILTER")).getId());
        // Home is started from the same intent the tile sent, so it opens with the overdue filter
        // carried in that intent's extra.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        TodoListTest.answerStartPermission(home);
        SignInTest.await(() -> List.of("#6 Projector in room 4 flickers").equals(rows(home)));
    }

    /** The first line of each row of Home's ticket list. */
    private static List<String> rows(HomeActivity home) {
        // Null until Home has shown its ticket list; the empty result then just makes the await
        // poll again.
        RecyclerView list = home.findViewById(R.id.ticket_list);
        List<String> rows = new ArrayList<>();
        if (list != null) {
            // Sized 480 by 4000 so that rows get laid out; each row is a TextView whose first line
            // is what the test compares.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                rows.add(((TextView) list.getChildAt(i)).getText().toString().split("\n")[0]);
            }
        }
        return rows;
    }
}
