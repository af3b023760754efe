/*
 * Holds global settings for automatic color tags plus per-page overrides, and answers each setting
 * for a given page URI. A URI is reduced to scheme, host and path to find that page's override
 * items. The first item whose query rules match is chosen, and a keyless item serves as the
 * fallback; the result is cached by the full URI string. Each getter uses the override's field
 * when it is set and otherwise returns the global field.
 */
package com.squareup.picasso;

import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AutoColorTagConfig {
    /**
     * Global defaults, used when no page override applies or when the override leaves a field
     * null; volatile so the next read on another thread sees an update.
     */
    @Keep public volatile boolean enable = false;
    @Keep public volatile int maxColorTagCount = 40;
    @Keep public volatile int timeWindowMs = 3000;
    @Keep public volatile String autoColorTag = "auto";
    @Keep public volatile List<String> exclude = Arrays.asList(".gif");
    // 页面选项
    @Keep private Map<String, List<PageOptionItem>> pageOptions = new HashMap<>();
    // URL到PageOption的映射缓存
    private final Map<String, CachedOption> cache = new ConcurrentHashMap<>();
    /**
     * Pairs the chosen page option with the query text that selected it; that text is empty when
     * the page's keyless default item was chosen.
     */
    public static class CachedOption {
        public final PageOption option;
        public final String queryKey; // 匹配到的查询参数，形如 key=value&key=value
        public CachedOption(PageOption option, String queryKey) {
            this.option = option;
            this.queryKey = queryKey;
        }
    }

    /**
     * A null field, or an empty autoColorTag, makes the matching getter fall back to the global
     * value.
     */
    @Keep
    public static class PageOption {
        public String autoColorTag;
        public Integer maxColorTagCount;
        public Integer timeWindowMs;
        public List<String> exclude;
        public Boolean enable;
    }

    /**
     * Each key entry reads name:prefix; an item with a null or empty key list acts as the page's
     * default.
     */
    @Keep
    public static class PageOptionItem {
        public PageOption value;
        public List<String> key;
    }

    /**
     * Returns null without caching when no item applies, so such URIs are resolved again on each
     * call. Hits are cached per full URI, so the same page with different query strings gets
     * separate entries.
     */
    private CachedOption resolveOption(Uri uri) {
        if (uri == null) {
            return null;
        }
        String u = uri.toString();
        CachedOption cached = cache.get(u);
        if (cached != null) {
            return cached;
        }

        String pageUrl = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
        List<PageOptionItem> list = pageOptions.get(pageUrl);
        PageOption defaultOption = null;
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Items are tried in list order and the first matching keyed item wins; among several
        // keyless items the last one becomes the default, used only if no keyed item matches.
        for(PageOptionItem item : list) {
            if(item.value == null) {
                continue;
            }
            List<String> keys = item.key;
            if (keys == null || keys.isEmpty()) {
                defaultOption = item.value;
                continue;
            }
            boolean match = true;
            StringBuilder keyBuilder = new StringBuilder();
            boolean first = true;
            for (String keyStr : item.key) {
                if (keyStr == null) {
                    continue;
                }
                // Limit 2 keeps any later colons inside the prefix. Entries without a colon are
                // skipped without failing the item, so an item whose entries are all skipped
                // matches with empty query text.
                String[] parts = keyStr.split(":", 2);
                if (parts.length != 2) {
                    continue;
                }
                String key = parts[0];
                String value = parts[1];
                String uriValue = uri.getQueryParameter(key);
                // Prefix test: rule id:12 matches id=123 and records id=123, while a missing or
                // empty parameter fails the whole item.
                if (TextUtils.isEmpty(uriValue) || !uriValue.startsWith(value)) {
                    match = false;
                    break;
                }

                if (!first) {
                    keyBuilder.append("&");
                } else {
                    first = false;
                }
                keyBuilder.append(key).append("=").append(uriValue);
            }
            if (match) {
                CachedOption cachedOption = new CachedOption(item.value, keyBuilder.toString());
                cache.put(u, cachedOption);
                return cachedOption;
            }
        }
        if (defaultOption != null) {
            CachedOption cachedOption = new CachedOption(defaultOption, "");
            cache.put(u, cachedOption);
            return cachedOption;
        } else {
            return null;
        }
    }

    public static boolean isAllowed(Uri uri, List<String> exclude) {
        if (uri == null) {
            return false;
        }
        if (exclude != null && !exclude.isEmpty()) {
            String url = uri.toString();
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            for (String item : exclude) {
                if (!TextUtils.isEmpty(item) && url.toLowerCase().contains(item.toLowerCase())) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isEnabled(Uri currentUri) {
        if (currentUri == null) {
            return false;
        }
        CachedOption cachedOption = resolveOption(currentUri);
        if (cachedOption != null && cachedOption.option != null && cachedOption.option.enable != null) {
            return cachedOption.option.enable;
        }

        return enable;
    }

    public String getAutoColorTag(Uri currentUri) {
        if (currentUri == null) {
            return autoColorTag;
        }
        CachedOption cachedOption = resolveOption(currentUri);
        if (cachedOption != null && cachedOption.option != null && !TextUtils.isEmpty(cachedOption.option.autoColorTag)) {
            return cachedOption.option.autoColorTag;
        }

        return autoColorTag;
    }

    /**
     * A non-null override list replaces the default entirely, even an empty one, which then
     * excludes nothing.
     */
    public List<String> getExclude(Uri currentUri, List<String> defaultValue) {
        if (currentUri == null) {
            return defaultValue;
        }
        CachedOption cachedOption = resolveOption(currentUri);
        if (cachedOption == null || cachedOption.option == null || cachedOption.option.exclude == null) {
            return defaultValue;
        }
        return cachedOption.option.exclude;
    }

    public int getTimeWindowMs(Uri currentUri) {
        if (currentUri == null) {
            return timeWindowMs;
        }
        CachedOption cachedOption = resolveOption(currentUri);
        if (cachedOption == null || cachedOption.option == null || cachedOption.option.timeWindowMs == null) {
            return timeWindowMs;
        }
        return cachedOption.option.timeWindowMs;
    }

    /**
     * Unlike the other getters, a null URI yields 0 here rather than the global maxColorTagCount.
     */
    public int getMaxColorTagCount(Uri currentUri) {
        if (currentUri == null) {
            return 0;
        }
        CachedOption cachedOption = resolveOption(currentUri);
        if (cachedOption == null || cachedOption.option == null || cachedOption.option.maxColorTagCount == null) {
            return maxColorTagCount;
        }
        return cachedOption.option.maxColorTagCount;
    }
}
