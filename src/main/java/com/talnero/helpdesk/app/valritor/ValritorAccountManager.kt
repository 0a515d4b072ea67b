/*
 * Drives Intune app-protection enrollment for the signed-in MSAL account and reports the outcome
 * through caller-supplied success and failure callbacks. startEnrollment either signs the user in
 * and registers them, or checks the stored account's registration status and then registers it or
 * waits for a result. Waiting means filtering the notification manager's enrollment stream for a
 * deciding result within 30 seconds. Failures become an integer code, which buildErrorMessage
 * turns into a localized message. Negative codes -10 to -6 stand for cancellation, other
 * exceptions, timeout, a missing enrollment manager and a missing result code.
 */
package com.talnero.helpdesk.app.valritor

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.coroutineScope
import com.talnero.helpdesk.R
import com.microsoft.intune.mam.client.app.M_2
import com.microsoft.intune.mam.policy.MAMEnrollmentManager
import com.microsoft.intune.mam.policy.MAMEnrollmentManager.a_2.AUTHORIZATION_NEEDED
import com.microsoft.intune.mam.policy.MAMEnrollmentManager.a_2.COMPANY_PORTAL_REQUIRED
import com.microsoft.intune.mam.policy.MAMEnrollmentManager.a_2.ENROLLMENT_SUCCEEDED
import com.microsoft.intune.mam.policy.MAMEnrollmentManager.a_2.NOT_LICENSED
import com.microsoft.intune.mam.policy.MAMEnrollmentManager.a_2.PENDING
import com.microsoft.intune.mam.policy.MAMEnrollmentManager.a_2.WRONG_USER
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.time.withTimeoutOrNull
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import logging.Logger
import notification.IntuneNotificationManager
import com.microsoft.identity.client.exception.MsalException
import java.time.Duration

