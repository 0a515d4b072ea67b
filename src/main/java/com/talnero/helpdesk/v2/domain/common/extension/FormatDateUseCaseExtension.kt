package com.talnero.helpdesk.v2.domain.common.extension

import kotlinx.coroutines.runBlocking
import talnero.libraries.common.business.domain.date.usecase.FormatDateUseCase

/** Formats on the calling thread, for callers outside a coroutine. */
fun FormatDateUseCase.invokeSync(parameters: FormatDateUseCase.Parameter): String? =
    runBlocking { invoke(parameters) }
