/*
 * Home-screen widget provider that acts as the view for DashboardWidgetPresenter. Every broadcast
 * goes through onReceive, which injects the presenter, caches the context, widget manager and this
 * provider's component name, attaches itself, dispatches, then detaches. Control clicks, sent as
 * intents built by createIntent, go to per-control presenter handlers with the widget id. Custom
 * user-state actions go to the presenter's user handlers, and anything else goes to the framework,
 * which calls the lifecycle overrides. The presenter calls back through DashboardWidgetCallbacks
 * to redraw instances, start activities, send broadcasts and manage WorkManager jobs, all of which
 * need the fields cached in onReceive.
 */
package com.talnero.helpdesk.ui.app.dashboard.widget

import widgetview.DashboardWidgetCallbacks
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.data.common.util.FSCommonDataUtil
import com.talnero.helpdesk.domain.user.model.NavigationAction
import com.talnero.helpdesk.ui.user.dashboard.receiver.DWDrawCollapsedItemsReceiver
import com.talnero.helpdesk.ui.user.dashboard.receiver.DWReSizeReceiver
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity
import javax.inject.Inject
import ticketfilter.AssetFilter
import widgetviews.WidgetContentBuilder
import launcher.AppEntryIntents
import widgetpresenter.DashboardWidgetPresenter

@StabilityInferred(parameters = 0)
class DashboardWidget : AppWidgetProvider(), DashboardWidgetCallbacks {

    /**
     * Assigned at the start of each onReceive; callbacks that read it fail if they run before that
     * assignment.
     */
    lateinit var context: Context

    @Inject
    lateinit var presenter: DashboardWidgetPresenter
    lateinit var widgetManager: AppWidgetManager
    /**
     * Identifies this provider class so that getAppWidgetIds returns every placed instance of this
     * widget.
     */
    lateinit var dwComponentName: ComponentName

    override fun onReceive(c: Context, intent: Intent) {
        // Injection runs on every broadcast, so the lifecycle overrides reached through
        // super.onReceive also find the presenter set.
        TalneRoApp.from(c).component().dashboardWidgetComponentFactory().create().inject(this)
        context = c
        widgetManager = AppWidgetManager.getInstance(context)
        dwComponentName = ComponentName(context, DashboardWidget::class.java)

        // The view is attached only while this method runs, so the presenter's callbacks during
        // dispatch reach this instance.
        presenter.attachView(this)

        // Control clicks are checked first; the action switch below runs only when no click action
        // matched.
        if (!processActionsFromWidget(intent)) {
            when (intent.action) {
                "com.talnero.helpdesk.ACTION_OTHER_USER_REMOVED_FROM_DEVICE" -> {}
                "com.talnero.helpdesk.ACTION_CURRENT_USER_REMOVED_FROM_DEVICE" -> {
                    presenter.onCurrentUserRemovedFromDevice()
                }
                "com.talnero.helpdesk.ACTION_USER_LOGGED_IN" -> {
                    presenter.onUserLoggedIn()
                }
                "com.talnero.helpdesk.ACTION_USER_LOGGED_OUT" -> {
                    presenter.onUserLoggedOut()
                }
                "com.talnero.helpdesk.ACTION_USER_SWITCHED" -> {
                    presenter.onUserSwitched()
                }
                else -> {
                    // The framework's AppWidgetProvider dispatch turns the standard widget
                    // broadcasts into onUpdate, onAppWidgetOptionsChanged, onEnabled and
                    // onDisabled below.
                    super.onReceive(c, intent)
                }
            }
        }

        presenter.detachView()
    }

