package com.talnero.helpdesk.v2.domain.base.extension

import Bl.b_2
import talnero.libraries.common.business.domain.usecase.appreview.AppReviewUseCase

/** Runs the use case as a Completable that always completes: its failure is dropped. */
fun invokeRXCompletable(useCase: AppReviewUseCase, param: AppReviewUseCase.Param): b_2 =
    b_2.m { runCatching { useCase(param) } }
