package picker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** A date picker dialog opened on a given day, that hands the picked day to its listener. */
public class DatePickerDialogFragment extends DialogFragment {
    private int year;
    private int month;
    private int day;
    private long minDate = -1;
    private DatePickerDialog.OnDateSetListener listener;

    public static DatePickerDialogFragment newInstance(int year, int month, int day, DatePickerDialog.OnDateSetListener listener) {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.year = year;
        fragment.month = month;
        fragment.day = day;
        fragment.listener = listener;
        return fragment;
    }

    /** No day before this moment (epoch milliseconds) can be picked. */
    public void setDateLimit(long minDate) {
        this.minDate = minDate;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The day and listener live in memory only; a dialog rebuilt without them picks for no one.
        if (listener == null) {
            dismissAllowingStateLoss();
        }
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), listener, year, month, day);
        if (minDate >= 0) {
            dialog.getDatePicker().setMinDate(minDate);
        }
        return dialog;
    }
}
