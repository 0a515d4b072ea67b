/*
 * Shows the plan items of one change as a column of custom item views and passes each view's
 * callbacks (edit, confirm, select, remove) to an injected presenter. The display id and the
 * planning model travel in the fragment arguments. onCreate reads them, asks the host activity to
 * finish when no planning was passed, and then injects the presenter in either case. onCreateView
 * binds the views, attaches the presenter and asks it to load the planning, which comes back
 * through onPlanningLoaded to rebuild the rows. Results from the edit screen and the
 * storage-permission screen return through onActivityResult, told apart by two request codes.
 */
package com.talnero.helpdesk.ui.user.change.fragment

import base.BaseFragment
import changepresenter.ConversationView
import app.widget.SnackbarBuilder
import attachment.Attachment
import fileutil.FileHelper
import changemodel.ChangePlanning
import changemodel.ChangePlanItem
import changepresenter.ChangePlanningPresenter
import download.ExternalIntentHelper
import viewutil.ViewHelper

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import vendor.userpermission.RequestUserPermissionActivity
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.ui.user.change.activity.ChangePlanEditActivity
import com.talnero.helpdesk.ui.user.change.customview.ChangePlanItemView

import java.util.HashMap
import java.util.HashSet

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ChangePlanningFragment : BaseFragment(), ConversationView, ChangePlanItemView.Listener {

    companion object {
        /**
         * Keeps the display id and planning in the arguments bundle, so a recreated fragment reads
         * the same values in onCreate.
         */
        fun newInstance(displayId: String?, planningViewModel: ChangePlanning): ChangePlanningFragment {
            return ChangePlanningFragment().apply {
                storeArguments(displayId, planningViewModel)
            }
        }
    }

    private val logTag: String = ChangePlanningFragment::class.java.simpleName
    /**
     * Both keys are shared by storeArguments and readArguments, so the two must stay in step.
     */
    private val displayIdKey: String = "EXTRA_KEY_CHANGE_DISPLAY_ID"
    private val planningKey: String = "EXTRA_KEY_CHANGE_PLANNING"
    /**
     * The two request codes let onActivityResult tell the permission screen's result from the edit
     * screen's result.
     */
    private val permissionRequestCode: Int = 2001
    private val editRequestCode: Int = 2002

    @Inject
    lateinit var presenter: ChangePlanningPresenter

    @BindView(R.id.vgPlanHolder)
    lateinit var vgPlanHolder: ViewGroup

    @BindView(R.id.vgRoot)
    lateinit var vgRoot: ViewGroup

    private var unbinder: Unbinder? = null
    /**
     * Item views are keyed by plan id so that onPlanItemChanged can update one row in place
     * instead of rebuilding them all.
     */
    private val planViews: MutableMap<String, ChangePlanItemView> = HashMap()
    private var displayId: String? = null
    private var changePlanning: ChangePlanning? = null
    /**
     * Holds the attachment across the permission round-trip, so downloadAttachment still has it
     * when the result arrives.
     */
    private var attachment: Attachment? = null

    /**
     * Returns 0 because the layout is inflated directly in onCreateView.
     */
    override fun getDefaultLayoutId(): Int = 0

    override fun getRootView(): View = vgRoot

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Any other request code is ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            permissionRequestCode -> handlePermissionResult(resultCode, data)
            editRequestCode -> handleEditResult(resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before finishIfNoPlanning and the injection, because both read displayId and
        // changePlanning.
        readArguments(arguments)
        finishIfNoPlanning()
        // The subcomponent is built from displayId, and the injection must be done before
        // onCreateView uses the presenter.
        TalneRoApp.get(context)
            .component
            .changePlaningSubcomponentFactory()
            .create(displayId)
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val rootView: View = inflater.inflate(R.layout.fragment_change_planning, container, false)
        unbinder = ButterKnife.bind(this, rootView)
        // This empties only the holder; planViews is cleared later by resetPlanViews once the
        // planning has loaded.
        clearPlanViews()
        presenter.attachView(this)
        // The loaded planning returns asynchronously or directly through onPlanningLoaded, which
        // builds the rows.
        presenter.loadChangePlanning(changePlanning, true)
        return rootView
    }

    override fun onDestroyView() {
        // unbinder is set only in onCreateView, so this relies on onCreateView having run.
        unbinder!!.unbind()
        presenter.detach()
        super.onDestroyView()
    }

    override fun onReset() {
        showErrorMessage(null, getString(R.string.active_discussions_unsuccessful_detail), false)
    }

    override fun hideLoading() {
        hideProgressDialog()
    }

    /**
     * Reads from the presenter rather than from the changePlanning field that was read from the
     * arguments.
     */
    fun getChangePlanning(): ChangePlanning? = presenter.getChangePlanning()

    override fun onAttachmentLoaded(attachment: Attachment) {
        setAttachment(attachment)
    }

    override fun onDownloadRequested(fileName: String, url: String) {
        ExternalIntentHelper.downloadFile(
            activity!!,
            url,
            fileName,
            getString(R.string.notification_downloading),
            fileName,
        )
    }

    override fun onDownloadStarted(referenceId: Long) {
        FileHelper.onDownloadStarted(context, referenceId)
    }

    override fun onEditPlanRequested(changeDisplayId: String?, plan: ChangePlanItem) {
        // Falls back to this fragment's displayId when the item view passes none. Only id, name
        // and description are copied into the model for the edit screen, and its answer arrives in
        // handleEditResult.
        val i: Intent = ChangePlanEditActivity.createIntent(context!!, changeDisplayId ?: displayId, models.ChangePlan(plan.getId(), plan.getName(), plan.getDescription()))
        startActivityForResult(i, editRequestCode)
    }

    override fun onPlanConfirmRequested(plan: ChangePlanItem) {
        showConfirmDialog(plan)
    }

    override fun onPlanRemoved(plan: ChangePlanItem) {
        presenter.onPlanRemoved(plan)
    }

    override fun onPlanSelected(plan: ChangePlanItem) {
        presenter.onPlanSelected(plan)
    }

    override fun onPlanItemChanged(changePlanItemViewModel: ChangePlanItem) {
        // Hidden plans have no entry in the map, so updates for them are silently dropped.
        val itemView: ChangePlanItemView? = planViews[changePlanItemViewModel.getId()]
        itemView?.update(changePlanItemViewModel)
    }

    /**
     * The old rows and map entries are removed first, so repeated loads do not duplicate rows.
     */
    override fun onPlanningLoaded(changePlanning: ChangePlanning, isEditable: Boolean) {
        resetPlanViews()
        addPlanViews(changePlanning)
    }

    private fun containsId(id: String?): Boolean {
        // Checks against the read-only set of the changePlanning field, and a null set counts as
        // not contained.
        val selectedIds: HashSet<String>? = changePlanning!!.getReadOnlyPlanNames()
        return selectedIds?.contains(id) ?: false
    }

    private fun setAttachment(attachment: Attachment) {
        this.attachment = attachment
        // The attachment is stored before the permission flow starts, because the download runs
        // only when that flow ends.
        requestStoragePermission()
    }

    private fun addPlanViews(changePlanning: ChangePlanning) {
        for (plan: ChangePlanItem in changePlanning.getPlans()) {
            // Hidden plans get neither a view nor a map entry.
            if (plan.isHidden()) {
                continue
            }

            // Both flags come from the same check. For example, a plan whose name is in the
            // read-only set gets false for both, and any other plan gets true for both.
            val view = ChangePlanItemView(
                context!!,
                plan,
                !containsId(plan.getName()),
                !containsId(plan.getName()),
                this,
            )
            // Views are keyed by id, while the read-only check above uses the plan name.
            planViews[plan.getId()] = view
            vgPlanHolder.addView(view)
        }
    }

    private fun showConfirmDialog(plan: ChangePlanItem) {
        showAlertDialog(
            getString(R.string.active_discussions_confirmation),
            getString(R.string.change_planning_confirmation_dialog_message),
            getString(R.string.change_planning_confirmation_dialog_yes).uppercase(),
            View.OnClickListener { view ->
                ViewHelper.onClick(view)
                // The presenter hears about a confirmation only on the yes button; the no button
                // has no listener and just dismisses.
                presenter.onPlanConfirmed(plan)
            },
            getString(R.string.change_planning_confirmation_dialog_no).uppercase(),
            null,
            true,
        )
    }

    private fun clearPlanViews() {
        vgPlanHolder.removeAllViews()
    }

    private fun showPermissionRationale() {
        // The action opens the app settings, where the user can grant the write permission that
        // was refused.
        SnackbarBuilder(vgRoot, getString(R.string.rationale_for_write_permission))
            .setAction(getString(R.string.settings).uppercase()) { FileHelper.openAppSettings(context!!) }
            .build()
            .show()
    }

    private fun downloadAttachment() {
        // Does nothing when no attachment has been loaded yet.
        val currentAttachment: Attachment = attachment ?: return
        presenter.downloadAttachment(currentAttachment)
    }

    override fun showMessage(message: String) {
        SnackbarBuilder(vgRoot, message)
            .build()
            .show()
    }

    private fun finishIfNoPlanning() {
        if (changePlanning == null) {
            // With no attached activity nothing happens, and onCreate still goes on to inject.
            activity?.finish()
        }
    }

    // Write access to external storage only has to be requested below Android 11.
    private fun requestStoragePermission() {
        // On newer versions the download starts at once; otherwise the download waits until
        // handlePermissionResult receives a granted result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            downloadAttachment()
        } else {
            startActivityForResult(
                RequestUserPermissionActivity.getIntent(context!!, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                permissionRequestCode,
            )
        }
    }

    private fun resetPlanViews() {
        planViews.clear()
        vgPlanHolder.removeAllViews()
    }

    private fun handleEditResult(resultCode: Int, data: Intent?) {
        // A cancelled edit or an empty result leaves the plans untouched.
        if (resultCode != Activity.RESULT_OK || data == null) return

        // A missing flag reads as false and a missing plan as null, and both are passed on to the
        // presenter unchanged.
        val isStatusShiftSuccess = data.getBooleanExtra("EXTRA_KEY_IS_PLAN_EDITED_SUCCESSFULLY", false)
        val updatedPlan: ChangePlanItem? = data.getParcelableExtra("EXTRA_KEY_UPDATED_PLAN")
        presenter.onPlanEdited(isStatusShiftSuccess, updatedPlan)
    }

    private fun handlePermissionResult(resultCode: Int, data: Intent?) {
        // A cancelled permission screen shows nothing; only an explicit not-granted result shows
        // the rationale.
        if (resultCode != Activity.RESULT_OK || data == null) return

        if (data.getBooleanExtra("IS_PERMISSION_GRANTED", false)) {
            downloadAttachment()
        } else {
            showPermissionRationale()
        }
    }

    private fun storeArguments(displayId: String?, plan: ChangePlanning?) {
        // Replaces any earlier arguments bundle as a whole.
        arguments = Bundle().apply {
            putString(displayIdKey, displayId)
            putParcelable(planningKey, plan)
        }
    }

    /**
     * Called with the fragment arguments. A null bundle leaves both fields null, which makes
     * finishIfNoPlanning end the activity.
     */
    private fun readArguments(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            displayId = savedInstanceState.getString(displayIdKey)
            changePlanning = savedInstanceState.getParcelable(planningKey)
        }
    }
}
