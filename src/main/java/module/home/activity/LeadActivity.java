/*
 * Runs the intro pager: five drawables are paged by a LeadAdapter, a CirclePageIndicator tracks
 * the page, and a flag in the APP_DATA preferences is cleared once the user pulls past the last
 * page. ViewPager's private right edge effect is read by reflection in onCreate and checked later
 * by the page listener, so both share the rightEdge field.
 */
package module.home.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.EdgeEffect;

import appcore.model.ThemeCenter;
import appcore.utility.UserAppConst;

import com.selnonex.xx.R;

import java.lang.reflect.Field;

import module.home.adapter.LeadAdapter;

import uikit.component.BaseActivity;
import uikit.component.viewpagerindicator.CirclePageIndicator;

public class LeadActivity extends BaseActivity {
    private ViewPager leadViewPager ;
    /**
     * Page images in display order, handed to LeadAdapter.
     */
    private int[] imageBg={R.drawable.a,R.drawable.b,R.drawable.c,R.drawable.d,R.drawable.e};
    private CirclePageIndicator mCirclePageIndicator;
    private int isSecondShow= 0;
    private SharedPreferences mShared;
    private SharedPreferences.Editor mEditor;
    private EdgeEffect rightEdge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.garvoro.accompany.R.layout.activity_lead);
        mCirclePageIndicator = (CirclePageIndicator) findViewById(com.garvoro.accompany.R.id.viewpager_indicator);

        mShared = getSharedPreferences(UserAppConst.APP_DATA, Context.MODE_PRIVATE);
        mEditor = mShared.edit();

        // The "isSecondSee" extra defaults to 0 when absent and is only forwarded to LeadAdapter.
        isSecondShow = getIntent().getIntExtra("isSecondSee",0);
        leadViewPager = (ViewPager) findViewById(com.garvoro.accompany.R.id.lead_viewPager);
        leadViewPager.setAdapter(new LeadAdapter(this, imageBg,isSecondShow));
        // mRightEdge is a private ViewPager field; if reflection fails the exception is printed,
        // rightEdge stays null and the preference below is never written.
        try {
            Field leftEdgeField = leadViewPager.getClass().getDeclaredField("mLeftEdge");
            Field rightEdgeField = leadViewPager.getClass().getDeclaredField("mRightEdge");
            if (leftEdgeField != null && rightEdgeField != null) {
                leftEdgeField.setAccessible(true);
                rightEdgeField.setAccessible(true);
                EdgeEffect leftEdge = (EdgeEffect) leftEdgeField.get(leadViewPager);
                rightEdge = (EdgeEffect) rightEdgeField.get(leadViewPager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Dots get spacing 6, start on page 0 and are filled with the theme's primary color.
        mCirclePageIndicator.setSpac(6);
        mCirclePageIndicator.setViewPager(leadViewPager,0);
        mCirclePageIndicator.setFillColor(ThemeCenter.getInstance().getPrimaryColor());
        mCirclePageIndicator.requestLayout();
        // Scroll and selection events are forwarded to the indicator by hand so its dots follow
        // the pager.
        leadViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCirclePageIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {

                mCirclePageIndicator.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // An unfinished right edge effect means the overscroll glow past the last page is
                // still showing; then isFirstRunLead1 is stored as false, and commit writes it
                // before returning.
                if (rightEdge != null) {
                    if (!rightEdge.isFinished()) {
                        mEditor.putBoolean("isFirstRunLead1", false);
                        mEditor.commit();
                    }
                }
            }
        });

    }



}
