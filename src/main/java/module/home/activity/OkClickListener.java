/*
 * Confirm handler for ChangeThemeDialogActivity: applies the queued preview theme, if any, and
 * always closes the dialog.
 */
package module.home.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import appcore.model.ThemeCenter;

import com.garvoro.accompany.view.activity.MainActivity;

import foundation.eventbus.EventBus;

class OkClickListener implements View.OnClickListener{
        final ChangeThemeDialogActivity activity;

        OkClickListener(ChangeThemeDialogActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The queued theme is fetched and applied as the preview before clearNextPreviewTheme
            // discards it. CLEAR_TOP returns the user to MainActivity, removing activities stacked
            // above an existing instance of it in the task.
            if (ThemeCenter.getInstance().getNextPreviewTheme() != null) {
                ThemeCenter.getInstance().setPreviewTheme(ThemeCenter.getInstance().getNextPreviewTheme());
                ThemeCenter.getInstance().clearNextPreviewTheme();
                Message msg = new Message();
                msg.what = 10046;
                EventBus.getDefault().post(msg);

                Intent intent = new Intent(activity,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
            activity.finish();
        }
    }
