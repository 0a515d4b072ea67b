package com.talnero.helpdesk.v2.domain.ticket.usecase.extension

import Bl.w_2
import kotlinx.coroutines.runBlocking
import talnero.features.supportportal.domain.interactor.TicketSupportPortalInteractor
import talnero.libraries.ticket.lib.data.model.TicketFilter

/*
 * The requester's list settings for the Java interactors and presenters: the *Sync calls wait for
 * the device store (callers run them off the main thread), getDepartmentFiltersForRequesterRX
 * loads the departments when subscribed.
 */

fun TicketSupportPortalInteractor.getSelectedFilterSync(): TicketFilter? = runBlocking { getSelectedFilter() as TicketFilter? }

fun TicketSupportPortalInteractor.saveSelectedFilterSync(filter: TicketFilter) = runBlocking { saveSelectedFilter(filter); Unit }

fun TicketSupportPortalInteractor.getSelectedSortFilterSync(): String? = runBlocking { getSelectedSortFilter() as String? }

fun TicketSupportPortalInteractor.saveSelectedSortFilterSync(sortFilter: String) =
    runBlocking { saveSelectedSortFilter(sortFilter); Unit }

fun TicketSupportPortalInteractor.getSelectedDepartmentFilterSync(): TicketFilter? =
    runBlocking { getSelectedDepartmentFilter() as TicketFilter? }

fun TicketSupportPortalInteractor.saveSelectedDepartmentFilterSync(filter: TicketFilter) =
    runBlocking { saveSelectedDepartmentFilter(filter); Unit }

fun TicketSupportPortalInteractor.getDepartmentFiltersForRequesterRX(): w_2<List<*>> =
    w_2.m { runBlocking { getDepartmentFiltersForRequester() as List<*> } }
