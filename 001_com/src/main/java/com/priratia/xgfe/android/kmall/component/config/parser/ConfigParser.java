/*
 * Turns a JSON config string into a typed value for one page and component, and caches that value.
 * getOrParse returns the cached value if there is one. Otherwise it calls parse, which scans
 * "configList" and lets extractContent pick the first item whose page and component match this
 * parser. parse then hands that item's content object to the subclass's parseValue, and a null
 * result becomes getDefaultValue. Each method first returns PatchProxy's dispatched result when a
 * redirect is set.
 */
package com.priratia.xgfe.android.kmall.component.config.parser;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.google.common.base.Strings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.config.ConfigErrorHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public abstract class ConfigParser<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null means the value has not been computed yet or has been cleared; a cached default counts
     * as computed.
     */
    public T cachedResult;

    @Nullable
    private JSONObject extractContent(@Nullable JSONObject configItem) throws JSONException {
        if(PatchProxy.isSupport(new Object[]{configItem}, this, changeQuickRedirect, 4126005)){
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{configItem}, this, changeQuickRedirect, 4126005);
        }

        if (configItem == null) {
            return null;
        }
        String page = configItem.optString("page");
        String componentName = configItem.optString("component");

        if (Strings.isNullOrEmpty(page) || Strings.isNullOrEmpty(componentName) ||
                !page.equals(getPage()) || !componentName.equals(getComponentName())) {
            return null;
        }
        String content = configItem.optString("content");
        if (Strings.isNullOrEmpty(content)) {
            return null;
        }
        return new JSONObject(content);
    }

    @NonNull
    public abstract String getPage();

    @NonNull
    public abstract String getComponentName();

    @NonNull
    public abstract T getDefaultValue();

    public abstract T parseValue(JSONObject configContent);

    /**
     * Once a value is cached, configStr is ignored until clear; for example, a first call with
     * null input caches the default for every later call.
     */
    public T getOrParse(String configStr, ConfigErrorHandler errorHandler) {
        if(PatchProxy.isSupport(new Object[]{configStr, errorHandler}, this, changeQuickRedirect, 10931495)){
            return (T) PatchProxy.accessDispatch(new Object[]{configStr, errorHandler}, this, changeQuickRedirect, 10931495);
        }

        if (cachedResult != null) {
            return cachedResult;
        }

        cachedResult = Optional.ofNullable(parse(configStr, errorHandler)).orElse(getDefaultValue());
        return cachedResult;
    }

    @Nullable
    public T parse(String configStr, ConfigErrorHandler errorHandler) {
        if(PatchProxy.isSupport(new Object[]{configStr, errorHandler}, this, changeQuickRedirect, 14770699)){
            return (T) PatchProxy.accessDispatch(new Object[]{configStr, errorHandler}, this, changeQuickRedirect, 14770699);
        }

        if (Strings.isNullOrEmpty(configStr)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(configStr);
            JSONArray configArr = root.getJSONArray("configList");
            if (configArr == null) {
                return null;
            }
            JSONObject contentObj = null;
            // Items that are not objects give null and are skipped; the first match wins and later
            // matching items are ignored.
            for (int i = 0; i < configArr.length(); i++) {
                contentObj = extractContent(configArr.optJSONObject(i));
                if (contentObj != null) {
                    break;
                }
            }
            if (contentObj == null) {
                return null;
            }
            return parseValue(contentObj);
        } catch (Exception e) {
            if (errorHandler != null) {
                errorHandler.onError(getClass().getName() + "解析时发生异常", e);
            }
            return null;
        }
    }

    /**
     * Makes the next getOrParse parse again instead of returning the stored value.
     */
    public void clear() {
        cachedResult = null;
    }
}
