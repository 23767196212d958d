package com.garvoro.accompany.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvoro.accompany.R;
import com.garvoro.accompany.utils.ShareMgr;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.ButterKnife;

/**
 * Base of the screens with a title bar (back arrow, title, optional right button) above their
 * content. onCreate inflates getContentView() below the bar, binds the views (ButterKnife and
 * @ViewInject), then runs initData, initLayout and initListener once.
 */
public abstract class TopBarBaseActivity extends AppCompatActivity {

    /** Listener of the right button of the title bar. */
    public interface OnClickListener {
        void onClick();
    }

    /** The selected relative's record (ShareMgr "userRecordId"), "" for one's own data. */
    protected String userRecordId = "";
    private TextView mTitle;
    private TextView mRight;

    protected abstract int getContentView();

    protected abstract void initData();

    protected abstract void initLayout(Bundle savedInstanceState);

    protected abstract void initListener(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_bar_base);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle = (TextView) findViewById(R.id.tv_top_bar_title);
        mRight = (TextView) findViewById(R.id.tv_top_bar_right);
        View content = LayoutInflater.from(this).inflate(getContentView(), (FrameLayout) findViewById(R.id.fl_top_bar_content), false);
        ((FrameLayout) findViewById(R.id.fl_top_bar_content)).addView(content);
        ButterKnife.bind(this);
        AbstractFragment.injectViews(this, content);
        userRecordId = ShareMgr.getMessage("userRecordId");
        initData();
        initLayout(savedInstanceState);
        initListener(content);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTopRightButton(String text, OnClickListener listener) {
        setTopRightButton(text, 0, listener);
    }

    public void setTopRightButton(String text, int iconRes, final OnClickListener listener) {
        mRight.setText(text);
        mRight.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        mRight.setVisibility(View.VISIBLE);
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public void shortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** This base shows no progress of its own: there is none to close. */
    public void dissMissHud() {
    }

    /**
     * Sends the user to the login screen when the health server answers msg 1011 (not logged in,
     * or the session timed out).
     */
    public static void reLogin(String responseBody, Context context) {
        try {
            if (context != null && responseBody != null && "1011".equals(new JSONObject(responseBody).optString("msg"))) {
                Intent intent = new Intent().setClassName(context, "com.garvoro.accompany.view.activity.login.LoginActivity");
                context.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
