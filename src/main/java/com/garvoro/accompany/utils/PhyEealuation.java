/*
 * Turns body-composition measurements into AssessmentBean verdicts for display. getAccessdata
 * walks each measurement record, turns every non-null metric into text and hands it to the
 * matching Analysis method, collecting the returned beans in one list. Apart from weight, each
 * Analysis method parses the text and picks a standard range from the user's isSex() value, and
 * for bone also from profile weight or for BMR from age. It sets isGet when the value lies inside
 * that range; otherwise it stores the distance to the nearest bound in number and whether the
 * value is above it in isMany. It then formats that distance to two decimals into exDes. The
 * methods share no state, and every call builds a fresh bean.
 */
package com.garvoro.accompany.utils;

import com.garvoro.accompany.model.bean.AssessmentBean;
import com.garvoro.accompany.model.bean.HealthBodyBean;
import com.garvoro.accompany.model.bean.QingNiuUser;

import foundation.activeandroid.util.Log;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so calls are independent of each other and of call
 * order.
 */
public class PhyEealuation {

    /**
     * Each non-null metric of each record adds one bean to a new list, in the fixed order weight,
     * BMI, bodyfat, water, bone, subfat, BMR, visfat, protein, muscle. Null metrics are skipped,
     * and an empty input list gives an empty list.
     */
    public static List<AssessmentBean> getAccessdata(QingNiuUser user, List<HealthBodyBean.DataBean> reportBodyBeanList) {
        // Always a new list, never null, even when no record has any metric.
        List<AssessmentBean> assessmentList = new ArrayList<>();
        // Records are handled in list order, so with several records each record's beans follow
        // the previous record's, and the same type can appear more than once.
        for (int i = 0; i < reportBodyBeanList.size(); i++) {
            HealthBodyBean.DataBean bodyBean = reportBodyBeanList.get(i);
            if (bodyBean.getWeight() != null) {
                // Appending an empty string turns the value into text via String.valueOf, and each
                // Analysis method parses it back. If that text does not parse, the methods without
                // a try block throw NumberFormatException out of this loop and the partial list is
                // lost.
                assessmentList.add(AnalysisWeight(bodyBean.getWeight()+""));
            }
            if (bodyBean.getBmi() != null) {
                assessmentList.add(AnalysisBMI(bodyBean.getBmi()+""));
            }
            if (bodyBean.getBodyfat() != null) {
                assessmentList.add(AnalysisBodyfat(bodyBean.getBodyfat()+"",user));
            }
            if (bodyBean.getWater() != null) {
                assessmentList.add(AnalysisWater(user,bodyBean.getWater()+""));
            }
            if (bodyBean.getBone() != null) {
                assessmentList.add(AnalysisBone(user,bodyBean.getBone()+""));
            }
            if (bodyBean.getSubfat() != null) {
                assessmentList.add(AnalysisSubfat(user,bodyBean.getSubfat()+""));
            }

            if (bodyBean.getBmr() != null) {
                assessmentList.add(AnalysisBmr(user,bodyBean.getBmr()+""));
            }

            if (bodyBean.getVisfat() != null) {
                assessmentList.add(AnalysisVisfat(bodyBean.getVisfat()+""));
            }
            if (bodyBean.getProtein() != null) {
                assessmentList.add(AnalysisProtein(user,bodyBean.getProtein()+""));
            }
            if (bodyBean.getMuscle() != null) {
                assessmentList.add(AnalysisMuscle(bodyBean.getMuscle()+"",user));
            }
        }
            // The caller receives the beans in the order they were added; there is no sorting or
            // merging by type.
            return assessmentList;
    }
    /**
     * 体重
     */
    public static AssessmentBean AnalysisWeight(String weight) {
        AssessmentBean assessmentBean = new AssessmentBean();
        assessmentBean.type = "weight";
        // The raw text is stored unchanged and never parsed, so any string is accepted.
        assessmentBean.value = weight;
        assessmentBean.commentText = "";
        // No range check: isGet is forced true and number, isMany and exDes are never assigned, so
        // they keep the bean's initial values.
        assessmentBean.isGet = true;
        return assessmentBean;
    }

