// Stand-in for the calendar library's DayViewDecorator: decorate is called for each shown day
// for which shouldDecorate answers true.
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
