package com.talnero.helpdesk.v2.domain.base.extension

import Bl.b_2
import Bl.w_2
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import talnero.libraries.common.business.domain.usecase.appreview.AppReviewUseCase
import talnero.libraries.core.domain.usecase.NonFailableUseCase

/** A non-failable use case for the Rx presenters: one run per subscription, cancelled on dispose. */
fun <P, R : Any> NonFailableUseCase<P, R>.invokeRX(parameters: P): w_2<R> = w_2(
    Single.create { emitter ->
        val job = CoroutineScope(Dispatchers.Unconfined).launch {
            try {
                emitter.onSuccess(invoke(parameters))
            } catch (e: Throwable) {
                emitter.tryOnError(e)
            }
        }
        emitter.setCancellable { job.cancel() }
    }
)

fun <P> NonFailableUseCase<P, *>.invokeRXCompletable(parameters: P): b_2 = b_2(
    Completable.create { emitter ->
        val job = CoroutineScope(Dispatchers.Unconfined).launch {
            try {
                invoke(parameters)
                emitter.onComplete()
            } catch (e: Throwable) {
                emitter.tryOnError(e)
            }
        }
        emitter.setCancellable { job.cancel() }
    }
)

/** Runs the use case as a Completable that always completes: its failure is dropped. */
fun invokeRXCompletable(useCase: AppReviewUseCase, param: AppReviewUseCase.Param): b_2 =
    b_2.m { runCatching { useCase(param) } }
