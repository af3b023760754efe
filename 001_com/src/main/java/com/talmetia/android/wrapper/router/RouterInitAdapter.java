/*
 * Sets up route configuration and an instrumentation hook from shared static state. setUp stores
 * the context and debug flag, reads the build channel and current city id, and requests route
 * config; later channel or city changes request it again through refresh. setUpArbiter runs at app
 * attach on the UI thread, stores the same context and flag, and installs the hook with the lazily
 * built route registry.
 */
package com.talmetia.android.wrapper.router;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.meituan.android.talmetia.Registry;
import com.meituan.android.talmetia.RegistryEntry;
import com.meituan.android.talmetia.RegistryListener;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;
import com.sankuai.meituan.arbiter.hook.DebugLogUtil;
import com.sankuai.meituan.router.CityIdProvider;
import com.sankuai.meituan.router.RouteMatcher;
import com.sankuai.meituan.router.RouteRegistry;

public class RouterInitAdapter {

    /**
     * Set by both init methods; fetchConfig does nothing while it is null, and getRouter builds
     * the registry with whatever it holds at that moment.
     */
    private static volatile Context sContext;
    private static boolean sDebug;
    private static long sCityId = -1;
    private static String sChannel;
    private static RouteRegistry router;

    static {
        PaladinLoader.register(674486494296994505L);
    }

    @Init(id = "setup.router")
    public static void setUp(Context context,
                             @AutoWired(id = "dbg", propKey = "debug", propArea = "build", optional = true) boolean debug,
                             @AutoWired(id = "rt", optional = true) CityIdProvider cityIdProvider) {
        sContext = context;
        sDebug = debug;
        loadChannel();
        watchCityId(cityIdProvider);
        fetchConfig();
    }

    @Init(id = "setup.arbiter", runOnUI = true, runStage = "appAttach")
    public static void setUpArbiter(Context context,
                                    @AutoWired(id = "dbg", propKey = "debug", propArea = "build", optional = true) boolean debug) {
        sContext = context;
        sDebug = debug;
        installArbiterHook();
    }

    /**
     * With no build entry the channel stays null. A non-empty channel is kept and no listener is
     * added; only an empty one makes this wait for a change to "channel", which then triggers a
     * new config request.
     */
    private static void loadChannel() {
        RegistryEntry entry = Registry.instance.getEntry("build");
        if (entry == null) {
            return;
        }
        sChannel = entry.get("channel", "");
        if (!TextUtils.isEmpty(sChannel)) {
            return;
        }
        entry.addListener(new RegistryListener() {
            @Override
            public void onChanged(RegistryEntry entry, String property) {
                // Writes that leave the channel as it was are ignored, so repeating a value does
                // not refetch.
                if ("channel".equals(property) && !TextUtils.equals(entry.get("channel", ""), sChannel)) {
                    sChannel = entry.get("channel", "");
                    refresh();
                }
            }
        });
    }

    private static void watchCityId(CityIdProvider cityIdProvider) {
        if (cityIdProvider == null) {
            return;
        }
        sCityId = cityIdProvider.getCityId();
        cityIdProvider.addListener(new CityIdProvider.CityIdListener() {
            @Override
            public void onCityIdChanged(long cityId) {
                // Only a different id, e.g. 1 to 10, refreshes; receiving the same id again is
                // ignored.
                if (cityId != sCityId) {
                    sCityId = cityId;
                    refresh();
                }
            }
        });
    }

    private static void fetchConfig() {
        DebugLogUtil.d("fetchConfig sContext=" + sContext + " sChannel=" + sChannel + " sCityId=" + sCityId);
        // Without a channel no config is requested; if the channel started empty, the first
        // request happens when the loadChannel listener sees one.
        if (sContext == null || TextUtils.isEmpty(sChannel)) {
            return;
        }
        // The getters read the static fields each time they are called, so the request sees the
        // city id and channel current at that time.
        RouteMatcher.obtainConfig2(sContext, new RouteMatcher.CityChannelInfo() {
            @Override
            public long getCityId() {
                return sCityId;
            }

            @Override
            public String getChannel() {
                return sChannel;
            }
        });
    }

    public static RouteRegistry getRouter() {
        if (router == null) {
            router = new RouteRegistry(sContext, null);
        }
        return router;
    }

    private static void installArbiterHook() {
        RegistryEntry entry = Registry.instance.getEntry("build");
        String channel = entry == null ? sChannel : entry.get("channel", "");
        // Logging is enabled only in debug builds or on that channel, and even then follows the
        // "enable_arbiter_log" preference, false by default.
        if (sDebug || TextUtils.equals("meituaninternaltest", channel)) {
            ArbiterHook.setDebug(PreferenceManager.getDefaultSharedPreferences(sContext).getBoolean("enable_arbiter_log", false));
        }
        // A failed injection is only printed, and the route registry is still added below.
        try {
            ArbiterHook.injectInstrumentationHook(sContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArbiterHook.addMTInstrumentation(getRouter());
    }

    // 非Init注解方法，通过该方法更新router
    static void refresh() {
        fetchConfig();
    }
}
