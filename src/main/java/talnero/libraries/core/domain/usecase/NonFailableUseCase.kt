package talnero.libraries.core.domain.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** A use case that has no failure to report: its result comes back as it is. */
abstract class NonFailableUseCase<in P, R>(private val coroutineDispatcher: CoroutineDispatcher) {

    suspend operator fun invoke(parameters: P): R = withContext(coroutineDispatcher) { execute(parameters) }

    protected abstract suspend fun execute(parameters: P): R
}
