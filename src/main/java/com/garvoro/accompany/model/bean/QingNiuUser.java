package com.garvoro.accompany.model.bean;

/**
 * The person a scale reading is rated for (PhyEealuation): sex (1 male, else female), weight in
 * kg and age in years.
 */
public class QingNiuUser {

    private int sex;
    private double weight;
    private int age;

    public QingNiuUser(int sex, double weight, int age) {
        this.sex = sex;
        this.weight = weight;
        this.age = age;
    }

    public int isSex() {
        return sex;
    }

    public double getWeight() {
        return weight;
    }

    public int getAge() {
        return age;
    }
}
