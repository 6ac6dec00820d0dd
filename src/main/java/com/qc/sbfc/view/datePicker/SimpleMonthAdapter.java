/*
 * Holds CalendarDay, a mutable year/month/day value whose month is 0-based, as in Calendar.
 */
package com.qc.sbfc.view.datePicker;

import java.util.Calendar;

public class SimpleMonthAdapter {

    /**
     * 一天：年、月（0起）、日
     */
    public static class CalendarDay {
        public int year;
        public int month;
        public int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public Calendar toCalendar() {
            Calendar calendar = Calendar.getInstance();
            // clear() zeroes the time fields, so the result is midnight; an out-of-range day rolls
            // over under Calendar's default lenient mode, e.g. (2021, 1, 30) becomes March 2.
            calendar.clear();
            calendar.set(year, month, day);
            return calendar;
        }
    }
}
