/*
 * Shows a confirmation screen for the next preview theme taken from ThemeCenter, with OK and
 * Cancel listeners that each receive this activity.
 */
package module.home.activity;

import android.os.Bundle;
import android.widget.TextView;

import appcore.api.theme.THEME;
import appcore.model.ThemeCenter;

import com.garvoro.accompany.R;

import uikit.component.BaseActivity;

/**
 * Asks whether to preview the next preview theme: OK applies it and returns home
 * (OkClickListener), Cancel drops it (CancelClickListener).
 */
public class ChangeThemeDialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_theme_dialog);
        // The theme is read once, in onCreate. The message uses its name, falls back to its id,
        // and uses "" when ThemeCenter has no next preview theme.
        THEME theme = ThemeCenter.getInstance().getNextPreviewTheme();
        ((TextView) findViewById(R.id.change_theme_message)).setText(getString(R.string.change_theme_message,
                theme == null ? "" : theme.name != null ? theme.name : theme.id));
        findViewById(R.id.change_theme_ok).setOnClickListener(new OkClickListener(this));
        findViewById(R.id.change_theme_cancel).setOnClickListener(new CancelClickListener(this));
    }
}
