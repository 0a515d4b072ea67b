/*
 * Serves solution categories, folders and search results as untyped values from the solutions API.
 * Each call waits through await on the IO dispatcher. Categories also go through
 * fetchDataFromDataSource, with the local data source as the store, which both user events empty.
 */
package talnero.features.supportportal.data.repository.impl

import Bl.Single
import Bl.w_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import talnero.features.supportportal.data.datasource.local.SolutionSupportLocalDataSource
import talnero.features.supportportal.data.datasource.remote.SolutionSupportRemoteDataSource
import talnero.features.supportportal.data.repository.SolutionSupportRepository

/** The support portal's solution categories (kept for the session), folders and search. */
class SolutionSupportRepositoryImpl(
    private val remote: SolutionSupportRemoteDataSource,
    private val local: SolutionSupportLocalDataSource
) : SolutionSupportRepository {

    /**
     * The Single has to be a w_2, or the cast throws ClassCastException. Its value comes back as
     * Any?.
     */
    private suspend fun await(call: Single<*>): Any? = withContext(Dispatchers.IO) { (call as w_2<*>).single().blockingGet() }

    override suspend fun getSupportSolutionCategories(): List<*> = fetchDataFromDataSource(
        false,
        getDataFromLocal = { local.categories },
        saveDataToLocal = { local.categories = it },
        getDataFromRemote = { await(remote.getSolutionCategoriesForAgent(1)) as List<*> }
    )

    /**
     * The category id is sent as text, and the folders are returned as the API gives them.
     */
    override suspend fun getSupportSolutionFolders(categoryId: Long, page: Int): Any? =
        await(remote.getSolutionFoldersForAgents(categoryId.toString(), page))

    override suspend fun searchSupportSolution(searchTerm: String, page: Int): Any? =
        await(remote.searchSolutionsForRequesters(searchTerm, page))

    override suspend fun onUserSwitched() {
        local.categories = null
    }

    override suspend fun onUserLoggedOut() {
        local.categories = null
    }
}
