/*
 * Exchanges a WeChat login code for a token and checks that the JSON answer holds access_token.
 */
package brarilia.model;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UserModelsTest extends ShopModelTest {

    @Test
    public void weChatCodeGivesAnAccessToken() {
        WXLoginModel wx = new WXLoginModel(app);
        answer(r -> wx.getAccessCode(r, "wx-app", "secret", "code-1"));
        assertTrue(wx.mJson.has("access_token"));
    }
}
