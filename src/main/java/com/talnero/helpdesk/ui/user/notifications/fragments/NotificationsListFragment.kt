/*
 * Shows one account's notifications, filtered to unread or all, in a RecyclerView with
 * pull-to-refresh and endless scrolling. The account id and filter come in through the arguments
 * bundle and are read back in onCreate before injection. onCreateView wires the views, registers a
 * broadcast receiver, attaches the presenter and starts the first load. After that the presenter
 * drives the screen through the NotificationsListView callbacks, and several of them are passed on
 * to the host's NotificationsListFragmentListener. Refresh, the broadcast and load-more all go
 * through loadNotifications, and onDestroyView undoes the registrations made in onCreateView.
 */
package com.talnero.helpdesk.ui.user.notifications.fragments

import scroll.EndlessScrollCallback
import scroll.EndlessScrollListener
import base.BaseFragment
import model.NotificationViewModel
import app.notification.NotificationHelper
import notification.NotificationIntentProvider
import notification.NotificationMapper
import app.push.PushListView
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter
import com.talnero.helpdesk.ui.common.view.FSBackToTopLayout
import com.talnero.helpdesk.ui.common.view.FSErrorView
import com.talnero.helpdesk.ui.common.view.FSRecyclerView
import com.talnero.helpdesk.ui.user.notifications.adapter.NotificationListAdapter
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver
import contract.NotificationsListView
import org.greenrobot.eventbus.EventBus
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import java.util.ArrayList
import java.util.LinkedList
import javax.inject.Inject

