/*
 * Shows a full-screen coach mark over the asset list in one of two modes, chosen by an intent
 * extra, then finishes with a boolean result. Callers build the launch intent through the
 * companion factories. onMAMCreate reads those extras and shows either the single-page prompt or
 * the four-step walkthrough. The walkthrough moves its overlay container by editing
 * ConstraintLayout constraints, using the pixel offsets received at launch. The step field decides
 * which state each Next tap shows, and every button that ends the flow goes through
 * finishWithResult.
 */
package com.talnero.helpdesk.ui.user.asset.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.microsoft.intune.mam.client.support.v7.app.MAMAppCompatActivity
import app.ui.binding.ActivityAssetListCoachMarkBinding
import com.talnero.helpdesk.R
import display.ScreenUtils
import localization.Localizer
import viewutils.ViewHelper
import kotlin.math.roundToInt

class AssetListCoachMarkActivity : MAMAppCompatActivity() {


    private lateinit var binding: ActivityAssetListCoachMarkBinding

    /**
     * Pixel offsets taken from the launch intent and used as ConstraintSet margins. The two Y
     * values place the container's top edge in steps 1 and 2, and the FAB pair places the tooltip
     * in step 3. All of them stay 0 when the extra is missing.
     */
    private var filterBottomY = 0
    private var cellBottomY = 0
    private var fabTopY = 0
    private var fabStartX = 0
    /**
     * Walkthrough position, starting at 0. Each Next tap increments it before branching, so the
     * first tap shows step 1 with counter 2/4, and the fourth tap reaches step 4 and finishes.
     */
    private var step = 0

    /**
     * Starts as true, so a launch without extras shows the single-page prompt.
     */
    private var isScreen1 = true

    override fun onMAMCreate(savedInstanceState: Bundle?) {
        super.onMAMCreate(savedInstanceState)
        binding = ActivityAssetListCoachMarkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Reads the launch intent's extras, not savedInstanceState, so the mode and offsets always
        // come from the caller's intent.
        restoreState(intent.extras)
        showCurrentScreen()
    }

    /**
     * Hides the other screen before showing and wiring the chosen one, so only one overlay is
     * visible after this call.
     */
    private fun showCurrentScreen() {
        if (isScreen1) {
            binding.screen2.container.visibility = View.GONE

            binding.screen1.container.visibility = View.VISIBLE
            setupScreen1()
        } else {
            binding.screen1.container.visibility = View.GONE

            binding.screen2.container.visibility = View.VISIBLE
            setupScreen2()
        }

    }

    /**
     * Always reports RESULT_OK. The caller tells outcomes apart by the boolean extra, which is
     * true only from screen 1's confirm button.
     */
    private fun finishWithResult(value: Boolean) {
        val result = Intent().apply {
            putExtra("EXTRA_KEY_SHOW_COACH_MARK_IN_ASSET_LIST", value)
        }
        setResult(RESULT_OK, result)
        finish()
    }

    private fun restoreState(bundle: Bundle?) {
        // A null bundle leaves every field at its initial value, which means screen 1 with zero
        // offsets.
        bundle?.let {
            isScreen1 = it.getBoolean(keyIsScreen1, true)
            filterBottomY = it.getInt(keyFilterBottomY, 0)
            cellBottomY = it.getInt(keyCellBottomY, 0)
            fabTopY = it.getInt(keyFabTopY, 0)
            fabStartX = it.getInt(keyFabStartX, 0)
        }
    }

    private fun setupScreen1() {
        val bindingScreen = binding.screen1
        ViewHelper.setText(bindingScreen.titleText, Localizer.localize(getString(R.string.asset_coach_title)))
        ViewHelper.setText(bindingScreen.bodyText, Localizer.localize(getString(R.string.assets_title)))


        // Dismiss and confirm both close the activity and differ only in the boolean sent back.
        bindingScreen.dismissButton.setOnClickListener {
            ViewHelper.handleClick(it)
            finishWithResult(false)
        }
        bindingScreen.confirmButton.setOnClickListener {
            ViewHelper.handleClick(it)
            finishWithResult(true)
        }
    }

