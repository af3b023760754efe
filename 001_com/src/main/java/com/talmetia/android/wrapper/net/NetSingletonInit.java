/*
 * Prepares networking at app attach, after the service loading, security and config steps. It
 * first records the current network state in the runtime registry entry and registers a receiver
 * that refreshes it on connectivity changes. It then sets up the shared network singleton with a
 * factory and an environment object. The environment's getters query the build, user, device,
 * city, location and runtime entries on every call, so later registry updates reach the network
 * layer without running this step again.
 */
package com.talmetia.android.wrapper.net;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.paladin.b;
import com.meituan.android.singleton.k;
import com.meituan.android.talmetia.RegistryEntry;
import com.sankuai.meituan.kernel.net.NetEnvironment;
import com.sankuai.meituan.kernel.net.impl.INetFactoryImpl;

public class NetSingletonInit {

  static {
    b.c(-1525912549679339223L);
  }

  @Init(id = "netsingleton.init",
      dependsInitIds= {"serviceloader.setup", "mtguard.init", "config.init"},
      runStage = "appAttach",
      priority = 2000,
      supportMultipleProcess = true)
  public static void init(final Application application,
                          @AutoWired(id = "catAppId", propArea = "service", propKey = "catAppId") int catAppId,
                          @AutoWired(id = "debug", optional = true, propArea = "build", propKey = "debug") boolean debug){

    final Registry registry = Registry.instance;
    final RegistryEntry buildEntry = registry.getEntry("build");
    final RegistryEntry userEntry = registry.getEntry("user");
    final RegistryEntry deviceEntry = registry.getEntry("device");
    final RegistryEntry cityEntry = registry.getEntry("city");
    final RegistryEntry locationEntry = registry.getEntry("location");
    final RegistryEntry runtimeEntry = registry.getEntry("runtime");

    // The runtime entry is filled in here so that it holds network values even before any
    // connectivity broadcast arrives.
    NetworkChangeReceiver.updateNetworkInfo(application);
    IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    // The receiver is registered against the application, once for each process that runs this
    // step.
    application.registerReceiver(new NetworkChangeReceiver(), intentFilter);

    k.g(application, new INetFactoryImpl(), new NetEnvironment() {

          @Override
          public String getUuid() {
            // Each getter guards against a missing entry, returning "", -1, or null in the case of
            // location.
            return deviceEntry == null ? "" : deviceEntry.get("uuid", "");
          }

          @Override
          public String getDeviceId() {
            return deviceEntry == null ? "" : deviceEntry.get("deviceId", "");
          }

          @Override
          public int getMonitorAppId() {
            // catAppId is a required value, fixed at init time.
            return catAppId;
          }

          @Override
          public long getUserId() {
            // A missing entry, an unset key (which defaults to "-1") and a non-numeric value all
            // yield -1. For example, "abc" throws NumberFormatException and returns -1, while "42"
            // returns 42.
            if (userEntry == null) {
              return -1;
            }
            try {
              return Long.parseLong(userEntry.get("userId", "-1"));
            } catch (Throwable ignored) {
              return -1;
            }
          }

          // Prefer the located city, fall back to the selected city.
          @Override
          public long getCityId() {
            // The value -1 marks an unknown located city. With locateCityId -1 and cityId 10 the
            // result is 10. With locateCityId 5 the result is 5. If both are unset, or the entry
            // is missing, the result is -1. Note that locateCityId is read twice.
            return cityEntry == null ? -1 : cityEntry.get("locateCityId", -1L) == -1 ? cityEntry.get("cityId", -1L) : cityEntry.get("locateCityId", -1L);
          }

          @Override
          public MtLocation getLocation() {
            // Null here can mean either a missing entry or no stored location.
            return locationEntry == null ? null : locationEntry.get("location", null);
          }

          @Override
          public boolean isDebug() {
            return debug;
          }

          @Override
          public String getChannel() {
            return buildEntry == null ? "" : buildEntry.get("channel", "");
          }

          @Override
          public String getSessionId() {
            return runtimeEntry == null ? "" : runtimeEntry.get("sessionId", "");
          }

          @Override
          public String getUserToken() {
            return userEntry == null ? "" : userEntry.get("token", "");
          }

          @Override
          public String getCampaign() {
            return runtimeEntry == null ? "" : runtimeEntry.get("utmCampaign", "");
          }

          @Override
          public String getPageName() {
            return runtimeEntry == null ? "" : runtimeEntry.get("pageName", "");
          }

          @Override
          public int getVersionCode() {
            // -1 stands for an unknown version code, and the version name below falls back to "".
            return buildEntry == null ? -1 : buildEntry.get("versionCode", -1);
          }

          @Override
          public String getVersionName() {
            return buildEntry == null ? "" : buildEntry.get("versionName", "");
          }

        }
    );
  }

}
