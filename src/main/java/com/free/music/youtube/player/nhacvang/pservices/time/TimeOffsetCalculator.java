package com.free.music.youtube.player.nhacvang.pservices.time;

import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimeOffsetCalculator {

    /**
     * Set once at construction. Every result measures up to that instant, not to the time of the
     * call, so create a new instance for a fresh reading.
     */
    private Calendar calendar;

    public TimeOffsetCalculator() {
        calendar = Calendar.getInstance();
    }

    /**
     * @return time offset elapsed so far from start of month
     */
    public long getMillisOfMonth() {
        long millis = 0;
        // DAY_OF_MONTH is 1-based, so only completed days are counted here. Example: on the 3rd at
        // 01:00 this gives 2 days plus 3,600,000 ms from getMillisOfDay.
        millis += calendar.get(Calendar.DAY_OF_MONTH) - 1;
        millis *= DateUtils.DAY_IN_MILLIS;
        millis += getMillisOfDay();
        return millis;
    }

    /**
     * @return time offset elapsed so far from start of day
     */
    public long getMillisOfDay() {
        long millis = 0;
        // Hours become minutes first so that one multiply by 60000 scales both hours and minutes.
        millis += calendar.get(Calendar.HOUR_OF_DAY) * 60;
        millis += calendar.get(Calendar.MINUTE);
        millis *= 60000;
        millis += calendar.get(Calendar.SECOND) * 1000;
        millis += calendar.get(Calendar.MILLISECOND);
        return millis;
    }

    /**
     * @return time offset elapsed from start of week
     */
    public long getMillisOfWeek() {
        long millis = getMillisOfDay();
        int dow = calendar.get(Calendar.DAY_OF_WEEK);
        dow -= calendar.getFirstDayOfWeek();
        dow = (dow + 7) % 7;
        if (dow > 0) {
            millis += dow * DateUtils.DAY_IN_MILLIS;
        }
        return millis;
    }

    /**
     * @return time elapsed so far from beginning of the year
     */
    public long getMillisOfYear() {
        long millis = getMillisOfMonth();
        // MONTH is 0-based. Starting one below it counts only completed months, so in January the
        // loop adds nothing.
        int month = calendar.get(Calendar.MONTH) - 1;
        int year = calendar.get(Calendar.YEAR);
        while (month >= 0) {
            millis += getDaysInMonth(year, month) * DateUtils.DAY_IN_MILLIS;
            --month;
        }
        return millis;
    }

    /**
     * @param months number of months included in calculation
     * @return time elapsed from beginning of the given number of previous months
     */
    public long getMillisOfLastMonths(int months) {
        long millis = getMillisOfMonth();
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        // Steps back one month per pass, wrapping from January to December of the previous year. A
        // zero or negative count adds nothing beyond the current month.
        for (int i = 0; i < months; ++i) {
            --month;
            if (month < 0) {
                month = 11;
                --year;
            }
            millis += getDaysInMonth(year, month) * DateUtils.DAY_IN_MILLIS;
        }
        return millis;
    }

    /**
     * The month is 0-based, as Calendar expects. getActualMaximum accounts for a leap-year
     * February.
     */
    private int getDaysInMonth(int year, int month) {
        GregorianCalendar gc = new GregorianCalendar(year, month, 1);
        return gc.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
