package bootstrap.appContainer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.avos.avoscloud.AVOSCloud;
import com.garmetor.wristband.bean.config.NotificationConfig;
import com.garvoro.accompany.Wait;
import com.garvoro.accompany.model.bean.User;
import com.garvoro.accompany.utils.OkhttpUtils;
import com.garvoro.accompany.utils.ShareMgr;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import appcore.model.AppDataCenter;
import brarilia.SESSION;
import brarilia.model.ConfigInfoModel;
import brarilia.model.UserSigninModel;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application starts from the manifest with its settings applied, and again from what it stored. */
@RunWith(RobolectricTestRunner.class)
public class ElephantAppTest {

    @Test
    public void startsWithItsClientAndRestartsFromTheStoredProfileAndConfig() throws Exception {
        ElephantApp app = (ElephantApp) RuntimeEnvironment.getApplication();
        assertSame(app, ElephantApp.getInstance());
        // OkGo goes through the app's own client, which trusts the bundled certificate.
        assertSame(OkhttpUtils.getCline(app), OkGo.getInstance().getOkHttpClient());
        final AtomicReference<String> answer = new AtomicReference<>();
        OkGo.<String>post("https://api.health.example/system/control/getUserInfo").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                answer.set(response.body());
            }
        });
        Wait.until(() -> answer.get() != null);
        assertTrue(answer.get(), answer.get().contains("\"1011\""));
        // Without a stored account the band's user is the fallback one.
        assertEquals("12345678", app.getUser_2().wristbandUserId());

        // The shop's config and sign-in are stored; a later start reads them, with the stored profile.
        new ConfigInfoModel(app).getConfigInfo(api -> { });
        Wait.until(() -> !AppDataCenter.getInstance().getLeanCloudId().isEmpty());
        new UserSigninModel(app).signin(api -> { }, "13800000001", "123456", null);
        Wait.until(() -> !SESSION.getInstance().getToken().isEmpty());
        String token = SESSION.getInstance().getToken();
        ShareMgr.saveAccount("key", "13800000001", "123456");
        ShareMgr.putMessage("height", "182");
        ShareMgr.putMessage("weight", "75");
        ShareMgr.putMessage("birthday", "1990-05-06");
        app.onCreate();
        User user = app.getUser_2();
        assertEquals(String.valueOf((int) 13800000001L), user.wristbandUserId());
        assertEquals(182, user.wristbandHeight());
        assertEquals(75, user.wristbandWeight());
        assertEquals("1990-05-06", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(user.wristbandBirthday()));
        assertEquals(AppDataCenter.getInstance().getLeanCloudId(), AVOSCloud.applicationId);
        assertEquals(token, SESSION.getInstance().getToken());

        // A stored band config comes back byte for byte, the high bit of a byte too.
        NotificationConfig notifications = new NotificationConfig(new byte[4]);
        notifications.setFlagEnable(7, true);
        app.setNotificationConfig(notifications);
        assertArrayEquals(notifications.getBytes(), new ElephantApp().getNotificationConfig().getBytes());
    }
}
