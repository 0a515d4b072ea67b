package accountswitch

import android.content.Context
import android.content.Intent

/** routing.SavedIntentStore under the name the change page imports. */
object SavedIntentStore {
    @JvmStatic
    fun get(context: Context): Intent? = routing.SavedIntentStore.get(context)

    @JvmStatic
    fun clear(context: Context) = routing.SavedIntentStore.clear(context)
}