    /**
     * 蛋白质
     */
    public static AssessmentBean AnalysisProtein(QingNiuUser user,String protein) {
        AssessmentBean assessmentBean = new AssessmentBean();
        assessmentBean.type = "protein";
        assessmentBean.value = protein;
        assessmentBean.commentText = "蛋白质是人体重要组成部分，蛋白质过量，就会转化为脂肪储存，人体发胖；严重时，增加肝脏和肾的负担，对身体造成损害。";
        // There is no catch here, so non-numeric text throws NumberFormatException to the caller.
        float pro = Float.parseFloat(protein);
        // The first table is used only when isSex() returns exactly 1; any other value falls to
        // the second table.
        if (user.isSex() == 1) {
            // The three tests are disjoint, so at most one fires. A negative or NaN value matches
            // none and leaves isGet, number and isMany at their initial values.
            if (0<= pro && pro < 16) {
                assessmentBean.isGet = false;
                assessmentBean.number = 16 - pro;
                assessmentBean.isMany = false;
            }
            if (16 <= pro && pro <= 18) {
                assessmentBean.isGet = true;
            }
            if (pro > 18) {
                assessmentBean.isGet = false;
                // Distance is measured from the nearest bound: a male reading of 19.25 gives
                // number 1.25 and isMany true.
                assessmentBean.number = pro - 18;
                assessmentBean.isMany = true;
            }
        }
        else {
            if (0<= pro && pro < 14) {
                assessmentBean.isGet = false;
                assessmentBean.number = 14 - pro;
                assessmentBean.isMany = false;
            }
            if (14 <= pro && pro <= 16) {
                assessmentBean.isGet = true;
            }
            if (pro > 16) {
                assessmentBean.isGet = false;
                assessmentBean.number = pro - 16;
                assessmentBean.isMany = true;
            }
        }
        // The pattern gives at least one integer digit and exactly two decimals, so a distance of
        // 1.25 becomes "1.25" and 2 becomes "2.00".
        DecimalFormat df = new DecimalFormat("0.00");
        String how = df.format(assessmentBean.number);
        // When the value is in range, isMany and number are not assigned here. The prefix and
        // digits then come from the bean's initial values; the same holds in every later method.
        if (assessmentBean.isMany) {
            assessmentBean.exDes = "比标准多：" + how + "%";
        } else {
            assessmentBean.exDes = "比标准少：" + how + "%";
        }
        return assessmentBean;
    }

    /**
     * 皮下脂肪
     */
    public static AssessmentBean AnalysisSubfat(QingNiuUser user,String subfat) {
        AssessmentBean assessmentBean = new AssessmentBean();
        assessmentBean.type = "subfat";
        assessmentBean.value = subfat;
        assessmentBean.commentText = "皮脂就是贮存于皮下的脂肪组织，人体的脂肪大约有2/3贮存在皮下组织。";
        // Unlike the BMI and body-fat parsers, this one has no catch, so bad text throws
        // NumberFormatException.
        double sub = Double.parseDouble(subfat);
        if(user.isSex()==1){
                // Example for the first table: 7.1 lies below 8.6, so number is 8.6 - 7.1 (about
                // 1.5), isMany is false and exDes ends in "1.50%".
                if (0<= sub && sub < 8.6) {
                    assessmentBean.isMany = false;
                    assessmentBean.isGet = false;
                    assessmentBean.number = 8.6 - sub;
                }
                if (8.6 <= sub && sub <= 16.7) {
                    assessmentBean.isGet = true;
                }
                if (16.7 < sub) {
                    assessmentBean.isGet = false;
                    assessmentBean.isMany = true;
                    assessmentBean.number = sub - 16.7;
                }
        }
        else{
                if (0<= sub && sub < 18.5) {
                    assessmentBean.isMany = false;
                    assessmentBean.isGet = false;
                    assessmentBean.number = 18.5 - sub;
                }
                if (18.5 <= sub && sub <= 26.7) {
                    assessmentBean.isGet = true;
                }
                // Example for the second table: 30 exceeds 26.7, giving 3.3000000000000007, which
                // the two-decimal format shows as 3.30.
                if (26.7 < sub) {
                    assessmentBean.isGet = false;
                    assessmentBean.isMany = true;
                    assessmentBean.number = sub - 26.7;
                }
        }
        double num = assessmentBean.number;
        // Logs the distance before formatting; in-range values log the bean's initial number.
        Log.e("皮下脂肪", num+"");
        DecimalFormat df = new DecimalFormat("0.00");
        String how = df.format(assessmentBean.number);
        if (assessmentBean.isMany) {
            assessmentBean.exDes = "比标准多：" + how + "%";
        } else {
            assessmentBean.exDes = "比标准少：" + how + "%";
        }
        return assessmentBean;
    }

