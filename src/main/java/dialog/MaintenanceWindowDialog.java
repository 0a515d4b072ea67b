/*
 * Shows maintenance windows in an alert dialog list. Building the dialog creates an empty adapter
 * and then calls onPickerClicked, and the listener is expected to push windows back through
 * setItems, which refills windows and the adapter rows in the same order; a tapped row's index is
 * looked up in windows and passed to onWindowSelected.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.talnero.helpdesk.R;

import java.util.ArrayList;
import java.util.List;

import formmodel.MaintenanceWindow;

/**
 * The picker of a form's maintenance window: it asks its listener for the windows when it opens,
 * lists them by name and dates, and hands back the one picked.
 */
public class MaintenanceWindowDialog extends DialogFragment {

    /** The field the picker works for. */
    public interface MaintenanceWindowDialogListener {
        void onPickerClicked();

        void onWindowSelected(MaintenanceWindow window);
    }

    private MaintenanceWindowDialogListener listener;
    private final List<MaintenanceWindow> windows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static MaintenanceWindowDialog newInstance(MaintenanceWindowDialogListener listener) {
        MaintenanceWindowDialog dialog = new MaintenanceWindowDialog();
        // The listener lives only in this field, so a copy the system recreates has none and skips
        // every listener call.
        dialog.listener = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        Dialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.forms_maintenance_window)
                .setAdapter(adapter, (d, which) -> {
                    if (listener != null) {
                        listener.onWindowSelected(windows.get(which));
                    }
                })
                .create();
        if (listener != null) {
            listener.onPickerClicked();
        }
        return dialog;
    }

    public void setItems(List<MaintenanceWindow> items) {
        windows.clear();
        if (items != null) {
            windows.addAll(items);
        }
        // Items set before the dialog is built are kept in windows but not shown until setItems
        // runs again.
        if (adapter != null) {
            adapter.clear();
            for (MaintenanceWindow window : windows) {
                // Each row is the name, then the start and end dates on a second line.
                adapter.add(window.getName() + "\n" + window.getStartDate() + " – " + window.getEndDate());
            }
        }
    }
}