    // Returns true when the intent is a click on one of the widget's own controls.
    private fun processActionsFromWidget(intent: Intent): Boolean {
        // Example: action NEXT_CLICK with extra 7 calls presenter.onNextClick(7) and returns true,
        // so onReceive skips the action switch.
        var widgetId: Int
        when (intent.action) {
            ACTION_DASHBOARD_WIDGET_PREVIOUS_CLICK -> {
                // An intent without the extra gives -1, which is passed to the presenter
                // unchanged.
                widgetId = intent.getIntExtra("EXTRA_KEY_DASHBOARD_WIDGET_ID", -1)
                presenter.onPreviousClick(widgetId)
                return true
            }
            ACTION_DASHBOARD_WIDGET_NEXT_CLICK -> {
                widgetId = intent.getIntExtra("EXTRA_KEY_DASHBOARD_WIDGET_ID", -1)
                presenter.onNextClick(widgetId)
                return true
            }
            ACTION_DASHBOARD_WIDGET_REFRESH_CLICK -> {
                widgetId = intent.getIntExtra("EXTRA_KEY_DASHBOARD_WIDGET_ID", -1)
                presenter.onRefreshClick(widgetId)
                return true
            }
            ACTION_DASHBOARD_WIDGET_OPEN_CLICK -> {
                widgetId = intent.getIntExtra("EXTRA_KEY_DASHBOARD_WIDGET_ID", -1)
                presenter.onOpenClick(widgetId)
                return true
            }
            ACTION_DASHBOARD_WIDGET_OVERDUE_CLICK -> {
                widgetId = intent.getIntExtra("EXTRA_KEY_DASHBOARD_WIDGET_ID", -1)
                presenter.onOverdueClick(widgetId)
                return true
            }
            ACTION_DASHBOARD_WIDGET_DUE_TODAY_CLICK -> {
                widgetId = intent.getIntExtra("EXTRA_KEY_DASHBOARD_WIDGET_ID", -1)
                presenter.onDueTodayClick(widgetId)
                return true
            }
            ACTION_DASHBOARD_WIDGET_ON_HOLD_CLICK -> {
                widgetId = intent.getIntExtra("EXTRA_KEY_DASHBOARD_WIDGET_ID", -1)
                presenter.onOnHoldClick(widgetId)
                return true
            }
            ACTION_DASHBOARD_WIDGET_UN_ASSIGNED_CLICK -> {
                widgetId = intent.getIntExtra("EXTRA_KEY_DASHBOARD_WIDGET_ID", -1)
                presenter.onUnassignedClick(widgetId)
                return true
            }
            ACTION_DASHBOARD_WIDGET_TODO_CLICK -> {
                widgetId = intent.getIntExtra("EXTRA_KEY_DASHBOARD_WIDGET_ID", -1)
                presenter.onTodoClick(widgetId)
                return true
            }
            ACTION_DASHBOARD_WIDGET_LOGIN_CLICK -> {
                widgetId = intent.getIntExtra("EXTRA_KEY_DASHBOARD_WIDGET_ID", -1)
                presenter.onLoginClick(widgetId)
                return true
            }
            else -> {
                // False sends the intent on to the action switch in onReceive.
                return false
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // The given ids are not forwarded; the presenter decides what to update.
        presenter.onWidgetUpdate()
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        // Only the id is passed on; the newOptions bundle is not read.
        presenter.onWidgetOptionsChanged(appWidgetId)
    }

    override fun onEnabled(context: Context?) {
        presenter.onWidgetEnabled()
    }

    override fun onDisabled(context: Context?) {
        presenter.onWidgetDisabled()
    }

    override fun refreshWidgets() {
        // Each placed instance gets a freshly built RemoteViews, made with the context for the
        // app's chosen language and an empty string argument.
        for (appWidgetId in widgetManager.getAppWidgetIds(dwComponentName)) {
            val viewToInflate = WidgetContentBuilder.create(ContextCompat.getContextForLanguage(context), appWidgetId, "")
            widgetManager.updateAppWidget(appWidgetId, viewToInflate)
        }
    }

    override fun hasWidgetInstances(): Boolean {
        val widgetIds = widgetManager.getAppWidgetIds(dwComponentName)
        // An empty array, meaning no instance is on the home screen, gives false.
        return widgetIds.isNotEmpty()
    }

    override fun openMainScreen() {
        val activityIntent = AppEntryIntents.getLaunchIntent(context)
        // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TASK drops
        // the app's existing task first.
        activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(activityIntent)
    }

    override fun drawCollapsedItems(widgetId: Int, bottomOffset: Int) {
        // The drawing work is handed to a separate receiver by broadcast instead of being done
        // here.
        context.sendBroadcast(DWDrawCollapsedItemsReceiver.createIntent(context, widgetId, bottomOffset))
    }

    override fun sendResizeBroadcast(widgetId: Int) {
        context.sendBroadcast(DWReSizeReceiver.createIntent(context, widgetId))
    }

    override fun openTicketsFilter(titleResId: Int, filterId: String) {
        val localizedContext = ContextCompat.getContextForLanguage(context)
        // The title is resolved with the language-specific context so the filter label matches the
        // app's chosen language.
        val filterObject = AssetFilter(localizedContext.getString(titleResId), filterId, -1)
        val intent = HomeActivity.createIntentWithFilter(context, NavigationAction.Action.TICKETS, filterObject)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }

    override fun openTodoList() {
        val intent = HomeActivity.createIntentForAction(context, NavigationAction.Action.TODO)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }

    override fun enqueueOneTimeUpdate() {
        try {
            // KEEP ignores this request while unfinished work with the same unique name exists, so
            // repeated triggers do not queue duplicates.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "Dashboard Widget Work",
                ExistingWorkPolicy.KEEP,
                FSCommonDataUtil.getOneTimeDWWorkRequest()
            )
        } catch (e: Exception) {
        }
    }

    override fun schedulePeriodicUpdate() {
        try {
            // KEEP leaves an existing schedule under this name untouched instead of replacing it.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "DASHBOARD_WIDGET_PERIODIC_UPDATE_JOB_TAG",
                ExistingPeriodicWorkPolicy.KEEP,
                FSCommonDataUtil.getPeriodicDWWorkRequest()
            )
        } catch (e: Exception) {
        }
    }

