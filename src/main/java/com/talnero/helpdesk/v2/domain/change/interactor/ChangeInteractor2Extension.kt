package com.talnero.helpdesk.v2.domain.change.interactor

import Bl.w_2
import kotlinx.coroutines.runBlocking
import talnero.features.change.data.model.ChangeFilter
import talnero.features.change.domain.interactor.ChangeInteractor2
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

private class Resumed<T>(private val delegate: kotlin.coroutines.Continuation<T>) : coroutines.Continuation<T> {
    override val context: CoroutineContext get() = delegate.context
    override fun resumeWith(result: Result<T>) = delegate.resumeWith(result)
}

/** Runs a v2 change call that takes a Continuation and may answer at once or resume later. */
internal suspend fun <T> call(block: (coroutines.Continuation<T>) -> Any?): T =
    suspendCoroutineUninterceptedOrReturn { c ->
        val result = block(Resumed(c))
        @Suppress("UNCHECKED_CAST")
        if (result === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else result as T
    }

/** The saved change list view, or "my_open" when none is saved. */
fun ChangeInteractor2.getSelectedFilterOrDefaultSync(): w_2<ChangeFilter> = w_2.m {
    runBlocking { call<ChangeFilter?> { getSelectedFilter(it) } } ?: ChangeFilter("my_open", "My open changes")
}

fun ChangeInteractor2.saveSelectedFilterSync(filter: ChangeFilter) {
    runBlocking { call<Any?> { saveSelectedFilter(filter, it) } }
}
