package usecases;

import analytics.AnalyticsTracker;

/** Tracks what is done with a ticket's generated summary. */
public class SummaryTracker {
    private final AnalyticsTracker analytics;

    public SummaryTracker(AnalyticsTracker analytics) {
        this.analytics = analytics;
    }

    public void track(String event) {
        analytics.track(event);
    }
}
