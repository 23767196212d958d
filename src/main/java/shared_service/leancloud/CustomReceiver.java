/*
 * Turns a push broadcast into a system notification that opens MainActivity with the push's link.
 * onReceive first checks the user's isPush preference. It then requires the broadcast action to
 * equal the app's package name and push to be enabled in AppDataCenter. After that it reads the
 * alert text and link from the JSON in the extras and posts an auto-cancelling notification. Any
 * exception on the way, such as a missing extra or JSON key, is caught and the notification is
 * silently dropped.
 */
package shared_service.leancloud;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import appcore.model.AppDataCenter;
import appcore.utility.UserAppConst;

import com.avos.avoscloud.AVOSCloud;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.garvoro.accompany.view.activity.MainActivity;
import com.selnonex.xx.R;

import org.json.JSONObject;

public class CustomReceiver extends BroadcastReceiver {

    private SharedPreferences mShared;

    @Override
    public void onReceive(Context context, Intent intent) {
        mShared = context.getSharedPreferences(UserAppConst.USER_DATA, 0);
        // A missing preference counts as enabled, so pushes show until the user turns them off.
        if (!mShared.getBoolean("isPush", true)) {
            return;
        }
        try {
            if (intent.getAction().equals(context.getPackageName())) {
                if (AppDataCenter.getInstance().isLeanCloudPushEnable()) {
                    JSONObject json = JSONObjectInstrumentation.init(intent.getExtras().getString("com.avos.avoscloud.Data"));
                    String customContent = json.getString("link");
                    String message = json.getString("alert");
                    Intent startIntent = new Intent(AVOSCloud.applicationContext, MainActivity.class);
                    startIntent.setAction("bccsclient.action.PUSHCLICK");
                    startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // MainActivity receives the link under CustomContent and can tell this launch
                    // apart by the action string.
                    startIntent.putExtra("CustomContent", customContent);

                    // Takes eight digits of the current time in milliseconds:
                    // "1234567890123".substring(2, 10) gives 34567890, which fits in an int. It is
                    // used as both the request code and the notification id, so a new push does
                    // not replace the previous notification or its PendingIntent extras.
                    int NOTIFICATION_ID = Integer.parseInt(String.valueOf(System.currentTimeMillis()).substring(2, 10));
                    PendingIntent contentIntent = PendingIntent.getActivity(AVOSCloud.applicationContext, NOTIFICATION_ID, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder mValueNotificationBuilder;
                    mValueNotificationBuilder = new NotificationCompat.Builder(AVOSCloud.applicationContext)
                            .setSmallIcon(R.drawable.applogo)
                            .setContentTitle(AVOSCloud.applicationContext.getResources().getString(R.string.app_name))
                            .setContentText(message)
                            .setTicker(message);
                    mValueNotificationBuilder.setContentIntent(contentIntent);
                    mValueNotificationBuilder.setAutoCancel(true);
                    NotificationManager mNotifyMgr = (NotificationManager) AVOSCloud.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotifyMgr.notify(NOTIFICATION_ID, mValueNotificationBuilder.build());
                }
            }
        } catch (Exception e) {
        }
    }
}
