/*
 * Stand-in for the product-analytics service that the app reports usage events to. The service
 * can't be had here, so this tracker sends nothing anywhere: it writes each event to the
 * Android log at debug level so that a run can still be followed.
 */
package analytics;

import android.util.Log;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AnalyticsTracker {

    private static final String TAG = "Analytics";

    @Inject
    public AnalyticsTracker() {
    }

    public void track(String event) {
        Log.d(TAG, event);
    }

    public void track(String event, Map properties) {
        Log.d(TAG, event + " " + properties);
    }

    public void trackEvent(String event) {
        track(event);
    }

    public void identifyUser(String userId, Map<String, String> traits) {
        Log.d(TAG, "user " + userId + " " + traits);
    }
}
