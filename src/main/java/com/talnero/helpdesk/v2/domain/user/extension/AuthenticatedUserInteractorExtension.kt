/*
 * Exposes AuthenticatedUserInteractor's suspend calls to Java as top-level functions on
 * AuthenticatedUserInteractorExtensionKt, each waiting on the calling thread through runBlocking.
 * Some functions build on others: the current domain detail wraps the domain entity lookup, and
 * the translation, pipe id and token reads go through the entity lookups. The account-info reads
 * each fetch the account info again and pick one part, with defaults where the result must not be
 * null.
 */
@file:JvmName("AuthenticatedUserInteractorExtensionKt")

package com.talnero.helpdesk.v2.domain.user.extension

import kotlinx.coroutines.runBlocking
import talnero.libraries.user.data.datasource.local.db.entity.DomainEntity
import talnero.libraries.user.data.datasource.local.db.entity.UserEntity
import talnero.libraries.user.data.model.account.AccountDetail
import talnero.libraries.user.data.model.account.AccountPortal
import talnero.libraries.user.data.model.account.AttachmentConfiguration
import talnero.libraries.user.data.model.account.CustomTranslations
import talnero.libraries.user.data.model.account.FormFieldConfiguration
import talnero.libraries.user.data.model.account.Workspace
import talnero.libraries.user.data.model.domain.DomainDetail2
import talnero.libraries.user.data.model.user.User
import talnero.libraries.user.data.model.user.UserField
import talnero.libraries.user.data.model.user.UserProperties
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor

// Blocking forms of the signed-in user interactor's calls, for the Java interactors on Rx threads.

fun getUserForPKSync(interactor: AuthenticatedUserInteractor, userPk: Long): User? = runBlocking { interactor.getUserForPK(userPk) }

/**
 * Returns the stored UserEntity, whereas getUserForPKSync returns the User model for the same key.
 */
fun getUserEntityForPKSync(interactor: AuthenticatedUserInteractor, userPk: Long): UserEntity? = runBlocking { interactor.getUserEntity(userPk) }

fun getUserForAccountSync(interactor: AuthenticatedUserInteractor, accountId: String?): User? =
    runBlocking { interactor.getUserForAccount(accountId) }

fun getUserEntityForAccountSync(interactor: AuthenticatedUserInteractor, accountId: String?): UserEntity? =
    runBlocking { interactor.getUserEntityForAccount(accountId) }

fun getCurrentUserEntitySync(interactor: AuthenticatedUserInteractor): UserEntity? = runBlocking { interactor.getCurrentUserEntity() }

fun getDomainDetailForPKSync(interactor: AuthenticatedUserInteractor, domainPk: Long?): DomainDetail2? =
    runBlocking { interactor.getDomainDetailForPK(domainPk) }

fun getCurrentDomainEntitySync(interactor: AuthenticatedUserInteractor): DomainEntity? = runBlocking { interactor.getCurrentDomainEntity() }

/**
 * Null when there is no current domain entity; otherwise a DomainDetail2 is built from that entity
 * without another interactor call.
 */
fun getCurrentDomainDetailSync(interactor: AuthenticatedUserInteractor): DomainDetail2? =
    getCurrentDomainEntitySync(interactor)?.let { DomainDetail2(it) }

fun getAllDomainsWithUserSync(interactor: AuthenticatedUserInteractor): Map<DomainEntity, UserEntity> =
    runBlocking { interactor.getAllDomainsWithUser() }

/**
 * Each account-info read calls getCurrentUserAccountInfo anew, so reading several parts means
 * several lookups; missing account info yields null.
 */
fun getCurrentUserAccountDetailSync(interactor: AuthenticatedUserInteractor): AccountDetail? =
    runBlocking { interactor.getCurrentUserAccountInfo()?.accountDetail }

/**
 * Blocks like its neighbours even though its name lacks the Sync suffix.
 */
fun getCurrentAccountPortal(interactor: AuthenticatedUserInteractor): AccountPortal? =
    runBlocking { interactor.getCurrentUserAccountInfo()?.accountPortal }

/**
 * Reads translations from the entity's stored userAccountInfo rather than from
 * getCurrentUserAccountInfo; null if the entity or either part is missing.
 */
fun getCustomTranslationsForAccountSync(interactor: AuthenticatedUserInteractor, accountId: String?): CustomTranslations? =
    getUserEntityForAccountSync(interactor, accountId)?.userAccountInfo?.customTranslations

/**
 * The elvis sits outside runBlocking, so missing account info and a null workspace list both give
 * an empty list.
 */
fun getCurrentUserWorkspacesSync(interactor: AuthenticatedUserInteractor): List<Workspace> =
    runBlocking { interactor.getCurrentUserAccountInfo()?.workspaces } ?: emptyList()

/**
 * Never null: with no account info the result is FormFieldConfiguration(null).
 */
fun getCurrentUserFormFieldConfigurationSync(interactor: AuthenticatedUserInteractor): FormFieldConfiguration =
    runBlocking { interactor.getCurrentUserAccountInfo()?.formFieldConfiguration } ?: FormFieldConfiguration(null)

fun getCurrentUserAttachmentConfigurationSync(interactor: AuthenticatedUserInteractor): AttachmentConfiguration? =
    runBlocking { interactor.getCurrentUserAccountInfo()?.attachmentConfiguration }

/**
 * Never null: falls back to a default UserProperties().
 */
fun getCurrentUserPropertiesSync(interactor: AuthenticatedUserInteractor): UserProperties =
    runBlocking { interactor.getCurrentUserAccountInfo()?.userProperties } ?: UserProperties()

/**
 * Empty when userFields is null, which includes the default UserProperties case above.
 */
fun getCurrentUserFieldsSync(interactor: AuthenticatedUserInteractor): List<UserField> =
    getCurrentUserPropertiesSync(interactor).userFields ?: emptyList()

fun getCurrentUserPipeIdSync(interactor: AuthenticatedUserInteractor): String? = getCurrentUserEntitySync(interactor)?.mainProjectPipeId

fun getFcmTokenForPKSync(interactor: AuthenticatedUserInteractor, userPk: Long): String? =
    getUserEntityForPKSync(interactor, userPk)?.mainProjectFcmToken

/**
 * Changes one field of the current user entity through updateCurrentUserEntity's lambda; the two
 * save helpers below follow the same pattern.
 */
fun saveCurrentUserFcmTokenSync(interactor: AuthenticatedUserInteractor, fcmToken: String?) =
    runBlocking { interactor.updateCurrentUserEntity { it.mainProjectFcmToken = fcmToken } }

fun saveCurrentUserDayPassConsumedSync(interactor: AuthenticatedUserInteractor, dayPassConsumed: Boolean) =
    runBlocking { interactor.updateCurrentUserEntity { it.dayPassConsumed = dayPassConsumed } }

fun saveCurrentUserIsOccasionalAgentSync(interactor: AuthenticatedUserInteractor, occasionalAgent: Boolean) =
    runBlocking { interactor.updateCurrentUserEntity { it.occasionalAgent = occasionalAgent } }

fun deleteUserSync(interactor: AuthenticatedUserInteractor, userPk: Long) = runBlocking { interactor.deleteUser(userPk) }

/**
 * Deletes the user whose pk the current entity holds, and does nothing when there is no current
 * entity. The trailing Unit makes the function return Unit instead of the let's result.
 */
fun deleteCurrentUserSync(interactor: AuthenticatedUserInteractor) = runBlocking {
    interactor.getCurrentUserEntity()?.pk?.let { interactor.deleteUser(it) }
    Unit
}
