/*
 * Tests the getPreLogin bridge handler by running doExec against a fake JsHost that records every
 * script it is asked to load. An answer is a call of the handler's CALLBACK_JS function with the
 * callback id and a JSON object. The tests cut that object out between the first comma and the
 * closing parenthesis and parse it. With no started carrier service the result is null; with an
 * initialised operator provider and a seeded pre-login it holds the masked number and operator
 * type; with no activity nothing is loaded.
 */
package com.meituan.passport.onekeylogin.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.JsHandler;
import com.meituan.passport.login.fragment.presenter.RecommendOperatorPresenter;
import com.meituan.passport.onekeylogin.OperatorManager;
import com.sankuai.titans.protocol.webcompat.jshost.IUIManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A page asks the bridge for the one-key pre-login answer. */
@RunWith(RobolectricTestRunner.class)
public class GetPreLoginJsHandlerTest {
    /**
     * Scripts received by the fake host's loadJs, in order; JUnit builds a new instance for each
     * test, so the list starts empty.
     */
    private final List<String> scripts = new ArrayList<>();

    @Test
    public void pageGetsAnEmptyAnswerWithoutACarrierPreLogin() throws Exception {
        GetPreLoginJsHandler handler = handlerOn(Robolectric.buildActivity(Activity.class).setup().get());
        handler.doExec();

        assertEquals(1, scripts.size());
        String script = scripts.get(0);
        // The script must open with the callback function called with the quoted id cb7 set in
        // handlerOn.
        assertTrue(script, script.startsWith(GetPreLoginJsHandler.CALLBACK_JS + "(\"cb7\","));
        // Takes the text after the first comma and drops the last character, the closing
        // parenthesis, so CALLBACK_JS("cb7",{...}) yields {...}; this relies on the id holding no
        // comma.
        JSONObject answer = new JSONObject(script.substring(script.indexOf(',') + 1, script.length() - 1));
        assertEquals("success", answer.getString("status"));
        // status is success even without a pre-login; only result is null.
        assertTrue(answer.isNull("result"));
    }

    @Test
    public void pageGetsTheCarriersMaskedNumberOnceItsServiceStarted() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OperatorManager.INSTANCE.setPreLogin(1, "13800001234", "app-1");
        try {
            // Initialises the presenter's operator provider so the handler has a running carrier
            // service from which to read the seeded pre-login.
            RecommendOperatorPresenter.getOperatorProvider().initOperator(activity, null);
            handlerOn(activity).doExec();
            String script = scripts.get(0);
            JSONObject answer = new JSONObject(script.substring(script.indexOf(',') + 1, script.length() - 1));
            JSONObject result = answer.getJSONObject("result");
            assertEquals("138****1234", result.getString("securityPhone"));
            assertEquals(1, result.getInt("operatorType"));
        } finally {
            // Released in finally because OperatorManager is a shared singleton and would keep the
            // pre-login for later tests if an assertion failed.
            OperatorManager.INSTANCE.releaseOperator(null);
        }
    }

    @Test
    public void pageWithoutAnActivityGetsNoAnswer() {
        // With a null activity the handler loads no script, so the page gets no callback at all.
        handlerOn(null).doExec();
        assertTrue(scripts.isEmpty());
    }

    /**
     * Binds a handler to a JsBean with method getPreLogin and callback id cb7, and to a host whose
     * context and activity are both the given one; the other host methods do nothing or return
     * null, and loadJs only records.
     */
    private GetPreLoginJsHandler handlerOn(final Activity activity) {
        GetPreLoginJsHandler handler = new GetPreLoginJsHandler();
        JsBean bean = new JsBean();
        bean.method = "getPreLogin";
        bean.callbackId = "cb7";
        handler.setJsBean(bean);
        handler.setJsHost(new JsHost() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public WebView getWebView() {
                return null;
            }

            @Override
            public String getUrl() {
                return "https://page.invalid/";
            }

            @Override
            public void startActivity(Intent intent) {
            }

            @Override
            public void setOnScroll(boolean onScroll) {
            }

            @Override
            public void loadJs(String js) {
                scripts.add(js);
            }

            @Override
            public IUIManager getUiManager() {
                return null;
            }

            @Override
            public void publish(JSONObject event) {
            }

            @Override
            public void subscribe(String action, JsHandler handler) {
            }

            @Override
            public void unsubscribe(String action) {
            }
        });
        return handler;
    }
}
