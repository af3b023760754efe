// Stand-in for the web container SDK's JS bridge registry (outside code, not served; here because it names the program's
// handlers): a page's call "js://_?method=M&args={...}&callbackId=C" reaches the handler registered as M.
package com.dianping.titans.js;

import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.js.jshandler.GetVersionJsHandler;
import com.dianping.titans.js.jshandler.IsInstalledAppJsHandler;
import com.dianping.titans.js.jshandler.JsHandler;
import com.dianping.titans.js.jshandler.NullJsHandler;
import com.dianping.titans.js.jshandler.OffScrollJsHandler;
import com.dianping.titans.js.jshandler.OnScrollJsHandler;
import com.dianping.titans.js.jshandler.PopToJsHandler;
import com.dianping.titans.js.jshandler.PreloadPageJsHandler;
import com.dianping.titans.js.jshandler.RegisterServiceWorkerJsHandler;
import com.dianping.titans.js.jshandler.RemoveJsHandler;
import com.dianping.titans.js.jshandler.RetrieveJsHandler;
import com.dianping.titans.js.jshandler.SendSMSJsHandler;
import com.dianping.titans.js.jshandler.ShareToChannelJsHandler;
import com.dianping.titans.js.jshandler.SharkJsHandler;
import com.dianping.titans.js.jshandler.ShowSharePanelJsHandler;
import com.dianping.titans.js.jshandler.StoreJsHandler;
import com.dianping.titans.js.jshandler.SyncLogJsHandler;
import com.dianping.titansadapter.js.DownloadImageJsHandler;
import com.dianping.titansadapter.js.GetCityInfoJsHandler;
import com.dianping.titansadapter.js.GetFingerprintJsHandler;
import com.dianping.titansadapter.js.GetLocationJsHandler;
import com.dianping.titansadapter.js.GetUserInfoJsHandler;
import com.dianping.titansadapter.js.LoginJsHandler;
import com.dianping.titansadapter.js.LogoutJsHandler;
import com.dianping.titansadapter.js.PlayVoiceJsHandler;
import com.dianping.titansadapter.js.ShareJsHandler;
import com.sankuai.titans.jsbridges.base.Interactions.PublishJsHandler;
import com.sankuai.titans.jsbridges.base.Interactions.ReadyJsHandler;
import com.sankuai.titans.jsbridges.base.knb.PostMessageJsHandler;
import com.sankuai.titans.jsbridges.base.uiextensions.HandleBackPressedJsHandler;
import com.sankuai.titans.jsbridges.base.uiextensions.SetLLButtonJsHandler;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;
import com.sankuai.titans.statistics.impl.bridge.BridgeReportUtils;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Maps bridge method names to handler classes and builds one fresh handler for each call.
 * WebViewJsHost passes a prompt message to createJsHandler, which parses it into a JsBean, picks a
 * class from the map or else asks the service loader, and attaches the host and call before
 * returning it for doExec. Every calling host is also remembered weakly, so that publish can reach
 * each page still alive.
 */
public class JsHandlerFactory {

    /**
     * A prompt message must start with this prefix to count as a bridge call;
     * WebViewJsHost.onJsPrompt checks it before calling createJsHandler.
     */
    public static final String SCHEME = "js://_";

    /**
     * Maps a method name to its handler class. Registering a name again replaces the earlier
     * class, and each call looks the class up afresh, so a change applies to later calls only.
     */
    private static final HashMap<String, Class<? extends JsHandler>> METHOD_CLASS_MAP = new HashMap<>();

    /**
     * The hosts that have made a call, for publish.
     */
    private static final Set<JsHost> HOSTS = Collections.newSetFromMap(new WeakHashMap<JsHost, Boolean>());

