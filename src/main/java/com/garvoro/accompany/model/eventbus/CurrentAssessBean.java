/*
 * Event payload of a user's record id, sex, weight and age, all as strings. The constructor takes
 * weight before age.
 */
package com.garvoro.accompany.model.eventbus;

public class CurrentAssessBean {
    public String Weight;
    public String age;
    public String sex;
    public String userRecordId;

    public CurrentAssessBean(String userRecordId, String sex, String weight, String age) {
        this.userRecordId = userRecordId;
        this.sex = sex;
        this.Weight = weight;
        this.age = age;
    }
}
