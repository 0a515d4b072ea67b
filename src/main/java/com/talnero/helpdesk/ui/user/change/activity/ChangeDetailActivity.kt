/*
 * Shows one change record as a screen with a header, a status banner, a maintenance-window field
 * and a tabbed pager for overview, approvals, notes, tasks, associated tickets and assets.
 * onMAMCreate reads the intent extras, injects a presenter scoped to the change display id, builds
 * the toolbar and pager, adds the overview tab and then attaches itself as the presenter's view.
 * The presenter answers through the view callbacks. bindChangeDetail fills the header and, once
 * per load cycle, adds the approvals tab and requests side-menu items. The types of those items
 * decide which tabs setupRhsMenuItems appends. Selecting a tab reconfigures one shared action
 * button, and the button's label text decides what a click does. Edits, approval requests and
 * record moves leave through activity-result launchers and come back to the presenter or to the
 * approvals fragment.
 */
package com.talnero.helpdesk.ui.user.change.activity

import approvalargs.ApprovalArgs
import downloadintent.ExternalIntentHelper
import maintenancewindow.MaintenanceWindowDialog
import formrules.BusinessRuleActions
import formrules.FormFieldFactory
import endlessscroll.EndlessScrollCallback
import uihelpers.ScreenUtils
import snackbar.SnackbarBuilder
import localizer.Localizer
import changedetail.ChangeDetailState
import changedetail.ChangePlanning
import changedetail.ChangeStatusItem
import changedetail.ChangeDetailPresenter
import changedetail.ChangeDetailActions
import basescreen.BaseActivity
import changedetail.ChangeWindowView
import approver.ApprovalTypeOption
import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.domain.change.model.ChangeWindowMeta
import com.talnero.helpdesk.presentation.approval.util.ApprovalStatus
import com.talnero.helpdesk.presentation.approval.util.ApprovalStatusUtil
import com.talnero.helpdesk.ui.common.fragment.OptionChooserBottomSheetDialogFragment
import com.talnero.helpdesk.ui.common.view.FSRecyclerView
import com.talnero.helpdesk.ui.common.view.UserAvatarView
import com.talnero.helpdesk.ui.login.activity.LoginDomainActivity
import com.talnero.helpdesk.ui.user.approval.fragment.ModuleApprovalFragment
import com.talnero.helpdesk.ui.user.asset.fragment.AssociatedCIsFragment
import com.talnero.helpdesk.ui.user.change.adapter.ChangeStatusBannerAdapter
import com.talnero.helpdesk.ui.user.change.fragment.ChangeDetailOverviewFragment
import com.talnero.helpdesk.ui.user.note.fragment.NoteListFragment
import com.talnero.helpdesk.ui.user.task.fragment.ModuleTaskListFragment
import com.talnero.helpdesk.ui.user.ticket.fragment.AssociatedTicketsFragment
import com.talnero.helpdesk.ui.user.timeentry.activity.TimeLogsActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver
import approvalargs.ApprovalLaunchArgs
import approvalargs.ApprovalTarget
import nestedfield.MaintenanceWindow
import rhsmenu.RhsMenuItem
import talnero.libraries.common.base.data.model.ModuleType
import talnero.libraries.common.business.data.model.RHSMenuItemType
import talnero.libraries.user.data.model.account.Workspace
import java.util.LinkedList
import java.util.Locale
import java.util.Queue
import javax.inject.Inject
import screenmodels.AssetFilter
import screenmodels.Module
import viewtools.ViewHelper
import resultcontract.RefreshContract
import applog.Logger
import no.StringUtils
import pixels.DimensionUtils
import recordmove.ChangeReference
import recordmove.ChangeReferenceContract
import recordmove.ModuleNavigation
import validation.StringValidator
import accountswitch.SavedIntentStore
import adapters.FragmentTabAdapter
import approvals.ChangeApprovalFragment

