package com.meituan.android.mrn.module;

import android.app.Activity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.meituan.android.mrn.container.ContainerHelper;
import com.meituan.android.mrn.module.utils.ResultCallback;
import com.meituan.android.mrn.router.PageRouterImpl;
import com.meituan.android.mrn.utils.JsonUtils;
import com.meituan.android.mrn.utils.RootViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes page navigation requested from JavaScript: opening URLs, closing pages, returning results
 * and starting activities. Each navigation method works in the same order. It checks the hot-patch
 * hook first, then an external PageRouter installed through setPageRouter, and otherwise uses the
 * built-in PageRouterImpl with the current activity and React context. If both routers are null
 * the call does nothing. The close variants all go through closeWithParams.
 * openUrlWithResultCustom binds its promise to the current activity and rejects it directly on
 * failure.
 */
@ReactModule(name = MRNPageRouter.MODULE_NAME, canOverrideExistingModule = true)
@Deprecated
public class MRNPageRouter extends ReactContextBaseJavaModule {

    public static final String MODULE_NAME = "MRNPageRouter";
    // Hot-patch hook; when set, calls are dispatched to the patch instead
    public static ChangeQuickRedirect changeQuickRedirect;

    // A router set from outside takes precedence over the built-in implementation
    public PageRouter pageRouter;
    /**
     * Built in the constructor unless the patch hook takes over construction.
     */
    public PageRouterImpl pageRouterImpl;

