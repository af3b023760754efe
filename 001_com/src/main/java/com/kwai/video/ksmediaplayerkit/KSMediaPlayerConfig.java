/*
 * Offers static SDK-wide entry points. The four-argument init calls the five-argument one with
 * isHttps false, which delegates to KSMediaPlayerInitializer. Log listeners are dropped while the
 * dynamic native library is not ready. Hardware-decode support is read from the initializer's
 * stored flag.
 */
package com.kwai.video.ksmediaplayerkit;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.kwai.video.ksmediaplayerkit.Logger.KSMediaPlayerLogListener;
import com.kwai.video.ksmediaplayerkit.config.DeviceCapability;
import com.kwai.video.ksmediaplayerkit.config.LogConfig;

@Keep
public class KSMediaPlayerConfig {
  public interface OnInitListener {
    void onInitSuccess();
    void onInitError(KSMediaPlayerException e);
  }

  /**
   * init KSMediaPlayerKit
   */
  public static void init(@NonNull Context appContext, @NonNull String licenseUrl, String keyPath, OnInitListener listener) {
      init(appContext, licenseUrl, keyPath, listener, false);
  }

  /**
   * init KSMediaPlayerKit
   */
  public static void init(@NonNull Context appContext, @NonNull String licenseUrl, String keyPath, OnInitListener listener, boolean isHttps) {
      KSMediaPlayerInitializer.init(appContext, licenseUrl, keyPath, listener, isHttps);
  }

  public static void setLogListener(KSMediaPlayerLogListener listener) {
      // The listener is silently discarded here rather than queued, so it must be set again once
      // the library is ready.
      if (KSMeidaPlayerDynamicSo.isNotReady()) {
          return;
      }
      LogConfig.setLogListener(listener);
  }

  public static boolean isSupportHDR(){
    return DeviceCapability.getInstance().isSupportHDR();
  }

  /**
   * true support hardware decode
   */
  public static boolean isSupportHwDecode() {
    // Only the value 1 counts as supported; any other stored value, including the initial one,
    // returns false.
    return KSMediaPlayerInitializer.hwDecodeSupport == 1;
  }

  public static void setDeviceId(String deviceId) {
    KSMediaPlayerUtils.setDeviceId(deviceId);
  }

  @Deprecated
  public static void setEnableAdaptiveAdjustResolution(boolean isEnableAdaptiveAdjustResolution){
  }
}
