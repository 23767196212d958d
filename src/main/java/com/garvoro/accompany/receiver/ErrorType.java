/*
 * Translates a four-digit server error code string into user-facing message text by looking it up
 * in a fixed table. Unmatched codes fall back to a generic unknown-error text.
 */
package com.garvoro.accompany.receiver;

import java.util.HashMap;
import java.util.Map;

public class ErrorType {

    /**
     * Builds the table anew on each call. A null code, a code not in the table, or an entry that
     * is blank after trimming all yield the unknown-error text. For example, "1007" returns its
     * own entry and "9999" returns the fallback.
     */
    public static String ErryType(String code) {
        Map<String, String> errorTypes = new HashMap<>();
        errorTypes.put("0001", "系统异常");
        errorTypes.put("0002", "不支持的请求");
        errorTypes.put("0003", "不合法的参数");
        errorTypes.put("0004", "客户端请求IP未发现");
        errorTypes.put("0005", "操作是不允许的");
        errorTypes.put("0006", "重复，已存在");
        errorTypes.put("1000", "用户名已存在");
        errorTypes.put("1001", "不合法的用户名");
        errorTypes.put("1002", "不合法的密码");
        errorTypes.put("1003", "重复绑定指定的第三方账号");
        errorTypes.put("1004", "未绑定第三方账号");
        errorTypes.put("1006", "您还没有注册");
        errorTypes.put("1007", "用户名或密码错误");
        errorTypes.put("1008", "无效的手机号");
        errorTypes.put("1009", "登录错误5次，暂被禁用3分钟");
        errorTypes.put("1010", "新密码与当前密码一致");
        errorTypes.put("1011", "用户未登录授权（或会话超时）");
        errorTypes.put("1012", "子帐号未授权");
        errorTypes.put("1234", "网络异常");
        //根据错误码返回错误类型
        if (errorTypes.get(code) == null) {
            return "未知错误";
        } else {
            if (errorTypes.get(code).toString().trim().equals("")) {
                return "未知错误";
            } else {
                return errorTypes.get(code).toString().trim();
            }
        }
    }
}
