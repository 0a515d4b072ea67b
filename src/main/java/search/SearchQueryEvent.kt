package search

import talnero.features.ticket.data.model.actions.SearchTicketsForMergeFilter

/** The text typed in the merge search, for the tab whose field it is matched on. */
data class SearchQueryEvent(val filter: SearchTicketsForMergeFilter, val query: String)
