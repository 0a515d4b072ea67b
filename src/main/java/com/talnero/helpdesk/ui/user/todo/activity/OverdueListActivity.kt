/*
 * Shows overdue to-do items (tickets, tasks and changes) in a swipe-to-refresh list and hands
 * every decision to an injected OverdueListPresenter, which calls back through the OverdueListView
 * methods here. onMAMCreate binds views, injects dependencies, sets up the list and empty view,
 * attaches the presenter and starts the first load; onMAMDestroy unbinds and detaches it. Refresh
 * gestures, filter taps, item taps and detail-screen results are all routed to the presenter. The
 * presenter then answers with loading, error, item, filter-menu and navigation calls. Item taps
 * open detail screens for a result, and those results come back to the presenter by request code.
 */
package com.talnero.helpdesk.ui.user.todo.activity

import listener.EndlessScrollCallback
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.widget.SnackbarBuilder
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.ui.common.view.FSErrorView
import com.talnero.helpdesk.ui.common.view.FSRecyclerView
import com.talnero.helpdesk.ui.user.change.activity.ChangeDetailActivity
import com.talnero.helpdesk.ui.user.task.activity.TaskDetailActivity
import com.talnero.helpdesk.ui.user.ticket.activity.TicketDetailActivity
import com.talnero.helpdesk.ui.user.todo.fragment.TodoFilterDialogFragment
import com.google.android.material.color.MaterialColors
import entity.AssetFilter
import screenmodels.Module
import todo.FilterVM
import todo.OverdueItem
import tracking.ViewHelper
import presentation.OverdueListPresenter
import contract.OverdueListView
import recycler.OverdueListAdapter
import base.BaseActivity
import javax.inject.Inject

