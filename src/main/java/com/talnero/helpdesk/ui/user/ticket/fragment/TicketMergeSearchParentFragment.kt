/*
 * Hosts the ticket-merge search: a search box above three tabbed result pages (subject, ticket id,
 * requester), each a TicketMergeSearchFragment built with one SearchTicketsForMergeFilter. Each
 * text change becomes a SearchQueryEvent that carries the current tab's filter and is handed to
 * c_2.c().n. Switching tabs puts that page's own query back into the box. When a page reports
 * added tickets, the result goes to the MergeResultListener and the bottom sheet closes. Build
 * instances with create() so that query, excluded ids and listener are stored before onCreateView,
 * and call setDialog before any ticket can be added.
 */
package com.talnero.helpdesk.ui.user.ticket.fragment

import util.ScreenUtils
import localization.Localizer
import dialog.ApprovalBottomSheet
import basescreen.BaseFragment
import search.SearchQueryEvent
import ro.c_2
import pager.FragmentTabAdapter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.talnero.helpdesk.R
import com.google.android.material.tabs.TabLayout

import talnero.features.ticket.data.model.actions.SearchTicketsForMergeFilter

import java.util.Locale

@StabilityInferred(parameters = 0)
class TicketMergeSearchParentFragment :
    BaseFragment(),
    SearchView.OnQueryTextListener,
    ViewPager.OnPageChangeListener,
    TicketMergeSearchFragment.TicketMergeResultListener {
    interface MergeResultListener {
        fun onTicketsSelected(ticketIdsAddedForMerge: List<Any>)
    }

    /**
     * Comes from BaseFragment; rootView below resolves to vgRoot, which is bound only from
     * onCreateView until onDestroyView.
     */
    override var topOffset = 0
    override val rootView: View get() = vgRoot

    @BindView(R.id.search_view)
    lateinit var svSearch: androidx.appcompat.widget.SearchView

    @BindView(R.id.tabs)
    lateinit var tlTabs: TabLayout

    @BindView(R.id.root_layout)
    lateinit var vgRoot: ViewGroup

    @BindView(R.id.viewpager)
    lateinit var vpPager: ViewPager
    /**
     * lateinit, so onTicketsAdded fails if setDialog was never called.
     */
    private lateinit var bottomSheet: ApprovalBottomSheet
    private lateinit var unbinder: Unbinder
    /**
     * Initial query passed to create(); non-null means the screen opens on the requester tab with
     * this text instead of focusing an empty box.
     */
    private var query: String? = null
    private var excludedTicketIds: List<Any>? = null
    private lateinit var pagerAdapter: FragmentTabAdapter

    private var mergeListener: MergeResultListener? = null

    /**
     * Parallel to the pager's pages: filters[i] is the filter of page i. postSearchQuery depends
     * on this, so any page added to pagerAdapter needs its filter added here in the same order.
     */
    private var filters = ArrayList<SearchTicketsForMergeFilter>()

    fun setDialog(bottomSheet: ApprovalBottomSheet) {
        this.bottomSheet = bottomSheet
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_merge_search_parent, container, false)
        // Binding must come first, because setupViewPager, bindListeners and addTabs all use the
        // bound views. Listeners are bound before addTabs, so the page switch and setQuery made
        // there for a non-null query already reach onPageSelected and onQueryTextChange.
        unbinder = ButterKnife.bind(this, root)
        setupViewPager()
        bindListeners()
        addTabs()
        return root
    }

    override fun onDestroyView() {
        // Releases the ButterKnife bindings before the view hierarchy is torn down.
        unbinder.unbind()
        super.onDestroyView()
    }

    private fun bindListeners() {
        svSearch.setOnQueryTextListener(this)
        vpPager.addOnPageChangeListener(this)
    }

    private fun storeArguments(query: String?, ticketId: List<Any>?, listener: MergeResultListener?) {
        this.query = query
        excludedTicketIds = ticketId
        mergeListener = listener
    }

    private fun setupViewPager() {
        svSearch.setIconifiedByDefault(false)
        svSearch.onActionViewExpanded()
        // Three pages with a limit of 2 means every page is kept alive while another is shown, so
        // each page keeps its own query and results.
        vpPager.offscreenPageLimit = 2
        pagerAdapter = FragmentTabAdapter(childFragmentManager, ArrayList(), ArrayList())
        vpPager.adapter = pagerAdapter
        tlTabs.setupWithViewPager(vpPager)
        // Runs before addTabs, so it only sees the query stored by create(). With no starting
        // query the box takes focus and the keyboard opens.
        if (query == null) {
            svSearch.requestFocus()
            ScreenUtils.showKeyboard(requireContext())
        }
    }

    override fun onPageSelected(position: Int) {
        updateSearchQuery(position)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Returning false leaves the submit action to SearchView; searching already happens on every
     * text change.
     */
    override fun onQueryTextSubmit(query: String): Boolean = false

    override fun onQueryTextChange(newText: String): Boolean {
        postSearchQuery(newText)
        return true
    }

    private fun addTabs() {
        // Reset so the indexes stay aligned with the three pages added below.
        filters = ArrayList()
        val fragment1 = TicketMergeSearchFragment.newInstance(excludedTicketIds, SearchTicketsForMergeFilter.SUBJECT, this)
        pagerAdapter.addFragment(fragment1, getString(R.string.subject).uppercase(Locale.getDefault()))
        filters.add(SearchTicketsForMergeFilter.SUBJECT)

        val fragment2 = TicketMergeSearchFragment.newInstance(excludedTicketIds, SearchTicketsForMergeFilter.DISPLAY_ID, this)
        pagerAdapter.addFragment(fragment2, getString(R.string.sla_fragment_ticket_id))
        filters.add(SearchTicketsForMergeFilter.DISPLAY_ID)

        val fragment3 = TicketMergeSearchFragment.newInstance(excludedTicketIds, SearchTicketsForMergeFilter.REQUESTER, this)
        pagerAdapter.addFragment(fragment3, Localizer.localize(getString(R.string.all_filter_requester)).uppercase(Locale.getDefault()))
        filters.add(SearchTicketsForMergeFilter.REQUESTER)

        if (query != null) {
            // The page switch comes first. Its onPageSelected writes that page's stored text into
            // the box, and setQuery then replaces it with the starting query, which is posted
            // under the requester filter.
            vpPager.setCurrentItem(pagerAdapter.getItemPosition(fragment3), true)
            svSearch.setQuery(query, true)
        }
    }

    private fun postSearchQuery(newText: String?) {
        // A null text posts nothing. Otherwise filters must hold an entry for the current page;
        // for example, on page 1 the event carries DISPLAY_ID.
        newText?.let {
            val searchQueryEvent =
                SearchQueryEvent(
                    filters[vpPager.currentItem],
                    newText,
                )
            c_2.c().n(searchQueryEvent)
        }
    }

    override fun onTicketsAdded(ticketsAddedForMerge: List<Any>) {
        // Notifies the listener from create(), if any, before closing the sheet set by setDialog.
        Intent()
        mergeListener?.onTicketsSelected(ticketsAddedForMerge)
        bottomSheet.dismiss()
    }

    companion object Factory {
        fun create(
            query: String?,
            ticketIdsAlreadyAddedForMerge: List<Any>,
            listener: MergeResultListener,
        ): TicketMergeSearchParentFragment =
            TicketMergeSearchParentFragment().apply {
                // Runs inside apply on the new instance, before any lifecycle callback, so
                // onCreateView already sees the query and excluded ids.
                applyArguments(this, query, ticketIdsAlreadyAddedForMerge, listener)
            }

        private fun applyArguments(
            fragment: TicketMergeSearchParentFragment,
            query: String?,
            ticketId: List<Any>?,
            listener: MergeResultListener,
        ) {
            fragment.storeArguments(query, ticketId, listener)
        }
    }

    /**
     * Called from onPageSelected. Each page is a TicketMergeSearchFragment, so the cast holds. A
     * page with no query shows an empty box, and the non-submitting setQuery can still raise
     * onQueryTextChange, which posts the text under the new page's filter.
     */
    fun updateSearchQuery(position: Int) {
        val searchQuery: String? = (pagerAdapter.getItem(position) as TicketMergeSearchFragment).getSearchQuery()
        var stringSearchQuery = searchQuery
        if (searchQuery == null) stringSearchQuery = ""

        svSearch.setQuery(stringSearchQuery, false)
    }
}
