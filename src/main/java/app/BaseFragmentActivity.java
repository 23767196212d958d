package app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garvoro.accompany.R;

/**
 * Host of one fragment: its layout is the empty container contentFrame, which subclasses fill.
 */
public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_fragment);
    }
}
