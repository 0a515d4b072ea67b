package talnero.libraries.ticket.lib.data.datasource.local

/** The ticket library keeps nothing on the device. */
class TicketLibLocalDataSource
