/*
 * Holds an avatar string and a checked flag for one selectable icon, with getters and setters.
 */
package com.garvoro.accompany.model.bean;

public class SfaffIconBean {
    /**
     * The ischeck argument becomes the initial isChecked value, which setChecked can change later.
     */
    public SfaffIconBean(String avater, boolean ischeck) {
        this.avater = avater;
        this.isChecked = ischeck;
    }

    private String avater;
    private boolean isChecked;

    public String getAvater() {
        return avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
