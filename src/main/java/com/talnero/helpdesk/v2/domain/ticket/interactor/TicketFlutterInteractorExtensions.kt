package com.talnero.helpdesk.v2.domain.ticket.interactor

import Bl.w_2
import filterapi.FilterRepositoryApi
import filtersave.FilterSaveRequest
import filtersave.FilterSelection

/** Saves the changes of the ticket view [filterId]. */
fun saveFilterRx(repository: FilterRepositoryApi, filterId: String, request: FilterSaveRequest): w_2<FilterSelection> =
    repository.saveFilter(filterId, request)

/** Saves a new ticket view; yields its id. */
fun saveAsFilterRx(repository: FilterRepositoryApi, request: FilterSaveRequest): w_2<FilterSelection> =
    repository.saveAsFilter(request)
