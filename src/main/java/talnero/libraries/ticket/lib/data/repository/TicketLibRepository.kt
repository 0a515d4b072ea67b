package talnero.libraries.ticket.lib.data.repository

/** The ticket library's repository: what it keeps for a user is dropped when the user leaves. */
interface TicketLibRepository {
    suspend fun onUserSwitched()

    suspend fun onUserLoggedOut()
}
