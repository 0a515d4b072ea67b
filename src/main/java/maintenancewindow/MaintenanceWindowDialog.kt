package maintenancewindow

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talnero.helpdesk.domain.change.model.ChangeWindowMeta
import com.talnero.helpdesk.ui.user.change.activity.ChangeDetailActivity

/** Lists the maintenance windows a change may be set in, asked of the change page when it opens; the tapped one goes to the listener. */
class MaintenanceWindowDialog : DialogFragment() {
    interface MaintenanceWindowDialogListener {
        fun onMaintenanceWindowSelected(windowId: String?)
    }

    private var listener: MaintenanceWindowDialogListener? = null
    private val windows = ArrayList<ChangeWindowMeta>()
    private var adapter: ArrayAdapter<String>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, windows.map { it.name ?: "" }.toMutableList())
        if (windows.isEmpty()) {
            // The page's picker asks the page for the windows when it opens, whichever control opened it.
            (activity as? ChangeDetailActivity)?.presenter?.loadMaintenanceWindows()
        }
        return AlertDialog.Builder(requireContext())
            .setAdapter(adapter) { _, which ->
                (listener ?: parentFragment as? MaintenanceWindowDialogListener ?: activity as? MaintenanceWindowDialogListener)
                    ?.onMaintenanceWindowSelected(windows[which].id)
            }
            .create()
    }

    /** The windows to choose from, as they arrive. */
    fun setMaintenanceWindows(list: List<ChangeWindowMeta>?) {
        windows.clear()
        windows.addAll(list ?: emptyList())
        adapter?.let {
            it.clear()
            it.addAll(windows.map { window -> window.name ?: "" })
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(listener: MaintenanceWindowDialogListener): MaintenanceWindowDialog =
            MaintenanceWindowDialog().apply { this.listener = listener }
    }
}