class ValritorAccountManager(
    private val msalLoginUtils: MsalLoginUtils,
    private val valritorNotificationManager: IntuneNotificationManager,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
) {
    /**
     * Nullable. Every use goes through a null-safe call, and startEnrollment fails at once with
     * code -7 when it is null.
     */
    private val enrollmentManager: MAMEnrollmentManager? = M_2.e(MAMEnrollmentManager::class.java)

    /**
     * Registration only starts the process. The outcome comes from the notification stream, so the
     * result has the same shape as awaitEnrollmentResult: (true, null) on success, or (false,
     * code).
     */
    private suspend fun registerAccount(
        username: String,
        oid: String,
        tid: String,
    ): Pair<Boolean, Int?> {
        enrollmentManager?.registerAccountForMAM(username, oid, tid, "")
        return awaitEnrollmentResult()
    }

    private fun buildErrorMessage(
        context: Context,
        errorCode: Int,
    ): String {
        // Only -10 has its own message. Any other code is wrapped in angle brackets, so -8 is
        // formatted as "<-8>".
        return when (errorCode) {
            -10 -> context.getString(R.string.login_message_error_valritor_authentication_canceled)
            else -> context.getString(R.string.login_message_error_valritor_with_code, "<$errorCode>")
        }
    }

    /**
     * Used when no complete stored account exists. It signs in interactively, then registers with
     * the new account's username, id and tenant id. Any failure reaches failedAction as a numeric
     * code.
     */
    private suspend fun enrollActivity(
        activity: AppCompatActivity,
        successAction: suspend () -> Unit,
        failedAction: suspend (Int) -> Unit,
    ) {
        try {
            val account = msalLoginUtils.signIn(activity)
            val result = registerAccount(account.username, account.id, account.tenantId)
            if (result.first) {
                successAction()
            } else {
                // 결과 코드가 없으면 -6
                failedAction(result.second ?: -6)
            }
        } catch (authCancel: MsalLoginUtils.UserCancelledException) {
            // This catch must come before the general Exception catch. Otherwise a user
            // cancellation would be reported as -9.
            failedAction(-10)
        } catch (e: Exception) {
            failedAction(-9)
        }
    }

    /**
     * Applies to results of awaitEnrollmentResult or registerAccount. A failure with no code falls
     * back to -6, the same default as enrollActivity.
     */
    private suspend fun checkEnrollmentResult(
        result: Pair<Boolean, Int?>,
        successAction: suspend () -> Unit,
        failedAction: suspend (String) -> Unit,
        context: Context,
    ) {
        if (result.first) {
            successAction()
        } else {
            failedAction(buildErrorMessage(context = context, result.second ?: -6))
        }
    }

    /**
     * Registered as the enrollment manager's authentication callback. Only resourceId and aadId
     * feed the silent token request. MSAL and interruption errors are logged and yield null rather
     * than propagating.
     */
    private fun acquireAccessToken(
        upn: String,
        aadId: String,
        resourceId: String,
    ): String? =
        try {
            msalLoginUtils.acquireTokenSilently(resourceId, aadId)?.accessToken
        } catch (e: MsalException) {
            Logger.error(TAG, e)
            null
        } catch (e: InterruptedException) {
            Logger.error(TAG, e)
            null
        }

    /**
     * Returns (false, -8) if no deciding notification arrives within 30 seconds.
     */
    private suspend fun awaitEnrollmentResult(): Pair<Boolean, Int?> {
        val enrollmentResult =
            withTimeoutOrNull(Duration.ofSeconds(30)) {
                // COMPANY_PORTAL_REQUIRED and WRONG_USER notifications are skipped. The first
                // notification with any other result, including PENDING, settles the wait.
                valritorNotificationManager.enrollmentNotifications()
                    .filter {
                        // 해당 조건을 기다리고 있는 것은 enrollment 결과를 최소한 기다림. 일부 상태에서 reject.
                        it.enrollmentResult != MAMEnrollmentManager.a_2.COMPANY_PORTAL_REQUIRED &&
                            it.enrollmentResult != MAMEnrollmentManager.a_2.WRONG_USER
                    }
                    .first()
            }

        return if (enrollmentResult == null) {
            false to -8
        } else {
            if (enrollmentResult.enrollmentResult == MAMEnrollmentManager.a_2.ENROLLMENT_SUCCEEDED) {
                true to null
            } else {
                // For example, a NOT_LICENSED notification yields (false, NOT_LICENSED.code).
                false to enrollmentResult.enrollmentResult.code
            }
        }
    }

    /**
     * Public entry point. The callbacks receive no arguments on success and a ready-to-show
     * message on failure.
     */
    fun startEnrollment(
        activity: AppCompatActivity,
        successAction: () -> Unit,
        failedAction: (String) -> Unit,
    ) {
        // Runs in the activity's lifecycle scope, so the whole enrollment is cancelled if the
        // lifecycle is destroyed.
        activity.lifecycle.coroutineScope.launch {
            // These wrappers switch to mainDispatcher, so the caller's callbacks run there while
            // the lookup and waiting below stay on ioDispatcher.
            val adaptedSuccessAction: suspend () -> Unit = {
                withContext(mainDispatcher) {
                    successAction()
                }
            }
            val adaptedFailedAction: suspend (String) -> Unit = { errorMessage ->
                withContext(mainDispatcher) {
                    failedAction(errorMessage)
                }
            }
            val adaptedFailedCodeAction: suspend (Int) -> Unit = { errorCode ->
                adaptedFailedAction(buildErrorMessage(activity, errorCode))
            }
            withContext(ioDispatcher) {
                if (enrollmentManager == null) {
                    adaptedFailedAction(buildErrorMessage(activity, -7))
                    return@withContext
                }

                // If any of id, username or tenant id is missing, the account counts as absent and
                // interactive sign-in is used instead.
                val account = msalLoginUtils.getCurrentAccount()
                val oid = account?.id
                val userName = account?.username
                val tid = account?.tenantId

                // 사용자 정보가 없는 경우
                if (oid == null || userName == null || tid == null) {
                    enrollActivity(
                        activity = activity,
                        successAction = adaptedSuccessAction,
                        failedAction = adaptedFailedCodeAction,
                    )
                    // 사용자가 있는 경우
                } else {
                    // The stored status picks the path. Success passes at once, and authorization
                    // or licensing problems fail with that status's code. Portal-required,
                    // wrong-user and pending states wait on the stream, and any other status
                    // triggers a fresh registration.
                    val accountStatus = enrollmentManager.getRegisteredAccountStatus(userName, oid)
                    when (accountStatus) {
                        // 사전에 MAM enroll 이 된 경우
                        ENROLLMENT_SUCCEEDED -> adaptedSuccessAction()
                        // 기기에 Company Portal 이 설치 되었으나 enroll 이 실패한 경우
                        // 기기에 Company Portal 이 설치 되었으나 라이선스가 없는 경우
                        AUTHORIZATION_NEEDED, NOT_LICENSED ->
                            adaptedFailedCodeAction(
                                accountStatus.code,
                            )

                        // 기기에 Company Portal 이 없는 경우
                        COMPANY_PORTAL_REQUIRED ->
                            if (M_2.p(activity)) {
                                successAction()
                                // 그렇지 않으면 enrollment 결과를 기다림
                            } else {
                                val registrationResult = awaitEnrollmentResult()
                                checkEnrollmentResult(
                                    registrationResult,
                                    adaptedSuccessAction,
                                    adaptedFailedAction,
                                    activity,
                                )
                            }

                        // 로그인하는 user 와 MAM user 간의 차이가 있는 경우
                        WRONG_USER, PENDING -> {
                            // Waiting filters out WRONG_USER notifications. So a wrong-user status
                            // here only resolves when a different result arrives, or it times out
                            // with -8.
                            val registrationResult = awaitEnrollmentResult()
                            checkEnrollmentResult(
                                registrationResult,
                                adaptedSuccessAction,
                                adaptedFailedAction,
                                activity,
                            )
                        }
                        // 그 외의 경우 재등록
                        else -> {
                            // Covers every status not listed above. The account is registered
                            // again with the stored identifiers.
                            val registrationResult =
                                registerAccount(userName, oid, tid)
                            checkEnrollmentResult(
                                registrationResult,
                                adaptedSuccessAction,
                                adaptedFailedAction,
                                activity,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Suspends until the sign-out and unregistration finish, plus up to one minute for the next
     * enrollment notification.
     */
    suspend fun unenrollAccount() {
        withContext(ioDispatcher) {
            // The account is read before signOut, and unregistration then uses this captured
            // username and id.
            val account = msalLoginUtils.getCurrentAccount()
            msalLoginUtils.signOut()
            account?.let {
                enrollmentManager?.unregisterAccountForMAM(it.username, it.id)
                // 1 분 안에 enrollment 결과를 기다림
                withTimeoutOrNull(Duration.ofMinutes(1)) {
                    // Any notification ends the wait, whatever its result. A timeout is silently
                    // ignored.
                    valritorNotificationManager.enrollmentNotifications().first()
                }
            }
        }
    }

    /**
     * Call this before enrollment needs tokens, so the enrollment manager can obtain them through
     * acquireAccessToken.
     */
    fun registerAuthenticationCallback() {
        enrollmentManager?.registerAuthenticationCallback(::acquireAccessToken)
    }

    companion object {
        private const val TAG = "ValritorAccountManager"
    }
}
