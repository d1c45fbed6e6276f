// Stand-in for the calendar library's date-selected listener (invented name): b is called when a day is tapped.
package com.prolificinteractive.materialcalendarview;

public interface r_2 {
    void b(MaterialCalendarView widget, b_2 date, boolean selected);
}