    /**
     * Together with the annotation, returning true lets this module replace one already registered
     * under the name MRNPageRouter.
     */
    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    public MRNPageRouter(ReactApplicationContext reactContext) {
        super(reactContext);
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, 10940691)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, 10940691);
            // Returning here skips creating pageRouterImpl, so it stays null unless the patch sets
            // it. This is why every fallback branch checks it for null.
            return;
        }
        pageRouterImpl = new PageRouterImpl();
    }

    @ReactMethod
    public void backPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5450705)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5450705);
            return;
        }
        // The external router receives no activity. The built-in one gets getCurrentActivity(),
        // which can be null when no activity is attached.
        if (pageRouter != null) {
            pageRouter.backPressed();
        } else if (pageRouterImpl != null){
            pageRouterImpl.backPressed(getCurrentActivity());
        }
    }

    @ReactMethod
    public void closeWithParams(ReadableMap params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 9950541)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 9950541);
            return;
        }
        // A rootTag takes priority over both routers. For example, {rootTag: 11} calls
        // RootViewUtils.closeRootView(11) and no router is consulted. Without the key, or with
        // null params, the call becomes a back press.
        if (params != null && params.hasKey("rootTag")) {
            int rootTag = params.getInt("rootTag");
            RootViewUtils.closeRootView(rootTag);
        } else {
            if (pageRouter != null) {
                pageRouter.backPressed();
            } else if (pageRouterImpl != null){
                pageRouterImpl.backPressed(getCurrentActivity());
            }
        }
    }

    @ReactMethod
    public void closeWithRootTag(int rootTag) {
        if (PatchProxy.isSupport(new Object[]{new Integer(rootTag)}, this, changeQuickRedirect, 15094969)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(rootTag)}, this, changeQuickRedirect, 15094969);
            return;
        }
        // The tag is wrapped in a map so this method shares the closeWithParams path. close()
        // instead passes null, which leads to a back press.
        WritableMap params = Arguments.createMap();
        params.putInt("rootTag", rootTag);
        closeWithParams(params);
    }

    @ReactMethod
    public void close() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13865590)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13865590);
            return;
        }
        closeWithParams(null);
    }

    @ReactMethod
    public void go(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 2736398)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 2736398);
            return;
        }
        if (pageRouter != null) {
            pageRouter.go(url);
        } else if (pageRouterImpl != null) {
            pageRouterImpl.go(getCurrentActivity(), getReactContext(), url);
        }
    }

    @ReactMethod
    public void openUrl(String url, ReadableMap params) {
        if (PatchProxy.isSupport(new Object[]{url, params}, this, changeQuickRedirect, 11749727)) {
            PatchProxy.accessDispatch(new Object[]{url, params}, this, changeQuickRedirect, 11749727);
            return;
        }
        if (pageRouter != null) {
            // Passing null as the last argument means no result is reported back for this
            // navigation.
            pageRouter.openUrl(url, params, null);
        } else if (pageRouterImpl != null) {
            pageRouterImpl.openUrl(getCurrentActivity(), getReactContext(), url, params, null);
        }
    }

    @ReactMethod
    public void openUrlWithResult(String url, ReadableMap params, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{url, params, promise}, this, changeQuickRedirect, 15156995)) {
            PatchProxy.accessDispatch(new Object[]{url, params, promise}, this, changeQuickRedirect, 15156995);
            return;
        }
        // Same as the custom variant, with extraParams set to null.
        openUrlWithResultCustom(url, params, null, promise);
    }

    @ReactMethod
    public void openUrlWithResultCustom(final String url, final ReadableMap params, final ReadableMap extraParams, final Promise promise) {
        if (PatchProxy.isSupport(new Object[]{url, params, extraParams, promise}, this, changeQuickRedirect, 6296176)) {
            PatchProxy.accessDispatch(new Object[]{url, params, extraParams, promise}, this, changeQuickRedirect, 6296176);
            return;
        }
        if (pageRouter != null) {
            pageRouter.openUrlWithResultCustom(url, params, extraParams, promise);
        } else if (pageRouterImpl != null) {
            // The built-in router takes org.json objects, so each ReadableMap is converted through
            // JsonUtils.toMap. Null maps stay null.
            JSONObject jsonObjectParams = params == null ? null : new JSONObject(JsonUtils.toMap(params));
            JSONObject jsonObjectExtra = extraParams == null ? null : new JSONObject(JsonUtils.toMap(extraParams));
            // The promise is bound to the activity that is current before navigation starts, so a
            // later result can be delivered through it.
            ContainerHelper.bindPromise(getActivty(), promise);
            pageRouterImpl.openUrlWithCallback(getCurrentActivity(), getReactContext(), url, jsonObjectParams, jsonObjectExtra, new ResultCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    // The result is delivered through the promise bound to the activity
                }

                @Override
                public void onFailure(String msg, Throwable throwable, JSONObject data) {
                    try {
                        // data is converted to a WritableMap for the rejection. A JSONException
                        // thrown during that conversion is only printed.
                        promise.reject(msg, throwable, JsonUtils.toWritableMap(data));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Not guarded by the patch hook. A non-null router receives every routed call from then on;
     * passing null returns the calls to PageRouterImpl.
     */
    @Deprecated
    public void setPageRouter(PageRouter pageRouter) {
        this.pageRouter = pageRouter;
    }

    /**
     * Unless patched, returns the same activity as getCurrentActivity(); it is used to bind
     * promises.
     */
    public Activity getActivty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11123729)) {
            return (Activity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11123729);
        }
        return getCurrentActivity();
    }

    public ReactApplicationContext getReactContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8778050)) {
            return (ReactApplicationContext) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8778050);
        }
        return getReactApplicationContext();
    }

    @Override
    public String getName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 258207)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 258207);
        }
        return MODULE_NAME;
    }

    @ReactMethod
    public void sendMail(String info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, 15622160)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, 15622160);
            return;
        }
        if (pageRouter != null) {
            pageRouter.sendMail(info);
        } else if (pageRouterImpl != null) {
            pageRouterImpl.sendMail(getCurrentActivity(), getReactContext(), info);
        }
    }

    @ReactMethod
    public void setResult(String json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, 10296384)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, 10296384);
            return;
        }
        if (pageRouter != null) {
            // The built-in router applies the JSON result to the current activity; the external
            // one receives only the string.
            pageRouter.setResult(json);
        } else if (pageRouterImpl != null) {
            pageRouterImpl.setResult(getCurrentActivity(), json);
        }
    }

    @ReactMethod
    public void startActivity(String info, String callback) {
        if (PatchProxy.isSupport(new Object[]{info, callback}, this, changeQuickRedirect, 7274801)) {
            PatchProxy.accessDispatch(new Object[]{info, callback}, this, changeQuickRedirect, 7274801);
            return;
        }
        if (pageRouter != null) {
            pageRouter.startActivity(info, callback);
        } else if (pageRouterImpl != null) {
            pageRouterImpl.startActivity(getCurrentActivity(), getReactContext(), info, callback);
        }
    }

    @ReactMethod
    public void startActivityForResult(String info, String callback, int requestCode) {
        // requestCode is boxed so it can travel in the Object array given to the patch hook.
        if (PatchProxy.isSupport(new Object[]{info, callback, new Integer(requestCode)}, this, changeQuickRedirect, 15256131)) {
            PatchProxy.accessDispatch(new Object[]{info, callback, new Integer(requestCode)}, this, changeQuickRedirect, 15256131);
            return;
        }
        if (pageRouter != null) {
            pageRouter.startActivityForResult(info, callback, requestCode);
        } else if (pageRouterImpl != null) {
            pageRouterImpl.startActivityForResult(getCurrentActivity(), getReactContext(), info, callback, requestCode);
        }
    }
}
