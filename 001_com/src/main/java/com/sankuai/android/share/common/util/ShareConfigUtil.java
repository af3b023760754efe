package com.sankuai.android.share.common.util;

import android.content.Context;

import com.priratia.xgfe.android.kmall.KmallApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The share settings that the config service keeps for the app ("share" of the shared
 * preferences "share_config", a JSON object): switches by name, and "disabled_channels", the
 * channel keys that no panel offers.
 */
public final class ShareConfigUtil {

    private ShareConfigUtil() {
    }

    private static JSONObject config() {
        Context context = KmallApplication.getAppContext();
        if (context == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(context.getSharedPreferences("share_config", Context.MODE_PRIVATE).getString("share", "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static boolean getBoolean(String key) {
        return config().optBoolean(key, false);
    }

    /** Whether a password share also sends the share's id for the link to redirect by. */
    public static boolean isRedirectShareIdEnabled() {
        return getBoolean("redirect_share_id");
    }

    public static boolean isChannelDisabled(String channel) {
        JSONArray disabled = config().optJSONArray("disabled_channels");
        if (disabled == null) {
            return false;
        }
        for (int i = 0; i < disabled.length(); i++) {
            if (channel.equals(disabled.optString(i))) {
                return true;
            }
        }
        return false;
    }
}
