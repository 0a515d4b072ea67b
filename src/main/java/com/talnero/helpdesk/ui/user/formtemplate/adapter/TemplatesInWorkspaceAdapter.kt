/*
 * Shows template names in a list, using the same collapsible spinner-row layout for every
 * position. Each holder binds its name view with ButterKnife when it is created. At bind time the
 * holder takes its text from the TemplateItemViewModel at that position.
 */
package com.talnero.helpdesk.ui.user.formtemplate.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import butterknife.BindView
import butterknife.ButterKnife
import com.talnero.helpdesk.R
import com.talnero.helpdesk.ui.common.adapter.BaseListAdapter
import com.talnero.helpdesk.ui.common.adapter.BaseListAdapter.BaseViewHolder
import instrumentation.Callback
import templatemodel.TemplateItemViewModel

class TemplatesInWorkspaceAdapter(
    items: List<*>,
    private val layoutMode: Int,
    private val context: Context,
) : BaseListAdapter<Any?>(items) {

    /**
     * viewType is ignored, so every row gets the same inflated layout and the same holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ticket_template_spinner_collapsable, parent, false)

        return TemplatesInWorkspaceViewHolder(
            context = context,
            itemView = view,
            baseAdapter = this
        )
    }

    override fun onBindViewHolder(baseViewHolder: BaseViewHolder, position: Int) {
        // These casts assume that every holder came from onCreateViewHolder and that every item is
        // a TemplateItemViewModel; any other item type throws ClassCastException.
        val holder = baseViewHolder as TemplatesInWorkspaceViewHolder

        val viewModel = items[position] as TemplateItemViewModel

        holder.bind(viewModel)
    }

    @StabilityInferred(parameters = 0)
    class TemplatesInWorkspaceViewHolder(
        private val context: Context,
        itemView: View,
        baseAdapter: BaseListAdapter<*>
    ) : BaseViewHolder(itemView, baseAdapter) {

        @BindView(R.id.centerViewText)
        lateinit var templateName: TextView

        /**
         * Binding in init makes templateName ready before bind can be called.
         */
        init {
            bindViews()
        }

        private fun bindViews() {
            ButterKnife.bind(this, itemView)
        }

        private fun clearName() {
            Callback.setText(templateName, "")
        }

        fun bind(templateItemViewModel: TemplateItemViewModel) {
            // The name is blanked first, so a recycled row does not keep a previous template's
            // name while the new one is set.
            clearName()

            Callback.setText(templateName, templateItemViewModel.getName())
        }
    }
}
