/*
 * Switches between six indicator chart fragments in one container using a radio group, and keeps
 * each fragment once it has been created. A tab's position in the radio group selects the class at
 * the same index in CHARTS, so the buttons and the array must stay in the same order. Fragments
 * are found again by using their class name as the tag. Charts that the fragment manager restores
 * after recreation are therefore reused.
 */
package com.garvoro.accompany.view.activity.health;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.garvoro.accompany.R;
import com.garvoro.accompany.base.TopBarBaseActivity;
import com.garvoro.accompany.view.fragment.health.BMIFragment;
import com.garvoro.accompany.view.fragment.health.BmrFragment;
import com.garvoro.accompany.view.fragment.health.BodyFatFragment;
import com.garvoro.accompany.view.fragment.health.MuscleFragment;
import com.garvoro.accompany.view.fragment.health.WaterFragment;
import com.garvoro.accompany.view.fragment.health.WeightFragment;

/**
 * 指标: the trend charts of the scale's indicators (weight, BMI, visceral fat, muscle, BMR, water),
 * one tab each; started from the body report's index button.
 */
public class TargetActivity extends TopBarBaseActivity {

    /**
     * Order must match the tabs of rg_target, and each class name is also used as its fragment's
     * tag.
     */
    private static final Class<?>[] CHARTS = {WeightFragment.class, BMIFragment.class, BodyFatFragment.class,
            MuscleFragment.class, BmrFragment.class, WaterFragment.class};

    @Override
    protected int getContentView() {
        return R.layout.activity_target;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setTitle("指标");
        ((RadioGroup) findViewById(R.id.rg_target)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked id to the child's position. For example, the third radio button
                // gives index 2, which is BodyFatFragment.
                show(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        // After recreation the fragment manager restores the charts that were added, so the first
        // chart is not added a second time.
        if (savedInstanceState == null) {
            show(0);
        }
    }

    @Override
    protected void initListener(View view) {
    }

    /** Shows the chart of the tab, made on its first showing; the others stay, hidden. */
    private void show(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < CHARTS.length; i++) {
            Fragment chart = manager.findFragmentByTag(CHARTS[i].getName());
            // Only the selected chart is created on first use; charts not yet created are left
            // alone rather than created hidden.
            if (i == index && chart == null) {
                transaction.add(R.id.fl_target, Fragment.instantiate(this, CHARTS[i].getName()), CHARTS[i].getName());
            } else if (i == index) {
                transaction.show(chart);
            } else if (chart != null) {
                transaction.hide(chart);
            }
        }
        transaction.commit();
    }
}
