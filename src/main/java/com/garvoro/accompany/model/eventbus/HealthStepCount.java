/*
 * Event payload of step count, distance and calorie integers. The constructor takes them in that
 * order.
 */
package com.garvoro.accompany.model.eventbus;

public class HealthStepCount {
    public int calorie;
    public int distance;
    public int stepCount;

    public HealthStepCount(int stepCount, int distance, int calorie) {
        this.stepCount = stepCount;
        this.distance = distance;
        this.calorie = calorie;
    }
}
