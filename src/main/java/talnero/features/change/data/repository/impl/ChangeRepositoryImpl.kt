/*
 * Implements a Java-facing repository interface whose methods take a Continuation and return Any?.
 * Each body runs as a suspending block through the private run helper. Server reads and the bulk
 * move go to ChangeRemoteDataSource. The list views and the selected view are saved as Gson JSON
 * on the current user's row through ChangeLocalDataSource. Each call returns the block's result if
 * it finishes at once, or COROUTINE_SUSPENDED if it suspends and later resumes the given
 * continuation.
 */
package talnero.features.change.data.repository.impl

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talnero.helpdesk.domain.login.exceptions.UserNotAvailableException
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import talnero.features.change.data.datasource.local.ChangeLocalDataSource
import talnero.features.change.data.datasource.remote.ChangeRemoteDataSource
import talnero.features.change.data.model.ChangeFilter
import talnero.features.change.data.model.MoveWorkspaceChangeParam
import talnero.features.change.data.repository.ChangeRepository
import talnero.libraries.user.data.repository.UserRepository

/**
 * The v2 changes: details, forms and moves from the server; the list views and the chosen one
 * kept per user on this device.
 */
class ChangeRepositoryImpl(
    private val changeRemoteDataSource: ChangeRemoteDataSource,
    private val changeLocalDataSource: ChangeLocalDataSource,
    private val userRepository: UserRepository,
    private val gson: Gson
) : ChangeRepository {

    /**
     * The result reaches the caller either as the return value or through the continuation, never
     * both.
     */
    override fun getChangeDetail(changeId: Long, continuation: coroutines.Continuation<*>?): Any? =
        run(continuation) { changeRemoteDataSource.getChangeDetail(changeId) }

    /**
     * Null when the user has saved no list yet. The TypeToken keeps the element type, so Gson
     * builds ChangeFilter objects instead of maps.
     */
    override fun getChangeFilterFromLocal(continuation: coroutines.Continuation<*>?): Any? = run(continuation) {
        changeLocalDataSource.getFilterList(userPk())?.let {
            gson.fromJson<List<ChangeFilter>>(it, object : TypeToken<List<ChangeFilter>>() {}.type)
        }
    }

    override fun getChangeFormFields(changeId: Long?, type: String?, continuation: coroutines.Continuation<*>?): Any? =
        run(continuation) { changeRemoteDataSource.getChangeFormFields(changeId, type) }

    override fun getChangeTemplateDetail(templateId: Long, continuation: coroutines.Continuation<*>?): Any? =
        run(continuation) { changeRemoteDataSource.getChangeTemplateDetail(templateId) }

    /**
     * Null when no view has been saved for the user.
     */
    override fun getSelectedFilterForCurrentUser(continuation: coroutines.Continuation<*>?): Any? = run(continuation) {
        changeLocalDataSource.getSelectedFilter(userPk())?.let { gson.fromJson(it, ChangeFilter::class.java) }
    }

    override fun moveWorkspaceChange(moveWorkspaceChangeParam: MoveWorkspaceChangeParam, continuation: coroutines.Continuation<*>?): Any? =
        run(continuation) { changeRemoteDataSource.moveWorkspaceChange(moveWorkspaceChangeParam) }

    /**
     * Replaces the whole stored list with the given one, and creates the user's row if there is
     * none.
     */
    override fun saveChangeFilterToLocal(list: List<ChangeFilter>, continuation: coroutines.Continuation<*>?): Any? =
        run(continuation) { changeLocalDataSource.saveFilterList(userPk(), gson.toJson(list)) }

    override fun saveSelectedFilterForCurrentUser(changeFilter: ChangeFilter, continuation: coroutines.Continuation<*>?): Any? =
        run(continuation) { changeLocalDataSource.saveSelectedFilter(userPk(), gson.toJson(changeFilter)) }

    /**
     * Stored filters are keyed by user and stay in place when the user switches or logs out.
     */
    override suspend fun onUserSwitched() = Unit

    override suspend fun onUserLoggedOut() = Unit

    /**
     * Throws UserNotAvailableException inside the block when no user is signed in, so every local
     * read and write fails in that case.
     */
    private suspend fun userPk(): Long = userRepository.getCurrentUserEntity()?.pk ?: throw UserNotAvailableException()

    /** Runs the block as the suspending body of a call that the Java interface hands a Continuation. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> run(continuation: coroutines.Continuation<*>?, block: suspend () -> T): Any? =
        block.startCoroutineUninterceptedOrReturn(continuation as kotlin.coroutines.Continuation<T>)
}
