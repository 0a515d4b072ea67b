/*
 * Exposes one initialize entry point taking a Context; its body does no work.
 */
package app.startup

import android.content.Context

object AppInitializer {
    fun initialize(context: Context) {
        // no-op
    }
}
