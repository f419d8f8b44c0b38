/*
 * Holds one date as separate year, month (1-12), day, hour and minute fields that the picker's
 * wheels set one at a time. Calendar in the default time zone converts both ways.
 */
package com.gardevik.constructioncalculators.calendar.bean;

import java.util.Calendar;
import java.util.Date;

/**
 * The value of the date wheels: year, month (1-12), day, hour and minute.
 */
public class DateBean {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;

    public DateBean(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year = calendar.get(Calendar.YEAR);
        // Calendar counts months from 0 and the bean counts from 1, so each Calendar call here
        // adds or subtracts 1.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    /**
     * Days of the bean's month, e.g. 29 for February 2024.
     */
    public int getDaysOfMonth() {
        Calendar calendar = Calendar.getInstance();
        // clear() and day 1 keep the stored day and time out of the count, so February 2023 gives
        // 28 even when day 31 is stored.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public Date toDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Seconds and milliseconds are zero; Calendar is lenient by default, so a day past the
        // month's end rolls over into the next month.
        calendar.set(year, month - 1, day, hour, minute, 0);
        return calendar.getTime();
    }
}