    /**
     * 骨量
     */
    public static AssessmentBean AnalysisBone(QingNiuUser user,String bone) {
        AssessmentBean assessmentBean = new AssessmentBean();
        assessmentBean.type = "bone";
        assessmentBean.value = bone;
        // The weight band comes from the weight stored on the user profile, not from any measured
        // weight in the record.
        double weight = user.getWeight();
        double bon = Double.parseDouble(bone);
        assessmentBean.commentText = "骨量是指单位体积内，骨组织包括骨矿物质（钙、磷等）和骨基质（骨胶原、蛋白质、无机盐等）含量，骨量代表骨骼健康的情况。";
        if (user.isSex() == 1) {
            // Male bands: up to and including 60, strictly between 60 and 75, and 75 or more. A
            // negative profile weight falls in no band and leaves the verdict fields unset.
            if (0 <= weight && weight <= 60) {
                    if (bon < 2.25) {
                        assessmentBean.isMany = false;
                        assessmentBean.isGet = false;
                        assessmentBean.number = 2.25 - bon;
                    }
                    if (bon > 2.75) {
                        assessmentBean.isMany = true;
                        assessmentBean.isGet = false;
                        assessmentBean.number = bon - 2.75;
                    }
                    if (bon >= 2.25 && bon <= 2.75) {
                        assessmentBean.isGet = true;
                    }
            }
                 // Example: profile weight 70 and bone 3.4 lie above 3.19, so number is about 0.21
                 // and isMany is true.
                 if (60 < weight && weight < 75) {
                    if (bon < 2.61) {
                        assessmentBean.isMany = false;
                        assessmentBean.isGet = false;
                        assessmentBean.number = 2.61 - bon;
                    }
                    if (bon > 3.19) {
                        assessmentBean.isMany = true;
                        assessmentBean.isGet = false;
                        assessmentBean.number = bon - 3.19;
                    }
                    if (bon >= 2.61 && bon <= 3.19) {
                        assessmentBean.isGet = true;
                    }
                }
                 if (weight >= 75) {
                    if (bon < 2.88) {
                        assessmentBean.isMany = false;
                        assessmentBean.isGet = false;
                        assessmentBean.number = 2.88 - bon;
                    }
                    if (bon > 3.52) {
                        assessmentBean.isMany = true;
                        assessmentBean.isGet = false;
                        assessmentBean.number = bon - 3.52;
                    }
                    if (bon >= 2.88 && bon <= 3.52) {
                        assessmentBean.isGet = true;
                    }
                }
            }else {
                // Female bands: below 45, from 45 up to but not including 61, and 61 or more. The
                // heaviest female band reuses the lightest male limits, 2.25 to 2.75.
                if (0 <= weight && weight<45) {
                    if (bon < 1.62) {
                        assessmentBean.isMany = false;
                        assessmentBean.isGet = false;
                        assessmentBean.number = 1.62 - bon;
                    }
                    if (bon > 1.98) {
                        assessmentBean.isMany = true;
                        assessmentBean.isGet = false;
                        assessmentBean.number = bon - 1.98;
                    }
                    if (bon >= 1.62 && bon <= 1.98) {
                        assessmentBean.isGet = true;
                    }
                }
                if (45 <= weight && weight<61) {
                    if (bon < 1.98) {
                        assessmentBean.isMany = false;
                        assessmentBean.isGet = false;
                        assessmentBean.number = 1.98 - bon;
                    }
                    if (bon > 2.42) {
                        assessmentBean.isMany = true;
                        assessmentBean.isGet = false;
                        assessmentBean.number = bon - 2.42;
                    }
                    if (bon >= 1.98 && bon <= 2.42) {
                        assessmentBean.isGet = true;
                    }
                }
                if (weight >= 61) {
                    if (bon < 2.25) {
                        assessmentBean.isMany = false;
                        assessmentBean.isGet = false;
                        assessmentBean.number = 2.25 - bon;
                    }
                    if (bon > 2.75) {
                        assessmentBean.isMany = true;
                        assessmentBean.isGet = false;
                        assessmentBean.number = bon - 2.75;
                    }
                    if (bon >= 2.25 && bon <= 2.75) {
                        assessmentBean.isGet = true;
                    }
                }
            }
            DecimalFormat df = new DecimalFormat("0.00");
            String how = df.format(assessmentBean.number);
            if (assessmentBean.isMany) {
                // Bone distances carry a kilogram unit, unlike the percent unit of the other ratio
                // metrics.
                assessmentBean.exDes = "比标准多：" + how + "公斤";
            } else {
                assessmentBean.exDes = "比标准少：" + how + "公斤";
            }
            return assessmentBean;

    }

