package talnero.libraries.core.domain.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import talnero.libraries.core.domain.model.Result
import kotlin.coroutines.cancellation.CancellationException

/**
 * One piece of business logic run on its dispatcher. Invoking it never throws (except for
 * cancellation): what [execute] throws comes back as [Result.Error].
 */
abstract class UseCase<in P, R>(private val coroutineDispatcher: CoroutineDispatcher) {

    suspend operator fun invoke(parameters: P): Result<R, Exception> = try {
        withContext(coroutineDispatcher) { Result.Success(execute(parameters)) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.Error(e)
    }

    @Throws(Exception::class)
    protected abstract suspend fun execute(parameters: P): R
}
