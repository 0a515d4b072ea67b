package com.talnero.helpdesk.v2.domain.base.extension

import Bl.b_2
import Bl.w_2
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import talnero.libraries.core.domain.model.getOrThrow
import talnero.libraries.core.domain.usecase.UseCase

/**
 * A use case for the Rx presenters: each subscription runs it once; its data is the Single's
 * value and its error the Single's error. Disposing cancels the run.
 */
fun <P, R : Any> UseCase<P, R>.invokeRX(parameters: P): w_2<R> = w_2(
    Single.create { emitter ->
        val job = CoroutineScope(Dispatchers.Unconfined).launch {
            try {
                emitter.onSuccess(invoke(parameters).getOrThrow())
            } catch (e: Throwable) {
                emitter.tryOnError(e)
            }
        }
        emitter.setCancellable { job.cancel() }
    }
)

/** As [invokeRX], for callers that want only completion or the error. */
fun <P> UseCase<P, *>.invokeRXCompletable(parameters: P): b_2 = b_2(
    Completable.create { emitter ->
        val job = CoroutineScope(Dispatchers.Unconfined).launch {
            try {
                invoke(parameters).getOrThrow()
                emitter.onComplete()
            } catch (e: Throwable) {
                emitter.tryOnError(e)
            }
        }
        emitter.setCancellable { job.cancel() }
    }
)
