/*
 * Hosts a TabProfileFragment in contentFrame.
 */
package module.home.activity;

import android.os.Bundle;

import app.BaseFragmentActivity;

import com.garvoro.accompany.R;

import module.home.fragment.TabProfileFragment;

import uikit.component.ActivityUtils;

public class ProfileActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        TabProfileFragment homeFragment = (TabProfileFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // A fragment restored after recreation is reused; a new one is added only when the
        // container is empty, so the profile never appears twice.
        if (homeFragment == null) {
            // Create the fragment
            TabProfileFragment fragment = new TabProfileFragment();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
    }
}
