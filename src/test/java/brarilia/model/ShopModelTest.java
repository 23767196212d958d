package brarilia.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import appcore.model.AppDataCenter;
import appcore.utility.EnviromentConfig;

import brarilia.SESSION;
import brarilia.protocol.EcAuthSigninApi;

import com.garvoro.accompany.Wait;

import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

/**
 * The shop models against the shop server's stand-in, set up as the Application sets them up.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopModelTest {

    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUpShop() {
        EnviromentConfig.init(app);
        AppDataCenter.init(app);
        SESSION.init(app);
        SESSION.getInstance().clear();
    }

    /** Makes a call and waits for its callback. */
    @SuppressWarnings("unchecked")
    protected static <T extends HttpApi> T answer(Consumer<HttpApiResponse> call) {
        HttpApi[] got = new HttpApi[1];
        call.accept(api -> got[0] = api);
        Wait.until(() -> got[0] != null);
        return (T) got[0];
    }

    /** Makes a call that the server refuses and returns the error text shown for it. */
    protected static String refusal(Consumer<HttpApiResponse> call) {
        int shown = ShadowToast.shownToastCount();
        call.accept(api -> {
            throw new AssertionError("answered: " + api);
        });
        Wait.until(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    protected void signIn(String username, String password) {
        EcAuthSigninApi api = answer(r -> new UserSigninModel(app).signin(r, username, password, null));
        assertEquals(username, api.response.user.username);
    }
}
