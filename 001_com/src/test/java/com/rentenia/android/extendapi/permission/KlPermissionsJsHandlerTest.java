/*
 * Runs the permission-request JS handler the way the web container does. Each call builds a fresh
 * activity with only the camera granted, loads the handler from the service loader and gives it a
 * bean whose args hold the permissions. It then runs the handler and parses the result out of the
 * callback script the web view evaluated last. The tests check that granted is true only when
 * every requested permission is granted, that each permission gets a code, and that a call without
 * permissions fails.
 */
package com.rentenia.android.extendapi.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.webkit.WebView;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.WebViewJsHost;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** window.kl.requestPermissions as the service loader hands it to the web container. */
@RunWith(RobolectricTestRunner.class)
public class KlPermissionsJsHandlerTest {

    private JSONObject call(String args) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only CAMERA is granted, so any request that includes RECORD_AUDIO can't be fully
        // granted.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebView webView = new WebView(activity);
        BaseJsHandler handler = ServiceLoaderManager.loadAll(BaseJsHandler.class, "kl.requestPermissions").get(0);
        JsBean bean = new JsBean();
        bean.method = KlPermissionsJsHandler.KEY;
        bean.callbackId = "5";
        bean.argsJson = new JSONObject(args);
        handler.setJsHost(new WebViewJsHost(activity, webView));
        handler.setJsBean(bean);
        // The looper is drained after doExec, so a callback posted to it reaches the web view
        // before the script is read.
        handler.doExec();
        ShadowLooper.idleMainLooper();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // The result is taken as the text after the first comma, minus the final character, which
        // fits a script call whose last argument is the JSON result.
        return new JSONObject(js.substring(js.indexOf(',') + 1, js.length() - 1));
    }

    @Test
    public void answersWhetherAllPermissionsAreGrantedWithEachCode() throws Exception {
        JSONObject granted = call("{\"params\":{\"permissions\":[\"" + Manifest.permission.CAMERA + "\"],\"sceneToken\":\"scan\"}}");
        assertEquals("success", granted.getString("status"));
        assertTrue(granted.getBoolean("granted"));
        assertTrue(granted.getJSONObject("permissionCodes").has(Manifest.permission.CAMERA));

        JSONObject mixed = call("{\"params\":{\"permissions\":[\"" + Manifest.permission.CAMERA + "\",\""
                + Manifest.permission.RECORD_AUDIO + "\"],\"sceneToken\":\"scan\"}}");
        assertFalse(mixed.getBoolean("granted"));
    }

    @Test
    public void aCallWithoutPermissionsFails() throws Exception {
        JSONObject none = call("{\"params\":{\"permissions\":[]}}");
        assertEquals("fail", none.getString("status"));
        // Both an empty permissions array and args with no params at all fail.
        assertEquals("fail", call("{}").getString("status"));
    }
}
