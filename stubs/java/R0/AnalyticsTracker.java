/*
 * Stand-in for the product-analytics tracker under the shrunk name some of the code uses
 * (R0.AnalyticsTracker). Like analytics.AnalyticsTracker it sends nothing anywhere; c() forgets the
 * identified user, which the app does on sign-out, and logs that.
 */
package R0;

import android.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AnalyticsTracker extends analytics.AnalyticsTracker {

    @Inject
    public AnalyticsTracker() {
    }

    /** Forgets the identified user. */
    public void c() {
        Log.d("Analytics", "user reset");
    }
}
