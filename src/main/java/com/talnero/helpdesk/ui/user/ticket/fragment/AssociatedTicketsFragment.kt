/*
 * Shows the tickets associated with one change, and lets the user filter them, open one,
 * dissociate one or associate more. onCreateView reads the change display id from the arguments,
 * builds a per-change component that injects the presenter and event bus, wires the adapter,
 * attaches the presenter and asks it to load. The presenter then drives the screen through the
 * view callbacks implemented here. User actions go back to presenter methods: item taps, filter
 * and option choices, associate-dialog results and more-option events from the adapter over the
 * event bus. The bus subscription lasts only from onStart to onStop, and the presenter is detached
 * in onDestroyView.
 */
package com.talnero.helpdesk.ui.user.ticket.fragment

import model.ChangeItem
import base.BaseFragment
import callback.EndlessScrollCallback
import callback.ListCallback
import presenter.AssociatedTicketsPresenter
import app.ticket.ui.AssociateChangeView
import app.widget.SnackbarBuilder
import option.AssetFilter
import localization.Localizer
import bottomsheet.ApprovalBottomSheet
import instrumentation.ViewHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import adapter.AssociatedTicketsAdapter
import navigation.TicketDetailContract
import navigation.TicketDetailInput
import event.RemoveTicketEvent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.domain.common.model.GenericListItemFieldCustomizationSetting
import com.talnero.helpdesk.domain.ticket.util.TicketDomainConstants
import com.talnero.helpdesk.ui.common.fragment.OptionChooserBottomSheetDialogFragment
import com.talnero.helpdesk.ui.common.view.FSErrorView
import com.talnero.helpdesk.ui.common.view.FSRecyclerView

import java.util.Locale

import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the presenter's view and as the listener handed to the adapter, the filter chooser and
 * the associate dialog.
 */
