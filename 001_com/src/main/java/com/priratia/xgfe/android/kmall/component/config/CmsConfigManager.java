package com.priratia.xgfe.android.kmall.component.config;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The copy (CMS) entries of the config list that ConfigCache holds for the buyer's city: the
 * content of the entry for a page and component, as the back end wrote it.
 */
public final class CmsConfigManager {
    private static final CmsConfigManager INSTANCE = new CmsConfigManager();

    private CmsConfigManager() {
    }

    public static CmsConfigManager getInstance() {
        return INSTANCE;
    }

    /** The content of the first entry of {@code page} and {@code component}; null when there is none. */
    public String getConfig(String page, String component) {
        String json = ConfigCache.getInstance().cachedJson;
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray list = new JSONObject(json).optJSONArray("configList");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null && TextUtils.equals(page, item.optString("page"))
                        && TextUtils.equals(component, item.optString("component"))) {
                    return item.optString("content");
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return null;
    }
}
