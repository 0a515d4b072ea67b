package sheet

import android.view.View

/**
 * Base of the fragments that a bottom sheet shows: they give their root view, and how far below
 * the sheet's top their content sits, as Kotlin properties.
 */
abstract class BaseFragment : common.BaseFragment() {
    abstract val rootView: View

    open var topOffset: Int = 0
}
