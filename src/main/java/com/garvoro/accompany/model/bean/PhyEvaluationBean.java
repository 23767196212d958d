package com.garvoro.accompany.model.bean;

/**
 * Strings start null and both flags start false until they are assigned.
 */
public class PhyEvaluationBean {
    public String des;
    public String value;
    public String exDes;
    public boolean isMany;
    public boolean isNormal;
    public String reviews;//评价
}
