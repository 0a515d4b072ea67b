package intents

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/** Hands a phone number to the device's dialer, when it has one. */
object ExternalIntentHelper {
    @JvmStatic
    fun dial(phone: String, context: Context, packageManager: PackageManager) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        if (intent.resolveActivity(packageManager) != null) {
            context.startActivity(intent)
        }
    }
}
