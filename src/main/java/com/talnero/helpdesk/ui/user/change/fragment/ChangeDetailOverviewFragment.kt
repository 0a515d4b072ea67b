/*
 * Shows a change's fields as label and value pairs in a scrolling column and passes the loaded
 * change to its host. onAttach injects the presenter for the display id in the arguments, and
 * onViewCreated asks it to load. The presenter answers through showOverview or showOverviewError.
 * The latest state and maintenance window are kept so updateMaintenanceWindow can redraw without
 * reloading.
 */
package com.talnero.helpdesk.ui.user.change.fragment

import formrules.BusinessRuleActions
import changedetail.ChangeDetailState
import changedetail.ChangeDetailPresenter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.domain.change.model.ChangeWindowMeta
import nestedfield.MaintenanceWindow
import helpers.HtmlUtils
import javax.inject.Inject
import screenmodels.Module

/**
 * The overview tab of a change's page: loads the change, lays out its fields, and hands it to the
 * page, which shows the header and the other tabs from it.
 */
class ChangeDetailOverviewFragment : Fragment(), ChangeDetailPresenter.OverviewView {

    /** The page around the tab. */
    interface OverviewListener {
        fun bindChangeDetail(
            changeDetailViewModel: ChangeDetailState,
            canAssociate: Boolean,
            canEdit: Boolean,
            isApprover: Boolean,
            currentDomain: String?,
            requestForApprovalBrAction: BusinessRuleActions.DateRange
        )

        fun showChangeDetails(
            changeDetailViewModel: ChangeDetailState,
            selectedMaintenanceWindow: ChangeWindowMeta?,
            maintenanceConfig: BusinessRuleActions.DateRange?,
            isFeatureEnabled: Boolean
        )

        fun onStatusUpdated(id: String?)
        fun submitFields(map: Map<String, String>?)
        fun openTimeLogs(changeDisplayId: String)
    }

    @Inject
    lateinit var presenter: ChangeDetailPresenter

    /**
     * Null when the host does not implement OverviewListener, in which case every call to it is
     * skipped.
     */
    private var listener: OverviewListener? = null
    private var fields: LinearLayout? = null
    private var maintenanceWindow: MaintenanceWindow? = null
    private var state: ChangeDetailState? = null
    private var canEdit: Boolean = false

    /**
     * The display id argument is required: without the bundle from newInstance, the !! throws
     * here. Injection happens before refresh can use the presenter.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? OverviewListener
        TalneRoApp.getInstance(context).getUserComponent().changeDetailComponentFactory()
            .create(Module.CHANGES, requireArguments().getString(ARG_DISPLAY_ID)!!).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val column = LinearLayout(inflater.context)
        column.orientation = LinearLayout.VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        column.setPadding(padding, padding, padding, padding)
        // Kept so that show and showOverviewError return early once onDestroyView has set this to
        // null.
        fields = column
        return ScrollView(inflater.context).apply { addView(column) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refresh()
    }

    override fun onDestroyView() {
        presenter.detachView()
        fields = null
        super.onDestroyView()
    }

    /** Loads the change anew. */
    fun refresh() {
        presenter.loadOverview(this)
    }

    /**
     * Before the first showOverview there is no state, so the window is only stored and is used on
     * the next load.
     */
    fun updateMaintenanceWindow(windowConfig: MaintenanceWindow?) {
        maintenanceWindow = windowConfig
        state?.let {
            show(it)
            showWindowOnPage(it)
        }
    }

    override fun showOverview(
        state: ChangeDetailState, canAssociate: Boolean, canEdit: Boolean, isApprover: Boolean,
        currentDomain: String?, requestForApproval: BusinessRuleActions.DateRange
    ) {
        this.state = state
        this.canEdit = canEdit
        show(state)
        listener?.bindChangeDetail(state, canAssociate, canEdit, isApprover, currentDomain, requestForApproval)
        showWindowOnPage(state)
    }

    /** The page's maintenance window row: the window by name once it is known. */
    private fun showWindowOnPage(state: ChangeDetailState) {
        // A window that is already known takes priority; otherwise the change's first window id is
        // used as both id and name. For example, with no window and ids ["w1","w2"] this gives
        // ChangeWindowMeta("w1", "w1", null, null), and with no ids it gives null.
        val windowId = maintenanceWindow?.id ?: state.maintenanceWindowIds.firstOrNull()
        val window = windowId?.let { ChangeWindowMeta(it, maintenanceWindow?.name ?: it, null, null) }
        // canEdit fills the isFeatureEnabled parameter, and the maintenance config is always null
        // from here.
        listener?.showChangeDetails(state, window, null, canEdit)
    }

    override fun showOverviewError(error: Throwable) {
        val column = fields ?: return
        column.removeAllViews()
        column.addView(TextView(column.context).apply { text = error.message ?: getString(R.string.generic_error_message) })
    }

    /**
     * Rebuilds the column on each call: the fixed fields first, then one field per plan in
     * state.plans order.
     */
    private fun show(state: ChangeDetailState) {
        val column = fields ?: return
        column.removeAllViews()
        field(column, R.string.change_detail_status, state.statusName)
        field(column, R.string.change_detail_type, state.changeType)
        field(column, R.string.change_detail_agent, state.agentName)
        field(column, R.string.change_detail_risk, state.risk)
        field(column, R.string.change_detail_impact, state.impact)
        field(column, R.string.change_maintenance_window, maintenanceWindow?.name)
        field(column, R.string.change_detail_description, state.description)
        for (plan in state.plans) {
            // A plan with a null description is skipped, and so is one that is empty after
            // conversion and trimming.
            field(column, plan.name, plan.description?.let { HtmlUtils.toPlainText(it).toString().trim() })
        }
    }

    private fun field(column: LinearLayout, label: Int, value: String?) = field(column, getString(label), value)

    private fun field(column: LinearLayout, label: String?, value: String?) {
        // A null or empty value adds nothing, so no label ever appears without its value.
        if (value.isNullOrEmpty()) return
        column.addView(TextView(column.context).apply { text = label })
        column.addView(TextView(column.context).apply {
            text = value
            // This is 12 dp below each value: at density 3.0 it is 36 px.
            setPadding(0, 0, 0, (12 * resources.displayMetrics.density).toInt())
        })
    }

    companion object {
        private const val ARG_DISPLAY_ID = "ARG_DISPLAY_ID"
        private const val ARG_PENDING_ACTION = "ARG_PENDING_ACTION"

        @JvmStatic
        fun newInstance(changeDisplayId: String, pendingAction: String?): ChangeDetailOverviewFragment =
            ChangeDetailOverviewFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_DISPLAY_ID, changeDisplayId)
                    putString(ARG_PENDING_ACTION, pendingAction)
                }
            }
    }
}
