package talnero.libraries.ticket.lib.data.datasource.local

/** Requested items are not kept on the device, so there is nothing to clear for a user. */
class SRLocalDataSource {
    suspend fun onUserLoggedOut() {}

    suspend fun onUserSwitched() {}
}
