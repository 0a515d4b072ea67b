package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the old support-v4 ViewPager, which no registry serves any more, for
 * material-calendarview 1.4.3 (its BetterViewPager and CalendarPager extend this). It is
 * AndroidX's ViewPager, with the overloads the library's bytecode calls taking the support types.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    /** The support-v4 name of AndroidX's page change listener. */
    public interface OnPageChangeListener extends androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    }

    /** The support-v4 name of AndroidX's page transformer. */
    public interface PageTransformer extends androidx.viewpager.widget.ViewPager.PageTransformer {
    }

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    @SuppressWarnings("deprecation")
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        super.setOnPageChangeListener(listener);
    }

    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, transformer);
    }
}
