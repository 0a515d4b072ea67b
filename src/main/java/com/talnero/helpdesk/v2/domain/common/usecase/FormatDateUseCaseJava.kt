/*
 * Lets Java code format an FSDate in an FSFormat without coroutines, by packing both into a
 * Parameter and running the use case through invokeSync.
 */
package com.talnero.helpdesk.v2.domain.common.usecase

import com.talnero.helpdesk.v2.domain.common.extension.invokeSync
import talnero.libraries.common.business.domain.date.model.FSDate
import talnero.libraries.common.business.domain.date.model.FSFormat
import talnero.libraries.common.business.domain.date.usecase.FormatDateUseCase
import javax.inject.Inject

/** The date use case for Java callers: formats on the calling thread. */
class FormatDateUseCaseJava @Inject constructor(private val formatDateUseCase: FormatDateUseCase) {

    /**
     * Blocks the calling thread until the use case returns; a null result passes through
     * unchanged.
     */
    fun formatDate(date: FSDate, format: FSFormat): String? =
        formatDateUseCase.invokeSync(FormatDateUseCase.Parameter(date, format))
}
