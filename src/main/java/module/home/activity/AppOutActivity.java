/*
 * Shows the name, description and logo thumbnail of a SITE_INFO that the caller passes as a
 * serializable intent extra under SITEINFO. Without that extra the views keep what the app_out
 * layout gives them.
 */
package module.home.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.garvoro.accompany.R;
import com.facebook.drawee.view.SimpleDraweeView;

import module.ImageLoaderUtils;

import brarilia.protocol.SITE_INFO;

import uikit.component.BaseActivity;

public class AppOutActivity extends BaseActivity {

    private TextView mTitle;
    private TextView mDesc;
    private SimpleDraweeView mLogo;
    /**
     * Extra key under which the launching code must put the SITE_INFO value.
     */
    public static final String SITEINFO = "site_info";

    private SITE_INFO mSiteInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_out);

        mTitle = (TextView) findViewById(R.id.app_out_title);
        mDesc = (TextView) findViewById(R.id.app_out_desc);
        mLogo = (SimpleDraweeView) findViewById(R.id.app_out_logo);

        mSiteInfo = (SITE_INFO) getIntent().getSerializableExtra(SITEINFO);

        if (mSiteInfo != null) {
            mTitle.setText(mSiteInfo.name);
            mDesc.setText(mSiteInfo.desc);
            // The image is requested only when both logo and thumb are present, so a site without
            // a logo leaves mLogo as laid out.
            if (mSiteInfo != null && mSiteInfo.logo != null && mSiteInfo.logo.thumb != null) {
                ImageLoaderUtils.getInstance().setImage(mLogo, mSiteInfo.logo.thumb);
            }
        }
    }

}
