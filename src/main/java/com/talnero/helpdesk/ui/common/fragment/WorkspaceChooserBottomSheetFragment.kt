/*
 * newInstance keeps only options with a non-empty name and stores them with the title and callback
 * in fields, not in a bundle, which is why onCreate closes a restored sheet. onCreateView builds a
 * title over a list whose adapter draws each row itself, an avatar beside the name. A click takes
 * the option at the same position in options, hands it to the callback and dismisses.
 */
package com.talnero.helpdesk.ui.common.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talnero.helpdesk.ui.common.view.UserAvatarView
import screenmodels.AssetFilter

/**
 * A bottom sheet listing the workspaces a form field offers under its label, each beside its
 * avatar; tapping one hands it to the field and closes the sheet. Options without a name are not
 * listed.
 */
class WorkspaceChooserBottomSheetFragment : BottomSheetDialogFragment() {
    private var title: String? = null
    /**
     * Already filtered by newInstance, so every entry has a name to show.
     */
    private var options: List<AssetFilter> = emptyList()
    private var onSelected: ((AssetFilter) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback lives only in memory: a sheet brought back after the screen was rebuilt
        // has no field to answer, so it closes.
        if (savedInstanceState != null && onSelected == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 16dp in pixels, truncated; at density 2.0 this is 32, and rows get half of it above and
        // below.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, 0)
        }
        root.addView(TextView(requireContext()).apply {
            text = title
            textSize = 18f
        })
        val list = ListView(requireContext())
        // Layout resource 0 is never inflated, because getView builds every row in code.
        list.adapter = object : ArrayAdapter<AssetFilter>(requireContext(), 0, options) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val option = getItem(position)!!
                // A 32dp square for the avatar, 64 pixels at density 2.0.
                val size = (32 * resources.displayMetrics.density).toInt()
                return LinearLayout(context).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(0, padding / 2, 0, padding / 2)
                    // The avatar is drawn from the option's value, name and id.
                    addView(UserAvatarView(context).apply { setAvatar(option.value, option.name, option.id) }, size, size)
                    addView(TextView(context).apply {
                        text = option.name
                        setPadding(padding, 0, 0, 0)
                    })
                }
            }
        }
        list.setOnItemClickListener { _, _, position, _ ->
            onSelected?.invoke(options[position])
            dismissAllowingStateLoss()
        }
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    companion object {
        fun newInstance(title: String?, options: List<AssetFilter>, onSelected: (AssetFilter) -> Unit) =
            WorkspaceChooserBottomSheetFragment().apply {
                this.title = title
                // Drops options whose name is null or empty.
                this.options = options.filter { !it.name.isNullOrEmpty() }
                this.onSelected = onSelected
            }
    }
}
