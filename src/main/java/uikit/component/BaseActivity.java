package uikit.component;

import android.app.Activity;

import shared_service.leancloud.LeancloudUtil;

/**
 * Base of the shop framework's plain screens (guide, site closed, deep-link test, the product
 * screens). Their visits go to the analytics (LeancloudUtil).
 */
public class BaseActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        LeancloudUtil.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LeancloudUtil.onPause(this);
    }
}