class NotificationsListFragment : BaseFragment(), NotificationsListView, EndlessScrollCallback,
    SwipeRefreshLayout.OnRefreshListener, NotificationListAdapter.OnNotificationClickListener, NotificationListAdapter.OnAccountSelectedListener,
    FSBaseWithLoadMoreAdapter.OnItemClickListener {

    /**
     * Parcelled as its ordinal, so reordering the constants would make saved arguments restore as
     * a different filter.
     */
    enum class ReadFilterType : Parcelable {
        UNREAD,
        ALL
        ;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // createFromParcel indexes values() with this int, so ALL writes 1 and reads back as
            // values()[1], which is ALL again.
            dest.writeInt(ordinal)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ReadFilterType> = object : Parcelable.Creator<ReadFilterType> {
                override fun createFromParcel(source: Parcel): ReadFilterType {
                    return values()[source.readInt()]
                }

                override fun newArray(size: Int): Array<ReadFilterType?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The host must implement this, or onAttach throws.
     */
    interface NotificationsListFragmentListener {
        fun onNotificationsUpdated()

        fun onMarkedAllRead(timestamp: Long)

        fun onNotificationsCleared()

        fun onUnreadCountChanged()
    }

    companion object {
        /**
         * The arguments go into a Bundle, so they survive the fragment being recreated; onCreate
         * reads them back.
         */
        @JvmStatic
        fun newInstance(accountId: String?, readFilterType: ReadFilterType): NotificationsListFragment {
            val fragment = NotificationsListFragment()
            fragment.putArguments(accountId, readFilterType)
            return fragment
        }
        /**
         * The same key is used by putArguments and restoreArguments.
         */
        private const val READ_FILTER_TYPE_KEY = "notification_read_filter_type"
    }

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: FSRecyclerView

    @BindView(R.id.backToTop)
    lateinit var backToTop: FSBackToTopLayout

    @BindView(R.id.srlRefresh)
    lateinit var srlRefresh: SwipeRefreshLayout

    @BindView(R.id.vgEmptyViewContainer)
    lateinit var vgEmptyViewContainer: ViewGroup

    @BindView(R.id.vgRoot)
    lateinit var vgRoot: ViewGroup

    @Inject
    lateinit var presenter: PushListView

    @Inject
    lateinit var adapter: NotificationListAdapter

    @Inject
    lateinit var notificationHelper: NotificationHelper

    @Inject
    lateinit var notificationIntentProvider: NotificationIntentProvider

    @Inject
    lateinit var eventBus: EventBus

    /**
     * Assigned in onCreateView and released in onDestroyView.
     */
    lateinit var unbinder: Unbinder

    /**
     * Stays null when no arguments were supplied, and loadNotifications then does nothing.
     */
    private var readFilterType: ReadFilterType? = null

    private var listener: NotificationsListFragmentListener? = null

    private var accountId: String? = null

    lateinit var layoutManager: LinearLayoutManager

    private var scrollListener: EndlessScrollListener? = null

    // Reloads the list from the start when a new notification is broadcast
    private val newNotificationReceiver = object : MAMBroadcastReceiver() {
        // Receives broadcasts only between its registration in onCreateView and its removal in
        // onDestroyView.
        override fun onMAMReceive(context: Context, intent: Intent) {
            loadNotifications(true)
        }
    }

    /**
     * Returns 0; the layout is inflated in onCreateView instead.
     */
    override fun getLayoutResId(): Int = 0

    override fun getContentView(): View = vgRoot

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the fragment starts, which registerForActivityResult requires.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultCallback { result ->
            handleActivityResult(result?.resultCode)
        }
    )

    /**
     * Only RESULT_OK hides the empty state; a cancelled result or a null result code leaves the
     * screen as it is.
     */
    private fun handleActivityResult(resultCode: Int?) {
        if (resultCode == Activity.RESULT_OK) {
            presenter.hideEmptyState()
        }
    }

    /**
     * newInstance calls this before the fragment is attached.
     */
    private fun putArguments(accountId: String?, filterType: ReadFilterType) {
        arguments = Bundle().apply {
            putString("accountId", accountId)
            putParcelable(READ_FILTER_TYPE_KEY, filterType)
        }
    }

    /**
     * A null bundle leaves both accountId and readFilterType null.
     */
    private fun restoreArguments(arguments: Bundle?) {
        arguments?.run {
            accountId = getString("accountId")
            readFilterType = getParcelable(READ_FILTER_TYPE_KEY)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NotificationsListFragmentListener) {
            listener = context
        } else {
            // Attaching the fragment to a host that lacks the listener fails straight away.
            throw ClassCastException("Parent component must implement NotificationsListFragmentListener.")
        }
    }

    override fun showError() {
        showMessage(null, getString(R.string.server_unreachable), false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are restored and dependencies injected here, before onCreateView uses
        // presenter and adapter.
        restoreArguments(arguments)
        TalneRoApp.from(requireContext()).appComponent().mainComponent().create().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_notifications_list, container, false)
        // Order matters: binding must come before setupRecyclerView, which uses the bound views.
        // setupRecyclerView sets layoutManager, which setupListeners needs for the scroll
        // listener. attachView must come before the first load so the presenter has a view to call
        // back.
        unbinder = ButterKnife.bind(this, view)
        setupRecyclerView()
        setupListeners()
        // RECEIVER_NOT_EXPORTED means the receiver accepts only broadcasts from this app.
        ContextCompat.registerReceiver(
            requireContext(),
            newNotificationReceiver,
            IntentFilter("com.talnero.helpdesk.newNotificationReceived"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        presenter.attachView(this)
        loadNotifications(true)
        return view
    }

    override fun onDestroyView() {
        unbinder.unbind()
        presenter.detachView()
        // The receiver is unregistered on the same context it was registered on in onCreateView.
        requireContext().unregisterReceiver(newNotificationReceiver)
        super.onDestroyView()
    }

    override fun onRefresh() {
        loadNotifications(true)
    }

    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val dividerDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.fs_line_divider_full_width)
        // The !! throws if the divider drawable cannot be loaded.
        dividerItemDecoration.setDrawable(dividerDrawable!!)
        recyclerView.addItemDecoration(dividerItemDecoration)
        val errorView = FSErrorView(requireContext(), R.drawable.bell, getString(R.string.empty_notifications_message), "")
        vgEmptyViewContainer.addView(errorView)
        adapter.run {
            setOnNotificationClickListener(this@NotificationsListFragment)
            setOnAccountSelectedListener(this@NotificationsListFragment)
            setItemListener(this@NotificationsListFragment)
            // setHasStableIds is called before the adapter is attached at the end of this method,
            // because it cannot be changed once the adapter has observers.
            setHasStableIds(true)
        }
        recyclerView.setEmptyView(errorView)
        recyclerView.adapter = adapter
    }

    /**
     * This only asks the presenter to clear; it does not start a load itself.
     */
    fun requestInitialLoad() {
        presenter.clearNotifications()
    }

    /**
     * isNewRequest is true for the first load, refresh and broadcasts, and false for load-more and
     * reload requests. Example: with UNREAD, a refresh calls updateToggles(true, true, false). The
     * third flag is false for both filters.
     */
    private fun loadNotifications(isNewRequest: Boolean) {
        when (readFilterType) {
            ReadFilterType.UNREAD -> presenter.updateToggles(isNewRequest, true, false)
            ReadFilterType.ALL -> presenter.updateToggles(isNewRequest, false, false)
            null -> {}
        }
    }

    override fun onNotificationClicked(notificationViewModel: NotificationViewModel) {
        // The clicked row becomes a payload; the result of the launched screen comes back through
        // activityLauncher to handleActivityResult.
        val payload = NotificationMapper.toPayload(
            title = notificationViewModel.title,
            message = notificationViewModel.message,
            moduleId = notificationViewModel.moduleId,
            notificationId = notificationViewModel.notificationId,
            timeStamp = notificationViewModel.timestamp
        )
        val params = NotificationIntentProvider.Params.Item(payload = payload, accountId = notificationViewModel.accountId, messageId = null)
        val intent = notificationIntentProvider.buildIntent(requireContext(), params)
        activityLauncher.launch(intent)
    }

    override fun onAccountSelected(accountId: String) {
        // Cancels the notification keyed by the account id, and then the one with id 1234.
        notificationHelper.cancelNotificationById(accountId)
        notificationHelper.cancelNotification(1234)
    }

    private fun setupListeners() {
        // The !! operators throw if the adapter passes a null parent or view.
        adapter.setOnItemClickListener { parent, view, position ->
            onItemClick(parent!!, view!!, position)
        }

        scrollListener = object : EndlessScrollListener(layoutManager) {
            // pageNumber and offsetTimestamp are not passed on; loadNotifications(false) receives
            // only the filter.
            override fun onLoadMore(pageNumber: Int, offsetTimestamp: Int, view: RecyclerView) {
                loadNotifications(false)
            }
        }

        recyclerView.addOnScrollListener(scrollListener!!)

        srlRefresh.setOnRefreshListener(this::onRefresh)
    }

    /**
     * Clicking a row asks the presenter to remove the item at that position.
     */
    override fun onItemClick(parent: RecyclerView, view: View, position: Int) {
        presenter.removeItem(position)
    }

    /**
     * From the start, the swipe spinner shows progress. Otherwise the footer state change is
     * posted, because this can be reached from onLoadMore inside a scroll callback, and posting
     * defers it until after the current scroll or layout pass.
     */
    override fun showLoading(isFromStart: Boolean) {
        vgEmptyViewContainer.visibility = View.GONE
        if (isFromStart) {
            srlRefresh.isRefreshing = true
        } else {
            recyclerView.post {
                adapter.loadMoreState = FSBaseWithLoadMoreAdapter.LoadMoreState.LOADING
            }
        }
    }

    override fun showLoadMoreClickable() {
        recyclerView.post {
            adapter.loadMoreState = FSBaseWithLoadMoreAdapter.LoadMoreState.CLICKABLE_LOAD_MORE
        }
    }

    /**
     * Pending items go straight back to the presenter.
     */
    override fun onPendingItems(timeStampLimit: Int, listOfNotificationsToInsert: LinkedList<NotificationViewModel>) {
        presenter.showPendingItems(timeStampLimit, listOfNotificationsToInsert)
    }

    override fun showAllResultsLoaded() {
        recyclerView.post {
            adapter.loadMoreState = FSBaseWithLoadMoreAdapter.LoadMoreState.ALL_RESULTS_LOADED
        }
    }

    override fun onListReset() {
        adapter.clearSections()
        adapter.loadMoreState = FSBaseWithLoadMoreAdapter.LoadMoreState.NONE
        backToTop.hide()
    }

    override fun clearItems() {
        adapter.clear()
    }

    override fun onReloadRequested() {
        loadNotifications(false)
    }

    /**
     * Makes the empty-view container visible again after showLoading hid it. Here the footer reset
     * is set directly, not posted.
     */
    override fun onLoadFinished(isFromStart: Boolean) {
        vgEmptyViewContainer.visibility = View.VISIBLE
        if (isFromStart) {
            srlRefresh.isRefreshing = false
        } else {
            adapter.loadMoreState = FSBaseWithLoadMoreAdapter.LoadMoreState.NONE
        }
    }

    override fun onMarkAllRead() {
        markAllRead()
    }

    override fun onMarkedAllRead(timestamp: Long) {
        listener!!.onMarkedAllRead(timestamp)
    }

    override fun onNotificationRead(position: Int) {
        markItemRead(position)
    }

    override fun onNotificationsCleared() {
        listener!!.onNotificationsCleared()
    }

    override fun onNotificationsChanged(notificationIds: ArrayList<String>) {
        // An empty batch refreshes no rows here.
        if (notificationIds.size > 0) {
            // Position of the first changed notification; the item count when it is not in the list
            var indexOfFirst = 0
            // Null items are skipped but still counted. Example: ids [a, b] with a at index 3
            // refreshes rows 3 and 4, which is notificationIds.size consecutive rows starting at
            // that index.
            for (item in adapter.items) {
                if (item != null && item.id == notificationIds[0]) {
                    break
                }
                indexOfFirst++
            }
            recyclerView.post {
                adapter.notifyItemRangeChanged(indexOfFirst, notificationIds.size)
            }
        }
    }

    override fun onNotificationsLoaded(notificationsViewModelList: List<NotificationViewModel>, timeStampSectionIndicesMap: Map<String, Int>) {
        // The section indices are set before the items are added, so they are already in place
        // when addAll runs.
        adapter.setTimeStampSectionIndices(timeStampSectionIndicesMap)
        adapter.clearSections()
        adapter.addAll(notificationsViewModelList)
    }

    override fun onNotificationsRead(moduleId: String, notificationIds: ArrayList<String>) {
        // Changed rows are redrawn first, and then the ids go back to the presenter with their
        // module.
        onNotificationsChanged(notificationIds)
        presenter.showNotifications(moduleId, notificationIds)
    }

    override fun onNotificationsUpdated() {
        listener!!.onNotificationsUpdated()
    }

    override fun hideLoading() {
        hideProgressDialog()
    }

    /**
     * This is the value from the arguments and may be null.
     */
    override fun getAccountId(): String? {
        return accountId
    }

    /**
     * Sets isRead on every non-null item, redraws the whole list, then reports a timestamp of 0 to
     * the host through onMarkedAllRead.
     */
    private fun markAllRead() {
        adapter.items.forEach {
            it?.isRead = true
        }
        adapter.notifyDataSetChanged()
        onMarkedAllRead(0L)
    }

    /**
     * A null item at the position changes nothing; otherwise the row is updated and the host is
     * told the unread count changed.
     */
    private fun markItemRead(position: Int) {
        adapter?.run {
            val item = getItem(position)
            item?.let {
                it.isRead = true
                updateItem(it, position)
                listener!!.onUnreadCountChanged()
            }
        }
    }

}
