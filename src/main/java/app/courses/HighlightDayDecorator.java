/*
 * Highlights one calendar day, today unless setDate picks another, with bold text 1.4 times the
 * normal size in a fixed colour.
 */
package app.courses;

import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;

public class HighlightDayDecorator implements DayViewDecorator {

    private CalendarDay selectedDay=CalendarDay.today() ;

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new RelativeSizeSpan(1.4f));
        view.addSpan(new ForegroundColorSpan(-16766372));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Returns true only for the single stored day, so every other day keeps its default look.
        return selectedDay != null && day.equals(selectedDay);
    }

    /**
     * The calendar applies a new day only after its decorators are refreshed.
     */
    public void setDate(Date date) {
        selectedDay = CalendarDay.from(date);
    }
}
