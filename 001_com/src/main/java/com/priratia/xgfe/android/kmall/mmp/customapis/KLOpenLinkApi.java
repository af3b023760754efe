/*
 * Opens a caller-supplied URL as an ACTION_VIEW intent and can wait for the opened screen to
 * return a result. onInvoke logs and reports the link, then refuses a result request for any of
 * the five tab paths in tabPaths. Otherwise it either starts the activity and replies at once, or
 * starts it for a result and leaves the reply to onActivityResult. onActivityResult turns the
 * returned intent extras into JSON through bundleToJson, using the shared Gson instance.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.kmall.utils.AppLogger;
import com.priratia.xgfe.android.kmall.utils.LinkReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public class KLOpenLinkApi implements com.meituan.mmp.lib.api.d<KLOpenLinkApi.OpenLinkApiFunction> {

    static {
        com.meituan.android.paladin.b.c(6773491486257528958L);
    }

    /**
     * Only the path part of a URL is compared against these entries, so the scheme, host and query
     * do not affect the match. For example, a URL ending in /mall/page/home/shopTab?x=1 has the
     * path /mall/page/home/shopTab and matches.
     */
    public static final List<String> tabPaths = new ArrayList<>();

    /**
     * This shared instance serializes each result extra in bundleToJson.
     */
    public static Gson gson = new Gson();

    static {
        tabPaths.add("/mall/page/home/mainTab");
        tabPaths.add("/mall/page/home/categoryTab");
        tabPaths.add("/mall/page/home/shopTab");
        tabPaths.add("/mall/page/home/orderListTab");
        tabPaths.add("/mall/page/home/profileTab");
    }

    public static List getTabPaths() {
        return tabPaths;
    }

    public static Gson getGson() {
        return gson;
    }

    @Override
    public OpenLinkApiFunction a() {
        return new OpenLinkApiFunction();
    }

    static class OpenLinkApiFunction extends ApiFunction<OpenParams, JSONObject> {
        @Override
        public void onInvoke(String apiName, OpenParams bean, IApiCallback callback) {
            try {
                if (bean != null) {
                    AppLogger.info("MMP=>klOpenLink url:{0}, needResult:{1}", bean.url, bean.needResult);
                    LinkReporter.report("KLOpenLink", bean.fromPage, bean.url);
                    // A null url makes the parse throw, and the outer catch turns that into a
                    // failure reply.
                    Uri uri = Uri.parse(bean.url);
                    //如果当前path不支持返回结果，直接返回错误
                    if (KLOpenLinkApi.getTabPaths().contains(uri.getPath()) && bean.needResult) {
                        AppLogger.warn("MMP=>klOpenLink {0} is not support return result", bean.url);
                        returnFail(10000, "klOpenLink Current url is not support return result", callback);
                        return;
                    }
                    // The intent carries only the parsed URI and no extras, so the system chooses
                    // the handling activity from the URI alone.
                    Intent targetIntent = new Intent(Intent.ACTION_VIEW, uri);
                    if (bean.needResult) {
                        // No reply is sent here. The callback is answered later from
                        // onActivityResult.
                        startActivityForResult(targetIntent, callback);
                    } else {
                        startActivity(targetIntent, callback);
                        // Success is reported right after the activity starts, without waiting for
                        // the opened page.
                        returnSuccess(new JSONObject(), callback);
                    }
                } else {
                    returnFail(10000, "klOpenLink params is null", callback);
                    AppLogger.warn("MMP=>klOpenLink params is null");
                }
            } catch (Throwable throwable) {
                AppLogger.error(throwable, "MMP=>klOpenLink error");
                returnFail(10000, "klOpenLink error:" + throwable.toString(), callback);
            }
        }

        /**
         * Each non-null extra is serialized by Gson and parsed back as a JSON value. If a value
         * cannot be parsed, the tokener throws and the loop stops. The keys
         * added before that point are still returned.
         */
        private JSONObject bundleToJson(Bundle bundle) {
            JSONObject jsonObject = new JSONObject();
            try {
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    if (value != null) {
                        // The round trip through Gson text keeps each value's JSON type. For
                        // example, an int extra "count" = 3 becomes "count": 3, and a String extra
                        // becomes a JSON string.
                        jsonObject.put(key, new JSONTokener(getGson().toJson(value)).nextValue());
                    }
                }
            } catch (Throwable throwable) {
                AppLogger.error(throwable, "MMP=>klOpenLink parseToJSONObject error");
            }

            return jsonObject;
        }

        @Override
        public void onActivityResult(int resultCode, Intent intent, IApiCallback callback) {
            // After the base handling, every result is reported as success, including
            // RESULT_CANCELED, which is only logged.
            super.onActivityResult(resultCode, intent, callback);
            try {
                AppLogger.info("MMP=>klOpenLink onActivityResult resultCode:{0}", resultCode);
                if (resultCode == Activity.RESULT_CANCELED) {
                    AppLogger.warn("MMP=>KLOpenLinkApi onActivityResult Canceled");
                }
                // A missing intent and an intent without extras both produce an empty JSON object,
                // so the caller always receives an object.
                if (intent != null) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        returnSuccess(bundleToJson(bundle), callback);
                    } else {
                        returnSuccess(new JSONObject(), callback);
                    }
                } else {
                    returnSuccess(new JSONObject(), callback);
                }
            } catch (Throwable throwable) {
                AppLogger.error(throwable, "MMP=>klOpenLink onActivityResult error");
                returnFail(10000, "klOpenLink error:" + throwable.toString(), callback);
            }
        }
    }

    @Keep
    static class OpenParams extends Empty {
        /**
         * 要跳转的参数
         */
        public String url;
        /**
         * This value is only passed with the URL to LinkReporter and does not affect navigation.
         */
        public String fromPage;
        /**
         * When true, the reply waits for the opened activity's result. This is refused for tab
         * paths.
         */
        public boolean needResult;
    }
}
