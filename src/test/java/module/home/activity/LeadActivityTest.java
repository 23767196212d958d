/*
 * Drives LeadActivity's guide pager under Robolectric with synthetic touch drags, one page per
 * drag, and checks the page index after each. A drag past the last page must leave the pager on
 * index 4 and clear the "isFirstRunLead1" preference. A click on the pager's last child must then
 * finish the activity. The swipe helper sends a down, move and up gesture, then advances the main
 * looper and the pager's scroller together so each page change settles before it is checked.
 */
package module.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.EdgeEffect;

import appcore.utility.UserAppConst;

import com.garvoro.accompany.R;
import com.garvoro.accompany.Screenshots;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The guide pages, swiped through as a user swipes them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LeadActivityTest.GlowingEdges.class)
public class LeadActivityTest {

    /** A phone that draws its edge effects (Robolectric's own shadow turns them off). */
    @Implements(EdgeEffect.class)
    public static class GlowingEdges {
        @Implementation
        protected int getCurrentEdgeEffectBehavior() {
            return 0;
        }
    }

    @Test
    public void swipingPastTheLastPageRecordsThatTheGuideWasSeen() {
        // setup() takes the activity through create, start, resume and visible, so the pager has a
        // real width and height before swipe reads them.
        LeadActivity guide = Robolectric.buildActivity(LeadActivity.class, new Intent().putExtra("isSecondSee", 1)).setup().get();
        SharedPreferences prefs = guide.getSharedPreferences(UserAppConst.APP_DATA, Context.MODE_PRIVATE);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.lead_viewPager);
        Screenshots.save(guide, "lead");
        // Four drags from index 0 reach indices 1 through 4, so the last page is index 4.
        for (int page = 1; page < 5; page++) {
            swipe(pager);
            assertEquals(page, pager.getCurrentItem());
        }
        // The default of true means an absent key also passes, so the flag must not yet have been
        // written as false.
        assertTrue(prefs.getBoolean("isFirstRunLead1", true));
        // A fifth drag on the last page cannot advance the pager; this is the drag that must
        // record the guide as seen.
        swipe(pager);
        assertEquals(4, pager.getCurrentItem());
        assertFalse(prefs.getBoolean("isFirstRunLead1", true));

        // The test expects the last child view of the pager to handle the tap that closes the
        // guide.
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertTrue(guide.isFinishing());
    }

    /** A drag from right to left across the pager. */
    private static void swipe(ViewPager pager) {
        // Every event shares this down time, and the event times step from it, so the pager's
        // velocity tracker sees one continuous gesture.
        long down = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        // The drag starts at 90% of the width; ten moves of 8% each end it at 10%, for example
        // from 432 to 48 on a 480-pixel pager. This is far beyond the touch slop and over half a
        // page.
        float x = pager.getWidth() * 0.9f;
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            x -= pager.getWidth() * 0.08f;
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up comes 10 ms after the last move at down + 100 and at the same point, so the
        // release carries the leftward speed of the moves.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, y, 0));
        // the pager settles frame by frame, as its drawing would move it
        for (int frame = 0; frame < 60; frame++) {
            // idleFor moves the looper clock that SystemClock reports forward by one frame, and
            // computeScroll then steps the pager's scroller to that time; 60 frames give about 960
            // ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }
}
