/*
 * Lists the calls through which ChangeDetailPresenter drives the change page: progress and errors,
 * the action chooser and its confirmation, the status banners and side tabs. It also covers the
 * edit form, time logs and the maintenance window picker. The presenter checks that a view is
 * attached before calling any of these, so a page receives them only while attached.
 */
package changedetail

import changedetail.ChangePlanning
import changedetail.ChangeStatusItem
import changedetail.ChangeDetailActions
import approver.ApprovalTypeOption
import android.os.Looper
import androidx.fragment.app.Fragment
import base.BaseView
import com.talnero.helpdesk.domain.change.model.ChangeWindowMeta
import com.talnero.helpdesk.presentation.approval.util.ApprovalStatus
import nestedfield.MaintenanceWindow
import rhsmenu.RhsMenuItem
import screenmodels.AssetFilter
import optionchooser.OptionSelectedListener
import recordmove.ModuleNavigation

/** The change page as its presenter drives it; a chosen action from the page's chooser comes back as onOptionChooserSelected. */
interface ChangeWindowView : BaseView, OptionSelectedListener<AssetFilter> {
    fun showProgress()
    fun hideProgress()
    fun showMessage(message: String)
    fun getLooper(): Looper
    fun showLoginScreen()
    /**
     * Receives the options bindChange builds: each label is a lower-cased action name, and each
     * value is a ChangeAction2 name.
     */
    fun showOptions(list: List<AssetFilter>?)
    fun onOptionChooserSelected(option: AssetFilter)
    fun showStatusBanners(models: List<ChangeStatusItem>)
    fun setupRhsMenuItems(rhsMenuItems: List<RhsMenuItem>)
    fun showNotesTab(notesListFragment: Fragment)
    /**
     * title is the action's name in lower case with spaces for underscores.
     */
    fun showActionConfirmation(action: ChangeDetailActions.ChangeAction2, title: String)
    fun launchAction(args: ModuleNavigation)
    fun onEmptyAction()
    fun openTimeLogs(changeDisplayId: String)
    /**
     * ChangeDetailPresenter passes the workspace id first and the display id second, with null for
     * planningId, maintenanceWindow, its display value and assetId.
     */
    fun startEditChange(
        displayId: String?,
        moduleId: String,
        planningId: ApprovalTypeOption?,
        changeType: String?,
        approvalStatus: ApprovalStatus,
        planning: ChangePlanning,
        maintenanceWindow: ChangeWindowMeta?,
        maintenanceWindowDisplayValue: String?,
        assetId: String?
    )
    fun onChangeEdited()
    fun onChangeUpdated()
    fun onChangeUpdatedWithMessage(message: String)
    fun refreshOverview()
    fun updateOverview(windowConfig: MaintenanceWindow?)
    fun applyScrollBehavior()
    fun showCoachMarks()
    /**
     * Receives the account's change feature flag from onSelectMaintenanceWindowClicked, true or
     * false.
     */
    fun onMaintenanceWindowSelectionResult(hasFeatureEnabled: Boolean)
    fun showMaintenanceWindows(list: List<ChangeWindowMeta>?)
    fun showMaintenanceWindowError()

    override fun onOptionSelected(option: AssetFilter) {
        onOptionChooserSelected(option)
    }
}
