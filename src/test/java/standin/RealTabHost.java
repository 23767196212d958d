package standin;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Android's own TabHost for the tests. Robolectric's ShadowTabHost adds each tab's indicator to the
 * host instead of its TabWidget, so the tab bar is neither laid out nor tapped as on a phone; these
 * shadows (of the host and its TabSpec) implement nothing, so the framework's code runs.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
