// Stand-in for the calendar library's OnDateSelectedListener: onDateSelected is called when a day is tapped.
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
