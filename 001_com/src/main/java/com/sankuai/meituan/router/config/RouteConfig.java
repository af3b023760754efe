package com.sankuai.meituan.router.config;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * One route rule: launches of activity.src or activity.srcUri go to activity.targetActivity or
 * activity.targetUri.
 */
public class RouteConfig {
    public Config_Activity activity;
    public Map<String, String> params;
    public transient boolean isFromOnline;

    public static class Config_Activity {
        public String src;
        public String srcUri;
        public String target;
        public String targetUri;
        public String targetActivity;
    }

    /**
     * Null when uri is not activity.srcUri (scheme, authority and path); else the target uri (uri
     * itself with no targetUri) carrying uri's query parameters that it lacks, and the extras too
     * when withExtras is set.
     */
    public Uri transformURIIfNeed(Uri uri, Map<String, String> extras, boolean withExtras) {
        if (uri == null || activity == null || TextUtils.isEmpty(activity.srcUri)) {
            return null;
        }
        Uri src = Uri.parse(activity.srcUri);
        if (!TextUtils.equals(src.getScheme(), uri.getScheme()) || !TextUtils.equals(src.getAuthority(), uri.getAuthority())
                || !TextUtils.equals(src.getPath(), uri.getPath())) {
            return null;
        }
        Uri target = TextUtils.isEmpty(activity.targetUri) ? uri : Uri.parse(activity.targetUri);
        Uri result = mergeUri(null, uri, target);
        if (withExtras && extras != null) {
            Uri.Builder builder = result.buildUpon();
            for (Map.Entry<String, String> e : extras.entrySet()) {
                if (result.getQueryParameter(e.getKey()) == null) {
                    builder.appendQueryParameter(e.getKey(), e.getValue());
                }
            }
            result = builder.build();
        }
        return result;
    }

    /** target with the query parameters of raw that it lacks; raw null gives target. */
    public static Uri mergeUri(String targetName, Uri raw, Uri target) {
        if (target == null || raw == null || raw.isOpaque() || target.isOpaque()) {
            return target;
        }
        Uri.Builder builder = target.buildUpon();
        for (String name : raw.getQueryParameterNames()) {
            if (target.getQueryParameter(name) == null) {
                builder.appendQueryParameter(name, raw.getQueryParameter(name));
            }
        }
        return builder.build();
    }
}
