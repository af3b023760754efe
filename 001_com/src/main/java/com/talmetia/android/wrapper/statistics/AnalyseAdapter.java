/*
 * Sets up the statistics library and keeps the registry's "lx" entry holding its current session
 * id. init builds the library from the IEnvironment that genEnvironment supplies, since its
 * Builder annotation targets the "environment" parameter of the "statistics.init" method. It then
 * registers a receiver so that each "lx.session.changed" broadcast republishes the session through
 * onSessionChanged and reportSession. The environment getters read the registry on every call
 * instead of caching, so the library sees the current user, city and location values.
 */
package com.talmetia.android.wrapper.statistics;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.statistics.Interface.AbsEnvironment;
import com.meituan.android.common.statistics.Interface.IEnvironment;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Builder;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.paladin.b;

import java.util.Map;

public class AnalyseAdapter {

    static {
        b.c(8191120637913835103L);
    }

    /**
     * Holds the context that init registers the receiver on; it stays null until init runs.
     */
    private static Context appContext;

    /**
     * Copies what Statistics.getSession returns into the "lx" entry under "session", overwriting
     * any earlier value.
     */
    private static void reportSession() {
        String session = Statistics.getSession();
        Registry.instance.getEntry("lx").put("session", session);
    }

    @Init(supportMultipleProcess = true, runOnUI = true, id = "statistics.init")
    public static void init(Context context, Application application,
        @AutoWired(id = "environment") IEnvironment environment) {
        // The application context is preferred so the receiver below is not bound to a
        // shorter-lived component; if getApplicationContext yields null, the given context is used
        // instead.
        appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        // A missing "lxCategory" in the "service" entry is passed on as an empty string, not null.
        String lxCategory = Registry.instance.getEntry("service").get("lxCategory", "");
        Statistics.initStatistics(appContext, environment, lxCategory);
        // The receiver ignores the intent's contents, because the action alone triggers a fresh
        // read of the session.
        appContext.registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                onSessionChanged();
            }
        }, new IntentFilter("lx.session.changed"));
        // Publish the current session once at start-up
        reportSession();

    }

    static void onSessionChanged() {
        reportSession();
    }

    @Builder(targetType = AnalyseAdapter.class, targetMethod = "statistics.init",
        targetParameter = "environment", id = "statistics.environment")
    public static IEnvironment genEnvironment(
        @AutoWired(id = "catAppId", propKey = "catAppId",
            propArea = "service") final int catAppId,
        @AutoWired(id = "lxAppName", propKey = "lxAppName",
            propArea = "service") final String lxAppName) {
        return new AbsEnvironment() {
            @Override
            public int getAppId() {
                return catAppId;
            }

            @Override
            public String getCh() {
                return Registry.instance.getEntry("build").get("channel", "");
            }

            @Override
            public String getUid() {
                return Registry.instance.getEntry("user").get("userId", "");
            }

            @Override
            public String getLocalSource() {
                return Registry.instance.getEntry("build").get("localSource", "");
            }

            @Override
            public String getAppName() {
                return lxAppName;
            }

            @Override
            public String getCityId() {
                // -1 marks an unset city, so with no stored cityId this returns "", and a stored
                // 10 becomes "10".
                long cityId = Registry.instance.getEntry("city").get("cityId", -1l);
                return cityId == -1 ? "" : String.valueOf(cityId);
            }

            @Override
            public String getLat() {
                // Each location getter fetches the location again, so latitude, longitude and time
                // reflect what is stored at call time, and each is "" while nothing is stored.
                MtLocation location = Registry.instance.getEntry("location").get("location", null);
                return location == null ? "" : String.valueOf(location.getLatitude());
            }

            @Override
            public String getLng() {
                MtLocation location = Registry.instance.getEntry("location").get("location", null);
                return location == null ? "" : String.valueOf(location.getLongitude());
            }

            @Override
            public String getLocateCityId() {
                long locateCityId = Registry.instance.getEntry("city").get("locateCityId", -1l);
                return locateCityId == -1 ? "" : String.valueOf(locateCityId);
            }

            @Override
            public String getLocateTime() {
                MtLocation location = Registry.instance.getEntry("location").get("location", null);
                return location == null ? "" : String.valueOf(location.getTime());
            }

            @Override
            public String getLoginType() {
                // -1 again means unset, so a missing loginType gives "" and a stored 2 gives "2".
                int loginType = Registry.instance.getEntry("user").get("loginType", -1);
                return loginType == -1 ? "" : Integer.toString(loginType);
            }

            @Override
            public Map<String, Object> getEventExtraData(String category, String action, String label,
                EventName eventName) {
                return super.getEventExtraData(category, action, label, eventName);
            }
        };
    }
}
