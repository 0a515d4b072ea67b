package app.binding;

import analytics.AnalyticsTracker;

public abstract class ViewBinder {


    // Injects the analytics tracker into the given component.
    public static void bind(TrackedComponent view, AnalyticsTracker analyticsTracker) {
        // Replaces any earlier tracker; a null view throws NullPointerException.
        view.analyticsTracker = analyticsTracker;
    }
}
