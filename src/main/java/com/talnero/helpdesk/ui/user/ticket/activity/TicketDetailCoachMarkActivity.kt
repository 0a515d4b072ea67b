/*
 * Shows a coach mark that explains the ticket detail tabs. The caller passes the tabs' top Y
 * coordinate, which becomes the anchor view's bottom margin, and the got-it button closes the
 * screen.
 */
package com.talnero.helpdesk.ui.user.ticket.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import com.microsoft.intune.mam.client.support.v7.app.MAMAppCompatActivity
import com.talnero.helpdesk.R
import app.ui.binding.TicketDetailCoachMarkBinding
import helper.ViewHelper
import localization.Localizer

class TicketDetailCoachMarkActivity : MAMAppCompatActivity() {
    companion object {
        private val TABS_TOP_Y_KEY = "EXTRA_KEY_TABS_TOP_Y"

        fun createIntent(context: Context, topYCoordinate: Int): Intent {
            return Intent(context, TicketDetailCoachMarkActivity::class.java).apply {
                putExtra(TABS_TOP_Y_KEY, topYCoordinate)
            }
        }
    }

    private lateinit var binding: TicketDetailCoachMarkBinding

    /**
     * Stays 0 when the extra is absent.
     */
    private var bottomMargin: Int = 0

    private fun setupViews() {
        ViewHelper.setText(binding.tvTitle, Localizer.format(getString(R.string.cfs_title_Tabs)))
        ViewHelper.setText(binding.tvMessage, Localizer.format(getString(R.string.ticket_coach_mark_tabs_message)))
        ViewHelper.setText(binding.tvGotIt, getString(R.string.okay_got_it))
        // The margin is applied only when the anchor's params are LinearLayout params; for
        // example, a top Y of 480 gives a bottom margin of 480 px.
        val params = binding.viewAnchor?.layoutParams as? LinearLayout.LayoutParams
        params?.setMargins(0, 0, 0, bottomMargin)
        binding.viewAnchor.layoutParams = params
        binding.tvGotIt.setOnClickListener {
            ViewHelper.onViewClicked(it)
            finish()
        }
    }

    private fun readTabsTopY(bundle: Bundle?) {
        bundle?.let {
            bottomMargin = it.getInt(TABS_TOP_Y_KEY, 0)
        }
    }

    override fun onMAMCreate(savedInstanceState: Bundle?) {
        super.onMAMCreate(savedInstanceState)
        binding = TicketDetailCoachMarkBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before setupViews, which uses bottomMargin.
        readTabsTopY(intent.extras)
        setupViews()
    }
}
