package talnero.libraries.timeentry.data.model

/** A time entry of a ticket or change; timeSpent is hh:mm. */
data class TimeEntry(
    val id: Long,
    val timeSpent: String?,
    val note: String?,
    val billable: Boolean,
    val timerRunning: Boolean,
    val agentId: Long?,
    val executedAt: String?
)

/** A page of a record's time entries, with the total time of all of them. */
data class TimeEntryPage(
    val timeEntries: List<TimeEntry>,
    val totalTimeSpent: String?,
    val hasMore: Boolean
)
