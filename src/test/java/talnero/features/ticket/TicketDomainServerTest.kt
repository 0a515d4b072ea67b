/*
 * Before each test, a fresh in-memory database gets an agent login against the server. A
 * TicketRepositoryImpl is built whose remote source takes the current user from that database. The
 * tests call the use cases, legacy APIs and bridge use cases the agent screens use, and check them
 * against the server's seeded tickets. list is the shared read-back: after a close, a view save or
 * an edit, it shows what changed.
 */
package talnero.features.ticket

import androidx.room.Room
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.talnero.helpdesk.data.common.FSCommonApi
import com.talnero.helpdesk.data.ticket.TicketApi
import com.talnero.helpdesk.data.ticket.model.CannedResponseHolder
import com.talnero.helpdesk.domain.ticket.model.TicketCloseResponse
import com.talnero.helpdesk.data.common.model.SaveNewFilterResponse
import com.talnero.helpdesk.domain.common.model.FilterViewItemDomainModel
import com.talnero.helpdesk.app.database.TalneRoDatabase
import com.talnero.helpdesk.v2.domain.ticket.mapper.TicketListV1Mapper
import com.talnero.helpdesk.v2.domain.ticket.usecase.AgentTicketListV1BridgeUseCase
import com.talnero.helpdesk.v2.domain.ticket.usecase.ConversationListV1bridgeUseCase
import helpdeskserver.HelpdeskServer
import httpclient.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import talnero.features.ticket.data.datasource.local.TicketLocalDataSource
import talnero.features.ticket.data.datasource.remote.TicketRemoteDataSource
import talnero.features.ticket.data.datasource.remote.model.request.EditTicketParam
import talnero.features.ticket.data.model.ReplyType
import talnero.features.ticket.data.repository.impl.TicketRepositoryImpl
import talnero.features.ticket.domain.helper.util.TicketUtil
import talnero.features.ticket.domain.model.CloseTicketsError
import talnero.features.ticket.domain.model.PickUpTicketsError
import talnero.features.ticket.domain.model.PostResponseError
import talnero.features.ticket.domain.model.ValidationErrorField
import talnero.features.ticket.domain.usecase.actions.CloseTicketsUseCase
import talnero.features.ticket.domain.usecase.actions.PickUpTicketsUseCase
import talnero.features.ticket.domain.usecase.actions.util.CloseTicketsErrorParser
import talnero.features.ticket.domain.usecase.actions.util.PickUpTicketsErrorParser
import talnero.features.ticket.domain.usecase.conversation.AddNoteUseCase
import talnero.features.ticket.domain.usecase.conversation.DeleteNoteUseCase
import talnero.features.ticket.domain.usecase.conversation.EditNoteUseCase
import talnero.features.ticket.domain.usecase.conversation.GetConversationListRequesterUseCase
import talnero.features.ticket.domain.usecase.conversation.GetConversationListUseCase
import talnero.features.ticket.domain.usecase.conversation.PostReplyUseCase
import talnero.features.ticket.domain.usecase.conversation.util.AddNoteValidation
import talnero.features.ticket.domain.usecase.conversation.util.ConversationErrorParser
import talnero.features.ticket.domain.usecase.conversation.util.EditNoteValidation
import talnero.features.ticket.domain.usecase.conversation.util.PostReplyValidation
import talnero.features.ticket.domain.usecase.conversation.util.PostResponseValidation
import talnero.features.ticket.domain.usecase.detail.TicketDetailsAgentUseCase
import talnero.features.ticket.domain.usecase.detail.utils.TicketDetailAgentErrorParser
import talnero.features.ticket.domain.usecase.list.ClearTicketFilterListUseCase
import talnero.features.ticket.domain.usecase.list.GetAgentTicketFilterUseCase
import talnero.features.ticket.domain.usecase.list.GetAgentTicketListUseCase
import talnero.features.ticket.domain.usecase.list.model.GetAgentTicketListParam
import talnero.libraries.common.business.data.model.Portal
import talnero.libraries.core.domain.model.Result
import talnero.libraries.core.domain.model.getOrThrow
import talnero.libraries.httpclient2.HttpClient2
import talnero.libraries.ticket.lib.data.model.TicketSortOrderBy
import talnero.libraries.ticket.lib.data.model.TicketSortOrderType
import talnero.libraries.user.data.model.user.User
import talnero.libraries.user.data.repository.impl.UserRepositoryImpl
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler
import filtersave.FilterType

