/*
 * The contract the time entry screens work through for a ticket or change, named by moduleType and
 * moduleEntityId. It pages through a record's entries, reads the form description and creates,
 * edits, reads or deletes entries. It also toggles an entry's timer and takes the signed-in user's
 * log-out and switch events.
 */
package talnero.libraries.timeentry.data.repository

import talnero.libraries.common.base.data.model.ModuleType
import talnero.libraries.form.lib.data.model.FormFieldDomainModel2
import talnero.libraries.timeentry.data.model.TimeEntry
import talnero.libraries.timeentry.data.model.TimeEntryFormField
import talnero.libraries.timeentry.data.model.TimeEntryPage

/** The time entries of tickets and changes, and the form they are written with. */
interface TimeEntryRepository {
    /**
     * page is the page number asked for, and the returned hasMore tells whether another page
     * follows.
     */
    suspend fun getTimeEntries(moduleType: ModuleType, moduleEntityId: Long, page: Int): TimeEntryPage

    suspend fun getTimeEntryFields(): List<TimeEntryFormField>

    /**
     * fields holds the filled form values by field name, as getTimeEntryFields describes the form.
     */
    suspend fun addTimeEntry(moduleType: ModuleType, moduleEntityId: Long, fields: List<FormFieldDomainModel2>): TimeEntry

    suspend fun editTimeEntry(moduleType: ModuleType, moduleEntityId: Long, timeEntryId: Long, fields: List<FormFieldDomainModel2>): TimeEntry

    suspend fun getTimeEntryDetail(moduleType: ModuleType, moduleEntityId: Long, timeEntryId: Long): TimeEntry

    suspend fun deleteTimer(moduleType: ModuleType, moduleEntityId: Long, timeEntryId: Long)

    suspend fun startOrStopTimer(moduleType: ModuleType, moduleEntityId: Long, timeEntryId: Long): TimeEntry

    suspend fun onUserLoggedOut()

    suspend fun onUserSwitched()
}
