/*
 * Shows one requested item's details in a list inside a bottom sheet. create() puts an Attachment2
 * into the fragment arguments and keeps the listener. onCreate reads the arguments back and builds
 * the Dagger component from them, which injects the presenter, image loader and c_2 instance.
 * onCreateView binds views, attaches the presenter and asks it to load. The presenter answers
 * through the WatchersView callbacks: showWatcherList supplies the item and builds the adapter,
 * and the other two callbacks hide or show the progress bar. The fragment is handed to eventBus in
 * onStart and onStop, and the cancel icon closes the sheet given to setDialog.
 */
package com.talnero.helpdesk.ui.user.ticket.fragment

import model.RequestedItem
import views.TicketItemPresenter
import sheet.BaseFragment
import dialog.ApprovalBottomSheet
import app.ticket.ui.WatchersView
import attachment.AttachmentClickedEvent
import image.ImageLoader
import detail.Attachment2
import lifecycle.ViewHelper
import ro.c_2
import org.greenrobot.eventbus.Subscribe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.ui.user.ticket.adapter.TicketRequestedItemDetailAdapter

import javax.inject.Inject

import org.greenrobot.eventbus.ThreadMode

@StabilityInferred(parameters = 0)
class TicketRequestedItemDetailFragment : BaseFragment(), WatchersView {
    interface ItemDetailListener

    @Inject
    lateinit var presenter: TicketItemPresenter

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var eventBus: c_2
    /**
     * Valid only once onCreateView has inflated the layout.
     */
    override val rootView: View get() = contentView!!
    override var topOffset: Int = 0

    @BindView(R.id.ticket_requested_item_list)
    lateinit var rvRequestedItemDetail: RecyclerView

    @BindView(R.id.progress_bar)
    lateinit var ticketReqItemProgressBar: ProgressBar
    private var contentView: View? = null
    private lateinit var unbinder: Unbinder
    /**
     * Set only by showWatcherList, which must run before bindAdapter reads it.
     */
    private lateinit var requestedItem: RequestedItem
    /**
     * Held only in a field, not in the arguments bundle, so it stays null unless create() set it.
     */
    private var listener: ItemDetailListener? = null
    private var bottomSheet: ApprovalBottomSheet? = null

    private fun storeArguments(args: Attachment2, listener: ItemDetailListener) {
        this.arguments =
            bundleOf(
                "KEY_ARGS" to args,
            )
        this.listener = listener
    }

    private lateinit var args: Attachment2

    private fun loadArguments() {
        // With no arguments, args stays uninitialized and ensureArgsOrFinish finishes the host
        // activity.
        arguments?.let {
            args = Attachment2.fromBundle(it)
        }
    }

    private fun ensureArgsOrFinish() {
        if (!this::args.isInitialized) {
            activity?.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read before the component is built, because create(args) uses them for
        // injection.
        loadArguments()
        ensureArgsOrFinish()
        TalneRoApp
            .getInstance(context)
            .getComponent()
            .ticketRequestedItemDetailComponentFactory()
            .create(args)
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        contentView = inflater.inflate(R.layout.fragment_ticket_requested_item_detail, container, false)
        unbinder = ButterKnife.bind(this, contentView!!)
        setupRecyclerView()
        // Attached before loading, so the presenter has a view to call back into. onDestroyView
        // pairs this with detachView.
        presenter.attachView(this)
        presenter.loadRequestedItem()
        return contentView
    }

    private fun setupRecyclerView() {
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
        rvRequestedItemDetail.layoutManager = layoutManager
    }

    private fun bindAdapter() {
        // Built anew on each showWatcherList call. It takes the item and shares the injected
        // eventBus and imageLoader.
        rvRequestedItemDetail.adapter = TicketRequestedItemDetailAdapter(imageLoader, requestedItem, eventBus)
    }

    override fun showWatcherList(requestedItem: RequestedItem) {
        this.requestedItem = requestedItem
        bindAdapter()
    }

    override fun hideWatchers() {
        // Called by the presenter to hide the progress bar.
        ticketReqItemProgressBar.visibility = View.GONE
    }

    override fun refreshWatchers() {
        // Shows the progress bar while the presenter reloads.
        ticketReqItemProgressBar.visibility = View.VISIBLE
    }

    @OnClick(R.id.cancel_icon)
    fun onCancelClicked() {
        // Does nothing if setDialog was not called or was given null.
        bottomSheet?.dismiss()
    }

    override fun onDestroyView() {
        // Unbinds the views, then detaches the presenter, ending the attach made in onCreateView.
        unbinder.unbind()
        presenter.detachView()
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHelpdeskAttachmentClickedEvent(event: AttachmentClickedEvent) {
        if (listener == null) {
            throw NullPointerException()
        }
    }

    override fun onStart() {
        ViewHelper.onFragmentStarted(this)
        super.onStart()
        // Called after super.onStart, with a matching call on eventBus in onStop, so handling is
        // tied to the started state.
        eventBus.p(this)
    }

    override fun onStop() {
        ViewHelper.onFragmentStopped(this)
        super.onStop()
        eventBus.t(this)
    }

    fun setDialog(bottomSheet: ApprovalBottomSheet?) {
        this.bottomSheet = bottomSheet
    }

    companion object Factory{
        fun create(
            args: Attachment2,
            listener: ItemDetailListener,
        ): TicketRequestedItemDetailFragment =
            TicketRequestedItemDetailFragment().apply {
                // Stores the arguments on the new instance before it is attached, so onCreate can
                // read them.
                applyArguments(this, args, listener)
            }

        private fun applyArguments(
            fragment: TicketRequestedItemDetailFragment,
            args: Attachment2,
            listener: ItemDetailListener,
        ) {
            fragment.storeArguments(args, listener)
        }
    }
}
