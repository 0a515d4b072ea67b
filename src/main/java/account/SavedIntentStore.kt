package account

import android.content.Context
import android.content.Intent
import java.net.URISyntaxException

/**
 * Keeps one launch intent across an account switch, in shared preferences: an intent meant for
 * another account (its "accountId" extra) is saved, the app switches account, and Home or
 * RouterActivity launches it then.
 */
object SavedIntentStore {
    private const val PREFERENCES = "saved_intent_store"
    private const val KEY_INTENT = "saved_intent"

    fun saveIntent(context: Context, intent: Intent) {
        prefs(context).edit().putString(KEY_INTENT, intent.toUri(Intent.URI_INTENT_SCHEME)).apply()
    }

    fun getSavedIntent(context: Context): Intent? {
        val uri = prefs(context).getString(KEY_INTENT, null) ?: return null
        return try {
            Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
        } catch (e: URISyntaxException) {
            null
        }
    }

    fun clear(context: Context) {
        prefs(context).edit().remove(KEY_INTENT).apply()
    }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
}
