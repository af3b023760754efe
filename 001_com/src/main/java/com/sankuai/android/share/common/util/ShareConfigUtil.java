package com.sankuai.android.share.common.util;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.priratia.xgfe.android.kmall.KmallApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The share settings that the config service keeps for the app ("share" of the shared
 * preferences "share_config", a JSON object): switches by name, and "disabled_channels", the
 * channel keys that no panel offers; "channel_list", the channel keys each activity's panel lists;
 * "pt_cids", the page cids of platform activities, and "pt_bubbles", by cid and channel, their
 * bubble texts.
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

    /** Whether the share config turns the poster list off (one built poster instead). */
    public static boolean isPosterListDisabled() {
        return getBoolean("poster_list_disabled");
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

    /** Whether a WeChat share's link is checked for being blocked by WeChat. */
    public static boolean isWechatCheckEnabled() {
        return getBoolean("wechat_check");
    }

    public static List<String> getPtCidList() {
        List<String> cids = new ArrayList<>();
        JSONArray array = config().optJSONArray("pt_cids");
        for (int i = 0; array != null && i < array.length(); i++) {
            cids.add(array.optString(i));
        }
        return cids;
    }

    /** The bubble text of a channel on a platform activity page, "" without one. */
    public static String getPtBubble(String cid, String channel) {
        JSONObject bubbles = config().optJSONObject("pt_bubbles");
        JSONObject pageBubbles = bubbles == null || cid == null ? null : bubbles.optJSONObject(cid);
        return pageBubbles == null || channel == null ? "" : pageBubbles.optString(channel);
    }

    /** The channel keys the activity's panel lists, null when the config names none for it. */
    public static JsonArray getChannelList(String activityId) {
        JSONObject lists = config().optJSONObject("channel_list");
        JSONArray list = lists == null || activityId == null ? null : lists.optJSONArray(activityId);
        return list == null ? null : new JsonParser().parse(list.toString()).getAsJsonArray();
    }
}
