package app.valritor.factory

import android.content.Context
import android.content.RestrictionsManager

/** The configuration that the organisation's device management sets for the app. */
class ValritorAppConfigManager(private val context: Context) {
    fun getValue(key: String): String? =
        context.getSystemService(RestrictionsManager::class.java)?.applicationRestrictions?.getString(key)
}
