/*
 * Opens a screen whose only content is one fragment. launch passes the fragment's class name and
 * its arguments in the Intent, and onCreate builds that fragment and adds it to the content view.
 */
package com.garvoro.accompany.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.garvoro.accompany.model.bean.FragmentArgs;

/**
 * Hosts one fragment, named by launch, as the whole screen; the args become its arguments.
 */
public class FragmentContainerActivity extends AppCompatActivity {

    private static final String EXTRA_CLASS = "className";
    private static final String EXTRA_ARGS = "args";

    public static void launch(FragmentActivity from, Class<? extends Fragment> clazz, FragmentArgs args) {
        Intent intent = new Intent(from, FragmentContainerActivity.class);
        intent.putExtra(EXTRA_CLASS, clazz.getName());
        // A null args becomes an empty Bundle, so the fragment always gets arguments.
        intent.putExtra(EXTRA_ARGS, args == null ? new Bundle() : args.toBundle());
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on the first creation: after a recreation the fragment manager restores the
        // fragment, and adding it again would put a second copy on top.
        if (savedInstanceState == null) {
            // Instantiated by class name, so the fragment needs a public no-argument constructor.
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_CLASS),
                    getIntent().getBundleExtra(EXTRA_ARGS));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
