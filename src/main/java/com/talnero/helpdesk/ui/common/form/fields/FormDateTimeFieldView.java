/*
 * Edits a date and an optional time, stored in the model as an ISO offset date-time string. The
 * title shows the date and opens a date picker. The subtitle shows the time, is visible only when
 * time is enabled, and opens a time picker. Each pick sets selectedDate or selectedTime, refreshes
 * its text, and calls updateModelValues, which builds the ISO value in the user's time zone and
 * writes it together with the display strings to the model before listeners are notified.
 * syncFromModel works the other way: it parses the model value, or shows format placeholders when
 * the value is null.
 */
package com.talnero.helpdesk.ui.common.form.fields;

import formfactory.FormFieldFactory;

import pickers.DatePickerFragment;
import pickers.TimePickerFragment;

import app.ui.binding.TextFieldBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.v2.domain.common.usecase.FormatDateUseCaseJava;

import formmodel.FormDateTimeFieldViewModel;
import formmodel.FormFieldModel;

import talnero.libraries.common.business.domain.date.model.FSDate;
import talnero.libraries.common.business.domain.date.model.FSFormat;

import datetime.DateTimeFormat;
import datetime.DateTimeParser;

import util.ScreenUtils;

import helpers.ViewHelper;

import dateformat.DateFormatPatterns;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import javax.inject.Inject;

public class FormDateTimeFieldView extends FormFieldView implements View.OnClickListener {
    /**
     * Filled by the injection call in the constructor, so it is null until that call has run.
     */
    @Inject UserInteractor userInteractor;
    @Inject FormatDateUseCaseJava dateFormatter;

    private FragmentManager fragmentManager;

    private TextFieldBinding binding;
    private FormDateTimeFieldViewModel viewModel;
    private String timeFormat;
    /**
     * Last ISO value written to or read from the model. onModelChanged compares against it to
     * detect outside changes.
     */
    private String isoDateTime;
    /**
     * Null until the user picks a value or the model supplies one. The pickers then start at the
     * current date or time.
     */
    private LocalDate selectedDate;
    private LocalTime selectedTime;

    public FormDateTimeFieldView(Context context, FormFieldModel formFieldModel, String module, FragmentManager fragmentManager) {
        super(context, formFieldModel, module);

        // Must run before anything reads userInteractor or dateFormatter, including the time
        // format line below and initialize.
        TalneRoApp.get(getContext())
                .getAppComponent()
                .formDateTimeFieldComponent()
                .create()
                .inject(this);

        this.timeFormat = userInteractor.isUser24HrFormat() ? "HH:mm" : "hh:mm a";
        this.fragmentManager = fragmentManager;

        // castViewModel has to come first, because inflateView and initialize read labels and
        // values from viewModel.
        castViewModel();
        inflateView(context);
        resetViews();
        initialize();
        setClickListeners();
    }

    @Override
    protected void onModelUpdated(FormFieldModel formFieldModel) {
        onModelChanged();
    }


    private void castViewModel() {
        if (formFieldModel instanceof FormDateTimeFieldViewModel) {
            viewModel = (FormDateTimeFieldViewModel) formFieldModel;
        } else {
            throw new ClassCastException("To construct FormDateTimeFieldView field, you need to pass FormDateTimeFieldViewModel");
        }
    }

    private void inflateView(Context context) {
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = TextFieldBinding.inflate(inflater, this, true);

        binding.title.setContentDescription(viewModel.getLabel());
        binding.subtitle.setContentDescription(viewModel.getLabel());
    }

    private void resetViews() {
        ViewHelper.setText(binding.footer.textView, "");
        ViewHelper.setText(binding.title, "");
        ViewHelper.setText(binding.subtitle, "");
        binding.container.setEnabled(true);
        binding.title.setEnabled(true);
        binding.subtitle.setEnabled(true);
        ViewHelper.setText(binding.header.textView, "");
        binding.header.textView.setVisibility(GONE);
    }

    private void setClickListeners() {
        binding.title.setOnClickListener(this);
        binding.subtitle.setOnClickListener(this);
    }

    private void initialize() {
        setLabelText();
        updateViewState();
        syncFromModel();
    }