    /**
     * 水分
     */
    public static AssessmentBean AnalysisWater(QingNiuUser user,String water) {
        AssessmentBean assessmentBean = new AssessmentBean();
        assessmentBean.type = "water";
        assessmentBean.value = water;
        // Parsed with no catch, so non-numeric text throws NumberFormatException.
        double wat = Double.parseDouble(water);
        assessmentBean.commentText = "水分在身体中占有很大比例，对水分率的测量也可以反映身体胖瘦水平。减肥期间水分率的变化还反映减肥方向是否正确，减肥过程中一味减低身体水分率，反而会令身体脂肪率上升。";
        if (user.isSex() == 1) {
            // Example for the first table: 52.5 lies below 55, so number is 2.5 and exDes ends in
            // "2.50%".
            if (0<= wat && wat < 55) {
                assessmentBean.isGet = false;
                assessmentBean.isMany = false;
                assessmentBean.number = 55 - wat;
            }
            if (wat >= 55 && wat <= 66) {
                assessmentBean.isGet = true;
            }
            if (wat > 66) {
                assessmentBean.isGet = false;
                assessmentBean.isMany = true;
                assessmentBean.number = wat-66;
            }
        } else {
            if (0<= wat && wat < 45) {
                assessmentBean.isGet = false;
                assessmentBean.isMany = false;
                assessmentBean.number = 45 - wat;
            }
            // The second table's range is 45 to 61 inclusive, which is wider than the first
            // table's.
            if (wat >= 45 && wat <= 61) {
                assessmentBean.isGet = true;
            }
            if (wat > 61) {
                assessmentBean.isGet = false;
                assessmentBean.isMany = true;
                assessmentBean.number = wat - 61;
            }
        }
        DecimalFormat df = new DecimalFormat("0.00");
        String how = df.format(assessmentBean.number);
        if (assessmentBean.isMany) {
            assessmentBean.exDes = "比标准多：" + how + "%";
        } else {
            assessmentBean.exDes = "比标准少：" + how + "%";
        }
        return assessmentBean;
    }

