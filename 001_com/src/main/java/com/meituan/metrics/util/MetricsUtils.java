package com.meituan.metrics.util;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.metrics.CustomTagsProvider;
import com.meituan.metrics.MetricsFeedbackBlockProvider;
import com.meituan.metrics.Named;
import com.meituan.metrics.ParamsProvider;
import com.meituan.metrics.TagsProvider;
import com.meituan.metrics.TechStackProvider;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Metrics helpers that ask the app's registered providers and its pages.
 */
public class MetricsUtils {

    /** Whether the feedback-block provider the app registers samples this session; false without one. */
    public static boolean isFeedbackBlockSample() {
        List<MetricsFeedbackBlockProvider> providers =
                ServiceLoaderManager.loadAll(MetricsFeedbackBlockProvider.class, "feedback_block");
        return !providers.isEmpty() && providers.get(0).isFeedbackBlockSample();
    }

    /** The page's key: the name a Named page gives (empty while it has none yet), else defaultKey. */
    public static String getPageKey(Activity activity, String defaultKey) {
        return activity instanceof Named ? ((Named) activity).getName() : defaultKey;
    }

    /** The page's key once it is touched: its name, or defaultKey when it still has none. */
    public static String getTouchPageKey(Activity activity, String defaultKey) {
        String name = getPageKey(activity, defaultKey);
        return TextUtils.isEmpty(name) ? defaultKey : name;
    }

    /** A container page (a tech stack other than native) hosts a business page of its own. */
    public static boolean isBizPage(Activity activity, String pageKey, String kind) {
        return activity instanceof TechStackProvider
                && !TextUtils.isEmpty(((TechStackProvider) activity).getTechStack())
                && !"native".equals(((TechStackProvider) activity).getTechStack());
    }

    /** The tags of this kind that the page view, else its activity, gives; null without them. */
    public static Map<String, Object> getCommonTags(Activity activity, Object page, String kind) {
        if (page instanceof TagsProvider) {
            return ((TagsProvider) page).getTags(kind);
        }
        return activity instanceof TagsProvider ? ((TagsProvider) activity).getTags(kind) : null;
    }

    /** The activity's own tags for response reports, or null. */
    public static Map<String, Object> getActivityTags(Activity activity) {
        return activity instanceof CustomTagsProvider ? ((CustomTagsProvider) activity).getCustomTags("response") : null;
    }

    /** The parameters the activity gives for the page's report, or null. */
    public static Map<String, Object> getPageTags(Activity activity, String pageNickname, String techStack) {
        return activity instanceof ParamsProvider ? ((ParamsProvider) activity).getParams(pageNickname) : null;
    }

    /** The fields of a JSON object text; null when it is empty or no object. */
    public static Map<String, Object> getExtraTags(String extraInfo) {
        if (TextUtils.isEmpty(extraInfo)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(extraInfo);
            Map<String, Object> tags = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                tags.put(key, json.get(key));
            }
            return tags;
        } catch (JSONException e) {
            return null;
        }
    }

    public static String mapToJson(Map<String, Object> map) {
        return map == null ? null : new JSONObject(map).toString();
    }
}
