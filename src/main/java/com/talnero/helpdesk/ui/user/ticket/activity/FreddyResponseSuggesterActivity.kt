/*
 * Hosts the Freddy response suggester as a Flutter screen whose state is built from
 * FreddyResponseArgs. createIntent stores the args in the companion and also puts them in the
 * intent. The screen reads them lazily from the intent, while the companion copy decides in
 * onMAMCreate whether a launch may go on.
 */
package com.talnero.helpdesk.ui.user.ticket.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import talnero.libraries.common.ui.view.flutter.common.view.activity.BaseFlutterActivity
import params.FlutterIntentParams
import screen.FlutterScreenState
import suggester.FreddyResponseArgs

@SuppressLint("MissingSuperCall")
class FreddyResponseSuggesterActivity : BaseFlutterActivity() {
    companion object {
        /**
         * Set by createIntent and cleared by the first onMAMCreate after it. A new process starts
         * with null, so an activity first created there finishes at once.
         */
        private var pendingArgs: FreddyResponseArgs? = null

        private fun FreddyResponseSuggesterActivity.resolveArgs(): FreddyResponseArgs {
            return FreddyResponseArgs.fromIntent(intent)
        }

        fun createIntent(context: Context, args: FreddyResponseArgs): Intent {
            storeArgs(args)
            val intent = BaseFlutterActivity.newIntent(
                context,
                FreddyResponseSuggesterActivity::class.java,
                FlutterIntentParams()
            )
            intent.putExtra("KEY_FLUTTER_FREDDY_RESPONSE_SUGGESTER_ARGS", args)
            return intent
        }

        fun storeArgs(args: FreddyResponseArgs?) {
            pendingArgs = args
        }
    }

    /**
     * Resolved on first use from getScreenState, from the intent extra rather than from
     * pendingArgs.
     */
    private val args: FreddyResponseArgs by lazy {
        resolveArgs()
    }

    override fun onMAMCreate(savedInstanceState: Bundle?) {
        super.onMAMCreate(savedInstanceState)
        // A fresh launch with no stored args finishes, while a restore with saved state carries
        // on; finish does not return, so pendingArgs is still cleared below.
        if (pendingArgs == null && savedInstanceState == null) {
            finish()
        }
        pendingArgs = null
    }

    override fun getScreenState(): FlutterScreenState {
        return FlutterScreenState.create(args)
    }
}
