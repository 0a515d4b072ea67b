/*
 * Wraps a single-account MSAL client built lazily from the raw config resource. Sign-in turns
 * MSAL's callback into a suspending call, sign-out and silent token fetch call the client
 * directly, and the silent fetch works only for the account whose id the caller names.
 */
package com.talnero.helpdesk.app.valritor

import android.app.Activity
import android.content.Context
import com.microsoft.identity.client.AcquireTokenSilentParameters
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.SignInParameters
import com.microsoft.identity.client.exception.MsalException
import com.talnero.helpdesk.R
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Signs the user in to the organisation's identity service (configured in res/raw/msal_config), as
 * the organisation's device management requires before it enrolls the account.
 */
class MsalLoginUtils(private val context: Context) {
    class UserCancelledException : Exception("sign-in cancelled")

    /**
     * Built on the first access from any method, then reused by all of them.
     */
    private val application: ISingleAccountPublicClientApplication by lazy {
        PublicClientApplication.createSingleAccountPublicClientApplication(context, R.raw.msal_config)
    }

    /**
     * Null when MSAL reports no signed-in account.
     */
    fun getCurrentAccount(): IAccount? = application.currentAccount?.currentAccount

    /**
     * Suspends until MSAL calls back: success resumes with the account, an MSAL error is rethrown,
     * and a cancel by the user throws UserCancelledException, which callers can tell apart from a
     * failure.
     */
    suspend fun signIn(activity: Activity): IAccount =
        suspendCancellableCoroutine { continuation ->
            val callback =
                object : AuthenticationCallback {
                    override fun onSuccess(result: IAuthenticationResult) = continuation.resume(result.account)

                    override fun onError(exception: MsalException) = continuation.resumeWithException(exception)

                    override fun onCancel() = continuation.resumeWithException(UserCancelledException())
                }
            application.signIn(
                SignInParameters.builder().withActivity(activity).withScope(USER_READ_SCOPE).withCallback(callback).build(),
            )
        }

    fun signOut(): Boolean = application.signOut()

    /** A token for the resource, for the signed-in account, without asking the user. */
    fun acquireTokenSilently(resourceId: String, aadId: String): IAuthenticationResult? {
        // Returns null when no one is signed in or the signed-in id differs from aadId, so no
        // token is fetched for another account.
        val account = getCurrentAccount()?.takeIf { it.id == aadId } ?: return null
        // The scope is the resource's .default, so resourceId "R" asks for "R/.default"; this
        // overload blocks until MSAL answers.
        return application.acquireTokenSilent(
            AcquireTokenSilentParameters.Builder()
                .forAccount(account)
                .fromAuthority(account.authority)
                .withScopes(listOf("$resourceId/.default"))
                .build(),
        )
    }

    private companion object {
        const val USER_READ_SCOPE = "User.Read"
    }
}
