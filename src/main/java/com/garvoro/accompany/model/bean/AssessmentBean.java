/*
 * Mutable holder for one assessment item: type, numeric and text value, extra description, flags
 * and comment text.
 */
package com.garvoro.accompany.model.bean;

public class AssessmentBean {
    public String type;
    public double number;
    public String value;
    public String exDes;
    public boolean isMany;
    public boolean isGet;
    public String commentText;

}
