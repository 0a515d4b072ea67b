/*
 * Shows one row with a label, a value and an optional trailing icon, inflated from CardRowBinding
 * into this FrameLayout. The constructor builds the layout and then fills it, and setValue can
 * replace the value text later. A tap on the info layout is tracked first and then passed to the
 * optional listener.
 */
package app.widget

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.ui.binding.CardRowBinding
import viewtools.ViewHelper

class LabelValueView(
    context: Context, private val label: String,
    val value: String?,
    val listener: ClickListener?,
    val frontImage: Int = 0
) : FrameLayout(context) {
    private var binding: CardRowBinding? = null

    init {
        // initView must run first, because bindData dereferences binding with !! and would throw
        // while it is still null.
        initView(context)
        bindData(label, value)
    }

    private fun initView(context: Context) {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        layoutParams = LinearLayout.LayoutParams(-1, -2)
        binding = CardRowBinding.inflate(LayoutInflater.from(context), this, true)
        binding!!.infoLayout.setOnClickListener { view: View -> this.handleClick(view) }
    }

    private fun handleClick(view: View) {
        // Report the click before forwarding it to the listener
        ViewHelper.trackClick(view)
        // With a null listener the click is only tracked.
        if (listener != null) {
            listener.onClick()
        }
    }

    private fun bindData(label: String, value: String?) {
        ViewHelper.setText(binding!!.titleText, label)
        setValue(value)
        updateFrontImage()
    }

    private fun updateFrontImage() {
        // A frontImage of 0 sets no image and leaves the icon's visibility as the layout defines
        // it.
        if (this.frontImage != 0) {
            binding!!.trailIcon.setImageResource(this.frontImage)
            binding!!.trailIcon.visibility = View.VISIBLE
        }
    }

    fun getLabel(): String {
        return label
    }

    fun setValue(value: String?) {
        // Null or empty input shows "--", so setValue("") displays "--".
        if (!TextUtils.isEmpty(value)) {
            ViewHelper.setText(binding!!.detailText, value!!)
        } else {
            ViewHelper.setText(binding!!.detailText, "--")
        }
    }

    interface ClickListener {
        fun onClick()
    }
}