    /**
     * 基础代谢率
     */
    public static AssessmentBean AnalysisBmr(QingNiuUser user,String bmr) {
        AssessmentBean assessmentBean = new AssessmentBean();
        assessmentBean.type = "bmr";
        assessmentBean.value = bmr;
        assessmentBean.commentText = "基础代谢量是指人体在非活动状态下，维持生命所需必须消耗的能量。";
        double bm = Double.parseDouble(bmr);
        // age is read once only for the log; each band test calls getAge() again.
        int age = user.getAge();
        Log.e("age", age+"");
        if (user.isSex() == 1) {
            // Age bands are 18–29, 30–49 and 50–69 inclusive, and 70 up to but not including 129.
            // Ages below 18 or from 129 up match no band and leave the verdict fields unset.
            if (user.getAge() >= 18 && user.getAge() <= 29) {
                    // Only a lower limit exists: any value at or above it counts as within
                    // standard, and isMany is never set true in this method.
                    if (bm < 1550) {
                        assessmentBean.isGet = false;
                        assessmentBean.isMany = false;
                        assessmentBean.number = 1550 - bm;
                    } else {
                        assessmentBean.isGet = true;
                    }
                }
                if (user.getAge() >= 30 && user.getAge() <= 49) {
                    if (bm < 1500) {
                        assessmentBean.isGet = false;
                        assessmentBean.isMany = false;
                        assessmentBean.number = 1500 - bm;
                    } else {
                        assessmentBean.isGet = true;
                    }
                }
                if (user.getAge() >= 50 && user.getAge() <= 69) {
                    if (bm < 1350) {
                        assessmentBean.isGet = false;
                        assessmentBean.isMany = false;
                        assessmentBean.number = 1350 - bm;
                    } else {
                        assessmentBean.isGet = true;
                    }
                }
                // Example: a user with isSex() == 1, aged 35, with BMR 1420 falls in the 30–49
                // band; number is 1500 - 1420 = 80, shown as "80.00kcal".
                if (user.getAge() >= 70 && user.getAge() < 129) {
                    if (bm < 1220) {
                        assessmentBean.isGet = false;
                        assessmentBean.isMany = false;
                        assessmentBean.number = 1220 - bm;
                    } else {
                        assessmentBean.isGet = true;
                    }
                }
        } else {
            if (user.getAge() >= 18 && user.getAge() <= 29) {
                if (bm < 1210) {
                    assessmentBean.isGet = false;
                    assessmentBean.isMany = false;
                    assessmentBean.number = 1210 - bm;
                } else {
                    assessmentBean.isGet = true;
                }
            }
            if (user.getAge() >= 30 && user.getAge() <= 49) {
                if (bm < 1170) {
                    assessmentBean.isGet = false;
                    assessmentBean.isMany = false;
                    assessmentBean.number = 1170 - bm;
                } else {
                    assessmentBean.isGet = true;
                }
            }
            if (user.getAge() >= 50 && user.getAge() <= 69) {
                if (bm < 1110) {
                    assessmentBean.isGet = false;
                    assessmentBean.isMany = false;
                    assessmentBean.number = 1110 - bm;
                } else {
                    assessmentBean.isGet = true;
                }
            }
            if (user.getAge() >= 70 && user.getAge() < 129) {
                if (bm < 1010) {
                    assessmentBean.isGet = false;
                    assessmentBean.isMany = false;
                    assessmentBean.number = 1010 - bm;
                } else {
                    assessmentBean.isGet = true;
                }
            }
        }
        // Every out-of-range BMR lies below its limit, so in practice only the "less" prefix is
        // chosen by this method's own assignments.
        DecimalFormat df = new DecimalFormat("0.00");
        String how = df.format(assessmentBean.number);
        if (assessmentBean.isMany) {
            assessmentBean.exDes = "比标准多：" + how + "kcal";
        } else {
            assessmentBean.exDes = "比标准少：" + how + "kcal";
        }
        return assessmentBean;
    }

