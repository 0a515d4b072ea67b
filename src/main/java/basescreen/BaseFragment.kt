package basescreen

import android.app.ProgressDialog
import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * The app's base fragment under the name that the basescreen package's callers import. Its screens give
 * their root view and layout as Kotlin properties, so it stands on the fragments' root and keeps
 * its own progress and message dialogs.
 */
abstract class BaseFragment : common.BaseFragment() {
    private var progressDialog: ProgressDialog? = null
    private var messageDialog: AlertDialog? = null

    open val contentView: View?
        get() = null

    open val layoutResId: Int
        get() = 0

    /** The view that messages show over; a screen with its own root gives it. */
    open val rootView: View?
        get() = null

    /** How far the content sits below the top, for screens shown in a sheet. */
    open var topOffset: Int = 0

    /** The same hook under the name some fragments override. */
    open val layoutId: Int
        get() = layoutResId

    fun showProgressDialog(title: String?, message: String?, cancelable: Boolean) {
        hideProgressDialog()
        progressDialog = ProgressDialog.show(requireContext(), title, message, true, cancelable)
    }

    fun hideProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /** A message with a single OK button, in place of the one shown before. */
    fun showMessageDialog(title: String?, message: String?, cancelable: Boolean) {
        dismissDialog()
        messageDialog = AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
            .setCancelable(cancelable).setPositiveButton(android.R.string.ok, null).show()
    }

    fun dismissDialog() {
        messageDialog?.dismiss()
        messageDialog = null
    }

    override fun onDestroyView() {
        hideProgressDialog()
        dismissDialog()
        super.onDestroyView()
    }
}
