/*
 * Builds the dashboard widget's RemoteViews from one WidgetData snapshot. createRemoteViews starts
 * from the shared content builder, which is given the agent's name. It then fills six count tiles
 * through tile, and each tile is wired to its own click action on the widget provider. Nothing is
 * kept between calls, so each call rebuilds the whole view.
 */
package widgetviews;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.app.dashboard.widget.DashboardWidget;

import widgetcontent.WidgetContentBuilder;
import widgetmodel.WidgetData;

/** The dashboard widget with the agent's counts: each tile opens its tickets (or the to-do). */
public final class WidgetViewsFactory {
    private WidgetViewsFactory() {
    }

    public static RemoteViews createRemoteViews(Context context, AppWidgetManager appWidgetManager, int widgetId, WidgetData data, String autoSyncInfo) {
        WidgetContentBuilder views = WidgetContentBuilder.Companion.create(context, widgetId, autoSyncInfo, data.getAgentName(), null);
        // Each call pairs one view id with its own count, label and action. A tile therefore shows
        // one count, and a tap on it carries only that tile's action.
        tile(context, views, widgetId, R.id.tv_widget_open, data.getOpen(), R.string.dashboard_widget_open, DashboardWidget.ACTION_DASHBOARD_WIDGET_OPEN_CLICK);
        tile(context, views, widgetId, R.id.tv_widget_overdue, data.getOverdue(), R.string.dashboard_widget_overdue, DashboardWidget.ACTION_DASHBOARD_WIDGET_OVERDUE_CLICK);
        tile(context, views, widgetId, R.id.tv_widget_due_today, data.getDueToday(), R.string.dashboard_widget_due_today, DashboardWidget.ACTION_DASHBOARD_WIDGET_DUE_TODAY_CLICK);
        tile(context, views, widgetId, R.id.tv_widget_on_hold, data.getOnHold(), R.string.dashboard_widget_on_hold, DashboardWidget.ACTION_DASHBOARD_WIDGET_ON_HOLD_CLICK);
        tile(context, views, widgetId, R.id.tv_widget_unassigned, data.getUnassigned(), R.string.dashboard_widget_unassigned, DashboardWidget.ACTION_DASHBOARD_WIDGET_UN_ASSIGNED_CLICK);
        tile(context, views, widgetId, R.id.tv_widget_todo, data.getTodo(), R.string.dashboard_widget_todo, DashboardWidget.ACTION_DASHBOARD_WIDGET_TODO_CLICK);
        return views;
    }

    private static void tile(Context context, WidgetContentBuilder views, int widgetId, int viewId, int count, int labelRes, String action) {
        // The count goes above the label. A count of 2 with an Open label reads "2\nOpen", which
        // is the text the widget test expects on its open tile.
        views.setTextViewText(viewId, count + "\n" + context.getString(labelRes));
        views.onClick(context, widgetId, viewId, action);
    }
}
