/*
 * Wraps ActivityResultContracts.RequestPermission for the permission named by
 * input.type.permission. getSynchronousResult answers true without launching when that name is
 * null or the permission is already granted; otherwise it returns null, the launcher starts the
 * request intent, and parseResult passes back RequestPermission's answer.
 */
package contract

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import permission.PermissionRequest

/** Asks Android for a request's permission; the result is whether it is granted. */
class PermissionRequestContract : ActivityResultContract<PermissionRequest, Boolean>() {
    private val requestPermission = ActivityResultContracts.RequestPermission()

    /**
     * The fallback is not reached through a launcher, since a null name already gets a synchronous
     * result.
     */
    override fun createIntent(context: Context, input: PermissionRequest): Intent =
        requestPermission.createIntent(context, input.type.permission ?: "")

    override fun getSynchronousResult(context: Context, input: PermissionRequest): SynchronousResult<Boolean>? {
        val permission = input.type.permission ?: return SynchronousResult(true)
        return if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) SynchronousResult(true) else null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = requestPermission.parseResult(resultCode, intent)
}
