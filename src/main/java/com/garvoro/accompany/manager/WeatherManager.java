/*
 * Picks a weather icon for an ImageView by searching a weather text for Chinese weather keywords.
 * Each keyword is checked with its own if, not else-if, so every match calls setImageResource and
 * the last matching keyword decides the icon. Because of this, checks for a longer, more specific
 * phrase are placed after the shorter phrase they contain. Moving a check earlier changes which
 * icon wins.
 */
package com.garvoro.accompany.manager;

import android.widget.ImageView;

import com.garvoro.accompany.R;

public class WeatherManager{

    /**
     * Scans all keywords in order and leaves the view unchanged when none matches; a null weather
     * throws NullPointerException. For "多云转阴", "阴" matches first, then "多云" matches later and its
     * icon is the one shown; for "小雨转中雨" the "中雨" icon wins over "小雨".
     */
    public static void currentWeather(ImageView imageView, String weather) {
        if (weather.contains("晴")) {
            imageView.setImageResource(R.drawable.nav_icon_tianqi_qingtian);
        }
        if (weather.contains("阴")) {
            imageView.setImageResource(R.drawable.nav_icon_tianqi_duoyunzhuanyin);
        }
        if (weather.contains("多云")) {
            imageView.setImageResource(R.drawable.nav_icon_tianqi_duoyun);
        }
        if (weather.contains("阵雨")) {
            imageView.setImageResource(R.drawable.nav_icon_tianqi_zhongyu);
        }
        // "雷阵雨" also contains "阵雨", so this check must stay after the "阵雨" one for the
        // thunderstorm icon to win.
        if (weather.contains("雷阵雨")) {
            imageView.setImageResource(R.drawable.nav_icon_tianqi_leizhenyu);
        }
        // Text containing both "雷阵雨" and "冰雹" ends with this icon, since this check runs later.
        if (weather.contains("冰雹")) {
            imageView.setImageResource(R.drawable.nav_icon_tianqi_leizhenyujiabingbao);
        }
        if (weather.contains("小雨")) {
            imageView.setImageResource(R.drawable.nav_icon_tianqi_xiaoyu);
        }
        if (weather.contains("中雨")) {
            imageView.setImageResource(R.drawable.nav_icon_tianqi_zhongyu);
        }
        if (weather.contains("大雨")) {
            imageView.setImageResource(R.drawable.nav_icon_tianqi_dayu);
        }
        if (weather.contains("暴雨")) {
            imageView.setImageResource(R.drawable.nav_icon_tianqi_baoyu);

        }
        if (weather.contains("雨夹雪")) {
            imageView.setImageResource(R.drawable.nav_icon_tianqi_yujiaxue);
        }
        if (weather.contains("冻雨")) {
            imageView.setImageResource(R.drawable.nav_icon_tianqi_dongyu);
        }
        if (weather.contains("小雪")) {
            imageView.setImageResource(R.drawable.nav_icon_tianqi_xiaoxue);
        }
        if (weather.contains("中雪")) {
            imageView.setImageResource(R.drawable.nav_icon_tianqi_zhongxue);
        }
        if (weather.contains("中雪")) {
            imageView.setImageResource(R.drawable.nav_icon_tianqi_zhongxue);
        }
        if (weather.contains("大雪")) {
            imageView.setImageResource(R.drawable.nav_icon_tianqi_zhongxue);
        }
        // For "大雪" the earlier check sets one icon and this one replaces it, so this drawable is
        // the one shown.
        if (weather.contains("大雪")) {
            imageView.setImageResource(R.drawable.nav_icon_tianqi_daxue);
        }
        if (weather.contains("暴雪")) {
            imageView.setImageResource(R.drawable.nav_icon_tianqi_baoxue);
        }
        if (weather.contains("沙尘暴")) {
            imageView.setImageResource(R.drawable.nav_icon_tianqi_shachenbao);
        }
        if (weather.contains("浮尘")) {
            imageView.setImageResource(R.drawable.nav_icon_tianqi_shachen);
        }
        if (weather.contains("雾")) {
            imageView.setImageResource(R.drawable.nav_icon_tianqi_wu);
        }
        // "雾霾" contains "雾", so this later check overrides the plain fog icon set just above.
        if (weather.contains("雾霾")) {
            imageView.setImageResource(R.drawable.nav_icon_tianqi_wumai);
        }

    }

}
