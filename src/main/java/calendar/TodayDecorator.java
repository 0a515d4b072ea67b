/*
 * Shows today's date in bold: shouldDecorate compares each day with CalendarDay.today() at the
 * moment it is asked, and decorate adds a bold StyleSpan to the day that matches.
 */
package calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/** Shows today's date in bold on the calendar. */
public class TodayDecorator implements DayViewDecorator {
    public TodayDecorator(Context context) {
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return day.equals(CalendarDay.today());
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
    }
}
