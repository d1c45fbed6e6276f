// Stand-in for the calendar library's CalendarDay: one day (year, 0-based month, day), equal to any
// other CalendarDay of the same date; from(year, month, day), from(Date), today(), getDate().
package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CalendarDay {
    final int year, month, day;

    CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }

    public static CalendarDay today() {
        return from(new Date());
    }

    public static CalendarDay from(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return from(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    public Date getDate() {
        return new GregorianCalendar(year, month, day).getTime();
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
