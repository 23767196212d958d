/*
 * Static helpers with no shared state that reshape strings for display. They strip temperature
 * units, trim a trailing character, URL-encode text as UTF-8, and slice date-time strings such as
 * "2020-05-06 08:25:00" into time, day or month parts. They also convert between "HH:mm" and
 * minute counts and derive an age from a birth date.
 */
package com.garvoro.accompany.utils;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StringUtil {
    //去掉温度单位
    public static String getTemperature(String out_temperature) {
        // Every "C" is removed, not only a trailing one, so "23°C" becomes "23".
        String temperature = out_temperature.replaceAll("C", "");
        temperature = temperature.replaceAll("°", "");
        return temperature;
    }

    //去掉最后一个字符
    public static String GetLocation(String location) {
        // An empty string makes substring(0, -1) throw StringIndexOutOfBoundsException.
        String temperature = location.substring(0, location.length() - 1);
        return temperature;
    }

    public static String getUTF_8(String utf) {
        try {
            // If the encoding were unsupported, the input would be returned unchanged.
            utf = URLEncoder.encode(utf, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return utf;
    }

    public static String getHealthTime(String time) {
        // Takes the first five characters after the first space, so "2020-05-06 08:25:00" gives
        // "08:25".
        String times = time.split(" ")[1].substring(0, 5);
        return times;
    }


    //周测量时间处理
    public static String getWeekTime(String time) {
        String times = time.split(" ")[0];
        // Drops the "yyyy-" prefix of the date part, so "2020-05-06 08:25" gives "05-06".
        String myTimes = times.substring(5, times.length());
        return myTimes;
    }

    public static String getMonthTime(String time) {
        String[] splited = time.split(" ");
        // Keeps the "yyyy-MM" prefix, e.g. "2020-05".
        String myTimes = splited[0].substring(0, 7);
        return myTimes;
    }

    public static int getWristTime(String time) {
        //08:25
        String[] times = time.split(":");
        // Returns minutes since midnight, as the band's configs count them, so "08:25" gives 505.
        return Integer.parseInt(times[0]) * 60 + Integer.parseInt(times[1]);
    }

    public static String getWristTime2(int time) {
        //第几个小时
        int hour = time / 60;
        // Takes minutes since midnight. Minutes are not zero-padded, so 505 gives "8:25" but 65 gives "1:5".
        int min = time % 60;
        return hour + ":" + min;
    }

    //X小时Y分钟
    public static String getHourMis(int time) {
        String myTimes;
        // 125 gives "2h5", while values under 60 return only the count, e.g. "45".
        if (time >= 60) {
            int hour = time / 60;
            int min = time % 60;
            myTimes = hour + "h" + min;
        } else {
            myTimes = time + "";
        }
        return myTimes;
    }

    //截取链接中第二个"="之后的商品id
    public static String getShoppingId(String link) {
        // Index 2 is the text after the second "=", so "a?x=1&id=42" gives "42".
        String id = link.split("=")[2];
        return id;
    }

    //计算年龄（仅按年份相减）
    public static String getAge(String brisday) {
        Calendar calendar = Calendar.getInstance();
        // Sets the day of year to its current value, so the date stays today.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR));
        Date today = calendar.getTime();
        SimpleDateFormat sformat = new SimpleDateFormat("yyyy-MM-dd");
        String CurrentDay = sformat.format(today);
        Log.e("CurrentDay", CurrentDay);
        String lastDay = brisday;
        String[] sp = lastDay.split("-");
        String[] sp2 = CurrentDay.split("-");
        int year = Integer.parseInt(sp[0]);
        int year2 = Integer.parseInt(sp2[0]);
        // Only years are subtracted, so a birth date of "2000-12-31" gives 20 on every day of
        // 2020.
        int age = year2 - year;
        return age + "";
    }
}
