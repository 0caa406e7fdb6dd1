package com.miredor.asx.quanrizhi.app.android.pad.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing. Unparsable text gives null; a null date or time gives "".
 */
public class DateUtil {

    private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Formats the date with the pattern.
     */
    public static String dateToString(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * Formats the date as yyyy-MM-dd.
     */
    public static String dateToStr(Date date) {
        return dateToString(date, DEFAULT_DATE_FORMAT);
    }

    /**
     * Weekday name of the date, e.g. 星期一.
     */
    public static String getDayofWeek(Date date) {
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The current time in the pattern, e.g. getStringDate("HH:mm:ss").
     */
    public static String getStringDate(String format) {
        return dateToString(new Date(), format);
    }

    /**
     * The current date in the pattern, e.g. getUserDate("yyyy-MM-dd").
     */
    public static String getUserDate(String format) {
        return dateToString(new Date(), format);
    }

    /**
     * Formats a time in milliseconds; null gives "".
     */
    public static String longToString(Long time, String format) {
        if (time == null) {
            return "";
        }
        return dateToString(new Date(time), format);
    }

    /**
     * Parses the text with the pattern.
     */
    public static Date strToDate(String str, String format) {
        return stringToDate(str, format);
    }

    /**
     * Parses the text with the pattern.
     */
    public static Date stringToDate(String str, String format) {
        if (str == null || str.length() == 0) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }
}
