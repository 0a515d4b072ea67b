/*
 * Runs enrollment through the account manager, showing a loader while it runs and a retry dialog
 * when it fails. The enrolled flag is shared between these paths: success and failure both set it,
 * and once it is set showLoader does nothing. A failure reports to onFailed at once. The dialog's
 * retry button calls enroll again with the same callbacks, so the cycle can repeat until
 * enrollment succeeds.
 */
package app.valritor

import android.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.valritor.factory.ValritorAppConfigManager
import app.valritor.factory.ValritorNotificationManager
import app.valritor.loader.ValritorLoaderFragment
import app.util.onDialogClick
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.valritor.ValritorAccountManager
import com.microsoft.intune.mam.client.app.G_2
import com.microsoft.intune.mam.policy.notification.MAMNotificationType

class ValritorEnrollmentHelper(
    private val valritorAccountManager: ValritorAccountManager,
    private val valritorNotificationManager: ValritorNotificationManager,
    private val valritorAppConfigManager: ValritorAppConfigManager,
) {
    /**
     * Guards showLoader, so no new loader is shown after any enrollment outcome.
     */
    private var enrolled = false
    private var loaderFragment: ValritorLoaderFragment? = null

    fun enroll(activity: AppCompatActivity, onSuccess: () -> Unit, onFailed: (String?) -> Unit) {
        // On success the loader is dismissed and its reference dropped before onSuccess runs;
        // enrolled is set only after onSuccess returns.
        valritorAccountManager.startEnrollment(
            activity = activity,
            successAction = {
                loaderFragment?.dismiss()
                loaderFragment = null
                onSuccess()
                enrolled = true
            },
            failedAction = { error ->
                showEnrollmentError(activity, error, onFailed, onSuccess)
            },
        )
    }

    fun getConfigValue(key: String): String? {
        return valritorAppConfigManager.getValue(key)
    }

    suspend fun unenroll() {
        valritorAccountManager.unenrollAccount()
    }

    fun reportEnrollmentResult() {
        valritorAccountManager.registerAuthenticationCallback()
        valritorNotificationManager.registerNotification(MAMNotificationType.MAM_ENROLLMENT_RESULT)
    }

    fun showLoader(activity: AppCompatActivity) {
        if (!enrolled) {
            val valritorLoaderFragment = ValritorLoaderFragment.newInstance()
            loaderFragment = valritorLoaderFragment
            // The safe call allows newInstance to return null, in which case nothing is shown but
            // the null is still stored.
            valritorLoaderFragment?.show(
                activity.supportFragmentManager,
                "ValritorLoaderFullScreenFragment",
            )
        }
    }

    // Shows a non-cancelable error dialog whose button starts enrollment again.
    private fun showEnrollmentError(
        activity: AppCompatActivity,
        error: String,
        onFailed: (String?) -> Unit,
        onSuccess: () -> Unit,
    ) {
        val builder: AlertDialog.Builder = G_2(activity)
        // Back presses and outside taps do not close the dialog, so retry is the only way out that
        // it offers.
        builder.setCancelable(false)
        builder.setMessage(error)
        builder.setPositiveButton(R.string.generic_retry_button_text) { dialog, which ->
            dialog.onDialogClick(which)
            enroll(activity = activity, onSuccess = onSuccess, onFailed = onFailed)
        }
        builder.show()
        // onFailed runs right after the dialog is shown, not when the user answers it.
        onFailed(error)
        enrolled = true
    }
}
