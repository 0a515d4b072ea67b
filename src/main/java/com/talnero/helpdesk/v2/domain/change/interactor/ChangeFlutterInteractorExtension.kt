/*
 * Turns the change gateway's direct calls into Rx values for the change list. Delete, restore,
 * pickup and close wrap their call in Completable.fromAction, which runs it on each subscription
 * rather than at creation and reports a thrown exception as the error. Listing and moving hand
 * their call to w_2.m instead.
 */
package com.talnero.helpdesk.v2.domain.change.interactor

import Bl.b_2
import Bl.w_2
import changeapi.ChangeUpdateRequest
import changeapi.WorkspaceTarget
import flutter.ChangeFlutterGateway
import io.reactivex.rxjava3.core.Completable
import request.FormFieldsRequest
import request.MoveChangesRequest

/** Rx faces of the change module's Flutter channel for the change list presenter. */
fun ChangeFlutterGateway.getChangesList(page: Int, perPage: Long, filterId: String?): w_2<List<FormFieldsRequest>> =
    w_2.m { getChanges(page, perPage, filterId) }

fun ChangeFlutterGateway.deleteChangesRx(changeIds: List<Long>): b_2 = b_2(Completable.fromAction { deleteChanges(changeIds) })

fun ChangeFlutterGateway.restoreChangesRx(changeIds: List<Long>): b_2 = b_2(Completable.fromAction { restoreChanges(changeIds) })

fun ChangeFlutterGateway.pickupChangesRx(changeIds: List<Long>): b_2 = b_2(Completable.fromAction { pickupChanges(changeIds) })

fun ChangeFlutterGateway.moveMultipleChangeWorkspaceRx(request: MoveChangesRequest): w_2<Unit> =
    w_2.m { moveChanges(request) }

/** Closing a change is an update that sets its status (the closed one). */
fun ChangeFlutterGateway.closeChangeRx(changeId: Long, request: ChangeUpdateRequest): b_2 =
    b_2(Completable.fromAction { updateChange(changeId, request) })

/**
 * A single-change move builds the same request as the bulk move, with a one-item id list and the
 * target's workspace, group and agent ids.
 */
fun ChangeFlutterGateway.moveChangeWorkspaceRx(changeId: Long, target: WorkspaceTarget): w_2<Unit> =
    w_2.m { moveChanges(MoveChangesRequest(listOf(changeId), target.workspaceId, target.groupId, target.agentId)) }
