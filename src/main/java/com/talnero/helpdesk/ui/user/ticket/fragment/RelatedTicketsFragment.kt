/*
 * Shows the tickets related to one ticket in a paged RecyclerView. User actions go to an injected
 * presenter, and the presenter's view callbacks update the list, open activities for a result, or
 * show dialogs. Arguments are packed by newInstance, read back in onCreate and used to build the
 * injection component in onCreateView, which also attaches the presenter; onDestroyView detaches
 * it. Between onStart and onStop the fragment is registered on the event bus, so adapter removal
 * events reach it. Results from the two activities it starts are routed by request code.
 */
package com.talnero.helpdesk.ui.user.ticket.fragment

import model.ChangeItem
import base.BaseFragment
import status.ApprovalLevelPair
import servicecatalog.ServiceCatalogRequestParams
import recycler.EndlessScrollCallback
import recycler.EndlessScrollListener
import recycler.ItemClickListener
import localization.Localizer
import presentation.RelatedTicketsPresenter
import ticketlist.RelatedTicketsAdapter
import event.RemoveTicketEvent
import option.AssetFilter
import util.ViewHelper
import app.widget.SnackbarBuilder
import presentation.ApprovalView

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter
import com.talnero.helpdesk.ui.common.fragment.OptionChooserBottomSheetDialogFragment
import com.talnero.helpdesk.ui.common.view.FSErrorView
import com.talnero.helpdesk.ui.common.view.FSRecyclerView
import com.talnero.helpdesk.ui.user.ticket.activity.AddChildTicketActivity
import com.talnero.helpdesk.ui.user.ticket.activity.TicketDetailActivity

import talnero.libraries.common.business.data.model.RelationMenuType

