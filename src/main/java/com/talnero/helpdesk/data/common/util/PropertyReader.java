package com.talnero.helpdesk.data.common.util;

import android.content.Context;

import com.talnero.helpdesk.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads the app's property files. The helpdesk names time zones as "Eastern Time (US & Canada)";
 * res/raw/timezones maps those names, written without blanks, to the zone ids the device knows.
 */
@Singleton
public class PropertyReader {
    private final Context context;
    private Properties timeZones;

    @Inject
    public PropertyReader(Context context) {
        this.context = context;
    }

    /** The zone id for a helpdesk time zone name without blanks, or null when it is unknown. */
    public synchronized String getTimeZone(String name) {
        if (timeZones == null) {
            timeZones = new Properties();
            try (InputStream in = context.getResources().openRawResource(R.raw.timezones)) {
                timeZones.load(in);
            } catch (IOException e) {
                return null;
            }
        }
        return timeZones.getProperty(name);
    }
}
