/*
 * Feeds JSONUtils.parseJSON one answer with msg 0000 and one with code 1007, and checks that the
 * first becomes a RelationUserBean holding both data entries while the second gives null and a
 * toast with the code's error text.
 */
package com.garvoro.accompany.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;


import com.garvoro.accompany.model.bean.RelationUserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Every health-server answer goes through JSONUtils.parseJSON: msg 0000 gives the bean, any other code a toast. */
@RunWith(RobolectricTestRunner.class)
public class JSONUtilsTest {

    @Test
    public void successGivesBeanAndErrorCodeGivesToast() {
        Application app = RuntimeEnvironment.getApplication();
        RelationUserBean ok = JSONUtils.parseJSON(app,
                "{\"msg\":\"0000\",\"data\":[{\"relationId\":\"7\",\"relationStatus\":\"confirm\"},"
                        + "{\"relationId\":\"8\",\"relationStatus\":\"success\"}]}", RelationUserBean.class);
        // The data list keeps the JSON array's order, so index 1 is the entry with relationId 8.
        assertEquals(2, ok.getData().size());
        assertEquals("success", ok.getData().get(1).getRelationStatus());

        // An error answer needs no data field; the toast shown is the latest one, so it checks the
        // message for 1007 alone.
        assertNull(JSONUtils.parseJSON(app, "{\"msg\":\"1007\"}", RelationUserBean.class));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
