/*
 * Starts msi at startup in the main process and the first four mini-app processes, passing it a
 * provider for app id, device uuid, app code, channel, user id and debug mode. The registry
 * entries are fetched once in init and captured by the anonymous provider. Each getter queries its
 * entry when it is called, not when init runs, so it returns whatever value the entry holds at
 * that moment.
 */
package com.talmetia.android.wrapper.msi;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.paladin.b;
import com.meituan.android.talmetia.RegistryEntry;
import com.meituan.msi.provider.g;

public class MsiInitAdapter {

  static {
    b.c(-5423982077500782732L);
  }

  @Init(id = "msi.init",
      supportMultipleProcess = true,
      onlyRunOnProcess = {"main", ":miniApp0", ":miniApp1", ":miniApp2", ":miniApp3"})
  public static void init(Application app,
                          @AutoWired(id = "debug", propArea = "build", propKey = "debug") boolean debug,
                          @AutoWired(id = "mmpAppCode", propArea = "service", propKey = "mmpAppCode", optional = true) String mmpAppCode,
                          @AutoWired(id = "appId", propArea = "service", propKey = "appId") String appId,
                          @AutoWired(id = "appIdDebug", propArea = "service", propKey = "appIdDebug", optional = true) String appIdDebug){

    final Registry registry = Registry.instance;
    final RegistryEntry deviceEntry = registry.getEntry("device");
    final RegistryEntry userEntry = registry.getEntry("user");
    final RegistryEntry buildEntry = registry.getEntry("build");

    com.meituan.msi.b.k(app, new g() {

      @Override
      public String getAppID() {
        // appIdDebug is used only in debug builds and only when it is non-empty. For example,
        // debug true with appIdDebug "" still returns appId, and any non-debug build returns
        // appId.
        return debug && !TextUtils.isEmpty(appIdDebug) ? appIdDebug: appId;
      }

      @Override
      public String getUUID() {
        // Unset keys read as "" rather than null, and the same holds for channel and user id
        // below.
        return deviceEntry.get("uuid", "");
      }

      @Override
      public String a() {
        // mmpAppCode is optional, so this can be null when it is not wired.
        return mmpAppCode;
      }

      @Override
      public String getChannel() {
        return buildEntry.get("channel", "");
      }

      @Override
      public String getUserId() {
        return userEntry.get("userId", "");
      }

      @Override
      public boolean isDebugMode() {
        return debug;
      }
    });

  }

}
