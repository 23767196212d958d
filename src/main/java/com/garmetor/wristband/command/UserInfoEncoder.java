package com.garmetor.wristband.command;

/**
 * Value of 2/16, four bytes: sex (1 male, 0 female), age in years, height in cm, weight in kg.
 */
public class UserInfoEncoder {
    private final boolean male;
    private final int age;
    private final int height;
    private final int weight;

    public UserInfoEncoder(boolean male, int age, int height, int weight) {
        this.male = male;
        this.age = age;
        this.height = height;
        this.weight = weight;
    }

    public byte[] encode() {
        return new byte[]{(byte) (male ? 1 : 0), (byte) age, (byte) height, (byte) weight};
    }
}
