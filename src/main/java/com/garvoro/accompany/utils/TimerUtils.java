package com.garvoro.accompany.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Dates and the time ranges of the health reports. An offset counts days, weeks or months from
 * the current one (0), back into the past (-1, -2, ...). Times are "yyyy-MM-dd HH:mm:ss", a range
 * runs from the first second of its first day to the last second of its last day, and weeks start
 * on Monday.
 */
public class TimerUtils {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY = "yyyy-MM-dd";

    private TimerUtils() {
    }

    /** Today, "yyyy-MM-dd". */
    public static String currentDay() {
        return getDayDate(0);
    }

    /** Today, "yyyy-MM-dd". */
    public static String getCurrentDay() {
        return format(DAY, new Date());
    }

    /** The time of day now, "HH:mm". */
    public static String getCurrentTimer() {
        return format("HH:mm", new Date());
    }

    /** Now, "yyyy-MM-dd HH:mm". */
    public static String currentDayTime() {
        return format("yyyy-MM-dd HH:mm", new Date());
    }

    /** The day offset days from today, "yyyy-MM-dd". */
    public static String getDayDate(int offset) {
        return format(DAY, day(offset).getTime());
    }

    /** [start, end] of the day offset days from today. */
    public static List<String> getNeedDayTime(int offset) {
        return range(day(offset), day(offset));
    }

    /** [start, end] of the night that ends on the day offset: 20:00 the evening before to 12:00. */
    public static List<String> getNeedSleepTime(int offset) {
        Calendar start = day(offset - 1);
        start.set(Calendar.HOUR_OF_DAY, 20);
        Calendar end = day(offset);
        end.set(Calendar.HOUR_OF_DAY, 12);
        List<String> list = new ArrayList<>();
        list.add(format(TIME, start.getTime()));
        list.add(format(TIME, end.getTime()));
        return list;
    }

    /** [end, start] of the seven days up to the day offset. */
    public static List<String> getStepDayDateTime(int offset) {
        return reversed(range(day(offset - 6), day(offset)));
    }

    /** The seven days up to the day 7 * offset days from today, "MM-dd~MM-dd". */
    public static String getWeekDate(int offset) {
        return label("MM-dd", day(7 * offset - 6), day(7 * offset));
    }

    /** [end, start] of the seven days of getWeekDate(offset). */
    public static List<String> getWeekDateTime(int offset) {
        return reversed(range(day(7 * offset - 6), day(7 * offset)));
    }

    /** The week (Monday to Sunday) offset weeks from this one, "MM-dd~MM-dd". */
    public static String getTargetWeekDay(int offset) {
        return label("MM-dd", monday(offset), sunday(offset));
    }

    /** [start, end] of the week of getTargetWeekDay(offset). */
    public static List<String> getTargetWeekDayTime(int offset) {
        return range(monday(offset), sunday(offset));
    }

    /** The seven weeks up to the week offset, "MM-dd~MM-dd". */
    public static String getStepCountDate(int offset) {
        return label("MM-dd", monday(offset - 6), sunday(offset));
    }

    /** [end, start] of the seven weeks of getStepCountDate(offset). */
    public static List<String> getStepWeekDateTime(int offset) {
        return reversed(range(monday(offset - 6), sunday(offset)));
    }

    /** The seven weeks of the sleep chart, as getStepCountDate. */
    public static String getSleepCountDate(int offset) {
        return getStepCountDate(offset);
    }

    /** [end, start] of the seven weeks of the sleep chart, as getStepWeekDateTime. */
    public static List<String> getSleepWeekDateTime(int offset) {
        return getStepWeekDateTime(offset);
    }

    /** The label of the week that starts at time, its number in the year: "第19周". */
    public static String getStepWeekDate(String time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(parse(time));
        return "第" + calendar.get(Calendar.WEEK_OF_YEAR) + "周";
    }

    /** The month offset months from this one, "yyyy-MM". */
    public static String getMonthData(int offset) {
        return format("yyyy-MM", month(offset).getTime());
    }

    /** [start, end] of the month of getMonthData(offset). */
    public static List<String> getMonthDataTime(int offset) {
        return range(month(offset), lastDay(month(offset)));
    }

    /** The seven months up to the month offset, "yyyy-MM~yyyy-MM". */
    public static String getStepCountMonthData(int offset) {
        return label("yyyy-MM", month(offset - 6), month(offset));
    }

    /** [start, end] of the seven months of getStepCountMonthData(offset). */
    public static List<String> getStepMonthDataTime(int offset) {
        return range(month(offset - 6), lastDay(month(offset)));
    }

    /** The day offset of a day "yyyy-MM-dd" from today (0 today, -1 yesterday). */
    public static int pingguTime(String day) {
        Date date;
        try {
            date = new SimpleDateFormat(DAY).parse(day);
        } catch (ParseException e) {
            return 0;
        }
        return (int) Math.round((date.getTime() - day(0).getTimeInMillis()) / (24 * 3600 * 1000.0));
    }

    /** A time "yyyy-MM-dd HH:mm:ss" in epoch milliseconds, or -1 when it can't be read. */
    public static long timeStrToSecond(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    /** Six "HH:mm" labels from start to end, evenly spaced (the sleep chart's x axis). */
    public static String[] sleepTime(String start, String end) {
        long from = timeStrToSecond(start);
        long to = timeStrToSecond(end);
        String[] labels = new String[6];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = format("HH:mm", new Date(from + (to - from) * i / (labels.length - 1)));
        }
        return labels;
    }

    private static Calendar day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return calendar;
    }

    private static Calendar monday(int offset) {
        Calendar calendar = day(0);
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7) + 7 * offset);
        return calendar;
    }

    private static Calendar sunday(int offset) {
        Calendar calendar = monday(offset);
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return calendar;
    }

    private static Calendar month(int offset) {
        Calendar calendar = day(0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, offset);
        return calendar;
    }

    private static Calendar lastDay(Calendar month) {
        month.set(Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH));
        return month;
    }

    /** [first second of the first day, last second of the last day]. */
    private static List<String> range(Calendar first, Calendar last) {
        last.set(Calendar.HOUR_OF_DAY, 23);
        last.set(Calendar.MINUTE, 59);
        last.set(Calendar.SECOND, 59);
        List<String> list = new ArrayList<>();
        list.add(format(TIME, first.getTime()));
        list.add(format(TIME, last.getTime()));
        return list;
    }

    private static List<String> reversed(List<String> range) {
        List<String> list = new ArrayList<>();
        list.add(range.get(1));
        list.add(range.get(0));
        return list;
    }

    private static String label(String pattern, Calendar first, Calendar last) {
        return format(pattern, first.getTime()) + "~" + format(pattern, last.getTime());
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time);
        } catch (ParseException e) {
            return new Date();
        }
    }
}
