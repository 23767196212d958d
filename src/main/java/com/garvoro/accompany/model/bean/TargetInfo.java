/*
 * Holds a single title string with a getter and setter.
 */
package com.garvoro.accompany.model.bean;

public class TargetInfo {

    private String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
