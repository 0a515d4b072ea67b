/*
 * Forwards every time-entry operation (listing, form fields, create, edit, detail, delete, start
 * or stop) to the remote data source with its arguments unchanged and hands back whatever that
 * source returns. No result is cached, merged or transformed here. Failures from the remote source
 * reach the caller as thrown, which is why the create and edit methods declare their exceptions.
 */
package talnero.libraries.timeentry.data.repository.impl

import talnero.libraries.common.base.data.model.ModuleType
import talnero.libraries.common.business.data.exception.RequiredDataMissingInApiResponseException
import talnero.libraries.form.lib.data.model.FormFieldDomainModel2
import talnero.libraries.httpclient2.exception.HttpClient2Exception
import talnero.libraries.timeentry.data.datasource.local.TimeEntryLocalDataSource
import talnero.libraries.timeentry.data.datasource.remote.TimeEntryRemoteDataSource
import talnero.libraries.timeentry.data.repository.TimeEntryRepository

class TimeEntryRepositoryImpl(
    private val timeEntryRemoteDS: TimeEntryRemoteDataSource,
    private val timeEntryLocalDS: TimeEntryLocalDataSource
) : TimeEntryRepository {
    /**
     * The page number is passed straight through, so paging rules live in the remote source.
     */
    override suspend fun getTimeEntries(moduleType: ModuleType, moduleEntityId: Long, page: Int) = timeEntryRemoteDS.getTimeEntries(moduleType, moduleEntityId, page)

    override suspend fun getTimeEntryFields() = timeEntryRemoteDS.getTimeEntryFields()

    /**
     * Declares the failures the remote create can raise: a response lacking required data, a
     * server error or a transport failure. The annotation exposes these as checked exceptions to
     * Java callers.
     */
    @Throws(
        RequiredDataMissingInApiResponseException::class,
        HttpClient2Exception.ServerException::class,
        HttpClient2Exception.TransportException::class
    )
    override suspend fun addTimeEntry(moduleType: ModuleType, moduleEntityId: Long, fields: List<FormFieldDomainModel2>) = timeEntryRemoteDS.addTimeEntry(moduleType, moduleEntityId, fields)

    @Throws(
        RequiredDataMissingInApiResponseException::class,
        HttpClient2Exception.ServerException::class,
        HttpClient2Exception.TransportException::class
    )
    /**
     * Same failures as create; timeEntryId picks the existing entry whose fields are replaced.
     */
    override suspend fun editTimeEntry(moduleType: ModuleType, moduleEntityId: Long, timeEntryId: Long, fields: List<FormFieldDomainModel2>) = timeEntryRemoteDS.editTimeEntry(moduleType, moduleEntityId, timeEntryId, fields)

    override suspend fun getTimeEntryDetail(moduleType: ModuleType, moduleEntityId: Long, timeEntryId: Long) = timeEntryRemoteDS.getTimeEntryDetail(moduleType, moduleEntityId, timeEntryId)

    /**
     * The block body makes this return Unit, so any value the remote delete produces is discarded.
     */
    override suspend fun deleteTimer(moduleType: ModuleType, moduleEntityId: Long, timeEntryId: Long) {
        timeEntryRemoteDS.deleteTimer(moduleType, moduleEntityId, timeEntryId)
    }

    /**
     * One call serves both start and stop, and the remote result is returned as is.
     */
    override suspend fun startOrStopTimer(moduleType: ModuleType, moduleEntityId: Long, timeEntryId: Long) = timeEntryRemoteDS.startOrStopTimer(moduleType, moduleEntityId, timeEntryId)

    // Nothing is cached locally, so there is nothing to clear on logout or user switch.
    override suspend fun onUserLoggedOut() {
    }

    /**
     * Like logout, there is no local state to reset.
     */
    override suspend fun onUserSwitched() {
    }
}
