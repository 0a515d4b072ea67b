/*
 * Turns a size change of a dashboard widget into the widget's refresh broadcast for the same
 * widget id.
 */
package com.talnero.helpdesk.ui.user.dashboard.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnero.helpdesk.ui.app.dashboard.widget.DashboardWidget;

/** A dashboard widget changed size: it is drawn again, through the widget's refresh. */
public class DWReSizeReceiver extends BroadcastReceiver {
    public static Intent createIntent(Context context, int widgetId) {
        // Stores the id that onReceive reads back under the same key.
        return new Intent(context, DWReSizeReceiver.class).putExtra("EXTRA_KEY_DASHBOARD_WIDGET_ID", widgetId);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing widget id reaches the refresh as -1.
        context.sendBroadcast(DashboardWidget.Companion.createIntent(context, DashboardWidget.ACTION_DASHBOARD_WIDGET_REFRESH_CLICK,
                intent.getIntExtra("EXTRA_KEY_DASHBOARD_WIDGET_ID", -1)));
    }
}
