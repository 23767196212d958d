/*
 * Turns the URL in the "url" extra into a fragment through UIRouter.process and shows it in
 * contentFrame.
 */
package module.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.BaseFragmentActivity;

import bootstrap.router.deepLinking.UIRouter;

import com.garvoro.accompany.R;

import uikit.component.ActivityUtils;

public class DeepLinkTestDetailActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // Routing runs only on first creation; after recreation the restored fragment is kept. If
        // process returns null, the container stays empty.
        if (fragment == null) {
            fragment = UIRouter.process(this, url, true);
            if (fragment != null) {
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
            }
        }
    }
}
