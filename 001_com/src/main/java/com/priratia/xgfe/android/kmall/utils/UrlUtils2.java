/*
 * Edits URL query strings through android.net.Uri: it adds or removes a shark flag depending on a
 * remote whitelist of host-plus-path values, appends only the keys a URL lacks, drops one named
 * key, and extracts the path. The query-editing methods return the input unchanged on empty input
 * or on any Throwable, after logging it. safeParsePath returns null in those cases.
 */
package com.priratia.xgfe.android.kmall.utils;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornConfigBean;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class UrlUtils2 {

    public static String appendOrRemoveSharkQuery(String url) {
        LogUtils2.logInfo("UrlUtils appendOrRemoveSharkQuery(), {0}", url);
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        // When getHornConfig returns null there is no whitelist to compare against, so the URL is
        // returned as is.
        HornConfigBean hornConfig = HornConfigModule.getInstance().getHornConfig();
        if (hornConfig == null) {
            return url;
        }

        try {
            Uri uri = Uri.parse(url);
            String urlWithoutQuery = uri.getHost() + uri.getPath();
            if (TextUtils.isEmpty(urlWithoutQuery) || !TextUtils.isEmpty(uri.getFragment())) {
                return url;
            }

            // getQueryParameterNames gives each key once, in order of first appearance; the
            // empty-set fallback spares the later code any null checks.
            Set<String> originKeys = uri.getQueryParameterNames();
            if (originKeys == null) {
                originKeys = new LinkedHashSet<>();
            }
            boolean withSharkQuery = originKeys.contains("shark");
            boolean match = Stream.ofNullable(hornConfig.getUseSharkH5WhiteList()).filterNot(TextUtils::isEmpty).anyMatch
                    (item -> isSameString(urlWithoutQuery, item));

            // The other two cases fall through unchanged: a listed URL that already has shark, or
            // an unlisted URL without it. A shark that is already present keeps whatever value it
            // had.
            if (match && !withSharkQuery) {
                //url 要在白名单，但并没有shark参数，需要追加 shark=1 参数
                String resultUrl = uri.buildUpon().appendQueryParameter("shark", "1").build().toString();
                LogUtils2.logInfo("UrlUtils appendOrRemoveSharkQuery() finished, do append, {0}",
                        resultUrl);
                return resultUrl;
            } else if (!match && withSharkQuery) {
                //url 不在白名单，但有shark参数，需要去掉shark参数
                Uri.Builder builder = uri.buildUpon().clearQuery();
                // The query is rebuilt from the first value of each remaining key, because
                // getQueryParameter returns only the first occurrence, so a=1&a=2&shark=1 becomes
                // a=1.
                for (String key : originKeys) {
                    if (!TextUtils.isEmpty(key) && !TextUtils.equals(key, "shark")) {
                        builder.appendQueryParameter(key, uri.getQueryParameter(key));
                    }
                }
                String resultUrl = builder.build().toString();
                LogUtils2.logInfo("UrlUtils appendOrRemoveSharkQuery() finished, do remove, {0}",
                        resultUrl);
                return resultUrl;
            }

            LogUtils2.logInfo("UrlUtils appendOrRemoveSharkQuery() finished, nothing changed");
            return url;
        } catch (Throwable e) {
            LogUtils2.logError("UrlUtils appendOrRemoveSharkQuery() error, {0}, {1}", url, e);
            return url;
        }
    }

    @Nullable
    public static String appendQueryIfNotExist(String url, Map<String, String> query) {
        LogUtils2.logAction("UrlUtils appendQueryIfNotExist(), {0}", url);
        // Keys already in the URL keep their original values and are never overwritten. Empty keys
        // and null entries are skipped, so ?a=1 with {a:9, b:2} gives ?a=1&b=2.
        if (query == null || query.isEmpty() || TextUtils.isEmpty(url)) {
            return url;
        }

        try {
            Uri uri = Uri.parse(url);
            Set<String> originKeys = uri.getQueryParameterNames();
            if (originKeys == null) {
                originKeys = new LinkedHashSet<>();
            }

            Set<Map.Entry<String, String>> entrySet = query.entrySet();
            // A HashMap keeps no order, so when several keys are appended their order in the URL
            // may differ from the caller's map.
            Map<String, String> appendQuery = new HashMap<>(2);
            for (Map.Entry<String, String> entry : entrySet) {
                if (entry != null && !TextUtils.isEmpty(entry.getKey()) &&
                        !originKeys.contains(entry.getKey())) {
                    appendQuery.put(entry.getKey(), entry.getValue());
                }
            }

            if (appendQuery.isEmpty()) {
                return url;
            }

            Uri.Builder builder = uri.buildUpon();
            for (Map.Entry<String, String> entry : appendQuery.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }

            String result = builder.build().toString();
            LogUtils2.logAction("UrlUtils appendQueryIfNotExist() finished, {0}", result);
            return result;
        } catch (Throwable e) {
            LogUtils2.logError("UrlUtils appendQueryIfNotExist() error, {0}, {1}", url, e);
            return url;
        }

    }

    /**
     * 移除url中的参数key
     * @param url 原来的url
     * @param key 删除的参数key
     * @return 删除参数后的url
     */
    public static String removeParams(String url, String key) {
        try {
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
                Uri uri = Uri.parse(url);
                Set<String> originKeys = uri.getQueryParameterNames();
                // Without a query there is nothing to remove, and returning early leaves the URL
                // text exactly as given.
                if (null == originKeys || originKeys.size() == 0) {
                    return url;
                }
                Uri.Builder builder = uri.buildUpon().clearQuery();

                // Comparison is exact and case-sensitive. Every occurrence of key is dropped, and
                // other repeated keys collapse to their first value, as in the shark removal
                // above.
                for (String paramKey : originKeys) {
                    if (!paramKey.equals(key)) {
                        builder.appendQueryParameter(paramKey, uri.getQueryParameter(paramKey));
                    }
                }
                url = builder.build().toString();
            }
            return url;
        } catch (Throwable e) {
            LogUtils2.logErrorWithThrowable(e, "UrlUtils removeParams error");
            return url;
        }
    }

    @Nullable
    public static String safeParsePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            return Uri.parse(url).getPath();
        } catch (Throwable e) {
            LogUtils2.logError("UrlUtils safeParsePath() error, url: {0}, exp: {1}", url, e);
            return null;
        }
    }

    /**
     * TextUtils.equals handles nulls, but callers here pass only non-empty whitelist entries.
     */
    private static boolean isSameString(String url, String matchValue) {
        return TextUtils.equals(matchValue, url);
    }
}
