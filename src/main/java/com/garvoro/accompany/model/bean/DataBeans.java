/*
 * Build one with the time, then call only the setters whose values exist; a setter given null also
 * leaves its key out. There are no getters, because the object exists only to be serialized. Each
 * field name is its JSON key, so renaming a field changes what the server receives.
 */
package com.garvoro.accompany.model.bean;

/**
 * One health record uploaded by submitHealthReport. Gson writes the fields as the record's JSON
 * keys and leaves out those never set.
 */
public class DataBeans {

    /**
     * time is the only value set by the constructor, so every record carries it unless the caller
     * passes null.
     */
    private String time;
    private String sleep;
    private String heartRate;
    private String stepCount;
    private String distance;
    private String calorie;
    private String deepSleep;
    private String lightSleep;
    private String avgHeartRate;
    private String bloodOxygen;
    /**
     * Blood pressure is split into two independent strings, systolic and diastolic; nothing ties
     * one to the other.
     */
    private String systolicBP;
    private String diastolicBP;
    private String breathingRate;
    private String weight;
    /**
     * The fields from weight onward match the keys that HealthBodyBean reads back.
     */
    private String bmi;
    private String bmr;
    private String bodyfat;
    private String bone;
    private String muscle;
    private String protein;
    private String subfat;
    private String visfat;
    private String water;

    public DataBeans(String time) {
        this.time = time;
    }

    /**
     * Setters only assign: no value is checked or converted, so each string keeps whatever format
     * the caller chose.
     */
    public void setSleep(String sleep) {
        this.sleep = sleep;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public void setStepCount(String stepCount) {
        this.stepCount = stepCount;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public void setDeepSleep(String deepSleep) {
        this.deepSleep = deepSleep;
    }

    public void setLightSleep(String lightSleep) {
        this.lightSleep = lightSleep;
    }

    public void setAvgHeartRate(String avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public void setBloodOxygen(String bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public void setSystolicBP(String systolicBP) {
        this.systolicBP = systolicBP;
    }

    public void setDiastolicBP(String diastolicBP) {
        this.diastolicBP = diastolicBP;
    }

    public void setBreathingRate(String breathingRate) {
        this.breathingRate = breathingRate;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public void setBmr(String bmr) {
        this.bmr = bmr;
    }

    public void setBodyfat(String bodyfat) {
        this.bodyfat = bodyfat;
    }

    public void setBone(String bone) {
        this.bone = bone;
    }

    public void setMuscle(String muscle) {
        this.muscle = muscle;
    }

    public void setProtein(String protein) {
        this.protein = protein;
    }

    public void setSubfat(String subfat) {
        this.subfat = subfat;
    }

    public void setVisfat(String visfat) {
        this.visfat = visfat;
    }

    public void setWater(String water) {
        this.water = water;
    }
}
