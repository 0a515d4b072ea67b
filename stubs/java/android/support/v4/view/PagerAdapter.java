package android.support.v4.view;

/**
 * Stand-in for the old support-v4 PagerAdapter for material-calendarview 1.4.3 (its
 * CalendarPagerAdapter extends this). It is AndroidX's PagerAdapter.
 */
public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
}
