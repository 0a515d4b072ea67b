@file:JvmName("UserRepositoryExtensionKt")

package com.talnero.helpdesk.v2.data.user.extension

import kotlinx.coroutines.runBlocking
import talnero.libraries.user.data.datasource.local.db.entity.UserEntity
import talnero.libraries.user.data.model.UserAccountInfo
import talnero.libraries.user.data.repository.UserRepository

// Blocking forms of the user repository's calls, for the Java APIs that run on Rx threads.

fun UserRepository.getUserEntityForPKSync(userPk: Long): UserEntity? = runBlocking { getUserEntity(userPk) }

fun UserRepository.getUserAccountInfoForPKSync(userPk: Long): UserAccountInfo? = getUserEntityForPKSync(userPk)?.userAccountInfo

fun UserRepository.getCurrentUserIrisIDSync(): String? = runBlocking { getCurrentUserEntity()?.irisId }

fun UserRepository.saveCurrentUserIrisIDSync(irisId: String?) = runBlocking {
    getCurrentUserEntity()?.let { it.irisId = irisId; updateUserEntity(it) }
    Unit
}

fun UserRepository.saveCurrentUserPipeIDSync(pipeId: String?) = runBlocking {
    getCurrentUserEntity()?.let { it.mainProjectPipeId = pipeId; updateUserEntity(it) }
    Unit
}

fun UserRepository.getAllUserPK(): List<Long> = runBlocking { getAllUserEntities().map { it.pk } }

fun UserRepository.getUserIrisIDSync(userPk: Long?): String? = userPk?.let { getUserEntityForPKSync(it)?.irisId }

fun UserRepository.getUserIrisJwtTokenSync(userPk: Long?): String? =
    userPk?.let { getUserAccountInfoForPKSync(it)?.userInfo?.userDetail?.irisJwtToken }

fun UserRepository.getUserIrisUrlSync(userPk: Long?): String? =
    userPk?.let { getUserAccountInfoForPKSync(it)?.accountInfo?.configuration?.irisNotificationUrl }

fun UserRepository.saveUserPipeIDSync(pipeId: String?, userPk: Long?) = runBlocking {
    userPk?.let { getUserEntity(it) }?.let { it.mainProjectPipeId = pipeId; updateUserEntity(it) }
    Unit
}

fun UserRepository.saveUserMainProjectFcmTokenSync(token: String?, userPk: Long?) = runBlocking {
    userPk?.let { getUserEntity(it) }?.let { it.mainProjectFcmToken = token; updateUserEntity(it) }
    Unit
}

/**
 * Each stored user's key with the pipe id of the app's former (secondary) messaging project, as
 * pairs Pair<Long, String?> (typed by the caller, whose list holds them raw).
 */
@Suppress("UNCHECKED_CAST")
fun <T> UserRepository.getAllUsersPKAndSecondaryProjectPipeIdSync(): List<T> =
    runBlocking { getAllUserEntities().map { Pair(it.pk, it.secondaryProjectPipeId) as T } }
