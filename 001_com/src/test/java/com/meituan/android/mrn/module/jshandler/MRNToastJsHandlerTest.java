/*
 * Runs the MRN.toast bridge handler against a real WebView host inside a Robolectric activity and
 * reads back what the handler tells the page. Each call builds a JsBean, hands host and bean to a
 * fresh handler, and runs doExec. The JSON answer is then cut out of the last JavaScript the
 * WebView evaluated. The tests check the toast that appears (text, gravity, vertical offset,
 * duration) and the error text the page gets when a field is missing.
 */
package com.meituan.android.mrn.module.jshandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.Toast;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.WebViewJsHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A page's MRN.toast call: the toast it asks for, and the answer to its callback. */
@RunWith(RobolectricTestRunner.class)
public class MRNToastJsHandlerTest {
    /**
     * Both are rebuilt before every test, so the WebView's last evaluated script can only come
     * from that test's own calls.
     */
    private WebView webView;
    private WebViewJsHost host;

    @Before
    public void openPage() {
        // setup() takes the activity through create, start and resume, so it is a live context
        // that can hold a WebView.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        host = new WebViewJsHost(activity, webView);
    }

    /** Runs the call as the bridge does, and returns the page's answer. */
    private JSONObject call(String args) throws Exception {
        MRNToastJsHandler handler = new MRNToastJsHandler();
        JsBean bean = new JsBean();
        bean.method = MRNToastJsHandler.KEY;
        bean.callbackId = "9";
        bean.argsJson = new JSONObject(args);
        // Host and bean must both be set before doExec, because the handler answers through the
        // host using the bean's callback id.
        handler.setJsHost(host);
        handler.setJsBean(bean);
        handler.doExec();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // The evaluated script is taken to be the callback id, a comma, the JSON answer, and then
        // one closing character. The text between the first comma and the final character is
        // parsed, so the callback id used here must not contain a comma.
        return new JSONObject(js.substring(js.indexOf(',') + 1, js.length() - 1));
    }

    @Test
    public void showsTheToastWithTheGravityAndMarginsAsked() throws Exception {
        JSONObject answer = call("{\"showType\":5,\"data\":{\"message\":\"saved\",\"gravity\":\"BOTTOM\","
                + "\"bottom\":40,\"left\":7,\"duration\":1}}");
        assertEquals("success", answer.getString("status"));
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, toast.getGravity());
        assertEquals(40, toast.getYOffset());
        // A duration of 1 comes out as Toast.LENGTH_LONG, whose platform value is also 1.
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());

        // A second call with another showType and the lowercase gravity "top" still shows its
        // message; only the text is checked here.
        call("{\"showType\":9,\"data\":{\"message\":\"plain\",\"gravity\":\"top\"}}");
        assertEquals("plain", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingShowTypeOrDataIsAnErrorAndShowsNothing() throws Exception {
        // With no showType, the answer has status "fail" and names the missing field. With
        // showType present but no data, it names data instead.
        JSONObject noType = call("{\"data\":{\"message\":\"x\"}}");
        assertEquals("fail", noType.getString("status"));
        assertEquals("toast showType should not empty", noType.getString("errorMsg"));
        assertEquals("data should not null", call("{\"showType\":0}").getString("errorMsg"));
        // Robolectric clears shown toasts between tests, so a null here means neither failing call
        // showed a toast.
        assertNull(ShadowToast.getLatestToast());
    }
}
