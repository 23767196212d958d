/*
 * Hosts an ArticleFragment in the contentFrame container.
 */
package module.home.activity;

import android.os.Bundle;

import app.BaseFragmentActivity;

import com.garvoro.accompany.R;

import module.home.fragment.ArticleFragment;

import uikit.component.ActivityUtils;

public class ArticleActivity extends BaseFragmentActivity {
    public static final String TITLE = "title";
    public static final String ARTICLE_ID = "article_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ArticleFragment homeFragment = (ArticleFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // After recreation the fragment manager restores the earlier fragment, so a new one is
        // added only when none is found; otherwise two would stack in the same container.
        if (homeFragment == null) {
            // Create the fragment
            ArticleFragment fragment = new ArticleFragment();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
    }
}
