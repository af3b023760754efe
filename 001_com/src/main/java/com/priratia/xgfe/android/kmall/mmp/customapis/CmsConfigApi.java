/*
 * Looks up a CMS config string by page and component and returns it to the caller as plain maps
 * and lists inside CmsConfigBean. Missing or empty content gives a null content field. Otherwise
 * the text is parsed with Gson and walked recursively: parseJsonElement sends objects to
 * parseJsonObject and arrays to parseJsonArray, and these call back into it for nested values. An
 * error inside a nested walk is logged and the partly filled map or list is kept. Invalid JSON, or
 * a null key bean, fails the whole call with code 10000.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.meituan.android.paladin.ClassRecorder;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionFactory;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.mmp.main.IApiResult;
import com.priratia.xgfe.android.kmall.component.config.CmsConfigManager;
import com.priratia.xgfe.android.kmall.utils.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 和ui没关系,取不到返回null
 */
public class CmsConfigApi implements ApiFunctionFactory<CmsConfigApi.CmsConfigApiFunction> {

    static {
        ClassRecorder.record(8470187563406559442L);
    }

    @Override
    public CmsConfigApiFunction create() {
        return new CmsConfigApiFunction();
    }

    static class CmsConfigApiFunction extends ApiFunction<CmsConfigKeyBean, CmsConfigBean> {

        public CmsConfigApiFunction() {}

        @Override
        public void onInvoke(String param, CmsConfigKeyBean cmsConfigKeyBean, IApiCallback apiCallback) {
            try {
                // A null cmsConfigKeyBean throws here, and the catch answers it with code 10000.
                String content = CmsConfigManager.getInstance().getConfig(cmsConfigKeyBean.page, cmsConfigKeyBean.component);
                AppLogger.info("MMP=>getOldCmsConfig content:{0}", content);
                if (TextUtils.isEmpty(content)) {
                    returnSuccess(new CmsConfigBean(null), apiCallback);
                } else {
                    // Invalid JSON text makes parse throw, which the catch turns into a failure
                    // rather than a null content.
                    JsonElement jsonElement = new JsonParser().parse(content);
                    returnSuccess(new CmsConfigBean(parseJsonElement(jsonElement)), apiCallback);
                }
            } catch (Throwable e) {
                AppLogger.error(e, "MMP=>getOldCmsConfig onInvoke error");
                returnFail(10000, "getOldCmsConfig error: " + e.toString(), apiCallback);
            }
        }

        @Nullable
        private Object parseJsonElement(JsonElement jsonElement) {
            if (jsonElement == null) {
                return null;
            }
            try {
                if (jsonElement.isJsonObject()) {
                    return parseJsonObject(jsonElement.getAsJsonObject());
                } else if (jsonElement.isJsonArray()) {
                    return parseJsonArray(jsonElement.getAsJsonArray());
                }
            } catch (Throwable e) {
                AppLogger.error(e, "MMP=>getOldCmsConfig parseJsonElement error");
            }
            // Also reached for a top-level primitive or JSON null, so content "42" gives a null
            // content field.
            return null;
        }

        @NonNull
        private List<Object> parseJsonArray(JsonArray jsonArray) {
            List<Object> res = new ArrayList<>();
            if (jsonArray == null) {
                return res;
            }
            try {
                for (JsonElement jsonElement : jsonArray) {
                    if (jsonElement == null) {
                        continue;
                    }
                    if (jsonElement.isJsonPrimitive()) {
                        JsonPrimitive jsonPrimitive = jsonElement.getAsJsonPrimitive();
                        if (jsonPrimitive == null) {
                            continue;
                        }
                        // Primitive array items are added as JsonPrimitive objects, not unwrapped
                        // as parseJsonObject does; [1,"a"] gives a list of two JsonPrimitive
                        // instances.
                        res.add(jsonPrimitive.getAsJsonPrimitive());
                    } else {
                        // Nested objects and arrays recurse here. A JSON null item makes
                        // parseJsonElement return null and is skipped, so [1,null] yields one
                        // entry.
                        Object value = parseJsonElement(jsonElement);
                        if (value != null) {
                            res.add(value);
                        }
                    }
                }
            } catch (Throwable e) {
                // A throw ends the loop, but the items added so far are still returned.
                AppLogger.error(e, "MMP=>getOldCmsConfig parseJsonArray error");
            }
            return res;
        }

        @NonNull
        private Map<String, Object> parseJsonObject(@Nullable JsonObject jsonObject) {
            Map<String, Object> res = new HashMap<>();
            if (jsonObject == null) {
                return res;
            }
            try {
                Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
                for (Map.Entry<String, JsonElement> entry : entrySet) {
                    if (entry == null) {
                        continue;
                    }
                    String key = entry.getKey();

                    JsonElement jsonElement = entry.getValue();
                    if (jsonElement == null) {
                        continue;
                    }
                    if (jsonElement.isJsonPrimitive()) {
                        JsonPrimitive jsonPrimitive = jsonElement.getAsJsonPrimitive();
                        if (jsonPrimitive == null) {
                            continue;
                        }
                        // Values are unwrapped by type: {"a":true,"b":2,"c":"x"} maps a to a
                        // Boolean, b to a Number and c to a String.
                        if (jsonPrimitive.isBoolean()) {
                            res.put(key, jsonPrimitive.getAsBoolean());
                        } else if (jsonPrimitive.isNumber()) {
                            res.put(key, jsonPrimitive.getAsNumber());
                        } else {
                            res.put(key, jsonPrimitive.getAsString());
                        }
                    } else {
                        if (jsonElement.isJsonObject()) {
                            // Nested objects are routed back through parseJsonElement, which
                            // dispatches them to parseJsonObject.
                            res.put(key, parseJsonElement(jsonElement.getAsJsonObject()));
                        } else if (jsonElement.isJsonArray()) {
                            res.put(key, parseJsonArray(jsonElement.getAsJsonArray()));
                        } else {
                            // JSON null values land here and are only logged, so the key is left
                            // out: {"a":null} gives an empty map.
                            AppLogger.warn("MMP=>getOldCmsConfig parseJsonObject{0}", jsonElement.toString());
                        }
                    }
                }
            } catch (Throwable e) {
                AppLogger.error(e, "MMP=> getOldCmsConfig parseJsonObject error");
            }
            return res;
        }
    }

    @Keep
    static class CmsConfigKeyBean extends Empty {
        public String page;
        public String component;

        public CmsConfigKeyBean() {}
    }

    @Keep
    static class CmsConfigBean implements IApiResult {
        /**
         * Holds null, a Map or a List, as built by the parse methods above.
         */
        public Object content;

        public CmsConfigBean(Object content) {
            this.content = content;
        }
    }
}