    override fun cancelPeriodicUpdate() {
        try {
            // The name must equal the one used in schedulePeriodicUpdate, or the schedule stays
            // active.
            WorkManager.getInstance(context).cancelUniqueWork("DASHBOARD_WIDGET_PERIODIC_UPDATE_JOB_TAG")
        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * Every click action shares this prefix and stays distinct, so processActionsFromWidget
         * can match each one exactly.
         */
        const val ACTION_DASHBOARD_WIDGET_PREFIX = "com.talnero.helpdesk.ACTION_DASHBOARD_WIDGET_"
        const val ACTION_DASHBOARD_WIDGET_PREVIOUS_CLICK = ACTION_DASHBOARD_WIDGET_PREFIX + "PREVIOUS_CLICK"
        const val ACTION_DASHBOARD_WIDGET_NEXT_CLICK = ACTION_DASHBOARD_WIDGET_PREFIX + "NEXT_CLICK"
        const val ACTION_DASHBOARD_WIDGET_REFRESH_CLICK = ACTION_DASHBOARD_WIDGET_PREFIX + "REFRESH_CLICK"
        const val ACTION_DASHBOARD_WIDGET_OPEN_CLICK = ACTION_DASHBOARD_WIDGET_PREFIX + "OPEN_CLICK"
        const val ACTION_DASHBOARD_WIDGET_OVERDUE_CLICK = ACTION_DASHBOARD_WIDGET_PREFIX + "OVERDUE_CLICK"
        const val ACTION_DASHBOARD_WIDGET_DUE_TODAY_CLICK = ACTION_DASHBOARD_WIDGET_PREFIX + "DUE_TODAY_CLICK"
        const val ACTION_DASHBOARD_WIDGET_ON_HOLD_CLICK = ACTION_DASHBOARD_WIDGET_PREFIX + "ON_HOLD_CLICK"
        const val ACTION_DASHBOARD_WIDGET_UN_ASSIGNED_CLICK = ACTION_DASHBOARD_WIDGET_PREFIX + "UN_ASSIGNED_CLICK"
        const val ACTION_DASHBOARD_WIDGET_TODO_CLICK = ACTION_DASHBOARD_WIDGET_PREFIX + "TODO_CLICK"
        const val ACTION_DASHBOARD_WIDGET_LOGIN_CLICK = ACTION_DASHBOARD_WIDGET_PREFIX + "LOGIN_CLICK"

        fun createIntent(context: Context, action: String, widgetId: Int): Intent {
            // An explicit intent aimed at this provider delivers the broadcast to onReceive,
            // whatever its action.
            val intent = Intent(context, DashboardWidget::class.java).setAction(action)
            // This key must match the one read in processActionsFromWidget, or the handler
            // receives -1.
            intent.putExtra("EXTRA_KEY_DASHBOARD_WIDGET_ID", widgetId)
            return intent
        }
    }
}
