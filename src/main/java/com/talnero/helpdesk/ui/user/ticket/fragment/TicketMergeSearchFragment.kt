/*
 * A merge search tab gets its query text in two ways: from SearchQueryEvents on the event bus,
 * which arrive only between onStart and onStop, or once from the parent sheet's search view when
 * the tab first starts. Each query runs the merge search use case on a main-thread scope. Excluded
 * ids are removed from the results, and what is left replaces the found rows. Picked tickets live
 * in a separate map that new searches leave alone. The adapter reads found and picked directly,
 * and every new result or tap refreshes the Add button's enabled state.
 */
package com.talnero.helpdesk.ui.user.ticket.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import model.MergeTicket
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import search.SearchQueryEvent
import talnero.features.ticket.data.model.TicketListItem
import talnero.features.ticket.data.model.actions.SearchTicketsForMergeFilter
import talnero.features.ticket.domain.usecase.actions.SearchTicketsForMergeUseCase
import talnero.libraries.core.domain.model.Result

/**
 * One tab of the merge search: the tickets whose field (subject, id or requester) matches the text
 * typed in the sheet, less those already on the merge list. Tapped rows are picked (a second tap
 * drops them), across searches; "Add" hands the picked tickets to the listener.
 */
class TicketMergeSearchFragment : Fragment() {
    interface TicketMergeResultListener {
        fun onTicketsAdded(ticketsAddedForMerge: List<Any>)
    }

    @Inject
    lateinit var searchTicketsForMergeUseCase: SearchTicketsForMergeUseCase

    @Inject
    lateinit var eventBus: EventBus

    /**
     * Compared as strings, so ids of any type match ticket ids by their text; null excludes
     * nothing.
     */
    private var excludedTicketIds: List<Any>? = null
    /**
     * Replaced by newInstance; it is both the search field sent to the use case and the key that
     * decides which SearchQueryEvents this tab takes.
     */
    private var filter = SearchTicketsForMergeFilter.SUBJECT
    private var listener: TicketMergeResultListener? = null
    /**
     * Stays null until the first call to search, even a blank one; searchTextTypedBeforeStart
     * relies on that null.
     */
    private var searchQuery: String? = null
    private val found = ArrayList<MergeTicket>()
    /**
     * Keyed by ticket id string in tap order, so a second tap on the same ticket finds and removes
     * it.
     */
    private val picked = LinkedHashMap<String, MergeTicket>()
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Kept so each new query can cancel the one still running, letting a slow older result never
     * replace newer rows.
     */
    private var search: Job? = null
    private val adapter = ResultAdapter()
    private var addButton: Button? = null

    fun getSearchQuery(): String? = searchQuery

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onStart, which uses eventBus, and before any search, which uses the use
        // case.
        TalneRoApp.from(requireContext()).userComponent.ticketMergeSearchComponentFactory().create().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_merge_search, container, false)
        val list = root.requireViewById<RecyclerView>(R.id.rv_merge_search)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        addButton = root.findViewById(R.id.b_merge_search_add)
        // A new ArrayList is built from the picked values in tap order, so picks made after the
        // tap do not change the list the listener got.
        addButton?.setOnClickListener { listener?.onTicketsAdded(ArrayList<Any>(picked.values)) }
        // Picks outlive the view, so a recreated button starts enabled if tickets are already
        // picked.
        updateAddButton()
        return root
    }

    override fun onStart() {
        super.onStart()
        eventBus.register(this)
        // Runs after registering, so a query event posted from here on still reaches this tab.
        searchTextTypedBeforeStart()
    }

    /**
     * The sheet gets its first text (the requester it opens on) before its tabs start, so the tab
     * shown searches that text once it starts.
     */
    private fun searchTextTypedBeforeStart() {
        val parent = parentFragment as? TicketMergeSearchParentFragment ?: return
        val pager = parent.vpPager
        // The identity check holds only when the pager's adapter returns this very instance for
        // the current page.
        if (searchQuery == null && (pager.adapter as? FragmentPagerAdapter)?.getItem(pager.currentItem) === this) {
            parent.svSearch.query?.toString()?.takeIf { it.isNotBlank() }?.let { search(it) }
        }
    }

    override fun onStop() {
        eventBus.unregister(this)
        super.onStop()
    }

    override fun onDestroy() {
        // Cancels a search still running, so its result never reaches the adapter after destroy.
        scope.cancel()
        super.onDestroy()
    }

    /** Only the query typed while this tab shows is meant for it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchQuery(event: SearchQueryEvent) {
        if (event.filter == filter) {
            search(event.query)
        }
    }

    private fun search(query: String) {
        // Stored before the blank check, so even a blank query marks the tab as searched.
        searchQuery = query
        search?.cancel()
        if (query.isBlank()) {
            show(emptyList())
            return
        }
        search = scope.launch {
            // Only the trimmed text is sent, while searchQuery keeps the text as typed.
            val result = searchTicketsForMergeUseCase(SearchTicketsForMergeUseCase.Param(filter, query.trim()))
            // On any other result, the previous rows stay on screen.
            if (result is Result.Success) {
                // With excluded ids [42L], a result with id 42 becomes "42", matches, and is
                // dropped.
                val excluded = excludedTicketIds.orEmpty().map { it.toString() }
                show(result.data.filter { it.id.toString() !in excluded })
            }
        }
    }

    private fun show(tickets: List<TicketListItem>) {
        found.clear()
        // The same id string is passed twice, then the subject.
        tickets.mapTo(found) { MergeTicket(it.id.toString(), it.id.toString(), it.subject) }
        adapter.notifyDataSetChanged()
        updateAddButton()
    }

    private fun updateAddButton() {
        addButton?.isEnabled = picked.isNotEmpty()
    }

    private inner class ResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = found.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(24, 24, 24, 24) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val ticket = found[position]
            val row = holder.itemView as TextView
            row.text = "#${ticket.displayId} ${ticket.subject}"
            // Set on every bind because holders are reused and may carry an earlier row's colour.
            row.setBackgroundColor(if (ticket.id in picked) Color.LTGRAY else Color.TRANSPARENT)
            row.setOnClickListener {
                // remove returns null only when the ticket was not picked, so one tap adds it and
                // the next drops it.
                if (picked.remove(ticket.id) == null) {
                    picked[ticket.id] = ticket
                }
                // Uses the holder's current position rather than the bound one, since the rows may
                // have changed since this bind.
                notifyItemChanged(holder.adapterPosition)
                updateAddButton()
            }
        }
    }

    companion object {
        /**
         * The three values are set on fields, not in an arguments Bundle.
         */
        @JvmStatic
        fun newInstance(
            excludedTicketIds: List<Any>?,
            filter: SearchTicketsForMergeFilter,
            listener: TicketMergeResultListener
        ): TicketMergeSearchFragment = TicketMergeSearchFragment().apply {
            this.excludedTicketIds = excludedTicketIds
            this.filter = filter
            this.listener = listener
        }
    }
}
