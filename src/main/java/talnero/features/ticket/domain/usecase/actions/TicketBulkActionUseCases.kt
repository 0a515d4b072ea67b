/*
 * Use cases for actions on one or many tickets, each forwarding its param to a single repository
 * call. Close and the status quick action catch server exceptions and pass them to their parsers.
 * The quick-action parser turns the server's first error into a RequiredFieldsError when its code
 * is violated_closure_rules and into a plain QuickActionError otherwise. It rethrows the exception
 * itself if the body cannot be read or lists no error. The other use cases let every failure pass
 * through unchanged.
 */
package talnero.features.ticket.domain.usecase.actions

import kotlinx.coroutines.CoroutineDispatcher
import talnero.features.ticket.data.model.QuickAction
import talnero.features.ticket.data.repository.TicketRepository
import talnero.features.ticket.domain.model.CloseTicketsError
import talnero.features.ticket.domain.model.QuickActionError
import talnero.features.ticket.domain.usecase.actions.util.CloseTicketsErrorParser
import talnero.features.ticket.domain.usecase.actions.util.QuickActionErrorParser
import talnero.libraries.core.domain.usecase.UseCase
import talnero.libraries.httpclient2.exception.HttpClient2Exception

/** Closes the tickets it can; the ones a rule keeps open come back in a [CloseTicketsError]. */
class CloseTicketsUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository,
    private val closeTicketsErrorParser: CloseTicketsErrorParser
) : UseCase<CloseTicketsUseCase.Param, Unit>(dispatcher) {
    @Throws(CloseTicketsError::class, HttpClient2Exception.ServerException::class)
    override suspend fun execute(parameters: Param) {
        try {
            // All ids go to the repository in one call, and the use case returns no per-ticket
            // result, so failed ids can reach the caller only through the thrown error.
            ticketRepository.closeTickets(parameters.ids)
        } catch (e: HttpClient2Exception.ServerException) {
            closeTicketsErrorParser.parseError(e)
        }
    }

    data class Param(val ids: List<Long>)
}

class DeleteTicketsUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository
) : UseCase<DeleteTicketsUseCase.Param, Unit>(dispatcher) {
    override suspend fun execute(parameters: Param) {
        ticketRepository.deleteTickets(parameters.ids)
    }

    data class Param(val ids: List<Long>)
}

class DeleteForeverTicketsUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository
) : UseCase<DeleteForeverTicketsUseCase.Param, Unit>(dispatcher) {
    override suspend fun execute(parameters: Param) {
        // permanentSpam is forwarded untouched; this use case applies no check to it.
        ticketRepository.deleteForeverTickets(parameters.ids, parameters.permanentSpam)
    }

    data class Param(val ids: List<Long>, val permanentSpam: Boolean)
}

class SpamTicketsUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository
) : UseCase<SpamTicketsUseCase.Param, Unit>(dispatcher) {
    override suspend fun execute(parameters: Param) {
        ticketRepository.spamTickets(parameters.ids)
    }

    data class Param(val ids: List<Long>)
}

class UnSpamTicketsUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository
) : UseCase<UnSpamTicketsUseCase.Param, Unit>(dispatcher) {
    override suspend fun execute(parameters: Param) {
        ticketRepository.unSpamTickets(parameters.ids)
    }

    data class Param(val ids: List<Long>)
}

class RestoreTicketsUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository
) : UseCase<RestoreTicketsUseCase.Param, Unit>(dispatcher) {
    override suspend fun execute(parameters: Param) {
        ticketRepository.restoreTickets(parameters.ids)
    }

    data class Param(val ids: List<Long>)
}

class UnarchiveTicketUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository
) : UseCase<UnarchiveTicketUseCase.Param, Unit>(dispatcher) {
    override suspend fun execute(parameters: Param) {
        // Takes a single ticket id, unlike the bulk use cases around it.
        ticketRepository.unarchiveTicket(parameters.ticketId)
    }

    data class Param(val ticketId: Long)
}

class WatchTicketsUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository
) : UseCase<WatchTicketsUseCase.Param, Unit>(dispatcher) {
    override suspend fun execute(parameters: Param) {
        ticketRepository.watchTicket(parameters.ticketId, parameters.userId)
    }

    /**
     * The secondary constructor calls single() on the list, so an empty list throws
     * NoSuchElementException and a list of two or more throws IllegalArgumentException, before the
     * use case runs.
     */
    data class Param(val ticketId: Long, val userId: Long) {
        /** The ticket page adds the signed-in agent, as a list of one. */
        constructor(ticketId: Long, userIds: List<Long>) : this(ticketId, userIds.single())
    }
}

class UnWatchTicketsUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository
) : UseCase<UnWatchTicketsUseCase.Param, Unit>(dispatcher) {
    override suspend fun execute(parameters: Param) {
        ticketRepository.unWatchTicket(parameters.ticketId, parameters.userId)
    }

    /**
     * Unlike the watch param, this one has no list constructor, so callers give one user id
     * directly.
     */
    data class Param(val ticketId: Long, val userId: Long)
}

class QuickActionStatusUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository,
    private val quickActionErrorParser: QuickActionErrorParser
) : UseCase<QuickActionStatusUseCase.Param, Unit>(dispatcher) {
    @Throws(QuickActionError::class, HttpClient2Exception.ServerException::class)
    override suspend fun execute(parameters: Param) {
        try {
            // The Long status is wrapped in QuickAction.Status, the only kind of quick action this
            // use case sends.
            ticketRepository.quickAction(parameters.ticketID, QuickAction.Status(parameters.status))
        } catch (e: HttpClient2Exception.ServerException) {
            // A readable body whose first error has code violated_closure_rules raises
            // RequiredFieldsError, with the keys of that error's description as the field names;
            // for example, a description with the keys priority and group gives those two names.
            quickActionErrorParser.parseError(e)
        }
    }

    data class Param(val ticketID: Long, val status: Long)
}
