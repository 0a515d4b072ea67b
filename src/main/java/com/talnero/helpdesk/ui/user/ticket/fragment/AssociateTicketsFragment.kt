/*
 * Lets the user search for tickets and select them to associate with a change, while
 * AssociateTicketsPresenter drives the screen through the TicketBulkView callbacks. newInstance
 * stores the change display id, associate type and listener in fields. onCreateView then uses them
 * to build the DI component, inject the presenter, set up the list, attach the view and load the
 * first page. Each text change is forwarded to presenter.search, and item taps go to
 * presenter.onItemClick. The associate button calls presenter.associateTickets, which can read
 * getSelectedTickets. On showBulkActions the listener is told a refresh is needed and the bottom
 * sheet is dismissed.
 */
package com.talnero.helpdesk.ui.user.ticket.fragment

import endlessscroll.EndlessScrollCallback
import approvalsheet.ApprovalBottomSheet
import uihelpers.ScreenUtils
import localizer.Localizer
import listitems.ChangeItem
import associate.AssociateTicketsPresenter
import basescreen.BaseFragment
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ticket.ui.TicketBulkView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.domain.ticket.util.TicketDomainConstants
import com.talnero.helpdesk.ui.common.view.FSErrorView
import com.talnero.helpdesk.ui.common.view.FSRecyclerView
import com.talnero.helpdesk.ui.user.ticket.adapter.AddTicketListCommonAdapter
import javax.inject.Inject
import viewtools.ViewHelper

