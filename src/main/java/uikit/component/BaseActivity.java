package uikit.component;

import android.app.Activity;

/**
 * Base of the shop framework's plain screens (guide, site closed, deep-link test). They use only
 * what Activity gives them.
 */
public class BaseActivity extends Activity {
}
