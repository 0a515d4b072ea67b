/*
 * Three steps of merging tickets, each a single repository call: validate the chosen tickets,
 * complete the merge, and search for candidates. The validate and complete steps route server
 * exceptions through the shared merge error parser, and the throws annotations declare its outcome
 * as a MergeTicketsError or the original server exception. Search has no such mapping, so its
 * failures reach the caller as the repository raised them.
 */
package talnero.features.ticket.domain.usecase.actions

import kotlinx.coroutines.CoroutineDispatcher
import talnero.features.ticket.data.model.TicketListItem
import talnero.features.ticket.data.model.actions.CompleteMergeTicketsParam
import talnero.features.ticket.data.model.actions.SearchTicketsForMergeFilter
import talnero.features.ticket.data.model.actions.ValidateMergeTicketsParam
import talnero.features.ticket.data.repository.TicketRepository
import talnero.features.ticket.domain.model.MergeTicketsError
import talnero.features.ticket.domain.usecase.actions.util.MergeTicketsErrorParser
import talnero.libraries.core.domain.usecase.UseCase
import talnero.libraries.httpclient2.exception.HttpClient2Exception

/** Asks the server whether the secondary tickets can be merged into the primary one. */
class ValidateMergeTicketsUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository,
    private val mergeTicketsErrorParser: MergeTicketsErrorParser
) : UseCase<ValidateMergeTicketsParam, Unit>(dispatcher) {
    @Throws(MergeTicketsError::class, HttpClient2Exception.ServerException::class)
    override suspend fun execute(parameters: ValidateMergeTicketsParam) {
        try {
            // Returns nothing on success, so the only sign that the tickets may be merged is that
            // this call does not throw.
            ticketRepository.validateMergeTickets(parameters)
        } catch (e: HttpClient2Exception.ServerException) {
            mergeTicketsErrorParser.parseError(e)
        }
    }
}

/** Merges the secondary tickets into the primary one, with the note given. */
class CompleteMergeTicketsUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository,
    private val mergeTicketsErrorParser: MergeTicketsErrorParser
) : UseCase<CompleteMergeTicketsParam, Unit>(dispatcher) {
    @Throws(MergeTicketsError::class, HttpClient2Exception.ServerException::class)
    override suspend fun execute(parameters: CompleteMergeTicketsParam) {
        try {
            // Uses the same parser as validation, so both steps report a refused merge in the same
            // form.
            ticketRepository.completeMergeTickets(parameters)
        } catch (e: HttpClient2Exception.ServerException) {
            mergeTicketsErrorParser.parseError(e)
        }
    }
}

/** The tickets whose given field matches the search term, as candidates for a merge. */
class SearchTicketsForMergeUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository
) : UseCase<SearchTicketsForMergeUseCase.Param, List<TicketListItem>>(dispatcher) {
    /**
     * The cast checks only that the result is a List, not its elements, so a wrong element type
     * surfaces as a ClassCastException where an item is first read.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun execute(parameters: Param): List<TicketListItem> =
        ticketRepository.searchTicketsForMerge(parameters.filter, parameters.searchTerm) as List<TicketListItem>

    data class Param(val filter: SearchTicketsForMergeFilter, val searchTerm: String)
}