    static {
        // Built-in methods are registered when the class loads. Each class is made with
        // newInstance, so a class without an accessible no-argument constructor ends up as
        // NullJsHandler through the catch in createJsHandler.
        registerJsHandler("getVersion", GetVersionJsHandler.class);
        registerJsHandler("offScroll", OffScrollJsHandler.class);
        registerJsHandler("onScroll", OnScrollJsHandler.class);
        registerJsHandler("popTo", PopToJsHandler.class);
        registerJsHandler("remove", RemoveJsHandler.class);
        registerJsHandler("retrieve", RetrieveJsHandler.class);
        registerJsHandler("store", StoreJsHandler.class);
        registerJsHandler("isInstalledApp", IsInstalledAppJsHandler.class);
        registerJsHandler("sendSMS", SendSMSJsHandler.class);
        registerJsHandler("preloadPage", PreloadPageJsHandler.class);
        registerJsHandler("registerServiceWorker", RegisterServiceWorkerJsHandler.class);
        registerJsHandler("shareToChannel", ShareToChannelJsHandler.class);
        registerJsHandler("showSharePanel", ShowSharePanelJsHandler.class);
        registerJsHandler("downloadImage", DownloadImageJsHandler.class);
        registerJsHandler("playVoice", PlayVoiceJsHandler.class);
        registerJsHandler("getUserInfo", GetUserInfoJsHandler.class);
        registerJsHandler("getCityInfo", GetCityInfoJsHandler.class);
        registerJsHandler("share", ShareJsHandler.class);
        registerJsHandler("login", LoginJsHandler.class);
        registerJsHandler("logout", LogoutJsHandler.class);
        registerJsHandler("getLocation", GetLocationJsHandler.class);
        registerJsHandler("getFingerprint", GetFingerprintJsHandler.class);
        registerJsHandler("ready", ReadyJsHandler.class);
        registerJsHandler("publish", PublishJsHandler.class);
        registerJsHandler("postMessage", PostMessageJsHandler.class);
        registerJsHandler("handleBackPressed", HandleBackPressedJsHandler.class);
        registerJsHandler("setLLButton", SetLLButtonJsHandler.class);
        registerJsHandler("syncLog", SyncLogJsHandler.class);
        registerJsHandler("shark", SharkJsHandler.class);
    }

    public static void registerJsHandler(String method, Class<? extends JsHandler> handlerClass) {
        METHOD_CLASS_MAP.put(method, handlerClass);
    }

    /**
     * The handler for one call, given its host and the call; an unknown method gets NullJsHandler,
     * and args that are no JSON object are reported and read as an empty one.
     */
    public static JsHandler createJsHandler(JsHost host, String message) {
        // The set holds hosts weakly, so a host no longer referenced elsewhere drops out without
        // an explicit remove.
        HOSTS.add(host);
        Uri uri = Uri.parse(message);
        JsBean bean = new JsBean();
        bean.method = uri.getQueryParameter("method");
        bean.args = uri.getQueryParameter("args");
        bean.callbackId = uri.getQueryParameter("callbackId");
        bean.source = uri.getQueryParameter("source");
        // This runs on every call, with the raw method, args and callbackId and the page URL,
        // before the args are parsed.
        BridgeReportUtils.reportInvalidProtocol(bean.method, bean.args, bean.callbackId, host.getUrl());
        try {
            // Missing or empty args read as "{}". Args that fail to parse, such as "abc" or "[1]",
            // leave an empty object, so a handler always sees a non-null argsJson.
            bean.argsJson = new JSONObject(TextUtils.isEmpty(bean.args) ? "{}" : bean.args);
        } catch (Exception e) {
            bean.argsJson = new JSONObject();
        }

        JsHandler handler;
        // A registered class takes precedence. A method missing from the map, or no method at all,
        // goes to the service loader.
        Class<? extends JsHandler> handlerClass = bean.method == null ? null : METHOD_CLASS_MAP.get(bean.method);
        try {
            // Both newInstance and the loader may throw. Either way the call gets NullJsHandler
            // instead of an exception escaping the prompt.
            handler = handlerClass == null ? loadRegisteredHandler(bean.method) : handlerClass.newInstance();
        } catch (Exception e) {
            handler = new NullJsHandler();
        }
        // BaseJsHandler needs the host and the call both set before doExec, or its callbacks send
        // nothing to the page.
        handler.setJsHost(host);
        handler.setJsBean(bean);
        return handler;
    }

    /**
     * A method the service loader registers as a BaseJsHandler under its name (such as kl.requestPermissions),
     * else NullJsHandler.
     */
    private static JsHandler loadRegisteredHandler(String method) {
        // A null or empty method skips the loader lookup. Of the handlers the loader returns under
        // the name, only the first is used, and an empty result gives NullJsHandler.
        List<BaseJsHandler> handlers = TextUtils.isEmpty(method)
                ? null : ServiceLoaderManager.loadAll(BaseJsHandler.class, method);
        return handlers == null || handlers.isEmpty() ? new NullJsHandler() : handlers.get(0);
    }

    /**
     * Sends an event to every page that has made a bridge call and is still open.
     */
    public static void publish(JSONObject event) {
        // The loop runs over a copy, so hosts that join or drop out meanwhile do not disturb it.
        // It calls loadJs directly rather than host.publish, so handlers subscribed on a host do
        // not get these events. The guards make the script a no-op on pages without KNBBridge.
        for (JsHost host : HOSTS.toArray(new JsHost[0])) {
            host.loadJs("window.KNBBridge && window.KNBBridge.publish && window.KNBBridge.publish(" + event + ")");
        }
    }
}
