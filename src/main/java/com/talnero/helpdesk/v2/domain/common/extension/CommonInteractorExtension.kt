@file:JvmName("CommonInteractorExtensionKt")

package com.talnero.helpdesk.v2.domain.common.extension

import kotlinx.coroutines.runBlocking
import talnero.libraries.common.business.domain.interactor.CommonInteractor
import talnero.libraries.user.data.model.account.Workspace

// Blocking forms of the common interactor's calls, for the Java interactors.

fun getAgentTicketWorkspacesSync(interactor: CommonInteractor): List<Workspace> = runBlocking { interactor.getAgentTicketWorkspaces() }

/** The agent's ticket workspaces from which tickets may be moved (the move_tickets privilege). */
fun getAgentTicketWorkspacesWithMovePermissionSync(interactor: CommonInteractor): List<Workspace> =
    runBlocking { interactor.getAgentTicketWorkspacesWithMovePermission() }
