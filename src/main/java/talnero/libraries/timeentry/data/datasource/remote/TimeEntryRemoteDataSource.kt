/*
 * Reads and writes the time entries of a ticket or change through HttpClient2, under the current
 * user's domain. Every public method first calls request for the URL and headers, so a missing
 * user throws before any traffic. entriesPath gives the record's collection path, which the add,
 * edit, detail, delete and toggle calls extend. entry unwraps the one-field answer envelope, and
 * body flattens form values into the time_entry object.
 */
package talnero.libraries.timeentry.data.datasource.remote

import com.talnero.helpdesk.data.common.util.DataUtil
import com.talnero.helpdesk.domain.login.exceptions.UserNotAvailableException
import talnero.libraries.common.base.data.model.ModuleType
import talnero.libraries.common.business.data.exception.RequiredDataMissingInApiResponseException
import talnero.libraries.form.lib.data.model.FormFieldDomainModel2
import talnero.libraries.form.lib.data.model.FormFieldType
import talnero.libraries.httpclient2.HttpClient2
import talnero.libraries.timeentry.data.model.TimeEntry
import talnero.libraries.timeentry.data.model.TimeEntryFormField
import talnero.libraries.timeentry.data.model.TimeEntryPage
import talnero.libraries.user.data.repository.UserRepository

/** The time entries of a ticket or change on the helpdesk's v2 API, for the signed-in user. */
class TimeEntryRemoteDataSource(
    private val httpClient: HttpClient2,
    private val userRepository: UserRepository
) {
    /**
     * hasMore is a primitive, so a missing has_more key reads as false.
     */
    private class Meta(val totalTimeSpent: String?, val hasMore: Boolean)
    private class PageResponse(val timeEntries: List<TimeEntry>?, val meta: Meta?)
    private class EntryResponse(val timeEntry: TimeEntry?)
    /**
     * required is a primitive, so a field description without a required key reads as not
     * required.
     */
    private class FieldResponse(val name: String?, val label: String?, val required: Boolean, val type: String?)
    private class FieldsResponse(val fields: List<FieldResponse>?)

    suspend fun getTimeEntries(moduleType: ModuleType, moduleEntityId: Long, page: Int): TimeEntryPage {
        /**
         * The page number goes in the query string: page 2 requests ".../time_entries?page=2".
         */
        val (url, headers) = request(entriesPath(moduleType, moduleEntityId) + "?page=$page")
        val response = httpClient.get<PageResponse>(url, headers)
        /**
         * A missing meta object gives a null total and hasMore false, which tells the caller there
         * is no next page.
         */
        return TimeEntryPage(response.timeEntries.orEmpty(), response.meta?.totalTimeSpent, response.meta?.hasMore ?: false)
    }

    suspend fun getTimeEntryFields(): List<TimeEntryFormField> {
        val (url, headers) = request("/api/_/time_entries/fields")
        // Unnamed fields are dropped first, so the !! below cannot fail. FormFieldType.of turns a
        // null or unknown type into Text and "dropdown" into DropDown with no options.
        return httpClient.get<FieldsResponse>(url, headers).fields.orEmpty()
            .filter { it.name != null }
            .map { TimeEntryFormField(it.name!!, it.label, it.required, FormFieldType.of(it.type)) }
    }

    suspend fun addTimeEntry(moduleType: ModuleType, moduleEntityId: Long, fields: List<FormFieldDomainModel2>): TimeEntry {
        val (url, headers) = request(entriesPath(moduleType, moduleEntityId))
        // Creating posts to the collection path, while editing (below) puts to the entry's own
        // path.
        return entry(httpClient.post<EntryResponse>(url, body(fields), headers))
    }

    suspend fun editTimeEntry(moduleType: ModuleType, moduleEntityId: Long, timeEntryId: Long, fields: List<FormFieldDomainModel2>): TimeEntry {
        val (url, headers) = request(entriesPath(moduleType, moduleEntityId) + "/$timeEntryId")
        return entry(httpClient.put<EntryResponse>(url, body(fields), headers))
    }

    suspend fun getTimeEntryDetail(moduleType: ModuleType, moduleEntityId: Long, timeEntryId: Long): TimeEntry {
        val (url, headers) = request(entriesPath(moduleType, moduleEntityId) + "/$timeEntryId")
        return entry(httpClient.get<EntryResponse>(url, headers))
    }

    suspend fun deleteTimer(moduleType: ModuleType, moduleEntityId: Long, timeEntryId: Long) {
        val (url, headers) = request(entriesPath(moduleType, moduleEntityId) + "/$timeEntryId")
        // The answer is read as Any? and discarded, because only success or an exception matters
        // to the caller.
        httpClient.delete<Any?>(url, headers)
    }

    suspend fun startOrStopTimer(moduleType: ModuleType, moduleEntityId: Long, timeEntryId: Long): TimeEntry {
        val (url, headers) = request(entriesPath(moduleType, moduleEntityId) + "/$timeEntryId/toggle_timer")
        // put needs a non-null body, so an empty map is sent, which Gson writes as {}. The
        // returned entry is the server's state after toggle_timer.
        return entry(httpClient.put<EntryResponse>(url, emptyMap<String, Any>(), headers))
    }

    /**
     * For entity 42 with a moduleString of "tickets", this gives "/api/_/tickets/42/time_entries".
     */
    private fun entriesPath(moduleType: ModuleType, moduleEntityId: Long) =
        "/api/_/" + moduleType.moduleString + "/" + moduleEntityId + "/time_entries"

    /**
     * Map keys are sent as given, and the naming policy does not apply to them. Fields note "a"
     * and billable true become {"time_entry":{"note":"a","billable":true}}. With duplicate names,
     * the last value wins.
     */
    private fun body(fields: List<FormFieldDomainModel2>) = mapOf("time_entry" to fields.associate { it.name to it.value })

    /**
     * An answer without the time_entry object throws instead of returning null.
     */
    private fun entry(response: EntryResponse) =
        response.timeEntry ?: throw RequiredDataMissingInApiResponseException("time_entry")

    private suspend fun request(path: String): Pair<String, Map<String, String>> {
        val user = userRepository.getCurrentUser() ?: throw UserNotAvailableException()
        return ("https://" + user.domain + path) to DataUtil.getCommonApiHeaders(user.domain, user.authToken)
    }
}
