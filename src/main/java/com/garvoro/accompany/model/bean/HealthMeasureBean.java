/*
 * Mutable row model: each row is created with an icon, a name and a state, and is then changed
 * through its setters, for example setState from 0 to 1.
 */
package com.garvoro.accompany.model.bean;

/**
 * One row of the measuring dialog: icon, name and state (0 measuring, 1 done).
 */
public class HealthMeasureBean {

    private int icon;
    private String name;
    /**
     * The setter stores any int; nothing restricts state to 0 or 1.
     */
    private int state;

    public HealthMeasureBean(int icon, String name, int state) {
        this.icon = icon;
        this.name = name;
        this.state = state;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
