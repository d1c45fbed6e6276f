// Stand-in for the calendar library's CalendarDay under the app's invented name: g = from(year,
// month 0-based, day), s = today, i = from(Date), k = getDate.
package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class b_2 extends CalendarDay {
    b_2(int year, int month, int day) {
        super(year, month, day);
    }

    public static b_2 g(int year, int month, int day) {
        return new b_2(year, month, day);
    }

    public static b_2 s() {
        return i(new Date());
    }

    public static b_2 i(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return g(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    public Date k() {
        return new GregorianCalendar(year, month, day).getTime();
    }
}
