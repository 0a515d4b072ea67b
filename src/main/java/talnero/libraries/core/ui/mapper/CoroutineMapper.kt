package talnero.libraries.core.ui.mapper

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Maps an input to an output on the given dispatcher. */
abstract class CoroutineMapper<I, O>(private val dispatcher: CoroutineDispatcher) {

    protected abstract suspend fun map(input: I): O

    suspend operator fun invoke(input: I): O = withContext(dispatcher) { map(input) }
}
