/*
 * Tests, sets and clears bit masks; hasFlag needs every bit of the mask to be set, so a zero mask
 * always passes.
 */
package com.garmetor.wristband.util;

/**
 * Flag operations on int values.
 */
public class BitUtils {

    public static boolean hasFlag(int value, int flag) {
        return (value & flag) == flag;
    }

    public static int addFlag(int value, int flag) {
        return value | flag;
    }

    public static int removeFlag(int value, int flag) {
        return value & ~flag;
    }
}
