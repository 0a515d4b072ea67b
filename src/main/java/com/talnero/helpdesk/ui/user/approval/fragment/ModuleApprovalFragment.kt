package com.talnero.helpdesk.ui.user.approval.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import l3.Module

/**
 * The approvals tab of a record outside an approval flow. Only what the change page calls is here
 * so far: the tab's place, its record, its listener and the request-approval request.
 */
class ModuleApprovalFragment : Fragment() {
    interface ApprovalListener {
        fun onApprovalUpdated()
    }

    var listener: ApprovalListener? = null
        private set
    var approvalRequested: Boolean = false
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    fun onRequestApprovalClicked() {
        approvalRequested = true
    }

    companion object {
        @JvmStatic
        fun newInstance(
            module: Module, displayId: String, editable: Boolean, domainName: String?,
            listener: ApprovalListener, workspaceId: String?
        ) = ModuleApprovalFragment().apply {
            this.listener = listener
            arguments = Bundle().apply {
                putParcelable("ARG_MODULE", module)
                putString("ARG_DISPLAY_ID", displayId)
                putBoolean("ARG_EDITABLE", editable)
                putString("ARG_DOMAIN", domainName)
                putString("ARG_WORKSPACE_ID", workspaceId)
            }
        }
    }
}
