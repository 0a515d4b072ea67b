package runner

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Runs one block at a time: a second caller waits until the first block has finished. */
class SingleRunner<T> {
    private val mutex = Mutex()

    suspend fun runSingle(block: suspend () -> T): T = mutex.withLock { block() }
}
