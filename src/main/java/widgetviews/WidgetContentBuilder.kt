package widgetviews

import android.content.Context
import android.widget.RemoteViews

/** widgetcontent.WidgetContentBuilder under the name the widget provider imports. */
class WidgetContentBuilder {
    companion object {
        fun create(context: Context, widgetId: Int, autoSyncInfo: String?): RemoteViews =
            widgetcontent.WidgetContentBuilder.create(context, widgetId, autoSyncInfo, null, null)
    }
}
