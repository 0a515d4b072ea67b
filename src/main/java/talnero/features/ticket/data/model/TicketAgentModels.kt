/*
 * Plain holders for what the v2 agent endpoints return: list rows, saved views and their
 * conditions, conversations, email configs, scenarios, solutions and templates. The wrappers
 * holding lists keep the list nullable, and the code reading them falls back to an empty list.
 */
package talnero.features.ticket.data.model

import talnero.libraries.ticket.lib.data.model.TicketFilter

/** A row of an agent's ticket list (v2). */
data class TicketListItem(
    val id: Long,
    val subject: String,
    val status: Long,
    val priority: Long,
    val ticketType: String?,
    val requesterId: Long?,
    val requesterName: String?,
    val responderId: Long?,
    val responderName: String?,
    val groupId: Long?,
    val workspaceId: Long?,
    val createdAt: String?,
    val dueBy: String?
)

class TicketListResponse(val tickets: List<TicketListItem>?)

/**
 * Keeps the raw list private and hands out an empty list when the response has no filters.
 */
class TicketFiltersResponse(private val ticketFilters: List<TicketFilter>?) {
    fun getTicketFilters(): List<TicketFilter> = ticketFilters.orEmpty()
}

/** A saved view's settings: its name, sort and the conditions it filters by. */
data class TicketFilterDetailResponse(
    val id: String,
    val name: String,
    val orderBy: String?,
    val orderType: String?,
    val queryHash: List<TicketFilterQueryHash>?,
    val advanced: Boolean = false,
    val workspaceId: Long? = null
)

/**
 * One condition of a saved view; value holds every value the condition is compared against.
 */
data class TicketFilterQueryHash(val condition: String, val operator: String, val value: List<String>)

/** One reply, forward or note of a ticket's conversation. */
data class Conversation(
    val id: Long,
    val body: String?,
    val private: Boolean,
    val incoming: Boolean,
    val source: String?,
    val userId: Long?,
    val userName: String?,
    val createdAt: String?
)

class ConversationListResponse(val conversations: List<Conversation>, val meta: Meta) {
    class Meta(val count: Int)
}

data class EmailConfig(val id: Long, val name: String?, val replyEmail: String)

data class ScenarioAutomation(val id: Long, val name: String)

data class TicketSolution(val id: Long, val title: String)

data class TicketTemplate(val id: Long, val name: String, val fields: Map<String, Any?>?)
