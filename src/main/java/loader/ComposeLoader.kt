@file:JvmName("ComposeLoader")

package loader

import android.view.View
import androidx.compose.ui.platform.ComposeView

/** Shows or hides the loading indicator drawn in [view]. */
fun setVisible(view: ComposeView, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}
