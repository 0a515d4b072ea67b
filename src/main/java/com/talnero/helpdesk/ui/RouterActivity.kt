/*
 * Shows a progress layout, then looks for a stored intent through SavedIntentStore and relaunches
 * the activity class named in that intent's component. When the relaunch starts, this activity
 * finishes itself. With no stored component, an empty class name or a class that cannot be loaded,
 * nothing is launched and the progress layout stays on screen.
 */
package com.talnero.helpdesk.ui

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.microsoft.intune.mam.client.support.v7.app.MAMAppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.talnero.helpdesk.R
import logging.Logger
import routing.SavedIntentStore

@StabilityInferred(parameters = 0)
class RouterActivity : MAMAppCompatActivity() {

    private val logTag = RouterActivity::class.java.simpleName

    @BindView(R.id.vg_progress_container)
    lateinit var vgProgressContainer: ViewGroup

    private val requestCode = 4003

    lateinit var unbinder: Unbinder

    // Relaunches the activity whose intent was saved in shared preferences, if any.
    private fun launchSavedActivity() {
        val intent = SavedIntentStore.getSavedIntent(this)
        // A stored intent whose component is null is ignored.
        if (intent?.component != null) {
            val className = intent.component!!.className
            try {
                if (className.isNotEmpty()) {
                    // An unknown class name throws ClassNotFoundException; the trace is printed
                    // and the activity stays open.
                    val calledActivity = Class.forName(className)
                    val i = Intent(this, calledActivity)
                    // Only the stored intent's extras are copied; its action, data and flags are
                    // not carried over.
                    i.putExtras(intent)
                    // Assigning flags replaces the whole set; NEW_TASK is the only flag on the
                    // relaunch.
                    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    Logger.d(logTag, "Starting the activity in shared pref")
                    startActivity(i)
                    // finish() runs only after startActivity, so the router leaves the back stack
                    // only when something was launched.
                    finish()
                }
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    override fun onMAMCreate(savedInstanceState: Bundle?) {
        super.onMAMCreate(savedInstanceState)
        setContentView(R.layout.layout_router_activity_progress)
        // Binding must follow setContentView so that vg_progress_container exists in the inflated
        // layout.
        unbinder = ButterKnife.bind(this@RouterActivity)
        launchSavedActivity()
    }

    override fun onMAMDestroy() {
        if (unbinder != null) {
            unbinder.unbind()
        }
        super.onMAMDestroy()
    }
}