class AssociatedTicketsFragment : BaseFragment(), AssociateChangeView, EndlessScrollCallback,
    ListCallback, AssociateTicketsFragment.AssociateListener {

    @BindView(R.id.pb_associated_tickets)
    lateinit var pbProgress: ProgressBar

    /**
     * Set, together with eventBus, by changeComponent.inject in onCreateView; reading either
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: AssociatedTicketsPresenter

    lateinit var eventBus: EventBus

    @BindView(R.id.rv_associated_tickets)
    lateinit var rvAssociatedTickets: FSRecyclerView

    /**
     * Built in setupRecyclerView and used twice: as the recycler's empty view and as a child of
     * vgEmptyViewContainer.
     */
    private lateinit var errorView: FSErrorView

    @BindView(R.id.tv_associated_tickets_filter_name)
    lateinit var tvFilterName: TextView

    @BindView(R.id.vg_associated_tickets_empty)
    lateinit var vgEmptyViewContainer: ViewGroup

    @BindView(R.id.vg_associated_tickets_filter)
    lateinit var vgFilterLayout: LinearLayout

    @BindView(R.id.vg_associated_tickets_root)
    lateinit var vgRoot: View

    private lateinit var adapter: AssociatedTicketsAdapter

    /**
     * Null until onCreateView binds the views; onDestroyView force-unwraps it, so it relies on
     * onCreateView having run.
     */
    private var unbinder: Unbinder? = null

    /**
     * The same key is written by setDisplayIdOnFragment and read by readDisplayIdFromBundle, so
     * the two always agree.
     */
    private val changeDisplayIdKey: String = "EXTRA_KEY_CHANGE_DISPLAY_ID"

    // Reloads the list when the opened ticket reports that it was changed.
    private val refreshLauncher: ActivityResultLauncher<TicketDetailInput> =
        registerForActivityResult(TicketDetailContract(), { isRefresh: Boolean ->
            if (isRefresh) {
                // Runs only on a true result. The launcher is registered in a field initializer
                // because result callbacks must be registered before the fragment is created.
                presenter.loadTickets()
            }
        })

    /**
     * Shared by the choosers in showFilterOptions and showAssociatedTickets, though the first uses
     * the parent fragment manager and the second the child one.
     */
    private val optionChooserTag: String = "FRAGMENT_TAG_OPTION_CHOOSER"
    private var displayId: String? = null

    /**
     * The name of its only constant is the value of the single option built in updateChange.
     */
    enum class TicketAction {
        DISSOCIATE_TICKET
    }

    override fun getContentLayoutId(): Int {
        // A literal value; onCreateView inflates its layout directly and does not call this
        // method.
        return 2131296800
    }

    override fun getRootView(): View {
        return vgRoot
    }

    /**
     * Requires a fragment manager, because the transaction is force-unwrapped when the chooser is
     * shown. Passes this fragment as the chooser's listener.
     */
    private fun showFilterOptions(options: MutableList<AssetFilter?>) {
        var transaction: FragmentTransaction? = null
        if (fragmentManager != null) {
            transaction = fragmentManager!!.beginTransaction()
        }
        var fragment: Fragment? = null
        if (fragmentManager != null) {
            fragment = fragmentManager!!.findFragmentByTag(optionChooserTag)
        }
        // The old chooser is removed in the same transaction that shows the new one, so at most
        // one chooser holds the tag.
        if (fragment != null && transaction != null) {
            transaction.remove(fragment)
        }
        val optionChooser = OptionChooserBottomSheetDialogFragment.newInstance(
            Localizer.localize(getString(R.string.choose_filter)),
            options,
            this,
            null,
            false,
            false,
        )
        optionChooser.show(transaction!!, optionChooserTag)
    }

    private fun setupRecyclerView() {
        val linearLayoutManager =
            LinearLayoutManager(context)
        rvAssociatedTickets.setLayoutManager(linearLayoutManager)
        // The adapter receives the bus so its more-option taps come back as RemoveTicketEvent, but
        // only while the fragment is registered.
        adapter = AssociatedTicketsAdapter(eventBus)
        adapter.setItemClickListener(this)
        rvAssociatedTickets.setAdapter(adapter)
        errorView = FSErrorView(
            requireContext(),
            R.drawable.illus_associate_tickets,
            "",
            Localizer.localize(
                getString(
                    R.string.associated_ticket_empty_header
                ),
            ),
        )
        // The recycler swaps to errorView when empty, and showCustomFields and the progress
        // methods toggle the container around it.
        rvAssociatedTickets.setEmptyView(errorView)
        vgEmptyViewContainer.addView(errorView)
    }

    private fun loadAssociatedTickets() {
        presenter.loadTickets()
    }

    /**
     * Opens a filter chooser in the child fragment manager; a choice goes to
     * presenter.onFilterOptionSelected through the lambda, not through onFilterSelected.
     */
    override fun showAssociatedTickets(options: MutableList<AssetFilter?>) {
        val optionChooser = OptionChooserBottomSheetDialogFragment.newInstance(
            Localizer.localize(
                getString(
                    R.string.associated_ticket_filter_title,
                ),
            ),
            options,
            { option: AssetFilter ->
                presenter.onFilterOptionSelected(option)
            },
            null,
            false,
            false,
        )
        optionChooser.show(getChildFragmentManager(), optionChooserTag)
    }

    override fun associateTicket(changeDisplayId: String, type: TicketDomainConstants.AssociateTicketToChangeType) {
        val fm = getChildFragmentManager()
        val ft = fm.beginTransaction()

        // Removing any earlier sheet under this tag keeps a repeated call from stacking two
        // associate sheets.
        val prev = fm.findFragmentByTag("ASSOCIATE_TICKET_FRAGMENT_TAG")
        if (prev != null) {
            ft.remove(prev)
        }
        val dialog = AssociateTicketsFragment.newInstance(requireContext(), changeDisplayId, type, this)
        val bottomSheet = ApprovalBottomSheet.newInstance(dialog)
        // Gives the inner fragment a reference to its enclosing sheet before the sheet is shown.
        dialog.setDialogFragment(bottomSheet)
        bottomSheet.show(ft, "ASSOCIATE_TICKET_FRAGMENT_TAG")
    }

    override fun showCustomFields(
        header: String,
        hideMorOption: Boolean,
        tickets: MutableList<ChangeItem?>,
        customizedListViewSetting: GenericListItemFieldCustomizationSetting,
    ) {
        ViewHelper.setText(this.tvFilterName, header)

        // When true, the header gets a down arrow and a tap on the filter bar calls
        // presenter.onFilterClicked. When false, both the arrow and the click handler are cleared.
        if (hideMorOption) {
            this.tvFilterName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0)
            this.vgFilterLayout.setOnClickListener { view: View? -> this.onEmptyViewRetryClicked(view) }
        } else {
            this.tvFilterName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            this.vgFilterLayout.setOnClickListener(null)
        }

        // An empty list shows the empty container and a non-empty list hides it; for example, 0
        // tickets gives VISIBLE.
        this.vgEmptyViewContainer.visibility = if (tickets.isEmpty()) View.VISIBLE else View.GONE
        adapter.setItems(tickets, customizedListViewSetting)
    }

    override fun showAssociateDialog() {
        // The isAdded check skips presenter calls that arrive while the fragment is not attached.
        if (isAdded) {
            vgEmptyViewContainer.visibility = View.GONE
            pbProgress.visibility = View.VISIBLE
        }
    }

    override fun hideAssociateDialog() {
        // Shows a generic failure message in a dialog.
        showMessageDialog(null, getString(R.string.res_0x7f12003f_ds_fail_generic_body), false)
    }

    override fun showChangeTypes() {
        // Shows the empty container whatever the list holds, and hides the progress bar.
        if (isAdded) {
            vgEmptyViewContainer.visibility = View.VISIBLE
            pbProgress.visibility = View.GONE
        }
    }

    override fun showChangeDetails(ticket: ChangeItem) {
        showDissociateConfirmation(ticket)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_accociated_tickets, container, false)
        unbinder = ButterKnife.bind(this, view)

        // Order matters. The id must be read before the component is created, because displayId!!
        // throws when it is null. Injection must come before setupRecyclerView, which needs
        // eventBus. attachView must come before the load.
        readDisplayIdFromBundle(arguments)
        val builder = TalneRoApp.from(context).userComponent()
        val changeComponent = builder.associatedTicketsComponentFactory()
            .create(displayId!!)
        changeComponent.inject(this)
        setupRecyclerView()
        presenter.attachView(this)
        loadAssociatedTickets()
        return view
    }

    override fun onDestroyView() {
        unbinder!!.unbind()
        // Views are unbound first, then the presenter is detached from this view.
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onStart() {
        ViewHelper.trackStart(this)
        super.onStart()
        // Registered after super.onStart and unregistered in onStop, so RemoveTicketEvents posted
        // while stopped do not reach this fragment.
        eventBus.register(this)
    }

    override fun onStop() {
        ViewHelper.trackStop(this)
        super.onStop()
        eventBus.unregister(this)
    }

    override fun onNoOp() {
    }

    /**
     * Forwards to presenter.onOptionSelected, a different entry point from the
     * onFilterOptionSelected used by showAssociatedTickets.
     */
    override fun onFilterSelected(option: AssetFilter) {
        presenter.onOptionSelected(option)
    }

    override fun logoutUser(userId: Long) {
        super.logoutUser(userId)
    }

    private fun setDisplayIdOnFragment(displayId: String?) {
        // A null id is stored as is, and onCreateView would then throw on displayId!!. newInstance
        // therefore needs a non-null id.
        val args = bundleOf(changeDisplayIdKey to displayId)
        arguments = args
    }

    private fun readDisplayIdFromBundle(bundle: Bundle?) {
        // A null bundle leaves displayId unchanged.
        if (bundle != null) displayId = bundle.getString(changeDisplayIdKey)
    }

    override fun onItemClick(parent: RecyclerView, view: View, position: Int) {
        // The adapter item is cast to a nullable ChangeItem, and a null result is ignored.
        val change = adapter.getItem(position) as ChangeItem?
        if (change != null) {
            presenter.onTicketClicked(change)
        }
    }

    override fun clearAssociation() {
        closeScreen()
    }

    /**
     * Offers a single dissociate option whose value is TicketAction.DISSOCIATE_TICKET.name. The
     * chosen option goes to presenter.onTicketOptionSelected together with this ticket.
     */
    override fun updateChange(ticket: ChangeItem) {
        val options: MutableList<AssetFilter?> = ArrayList<AssetFilter?>()

        val localizedName: String = Localizer.localize(getString(R.string.ticket_action_dissociate))
        options.add(AssetFilter(localizedName, TicketAction.DISSOCIATE_TICKET.name))

        val ft = getChildFragmentManager().beginTransaction()
        // Uses a tag that differs from the one in associateTicket, so this chooser does not
        // replace an open associate sheet.
        val prev = getChildFragmentManager().findFragmentByTag("ASSOCIATED_TICKET_FRAGMENT_TAG")
        if (prev != null) {
            ft.remove(prev)
        }
        val dialog = OptionChooserBottomSheetDialogFragment.newInstance(
            "",
            options,
            { option: AssetFilter ->
                presenter.onTicketOptionSelected(ticket, option)
            },
            null,
            false,
            false,
        )
        dialog.show(ft, "ASSOCIATED_TICKET_FRAGMENT_TAG")
    }

    override fun onTicketsAssociated(enable: Boolean) {
        // Result from the associate dialog, which received this fragment as its listener.
        presenter.onTicketsAssociated(enable)
    }

    override fun setChangeId(message: String) {
        // Shows the given message as a snackbar on the root view.
        SnackbarBuilder(vgRoot, message).build().show()
    }

    override fun showChangeError(ticketDisplayId: String) {
        // Opens the ticket detail; a true result reloads the list through refreshLauncher.
        refreshLauncher.launch(TicketDetailInput(ticketDisplayId))
    }

    override fun refreshChanges() {
        vgFilterLayout.visibility = View.VISIBLE
    }

    override fun showChanges(options: MutableList<AssetFilter?>) {
        showFilterOptions(options)
    }

    override fun closeView() {
        vgFilterLayout.visibility = View.GONE
    }

    fun onAssociateTicketsClicked() {
        presenter.onAssociateTicketsClicked()
    }

    /**
     * MAIN thread mode delivers the event on the main thread, so the presenter is called there no
     * matter which thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssociatedTicketMoreOptionClicked(removeTicketEvent: RemoveTicketEvent) {
        presenter.onTicketMoreOptionClicked(removeTicketEvent.ticket)
    }

    private fun onEmptyViewRetryClicked(view: View?) {
        ViewHelper.trackClick(view)
        presenter.onFilterClicked()
    }

    private fun showDissociateConfirmation(change: ChangeItem) {
        // Only the OK action calls onDissociateConfirmed; cancel has no handler. Both button
        // labels are uppercased with the default locale.
        showConfirmationDialog(
            Localizer.localize(getString(R.string.proceed_with_dissociate)),
            getString(R.string.res_0x7f1202d8_tkt_tabs_timelogs_un_bill_desc),
            getString(R.string.cta_ok).uppercase(Locale.getDefault()),
            { view: View? ->
                ViewHelper.trackClick(view)
                presenter.onDissociateConfirmed(change)
            },
            getString(R.string.cta_cancel).uppercase(Locale.getDefault()),
            null,
            true,
        )
    }

    companion object {
        @JvmStatic
        val UPDATED_EXTRA_KEY: String = "EXTRA_KEY_IS_ASSOCIATED_TICKETS_UPDATED"

        /**
         * Stores the id in the fragment arguments, so it survives recreation and is read back in
         * onCreateView.
         */
        fun newInstance(ticketDisplayId: String?): AssociatedTicketsFragment {
            val fragment = AssociatedTicketsFragment()
            fragment.setDisplayIdOnFragment(ticketDisplayId)
            return fragment
        }
    }
}
