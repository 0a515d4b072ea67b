package routing

import android.content.Context
import android.content.Intent

/**
 * Keeps one launch intent across an account switch: a screen opened for another signed-in
 * account (from a notification) is saved here, the app switches account, and the saved intent is
 * opened again once the switch is done.
 */
object SavedIntentStore {
    private const val PREFERENCES = "saved_intent_store"
    private const val KEY_INTENT = "saved_intent"

    @JvmStatic
    fun save(context: Context, intent: Intent) {
        preferences(context).edit().putString(KEY_INTENT, intent.toUri(0)).apply()
    }

    @JvmStatic
    fun getSavedIntent(context: Context): Intent? =
        preferences(context).getString(KEY_INTENT, null)?.let { Intent.parseUri(it, 0) }

    @JvmStatic
    fun get(context: Context): Intent? = getSavedIntent(context)

    @JvmStatic
    fun clear(context: Context) {
        preferences(context).edit().remove(KEY_INTENT).apply()
    }

    private fun preferences(context: Context) =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
}
