package app.binding;

import analytics.AnalyticsTracker;

/**
 * A component that reports to analytics; {@link ViewBinder#bind} injects its tracker.
 */
public abstract class TrackedComponent {
    AnalyticsTracker analyticsTracker;
}
