@file:JvmName("AuthenticatedUserInteractorExtensionKt")

package com.talnero.helpdesk.v2.domain.user.extension

import kotlinx.coroutines.runBlocking
import talnero.libraries.user.data.model.user.User
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor

// Blocking forms of the signed-in user interactor's calls, for the Java interactors on Rx threads.

fun getUserForPKSync(interactor: AuthenticatedUserInteractor, userPk: Long): User? = runBlocking { interactor.getUserForPK(userPk) }
