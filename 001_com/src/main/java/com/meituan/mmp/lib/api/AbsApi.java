package com.meituan.mmp.lib.api;

import android.content.Context;
import android.content.Intent;

import com.meituan.mmp.lib.config.AppConfig;
import com.meituan.mmp.main.IApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A mini-program API module: the names it answers, the call by name with its JSON arguments, and the
 * events it sends back to the page.
 */
public abstract class AbsApi {
    private AppConfig appConfig = new AppConfig();

    public abstract Context getContext();

    /** Called with the name of an API that getApiNames lists. */
    public abstract void invoke(String event, JSONObject params, IApiCallback callback);

    public abstract String[] getApiNames();

    /** The API names and the event names the module sends; by default the API names alone. */
    public String[] getApiAndEventNames() {
        return getApiNames();
    }

    /** Runtime permissions the call needs before it runs; none by default. */
    public String[] getPermissions(String event, JSONObject params) {
        return null;
    }

    public boolean isActivityApi() {
        return true;
    }

    public void onActivityResult(int activityResultCode, Intent intent, IApiCallback iApiCallback) {
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    /** Sends an event to the page; pageId 0 is every page. */
    public void publishEvent(String eventName, String eventData, int pageId) {
        dispatchEvent(eventName, eventData, pageId);
    }

    public void dispatchEvent(String eventName, String eventData, int pageId) {
    }

    /** The failure result: {"errCode": code, "errMsg": msg}. */
    public JSONObject codeJson(int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("errCode", code);
            json.put("errMsg", msg);
        } catch (JSONException ignored) {
            // keys and values are plain
        }
        return json;
    }

    /** The privacy scene token of a call: its "_mt" block's sceneToken; null without one. */
    public static String getToken(JSONObject params) {
        JSONObject privacy = params != null ? params.optJSONObject("_mt") : null;
        return privacy != null && privacy.has("sceneToken") ? privacy.optString("sceneToken") : null;
    }
}
