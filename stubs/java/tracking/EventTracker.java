/*
 * Stand-in for the product-analytics service under the name the settings screen injects; like
 * analytics.AnalyticsTracker it sends nothing anywhere and logs each event at debug level.
 */
package tracking;

import javax.inject.Inject;

public class EventTracker extends analytics.AnalyticsTracker {
    @Inject
    public EventTracker() {
    }
}