class ChangeDetailActivity :
    BaseActivity(), ChangeDetailOverviewFragment.OverviewListener,
    ModuleApprovalFragment.ApprovalListener, ChangeWindowView,
    MaintenanceWindowDialog.MaintenanceWindowDialogListener,
    EndlessScrollCallback, ChangeApprovalFragment.ChangeApprovalListener {
    /**
     * Set on every bindChangeDetail. In approval-flow mode, only approvers are offered the
     * add-approvers button on the approvals tab.
     */
    private var isApprover: Boolean = false
    /**
     * Holds the dialog most recently created by showMaintenanceWindowSelection, so
     * showMaintenanceWindows can push the fetched list into it. While it is null, that push does
     * nothing.
     */
    private var maintenanceWindowSheet: MaintenanceWindowDialog? = null
    var unbinder: Unbinder? = null
    /**
     * Created in setupToolbarAndLists. Because it is lateinit, updateStatusBanner must not run
     * before that setup.
     */
    private lateinit var statusAdapter: ChangeStatusBannerAdapter
    /**
     * Read from EXTRA_KEY_CHANGE_DISPLAY_ID and used to scope the injected component. Many methods
     * unwrap it with !! to build tabs and intents.
     */
    private var changeDisplayId: String? = null
    /**
     * When true, bindDetailFragment moves the pager to the approvals tab and then clears the flag.
     * It is set by the launch extra, by an approval notification, or after an edit or approval
     * update.
     */
    private var loadApprovalsTab: Boolean = false
    /**
     * Keeps tab fragments and titles in insertion order. showOverviewTab clears it before adding,
     * so the overview always sits at position 0.
     */
    private var pagerAdapter: FragmentTabAdapter? = null
    private var overviewFragment: ChangeDetailOverviewFragment? = null
    private var pendingRefresh: Boolean = false
    /**
     * Holds the approvals tab fragment, which is either a ChangeApprovalFragment or a
     * ModuleApprovalFragment depending on isApprovalFlow. The result launcher, the app bar
     * listener and the tab button each cast it to the type they need, so a call is skipped when
     * the other type is present.
     */
    private var currentFragment: Fragment? = null
    /**
     * True when the screen was opened from an out-of-app notification. It enables the routing
     * check and the notification broadcast in onMAMCreate.
     */
    private var isOutOfAppNotification: Boolean = false
    private var isApprovalNotification: Boolean = false
    /**
     * Notification ids from the launch extras. They are passed through unchanged in the
     * notification broadcast.
     */
    private var notificationIds: ArrayList<String>? = null
    private var randomNotificationId: Int = 0
    /**
     * Guard that makes bindDetailFragment and requestInitialData run only on the first
     * bindChangeDetail after each resetLoadingState.
     */
    private var detailsShown: Boolean = false
    /**
     * Latest state from bindChangeDetail. It stays null until the first bind, which is why the tab
     * listener and the tab button check it before use.
     */
    private var changeDetailViewModel: ChangeDetailState? = null
    private var associatedTicketsFragment: AssociatedTicketsFragment? = null
    private var taskListFragment: ModuleTaskListFragment? = null
    private var associatedCIsFragment: AssociatedCIsFragment? = null
    private var noteListFragment: NoteListFragment? = null
    /**
     * Copied from the request-for-approval rule's isHidden, with null counted as false. When it is
     * true, selecting the approvals tab does not configure the action button.
     */
    private var isApprovalRequested: Boolean = false
    /**
     * Reported to the caller as EXTRA_KEY_IS_CHANGE_UPDATED when the screen is left through back
     * or up.
     */
    private var isChangeUpdated: Boolean = false
    /**
     * Permission flags copied in bindChangeDetail. They gate the edit label, the
     * maintenance-window picker and the tab action button.
     */
    private var isReadOnly: Boolean = false
    private var canEdit: Boolean = false
    private var canAssociate: Boolean = false

    /**
     * Injected in onMAMCreate by the change-detail component created for Module.CHANGES and this
     * display id. It cannot be used before that injection runs.
     */
    @Inject
    lateinit var presenter: ChangeDetailPresenter

    /**
     * Launched by the add-approvers button. When the contract reports a refresh, the approvals
     * fragment reloads. The result is ignored if the approvals tab holds a ModuleApprovalFragment.
     */
    private val changeLauncher = registerForActivityResult(RefreshContract()) { refreshed: Boolean ->
        if (refreshed) {
            (currentFragment as? ChangeApprovalFragment)?.refreshApprovals()
        }
    }

    /**
     * More-actions entries delivered through showOptions. While the list is empty, the more menu
     * item opens nothing.
     */
    private var options: List<AssetFilter> = ArrayList()

    /**
     * Pending notification actions, kept in two queues chosen by isApprovalNotification.
     * readArguments enqueues one action, which may be null, and onMAMCreate polls one for the
     * overview fragment. LinkedList accepts null elements, so a missing action is queued as null
     * and polled back as null.
     */
    private val approvalNotificationActions: Queue<String?> = LinkedList<String?>()
    private val notificationActions: Queue<String?> = LinkedList<String?>()
    /**
     * The initial empty value is replaced by the accountId extra in readArguments. The value is
     * then used by the routing check and the notification broadcast.
     */
    private var accountId: String? = ""

    /**
     * Registered in onStart and unregistered in onStop, so it only hears downloads that finish
     * while the screen is visible.
     */
    private var downloadReceiver: BroadcastReceiver = object : MAMBroadcastReceiver() {
        override fun onMAMReceive(context: Context, intent: Intent) {
            // only react to download-complete broadcasts
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
                // The id of the finished download, or 0 when the broadcast carries none. It is
                // handed to the helper that opens the downloaded file.
                val referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L)
                ExternalIntentHelper.openDownloadedFile(context, referenceId)
            }
        }
    }

    /**
     * Started by launchAction. A non-null ChangeReference result goes to the presenter together
     * with the display id.
     */
    private val actionLauncher = registerForActivityResult(ChangeReferenceContract()) { result ->
        handleActionResult(result)
    }

    /**
     * The views below are bound by ButterKnife.bind in onMAMCreate, so none of them can be read
     * before that call.
     */
    @BindView(R.id.add_maintenance_window)
    lateinit var addMaintenanceWindow: TextView

    @BindView(R.id.appBarLayout)
    lateinit var appBarLayout: AppBarLayout

    @BindView(R.id.approval_status_tv)
    lateinit var approvalStatusTv: TextView

    @BindView(R.id.dot_view)
    lateinit var dotView: ImageView

    @BindView(R.id.drawerLayout)
    lateinit var drawerLayout: CoordinatorLayout

    @BindView(R.id.edit_properties_tv)
    lateinit var editPropertiesTv: TextView

    @BindView(R.id.end_date_tv)
    lateinit var endDateTv: TextView

    @BindView(R.id.maintenance_window_divider)
    lateinit var maintenanceWindowDivider: View

    @BindView(R.id.maintenance_window_error_container)
    lateinit var maintenanceWindowErrorContainer: LinearLayout

    @BindView(R.id.maintenance_window_label)
    lateinit var maintenanceWindowLabel: TextView

    @BindView(R.id.maintenance_window_parent_container)
    lateinit var maintenanceWindowParentContainer: View

    @BindView(R.id.maintenance_window_value)
    lateinit var maintenanceWindowValue: TextView

    @BindView(R.id.maintenance_window_value_container)
    lateinit var maintenanceWindowValueContainer: LinearLayout

    @BindView(R.id.priority_tv)
    lateinit var priorityTv: TextView

    @BindView(R.id.rv_status_banner)
    lateinit var rvStatusBanner: FSRecyclerView

    @BindView(R.id.start_date_tv)
    lateinit var startDateTv: TextView

    @BindView(R.id.status_banner_container)
    lateinit var statusBannerContainer: FrameLayout

    /**
     * One button shared by all tabs. The tab listener sets its icon and label, and
     * onTabActionButtonClicked dispatches on that label.
     */
    @BindView(R.id.tab_action_btn)
    lateinit var tabActionBtn: LinearLayout

    @BindView(R.id.tab_action_btn_container)
    lateinit var tabActionBtnContainer: LinearLayout

    @BindView(R.id.tab_action_btn_icon)
    lateinit var tabActionBtnIcon: ImageView

    @BindView(R.id.tab_action_btn_text)
    lateinit var tabActionBtnText: TextView

    @BindView(R.id.tl_tabs)
    lateinit var tlTabs: TabLayout

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.tv_requester_and_created)
    lateinit var tvReqesterNCreatedInfo: TextView

    @BindView(R.id.tv_subject)
    lateinit var tvSubject: TextView

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    @BindView(R.id.vp_pager)
    lateinit var vpPager: ViewPager

    @BindView(R.id.workspace_avatar_view)
    lateinit var workspaceAvatarView: UserAvatarView

    @BindView(R.id.workspace_holder)
    lateinit var workspaceHolderView: ViewGroup

    @BindView(R.id.workspace_tv)
    lateinit var workspaceTv: TextView

    /**
     * The offset runs from 0 when the bar is expanded to -totalScrollRange when it is fully
     * collapsed. With a range of 300, an offset of -300 sums to 0 and notifies a
     * ChangeApprovalFragment.
     */
    private fun setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, offset ->
            // fully collapsed app bar
            if (layout.totalScrollRange + offset == 0) {
                (currentFragment as? ChangeApprovalFragment)?.onAppBarCollapsed()
            }
        })
    }

    /**
     * Removes any earlier sheet with the same tag in the same transaction before adding the new
     * one, so only one picker is attached. commitAllowingStateLoss lets this commit even after the
     * state has been saved.
     */
    private fun showMaintenanceWindowSelection() {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val previousMaintenanceFragment =
            fragmentManager.findFragmentByTag("FRAGMENT_TAG_SELECT_MAINTENANCE_WINDOW")
        if (previousMaintenanceFragment != null) {
            transaction.remove(previousMaintenanceFragment)
        }
        // The new dialog is kept in a field so that showMaintenanceWindows can later fill it.
        maintenanceWindowSheet = MaintenanceWindowDialog.newInstance(this)
        transaction.add(maintenanceWindowSheet!!, "FRAGMENT_TAG_SELECT_MAINTENANCE_WINDOW")
        transaction.commitAllowingStateLoss()
    }

    /**
     * Builds the approvals tab. It runs once per load cycle, from the first bindChangeDetail after
     * resetLoadingState.
     */
    private fun bindDetailFragment(
        data: ChangeDetailState,
        domainName: String?
    ) {
        // Editable only when the change is not read-only and its tasks are editable. For example,
        // isReadOnly=false with isTaskEditable=true gives true, and any read-only state gives
        // false. Only the ModuleApprovalFragment branch uses this value.
        val effectiveEditable: Boolean = !data.isReadOnly && data.isTaskEditable
        // The approval flow uses ChangeApprovalFragment with a details target. Its workspace falls
        // back to the presenter's account id when the state has none.
        if (data.isApprovalFlow) {
            val workspaceId = data.workspaceId ?: presenter.getAccountId()
            val displayId = data.displayId
            currentFragment = ChangeApprovalFragment.newInstance(
                ApprovalArgs.Details(
                    ApprovalTarget.Details(workspaceId, ModuleType.CHANGES, displayId)
                )
            )
        } else {
            currentFragment = ModuleApprovalFragment.newInstance(
                Module.CHANGES,
                data.displayId,
                effectiveEditable,
                domainName,
                this,
                data.workspaceId
            )
        }
        // Appended right after the overview and before the menu-driven tabs, because
        // requestInitialData is only called after this method returns.
        pagerAdapter!!.addFragment(currentFragment, getString(R.string.change_tab_approvals))
        // Jumps without animation, then clears the flag so later binds in the same cycle do not
        // jump again.
        if (loadApprovalsTab) {
            vpPager.setCurrentItem(pagerAdapter!!.getItemPosition(currentFragment!!), false)
            loadApprovalsTab = false
        }
    }

    /**
     * Skipped entirely when the state has no requester. Otherwise the requester is passed to the
     * assets fragment as an ApprovalTypeOption built from name, email, id and avatar.
     */
    private fun addAssociatedCIsTab() {
        if (changeDetailViewModel?.requester != null) {
            val requester = changeDetailViewModel!!.requester
            val currentUser = ApprovalTypeOption(
                requester.getDisplayName(this),
                requester.email,
                requester.id,
                requester.avatarUrl
            )
            associatedCIsFragment = AssociatedCIsFragment.newInstance(
                Module.CHANGES,
                changeDisplayId!!,
                changeDetailViewModel?.workspaceId,
                currentUser,
                null
            )
            pagerAdapter!!.addFragment(associatedCIsFragment, Localizer.localize(getString(R.string.change_tab_assets)))
        }
    }

    /**
     * The edit label appears only when editing is allowed and the change is not read-only. The
     * tabs become visible again here after resetLoadingState hid them.
     */
    private fun showChangeViews(changeDetailViewModel: ChangeDetailState) {
        editPropertiesTv.visibility =
            if (canEdit && !changeDetailViewModel.isReadOnly) View.VISIBLE else View.GONE
        tlTabs.visibility = View.VISIBLE
        bindHeader(changeDetailViewModel)
    }

    /**
     * Passes both the state's task editability and the canEdit permission, so the fragment
     * receives the two flags separately.
     */
    private fun addTaskTab() {
        taskListFragment = ModuleTaskListFragment.newInstance(
            Module.CHANGES,
            changeDisplayId!!,
            changeDetailViewModel?.workspaceId,
            changeDetailViewModel!!.isTaskEditable,
            canEdit
        )
        pagerAdapter!!.addFragment(taskListFragment, getString(R.string.change_tab_tasks))
    }

    private fun setOptions(options: List<AssetFilter>?) {
        this.options = options!!
    }

    private fun addAssociatedTicketsTab() {
        associatedTicketsFragment = AssociatedTicketsFragment.newInstance(changeDisplayId)
        pagerAdapter!!.addFragment(associatedTicketsFragment, Localizer.localize(getString(R.string.change_tab_associated_tickets)))
    }

    /**
     * The selected position is set before the items are added. If nothing is selected,
     * findSelectedIndex returns the list size, so no row is marked. An empty list hides the whole
     * banner.
     */
    private fun updateStatusBanner(items: List<ChangeStatusItem>) {
        statusAdapter.clear()
        statusAdapter.setSelectedPosition(findSelectedIndex(items))
        statusAdapter.addItems(items)
        if (statusAdapter.itemCount == 0) {
            statusBannerContainer.visibility = View.GONE
        } else {
            statusBannerContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Starts a new load cycle. Clearing detailsShown makes the next bindChangeDetail rebuild the
     * approvals and menu tabs. The tabs stay hidden until data arrives, and every pager page is
     * dropped.
     */
    private fun resetLoadingState() {
        pendingRefresh = false
        detailsShown = false
        supportInvalidateOptionsMenu()
        tlTabs.visibility = View.GONE
        pagerAdapter?.clearFragments()
    }

    /**
     * Also hands the fragment to the presenter. showNotesTab later casts the fragment it receives
     * to NoteListFragment and looks up its pager position.
     */
    private fun addNotesTab() {
        noteListFragment = NoteListFragment.newInstance(Module.CHANGES, changeDisplayId!!)
        pagerAdapter!!.addFragment(noteListFragment, getString(R.string.change_tab_notes))
        presenter.attachNotesFragment(noteListFragment!!)
    }

    /**
     * The confirm button first blocks repeated taps and then runs the action through the
     * presenter. The cancel button has no listener. Both labels are upper-cased in the device
     * locale.
     */
    private fun showActionBanner(action: ChangeDetailActions.ChangeAction2, title: String, message: String) {
        val btnText = getString(R.string.change_confirm_yes).uppercase(Locale.getDefault())
        val listener = View.OnClickListener { view ->
            ViewHelper.preventDoubleClick(view)
            presenter.onActionClicked(action)
        }
        val dismissBtnText = getString(R.string.change_confirm_cancel).uppercase(Locale.getDefault())
        showConfirmationDialog(title, message, btnText, listener, dismissBtnText, null, true)
    }

    /**
     * Picks the queue by notification type. readArguments sets isApprovalNotification before it
     * calls this method, and that order is required.
     */
    private fun queueNotificationAction(action: String?) {
        if (isApprovalNotification) {
            approvalNotificationActions.add(action)
        } else {
            notificationActions.add(action)
        }
    }

    /**
     * Matches the selected tab by its title text against the same string expressions used when the
     * tab was added. The notes and tasks titles are compared raw, while the tickets and assets
     * titles go through Localizer, so each comparison must keep the same form as the title it
     * checks.
     */
    private fun setupTabListener() {
        tlTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Skips configuration if the lateinit button container is not yet bound.
                if (this@ChangeDetailActivity::tabActionBtnContainer.isInitialized) {
                    val text: CharSequence? = tab?.text
                    if (text == getString(R.string.change_tab_overview)) {
                        // overview tab has no action button
                        tabActionBtnContainer.visibility = View.GONE
                    } else if (text == getString(R.string.change_tab_approvals)) {
                        // Configures the button only when the request-for-approval rule is not
                        // hidden and change data has arrived.
                        if (!isApprovalRequested && changeDetailViewModel != null) {
                            tabActionBtnContainer.visibility = if (canAssociate) View.VISIBLE else View.GONE
                            // In approval-flow mode, non-approvers never see the button, even when
                            // canAssociate is true.
                            if (changeDetailViewModel?.isApprovalFlow == true) {
                                if (isApprover) {
                                    tabActionBtnIcon.setImageResource(R.drawable.ic_change_tab_approve)
                                    ViewHelper.setText(tabActionBtnText, Localizer.localize(getString(R.string.change_add_approvers)))
                                } else {
                                    tabActionBtnContainer.visibility = View.GONE
                                }
                            } else {
                                // In the older approval mode, the button requests approval, and
                                // canAssociate, set just above, decides its visibility.
                                tabActionBtnIcon.setImageResource(R.drawable.ic_change_tab_request_approval)
                                ViewHelper.setText(tabActionBtnText, Localizer.localize(getString(R.string.change_request_approval)))
                            }
                        }
                    } else if (text == getString(R.string.change_tab_notes)) {
                        tabActionBtnContainer.visibility = View.VISIBLE
                        tabActionBtnIcon.setImageResource(R.drawable.ic_change_tab_add_note)
                        ViewHelper.setText(tabActionBtnText, getString(R.string.change_add_note))
                    } else if (text == Localizer.localize(getString(R.string.change_tab_associated_tickets))) {
                        tabActionBtnContainer.visibility = if (canAssociate) View.VISIBLE else View.GONE
                        tabActionBtnIcon.setImageResource(R.drawable.ic_change_tab_associate_tickets)
                        ViewHelper.setText(tabActionBtnText, Localizer.localize(getString(R.string.change_associate_tickets)))
                    } else if (text == getString(R.string.change_tab_tasks)) {
                        // The add-task button is shown only when canEdit is true, regardless of
                        // canAssociate.
                        if (canEdit) {
                            tabActionBtnContainer.visibility = View.VISIBLE
                            tabActionBtnIcon.setImageResource(R.drawable.ic_change_tab_add_task)
                            ViewHelper.setText(tabActionBtnText, getString(R.string.change_add_task))
                        } else {
                            tabActionBtnContainer.visibility = View.GONE
                        }
                    } else if (text == Localizer.localize(getString(R.string.change_tab_assets))) {
                        tabActionBtnContainer.visibility = if (canAssociate) View.VISIBLE else View.GONE
                        tabActionBtnIcon.setImageResource(R.drawable.ic_change_tab_associate_assets)
                        // The assets button reuses the localized tab title as its label, and
                        // onTabActionButtonClicked matches that same text.
                        ViewHelper.setText(tabActionBtnText, Localizer.localize(getString(R.string.change_tab_assets)))
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * The presenter answers this request through setupRhsMenuItems, which appends the optional
     * tabs.
     */
    private fun requestInitialData() {
        presenter.fetchRhsMenuItems()
    }

    /**
     * Sent only for launches from outside the app. setPackage limits delivery to this app's own
     * receivers. The broadcast carries the display id, the notification ids, the type flag, the
     * account and the random id read in readArguments.
     */
    private fun sendNotificationBroadcast() {
        if (isOutOfAppNotification) {
            val intent = Intent("action_push_notification_ticket_clicked")
            intent.setPackage(packageName)
            intent.putExtra("MODULE_ID", changeDisplayId)
            intent.putStringArrayListExtra("notificationIdList", notificationIds)
            intent.putExtra("isApprovalNotification", isApprovalNotification)
            intent.putExtra("accountId", accountId)
            intent.putExtra("randomNotificationId", randomNotificationId)
            sendBroadcast(intent)
        }
    }

    /**
     * Ignored when either the result or the display id is null. The display id is converted with
     * toLong, which throws on a non-numeric value.
     */
    private fun handleActionResult(result: ChangeReference?) {
        if (result != null) {
            changeDisplayId?.let { displayId ->
                presenter.handleNotificationResult(result, displayId.toLong())
            }
        }
    }

    /**
     * finish only schedules the close, and onMAMCreate continues with the setup that follows this
     * call.
     */
    private fun finishIfNoDisplayId() {
        if (changeDisplayId == null) {
            finish()
        }
    }

    /**
     * Always reports RESULT_OK. The flag tells the caller whether the change was updated during
     * this visit.
     */
    private fun finishWithResult() {
        val data = Intent().apply {
            putExtra("EXTRA_KEY_IS_CHANGE_UPDATED", isChangeUpdated)
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Clears the stored intent only when it targets this activity, carries a non-empty accountId,
     * and presenter.isAccountSwitched returns false for that account.
     */
    private fun clearStaleNotificationState() {
        val intent = SavedIntentStore.get(this)
        if (intent != null) {
            val intendedAccountId = intent.getStringExtra("accountId")
            val targetClassName = intent.component!!.className
            if (!TextUtils.isEmpty(intendedAccountId) && ChangeDetailActivity::class.java.name == targetClassName) {
                if (!presenter.isAccountSwitched(intendedAccountId!!)) {
                    Logger.debug(
                        TAG,
                        "An intent is present and correctly intended, and switching is done too, so cleaning shared pref."
                    )
                    SavedIntentStore.clear(this)
                }
            }
        }
    }

    /**
     * Missing start or end dates show "--", and the title is prefixed with "CHN-", so display id
     * 42 becomes "CHN-42". Without a requester, the info line starts with a blank before the
     * created text.
     */
    private fun bindHeader(changeDetailViewModel: ChangeDetailState) {
        ViewHelper.setText(
            approvalStatusTv,
            ApprovalStatusUtil.getDisplayText(this, changeDetailViewModel.approvalStatus)
        )
        ViewHelper.setText(priorityTv, changeDetailViewModel.priority)
        val startDate = changeDetailViewModel.startDate ?: "--"
        val endDate = changeDetailViewModel.endDate ?: "--"
        ViewHelper.setText(startDateTv, startDate)
        ViewHelper.setText(endDateTv, endDate)
        ViewHelper.setText(tvSubject, changeDetailViewModel.subject)
        ViewHelper.setText(tvTitle, "CHN-" + changeDetailViewModel.displayId)
        val requesterInfo = changeDetailViewModel.requester?.let {
            getString(R.string.change_requested_by, it.getDisplayName(this))
        } ?: ""
        ViewHelper.setText(tvReqesterNCreatedInfo, requesterInfo + " " + changeDetailViewModel.createdInfo)
        showWorkspace(presenter.getWorkspace(changeDetailViewModel.workspaceId))
    }

    /**
     * Clears every tab first, so the overview becomes position 0. It receives the pending
     * notification action, which may be null.
     */
    private fun showOverviewTab(pendingAction: String?) {
        pagerAdapter?.clearFragments()
        overviewFragment = ChangeDetailOverviewFragment.newInstance(changeDisplayId!!, pendingAction)
        pagerAdapter!!.addFragment(overviewFragment, getString(R.string.change_tab_overview))
    }

    /**
     * Does nothing while the options list is empty. The sheet is given this activity, and a chosen
     * option comes back through onOptionChooserSelected.
     */
    private fun showOptionChooser() {
        if (options.isNotEmpty()) {
            val fragment = OptionChooserBottomSheetDialogFragment.newInstance(
                Localizer.localize(getString(R.string.change_more_actions)), options, this, null, false, false
            )
            fragment.show(supportFragmentManager, fragment.tag)
        }
    }

    /**
     * A null workspace hides the dot and the holder. A workspace with an invalid name or id leaves
     * both views as they were.
     */
    private fun showWorkspace(workspace: Workspace?) {
        if (workspace != null) {
            if (StringValidator.isValid(workspace.name) && StringValidator.isValid(workspace.id)) {
                workspaceHolderView.visibility = View.VISIBLE
                dotView.visibility = View.VISIBLE
                ViewHelper.setText(workspaceTv, workspace.name)
                workspaceAvatarView.showAvatar(workspace.logo, workspace.name, workspace.id)
            }
        } else {
            dotView.visibility = View.GONE
            workspaceHolderView.visibility = View.GONE
        }
    }

    /**
     * Returns the index of the first selected item, or the list size when none is selected. For
     * [A, B(selected), C] the result is 1; with none selected it is 3.
     */
    private fun findSelectedIndex(items: List<ChangeStatusItem>): Int {
        for ((index, item) in items.withIndex()) {
            if (item.isSelected) return index
        }
        return items.size
    }

    /**
     * When the presenter returns true, onMAMCreate returns early, before the toolbar, pager and
     * view attachment are set up.
     */
    private fun handleIntentRouting(): Boolean {
        return presenter.shouldRouteToNotification(
            this,
            accountId!!,
            intent
        )
    }

    /**
     * Reads from the same queue that queueNotificationAction chose, and returns null when that
     * queue is empty.
     */
    private fun pollNotificationAction(): String? =
        if (isApprovalNotification) approvalNotificationActions.poll() else notificationActions.poll()

    /**
     * Full display height in pixels. showCoachMarks subtracts the pager's top from it.
     */
    private fun getScreenHeight(): Int {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    /**
     * Launches the edit screen with request code 1002. onMAMActivityResult matches that code to
     * route the result to handleEditResult.
     */
    private fun startEditActivity(
        displayId: String?,
        moduleId: String,
        planningId: ApprovalTypeOption?,
        changeType: String?,
        approvalStatus: ApprovalStatus,
        planning: ChangePlanning,
        maintenanceWindow: ChangeWindowMeta?,
        maintenanceWindowDisplayValue: String?,
        assetId: String?
    ) {
        val intent = ChangeCreateEditActivity.newEditIntent(
            this,
            displayId,
            changeDisplayId!!,
            planningId,
            changeType,
            planning,
            maintenanceWindow,
            approvalStatus,
            maintenanceWindowDisplayValue,
            assetId
        )
        startActivityForResult(intent!!, 1002)
    }

    /**
     * Only a RESULT_OK with data is forwarded. A missing success extra counts as false.
     */
    private fun handleEditResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            val success = data.getBooleanExtra("EXTRA_KEY_IS_CHANGE_EDITED_SUCCESSFULLY", false)
            presenter.onEditSaved(success)
        }
    }

    /**
     * A null bundle leaves every field at its default, including a null display id.
     */
    private fun readArguments(bundle: Bundle?) {
        if (bundle == null) return

        changeDisplayId = bundle.getString("EXTRA_KEY_CHANGE_DISPLAY_ID")
        loadApprovalsTab = bundle.getBoolean("EXTRA_KEY_IS_LOAD_APPROVALS_TAB")
        isOutOfAppNotification = bundle.getBoolean("isOutOfAppNotification", false)
        isApprovalNotification = bundle.getBoolean("isApprovalNotification", false)
        // An approval notification forces the approvals tab. For example, an extra of false plus
        // an approval notification still yields true.
        loadApprovalsTab = loadApprovalsTab || isApprovalNotification
        notificationIds = bundle.getStringArrayList("notificationIdList")
        // Queued even when the action is absent, so the poll in onMAMCreate always takes exactly
        // this entry.
        queueNotificationAction(bundle.getString("notificationAction", null))
        accountId = bundle.getString("accountId")
        randomNotificationId = bundle.getInt("randomNotificationId")
    }

    /**
     * The adapter is set before setupWithViewPager, so the tab strip follows the adapter's titles.
     * An offscreen limit of 5 keeps every one of the six tabs this class can add alive at once.
     */
    private fun setupToolbarAndLists() {
        toolbar.setNavigationIcon(R.drawable.ic_change_detail_back)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.title = ""
        }
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvStatusBanner.layoutManager = linearLayoutManager
        statusAdapter = ChangeStatusBannerAdapter(this, ArrayList())
        rvStatusBanner.adapter = statusAdapter
        vpPager.offscreenPageLimit = 5
        pagerAdapter = FragmentTabAdapter(supportFragmentManager, ArrayList(), ArrayList())
        vpPager.adapter = pagerAdapter
        tlTabs.setupWithViewPager(vpPager)
        setupTabListener()
        setupAppBarListener()
    }

    /**
     * The option id must be the exact name of a ChangeAction2 constant; valueOf throws
     * IllegalArgumentException otherwise.
     */
    private fun handleOptionSelected(option: AssetFilter) {
        presenter.performAction(ChangeDetailActions.ChangeAction2.valueOf(option.id), null)
    }

    override fun onStatusUpdated(id: String?) {
        presenter.refreshStatus()
    }

    /**
     * Reloads everything and reopens the approvals tab once the next bind rebuilds it.
     */
    override fun onApprovalUpdated() {
        resetLoadingState()
        loadApprovalsTab = true
        showOverviewTab(null)
    }

    override fun submitFields(map: Map<String, String>?) {
        presenter.submitFields(map)
    }

    override fun openTimeLogs(changeDisplayId: String) {
        val intent = TimeLogsActivity.createIntent(this, Module.CHANGES, changeDisplayId)
        startActivity(intent)
    }

    /**
     * Sets the maintenance-window field to one of three modes. It is hidden by the rule config,
     * shown disabled at half opacity when the change is read-only, or shown as editable. In the
     * editable mode it displays either the selected window or the add link, and any earlier error
     * is cleared first.
     */
    override fun showChangeDetails(
        changeDetailViewModel: ChangeDetailState,
        selectedMaintenanceWindow: ChangeWindowMeta?,
        maintenanceConfig: BusinessRuleActions.DateRange?,
        isFeatureEnabled: Boolean
    ) {
        hideMaintenanceWindowError()

        // The hidden rule takes precedence over the read-only check.
        if (maintenanceConfig?.isHidden == true) {
            maintenanceWindowParentContainer.visibility = View.GONE
        } else if (changeDetailViewModel.isReadOnly) {
            maintenanceWindowParentContainer.visibility = View.VISIBLE
            maintenanceWindowParentContainer.isEnabled = false
            maintenanceWindowParentContainer.alpha = 0.5f
        } else {
            maintenanceWindowParentContainer.visibility = View.VISIBLE
            // A selection with a non-empty name shows its value in place of the add link.
            if (selectedMaintenanceWindow != null && StringUtils.isNotEmpty(selectedMaintenanceWindow.name)) {
                addMaintenanceWindow.visibility = View.GONE

                maintenanceWindowValueContainer.visibility = View.VISIBLE

                ViewHelper.setText(maintenanceWindowValue, selectedMaintenanceWindow.name)
                ViewHelper.setText(
                    maintenanceWindowLabel,
                    FormFieldFactory.createLabel(
                        getString(R.string.change_maintenance_window),
                        maintenanceConfig?.isRequired == true,
                        this
                    )
                )

                // The disabled rule turns off the container, the add link and the value, and dims
                // the block to 0.5 opacity. Otherwise all three are re-enabled at full opacity.
                if (maintenanceConfig?.isDisabled == true) {
                    maintenanceWindowParentContainer.isEnabled = false
                    addMaintenanceWindow.isEnabled = false
                    maintenanceWindowValue.isEnabled = false
                    maintenanceWindowParentContainer.alpha = 0.5f
                } else {
                    maintenanceWindowParentContainer.isEnabled = true
                    addMaintenanceWindow.isEnabled = true
                    maintenanceWindowValue.isEnabled = true
                    maintenanceWindowParentContainer.alpha = 1.0f
                }
            } else {
                // With no selection, the add link appears only when the feature is enabled. Since
                // the value container was just hidden, the divider ends up following the add link
                // alone.
                addMaintenanceWindow.visibility = if (isFeatureEnabled) View.VISIBLE else View.GONE
                maintenanceWindowValueContainer.visibility = View.GONE
                maintenanceWindowDivider.visibility =
                    if (addMaintenanceWindow.visibility == View.VISIBLE ||
                        maintenanceWindowValueContainer.visibility == View.VISIBLE
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                // The add-link label is marked as required when the rule config says so.
                ViewHelper.setText(
                    addMaintenanceWindow,
                    FormFieldFactory.createLabel(
                        getString(R.string.change_add_maintenance_window),
                        maintenanceConfig?.isRequired == true,
                        this
                    )
                )
                if (maintenanceConfig?.isDisabled == true) {
                    maintenanceWindowParentContainer.isEnabled = false
                    addMaintenanceWindow.isEnabled = false
                    maintenanceWindowValue.isEnabled = false
                    maintenanceWindowParentContainer.alpha = 0.5f
                } else {
                    maintenanceWindowParentContainer.isEnabled = true
                    addMaintenanceWindow.isEnabled = true
                    maintenanceWindowValue.isEnabled = true
                    maintenanceWindowParentContainer.alpha = 1.0f
                }
            }

            changeDetailViewModel.isTaskEditable
        }
    }

    /**
     * Requires showOverviewTab to have run, because the overview fragment is unwrapped with !!.
     */
    override fun updateOverview(windowConfig: MaintenanceWindow?) {
        overviewFragment!!.updateMaintenanceWindow(windowConfig)
    }

    override fun showStatusBanners(models: List<ChangeStatusItem>) {
        updateStatusBanner(models)
    }

    /**
     * Looks up the fragment's pager position and opens add-note on it. Anything other than a
     * NoteListFragment throws on the cast.
     */
    override fun showNotesTab(notesListFragment: Fragment) {
        vpPager.setCurrentItem(pagerAdapter!!.getItemPosition(notesListFragment), false)
        (notesListFragment as NoteListFragment).openAddNote()
    }

    override fun onOptionChooserSelected(option: AssetFilter) {
        handleOptionSelected(option)
    }

    override fun showActionConfirmation(action: ChangeDetailActions.ChangeAction2, title: String) {
        showActionBanner(action, title, getString(R.string.res_0x7f1202d8_tkt_tabs_timelogs_un_bill_desc))
    }

    override fun refreshOverview() {
        overviewFragment!!.refresh()
    }

    /**
     * Feeds the app bar's behavior a pre-scroll of -10 pixels, using the tab layout as the scroll
     * target. It does nothing when the params or the behavior are absent.
     */
    override fun applyScrollBehavior() {
        val params = appBarLayout.layoutParams as? CoordinatorLayout.LayoutParams
        params?.behavior?.onNestedPreScroll(
            drawerLayout,
            appBarLayout,
            tlTabs,
            0,
            -10,
            intArrayOf(0, 10),
            0
        )
    }

    /**
     * Appends tabs in the order the items arrive and ignores other types. A repeated type adds a
     * second tab and overwrites the matching fragment field.
     */
    override fun setupRhsMenuItems(rhsMenuItems: List<RhsMenuItem>) {
        rhsMenuItems.forEach {
            when (it.type) {
                RHSMenuItemType.ASSOCIATIONS -> addAssociatedTicketsTab()
                RHSMenuItemType.TASKS -> addTaskTab()
                RHSMenuItemType.ASSETS -> addAssociatedCIsTab()
                RHSMenuItemType.NOTES -> addNotesTab()
                else -> {}
            }
        }
    }

    /**
     * Like onChangeUpdated, but it also reopens the approvals tab after the reload.
     */
    override fun onChangeEdited() {
        isChangeUpdated = true
        resetLoadingState()
        loadApprovalsTab = true
        showOverviewTab(null)
    }

    override fun showMessage(message: String) {
        SnackbarBuilder(drawerLayout, message).build().show()
    }

    override fun showMaintenanceWindowError() {
        maintenanceWindowErrorContainer.visibility = View.VISIBLE
    }

    /**
     * The main looper is returned for callers of the view interface.
     */
    override fun getLooper(): Looper {
        return mainLooper
    }

    /**
     * Returns 0 because onMAMCreate sets the layout itself with setContentView.
     */
    override fun getContentLayoutId(): Int = 0

    override fun getContainerView(): View = drawerLayout

    /**
     * Opens the login screen without a transition animation and closes this screen.
     */
    override fun showLoginScreen() {
        val launchIntent = LoginDomainActivity.getIntent(this, null)
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(launchIntent)
        finish()
    }

    override fun showMaintenanceWindows(list: List<ChangeWindowMeta>?) {
        maintenanceWindowSheet?.setMaintenanceWindows(list)
    }

    override fun showOptions(list: List<AssetFilter>?) {
        setOptions(list)
    }

    override fun hideProgress() {
        hideProgressDialog()
    }

    /**
     * When the feature is off, a toast explains that. When it is on, the picker opens only for
     * editable, non-read-only changes.
     */
    override fun onMaintenanceWindowSelectionResult(hasFeatureEnabled: Boolean) {
        if (hasFeatureEnabled) {
            if (canEdit && !isReadOnly) {
                showMaintenanceWindowSelection()
            }
        } else {
            Toast.makeText(this, Localizer.localize(getString(R.string.change_maintenance_window_disabled)), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Marks the change as updated and reloads from the overview, without forcing the approvals
     * tab.
     */
    override fun onChangeUpdated() {
        isChangeUpdated = true
        resetLoadingState()
        showOverviewTab(null)
    }

    /**
     * The result returns through actionLauncher to handleActionResult.
     */
    override fun launchAction(args: ModuleNavigation) {
        actionLauncher.launch(args)
    }

    override fun onEmptyAction() {
    }

    /**
     * Forwards to startEditActivity, passing this screen's changeDisplayId in the moduleId slot.
     */
    override fun startEditChange(
        displayId: String?,
        moduleId: String,
        planningId: ApprovalTypeOption?,
        changeType: String?,
        approvalStatus: ApprovalStatus,
        planning: ChangePlanning,
        maintenanceWindow: ChangeWindowMeta?,
        maintenanceWindowDisplayValue: String?,
        assetId: String?
    ) {
        startEditActivity(
            displayId,
            changeDisplayId!!,
            planningId,
            changeType,
            approvalStatus,
            planning,
            maintenanceWindow,
            maintenanceWindowDisplayValue,
            assetId
        )
    }

    /**
     * bannerY is the banner's top plus 20dp, converted with DimensionUtils. viewPagerY is the
     * screen height minus the pager's top in pixels; for example, 1920 minus 600 gives 1320.
     */
    override fun showCoachMarks() {
        val location = IntArray(2)
        rvStatusBanner.getLocationOnScreen(location)
        val bannerY =
            DimensionUtils.pxToDp(location[1] + ScreenUtils.dpToPx(20f, this))

        vpPager.getLocationOnScreen(location)
        val viewPagerY = getScreenHeight() - location[1]

        startActivity(ChangeDetailCoachMarkActivity.createIntent(this, bannerY, viewPagerY))
    }

    /**
     * Closes the screen immediately and hands the message and an updated flag to the caller.
     */
    override fun onChangeUpdatedWithMessage(message: String) {
        val data = Intent().apply {
            putExtra("EXTRA_KEY_IS_CHANGE_UPDATED", true)
            putExtra("EXTRA_KEY_MESSAGE", message)
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Back always finishes with RESULT_OK and the update flag.
     */
    override fun onBackPressed() {
        finishWithResult()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_change_detail, menu)
        return true
    }

    @OnClick(R.id.edit_properties_tv)
    fun onEditPropertiesClicked() {
        presenter.performAction(ChangeDetailActions.ChangeAction2.EDIT, null)
    }

    /**
     * Only request code 1002, the edit screen, is handled here.
     */
    override fun onMAMActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onMAMActivityResult(requestCode, resultCode, data)
        if (requestCode == 1002) {
            handleEditResult(resultCode, data)
        }
    }

    /**
     * Extras are read before injection because the component needs the display id. The presenter
     * must exist before clearStaleNotificationState runs. attachView comes last, so presenter
     * callbacks find the pager and the overview tab ready.
     */
    override fun onMAMCreate(savedInstanceState: Bundle?) {
        super.onMAMCreate(savedInstanceState)
        setContentView(R.layout.activity_change_detail)
        unbinder = ButterKnife.bind(this)
        readArguments(intent.extras)
        TalneRoApp.getInstance(this).getUserComponent().changeDetailComponentFactory()
            .create(Module.CHANGES, changeDisplayId!!).inject(this)
        clearStaleNotificationState()
        // When the presenter routes the notification elsewhere, the rest of the setup, including
        // attachView, is skipped.
        if (isOutOfAppNotification && handleIntentRouting()) {
            return
        }
        finishIfNoDisplayId()
        setupToolbarAndLists()
        resetLoadingState()
        showOverviewTab(pollNotificationAction())
        sendNotificationBroadcast()
        presenter.attachView(this)
    }

    /**
     * Releases the view bindings and then empties the pager and notifies it, before the base
     * teardown runs.
     */
    override fun onMAMDestroy() {
        unbinder!!.unbind()
        pagerAdapter?.clearFragments()
        pagerAdapter?.notifyDataSetChanged()
        super.onMAMDestroy()
    }

    @OnClick(R.id.maintenance_window_parent_container)
    fun onMaintenanceWindowViewClicked() {
        presenter.onSelectMaintenanceWindowClicked()
    }

    /**
     * Both the up arrow and back leave through finishWithResult, so the caller always receives the
     * update flag.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finishWithResult()
                true
            }
            R.id.action_change_more -> {
                showOptionChooser()
                true
            }
            else -> false
        }
    }

    /**
     * Paired with the unregister in onStop. Download completions are handled only while the screen
     * is started.
     */
    override fun onStart() {
        super.onStart()
        registerReceiver(
            downloadReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            Context.RECEIVER_EXPORTED
        )
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(downloadReceiver)
    }

    /**
     * Dispatches on the label set by the tab listener. Each comparison must use the same raw or
     * localized string that set the label, or the click falls through and does nothing.
     */
    @OnClick(R.id.tab_action_btn)
    fun onTabActionButtonClicked() {
        val text = tabActionBtnText.text
        if (text == Localizer.localize(getString(R.string.change_request_approval))) {
            if (changeDetailViewModel != null) {
                (currentFragment as? ModuleApprovalFragment)?.onRequestApprovalClicked()
            }
        } else if (text == Localizer.localize(getString(R.string.change_add_approvers))) {
            // Add-approvers opens the approval request screen. The workspace falls back to the
            // presenter's account id, and changeLauncher refreshes the approvals when it returns.
            val displayId = changeDisplayId!!
            val workspaceId = changeDetailViewModel?.workspaceId ?: presenter.getAccountId()
            changeLauncher.launch(
                ApprovalLaunchArgs(ApprovalTarget.Request(workspaceId, ModuleType.CHANGES, displayId))
            )
        } else if (text == getString(R.string.change_add_note)) {
            noteListFragment?.openAddNote()
        } else if (text == Localizer.localize(getString(R.string.change_associate_tickets))) {
            associatedTicketsFragment?.onAssociateTicketsClicked()
        } else if (text == getString(R.string.change_add_task)) {
            taskListFragment?.onAddTaskClicked()
        } else if (text == Localizer.localize(getString(R.string.change_tab_assets))) {
            associatedCIsFragment?.onAssociateAssetClicked()
        }
    }

    /**
     * Both the add link and the value container open the picker, only when editing is allowed and
     * the change is not read-only.
     */
    @OnClick(R.id.add_maintenance_window, R.id.maintenance_window_value_container)
    fun openMaintenanceWindowSelection() {
        if (canEdit && !isReadOnly) {
            showMaintenanceWindowSelection()
        }
    }

    /**
     * Called for every load. It shows the app bar, exposes the more menu only with canEdit, and
     * copies the permission flags. On the first call after resetLoadingState, it also builds the
     * approvals tab and requests the side-menu tabs.
     */
    override fun bindChangeDetail(
        changeDetailViewModel: ChangeDetailState,
        canAssociate: Boolean,
        canEdit: Boolean,
        isApprover: Boolean,
        currentDomain: String?,
        requestForApprovalBrAction: BusinessRuleActions.DateRange
    ) {
        appBarLayout.visibility = View.VISIBLE
        toolbar.menu.findItem(R.id.action_change_more).isVisible = canEdit
        this.changeDetailViewModel = changeDetailViewModel
        this.canAssociate = canAssociate
        this.canEdit = canEdit
        this.isApprover = isApprover
        this.isReadOnly = changeDetailViewModel.isReadOnly
        this.isApprovalRequested = requestForApprovalBrAction.isHidden ?: false
        presenter.bindChange(changeDetailViewModel)
        showChangeViews(changeDetailViewModel)
        if (!detailsShown) {
            detailsShown = true
            bindDetailFragment(changeDetailViewModel, currentDomain)
            requestInitialData()
        }
    }

    override fun showProgress() {
        showProgressDialog(null, getString(R.string.res_0x7f12003f_ds_fail_generic_body), false)
    }

    fun hideMaintenanceWindowError() {
        maintenanceWindowErrorContainer.visibility = View.GONE
    }

    /**
     * A chosen window is saved through the EDIT action, with the window id as its argument.
     */
    override fun onMaintenanceWindowSelected(windowId: String?) {
        presenter.performAction(ChangeDetailActions.ChangeAction2.EDIT, windowId)
    }

    companion object {
        private val TAG: String = ChangeDetailActivity::class.java.simpleName

        /**
         * Java-callable entry point. It never preselects the approvals tab and carries no
         * notification action.
         */
        @JvmStatic
        fun createIntent(context: Context, changeDisplayId: String): Intent =
            createIntent(context, changeDisplayId, false, null)

        /**
         * Same as createIntent, plus a notification action that the overview tab receives on
         * start.
         */
        fun createIntentWithNotification(
            context: Context, changeDisplayId: String, notificationAction: String?
        ): Intent = createIntent(context, changeDisplayId, false, notificationAction)

        /**
         * Writes the three extras that readArguments reads back under the same keys.
         */
        private fun createIntent(
            context: Context,
            changeDisplayId: String,
            shouldLoadApprovalTabs: Boolean,
            notificationAction: String?
        ): Intent {
            val intent = Intent(context, ChangeDetailActivity::class.java).apply {
                putExtra("EXTRA_KEY_CHANGE_DISPLAY_ID", changeDisplayId)
                putExtra("EXTRA_KEY_IS_LOAD_APPROVALS_TAB", shouldLoadApprovalTabs)
                putExtra("notificationAction", notificationAction)
            }
            return intent
        }
    }
}
