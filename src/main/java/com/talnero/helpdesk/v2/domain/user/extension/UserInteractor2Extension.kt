/*
 * Exposes UserInteractor2's suspend calls to Java as top-level functions on
 * UserInteractor2ExtensionKt. Each waits on the calling thread through runBlocking and returns the
 * interactor's result unchanged. Several names match those in AuthenticatedUserInteractorExtension
 * but take a UserInteractor2, so Kotlin picks the function by argument type and Java by class
 * name.
 */
@file:JvmName("UserInteractor2ExtensionKt")

package com.talnero.helpdesk.v2.domain.user.extension

import kotlinx.coroutines.runBlocking
import talnero.libraries.user.data.datasource.local.db.entity.DomainEntity
import talnero.libraries.user.data.datasource.local.db.entity.UserEntity
import talnero.libraries.user.data.datasource.model.DomainAndUserPOJO
import talnero.libraries.user.data.datasource.model.UserAccountDetailAPIResponse
import talnero.libraries.user.data.model.domain.DomainDetail2
import talnero.libraries.user.data.model.user.User
import talnero.libraries.user.data.model.user.UserDetail
import talnero.libraries.user.domain.interactor.UserInteractor2

// Blocking forms of the sign-in user interactor's calls, for the Java interactors on Rx threads.

fun getCurrentUserEntitySync(interactor: UserInteractor2): UserEntity? = runBlocking { interactor.getCurrentUserEntity() }

fun getCurrentUserSync(interactor: UserInteractor2): User? = runBlocking { interactor.getCurrentUser() }

fun getCurrentUserDetailSync(interactor: UserInteractor2): UserDetail? = runBlocking { interactor.getCurrentUserDetail() }

fun getDomainDetailForPKSync(interactor: UserInteractor2, domainPk: Long?): DomainDetail2? =
    runBlocking { interactor.getDomainDetailForPK(domainPk) }

fun getDomainWithUserForDomainSync(interactor: UserInteractor2, domain: String): DomainAndUserPOJO? =
    runBlocking { interactor.getDomainWithUserForDomain(domain) }

/**
 * Returns a list of DomainAndUserPOJO, unlike the DomainEntity-to-UserEntity map of the
 * authenticated interactor's version.
 */
fun getAllDomainsWithUserSync(interactor: UserInteractor2): List<DomainAndUserPOJO> = runBlocking { interactor.getAllDomainsWithUser() }

fun getUsersCountSync(interactor: UserInteractor2): Int = runBlocking { interactor.getUsersCount() }

fun insertCurrentUserSync(interactor: UserInteractor2, user: User): Long = runBlocking { interactor.insertCurrentUser(user) }

fun insertOrUpdateDomainSync(interactor: UserInteractor2, domainEntity: DomainEntity): Long =
    runBlocking { interactor.insertOrUpdateDomain(domainEntity) }

/**
 * A null user name is handed to the interactor as is.
 */
fun saveCurrentUserSSOUserNameSync(interactor: UserInteractor2, userName: String?) = runBlocking { interactor.saveCurrentUserSSOUserName(userName) }

fun updateUserAccountInfoSync(interactor: UserInteractor2, response: UserAccountDetailAPIResponse) =
    runBlocking { interactor.updateUserAccountInfo(response) }

/**
 * Leaves the whole deletion to the interactor, unlike the authenticated version, which looks up
 * the pk first.
 */
fun deleteCurrentUserSync(interactor: UserInteractor2) = runBlocking { interactor.deleteCurrentUser() }
