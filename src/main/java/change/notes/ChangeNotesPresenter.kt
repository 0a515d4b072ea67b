/*
 * Runs the change detail screen's notes tab and its action menu: close, delete, restore,
 * assign-to-me, move workspace and opening the edit form. For each network action the
 * CHANGE_API_V2_Q4_2024 flag decides the path: the Rx calls on ChangeFlutterGateway, or the older
 * ChangeInteractor and MoveWorkspaceChangeUseCase. Both paths end in shared success and error
 * helpers that hide progress and show a message. setChangeDetail and setFieldProperties must
 * supply the change state and form fields before editing, moving or editability checks can do
 * anything useful. The notes fragment is passed through a blocking queue, from
 * onNotesFragmentReady to a short-lived worker thread started by loadNotesTab.
 */
package change.notes

import screenmodels.Module
import approval.ApprovalTypeOption
import basepresenter.BaseChangeTabPresenter
import changeapi.ChangeUpdateRequest
import changeapi.WorkspaceTarget
import changeutil.ChangeDetailActions.ChangeAction
import changeutil.ChangeUtils
import app.presentation.ChangeWindowView
import contract.NotesTabListener
import core.ErrorHandling.ErrorDisplayType
import core.SchedulerProvider
import flutter.ChangeFlutterGateway
import talnero.libraries.feature.flag.FeatureFlag
import talnero.libraries.feature.flag.FeatureFlags
import navigation.ChangeReference
import navigation.ModuleNavigation
import rhsmenu.RhsMenuItemMapper
import text.Localizer
import tracking.AnalyticsTracker
import viewmodel.ChangeDetailState

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread

import androidx.fragment.app.Fragment

import com.talnero.helpdesk.R
import com.talnero.helpdesk.domain.change.interactor.ChangeInteractor
import com.talnero.helpdesk.domain.change.model.ChangeFieldProperty
import com.talnero.helpdesk.domain.common.interactor.FSCommonInteractor
import com.talnero.helpdesk.domain.user.interactor.UserInteractor
import com.talnero.helpdesk.ui.user.note.fragment.NoteListFragment
import com.talnero.helpdesk.v2.domain.base.extension.invokeRX
import com.talnero.helpdesk.v2.domain.change.interactor.closeChangeRx
import com.talnero.helpdesk.v2.domain.change.interactor.deleteChangesRx
import com.talnero.helpdesk.v2.domain.change.interactor.moveChangeWorkspaceRx
import com.talnero.helpdesk.v2.domain.change.interactor.pickupChangesRx
import com.talnero.helpdesk.v2.domain.change.interactor.restoreChangesRx

import talnero.features.change.data.model.MoveWorkspaceChangeParam
import talnero.features.change.domain.usecase.MoveWorkspaceChangeUseCase
import talnero.libraries.common.base.data.model.ModuleType
import talnero.libraries.common.business.domain.usecase.GetRHSMenuListUseCase
import talnero.libraries.user.data.model.account.Workspace

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * view, userInteractor, compositeDisposable, attachDetailView and showError are not declared here
 * and come from the superclass chain. userInteractor is a plain constructor parameter, so member
 * functions reach it only through that inherited property.
 */