    private void setLabelText() {
        String label = FormFieldFactory.getLabel(viewModel.getLabel(), viewModel.isRequired(), getContext());
        ViewHelper.setText(binding.footer.textView, label);
    }

    private void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
        ViewHelper.onDateSet(picker, year, monthOfYear, dayOfMonth);
        // Picker months are zero-based and LocalDate months are 1 to 12, so month 11 from the
        // picker becomes 12, December.
        LocalDate date = LocalDate.of(year, monthOfYear + 1, dayOfMonth);
        onDateSelected(date);
    }

    private void onTimeSet(TimePicker picker, int hourOfDay, int minuteOfHour) {
        ViewHelper.onTimeSet(picker, hourOfDay, minuteOfHour);
        LocalTime time = LocalTime.of(hourOfDay, minuteOfHour);
        onTimeSelected(time);
    }

    private void showDatePicker(LocalDate initialDate) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Removes an open dialog with the same tag in the same transaction, so repeated taps do
        // not stack pickers.
        Fragment prev = fragmentManager.findFragmentByTag("FRAGMENT_TAG_DATE_PICKER_DIALOG");
        if (prev != null) {
            ft.remove(prev);
        }

        DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(
                initialDate.getYear(),
                initialDate.getMonthValue() - 1,
                initialDate.getDayOfMonth(),
                (datePicker, year, month, dayOfMonth) -> onDateSet(datePicker, year, month, dayOfMonth));
        datePickerFragment.show(ft, "FRAGMENT_TAG_DATE_PICKER_DIALOG");
    }

    private void showTimePicker(LocalTime initialTime) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("FRAGMENT_TAG_TIME_PICKER_DIALOG");
        if (prev != null) {
            ft.remove(prev);
        }

        TimePickerFragment timePickerFragment = TimePickerFragment.newInstance(
                initialTime.getHour(),
                initialTime.getMinute(),
                userInteractor.isUser24HrFormat(),
                (timePicker, hour, minute) -> onTimeSet(timePicker, hour, minute));
        timePickerFragment.show(ft, "FRAGMENT_TAG_TIME_PICKER_DIALOG");
    }

    @Override
    public void onClick(View view) {
        ViewHelper.onClick(view);
        // The keyboard is hidden before the dialog opens. The view id then picks the date or time
        // picker.
        ScreenUtils.hideKeyboard(getContext(), view);
        if (view.getId() == R.id.title) {
            openDatePicker();
        } else if (view.getId() == R.id.subtitle) {
            openTimePicker();
        }
    }

    private void openDatePicker() {
        // LocalDate.now() uses the device's default zone, not the user's zone used when the value
        // is saved.
        LocalDate date = selectedDate != null ? selectedDate : LocalDate.now();
        showDatePicker(date);
    }

    private void openTimePicker() {
        LocalTime time = selectedTime != null ? selectedTime : LocalTime.now();
        showTimePicker(time);
    }

    private void onDateSelected(LocalDate date) {
        selectedDate = date;
        String formattedDate = dateFormatter.formatDate(new FSDate.FSLocalDate(selectedDate), FSFormat.dd_MMM_yyyy);
        ViewHelper.setText(binding.title, formattedDate);
        updateModelValues();
        notifyValueChanged();
    }

    private void onTimeSelected(LocalTime time) {
        selectedTime = time;
        String formattedTime = dateFormatter.formatDate(new FSDate.FSLocalTime(selectedTime), FSFormat.hh_mm);
        ViewHelper.setText(binding.subtitle, formattedTime);
        updateModelValues();
        notifyValueChanged();
    }

    private void updateModelValues() {
        // When time is disabled, a date alone is enough to produce a value.
        boolean includesTime = viewModel.isTimeEnabled();

        // First check if we can construct a complete ISO date time
        if (selectedDate != null && (!includesTime || selectedTime != null)) {
            if (selectedTime == null) {
                // Date-only values are saved at midnight (00:00). This also sets selectedTime, so
                // the display time below becomes the formatted midnight.
                selectedTime = LocalTime.MIN;
            }
            // The user's zone supplies the offset. ISO_OFFSET_DATE_TIME writes date, time and
            // offset, with no zone id.
            ZonedDateTime zonedDateTime = ZonedDateTime.of(selectedDate, selectedTime, userInteractor.getUserDetail().getUserTimeZone());
            isoDateTime = zonedDateTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        } else {
            isoDateTime = null;
        }

        // Format values for display, handling null cases
        String formattedDate = (selectedDate != null)
                ? dateFormatter.formatDate(new FSDate.FSLocalDate(selectedDate), FSFormat.dd_MMM_yyyy)
                : null;

        // Null display strings are written for parts the user has not picked, so the model never
        // keeps stale text.
        String formattedTime = (selectedTime != null)
                ? dateFormatter.formatDate(new FSDate.FSLocalTime(selectedTime), FSFormat.hh_mm)
                : null;

        // Update the ViewModel
        viewModel.setValue(isoDateTime);
        viewModel.setDisplayDate(formattedDate);
        viewModel.setDisplayTime(formattedTime);
    }

    private void syncFromModel() {
        isoDateTime = viewModel.getValue();
        if (isoDateTime != null) {
            // Only the date part is taken from the stored value.
            selectedDate = DateTimeParser.parseDate(isoDateTime, DateTimeFormat.ISO_DATE_TIME_FORMAT);
            String formattedDate = dateFormatter.formatDate(new FSDate.FSLocalDate(selectedDate), FSFormat.dd_MMM_yyyy);

            String formattedTime = "";
            // Time is parsed when time is enabled or a time is already held. Otherwise
            // selectedTime is reset to midnight and the subtitle is left blank.
            if (viewModel.isTimeEnabled() || selectedTime != null) {
                selectedTime = DateTimeParser.parseTime(isoDateTime, DateTimeFormat.ISO_DATE_TIME_FORMAT);
                formattedTime = dateFormatter.formatDate(new FSDate.FSLocalTime(selectedTime), FSFormat.hh_mm);
            } else {
                selectedTime = LocalTime.MIN;
            }

            ViewHelper.setText(binding.title, formattedDate);
            ViewHelper.setText(binding.subtitle, formattedTime);
        } else {
            selectedDate = null;
            selectedTime = null;

            // With no value, the title and subtitle show format hints built from the account's
            // date format and the user's time format.
            String formattedDate = DateFormatPatterns.getDatePlaceholder(userInteractor.getAccountDetail().getDateFormat());
            ViewHelper.setText(binding.title, formattedDate);

            String formattedTime = DateFormatPatterns.getTimePlaceholder(userInteractor.getUserDetail().getUserTimeFormat());
            ViewHelper.setText(binding.subtitle, formattedTime);
        }
    }

    private void updateViewState() {
        // The subtitle, and with it the time picker, exists only for fields with time enabled.
        binding.subtitle.setVisibility(viewModel.isTimeEnabled() ? VISIBLE : GONE);
        binding.container.setEnabled(viewModel.isEditable());
        binding.title.setEnabled(viewModel.isEditable());
        binding.subtitle.setEnabled(viewModel.isEditable());
    }

    private void showError(String error) {
        if (error != null) {
            ViewHelper.setText(binding.header.textView, error);
            binding.header.textView.setVisibility(VISIBLE);
            // The error state also switches the container to the error background. Clearing the
            // error restores the normal one.
            binding.container.setBackgroundResource(R.drawable.edittext_text_error_background);
        } else {
            ViewHelper.setText(binding.header.textView, "");
            binding.header.textView.setVisibility(View.GONE);
            binding.container.setBackgroundResource(R.drawable.edittext_text_background);
        }
    }

    @Override
    public void setError(@Nullable String error) {
        showError(error);
    }

    private void onModelChanged() {
        castViewModel();
        setLabelText();
        updateViewState();

        // An outside change only resyncs the views. Unlike a user pick, it does not call
        // notifyValueChanged.
        boolean valueChanged = (viewModel.getValue() != null) ? !viewModel.getValue().equals(isoDateTime) : (isoDateTime != null);
        if (valueChanged) {
            syncFromModel();
        }
    }
}
