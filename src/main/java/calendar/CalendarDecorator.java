package calendar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/** Marks the day chosen on the calendar. */
public class CalendarDecorator implements DayViewDecorator {
    private final Context context;
    private CalendarDay selectedDay;

    public CalendarDecorator(Context context) {
        this.context = context;
    }

    public void setSelectedDay(CalendarDay selectedDay) {
        this.selectedDay = selectedDay;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Until setSelectedDay is called, selectedDay is null and no day matches, because equals
        // returns false for null.
        return day.equals(selectedDay);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, com.talnero.helpdesk.R.color.todo_selected_day)));
    }
}
