package util;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import java.time.Instant;
import java.util.Date;

/** Small helpers: the date of a server time stamp, and starting a foreground service. */
public final class FormFieldView {
    private FormFieldView() {
    }

    /** The date of an ISO-8601 UTC time stamp such as 2026-12-20T09:00:00Z. */
    public static Date toDate(String timestamp) {
        return Date.from(Instant.parse(timestamp));
    }

    public static void startService(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
