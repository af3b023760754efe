// Stand-in for the analytics SDK's entry (com.meituan.android.common.statistics.Statistics, outside code).
package com.meituan.android.common.statistics;

import android.content.Context;

import com.meituan.android.common.statistics.Interface.IEnvironment;
import com.meituan.android.common.statistics.channel.Channel;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Analytics entry: channels by name (the default one when none is named), the session of this
 * process, page names and the pages whose automatic page view is off.
 */
public class Statistics {
    private static final String DEFAULT_CHANNEL = "default";
    private static final Map<String, Channel> channels = new ConcurrentHashMap<>();
    private static final Map<String, String> pageNames = new ConcurrentHashMap<>();
    private static final Map<String, String> defaultChannels = new ConcurrentHashMap<>();
    private static final Set<String> noAutoPageView = ConcurrentHashMap.newKeySet();
    private static volatile boolean initialized;
    private static volatile IEnvironment environment;
    private static volatile String session;
    private static volatile String currentPage;

    public static void initStatistics(Context context, IEnvironment env, String category) {
        environment = env;
        if (category != null && !category.isEmpty()) {
            defaultChannels.put("", category);
        }
        if (session == null) {
            session = UUID.randomUUID().toString();
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Channel getChannel() {
        String name = defaultChannels.get("");
        return getChannel(name == null ? DEFAULT_CHANNEL : name);
    }

    public static Channel getChannel(String name) {
        String key = name == null || name.isEmpty() ? DEFAULT_CHANNEL : name;
        Channel channel = channels.get(key);
        if (channel == null) {
            channels.putIfAbsent(key, new Channel(key));
            channel = channels.get(key);
        }
        return channel;
    }

    /** The session id, made once per process. */
    public static String getSession() {
        if (session == null) {
            synchronized (Statistics.class) {
                if (session == null) {
                    session = UUID.randomUUID().toString();
                }
            }
        }
        return session;
    }

    public static String getPageName() {
        return currentPage;
    }

    /** The name set for the page {@code pageKey}, or null. */
    public static String getPageName(String pageKey) {
        return pageKey == null ? null : pageNames.get(pageKey);
    }

    public static void resetPageName(String pageKey, String pageName) {
        if (pageKey != null && pageName != null) {
            pageNames.put(pageKey, pageName);
            currentPage = pageName;
        }
    }

    public static void setDefaultChannelName(String pageKey, String channelName) {
        if (pageKey != null && channelName != null) {
            defaultChannels.put(pageKey, channelName);
        }
    }

    public static void disableAutoPV(String pageKey) {
        if (pageKey != null) {
            noAutoPageView.add(pageKey);
        }
    }

    private static volatile String unionId;

    /** Told the union id once it is known. */
    public interface UnionIdListener {
        void onUnionIdReady(String unionId);
    }

    /** Hands the union id to {@code listener}. */
    public static void getUnionId(UnionIdListener listener) {
        listener.onUnionIdReady(getUnionId());
    }

    /** The device's union id, made once per process. */
    public static synchronized String getUnionId() {
        if (unionId == null) {
            unionId = UUID.randomUUID().toString().replace("-", "");
        }
        return unionId;
    }
}
