/*
 * Builds a PhyEvaluationBean for protein from a user's data and a report entry, filling in its
 * fixed Chinese description text.
 */
package com.garvoro.accompany.manager;

import com.garvoro.accompany.model.bean.PhyEvaluationBean;
import com.garvoro.accompany.model.bean.ReportBodyBean;
import com.garvoro.accompany.model.bean.UserInfoBean;

public class PhyEvaluationManager{

    public PhyEvaluationBean AnalysisProtein(UserInfoBean.DataBean userInfoBean,ReportBodyBean reportBodyBean){
        PhyEvaluationBean m=new PhyEvaluationBean();
        m.des="蛋白质是人体重要组成部分，蛋白质过量，就会转化为脂肪储存，人体发胖；严重时，增加肝脏和肾的负担，对身体造成损害。";
        // getGender() is dereferenced with no check, so a null gender throws NullPointerException;
        // the match is against the exact literal "男".
        if(userInfoBean.getGender().equals("男")){

        }


        return m;
    }


}
