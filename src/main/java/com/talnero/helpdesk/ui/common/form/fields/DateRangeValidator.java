package com.talnero.helpdesk.ui.common.form.fields;

import android.os.Parcel;

import com.google.android.material.datepicker.CalendarConstraints;

import java.time.LocalDate;
import java.time.ZoneOffset;

/**
 * The days a date range may hold: none after today. The picker hands each day as its UTC
 * midnight in epoch millis.
 */
public class DateRangeValidator implements CalendarConstraints.DateValidator {

    public static final Creator<DateRangeValidator> CREATOR = new Creator<DateRangeValidator>() {
        @Override
        public DateRangeValidator createFromParcel(Parcel source) {
            return new DateRangeValidator();
        }

        @Override
        public DateRangeValidator[] newArray(int size) {
            return new DateRangeValidator[size];
        }
    };

    @Override
    public boolean isValid(long date) {
        return date <= LocalDate.now().atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
