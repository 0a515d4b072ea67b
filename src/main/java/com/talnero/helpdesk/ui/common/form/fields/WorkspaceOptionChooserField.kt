/*
 * Shows a drop-down field for picking a workspace, built on a user-row layout. Tapping the
 * container hides the keyboard and opens a bottom sheet listing the options. A chosen option is
 * displayed here first and then passed to the parent class. Options with an id other than "1" also
 * show an avatar and shift the value text. Errors swap the container between a normal and an error
 * background.
 */
package com.talnero.helpdesk.ui.common.form.fields

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import app.ui.binding.UserRowBinding
import com.talnero.helpdesk.R
import com.talnero.helpdesk.ui.common.fragment.WorkspaceChooserBottomSheetFragment
import com.talnero.helpdesk.ui.common.view.UserAvatarView
import dimens.DimensionUtils
import screenmodels.AssetFilter
import formmodel.FormFieldModel
import screen.ScreenUtils
import strings.StringUtils
import views.ViewHelper

class WorkspaceOptionChooserField(
    context: Context,
    model: FormFieldModel,
    keyRepresentation: String?,
    fragmentManager: FragmentManager
) : FormOptionDropDownFieldView(context, model, keyRepresentation, fragmentManager) {

    /**
     * Both are assigned in inflateLayout; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var container: ConstraintLayout
    private lateinit var workspaceView: UserAvatarView

    override fun setError(error: String?) {
        showError(error)
    }

    /**
     * A null error clears and hides the error text and restores the normal background; any
     * non-null text, even empty, shows the error background.
     */
    private fun showError(error: String?) {
        if (error != null) {
            ViewHelper.setText(errorView, error)
            errorView.isVisible = true
            container.setBackgroundResource(R.drawable.bg_workspace_chooser_rounded_error_background)
        } else {
            ViewHelper.setText(errorView, "")
            errorView.isVisible = false
            container.setBackgroundResource(R.drawable.bg_workspace_chooser_rounded_background)
        }
    }

    /**
     * The option is drawn before the parent class handles the selection.
     */
    override fun onOptionSelected(option: AssetFilter) {
        displayOption(option)
        super.onOptionSelected(option)
    }

    override fun displayOption(option: AssetFilter?) {
        // A null option or an empty name returns early, leaving the previous display unchanged.
        if (option == null || !StringUtils.isNotEmpty(option.name)) return
        super.displayOption(option)
        // Options other than id "1" show the workspace avatar next to the label
        if (option.id != null && option.id != "1") {
            // The cast assumes valueView sits inside a ConstraintLayout and throws
            // ClassCastException otherwise.
            val layoutParams: ViewGroup.MarginLayoutParams =
                        valueView.layoutParams as ConstraintLayout.LayoutParams

            layoutParams.marginStart = DimensionUtils.roundToInt(ScreenUtils.dpToPx(38.0f, context))
            layoutParams.topMargin = DimensionUtils.roundToInt(ScreenUtils.dpToPx(8.0f, context))
            valueView.layoutParams = layoutParams

            workspaceView.isVisible = true
            workspaceView.setAvatar(option.value, option.name, option.id)
        } else {
            val layoutParams: ViewGroup.MarginLayoutParams =
                        valueView.layoutParams as ConstraintLayout.LayoutParams

            layoutParams.marginStart = DimensionUtils.roundToInt(ScreenUtils.dpToPx(6.0f, context))
            // setMargins keeps the start, end and bottom margins but sets the top to 0, undoing
            // the 8dp set in the avatar case.
            layoutParams.setMargins(layoutParams.marginStart, 0,layoutParams.marginEnd, layoutParams.bottomMargin)
            valueView.layoutParams = layoutParams

            workspaceView.isVisible = false
        }
    }

    /**
     * apply returns this field after the selection, matching the callback shape that the bottom
     * sheet expects.
     */
    private fun handleOptionSelected(option: AssetFilter) = apply { onOptionSelected(option) }

    /**
     * An empty list opens nothing. Any sheet already added under the same tag is removed in the
     * same transaction, so only one sheet exists. commitAllowingStateLoss lets the commit go
     * through even after state was saved, but the change can then be lost on restore.
     */
    override fun showOptionChooser(options: List<AssetFilter>) {
        if (options.isNotEmpty()) {
            fragmentManager.beginTransaction().apply {
                fragmentManager.findFragmentByTag(fragmentTag)?.let { previously ->
                    remove(previously)
                }
                add(
                    WorkspaceChooserBottomSheetFragment.newInstance(
                        formFieldModel.label,
                        options
                    ) { handleOptionSelected(it) },
                    fragmentTag
                )
                commitAllowingStateLoss()
            }
        }
    }

    override fun inflateLayout(context: Context) {
        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        UserRowBinding.inflate(LayoutInflater.from(context), this, true).apply {
            // The row's footer text acts as the label, its title as the value and its header text
            // as the error line.
            labelView = footer.text
            valueView = titleText
            errorView = header.text
            this@WorkspaceOptionChooserField.container = container
            this@WorkspaceOptionChooserField.workspaceView = avatar

            valueView.contentDescription = formFieldModel.label

            container.setOnClickListener(this@WorkspaceOptionChooserField)
        }
    }

    /**
     * Records the click and hides the keyboard before showOptions from the parent class opens the
     * chooser.
     */
    override fun onClick(v: View) {
        ViewHelper.recordClick(v)
        ScreenUtils.hideKeyboard(context, v)
        showOptions()
    }

    companion object {
        /**
         * Used both to find the previous sheet and to add the new one, which lets a reopened
         * chooser replace the old sheet.
         */
        private const val fragmentTag = "FRAGMENT_WORKSPACE_OPTION_CHOOSER"
    }
}
