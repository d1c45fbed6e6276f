// Stand-in for the calendar library's CalendarDay: one day (year, 0-based month, day), equal to any
// other CalendarDay of the same date. b_2 is the same class under the app's invented name.
package com.prolificinteractive.materialcalendarview;

import java.util.Date;

public class CalendarDay {
    final int year, month, day;

    CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDay today() {
        return b_2.s();
    }

    public static CalendarDay from(Date date) {
        return b_2.i(date);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && o.hashCode() == hashCode();
    }

    /** yyyymmdd (month 0-based), so it also orders days. */
    @Override
    public int hashCode() {
        return year * 10000 + month * 100 + day;
    }
}
