/*
 * Marks a fixed set of calendar days with a colored dot for a MaterialCalendarView. The days are
 * copied into a HashSet when constructed, so later changes to the caller's collection have no
 * effect, and each day is tested by set membership.
 */
package app.courses;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

import com.prolificinteractive.materialcalendarview.spans.DotSpan;

public class HighlightDecorator implements DayViewDecorator {
    private HashSet<CalendarDay> days = new HashSet<>();
    private int color;

    public HighlightDecorator(final int color, final Collection<? extends CalendarDay> days) {
        this.color = color;
        this.days.addAll(days);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {return days.contains(day);}

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(5,color));

    }
}
