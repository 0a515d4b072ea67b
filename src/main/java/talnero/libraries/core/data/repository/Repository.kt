package talnero.libraries.core.data.repository

/** A repository that keeps per-user data: it forgets it when the user switches or signs out. */
interface Repository {
    suspend fun onUserSwitched()

    suspend fun onUserLoggedOut()

    /**
     * The local copy unless [forceRefresh] or there is none; else the remote data, which is
     * saved locally before it is returned.
     */
    suspend fun <T> fetchDataFromDataSource(
        forceRefresh: Boolean,
        getDataFromLocal: suspend () -> T?,
        saveDataToLocal: suspend (T) -> Unit,
        getDataFromRemote: suspend () -> T
    ): T {
        if (!forceRefresh) {
            getDataFromLocal()?.let { return it }
        }
        return getDataFromRemote().also { saveDataToLocal(it) }
    }
}
