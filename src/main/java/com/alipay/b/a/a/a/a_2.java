package com.alipay.b.a.a.a;

/**
 * String helpers of the report client.
 */
public final class a_2 {
    private a_2() {
    }

    /** Whether s is null or empty. */
    public static boolean a(String s) {
        return s == null || s.isEmpty();
    }

    /** The log as it is sent. */
    public static String f(String log) {
        return log;
    }
}
