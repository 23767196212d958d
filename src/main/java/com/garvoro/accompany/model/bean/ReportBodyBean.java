/*
 * Holds one body-report item: a display name, an int type, two image type codes and a float value.
 * The three constructors fill different subsets, and any field a constructor skips keeps its Java
 * default of 0 or 0.0f.
 */
package com.garvoro.accompany.model.bean;

public class ReportBodyBean {
    private String typeName;
    private int type;
    private int imageType;
    private int imageType2;
    private float value;

    public ReportBodyBean(String typeName, int type) {
        this.typeName = typeName;
        this.type = type;
    }

    /**
     * Picked by argument order (String, int, int): new ReportBodyBean("x", 1, 5) sets imageType to
     * 5 and leaves imageType2 at 0.
     */
    public ReportBodyBean(String typeName, int type, int imageType) {
        this.typeName = typeName;
        this.type = type;
        this.imageType = imageType;
    }

    /**
     * The int comes first here, so new ReportBodyBean(1, "x", 5) sets imageType2 to 5 and leaves
     * imageType at 0.
     */
    public ReportBodyBean(int type, String typeName, int imageType2) {
        this.typeName = typeName;
        this.type = type;
        this.imageType2 = imageType2;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    /**
     * No constructor sets value, so this returns 0.0f until setValue is called.
     */
    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getImageType2() {
        return imageType2;
    }

    public void setImageType2(int imageType2) {
        this.imageType2 = imageType2;
    }
}