/** The ticket data and domain layer as the agent's screens call it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class TicketDomainServerTest {
    private val domain = HelpdeskServer.domain()
    private val io = Dispatchers.IO
    /**
     * Set in setUp before every test; each test gets its own database and user row, closed in
     * tearDown.
     */
    private lateinit var database: TalneRoDatabase
    private lateinit var repository: TicketRepositoryImpl
    private lateinit var users: UserRepositoryImpl

    @Before
    fun setUp() = runBlocking {
        // Room rejects main-thread queries by default, and Robolectric runs the test on the main
        // thread.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), TalneRoDatabase::class.java)
            .allowMainThreadQueries().build()
        users = UserRepositoryImpl(database.userDao())
        val answer = HttpClient().post(
            "test", emptyMap(), "https://$domain/mobile/login",
            "email=agent@example.com&password=agent-secret", "application/x-www-form-urlencoded", false,
            JsonObject::class.java
        ) as JsonObject
        // TicketRemoteDataSource is given users, so the agent with the login's auth_token is
        // stored before the repository is used.
        users.insertCurrentUser(User(domain, "agent@example.com", User.UserType.AGENT, answer.get("auth_token").asString, false, false))
        repository = TicketRepositoryImpl(TicketLocalDataSource(), TicketRemoteDataSource(HttpClient2(), users))
    }

    @After
    fun tearDown() = database.close()

    /**
     * Lists page 1 of a view, newest created first, through the same bridge the agent list screen
     * uses.
     */
    private suspend fun list(filter: String) = AgentTicketListV1BridgeUseCase(io, GetAgentTicketListUseCase(io, repository), TicketListV1Mapper())(
        GetAgentTicketListParam(filter, TicketSortOrderBy.DATE_CREATED, TicketSortOrderType.DESCENDING, "", 1)
    ).getOrThrow()

    @Test
    fun agentListsTicketsUnderTheChosenView() = runBlocking {
        val views = GetAgentTicketFilterUseCase(io, repository)(Unit).getOrThrow()
        // Exactly one view is default for the agent, new_and_my_open.
        assertEquals("new_and_my_open", views.single { it.default }.id)

        val mine = list("new_and_my_open").map { it.displayId }
        assertTrue("1" in mine)
        // The default view keeps only new and the agent's own open tickets, so another agent's
        // ticket 4 and closed ticket 5 are absent.
        assertFalse("another agent's ticket" , "4" in mine)
        assertFalse("a closed ticket", "5" in mine)
        val all = list("all_tickets")
        // The dates come back already in the descending created order that list asks for.
        assertEquals(all.map { it.createdAt }.sortedDescending(), all.map { it.createdAt })
    }

    @Test
    fun savedViewShowsInTheViewListAndFiltersTheTickets() = runBlocking {
        val api = FSCommonApi(users, UserNotAvailableErrorHandler(), RuntimeEnvironment.getApplication(), legacyhttp.HttpClient(), Gson())
        val viewList = GetAgentTicketFilterUseCase(io, repository)
        // The first read fills the view list before the new view is saved, which is what the check
        // below relies on.
        viewList(Unit).getOrThrow()
        // Saves a view based on all_tickets, visible only to this agent, with the condition
        // priority in ["2"]; single().blockingGet() waits for the reply.
        val saved = api.saveNewFilterView(
            "", listOf(FilterViewItemDomainModel("priority", "is_in", listOf("2"))), FilterType.ONLY_ME,
            "save", "tickets", "all_tickets", "Medium priority"
        ).single().blockingGet() as SaveNewFilterResponse

        // The new view is missing from the second read, because the list read first is kept until
        // cleared.
        assertFalse("views are kept until cleared", viewList(Unit).getOrThrow().any { it.id == saved.id })
        // After clearing, the next read fetches the views again and includes the saved one.
        ClearTicketFilterListUseCase(io, repository)(Unit)
        assertEquals("Medium priority", viewList(Unit).getOrThrow().single { it.id == saved.id }.name)
        // Seeded tickets 2 and 4 have priority 2; a set is compared because their order is not
        // what is tested.
        assertEquals(setOf("2", "4"), list(saved.id).map { it.displayId }.toSet())

        // Updating the same id renames the view and changes the condition to priority 3, which
        // list then shows as ticket 1 alone.
        api.updateFilterView(saved.id, "Urgent", listOf(FilterViewItemDomainModel("priority", "is_in", listOf("3"))), "")
            .single().blockingGet()
        assertEquals(listOf("1"), list(saved.id).map { it.displayId })
    }

    @Test
    fun legacyApiClosesATicketAndReadsCannedResponses() {
        val api = TicketApi(users, UserNotAvailableErrorHandler(), RuntimeEnvironment.getApplication(), Gson(), httpclient.HttpClient())
        // Canned responses are read with the id "1", and the first item is a holder whose response
        // title is Greeting.
        val folder = api.getCannedResponses("1").single().blockingGet() as List<*>
        assertEquals("Greeting", (folder.first() as CannedResponseHolder).response.title)
        assertEquals(
            "<p>Hello, thanks for reaching out. We are looking into it.</p>",
            api.getCannedResponseContent("11", "1").single().blockingGet()
        )

        // A refused close comes back as a response with isSuccess false, not as an error, while
        // ticket 4 closes.
        assertFalse((api.closeTicketForAgent("6").single().blockingGet() as TicketCloseResponse).isSuccess)
        assertTrue((api.closeTicketForAgent("4").single().blockingGet() as TicketCloseResponse).isSuccess)
        // list suspends, and this test body is not inside runBlocking, so the call is wrapped
        // here.
        runBlocking { assertTrue(list("closed").any { it.displayId == "4" }) }
    }

    @Test
    fun bulkCloseClosesWhatItCanAndNamesTheTicketsThatLackProperties() = runBlocking {
        val close = CloseTicketsUseCase(io, repository, CloseTicketsErrorParser())
        // Closing 2 and 3 together gives a Result.Error, yet its CloseTicketsError names only
        // ticket 2.
        val failure = (close(CloseTicketsUseCase.Param(listOf(2L, 3L))) as Result.Error).exception as CloseTicketsError
        assertEquals(listOf(2L), failure.failedTicketIDs)
        // Ticket 3 closed anyway, so a partly failed bulk close still applies to the tickets it
        // could close; filtering leaves out other closed tickets.
        assertEquals(listOf("3"), list("closed").map { it.displayId }.filter { it == "2" || it == "3" })

        // Setting category under "fields" on ticket 2 is enough for its close to succeed next, so
        // category was the missing property.
        repository.editTicketProperties(EditTicketParam(2, mapOf("fields" to mapOf("category" to "Hardware"))))
        close(CloseTicketsUseCase.Param(listOf(2L))).getOrThrow()
        assertTrue(list("closed").any { it.displayId == "2" })

        // Picking up ticket 4, which belongs to another agent, fails and is named in
        // failedTicketIDs.
        val pickUp = PickUpTicketsUseCase(io, repository, PickUpTicketsErrorParser())(PickUpTicketsUseCase.Param(listOf(4L)))
        assertEquals(listOf(4L), ((pickUp as Result.Error).exception as PickUpTicketsError).failedTicketIDs)
    }

    @Test
    fun agentRepliesAndKeepsNotesOnATicket() = runBlocking {
        val ticketUtil = TicketUtil()
        val validation = PostResponseValidation(ticketUtil)
        val detail = TicketDetailsAgentUseCase(io, repository, TicketDetailAgentErrorParser())(1L).getOrThrow()
        assertEquals("Laptop will not boot", detail.subject)
        val conversations = ConversationListV1bridgeUseCase(
            io, GetConversationListUseCase(io, repository), GetConversationListRequesterUseCase(io, repository)
        )
        // The conversation count is recorded before any change so later counts can be compared
        // with it.
        val before = conversations(ConversationListV1bridgeUseCase.Param(1, null, 30, Portal.AGENT_PORTAL)).getOrThrow()

        val reply = PostReplyUseCase(io, PostReplyValidation(validation), repository, ConversationErrorParser())
        fun replyParam(body: String?) = PostReplyUseCase.PostReplyUseCaseParam(
            1, body, "support@example.com", emptyList(), emptyList(), ReplyType.Reply, null, emptyList()
        )
        // PostReplyUseCase returns a validation failure as Result.Error; validateParams itself
        // throws, as PostResponseValidationTest shows.
        val empty = (reply(replyParam("")) as Result.Error).exception as PostResponseError.ValidationError
        assertEquals(ValidationErrorField.BODY_FIELD, empty.field)
        reply(replyParam("We are sending a replacement.")).getOrThrow()

        // The created note is returned, and its id is used both to edit it and to delete it.
        val note = AddNoteUseCase(io, AddNoteValidation(validation), repository, ConversationErrorParser())(
            AddNoteUseCase.AddNoteUseCaseParam(1, "Check the warranty", true, emptyList(), null, emptyList())
        ).getOrThrow()
        EditNoteUseCase(io, EditNoteValidation(validation), repository)(EditNoteUseCase.EditNoteUseCaseParam(note.id, "Warranty valid")).getOrThrow()
        val after = conversations(ConversationListV1bridgeUseCase.Param(1, null, 30, Portal.AGENT_PORTAL)).getOrThrow()
        // The reply and the note add two conversations; editing the note adds none.
        assertEquals(before.totalNoOfConversations + 2, after.totalNoOfConversations)
        // The last two entries are the reply and the note, and the note shows its edited body.
        assertEquals(listOf("We are sending a replacement.", "Warranty valid"), after.conversations.takeLast(2).map { it.body })

        // The form field list is empty, so PostReplyValidation has no required field to check
        // here.
        val closing = reply(
            PostReplyUseCase.PostReplyUseCaseParam(
                6, "Fixed, closing.", "support@example.com", emptyList(), emptyList(), ReplyType.Reply, "5", emptyList()
            )
        )
        // Status "5" on ticket 6 is refused with a ViolatedClosureRuleError naming category,
        // unlike the MandatoryFieldNotFilledError raised for an empty required field.
        assertEquals(listOf("category"), ((closing as Result.Error).exception as PostResponseError.ViolatedClosureRuleError).fields)

        DeleteNoteUseCase(io, repository)(note.id).getOrThrow()
        val deleted = conversations(ConversationListV1bridgeUseCase.Param(1, null, 30, Portal.AGENT_PORTAL)).getOrThrow()
        // After deleting the note, only the reply remains above the starting count.
        assertEquals(before.totalNoOfConversations + 1, deleted.totalNoOfConversations)
    }
}
