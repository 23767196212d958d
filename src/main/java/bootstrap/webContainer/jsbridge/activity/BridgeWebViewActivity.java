/*
 * Hosts a single BridgeWebViewFragment in the contentFrame container. When the activity is started
 * with the ISFROMAD extra set to true, finishing it first opens MainActivity with a right-slide
 * transition. The other string constants are intent extra keys that this activity does not read.
 */
package bootstrap.webContainer.jsbridge.activity;

import android.content.Intent;
import android.os.Bundle;

import app.BaseFragmentActivity;

import bootstrap.webContainer.jsbridge.fragment.BridgeWebViewFragment;

import com.garvoro.accompany.R;
import com.garvoro.accompany.view.activity.MainActivity;

import uikit.component.ActivityUtils;

public class BridgeWebViewActivity extends BaseFragmentActivity {

    public static final String WEBURL="weburl";
    public static final String WEBTITLE="webtitle";
    public static final String WEBDATA="webdata";
    public static final String ISFROM_PREVIEW="isfrom_preview";
    public static final String IS_SHARE="isShare";
    public static final String ISFROMAD = "isFromAD";
    private boolean isFromAD;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checking for an existing fragment first avoids adding a second copy when the activity is
        // recreated and the fragment manager has already restored one.
        BridgeWebViewFragment fragment1 = (BridgeWebViewFragment)getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment1 == null)
        {
            BridgeWebViewFragment fragment = new BridgeWebViewFragment();
            ActivityUtils.addFragmentToActivity(this.getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        isFromAD = getIntent().getBooleanExtra(ISFROMAD, false);
    }

    @Override
    public void finish() {

        if (isFromAD){
            Intent intent = new Intent(this , MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_right_in , R.anim.push_right_out);
        }
        super.finish();
    }
}
