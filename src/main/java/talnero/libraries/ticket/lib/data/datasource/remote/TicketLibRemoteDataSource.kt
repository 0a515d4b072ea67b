package talnero.libraries.ticket.lib.data.datasource.remote

/** The ticket library's server calls; the requested items go through SRRemoteDataSource. */
class TicketLibRemoteDataSource
