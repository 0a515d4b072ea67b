/*
 * Shows a full-screen dialog whose only content is a progress spinner, built in code with no
 * layout file. It cannot be dismissed by the user, so whatever shows it must also dismiss it.
 */
package app.valritor.loader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/** A full-screen progress shown while the organisation's device management enrolls the account. */
class ValritorLoaderFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and taps outside do not close the dialog, so it stays until code dismisses
        // it.
        isCancelable = false
        // The style must be set here in onCreate because a DialogFragment reads it when it creates
        // its dialog, which happens later.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ProgressBar(inflater.context)

    companion object {
        @JvmStatic
        fun newInstance(): ValritorLoaderFragment? = ValritorLoaderFragment()
    }
}
