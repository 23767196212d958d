package com.garvoro.accompany.view.activity.health;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
                show(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        if (savedInstanceState == null) {
            show(0);
        }
    }

    @Override
    protected void initListener(View view) {
    }

    private void show(int index) {
        Fragment chart = Fragment.instantiate(this, CHARTS[index].getName());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_target, chart).commit();
    }
}