class OverdueListActivity : BaseActivity(),
    OverdueListView,
    SwipeRefreshLayout.OnRefreshListener,
    EndlessScrollCallback,
    TodoFilterDialogFragment.Listener {
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.srlRefresh)
    lateinit var srlRefresh: SwipeRefreshLayout

    @BindView(R.id.rvOverdue)
    lateinit var rvOverdue: FSRecyclerView

    @BindView(R.id.vgEmptyViewContainer)
    lateinit var vgEmptyViewContainer: ViewGroup

    @BindView(R.id.vgRoot)
    lateinit var vgRoot: ViewGroup

    lateinit var unbinder: Unbinder

    @Inject
    lateinit var presenter: OverdueListPresenter

    lateinit var emptyView: FSErrorView

    lateinit var layoutManager: LinearLayoutManager

    @Inject
    lateinit var adapter: OverdueListAdapter

    /**
     * Starts false, so the filter menu item stays hidden until the presenter calls showFilterMenu.
     */
    private var menuItemVisible: Boolean = false

    private var filterIndicator: View? = null

    /**
     * Created on first use and reused by every later showFilterDialog call.
     */
    private var filterDialog: TodoFilterDialogFragment? = null

    // Request codes for the detail screens opened from this list
    private val ticketRequestCode = 1001
    private val taskRequestCode = 1002
    private val changeRequestCode = 1003
    /**
     * Used both to find an earlier filter dialog and to show the new one, so the old one is
     * removed before the new one is added.
     */
    private val filterTag = "FRAGMENT_TAG_FILTER"

    override fun onMAMCreate(savedInstanceState: Bundle?) {
        super.onMAMCreate(savedInstanceState)
        setContentView(R.layout.activity_todo_list)
        unbinder = ButterKnife.bind(this)
        // Injection must come before setupViews, because setupViews uses the injected adapter. It
        // must also come before attachView and the first load, which use the presenter.
        TalneRoApp.from(this).getUserComponent().overdueListComponentFactory().create().inject(this)
        // setupViews creates emptyView, so it must run before setupEmptyView, which calls
        // setContent on it.
        setupViews()
        setupEmptyView()
        setupRefresh()
        presenter.attachView(this)
        loadOverdueItems()
    }

    override fun onMAMDestroy() {
        // Views are unbound and the presenter detached before super, so no later presenter
        // callback reaches this activity through the attached view.
        unbinder.unbind()
        presenter.detachView()
        super.onMAMDestroy()
    }

    private fun setupEmptyView() {
        showEmptyView()
        vgEmptyViewContainer.visibility = View.GONE
    }

    private fun setupViews() {
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar

        actionBar?.let {
            it.title = getString(R.string.dashboard_overdue)
            it.setDisplayHomeAsUpEnabled(true)
        }
        // The spinner colour is the theme's colorPrimary, resolved from the swipe layout's own
        // context.
        srlRefresh.setColorSchemeColors(MaterialColors.getColor(srlRefresh, R.attr.colorPrimary))

        layoutManager = LinearLayoutManager(this)
        rvOverdue.layoutManager = layoutManager

        val dividerItemDecoration =
            androidx.recyclerview.widget.DividerItemDecoration(this, layoutManager.orientation)

        rvOverdue.addItemDecoration(dividerItemDecoration)

        emptyView = FSErrorView(this, R.drawable.ic_ticket_big, getString(R.string.no_todos), "")
        // The same view is registered with the RecyclerView and also added to the container, whose
        // visibility showLoading and hideLoading switch.
        rvOverdue.setEmptyView(emptyView)

        vgEmptyViewContainer.addView(emptyView)

        adapter.setListener(this@OverdueListActivity)
        rvOverdue.adapter = adapter
    }

    private fun showEmptyView() {
        emptyView.setContent(
            R.drawable.ic_ticket_big,
            getString(R.string.no_todos),
            ""
        )
    }

    private fun setupRefresh() {
        srlRefresh.setOnRefreshListener(this@OverdueListActivity)
    }

    private fun loadOverdueItems() {
        presenter.loadOverdueItems()
    }

    /**
     * Only the toolbar's up arrow is handled here, and it is passed to the presenter. Any other
     * item returns false without calling super. The filter item is handled by its action view's
     * click listener instead.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val isHandled: Boolean

        if (item.itemId == android.R.id.home) {
            handleHomeSelected()
            isHandled = true
        } else {
            isHandled = false
        }

        return isHandled
    }

    private fun handleHomeSelected() {
        presenter.onBackClicked()
    }

    /**
     * Returns 0. The layout is set directly with setContentView in onMAMCreate.
     */
    override fun getLayoutResId(): Int {
        return 0
    }

    override fun getSnackbarAnchorView(): View {
        return vgRoot
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_todo_list, menu)
        val menuItem = menu.findItem(R.id.item_filter)
        val actionView = menuItem.actionView
        filterIndicator = actionView?.findViewById(R.id.indicator_filter_applied)
        // The applied-filter indicator starts hidden. setFilterIndicatorVisible
        // shows the indicator later.
        actionView?.visibility = View.VISIBLE
        filterIndicator!!.visibility = View.GONE
        // Taps on the filter action view are reported to ViewHelper first, then passed to the
        // presenter, which may answer with showFilterDialog.
        actionView?.setOnClickListener {
            ViewHelper.onViewClicked(it)
            presenter.onFilterClicked()
        }
        return true
    }

    override fun onMAMPrepareOptionsMenu(menu: Menu): Boolean {
        // Runs again after each supportInvalidateOptionsMenu call, so the filter item follows the
        // latest showFilterMenu or hideFilterMenu.
        menu.findItem(R.id.item_filter).isVisible = menuItemVisible
        return true
    }

    override fun showMessage(message: String) {
        val snackbar = SnackbarBuilder(vgRoot, message).build()
        snackbar.show()
    }

    override fun showLoading() {
        // Restoring the default content here clears any error content set by showErrorView, so an
        // old error does not show again after the next load.
        showEmptyView()
        vgEmptyViewContainer.visibility = View.GONE
        srlRefresh.isRefreshing = true
    }

    override fun hideLoading() {
        // The empty container is shown again once loading ends. Whatever content it holds, the
        // default or an error, becomes visible.
        vgEmptyViewContainer.visibility = View.VISIBLE
        srlRefresh.isRefreshing = false
    }

    override fun showErrorView(
        imageRes: Int,
        titleRes: Int,
        messageRes: Int
    ) {
        // Replaces the empty view's content only. It stays visible or hidden according to the last
        // showLoading or hideLoading call.
        emptyView.setContent(imageRes, getString(titleRes), getString(messageRes))
    }

    override fun clearItems() {
        adapter.clear()
    }

    override fun showOverdueItems(overdueItems: MutableList<OverdueItem>) {
        // Items are appended to the adapter. A fresh list depends on the presenter calling
        // clearItems first.
        adapter.addItems(overdueItems)
    }

    override fun finishWithResult(isTodoListUpdated: Boolean) {
        val intent = Intent()
        // Tells the calling screen whether the overdue list changed before this activity closes
        // with RESULT_OK.
        intent.putExtra("EXTRA_KEY_IS_OVERDUE_ITEMS_UPDATED", isTodoListUpdated)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun openTicketDetail(ticketDisplayId: String) {
        startActivityForResult(
            TicketDetailActivity.createIntent(
                this@OverdueListActivity,
                ticketDisplayId
            ),
            ticketRequestCode
        )
    }

    override fun openTaskDetail(
        module: Module,
        moduleDisplayId: String,
        taskId: String,
        createdBy: String,
        createdAt: String,
        isChangeStatusEnable: Boolean
    ) {
        startActivityForResult(
            TaskDetailActivity.createIntent(
                this,
                module,
                moduleDisplayId,
                taskId,
                createdBy,
                createdAt,
                isChangeStatusEnable
            ),
            taskRequestCode
        )
    }

    override fun showFilterDialog(FilterVM: FilterVM) {
        // The transaction removes any fragment already under filterTag, then hands the transaction
        // to show, which adds the dialog and commits it. A second tap therefore replaces the
        // dialog rather than stacking a second copy.
        supportFragmentManager.beginTransaction().apply {
            supportFragmentManager.findFragmentByTag(filterTag)
                ?.let { fragment ->
                    this.remove(fragment)
                }

            if (filterDialog == null) {
                filterDialog = TodoFilterDialogFragment.newInstance(
                    this@OverdueListActivity
                )
            }
            // The current filter state from the presenter is set on the dialog before every show,
            // including when the dialog instance is reused.
            filterDialog!!.setFilter(FilterVM)

            filterDialog!!.show(this, filterTag)
        }
    }

    override fun openChangeDetail(changeDisplayId: String) {
        startActivityForResult(
            ChangeDetailActivity.createIntent(
                this,
                changeDisplayId
            ),
            changeRequestCode
        )
    }

    override fun onRefresh() {
        // Called by the swipe gesture. showLoading from the presenter keeps the spinner state in
        // line with the reload.
        loadOverdueItems()
    }

    override fun onFilterApplied(
        ticketFilter: AssetFilter,
        taskFilter: AssetFilter,
        changeFilter: AssetFilter
    ) {
        // Called by the filter dialog. The presenter receives a separate filter for each of the
        // three item types.
        presenter.applyFilter(ticketFilter, taskFilter, changeFilter)
    }

    override fun setFilterIndicatorVisible(isVisible: Boolean) {
        // Acts on whichever view was last stored, whether from onCreateOptionsMenu or
        // setVFilterAppliedIndicator. It does nothing while none is stored.
        filterIndicator?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onItemClick(parent: RecyclerView, view: View, position: Int) {
        val todoItem = adapter.getItem(position)
        // getItem can return null for the position, in which case the tap is ignored.
        todoItem?.let {
            presenter.onItemClicked(it)
        }
    }

    override fun showFilterMenu() {
        menuItemVisible = true
        // Sets the flag before invalidating, because onMAMPrepareOptionsMenu reads it when the
        // menu is rebuilt.
        supportInvalidateOptionsMenu()
    }

    override fun hideFilterMenu() {
        menuItemVisible = false
        supportInvalidateOptionsMenu()
    }

    override fun onMAMActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onMAMActivityResult(requestCode, resultCode, data)

        // Results with any other request code are left to super only.
        when (requestCode) {
            ticketRequestCode -> handleTicketResult(resultCode, data)
            taskRequestCode -> handleTaskResult(resultCode, data)
            changeRequestCode -> handleChangeResult(resultCode, data)
        }
    }

    private fun handleTicketResult(resultCode: Int, data: Intent?) {
        // Results that are not RESULT_OK, or that carry no data, are dropped. A missing update
        // flag reads as false, and a missing message arrives as null.
        if (resultCode == Activity.RESULT_OK) {
            data?.let {
                val isTicketUpdated =
                    it.getBooleanExtra("EXTRA_KEY_IS_TICKET_UPDATED", false)
                val message = it.getStringExtra("EXTRA_KEY_MESSAGE")

                presenter.onTicketResult(isTicketUpdated, message)
            }
        }
    }

    private fun handleTaskResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            data?.let {
                val isTaskUpdated =
                    it.getBooleanExtra("EXTRA_KEY_IS_TASK_UPDATED", false)
                val message = it.getStringExtra("EXTRA_KEY_MESSAGE")

                presenter.onTaskResult(isTaskUpdated, message)
            }
        }
    }

    private fun handleChangeResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            data?.let {
                val isChangeUpdated = it.getBooleanExtra(
                    "EXTRA_KEY_IS_CHANGE_UPDATED",
                    false
                )
                val message = it.getStringExtra("EXTRA_KEY_MESSAGE")

                presenter.onChangeResult(isChangeUpdated, message)
            }
        }
    }

    /**
     * Replaces the stored indicator view that setFilterIndicatorVisible shows or hides.
     */
    fun setVFilterAppliedIndicator(indicator: View?) {
        filterIndicator = indicator
    }

    companion object {
        @JvmStatic
        fun createIntent(
            context: Context
        ): Intent {
            // A plain explicit intent with no extras. The screen needs no arguments to start
            // loading.
            return Intent(context, OverdueListActivity::class.java)
        }
    }
}