    private fun setupScreen2() {

        val bindingScreen = binding.screen2
        bindingScreen.container.visibility = View.VISIBLE
        ViewHelper.setText(bindingScreen.titleText, Localizer.localize(getString(R.string.asset_coach_title)))
        ViewHelper.setText(bindingScreen.nextButton, getString(R.string.coach_next))
        // The initial state counts as 1/4 while step is still 0.
        ViewHelper.setText(bindingScreen.stepCounterText, "1/4")

        bindingScreen.nextButton.setOnClickListener {
            ViewHelper.handleClick(it)
            step++

            when (step) {
                1 -> {
                    bindingScreen.introLabel.visibility = View.GONE
                    ViewHelper.setText(bindingScreen.titleText, Localizer.localize(getString(R.string.asset_coach_filter)))
                    ViewHelper.setText(bindingScreen.nextButton, getString(R.string.coach_next))
                    ViewHelper.setText(bindingScreen.stepCounterText, "2/4")
                    bindingScreen.topHighlight.visibility = View.VISIBLE
                    // Move the container down to the bottom of the filter bar
                    val itemCs = ConstraintSet()
                    // Cloning copies every child's current constraints, so applying the set
                    // changes only the container's top connection.
                    itemCs.clone(binding.rootLayout)
                    // The margin is filterBottomY pixels from the root's top, so the container
                    // starts where the filter bar ends. For example, 420 puts it 420 px down.
                    itemCs.connect(bindingScreen.container.id, ConstraintSet.TOP, binding.rootLayout.id, ConstraintSet.TOP, filterBottomY)
                    itemCs.applyTo(binding.rootLayout)

                    // Inside the container, this pins the top highlight to the container's top and
                    // hangs the arrow just below it. Clearing the arrow's bottom drops its earlier
                    // bottom anchor.
                    val floatingLabelCs = ConstraintSet()
                    floatingLabelCs.clone(bindingScreen.container)
                    floatingLabelCs.connect(bindingScreen.topHighlight.id, ConstraintSet.TOP, bindingScreen.container.id, ConstraintSet.TOP, 0)
                    floatingLabelCs.connect(bindingScreen.arrowView.id,   ConstraintSet.TOP, bindingScreen.topHighlight.id,   ConstraintSet.BOTTOM, 0)
                    floatingLabelCs.clear(bindingScreen.arrowView.id, ConstraintSet.BOTTOM)
                    floatingLabelCs.applyTo(bindingScreen.container)
                }
                2 -> {
                    bindingScreen.introLabel.visibility = View.GONE
                    ViewHelper.setText(bindingScreen.titleText, Localizer.localize(getString(R.string.asset_coach_open)))
                    ViewHelper.setText(bindingScreen.nextButton, getString(R.string.coach_next))
                    ViewHelper.setText(bindingScreen.stepCounterText, "3/4")
                    // Only the container's top moves, to cellBottomY. The highlight and arrow keep
                    // the inner constraints set in step 1.
                    val itemCs = ConstraintSet()
                    itemCs.clone(binding.rootLayout)
                    itemCs.connect(bindingScreen.container.id, ConstraintSet.TOP, binding.rootLayout.id, ConstraintSet.TOP, cellBottomY)
                    itemCs.applyTo(binding.rootLayout)
                }
                3 -> {
                    bindingScreen.introLabel.visibility = View.GONE
                    ViewHelper.setText(bindingScreen.titleText, Localizer.localize(getString(R.string.asset_coach_add_scan)))
                    ViewHelper.setText(bindingScreen.nextButton, getString(R.string.coach_got_it))
                    ViewHelper.setText(bindingScreen.stepCounterText, "4/4")
                    // Swaps the top-bar highlight for the frame-and-tooltip pair used by the
                    // add/scan hint.
                    bindingScreen.topHighlight.visibility = View.GONE
                    bindingScreen.highlightFrame.visibility = View.VISIBLE
                    bindingScreen.tooltipBubble.visibility = View.VISIBLE

// Move the container to the very top of the parent
                    val parentCs = ConstraintSet()
                    parentCs.clone(binding.rootLayout)
                    // A zero margin undoes the step 1 and 2 offsets, so the tooltip margins below
                    // count from the root's top edge.
                    parentCs.connect(bindingScreen.container.id, ConstraintSet.TOP,  binding.rootLayout.id, ConstraintSet.TOP, 0)
                    parentCs.applyTo(binding.rootLayout)

// Tooltip placed relative to the FAB's top and start, offset by 80dp
                    val arrowHeight = ScreenUtils.dpToPx(80f, this).roundToInt()
                    val overlayCs = ConstraintSet()
                    overlayCs.clone(bindingScreen.container)
                    overlayCs.connect(bindingScreen.tooltipBubble.id, ConstraintSet.TOP,  bindingScreen.container.id, ConstraintSet.TOP,  fabTopY - arrowHeight)
                    overlayCs.connect(bindingScreen.tooltipBubble.id, ConstraintSet.START, bindingScreen.container.id, ConstraintSet.START, fabStartX - arrowHeight)

                    // Moves the arrow from below the top highlight to above the highlight frame.
                    // Clearing TOP removes the step 1 connection, so only the bottom anchor
                    // remains.
                    overlayCs.connect(bindingScreen.arrowView.id,   ConstraintSet.BOTTOM,    bindingScreen.highlightFrame.id,   ConstraintSet.TOP, 0)
                    overlayCs.clear(bindingScreen.arrowView.id, ConstraintSet.TOP)
                    overlayCs.applyTo(bindingScreen.container)
                }
                4 -> {
                    // The Got it tap lands here and ends the walkthrough with false, the same
                    // result as Skip.
                    finishWithResult(false)
                }
            }
        }

        // Skip ends the walkthrough with false at any step.
        bindingScreen.skipButton.setOnClickListener {
            ViewHelper.handleClick(it)
            finishWithResult(false)
        }
    }


    /**
     * These keys are private. The factories below write the extras that restoreState reads under
     * them.
     */
    companion object {
        private const val keyIsScreen1 = "EXTRA_KEY_IS_SCREEN_1"
        private const val keyFilterBottomY = "EXTRA_KEY_FILTER_BOTTOM_Y"
        private const val keyCellBottomY = "EXTRA_KEY_CELL_BOTTOM_Y"
        private const val keyFabTopY = "EXTRA_KEY_FAB_TOP_Y"
        private const val keyFabStartX = "EXTRA_KEY_FAB_START_X"

        @JvmStatic
        fun createScreen1Intent(context: Context): Intent {
            return Intent(context, AssetListCoachMarkActivity::class.java).apply {
                putExtra(keyIsScreen1, true)
            }
        }

        @JvmStatic
        fun createScreen2Intent(context: Context, filterBottomY: Int, cellBottomY: Int, fabTopY: Int, fabStartX: Int): Intent {
            return Intent(context, AssetListCoachMarkActivity::class.java).apply {
                putExtra(keyIsScreen1, false)
                putExtra(keyFilterBottomY, filterBottomY)
                putExtra(keyCellBottomY, cellBottomY)
                putExtra(keyFabTopY, fabTopY)
                putExtra(keyFabStartX, fabStartX)
            }
        }
    }

}