    /**
     * 内脏脂肪
     */
    public static AssessmentBean AnalysisVisfat(String visfat) {
        AssessmentBean assessmentBean = new AssessmentBean();
        assessmentBean.type = "visfat";
        assessmentBean.value = visfat;
        assessmentBean.commentText = "内脏脂肪等级反映内脏脂肪堆积的程度。内脏脂肪越多，高血压、冠心病、高血脂、动脉硬化、心脏病等慢性疾病的几率就会越高。";
        double vis = Double.parseDouble(visfat);
        // Values from 0 through 10 are all in range; the split at 8 does not change any field.
        if (0 <= vis && 8 > vis) {
            assessmentBean.isGet = true;
        }
        if (vis >= 8 && vis <= 10) {
            assessmentBean.isGet = true;
        }
        // Both upper branches give the same result. The distance is measured from 9, not from the
        // upper limit 10, so a level of 12 gives number 3 and exDes "3.00".
        if (10 < vis && 15 >= vis) {
            assessmentBean.isGet = false;
            assessmentBean.isMany = true;
            assessmentBean.number = vis - 9;
        }
        // A negative level matches no branch and leaves the verdict fields unset. This method
        // takes no user, so sex plays no part.
        if (15 < vis) {
            assessmentBean.isGet = false;
            assessmentBean.isMany = true;
            assessmentBean.number = vis - 9;
        }
        DecimalFormat df = new DecimalFormat("0.00");
        String how = df.format(assessmentBean.number);
        if (assessmentBean.isMany) {
            // Visceral-fat text carries no unit suffix.
            assessmentBean.exDes = "比标准多：" + how;
        } else {
            assessmentBean.exDes = "比标准少：" + how;
        }
        return assessmentBean;
    }

    /**
     * 肌肉
     */
    public static AssessmentBean AnalysisMuscle(String muscle,QingNiuUser user) {
        AssessmentBean assessmentBean = new AssessmentBean();
        assessmentBean.type = "muscle";
        assessmentBean.value = muscle;
        assessmentBean.commentText = "人体有多个肌肉组成，其中骨胳肌是可以通过锻炼增加的肌肉。";
        // Parsed with no catch, so non-numeric text throws NumberFormatException.
        double mus = Double.parseDouble(muscle);
        if (user.isSex() == 1) {
            // The lower test is strictly greater than 0, so an exact 0 matches no branch and
            // leaves the verdict fields unset.
            if (mus > 0 && mus<49) {
                assessmentBean.isGet = false;
                assessmentBean.isMany = false;
                assessmentBean.number = 49 - mus;
            }
            if (mus >= 49 && mus <= 59) {
                assessmentBean.isGet = true;
            }
            if (mus > 59) {
                assessmentBean.isGet = false;
                assessmentBean.isMany = true;
                assessmentBean.number = mus -59;
            }
        } else {
            // Example for the second table: 37.5 lies below 40, so number is 2.5, isMany is false
            // and exDes ends in "2.50%".
            if (mus > 0&& mus<40) {
                assessmentBean.isGet = false;
                assessmentBean.isMany = false;
                assessmentBean.number = 40 - mus;
            }
            if (mus >=40&& mus <=50) {
                assessmentBean.isGet = true;
            }
            if (mus >50) {
                assessmentBean.isGet = false;
                assessmentBean.isMany = true;
                assessmentBean.number = mus - 50;
            }
        }
        DecimalFormat df = new DecimalFormat("0.00");
        String how = df.format(assessmentBean.number);
        if (assessmentBean.isMany) {
            assessmentBean.exDes = "比标准多：" + how + "%";
        } else {
            assessmentBean.exDes = "比标准少：" + how + "%";
        }
        return assessmentBean;
    }

