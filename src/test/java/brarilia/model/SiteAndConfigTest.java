/*
 * Fetches the site config, checks that its service keys land in AppDataCenter with push enabled,
 * and then registers the device for push.
 */
package brarilia.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import appcore.api.config.EcConfigGetApi;
import appcore.api.push.EcPushUpdateApi;
import appcore.model.AppDataCenter;
import appcore.utility.UserAppConst;

import org.junit.Test;

public class SiteAndConfigTest extends ShopModelTest {

    @Test
    public void configIsKeptForTheServicesAndPushIsRegistered() {
        EcConfigGetApi config = answer(r -> new ConfigInfoModel(app).getConfigInfo(r));
        assertTrue(config.response.feature.signin_mobile);
        assertEquals("standin-bugly-id", AppDataCenter.getInstance().getBuglyId());
        assertEquals("standin-leancloud-key", AppDataCenter.getInstance().getLeanCloudKey());
        assertTrue(AppDataCenter.getInstance().isLeanCloudPushEnable());

        // A device object_id is put into the user-data preferences before the push update, which
        // answers succeed 1.
        app.getSharedPreferences(UserAppConst.USER_DATA, 0).edit().putString("object_id", "device-1").commit();
        EcPushUpdateApi push = answer(r -> new PushUpdateModel(app).pushUpade(r));
        assertEquals(1, push.response.succeed);
    }
}