import java.util.Locale

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RelatedTicketsFragment : BaseFragment, ApprovalView, EndlessScrollCallback, ItemClickListener {
    /**
     * Read from arguments in readArgs; onCreateView needs it to be non-null and throws if it is
     * not.
     */
    private var ticketDisplayId: String? = null
    private var approvalStatus: String? = null

    /**
     * Injected only inside onCreateView, so any presenter call before view creation fails on the
     * uninitialized lateinit.
     */
    @Inject
    lateinit var presenter: RelatedTicketsPresenter

    /**
     * Set in onCreateView and force-unwrapped in onDestroyView, so teardown assumes the view was
     * created.
     */
    private var unbinder: Unbinder? = null

    @BindView(R.id.rv_related_tickets)
    lateinit var rvRelatedTickets: FSRecyclerView

    @BindView(R.id.pb_progress)
    lateinit var pbProgress: ProgressBar

    @BindView(R.id.vg_empty_view_container)
    lateinit var vgEmptyViewContainer: ViewGroup

    @BindView(R.id.tv_related_tickets_selector)
    lateinit var tvRelatedTicketsSelector: TextView

    @BindView(R.id.iv_down_arrow)
    lateinit var ivDownArrow: ImageView

    @BindView(R.id.vg_root)
    lateinit var vgRoot: ViewGroup

    /**
     * Injected together with the presenter and also passed to the adapter in setupRecyclerView.
     */
    @Inject
    lateinit var eventBus: EventBus
    /**
     * Passed as is to the component factory in onCreateView.
     */
    private var addChildTicketAction: ServiceCatalogRequestParams.DateRange? = null
    /**
     * Passed to the adapter constructor in setupRecyclerView.
     */
    private var disableMoreAction = false

    /**
     * Used for the first load and again whenever the ticket detail screen returns RESULT_OK with
     * data.
     */
    private var relationMenuType: RelationMenuType? = null
    /**
     * Written only by setReadOnly and read only in showApprovalGroups, so a change takes effect on
     * the next non-empty batch.
     */
    private var showDownArrow = false
    /**
     * Created in setupRecyclerView; showApprovalComment dereferences it with !!.
     */
    private var emptyView: FSErrorView? = null
    private lateinit var adapter: RelatedTicketsAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var scrollListener: EndlessScrollListener
    /**
     * Assigned in onAttach from the host context.
     */
    private lateinit var listener: RelatedTicketsFragmentListener

    /**
     * No-argument constructor; state travels in the arguments bundle built by newInstance.
     */
    constructor()

    /**
     * Only RESULT_OK with an intent forwards the flag; a missing extra counts as false.
     */
    private fun handleAddChildResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            val isAddChildTicketSuccess =
                data.getBooleanExtra("EXTRA_KEY_IS_ADD_CHILD_TICKET_SUCCESS", false)
            presenter.onAddChildTicketResult(isAddChildTicketSuccess)
        }
    }

    /**
     * Cancelled or data-less results are ignored; any OK result reloads the list with the current
     * relation type.
     */
    private fun handleTicketDetailResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            presenter.loadRelatedTickets(relationMenuType)
        }
    }

    /**
     * Unknown request codes fall through to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            ADD_CHILD_TICKET_REQUEST_CODE -> handleAddChildResult(resultCode, data)
            TICKET_DETAIL_REQUEST_CODE -> handleTicketDetailResult(resultCode, data)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Replaces the whole arguments bundle with these five values; the relation type is stored as a
     * Serializable and the action as a Parcelable.
     */
    private fun putArgs(
        ticketDisplayId: String?,
        approvalStatus: String?,
        addChildTicketAction: ServiceCatalogRequestParams.DateRange?,
        disableMoreAction: Boolean,
        relationMenuType: RelationMenuType?
    ) {
        val args = Bundle()
        args.putString(EXTRA_KEY_TICKET_DISPLAY_ID, ticketDisplayId)
        args.putString(EXTRA_KEY_APPROVAL_STATUS, approvalStatus)
        args.putBoolean(EXTRA_KEY_IS_DISABLE_MORE_ACTION, disableMoreAction)
        args.putParcelable(EXTRA_KEY_ADD_CHILD_TICKET_ACTION_BR, addChildTicketAction)
        args.putSerializable(EXTRA_KEY_RELATION_MENU_TYPE, relationMenuType)
        arguments = args
    }

    /**
     * A null bundle leaves every field at its default.
     */
    private fun readArgs(args: Bundle?) {
        args?.let {
            ticketDisplayId = it.getString(EXTRA_KEY_TICKET_DISPLAY_ID)
            approvalStatus = it.getString(EXTRA_KEY_APPROVAL_STATUS)
            disableMoreAction = it.getBoolean(EXTRA_KEY_IS_DISABLE_MORE_ACTION)
            addChildTicketAction =
                it.getParcelable(EXTRA_KEY_ADD_CHILD_TICKET_ACTION_BR)
            val serializable = it.getSerializable(EXTRA_KEY_RELATION_MENU_TYPE)
            // The safe cast yields null when the stored value is missing or of another type.
            relationMenuType = serializable as? RelationMenuType
        }
    }

    /**
     * Fails fast with ClassCastException when the host does not implement
     * RelatedTicketsFragmentListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = if (context is RelatedTicketsFragmentListener) {
            context
        } else {
            throw ClassCastException("To use this fragment Activity should implement RelatedTicketsFragmentListener interface")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done in onCreate so the fields are filled before onCreateView needs ticketDisplayId.
        readArgs(arguments)
    }

    /**
     * Order matters: views must be bound and fields injected before setupRecyclerView (it uses
     * eventBus), setupScrollListener needs the layoutManager made there, and attachView comes last
     * so presenter callbacks find a ready adapter.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_related_tickets, container, false)
        unbinder = ButterKnife.bind(this, view)
        // ticketDisplayId!! throws if the arguments lacked the id.
        TalneRoApp.getInstance(context)
            .getUserComponent()
            .relatedTicketsComponentFactory()
            .create(ticketDisplayId!!, approvalStatus, addChildTicketAction)
            .inject(this)
        setupRecyclerView()
        hideEmptyAndProgress()
        setupScrollListener()
        presenter.attachView(this)
        return view
    }

    /**
     * The empty view is both registered with the recycler view and placed inside
     * vgEmptyViewContainer, whose visibility the callbacks toggle.
     */
    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(context)
        rvRelatedTickets.layoutManager = layoutManager

        adapter = RelatedTicketsAdapter(requireContext(), ArrayList(), eventBus, disableMoreAction)

        emptyView = FSErrorView(
            requireContext(), R.drawable.ic_no_approvals,
            getString(R.string.str_label_empty_approvals),
            Localizer.localize(getString(R.string.str_label_no_request_found))
        )
        rvRelatedTickets.setEmptyView(emptyView)
        vgEmptyViewContainer.addView(emptyView)

        adapter.setOnItemClickListener(this)
        rvRelatedTickets.adapter = adapter
    }

    /**
     * Both start hidden until the presenter reports loading, data or emptiness.
     */
    private fun hideEmptyAndProgress() {
        vgEmptyViewContainer.visibility = View.GONE
        pbProgress.visibility = View.GONE
    }

    /**
     * Views are unbound before the presenter is detached.
     */
    override fun onDestroyView() {
        unbinder!!.unbind()
        presenter.detachView()
        super.onDestroyView()
    }

    @OnClick(R.id.vg_related_tickets_selector)
    fun onRelatedTicketsTabClicked() {
        presenter.onRelatedTicketsTabClicked()
    }

    /**
     * Registration follows super.onStart and is undone in onStop, so RemoveTicketEvent is received
     * only while the fragment is started.
     */
    override fun onStart() {
        ViewHelper.onFragmentStart(this)
        super.onStart()
        eventBus.register(this)
    }

    override fun onStop() {
        ViewHelper.onFragmentStop(this)
        super.onStop()
        eventBus.unregister(this)
    }

    /**
     * The first load runs here, after onCreateView has attached the view to the presenter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadInitialTickets()
    }

    override fun updateAddChildTicketButton(addChildTicketButtonStatus: ApprovalLevelPair) {
        // Intentionally empty: this screen has nothing to update for the status
    }

    fun getAddChildTicketButtonStatus(): ApprovalLevelPair {
        return presenter.getAddChildTicketButtonStatus()
    }

    override fun showMessage(messageResId: Int) {
        SnackbarBuilder(vgRoot, getString(messageResId)).build().show()
    }

    override fun showAddChildTicket(ticketDisplayId: String) {
        startActivityForResult(AddChildTicketActivity.getStartIntent(requireContext(), ticketDisplayId), ADD_CHILD_TICKET_REQUEST_CODE)
    }

    /**
     * Clears all rows, drops the footer and resets the scroll listener so paging starts over.
     */
    override fun submitApproval() {
        adapter.clearItems()
        adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.NONE)
        scrollListener.resetState()
    }

    /**
     * Zero or one option shows nothing; the chooser opens only for two or more.
     */
    override fun showApprovers(options: MutableList<AssetFilter>) {
        if (options.size > 1) {
            showOptionChooser(options)
        }
    }

    /**
     * Any chooser already shown under the tag is removed in the same transaction that shows the
     * new one. If fragmentManager is null the transaction stays null and the !! at the show call
     * throws.
     */
    private fun showOptionChooser(approvers: MutableList<AssetFilter>) {
        var fragmentTransaction: FragmentTransaction? = null
        val fragmentManager = fragmentManager
        if (fragmentManager != null) {
            fragmentTransaction = fragmentManager.beginTransaction()
            val headFragment = fragmentManager.findFragmentByTag(OPTION_CHOOSER_FRAGMENT_TAG)
            if (headFragment != null) {
                fragmentTransaction!!.remove(headFragment)
            }
        }

        // This fragment is the selection callback, so the choice comes back through
        // onOptionSelected.
        val dialogFragment: DialogFragment = OptionChooserBottomSheetDialogFragment.newInstance(
            Localizer.localize(requireContext().getString(R.string.str_label_please_choose_two_more_actions)),
            approvers, this, null, false, false
        )
        dialogFragment.show(fragmentTransaction!!, OPTION_CHOOSER_FRAGMENT_TAG)
    }

    /**
     * Skipped when the fragment is not added; otherwise hides the empty view and shows the
     * progress bar and the loading footer.
     */
    override fun cancelApproval() {
        if (isAdded) {
            vgEmptyViewContainer.visibility = View.GONE
            pbProgress.visibility = View.VISIBLE
            adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.LOADING)
        }
    }

    /**
     * Arguments are positional: enabled goes to the listener's selected parameter and animated to
     * its enabled parameter.
     */
    override fun setApprovalEnabled(enabled: Boolean, animated: Boolean) {
        listener.onTabSelectionChanged(enabled, animated)
    }

    override fun showApprovalItem(index: Int, ticket: ChangeItem) {
        showActionDialog(index, ticket)
    }

    /**
     * Confirmation dialog with labels uppercased in the default locale; only the positive button
     * acts, removing the item through the presenter with its index; the negative button has no
     * listener.
     */
    private fun showActionDialog(index: Int, approval: ChangeItem) {
        showAlertDialog(
            Localizer.localize(getString(R.string.str_cab_remove_related_title)),
            getString(R.string.str_cab_remove_related_description),
            getString(R.string.str_cab_remove_related_remove_yes).uppercase(Locale.getDefault()),
            { v: View? ->
                ViewHelper.onViewClicked(v)
                presenter.removeRelatedTicket(index, approval)
            },
            getString(R.string.str_cab_remove_related_remove_no).uppercase(Locale.getDefault()),
            null, true
        )
    }

    /**
     * Shows the empty view, hides progress and clears the footer; skipped when not added.
     */
    override fun showApprovalEmpty() {
        if (isAdded) {
            vgEmptyViewContainer.visibility = View.VISIBLE
            pbProgress.visibility = View.GONE
            adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.NONE)
        }
    }

    /**
     * Opens a progress dialog that stays until hideProgress closes it.
     */
    override fun hideApprovalEmpty() {
        showProgressDialog(null, getString(R.string.str_label_approve), false)
    }

    /**
     * Changes only the text of the existing empty view.
     */
    override fun showApprovalComment(comment: String?) {
        emptyView!!.setMessage(comment)
    }

    /**
     * The result comes back through onActivityResult to handleTicketDetailResult.
     */
    override fun showApprovalError(ticketDisplayId: String) {
        startActivityForResult(TicketDetailActivity.getStartIntent(requireContext(), ticketDisplayId), TICKET_DETAIL_REQUEST_CODE)
    }

    override fun setReadOnly(readOnly: Boolean) {
        showDownArrow = readOnly
    }

    override fun onOptionSelected(option: AssetFilter) {
        presenter.onRelationTypeSelected(option)
    }

    override fun setApprovalVisible(visible: Boolean) {
        if (visible) {
            tvRelatedTicketsSelector.visibility = View.VISIBLE
        } else {
            tvRelatedTicketsSelector.visibility = View.GONE
        }
    }

    /**
     * The value is used as a row index: 2 removes the third row, then the whole list is redrawn.
     */
    override fun setApprovalCount(approvalCount: Int) {
        adapter.removeItemAt(approvalCount)
        adapter.notifyDataSetChanged()
    }

    /**
     * Positions with no item are ignored; the item is cast to ChangeItem.
     */
    override fun onItemClick(parent: RecyclerView?, view: View?, position: Int) {
        adapter.getItem(position)?.let {
            presenter.onTicketClicked(it as ChangeItem)
        }
    }

    override fun getRootView(): View? {
        return vgRoot
    }

    /**
     * A non-empty batch is appended, not swapped in, then progress is hidden, the footer cleared
     * and the selector shows the name with the arrow per showDownArrow. An empty batch hides only
     * the selector and arrow, leaving rows and progress as they were.
     */
    override fun showApprovalGroups(tickets: MutableList<ChangeItem>, name: String?) {
        if (tickets.isNotEmpty()) {
            adapter.addItems(tickets)
            pbProgress.visibility = View.GONE
            adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.NONE)
            tvRelatedTicketsSelector.visibility = View.VISIBLE
            ViewHelper.setText(tvRelatedTicketsSelector, name)
            if (showDownArrow) {
                ivDownArrow.visibility = View.VISIBLE
            } else {
                ivDownArrow.visibility = View.GONE
            }
        } else {
            tvRelatedTicketsSelector.visibility = View.GONE
            ivDownArrow.visibility = View.GONE
        }
    }

    /**
     * Returns 0 because onCreateView inflates fragment_related_tickets itself.
     */
    override fun getLayoutResId(): Int {
        return 0
    }

    /**
     * Page and item count are ignored; the presenter tracks paging.
     */
    private fun setupScrollListener() {
        scrollListener = object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                presenter.onScrolledToEnd()
            }
        }
        rvRelatedTickets.addOnScrollListener(scrollListener)
    }

    private fun loadInitialTickets() {
        presenter.loadRelatedTickets(relationMenuType)
    }

    /**
     * Public entry points that forward straight to the presenter.
     */
    fun refreshTickets() {
        presenter.refreshTickets()
    }

    fun onLoadMore() {
        presenter.loadMoreTickets()
    }

    /**
     * Sets the footer state for the end of the list.
     */
    override fun showAllResultsLoaded() {
        adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.ALL_RESULTS_LOADED)
    }

    /**
     * Delivered on the main thread, and only while registered between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveTicketEvent(removeTicketEvent: RemoveTicketEvent) {
        removeTicketAt(removeTicketEvent.position)
    }

    /**
     * The event's position is looked up in the adapter; a position without an item is skipped.
     */
    private fun removeTicketAt(removeTicketPos: Int) {
        val aTicket = adapter.getItem(removeTicketPos) as ChangeItem?
        if (aTicket != null) {
            presenter.onRemoveTicket(removeTicketPos, aTicket)
        }
    }

    override fun hideProgress() {
        hideProgressDialog()
    }

    /**
     * Must be implemented by the host activity, as onAttach enforces.
     */
    interface RelatedTicketsFragmentListener {
        fun onTabSelectionChanged(selected: Boolean, enabled: Boolean)
    }

    companion object {
        private const val EXTRA_KEY_TICKET_DISPLAY_ID = "EXTRA_KEY_TICKET_DISPLAY_ID"
        private const val EXTRA_KEY_APPROVAL_STATUS = "EXTRA_KEY_APPROVAL_STATUS"
        private const val EXTRA_KEY_IS_DISABLE_MORE_ACTION = "EXTRA_KEY_IS_DISABLE_MORE_ACTION"
        private const val EXTRA_KEY_ADD_CHILD_TICKET_ACTION_BR = "EXTRA_KEY_ADD_CHILD_TICKET_ACTION_BR"
        private const val EXTRA_KEY_RELATION_MENU_TYPE = "EXTRA_KEY_RELATION_MENU_TYPE"
        private const val OPTION_CHOOSER_FRAGMENT_TAG = "FRAGMENT_TAG_OPTION_CHOOSER"

        /**
         * Request codes that onActivityResult uses to tell the two started activities apart.
         */
        private const val ADD_CHILD_TICKET_REQUEST_CODE = 1001
        private const val TICKET_DETAIL_REQUEST_CODE = 1002

        /**
         * Takes a non-null ticket id, matching the !! in onCreateView; all values reach the
         * fragment through putArgs.
         */
        @JvmStatic
        fun newInstance(
            ticketDisplayId: String,
            approvalStatus: String?,
            addChildTicketAction: ServiceCatalogRequestParams.DateRange?,
            disableMoreAction: Boolean,
            relationMenuType: RelationMenuType?
        ): RelatedTicketsFragment {
            val fragment = RelatedTicketsFragment()
            fragment.putArgs(
                ticketDisplayId, approvalStatus, addChildTicketAction, disableMoreAction,
                relationMenuType
            )
            return fragment
        }
    }
}
