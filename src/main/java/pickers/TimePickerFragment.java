/*
 * Shows a TimePickerDialog preset to the hour and minute given to newInstance, in the chosen clock
 * format, and passes the picked time to a listener held only in memory.
 */
package pickers;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** A time picker dialog opened on a given time, on the user's clock, that hands the time on. */
public class TimePickerFragment extends DialogFragment {
    /**
     * Only newInstance sets these fields, and they are not saved in arguments. A fragment the
     * system restores therefore comes back with zero, false and a null listener.
     */
    private int hour;
    private int minute;
    private boolean is24Hour;
    private TimePickerDialog.OnTimeSetListener listener;

    public static TimePickerFragment newInstance(int hour, int minute, boolean is24Hour,
                                                 TimePickerDialog.OnTimeSetListener listener) {
        TimePickerFragment fragment = new TimePickerFragment();
        fragment.hour = hour;
        fragment.minute = minute;
        fragment.is24Hour = is24Hour;
        fragment.listener = listener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (listener == null) {
            dismissAllowingStateLoss();
        }
        return new TimePickerDialog(requireContext(), listener, hour, minute, is24Hour);
    }
}
