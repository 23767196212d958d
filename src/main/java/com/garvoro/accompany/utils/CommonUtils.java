/*
 * Stateless helpers: a phone-number format check, human-readable byte sizes, and a mapping from a
 * dial angle to a color temperature.
 */
package com.garvoro.accompany.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * 验证手机格式
     */
    public static boolean isMobileNum(String mobiles) {
        // Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits. For
        // example, "13800000000" matches and "12800000000" does not.
        String telRegex = "^((1[3456789][0-9]))\\d{8}$";

        Pattern p = Pattern.compile(telRegex);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Picks the largest unit not above size. MB and KB values over 100 drop their decimals. For
     * example, 157286400 bytes gives "150 MB" and 1536 bytes gives "1.50 KB".
     */
    public static String convertFileSize(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;

        if (size >= gb) {
            return String.format("%.2f GB", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            return String.format(f > 100 ? "%.0f MB" : "%.2f MB", f);
        } else if (size >= kb) {
            float f = (float) size / kb;
            return String.format(f > 100 ? "%.0f KB" : "%.2f KB", f);
        } else {
            return String.format("%d B", size);
        }
    }

    /**
     * @param angle 角度
     * @return 色温
     */
    public static int getColorTemperature(double angle) {
        // The base is 4600 at 0 degrees and rises 21.11 per degree, so 90 gives 6499 after
        // truncation. Between 90 and 270 it falls from 6500, so 180 gives 4600. Between -90 and
        // -270 it rises from 2700, so -180 gives 4599. Beyond ±270 the angle wraps by 360, so 300
        // gives 3333.
        double ctemp = 4600;
        double witch = 21.11;//每度变化值
        if (angle > -90 && angle <= 90) {
            ctemp = ctemp + witch * angle;
        } else if (angle > 90 && angle <= 270) {
            ctemp = 6500;
            ctemp = ctemp - witch * (angle - 90);
        } else if (angle <= -90 && angle > -270) {
            ctemp = 2700;
            ctemp = ctemp + witch * (Math.abs(angle) - 90);
        } else if (angle > 270) {
            ctemp = ctemp + (angle + (-360)) * witch;
        } else if (angle <= -270) {
            ctemp = ctemp + (angle + 360) * witch;
        }
        return (int) ctemp;
    }

}
