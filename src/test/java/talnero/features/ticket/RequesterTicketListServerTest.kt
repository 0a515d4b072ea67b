/*
 * Logs the requester in over HttpClient and stores the token as the current user in an in-memory
 * Room database. The support-portal repository and interactor are wired by hand on that user
 * repository and an HttpClient2. Filters are read through GetTicketFilterUseCase and one is saved.
 * Tickets are then listed through RequesterTicketListV1BridgeUseCase. The checks cover which
 * seeded subjects appear under each filter, that a new ticket leads the open list, and the
 * department filter.
 */
package talnero.features.ticket

import androidx.room.Room
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.talnero.helpdesk.app.database.TalneRoDatabase
import com.talnero.helpdesk.v2.domain.ticket.mapper.TicketListV1Mapper
import com.talnero.helpdesk.v2.domain.ticket.usecase.GetTicketFilterUseCase
import com.talnero.helpdesk.v2.domain.ticket.usecase.RequesterTicketListV1BridgeUseCase
import talnero.features.supportportal.domain.usecase.ticket.model.GetRequesterTicketListParam
import helpdeskserver.HelpdeskServer
import httpclient.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import talnero.features.supportportal.data.datasource.local.TicketSupportPortalLocalDataSource
import talnero.features.supportportal.data.datasource.remote.TicketSupportPortalRemoteDataSource
import talnero.features.supportportal.data.model.ticket.CreateRequesterTicketParam
import talnero.features.supportportal.data.repository.impl.TicketSupportPortalRepositoryImpl
import talnero.features.supportportal.domain.interactor.impl.TicketSupportPortalPortalInteractorImpl
import talnero.features.ticket.data.datasource.local.TicketLocalDataSource
import talnero.features.ticket.data.datasource.remote.TicketRemoteDataSource
import talnero.features.ticket.data.repository.impl.TicketRepositoryImpl
import talnero.features.ticket.domain.usecase.list.GetAgentTicketFilterUseCase
import talnero.libraries.common.business.data.model.Portal
import talnero.libraries.core.domain.model.getOrThrow
import talnero.libraries.httpclient2.HttpClient2
import talnero.libraries.ticket.lib.data.model.TicketSortOrderBy
import talnero.libraries.ticket.lib.data.model.TicketSortOrderType
import talnero.libraries.user.data.model.user.User
import talnero.libraries.user.data.repository.impl.UserRepositoryImpl

/** The requester's ticket list (support portal) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class RequesterTicketListServerTest {
    private val domain = HelpdeskServer.domain()
    /**
     * Room refuses queries on the main thread unless allowed, and Robolectric runs the test on the
     * main thread. JUnit makes a new instance per test, so each test gets its own database, closed
     * in tearDown.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), TalneRoDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() = database.close()

    @Test
    fun requesterListsOwnTicketsUnderTheChosenFilterAndSeesANewOne() = runBlocking {
        val users = UserRepositoryImpl(database.userDao())
        val answer = HttpClient().post<JsonObject>(
            "test", emptyMap(), "https://$domain/mobile/login",
            "email=requester@example.com&password=requester-secret", "application/x-www-form-urlencoded", false,
            JsonObject::class.java
        )
        // The remote data sources are given users to get the current user, so the row carrying the
        // login token is inserted before any of them is called.
        users.insertCurrentUser(User(domain, "requester@example.com", User.UserType.REQUESTER, answer.get("auth_token").asString, false, false))
        val http = HttpClient2()
        val repository = TicketSupportPortalRepositoryImpl(
            TicketSupportPortalRemoteDataSource(http, users), TicketSupportPortalLocalDataSource(database.ticketSupportPortalDao(), Gson()), users
        )
        val interactor = TicketSupportPortalPortalInteractorImpl(repository, Gson())
        // The agent repository exists only to build GetAgentTicketFilterUseCase, an argument of
        // GetTicketFilterUseCase; the Param below asks for the requester portal.
        val agentRepository = TicketRepositoryImpl(TicketLocalDataSource(), TicketRemoteDataSource(http, users))
        val io = Dispatchers.IO

        val filters = GetTicketFilterUseCase(io, GetAgentTicketFilterUseCase(io, agentRepository), interactor)(
            GetTicketFilterUseCase.Param(Portal.REQUESTER_PORTAL)
        ).getOrThrow()
        // single throws unless exactly one filter is marked default, so this also checks there is
        // only one.
        assertEquals("all_tickets", filters.single { it.default }.id)
        interactor.saveSelectedFilter(filters.single { it.id == "open" })
        // The saved selection is read back through the same interactor that stored it.
        assertEquals("open", interactor.getSelectedFilter()?.id)

        val bridge = RequesterTicketListV1BridgeUseCase(io, repository, TicketListV1Mapper())
        // Returns subjects from page 1, newest created first. A null department passes no
        // department filter.
        suspend fun list(filter: String, department: String?) = bridge(
            GetRequesterTicketListParam(filter, TicketSortOrderBy.DATE_CREATED, TicketSortOrderType.DESCENDING, department, 1)
        ).getOrThrow().map { it.subject }

        // The seeded "VPN access" ticket is resolved or closed, so it shows only under
        // resolved_or_closed.
        assertTrue("VPN access" !in list("open", null))
        assertTrue("VPN access" in list("resolved_or_closed", null))
        repository.createTicketForRequester(CreateRequesterTicketParam("Chair is broken", "The back rest came off."))
        // The new ticket is the most recently created, so it heads the date-descending open list.
        assertEquals("Chair is broken", list("open", null).first())
        // The requester sees exactly one department filter, Facilities.
        assertEquals("Facilities", interactor.getDepartmentFiltersForRequester().single().name)
        // Department "1" under all_tickets yields exactly one subject.
        assertEquals(listOf("Printer on floor 3 jams"), list("all_tickets", "1"))
    }
}