@StabilityInferred(parameters = 0)
class AssociateTicketsFragment :
    BaseFragment(),
    TicketBulkView,
    EndlessScrollCallback,
    TextWatcher {
    @BindView(2131361924)
    lateinit var bAssociateTickets: Button

    @BindView(2131362138)
    lateinit var cancel: TextView

    @BindView(2131364003)
    lateinit var pbProgress: ProgressBar

    @Inject
    lateinit var presenter: AssociateTicketsPresenter

    @BindView(2131364094)
    lateinit var rvTickets: FSRecyclerView

    @BindView(2131364162)
    lateinit var searchEt: EditText

    private var unbinder: Unbinder? = null

    @BindView(2131364284)
    lateinit var title: TextView

    @BindView(2131364298)
    lateinit var vgEmptyViewContainer: ViewGroup

    @BindView(2131364309)
    lateinit var vgRoot: ViewGroup

    private lateinit var adapter: AddTicketListCommonAdapter

    /**
     * This and the next three fields are filled only by the three-argument setArguments, which is
     * separate from Fragment's Bundle-based arguments.
     */
    private var listener: AssociateListener? = null

    private var dialogFragment: ApprovalBottomSheet? = null

    private var changeDisplayId: String? = null

    private var associateTicketType: TicketDomainConstants.AssociateTicketToChangeType? = null

    private val successExtraKey = "EXTRA_KEY_IS_ASSOCIATE_TICKETS_SUCCESS"

    private val changeDisplayIdExtraKey = "EXTRA_KEY_CHANGE_DISPLAY_ID"

    private val changeTypeExtraKey = "EXTRA_KEY_ASSOCIATE_TICKET_TO_CHANGE_TYPE"

    /**
     * The root view group from the bound layout, returned after onCreateView has run.
     */
    override val contentView: View?
        get() {
            return vgRoot
        }

    /**
     * Returns 0; the layout actually used is the one inflated in onCreateView.
     */
    override val layoutResId: Int
        get() {
            return 0
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_associate_tickets, container, false)
        unbinder = ButterKnife.bind(this, view)

        // The two !! assertions throw unless setArguments, normally through newInstance, ran
        // before the view is created. Injection must precede setupViews, whose text watcher calls
        // the presenter.
        TalneRoApp
            .from(getContext())
            .userComponent()
            .associateTicketsComponentFactory()
            .create(changeDisplayId!!, associateTicketType!!)
            .inject(this)
        // presenter created, initializing view
        setupViews()
        // The empty view, associate button and spinner stay hidden until a presenter callback
        // shows them.
        hideStateViews()

        // The view is attached before loading so that the presenter's first callbacks have
        // somewhere to go.
        presenter.attachView(this)
        loadInitialData()

        return view
    }

    private fun loadInitialData() {
        presenter.loadInitialData()
    }

    override fun onDestroyView() {
        // The unbinder is non-null only once onCreateView has run.
        unbinder!!.unbind()
        presenter.detachView()

        super.onDestroyView()
    }

    override fun showLoading() {
        adapter!!.showLoading()
    }

    override fun showTickets(tickets: MutableList<*>) {
        adapter!!.addItems(tickets)
    }

    override fun setCount(count: Int) {
        adapter!!.setCount(count)
    }

    override fun getTotalCount(): Int {
            return adapter!!.getTotalCount()
        }

    override fun onItemClick(
        view: RecyclerView?,
        childView: View?,
        position: Int,
    ) {
        // The cast throws for a non-ChangeItem entry; a null item is skipped and never reaches the
        // presenter.
        val item = adapter!!.getItem(position) as ChangeItem?
        if (item != null) {
            presenter.onItemClick(position, item)
        }
    }

    /**
     * Both steps are optional: the listener is called with true only if set, and the sheet is
     * dismissed only if one was supplied.
     */
    override fun showBulkActions() {
        if (listener != null) {
            listener!!.onTicketsAssociated(true)
        }
        if (dialogFragment != null) {
            dialogFragment!!.dismiss()
        }
    }

    override fun enableRefresh() {
        hideProgressDialog()
    }

    /**
     * This and clearSelection only toggle the search field's visibility.
     */
    override fun showConfirmation() {
        searchEt.setVisibility(View.VISIBLE)
    }

    override fun clearSelection() {
        searchEt.setVisibility(View.GONE)
    }

    /**
     * Shows the spinner in place of the empty container; showSortOptions below does the reverse.
     */
    override fun hideFilter() {
        vgEmptyViewContainer.setVisibility(View.GONE)
        pbProgress.setVisibility(View.VISIBLE)
    }

    override fun hideBulkActions() {
        // Opens the base class's progress dialog with no title and the generic failure body string
        // as its message.
        showProgressDialog(null, getString(R.string.res_0x7f12003f_ds_fail_generic_body), false)
    }

    override fun showSortOptions() {
        vgEmptyViewContainer.setVisibility(View.VISIBLE)
        pbProgress.setVisibility(View.GONE)
    }

    override fun setPosition(selectedTicketCount: Int) {
        // Writes the localized label followed by the count, e.g. a count of 3 gives the label plus
        // " (3)", then reveals the button.
        ViewHelper.setText(
            bAssociateTickets,
            (Localizer.localize(this.getString(R.string.change_associate_tickets)) + " " + "(" + selectedTicketCount + ")"),
        )
        bAssociateTickets.setVisibility(View.VISIBLE)
    }

    override fun dismissSheet() {
        bAssociateTickets.setVisibility(View.GONE)
    }

    /**
     * Returns null, not an empty list, when nothing is selected. Otherwise items follow the order
     * of the adapter's selected positions.
     */
    override fun getSelectedTickets(): MutableList<*>? {
        val adapterPosition = adapter!!.getSelectedItems()
        var associatedTickets: MutableList<ChangeItem?>? = null
        if (adapterPosition.size > 0) {
            associatedTickets = ArrayList<ChangeItem?>()
            for (position in adapterPosition) {
                associatedTickets.add(adapter!!.getItem(position) as ChangeItem?)
            }
        }
        return associatedTickets
    }

    private fun hideStateViews() {
        vgEmptyViewContainer.setVisibility(View.GONE)
        bAssociateTickets.setVisibility(View.GONE)
        pbProgress.setVisibility(View.GONE)
    }

    private fun setupViews() {
        ViewHelper.setText(title, Localizer.localize(getString(R.string.tickets_word)))
        ViewHelper.setText(this.cancel, getString(R.string.associate_tickets_cancel))
        rvTickets.setLayoutManager(LinearLayoutManager(getContext()))
        rvTickets.setItemAnimator(DefaultItemAnimator())
        adapter = AddTicketListCommonAdapter(ArrayList())
        // The same error view instance serves as the recycler's empty view and is also placed
        // inside the empty container.
        val fsErrorView: FSErrorView =
            FSErrorView(
                getContext()!!,
                R.drawable.illus_no_tickets_to_associate,
                getString(R.string.no_results_title),
                getString(R.string.search_no_match_message),
            )
        rvTickets.setEmptyView(fsErrorView)
        vgEmptyViewContainer.addView(fsErrorView)
        // Taps on rows reach onItemClick below.
        adapter!!.setOnItemClickListener(this)
        rvTickets.setAdapter(adapter)
        ViewHelper.setText(bAssociateTickets, Localizer.localize(getString(R.string.change_associate_tickets)))
        this.searchEt.setHint(Localizer.localize(getString(R.string.tickets_word)))
        ViewHelper.addTextWatcher(searchEt, this)
    }

    @OnClick(2131361924)
    fun onAssociateTicketsClicked() {
        // Needs an attached activity, because the !! assertion throws otherwise.
        ScreenUtils.hideKeyboard(getActivity()!!)
        presenter.associateTickets()
    }

    @OnClick(2131362138)
    fun onCancelClicked() {
        // Cancel only closes the sheet and does nothing when no sheet was supplied.
        if (dialogFragment != null) {
            dialogFragment!!.dismiss()
        }
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
        // The search icon is shown only while the field is empty and is removed once text is
        // typed.
        if (searchEt.getText().length > 0) {
            searchEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            searchEt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_associate_tickets_search, 0, 0, 0)
        }

        // Every change triggers a search, including an empty query after the text is cleared.
        search(s.toString())
    }

    private fun search(query: String) {
        presenter.search(query)
    }

    fun setArguments(
        changeDisplayId: String,
        associateTicketType: TicketDomainConstants.AssociateTicketToChangeType,
        listener: AssociateListener,
    ) {
        this.changeDisplayId = changeDisplayId
        this.associateTicketType = associateTicketType
        this.listener = listener
    }

    fun setDialogFragment(dialogFragment: ApprovalBottomSheet?) {
        this.dialogFragment = dialogFragment
    }

    interface AssociateListener {
        fun onTicketsAssociated(isRefreshNeeded: Boolean)
    }

    companion object {
        fun newInstance(
            context: Context,
            changeDisplayId: String,
            associateTicketType: TicketDomainConstants.AssociateTicketToChangeType,
            listener: AssociateListener,
        ): AssociateTicketsFragment {
            // The returned fragment still needs setDialogFragment before cancel and success can
            // close a sheet.
            val fragment: AssociateTicketsFragment = AssociateTicketsFragment()
            fragment.setArguments(changeDisplayId, associateTicketType, listener)
            return fragment
        }
    }
}
