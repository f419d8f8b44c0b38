/*
 * Static helpers convert between Date and text with SimpleDateFormat and compute differences
 * between two formatted dates in whole days, or between two HH:mm times in hours and minutes. Each
 * call builds its own formatter. Parse failures are printed and swallowed, so callers get the
 * current time or an empty string instead of an exception.
 */
package com.gardevik.constructioncalculators.periodcalculate.ui.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间问题
 */

public class DateUtil {
    /**
     * Pattern of year, month and day with Chinese unit characters; getDayDifference repeats the
     * same pattern inline.
     */
    public static String YMD = "yyyy年MM月dd日";
    /**
     * 24-hour hours and minutes; seconds are not kept.
     */
    public static String HS = "HH:mm";

    /**
     * 计算时间格式转换
     */
    public static String getDateToStr(Date date, String formate) {
        SimpleDateFormat formatter = new SimpleDateFormat(formate);
        return formatter.format(date);
    }

    /**
     * 计算时间格式转换
     */
    public static Date getStrToDate(String strDate, String formate) {
        // Stays the current time if parsing fails, so callers always get a non-null Date.
        Date date = new Date();
        DateFormat df = new SimpleDateFormat(formate);
        try {
            date = df.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 计算两个日期之间的天数
     */
    public static String getDayDifference(String starTime, String endTime, boolean isContainEndDay) {
        String timeString = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Date startDate;
        try {
            startDate = dateFormat.parse(starTime);
            Date endDate = dateFormat.parse(endTime);
            // Integer division truncates toward zero, so any part of a day left over is dropped.
            long day = (endDate.getTime() - startDate.getTime()) / (24 * 60 * 60 * 1000);
            if (isContainEndDay) {
                if (day >= 0) {
                    // Counting the end day moves the result one step away from zero: 5 becomes 6,
                    // 0 becomes 1, -3 becomes -4.
                    timeString = String.valueOf((int) day + 1);
                } else {
                    timeString = String.valueOf((int) day - 1);
                }
            } else {
                timeString = Long.toString(day);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Empty when either input fails to parse.
        return timeString;
    }

    /**
     * 计算两个时分之间的差值
     */
    public static String getTimeDifference(String starTime, String endTime) {
        String timeString = "";
        // Times parsed with only hours and minutes fall on the same default day, so the difference
        // stays within one day either way.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Date startDate;
        try {
            startDate = dateFormat.parse(starTime);
            Date endDate = dateFormat.parse(endTime);
            long diff = endDate.getTime() - startDate.getTime();
            long day = diff / (24 * 60 * 60 * 1000);
            long hour = (diff / (60 * 60 * 1000) - day * 24);
            long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            long ms = (diff - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - min * 60 * 1000 - s * 1000);

            // Example: 08:15 to 17:45 gives 34200000 ms, hours 9, minutes 570 - 540 = 30, so
            // "9时30分钟"; the reverse order gives -9 and -30, and the abs calls turn that into the
            // same text, losing the direction.
            long hours = diff / (1000 * 60 * 60);
            String dif_hour = hours + "";
            long minutes = (diff / (1000 * 60) - hours * 60);
            timeString = Math.abs(hours) + "时" + Math.abs(minutes) + "分钟";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Empty when either time fails to parse.
        return timeString;
    }

}
