/*
 * Checks the request PasswordRequest builds for the password channel without sending it: a POST to
 * a URL ending in /password whose JSON body is parsed back here. The body carries the bean's share
 * id, title, URL, cid, a biz value of 1, the user id and the token. An empty user id and a null
 * token are left out, and a redirect_share_id switch in the share_config preferences adds the
 * share id again as redirectShareId.
 */
package com.sankuai.android.share.keymodule.shareChannel.password.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.meituan.retrofit2.Request;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PasswordRequestTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the call from a bean with share id s1 and cid c_goods, takes its Request, and writes
     * the body into a byte stream to parse as UTF-8 JSON.
     */
    private JSONObject ask(String userId, String token) throws Exception {
        ShareBaseBean bean = new ShareBaseBean("Fruit box", "Fresh fruit", "https://example.org/g/1");
        bean.setAppShare("s1");
        bean.setCid("c_goods");
        Request request = PasswordRequest.newInstance(app).requestPassword(bean, ShareTarget.ShareCallback.PASSWORD,
                "Fruit box", "https://example.org/g/1", userId, token).request();
        assertEquals("POST", request.method());
        assertTrue(request.url().endsWith("/password"));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        request.body().writeTo(body);
        return new JSONObject(body.toString("UTF-8"));
    }

    @Test
    public void asksThePasswordOfTheSharedLink() throws Exception {
        JSONObject body = ask("42", "tok");
        // Joining the fields with | lets one assertion check all seven values at once; here biz
        // comes out as 1.
        assertEquals("s1|Fruit box|https://example.org/g/1|c_goods|1|42|tok",
                body.getString("mtShareId") + "|" + body.getString("title") + "|" + body.getString("url") + "|"
                        + body.getString("cid") + "|" + body.getInt("biz") + "|" + body.getString("userId") + "|"
                        + body.getString("token"));
        // Without the config switch no redirect id is sent.
        assertFalse(body.has("redirectShareId"));
    }

    @Test
    public void emptyUserAndTokenAreLeftOutAndTheSwitchAddsTheRedirectId() throws Exception {
        // commit() makes the switch visible before ask() builds the request.
        app.getSharedPreferences("share_config", Context.MODE_PRIVATE).edit()
                .putString("share", "{\"redirect_share_id\":true}").commit();
        // An empty user id and a null token must both be omitted rather than sent as empty values.
        JSONObject body = ask("", null);
        assertFalse(body.has("userId") || body.has("token"));
        assertEquals("s1", body.getString("redirectShareId"));
    }
}
