/*
 * Implements the ticket library repository with both session hooks as no-ops, so logging out or
 * switching users resets nothing through this class.
 */
package talnero.libraries.ticket.lib.data.repository.impl

import talnero.libraries.ticket.lib.data.datasource.local.TicketLibLocalDataSource
import talnero.libraries.ticket.lib.data.datasource.remote.TicketLibRemoteDataSource
import talnero.libraries.ticket.lib.data.repository.TicketLibRepository

class TicketLibRepositoryImpl(
    private val ticketLibRemoteDS: TicketLibRemoteDataSource,
    private val ticketLibLocalDS: TicketLibLocalDataSource
) : TicketLibRepository {

    override suspend fun onUserSwitched() {}

    override suspend fun onUserLoggedOut() {}
}
