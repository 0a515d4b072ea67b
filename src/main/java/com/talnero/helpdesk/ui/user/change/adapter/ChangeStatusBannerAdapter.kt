/*
 * Shows each ChangeStatusItem's name in a padded TextView and marks one index as selected. That
 * row is bold; rows before it and rows after it each get their own fixed color.
 */
package com.talnero.helpdesk.ui.user.change.adapter

import changedetail.ChangeStatusItem
import android.content.Context
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The change's status flow as a row of steps: the steps before the selected one are done, the
 * selected one is the change's status and stands out.
 */
class ChangeStatusBannerAdapter(
    private val context: Context,
    private val items: MutableList<ChangeStatusItem>
) : RecyclerView.Adapter<ChangeStatusBannerAdapter.StepHolder>() {
    /**
     * Starts at 0, so the first step is selected. An index below 0 or past the end leaves no row
     * bold.
     */
    private var selectedPosition = 0

    class StepHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * items is the caller's own list, so clear and addItems change that list too.
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * This requests no redraw; the new selection appears when rows are next bound, for example
     * after addItems or clear.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun addItems(newItems: List<ChangeStatusItem>) {
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepHolder {
        val text = TextView(context)
        // This is 8 dp in pixels: at density 2.0 it is 16 px on each side.
        val padding = (8 * context.resources.displayMetrics.density).toInt()
        text.setPadding(padding, padding, padding, padding)
        return StepHolder(text)
    }

    override fun onBindViewHolder(holder: StepHolder, position: Int) {
        holder.text.text = items[position].name
        holder.text.setTypeface(null, if (position == selectedPosition) Typeface.BOLD else Typeface.NORMAL)
        holder.text.setTextColor(
            when {
                position == selectedPosition -> 0xFF1565C0.toInt()
                position < selectedPosition -> 0xFF2E7D32.toInt()
                else -> 0xFF607D8B.toInt()
            }
        )
    }
}
