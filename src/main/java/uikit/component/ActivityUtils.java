package uikit.component;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Helpers of the fragment host activities.
 */
public class ActivityUtils {

    private ActivityUtils() {
    }

    /** Adds the fragment into the container view frameId and commits. */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        fragmentManager.beginTransaction().add(frameId, fragment).commit();
    }
}
