/*
 * load fetches the record's approvals by module type and display id and keeps the whole response
 * for the request sheet. It then maps the stages inside the fragment's lifecycle scope, using a
 * mapper built on the default dispatcher, and draws them as plain text lines.
 * onRequestApprovalClicked needs a finished load, because the sheet is built from the stored
 * approval types and request template. Dismissing the sheet is the only way back: it reloads the
 * list and tells the listener.
 */
package com.talnero.helpdesk.ui.user.approval.fragment

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.approvals.mapper.StageApprovalListMapper
import app.approvals.model.ApprovalListResult
import app.approvals.util.ApprovalDetailsApprovalsUtils
import base.AppSchedulers
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.data.approvals.ApprovalsApi
import com.talnero.helpdesk.domain.approval.model.RequestApprovalStageInfo
import com.talnero.helpdesk.ui.common.fragment.RowsTabFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import screenmodels.Module
import sheet.ApprovalBottomSheet
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor
import javax.inject.Inject

/**
 * The approvals tab of a record outside an approval flow: the record's approvals stage by stage,
 * and a request that agents approve it, sent from the request sheet; the tab then lists it anew
 * and tells its listener.
 */
class ModuleApprovalFragment : RowsTabFragment() {
    interface ApprovalListener {
        fun onApprovalUpdated()
    }

    @Inject
    lateinit var approvalsApi: ApprovalsApi

    @Inject
    lateinit var userInteractor: AuthenticatedUserInteractor

    /**
     * Anyone can read it, but only newInstance sets it. It may be null, which the dismissal
     * callback allows for.
     */
    var listener: ApprovalListener? = null
        private set
    /**
     * Null until the first load succeeds. A failed load leaves the earlier value in place.
     */
    private var approvals: ApprovalsApi.ModuleApprovals? = null

    /**
     * Both values are read from the arguments on each access, and each throws if its argument is
     * missing.
     */
    private val module: Module get() = requireArguments().getParcelable("ARG_MODULE")!!
    private val displayId: String get() = requireArguments().getString("ARG_DISPLAY_ID")!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TalneRoApp.from(requireContext()).userComponent.accountComponentFactory().create().inject(this)
    }

    override fun load() {
        // A new mapper is made on each load, with the context as it is at that moment.
        val mapper = StageApprovalListMapper(Dispatchers.Default, ApprovalDetailsApprovalsUtils(requireContext()), userInteractor)
        disposables.add(approvalsApi.getModuleApprovals(module.type, displayId)
            .compose(AppSchedulers.singleSchedulers<ApprovalsApi.ModuleApprovals>())
            .subscribe({ loaded ->
                approvals = loaded
                // The mapping runs in a coroutine tied to the fragment's lifecycle. The approvals
                // are stored before it starts, so the request sheet can open even before the lines
                // are drawn.
                lifecycleScope.launch { showApprovals(mapper(loaded.stages)) }
            }, { addLine(getString(R.string.server_unreachable)) }))
    }

    private fun showApprovals(result: ApprovalListResult) {
        // rows may be null once the view is gone. Removing the old lines first keeps a reload from
        // doubling them.
        rows?.removeAllViews()
        // With no stages, a single empty-state line is shown and the loop below adds nothing.
        if (result.groupedStageApprovals.isEmpty()) {
            addLine(getString(R.string.str_label_empty_approvals))
        }
        for (stage in result.groupedStageApprovals) {
            addLine(stage.title)
            // Each approver gets one line, with name and status joined by a middle dot, for
            // example "Ana · Approved".
            stage.approverItems.forEach { addLine(it.name + " · " + it.statusTitle) }
        }
    }

    /** Opens the request sheet with the approval types the record's approvals offer. */
    fun onRequestApprovalClicked() {
        // Does nothing until a load has stored approvals, so a tap that comes before the first
        // answer is ignored.
        val loaded = approvals ?: return
        val request = RequestTicketApprovalFragment.newInstance(
            requireContext(), displayId, RequestApprovalStageInfo(module, loaded.approvalTypes, loaded.requestTemplate),
            object : RequestTicketApprovalFragment.Listener {
                override fun onDismissed() {
                    load()
                    listener?.onApprovalUpdated()
                }
            }, null
        )
        val sheet = ApprovalBottomSheet.newInstance(request)
        // The request fragment gets its sheet only after creation, because the sheet is built from
        // the fragment.
        request.setApprovalBottomSheet(sheet)
        sheet.show(childFragmentManager, "FRAGMENT_TAG_REQUEST_APPROVAL")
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
