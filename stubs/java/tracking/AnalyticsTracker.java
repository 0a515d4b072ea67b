/*
 * Stand-in for the product-analytics service under the name the change list imports; like
 * analytics.AnalyticsTracker it sends nothing anywhere and logs each screen at debug level.
 */
package tracking;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AnalyticsTracker extends analytics.AnalyticsTracker {
    @Inject
    public AnalyticsTracker() {
    }

    public void trackScreen(String screen) {
        trackEvent("screen: " + screen);
    }

    public void logEvent(String event) {
        trackEvent(event);
    }
}
