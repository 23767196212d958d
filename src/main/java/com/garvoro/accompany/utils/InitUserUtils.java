/*
 * Parses a user record's phone, height and weight strings into numbers, and its birthday into a
 * Date using yyyy-MM-dd in the default locale.
 */
package com.garvoro.accompany.utils;

import com.garvoro.accompany.model.bean.User;
import com.garvoro.accompany.model.bean.UserInfoBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class InitUserUtils {


    User user;

    public static void setUser(UserInfoBean.DataBean dataBean) {


        // Only a ParseException from the birthday is caught and printed. A non-numeric phone,
        // height or weight throws NumberFormatException to the caller.
        try {
            Long phone = Long.valueOf(dataBean.getPhone());
            Integer height = Integer.valueOf(dataBean.getHeight());
            Integer weight = Integer.valueOf(dataBean.getWeight());
            Date parse = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dataBean.getBirthday());

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

}
