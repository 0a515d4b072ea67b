package com.talnero.helpdesk.v2.domain.ticket.interactor

import Bl.b_2
import repository.RequestRepository
import upload.UploadResult

/** Places the request and completes once the helpdesk has it. */
fun createServiceCatalogRequestCompletable(repository: RequestRepository, result: UploadResult): b_2 =
    b_2.o(repository.createServiceCatalogRequest(result))
