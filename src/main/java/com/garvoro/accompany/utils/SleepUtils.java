/*
 * Condenses a sequence of wristband samples, each with a sleep level and a time, into the points
 * where the level changes. Only levels "1", "2" and "3" are kept. A trailing run of level 3 is cut
 * to its first sample, a leading run of level 3 is removed, and then consecutive duplicates are
 * collapsed.
 */
package com.garvoro.accompany.utils;

import com.garvoro.accompany.model.bean.HealthWristBean;
import com.garvoro.accompany.model.bean.SleepBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠类型 统计 深睡眠 浅睡眠 清醒
 */
public class SleepUtils {
    public static List<SleepBean> getSleepBeanList(List<HealthWristBean.DataBean> sleep) {
        // istrue ends true only if the last recognized sample is level 3, and deepcon then counts
        // that trailing run. Samples with any other value leave both unchanged.
        boolean istrue = false;
        int deepcon = 0;
        List<SleepBean> sleepmap1 = new ArrayList<>();
        List<SleepBean> sleepmap = new ArrayList<>();
        for (int i = 0; i < sleep.size(); i++) {
            if (sleep.get(i).getSleep().equals("3")) {
                HealthWristBean.DataBean dataBean = sleep.get(i);
                sleepmap1.add(new SleepBean(3, dataBean.getTime()));
                istrue = true;
                deepcon++;
            }
            if (sleep.get(i).getSleep().equals("2")) {
                HealthWristBean.DataBean dataBean = sleep.get(i);
                sleepmap1.add(new SleepBean(2, dataBean.getTime()));
                istrue = false;
                deepcon = 0;
            }
            if (sleep.get(i).getSleep().equals("1")) {
                HealthWristBean.DataBean dataBean = sleep.get(i);
                sleepmap1.add(new SleepBean(1, dataBean.getTime()));
                istrue = false;
                deepcon = 0;
            }
        }

        // 处理多余的数据 ,多余的舍弃

        if (istrue) {
            // Keeps the list up to the first sample of the trailing level-3 run. For example,
            // types 2,3,3,3 give deepcon 3 and a bound of 4 - 2 = 2, keeping 2,3.
            for (int i = 0; i < sleepmap1.size() - (deepcon - 1); i++) {
                sleepmap.add(sleepmap1.get(i));
            }
        } else {
            for (int i = 0; i < sleepmap1.size(); i++) {
                sleepmap.add(sleepmap1.get(i));
            }
        }

        // 去掉开头的深睡数据
        List<SleepBean> sleepListList = new ArrayList<>();
        // Collects the level-3 entries before the first other level; removeAll then drops them.
        for (SleepBean i : sleepmap) {
            if (i.type == 3) {
                sleepListList.add(i);
            } else {
                break;
            }
        }
        sleepmap.removeAll(sleepListList);

        // 去掉相邻状态相同的值，只保留状态变化的节点
        List<SleepBean> sleepList3 = new ArrayList<>();
        // Starts with the first entry and adds each entry whose type differs from its predecessor.
        // For example, 1,1,2,2,1 becomes 1,2,1, each at the time of its first sample.
        if (sleepmap.size() > 0) {
            sleepList3.add(sleepmap.get(0));

            for (int i = 0; i < sleepmap.size(); i++) {

                // Stops before the last index so that i + 1 stays in range.
                if (i == sleepmap.size() - 1) {
                    break;
                }

                SleepBean sleepban = sleepmap.get(i);

                SleepBean sleepbean2 = sleepmap.get(i + 1);

                if (sleepban.type != sleepbean2.type) {
                    sleepList3.add(sleepbean2);
                }
            }
        }

        return sleepList3;
    }
}
