/*
 * Supplies startup helpers: static disableMetrics, a singleton whose reportDeviceInfo forwards
 * EnvUtils.isDebugEnv() to c.j, and AppEnvironment, which answers the statistics library's
 * questions about app id, name, channel, coordinates, city and user. AppEnvironment looks up the
 * "build" and "location" registry entries once, in its constructor, then reads values from them on
 * every getter call, so results follow whatever those entries hold at call time.
 */
package com.priratia.xgfe.android.kmall.appinit;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.statistics.Interface.AbsEnvironment;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.talmetia.RegistryEntry;
import com.meituan.metrics.Metrics;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.EnvUtils;

public final class AppInitHelper {

    private AppInitHelper() {
    }

    public static void disableMetrics() {
        Metrics.j().B(false);
    }

    private static class Holder {
        /**
         * Created once, when Holder is first initialized on the first getInstance call; JVM class
         * initialization runs this only once across threads.
         */
        public static final AppInitHelper INSTANCE = new AppInitHelper();

        public static AppInitHelper getInstance() {
            return INSTANCE;
        }
    }

    public static AppInitHelper getInstance() {
        return Holder.getInstance();
    }

    public static class AppEnvironment extends AbsEnvironment {
        public RegistryEntry buildService;
        public RegistryEntry locationService;

        public AppEnvironment() {
            // Entries are resolved only here, so a new AppEnvironment is needed to see different
            // registry entries.
            Registry registry = Registry.instance;
            buildService = registry.getEntry("build");
            locationService = registry.getEntry("location");
        }

        @Override
        public int getAppId() {
            return 110;
        }

        @Override
        public String getAppName() {
            return "kuailv";
        }

        @Override
        public String getCh() {
            // Falls back to an empty string when the build entry has no channel.
            return buildService.get("channel", "");
        }

        @Override
        public String getLat() {
            // Returns "0" when no location is stored; otherwise the latitude as text, e.g. 31.23
            // gives "31.23". getLat and getLng each read the entry separately, so they come from
            // two reads.
            MtLocation mtLocation = locationService.get("location", null);
            return mtLocation == null ? "0" : String.valueOf(mtLocation.getLatitude());
        }

        @Override
        public String getLng() {
            MtLocation mtLocation = locationService.get("location", null);
            return mtLocation == null ? "0" : String.valueOf(mtLocation.getLongitude());
        }

        @Override
        public String getCityId() {
            return String.valueOf(UpdateCheckState.getInstance().getUserSession().getCityId());
        }

        @Override
        public String getUid() {
            return UserManager.getInstance().getUid();
        }
    }

    public void reportDeviceInfo() {
        com.dianping.monitor.impl.c.j(EnvUtils.isDebugEnv());
    }

}