class ChangeNotesPresenter(
    private val appContext: Context,
    private val analytics: AnalyticsTracker,
    private val changeInteractor: ChangeInteractor,
    userInteractor: UserInteractor,
    commonInteractor: FSCommonInteractor,
    module: Module,
    moduleId: String,
    private val moveWorkspaceUseCase: MoveWorkspaceChangeUseCase,
    private val changeUtils: ChangeUtils,
    getRHSMenuListUseCase: GetRHSMenuListUseCase,
    getRHSMenuItemViewModelMapper: RhsMenuItemMapper,
    private val changeFlutterGateway: ChangeFlutterGateway,
) : BaseChangeTabPresenter(
    userInteractor,
    commonInteractor,
    module,
    moduleId,
    getRHSMenuListUseCase,
    getRHSMenuItemViewModelMapper,
),
    NotesTabListener {
    /**
     * Stays null until setChangeDetail is called. Most actions then silently do nothing, but
     * openTimeLogForm dereferences it with !!, so its callers check it first.
     */
    private var viewModel: ChangeDetailState? = null
    /**
     * Form field metadata keyed by field name. Only the "change_window" entry is read here, as a
     * ChangeFieldProperty.
     */
    private var formFields: Map<String, Any>? = null

    // Notes fragment handed over by the view and consumed on the notes tab thread
    private val fragmentQueue = LinkedBlockingQueue<Fragment>()

    override fun initTabs() {
        super.initTabs()
    }

    /**
     * Each call starts a new HandlerThread. Its single task blocks on the queue, so the wait never
     * runs on the UI thread. quitSafely at the end of the task lets the thread finish once the
     * task returns. onNotesFragmentReady may run before or after this call, because the queue
     * keeps the fragment until it is polled.
     */
    override fun loadNotesTab() {
        val notesTabHandlerThread = HandlerThread("Notes-Tab-Handler-Thread").apply {
            start()
        }
        Handler(notesTabHandlerThread.looper).post {
            showPendingNotesFragment()
            notesTabHandlerThread.quitSafely()
        }
    }

    override fun setFieldProperties(formFields: Map<String, Any>?) {
        this.formFields = formFields
    }

    /**
     * The window is editable unless the current status maps to a fixed-field list that contains
     * the change_window field's id. For example, if that list is [a, b] and the field id is b,
     * contains gives true, which is negated to false. A missing status entry, a missing field or a
     * null id all leave it at true.
     */
    override fun updateChangeWindowEditability() {
        var canChangeStateAsPerPermissions = true
        if (viewModel?.fixedFieldsByStatus
            ?.isNotEmpty() == true && (viewModel?.fixedFieldsByStatus
                ?.get(viewModel!!.status) != null)
        ) {
            viewModel?.fixedFieldsByStatus?.get(viewModel!!.status)?.let { listOfFixedProperty ->
                val changeTemplateField = formFields?.get("change_window") as ChangeFieldProperty?
                changeTemplateField?.let { changeTemplateField ->
                    canChangeStateAsPerPermissions = changeTemplateField.id?.let { id ->
                        listOfFixedProperty.contains(id)
                    }?.not() ?: true
                }
            }
        }
        (view as ChangeWindowView).setChangeWindowEditable(canChangeStateAsPerPermissions)
    }

    override fun setChangeDetail(changeDetailViewModel: ChangeDetailState) {
        viewModel = changeDetailViewModel
    }

    override fun onCloseRequested() {
        (view as? ChangeWindowView)?.closeScreen()
    }

    /**
     * Acts only when deletion actually happened and a view is attached. It reloads the details
     * after showing the toast.
     */
    override fun onChangeWindowDeleted(deleted: Boolean) {
        if (view != null && deleted) {
            (view as ChangeWindowView).showMessage(appContext.getString(R.string.change_window_deleted_toast))
            (view as ChangeWindowView).refreshDetails()
        }
    }

    /**
     * add on the unbounded queue never blocks. Repeated calls queue several fragments, and each
     * loadNotesTab consumes one.
     */
    override fun onNotesFragmentReady(notesListFragment: NoteListFragment) {
        fragmentQueue.add(notesListFragment)
    }

    /**
     * Only the three actions that showActionConfirmation can produce are handled here. Any other
     * action is ignored.
     */
    override fun onActionConfirmed(action: ChangeAction) {
        when (action) {
            ChangeAction.CLOSE -> {
                performClose()
            }

            ChangeAction.DELETE -> {
                performDelete()
            }

            ChangeAction.RESTORE -> {
                performRestore()
            }

            else -> {}
        }
    }

    /**
     * Does nothing while no view is attached. DELETE, RESTORE and a direct CLOSE only show a
     * confirmation, which comes back through onActionConfirmed. ADD_TIME, ASSIGN_TO_ME and MOVE
     * act at once.
     */
    override fun onActionSelected(action: ChangeAction, targetModuleId: String?) {
        view?.let {
            when (action) {
                ChangeAction.ADD_TIME -> {
                    (view as ChangeWindowView).openAddTime(moduleId)
                }

                // Opens the edit form with no preset status. It is skipped while the change state
                // is not yet loaded.
                ChangeAction.EDIT -> {
                    viewModel?.let {
                        openTimeLogForm(targetModuleId)
                    }
                }

                ChangeAction.CLOSE -> {
                    // When canCloseDirectly approves the current form fields, the user is asked to
                    // confirm. Otherwise the edit form opens with the status argument preset.
                    if (changeUtils.canCloseDirectly(formFields)) {
                        // Quantity 1 picks the singular plural form, and the second 1 fills its
                        // count placeholder, giving text for one change.
                        val message = appContext.resources.getQuantityString(
                            R.plurals.change_action_confirmation_close_2,
                            1,
                            1
                        )
                        (view as ChangeWindowView).showActionConfirmation(action, Localizer.format(message))
                    } else {
                        // "6" is the closed status
                        viewModel?.let {
                            openTimeLogForm(targetModuleId, "6")
                        }
                    }
                }

                ChangeAction.DELETE -> {
                    val message = appContext.resources.getQuantityString(
                        R.plurals.change_action_confirmation_delete,
                        1,
                        1
                    )
                    (view as ChangeWindowView).showActionConfirmation(action, Localizer.format(message))
                }

                ChangeAction.RESTORE -> {
                    val message = appContext.resources.getQuantityString(
                        R.plurals.change_action_confirmation_restore,
                        1,
                        1
                    )
                    (view as ChangeWindowView).showActionConfirmation(action, Localizer.format(message))
                }

                ChangeAction.ASSIGN_TO_ME -> {
                    performAssignToMe()
                }

                ChangeAction.MOVE -> {
                    openMoveDialog()
                }
            }
        }
    }

    /**
     * Delegates to attachDetailView with the application context and returns its result unchanged.
     */
    override fun attachView(
        changeDetailView: ChangeWindowView,
        accountId: String,
        srcIntent: Intent
    ): Boolean = attachDetailView(changeDetailView, accountId, srcIntent, appContext)

    override fun isCurrentAccount(accountId: String): Boolean = super.isCurrentAccount(accountId)

    /**
     * Falls back to "1" when the user has no primary workspace. getNonDefaultWorkspace treats that
     * id as the default.
     */
    override fun getPrimaryWorkspaceId(): String {
        return userInteractor.getPrimaryWorkspace()?.id ?: "1"
    }

    /**
     * Returns a workspace only when ESM is enabled, hasSingleWorkspace is false, accountId is
     * non-null and the looked-up workspace is not "1". Every other case gives null.
     */
    override fun getNonDefaultWorkspace(accountId: String?): Workspace? {
        if (userInteractor.isESMEnabled() && !userInteractor.hasSingleWorkspace()) {
            return accountId?.let {
                userInteractor.getWorkspace(it).takeIf { workspace ->
                    // workspace "1" is the default workspace
                    workspace?.id != "1"
                }
            }
        }
        return null
    }

    /**
     * Progress is shown before dispatching. Either path ends in onCloseSucceeded or
     * showChangeActionError, both of which hide it again.
     */
    private fun performClose() {
        view?.let {
            (view as ChangeWindowView).showProgress()
            if (FeatureFlags.isEnabled(FeatureFlag.CHANGE_API_V2_Q4_2024)) {
                closeChangeRx(moduleId)
            } else {
                closeChange(moduleId)
            }
        }
    }

    /**
     * The view is checked again because the result arrives asynchronously. Close ends the screen
     * through showMessageAndClose.
     */
    private fun onCloseSucceeded() {
        if (view != null) {
            analytics.logEvent("Change details close success")
            (view as ChangeWindowView).hideProgress()
            (view as ChangeWindowView).showMessageAndClose(appContext.getString(R.string.change_window_close_success))
        }
    }

    /**
     * Same flag split as close. The v2 path sends a list of ids, and the legacy path sends the
     * same one-element list as strings.
     */
    private fun performDelete() {
        view?.let {
            (view as ChangeWindowView).showProgress()
            if (FeatureFlags.isEnabled(FeatureFlag.CHANGE_API_V2_Q4_2024)) {
                deleteChanges()
            } else {
                deleteChange()
            }
        }
    }

    private fun onDeleteSucceeded() {
        if (view != null) {
            analytics.logEvent("Change details delete success")
            (view as ChangeWindowView).hideProgress()
            (view as ChangeWindowView).showMessageAndClose(appContext.getString(R.string.change_window_delete_success))
        }
    }

    /**
     * Restore shares the flag split. Its success handler logs no analytics event.
     */
    private fun performRestore() {
        view?.let {
            (view as ChangeWindowView).showProgress()
            if (FeatureFlags.isEnabled(FeatureFlag.CHANGE_API_V2_Q4_2024)) {
                restoreChanges()
            } else {
                restoreSingleChange()
            }
        }
    }

    private fun onRestoreSucceeded() {
        view?.let {
            (view as ChangeWindowView).hideProgress()
            (view as ChangeWindowView).showMessageAndClose(appContext.getString(R.string.change_window_restore_success))
        }
    }

    /**
     * Assign-to-me shows progress, then picks the gateway pickup or the interactor pickUp by the
     * same flag.
     */
    private fun performAssignToMe() {
        view?.let {
            (view as ChangeWindowView).showProgress()
            if (FeatureFlags.isEnabled(FeatureFlag.CHANGE_API_V2_Q4_2024)) {
                pickUpChanges()
            } else {
                pickUpSingleChange()
            }
        }
    }

    /**
     * Unlike close, delete and restore, a successful assign keeps the screen open and reloads the
     * details.
     */
    private fun onPickUpSucceeded() {
        view?.let {
            (view as ChangeWindowView).hideProgress()
            (view as ChangeWindowView).showMessage(appContext.getString(R.string.change_window_assign_success))
            (view as ChangeWindowView).refreshDetails()
        }
    }

    /**
     * Needs the change state loaded. The chosen target comes back through onMoveWorkspaceSelected.
     */
    private fun openMoveDialog() {
        viewModel?.let {
            val navigation = ModuleNavigation(ModuleType.CHANGES)
            (view as ChangeWindowView).openMoveWorkspace(navigation)
        }
    }

    // Waits up to 8 seconds for the notes fragment, then attaches it on the view's looper
    private fun showPendingNotesFragment() {
        // poll returns null when the timeout passes. The method then returns without showing
        // anything, so the worker thread can still quit instead of waiting forever.
        val fragment = fragmentQueue.poll(8L, TimeUnit.SECONDS) ?: return
        // Returns early when no ChangeWindowView is attached. Posting to the view's looper moves
        // the fragment display off this worker thread and onto the UI thread.
        val mainHandler = Handler((view as? ChangeWindowView)?.getUiLooper() ?: return)
        mainHandler.post {
            (view as? ChangeWindowView)?.showNotesFragment(fragment)
        }
    }

    /**
     * timeLogProperty is null for EDIT and "6" for the close path. The requester, if present, is
     * mapped to an ApprovalTypeOption. Callers check viewModel first because the later arguments
     * use !!.
     */
    private fun openTimeLogForm(subjectModuleId: String?, timeLogProperty: String? = null) {
        val onBehalfOfUser =
            viewModel?.requester
                ?.let { ApprovalTypeOption(it.name, it.email, it.id, it.avatarUrl) }
        (this.view as ChangeWindowView).openEditChange(
            viewModel?.workspaceId,
            moduleId,
            onBehalfOfUser,
            viewModel!!.subject,
            viewModel!!.approvalStatus,
            viewModel!!.planning,
            viewModel!!.changeType,
            subjectModuleId,
            timeLogProperty
        )
    }

    /**
     * Legacy restore passes the single moduleId as a string list. The result goes to the shared
     * restore success or error handlers.
     */
    private fun restoreSingleChange() {
        val disposable = changeInteractor.restore(currentModuleIds())
            .f(SchedulerProvider.completableSchedulers())
            .subscribe(
                {
                    onRestoreSingleSucceeded()
                },
                {
                    handleRestoreSingleError(it)
                }
            )
        compositeDisposable.c(disposable)
    }

    private fun onRestoreSingleSucceeded() {
        onRestoreSucceeded()
    }

    /**
     * Legacy pickup routes errors to showAssignError rather than showChangeActionError, though
     * both currently behave the same.
     */
    private fun pickUpSingleChange() {
        val disposable =
            changeInteractor.pickUp(currentModuleIds()).f(SchedulerProvider.completableSchedulers()).subscribe(
                {
                    onPickUpSingleSucceeded()
                },
                {
                    handlePickUpError(it)
                }
            )
        compositeDisposable.c(disposable)
    }

    private fun onPickUpSingleSucceeded() {
        onPickUpSucceeded()
    }

    /**
     * The legacy close takes the raw moduleId string instead of a list. The v2 closeChangeRx sends
     * it together with a status update.
     */
    private fun closeChange(id: String) {
        val disposable =
            changeInteractor.close(id).f(SchedulerProvider.completableSchedulers()).subscribe(
                {
                    onCloseSingleSucceeded()
                },
                {
                    handleCloseError(it)
                }
            )
        compositeDisposable.c(disposable)
    }

    private fun onCloseSingleSucceeded() {
        onCloseSucceeded()
    }

    /**
     * Legacy delete, with the same one-element id list as restore and pickup.
     */
    private fun deleteChange() {
        val disposable =
            changeInteractor.delete(currentModuleIds()).f(SchedulerProvider.completableSchedulers()).subscribe(
                {
                    onDeleteSingleSucceeded()
                },
                {
                    handleDeleteError(it)
                }
            )
        compositeDisposable.c(disposable)
    }

    private fun onDeleteSingleSucceeded() {
        onDeleteSucceeded()
    }

    private fun handleRestoreSingleError(throwable: Throwable) {
        showChangeActionError(throwable)
    }

    private fun handlePickUpError(throwable: Throwable) {
        showAssignError(throwable)
    }

    private fun handleCloseError(throwable: Throwable) {
        showChangeActionError(throwable)
    }

    private fun handleDeleteError(throwable: Throwable) {
        showChangeActionError(throwable)
    }

    /**
     * Hides progress before showing the error as a message, so the spinner from perform* does not
     * remain.
     */
    private fun showChangeActionError(throwable: Throwable) {
        (view as? ChangeWindowView)?.let {
            it.hideProgress()
            showError(throwable, ErrorDisplayType.Message)
        }
    }

    /**
     * Identical to showChangeActionError. It is kept separate for assign failures only.
     */
    private fun showAssignError(throwable: Throwable) {
        (view as? ChangeWindowView)?.let {
            it.hideProgress()
            showError(throwable, ErrorDisplayType.Message)
        }
    }

    /**
     * Called with the dialog's chosen target. Progress is shown without checking whether a view is
     * attached. Both branches end in showMoveSuccess or showMoveError.
     */
    override fun onMoveWorkspaceSelected(payload: ChangeReference, selectedTargetModuleId: Long) {
        (view as ChangeWindowView).showProgress()
        if (FeatureFlags.isEnabled(FeatureFlag.CHANGE_API_V2_Q4_2024)) {
            moveChangeWorkspace(payload, selectedTargetModuleId)
        } else {
            moveWorkspaceViaUseCase(payload, selectedTargetModuleId)
        }
    }

    /**
     * WorkspaceTarget takes its ids in the order workspace, group, agent.
     */
    private fun moveChangeWorkspace(payload: ChangeReference, selectedTargetModuleId: Long) {
        val disposable = changeFlutterGateway.moveChangeWorkspaceRx(
            selectedTargetModuleId,
            WorkspaceTarget(payload.workspaceId, payload.groupId, payload.agentId),
        )
            .subscribe(
                { onMoveChangeSucceeded() },
                { error -> handleMoveChangeError(error) },
            )
        compositeDisposable.c(disposable)
    }

    private fun onMoveChangeSucceeded() {
        showMoveSuccess()
    }

    private fun handleMoveChangeError(throwable: Throwable) {
        showMoveError(throwable)
    }

    private fun moveWorkspaceViaUseCase(payload: ChangeReference, selectedTargetModuleId: Long) {
        // MoveWorkspaceChangeParam takes agent before group, unlike WorkspaceTarget. The single
        // target id is wrapped in a one-element list.
        val disposable = moveWorkspaceUseCase.invokeRX(
            MoveWorkspaceChangeParam(
                listOf(selectedTargetModuleId),
                payload.workspaceId,
                payload.agentId,
                payload.groupId,
            ),
        )
            .d(SchedulerProvider.singleSchedulers())
            .subscribe(
                { onMoveWorkspaceSucceeded() },
                { handleMoveWorkspaceError(it) },
            )
        compositeDisposable.c(disposable)
    }

    private fun onMoveWorkspaceSucceeded() {
        showMoveSuccess()
    }

    private fun handleMoveWorkspaceError(throwable: Throwable) {
        showMoveError(throwable)
    }

    private fun showMoveError(throwable: Throwable) {
        (view as? ChangeWindowView)?.let {
            it.hideProgress()
            showError(throwable, ErrorDisplayType.Message)
        }
    }

    /**
     * The singular general_open_window_2 text is formatted and inserted into the move success
     * message. The details are then reloaded, and the screen stays open.
     */
    private fun showMoveSuccess() {
        (view as? ChangeWindowView)?.let {
            it.hideProgress()
            it.showMessage(
                appContext.getString(
                    R.string.change_window_move_success,
                    Localizer.format(
                        appContext.resources.getQuantityString(
                            R.plurals.general_open_window_2,
                            1,
                        ),
                    ),
                ),
            )
            it.refreshDetails()
        }
    }

    /**
     * Wraps the current moduleId in a one-element list, for example "42" becomes ["42"]. The v2
     * callers map that to [42L], so a non-numeric moduleId throws NumberFormatException before any
     * request is made.
     */
    private fun currentModuleIds(): List<String> {
        val ids = ArrayList<String>(1)
        ids.add(moduleId)
        return ids
    }

    /**
     * The v2 restore takes numeric ids and reports to the same success and error handlers as the
     * legacy restore.
     */
    private fun restoreChanges() {
        changeFlutterGateway.restoreChangesRx(currentModuleIds().map { it.toLong() })
            .subscribe(
                { onRestoreChangesSucceeded() },
                { handleRestoreChangesError(it) },
            )
            .also { compositeDisposable.c(it) }
    }

    private fun onRestoreChangesSucceeded() {
        onRestoreSucceeded()
    }

    private fun handleRestoreChangesError(throwable: Throwable) {
        showChangeActionError(throwable)
    }

    /**
     * The v2 pickup converts the ids to Long and routes failures to showAssignError, like the
     * legacy path.
     */
    private fun pickUpChanges() {
        changeFlutterGateway.pickupChangesRx(currentModuleIds().map { it.toLong() })
            .subscribe(
                { onPickUpChangesSucceeded() },
                { handlePickUpChangesError(it) },
            )
            .also { compositeDisposable.c(it) }
    }

    private fun handlePickUpChangesError(throwable: Throwable) {
        showAssignError(throwable)
    }

    private fun onPickUpChangesSucceeded() {
        onPickUpSucceeded()
    }

    /**
     * The id must parse as a Long. The status string is converted too, so the request carries
     * status 6 as a number.
     */
    private fun closeChangeRx(id: String) {
        changeFlutterGateway.closeChangeRx(
            id.toLong(),
            // "6" is the closed status
            ChangeUpdateRequest(status = "6".toLong()),
        )
            .subscribe(
                { onCloseChangeSucceeded() },
                { error -> handleCloseChangeError(error) },
            )
            .also { compositeDisposable.c(it) }
    }

    private fun onCloseChangeSucceeded() {
        onCloseSucceeded()
    }

    private fun handleCloseChangeError(throwable: Throwable) {
        showChangeActionError(throwable)
    }

    /**
     * The v2 delete sends the one-element Long list and ends in onDeleteSucceeded or
     * showChangeActionError.
     */
    private fun deleteChanges() {
        changeFlutterGateway.deleteChangesRx(currentModuleIds().map { it.toLong() })
            .subscribe(
                { onDeleteChangesSucceeded() },
                { handleDeleteChangesError(it) },
            )
            .also { compositeDisposable.c(it) }
    }

    private fun onDeleteChangesSucceeded() {
        onDeleteSucceeded()
    }

    private fun handleDeleteChangesError(throwable: Throwable) {
        showChangeActionError(throwable)
    }
}
