/*
 * Cancel handler for ChangeThemeDialogActivity: drops the theme queued for preview in ThemeCenter
 * and closes the dialog without applying it.
 */
package module.home.activity;

import android.view.View;

import appcore.model.ThemeCenter;

class CancelClickListener implements View.OnClickListener {
final ChangeThemeDialogActivity activity;
        CancelClickListener(ChangeThemeDialogActivity activity) {
                this.activity = activity;
                }

@Override
public void onClick(View v) {
                ThemeCenter.getInstance().clearNextPreviewTheme();
                activity.finish();
                }
                }
