package picker;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** A time picker dialog opened on a given time, that hands the picked time to its listener. */
public class TimePickerDialogFragment extends DialogFragment {
    private int hourOfDay;
    private int minute;
    private boolean is24Hour;
    private TimePickerDialog.OnTimeSetListener listener;

    public static TimePickerDialogFragment newInstance(int hourOfDay, int minute, boolean is24Hour, TimePickerDialog.OnTimeSetListener listener) {
        TimePickerDialogFragment fragment = new TimePickerDialogFragment();
        fragment.hourOfDay = hourOfDay;
        fragment.minute = minute;
        fragment.is24Hour = is24Hour;
        fragment.listener = listener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The time and listener live in memory only; a dialog rebuilt without them picks for no one.
        if (listener == null) {
            dismissAllowingStateLoss();
        }
        return new TimePickerDialog(requireContext(), listener, hourOfDay, minute, is24Hour);
    }
}
