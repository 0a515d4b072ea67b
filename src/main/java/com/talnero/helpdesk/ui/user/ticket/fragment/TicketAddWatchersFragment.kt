/*
 * Lets the user search agents by name and pick some as watchers of a ticket, inside a bottom
 * sheet. Each edit of the search field, and each PerformFilterEvent carrying this screen's
 * identifier, goes to the presenter's filter. The presenter, attached as TicketSearchView, can
 * fill and update the adapter and show or hide the add button through the view callbacks. The
 * ticket id, already-added watchers and listener must be set through setData, directly or restored
 * from the arguments, before onCreateView, because the injected component is created from them.
 * The event bus subscription lasts only from onStart to onStop.
 */
package com.talnero.helpdesk.ui.user.ticket.fragment

import base.BaseFragment
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ticket.ui.TicketSearchView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.ui.user.ticket.adapter.TicketAddWatcherListAdapter
import callback.EndlessScrollCallback
import search.PerformFilterEvent
import bottomsheet.ApprovalBottomSheet
import util.ScreenUtils
import option.ApprovalTypeOption
import locale.Localizer
import presentation.AddWatchersPresenter
import helper.ViewHelper
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TicketAddWatchersFragment : BaseFragment(), TicketSearchView, EndlessScrollCallback, TextWatcher {

    /**
     * These keys are instance members, yet newInstance can still reach them because its apply
     * block runs with the new fragment as receiver.
     */
    private val ticketDisplayIdKey: String = "EXTRA_KEY_TICKET_DISPLAY_ID"
    private val allAgentsKey: String = "EXTRA_KEY_ALL_AGENTS"
    private val alreadyAddedWatchersKey: String = "EXTRA_KEY_ALREADY_ADDED_WATCHERS"
    /**
     * Only PerformFilterEvents whose identifier equals this string trigger a filter here.
     */
    private val filterEventIdentifier: String = "AUTO_COMPLETE_FILTER_EVENT_IDENTIFIER_SEARCH_AGENTS"

    /**
     * Stays null until setData runs, and onCreateView uses that null to tell a fragment rebuilt by
     * the system from one built by newInstance.
     */
    private var ticketDisplayId: String? = null
    private var bottomSheet: ApprovalBottomSheet? = null
    private var listener: AddWatchersListener? = null
    private lateinit var addWatcherAdapter: TicketAddWatcherListAdapter
    private var alreadyAddedWatchers: List<ApprovalTypeOption>? = null
    private var unbinder: Unbinder? = null

    @BindView(R.id.vg_root)
    lateinit var vgRoot: android.view.ViewGroup

    @BindView(R.id.search_et)
    lateinit var searchEt: EditText

    @BindView(R.id.rv_added_watchers)
    lateinit var rvAddedWatchers: androidx.recyclerview.widget.RecyclerView

    @BindView(R.id.b_add_as_watchers)
    lateinit var bAddAsWatchers: Button

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var presenter: AddWatchersPresenter

    private fun hideAddButton() {
        bAddAsWatchers.visibility = View.GONE
    }

    private fun initViews() {
        val linearLayoutManager = LinearLayoutManager(context)
        rvAddedWatchers.layoutManager = linearLayoutManager
        // The adapter starts empty and shares the injected bus, so eventBus must be injected
        // before this runs.
        addWatcherAdapter = TicketAddWatcherListAdapter(ArrayList(), eventBus)
        addWatcherAdapter.setOnItemClickListener { recyclerView, view, i -> this@TicketAddWatchersFragment.onItemClick(recyclerView, view, i) }
        rvAddedWatchers.adapter = addWatcherAdapter
        searchEt.hint =
            Localizer.localize(getString(R.string.add_watcher_type_watcher_name))
        // Registers this fragment as the field's TextWatcher, so onTextChanged runs on every edit.
        ViewHelper.addTextWatcher(searchEt, this)
    }

    private fun filterAgents(newText: String) {
        presenter.filter(newText)
    }

    override fun onItemClick(recyclerView: RecyclerView?, view: View?, position: Int) {
        // A null item at the position is ignored and the presenter is not told.
        val item: ApprovalTypeOption? = addWatcherAdapter.getItem(position) as ApprovalTypeOption?
        if (item != null) {
            presenter.onAgentClicked(position, item)
        }
    }

    override fun showSearch() {
        addWatcherAdapter.clearItems()
    }

    override fun hideSearch() {
        // Tells the host to reload, then closes the sheet if one was set.
        listener!!.onWatchersDismissed(true)
        bottomSheet?.dismiss()
    }

    /**
     * The results reported here are the agents selected in the adapter, not every row shown.
     */
    override fun getSearchResults(): List<ApprovalTypeOption?> = addWatcherAdapter.getSelectedAgents()

    override fun getSearchCount(): Int = addWatcherAdapter.getSelectedAgentCount()

    override fun selectSearchResult(position: Int, option: ApprovalTypeOption) {
        // Replaces the row at that position with the option given by the presenter.
        addWatcherAdapter.updateItem(position, option)
    }

    override fun showSearchResults(agents: List<ApprovalTypeOption?>) {
        addWatcherAdapter.addItems(agents)
    }

    override fun showSearchEmpty() {
        showMessage(null, getString(R.string.filter_not_found), false)
    }

    override fun clearSearch() {
        hideMessage()
    }

    override fun closeSearch() {
        bAddAsWatchers.visibility = View.GONE
    }

    override fun openSearch() {
        bAddAsWatchers.visibility = View.VISIBLE
    }

    override fun getHeaderResId(): Int = 0

    override fun getContentView(): View = vgRoot

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Fixes the sheet's height at 80 percent of the screen, for example 1600 px on a screen
        // 2000 px tall.
        vgRoot.layoutParams.height = (ScreenUtils.getScreenHeight(activity!!) * 0.8).toInt()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_add_watchers, container, false)
        // Binding comes first because initViews and hideAddButton use the bound views.
        unbinder = ButterKnife.bind(this, view)
        // A fragment the system rebuilds gets its ticket and watchers back from the arguments, its
        // listener from the host and its sheet from its parent. A null watcher list means none.
        // Injection must precede initViews because the adapter is built with the injected eventBus.
        if (ticketDisplayId == null) arguments?.let {
            setData(it.getString(ticketDisplayIdKey)!!, it.getParcelableArrayList(alreadyAddedWatchersKey), activity as AddWatchersListener)
            bottomSheet = parentFragment as? ApprovalBottomSheet
        }
        TalneRoApp.get(context).userComponent().addWatchersComponentFactory()
            .create(ticketDisplayId!!, alreadyAddedWatchers.orEmpty())
            .inject(this)
        initViews()
        // The add button starts hidden and is shown only when openSearch is called.
        hideAddButton()
        // Attached last, once the views and adapter exist, and detached in onDestroyView.
        presenter.attachView(this)
        return view
    }

    override fun onDestroyView() {
        unbinder!!.unbind()
        presenter.detachView()
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPerformFilter(event: PerformFilterEvent) {
        // Filter events meant for other searches on the same bus are ignored.
        if (filterEventIdentifier == event.identifier) {
            presenter.filter(event.query)
        }
    }

    override fun onStart() {
        ViewHelper.onStart(this)
        super.onStart()
        // Registered only while started, so filter events sent while the fragment is stopped are
        // not delivered here.
        eventBus.register(this)
    }

    override fun onStop() {
        ViewHelper.onStop(this)
        super.onStop()
        eventBus.unregister(this)
    }

    @OnClick(R.id.b_add_as_watchers)
    fun onAddAsWatcherClicked() {
        activity?.let { ScreenUtils.hideKeyboard(it) }
        presenter.onAddAsWatchersClicked()
    }

    @OnClick(R.id.b_cancel)
    fun onCancelClicked() {
        bottomSheet?.dismiss()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no-op
    }

    override fun afterTextChanged(s: Editable?) {
        // no-op
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // An empty field shows the search icon at the start, and any text removes all compound
        // drawables.
        if (searchEt.text.toString().length == 0) {
            searchEt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dd_ic_search, 0, 0, 0)
        } else {
            searchEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        // Every change runs a filter, including one that empties the field and so sends an empty
        // query.
        filterAgents(charSequence.toString())
    }

    /**
     * Must run before onCreateView, since the ticket id is read there with a non-null assertion
     * and the watchers feed the injected component.
     */
    fun setData(ticketDisplayId: String, agents: List<ApprovalTypeOption>?, listener: AddWatchersListener) {
        this.ticketDisplayId = ticketDisplayId
        this.alreadyAddedWatchers = agents
        this.listener = listener
    }

    fun setBottomSheet(bottomSheet: ApprovalBottomSheet?) {
        this.bottomSheet = bottomSheet
    }

    /**
     * Implemented by the host, and a restored fragment casts its activity to this type.
     */
    interface AddWatchersListener {
        fun onWatchersDismissed(reload: Boolean)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            ticketDisplayId: String,
            alreadyAddedWatchers: List<ApprovalTypeOption>?,
            listener: AddWatchersListener
        ): TicketAddWatchersFragment {
            return TicketAddWatchersFragment().apply {
                arguments = Bundle().apply {
                    putString(ticketDisplayIdKey, ticketDisplayId)
                    // Bundles take an ArrayList, so the list is copied into one, and a null list
                    // is stored as null.
                    putParcelableArrayList(alreadyAddedWatchersKey, alreadyAddedWatchers?.let { ArrayList(it) })
                }
                // Also sets the fields directly, so the listener, which is not put in the bundle,
                // is held here and onCreateView skips the restore.
                setData(ticketDisplayId, alreadyAddedWatchers, listener)
            }
        }
    }
}
