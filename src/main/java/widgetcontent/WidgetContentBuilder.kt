package widgetcontent

import android.content.Context
import android.widget.RemoteViews
import com.talnero.helpdesk.R
import com.talnero.helpdesk.ui.app.dashboard.widget.DashboardWidget

/**
 * The dashboard widget's views with [headline] on top (a tap on it opens the app) and the
 * refresh; the tiles are filled by WidgetViewsFactory once the counts come.
 */
class WidgetContentBuilder(context: Context, widgetId: Int, headline: String?) : RemoteViews(context.packageName, R.layout.widget_dashboard) {
    init {
        setTextViewText(R.id.tv_widget_agent, headline)
        onClick(context, widgetId, R.id.tv_widget_agent, DashboardWidget.ACTION_DASHBOARD_WIDGET_LOGIN_CLICK)
        onClick(context, widgetId, R.id.tv_widget_refresh, DashboardWidget.ACTION_DASHBOARD_WIDGET_REFRESH_CLICK)
    }

    /** A tap on [viewId] sends [action] for this widget to the widget provider. */
    fun onClick(context: Context, widgetId: Int, viewId: Int, action: String) {
        setOnClickPendingIntent(viewId, android.app.PendingIntent.getBroadcast(context, (action + widgetId).hashCode(),
            DashboardWidget.createIntent(context, action, widgetId),
            android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE))
    }

    companion object {
        /** Whose widget it is and when it was last synced, before the counts come. */
        fun create(context: Context, widgetId: Int, autoSyncInfo: String?, agentName: String?, lastSyncTime: String?): WidgetContentBuilder =
            WidgetContentBuilder(context, widgetId, listOfNotNull(agentName, lastSyncTime, autoSyncInfo).filter { it.isNotEmpty() }.joinToString(" · "))

        fun createWithMessage(context: Context, widgetId: Int, message: String?): WidgetContentBuilder =
            WidgetContentBuilder(context, widgetId, message)
    }
}
