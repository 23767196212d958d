package com.garvoro.accompany.model.bean;

/**
 * Items of the alarm clock's wheels: NAMES the hours, AREAS[0] the minutes, as numeric strings.
 */
public class TestDatas {

    public static final String[] NAMES = numbers(24);
    public static final String[][] AREAS = {numbers(60)};

    private static String[] numbers(int count) {
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            items[i] = String.format("%02d", i);
        }
        return items;
    }
}
