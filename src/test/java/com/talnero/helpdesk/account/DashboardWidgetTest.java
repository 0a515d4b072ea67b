package com.talnero.helpdesk.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.app.dashboard.widget.DashboardWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import filters.AssetFilter;
import helpdeskserver.HelpdeskServer;

/** The dashboard widget placed on the home screen: the stand-in's ticket counts, a tile opening Home on its view. */
@RunWith(RobolectricTestRunner.class)
public class DashboardWidgetTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theWidgetShowsTheAgentsCountsAndATileOpensItsTickets() throws Exception {
        HelpdeskServer.reset();
        SignInTest.signInAgent();
        InstantWork.start(context);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int widgetId = shadowOf(manager).createWidget(DashboardWidget.class, R.layout.widget_dashboard);

        View widget = shadowOf(manager).getViewFor(widgetId);
        assertEquals("agent@example.com", ((TextView) widget.findViewById(R.id.tv_widget_agent)).getText().toString());
        assertEquals("2\nOpen", ((TextView) widget.findViewById(R.id.tv_widget_open)).getText().toString());

        widget.findViewById(R.id.tv_widget_unassigned).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.talnero.helpdesk.ui.user.home.activity.HomeActivity", home.getComponent().getClassName());
        assertEquals("unassigned", ((AssetFilter) home.getParcelableExtra("EXTRA_KEY_INITIAL_FILTER")).getId());
    }
}