    /**
     * 脂肪率
     */
    public static AssessmentBean AnalysisBodyfat(String bodyfat,QingNiuUser user) {
        AssessmentBean assessmentBean = new AssessmentBean();
        assessmentBean.type = "bodyfat";
        assessmentBean.value = bodyfat;
        // Starts at 0 so that a parse failure falls through to the lowest band: number becomes 11
        // in the first table or 21 in the second, with the "less" prefix.
        double body = 0;
        try {
            // The exception is caught and only printed, so bad text never reaches the caller. This
            // method also never assigns commentText.
            body = Double.parseDouble(bodyfat);

        } catch (Exception e) {
            e.printStackTrace();
        }

        int sex = user.isSex();
        // The sex code is logged; the test below calls isSex() again rather than using this local.
        Log.e("sex", sex+"");
        if (user.isSex() == 1) {
                if (body >= 0 && body < 11) {
                    assessmentBean.isGet = false;
                    assessmentBean.isMany = false;
                    assessmentBean.number = 11 - body;
                }
                if (body >= 11 && body <= 21) {
                    assessmentBean.isGet = true;
                }
                // Both upper branches set the same fields and measure from 21, so the split at 26
                // has no effect on the bean. For example, 28 gives number 7 and exDes ending in
                // "7.00%".
                if (body > 21 && body <= 26) {
                    assessmentBean.isGet = false;
                    assessmentBean.isMany = true;
                    assessmentBean.number = body - 21;
                }
                if (body > 26) {
                    assessmentBean.isGet = false;
                    assessmentBean.isMany = true;
                    assessmentBean.number = body - 21;
                }
        } else {
                if (body >= 0 && body < 21) {
                    assessmentBean.isGet = false;
                    assessmentBean.isMany = false;
                    assessmentBean.number = 21 - body;
                }
                if (body >= 21 && body <= 31) {
                    assessmentBean.isGet = true;
                }
                // The second table mirrors the first with limits 21 and 31; a reading of 40 gives
                // number 9.
                if (body > 31 && body <= 36) {
                    assessmentBean.isGet = false;
                    assessmentBean.isMany = true;
                    assessmentBean.number = body - 31;
                }
                if (body > 36) {
                    assessmentBean.isGet = false;
                    assessmentBean.isMany = true;
                    assessmentBean.number = body - 31;
                }
        }
        DecimalFormat df = new DecimalFormat("0.00");
        String how = df.format(assessmentBean.number);
        if (assessmentBean.isMany) {
            assessmentBean.exDes = "比标准多：" + how + "%";
        } else {
            assessmentBean.exDes = "比标准少：" + how + "%";
        }
        return assessmentBean;
    }

    /**
     * bmi
     */
    public static AssessmentBean AnalysisBMI(String bmi) {
        AssessmentBean assessmentBean = new AssessmentBean();
        assessmentBean.type = "bmi";
        assessmentBean.value = bmi;
        assessmentBean.commentText = "身体质量指数，国际上常用的衡量人体群胖瘦程度以及是否健康的一个标准";
        // Starts at 0 so that unparsable text is treated as BMI 0: it lands below 18.5, giving
        // number 18.5 and the "less" prefix.
        float bm = 0;
        try {
            bm = Float.parseFloat(bmi);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // There is no lower bound, so a negative BMI is also scored as below range. A NaN value
        // matches none of the three tests.
        if (bm < 18.5) {
            assessmentBean.isGet = false;
            assessmentBean.isMany = false;
            assessmentBean.number = 18.5 - bm;
        }
        // The limits are inclusive: exactly 18.5 or 25 counts as in range. BMI takes no user, so
        // sex plays no part.
        if (bm <= 25 && bm >= 18.5) {
            assessmentBean.isGet = true;
        }
        // The value is a float, so 27.3 becomes 27.299999… and the distance is about 2.2999992,
        // which the format still shows as 2.30.
        if (bm > 25) {
            assessmentBean.isGet = false;
            assessmentBean.isMany = true;
            assessmentBean.number = bm - 25;
        }
        DecimalFormat df = new DecimalFormat("0.00");
        String how = df.format(assessmentBean.number);
        if (assessmentBean.isMany) {
            // BMI text carries no unit suffix, matching visceral fat.
            assessmentBean.exDes = "比标准多：" + how;
        } else {
            assessmentBean.exDes = "比标准少：" + how;
        }
        return assessmentBean;
    }

}
