package brarilia.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import brarilia.SESSION;
import brarilia.protocol.EcUserProfileUpdateApi;

import org.junit.Test;

public class UserModelsTest extends ShopModelTest {

    @Test
    public void signInRefusesAWrongPasswordAndKeepsTheSession() {
        assertEquals("用户名或密码错误", refusal(r -> new UserSigninModel(app).signin(r, "13800000001", "wrong1", null)));
        assertEquals("", SESSION.getInstance().getToken());

        signIn("13800000001", "123456");
        assertFalse(SESSION.getInstance().getToken().isEmpty());
        assertTrue(SESSION.getInstance().getUserInfo().contains("小安"));

        WXLoginModel wx = new WXLoginModel(app);
        answer(r -> wx.getAccessCode(r, "wx-app", "secret", "code-1"));
        assertTrue(wx.mJson.has("access_token"));
    }

    @Test
    public void passwordAndProfileChange() {
        signIn("13800000002", "654321");
        assertEquals("原密码错误", refusal(r -> new UserUpdatePasswordModel(app).modifyPwd(r, "abcdef", "nope00", null)));
        answer(r -> new UserUpdatePasswordModel(app).modifyPwd(r, "abcdef", "654321", null));
        signIn("13800000002", "abcdef");
        answer(r -> new UserUpdatePasswordModel(app).modifyPwd(r, "654321", "abcdef", null));

        UserUpdateProfileModel profile = new UserUpdateProfileModel(app);
        EcUserProfileUpdateApi api = answer(r -> profile.updateUserProfile(r, 1, "阿康", null, null, null));
        assertEquals("阿康", profile.user.nickname);
        assertEquals(1, api.response.user.gender);
        assertTrue(api.response.user.is_completed);
        assertTrue(SESSION.getInstance().getUserInfo().contains("阿康"));
    }
}
