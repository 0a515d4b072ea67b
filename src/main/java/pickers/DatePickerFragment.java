package pickers;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** A date picker dialog opened on a given day (month zero-based) that hands the picked day on. */
public class DatePickerFragment extends DialogFragment {
    private int year;
    private int month;
    private int dayOfMonth;
    private DatePickerDialog.OnDateSetListener listener;

    public static DatePickerFragment newInstance(int year, int month, int dayOfMonth,
                                                 DatePickerDialog.OnDateSetListener listener) {
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.year = year;
        fragment.month = month;
        fragment.dayOfMonth = dayOfMonth;
        fragment.listener = listener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The listener lives in memory only; a dialog rebuilt without it picks for no one.
        if (listener == null) {
            dismissAllowingStateLoss();
        }
        return new DatePickerDialog(requireContext(), listener, year, month, dayOfMonth);
    }
}
