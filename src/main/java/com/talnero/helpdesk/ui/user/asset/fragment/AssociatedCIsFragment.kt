package com.talnero.helpdesk.ui.user.asset.fragment

import Xh.ApprovalTypeOption
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import l3.Module

/**
 * The associated assets tab of a record's page. Only what the change page calls is here so far:
 * the tab's place, its record and requester, and the associate request.
 */
class AssociatedCIsFragment : Fragment() {
    var associateRequested: Boolean = false
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    fun onAssociateAssetClicked() {
        associateRequested = true
    }

    companion object {
        @JvmStatic
        fun newInstance(module: Module, displayId: String, workspaceId: String?, requester: ApprovalTypeOption?, assetId: String?) =
            AssociatedCIsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ARG_MODULE", module)
                    putString("ARG_DISPLAY_ID", displayId)
                    putString("ARG_WORKSPACE_ID", workspaceId)
                    putParcelable("ARG_REQUESTER", requester)
                    putString("ARG_ASSET_ID", assetId)
                }
            }
    }
}
