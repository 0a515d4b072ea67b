package com.talnero.helpdesk.ui.user.dashboard.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnero.helpdesk.ui.app.dashboard.widget.DashboardWidget;

/** The tiles of a dashboard widget too short to show them all are drawn again, through the widget's refresh. */
public class DWDrawCollapsedItemsReceiver extends BroadcastReceiver {
    public static Intent createIntent(Context context, int widgetId, int bottomOffset) {
        return new Intent(context, DWDrawCollapsedItemsReceiver.class).putExtra("EXTRA_KEY_DASHBOARD_WIDGET_ID", widgetId)
                .putExtra("EXTRA_KEY_BOTTOM_OFFSET", bottomOffset);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        context.sendBroadcast(DashboardWidget.Companion.createIntent(context, DashboardWidget.ACTION_DASHBOARD_WIDGET_REFRESH_CLICK,
                intent.getIntExtra("EXTRA_KEY_DASHBOARD_WIDGET_ID", -1)));
    }
}
