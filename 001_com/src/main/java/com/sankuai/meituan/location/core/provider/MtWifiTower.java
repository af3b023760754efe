/*
 * Wraps one Wi-Fi access-point entry in native memory. Construction allocates it when
 * NativeChecker allows, each setter sends one field across JNI after a check on nativePtr, and
 * finalize frees a nonzero handle. getNativePtr returns the handle as a long, the argument type
 * that MtWifiInfo.addWifiTower takes.
 */
package com.sankuai.meituan.location.core.provider;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.location.core.utils.NativeChecker;

public class MtWifiTower {
  static {
    b.c(8586119666949968841L);
  }

  private long nativePtr = 0;

  /**
   * allocate the memory for this object in native c++
   * 类似有构造函数，在c++里分配硬内存
   */
  private native void nativeInitialize();

  /**
   * release the memory in c++
   * 类似析构函数，在c++里释放硬内存
   */
  private native void nativeFinalize();

  /**
   * Frees only a nonzero handle, with super.finalize in a finally block so it runs even if
   * nativeFinalize throws.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      if (nativePtr != 0) {
        nativeFinalize();
      }
    } finally {
      super.finalize();
    }
  }

  public long getNativePtr() {
    return nativePtr;
  }

  /**
   * A failed check skips allocation and leaves nativePtr at 0.
   */
  public MtWifiTower() {
    if (!NativeChecker.check("MtWifiTower#Constructor")) {
      return;
    }
    nativeInitialize();
  }

  /**
   * Strings go to native code unchanged, and a null bssid is not rejected in Java.
   */
  public void setBssid(String bssid) {
    if (!NativeChecker.check(nativePtr, "MtWifiTower#setBssid")) {
      return;
    }
    nativeSetBssid(bssid);
  }

  private native void nativeSetBssid(String bssid);

  public void setConnected(boolean connected) {
    if (!NativeChecker.check(nativePtr, "MtWifiTower#setConnected")) {
      return;
    }
    nativeSetConnected(connected);
  }

  private native void nativeSetConnected(boolean connected);

  /**
   * Each setter is a silent no-op when the check on nativePtr fails, and the value is simply lost.
   */
  public void setRssi(int rssi) {
    if (!NativeChecker.check(nativePtr, "MtWifiTower#setRssi")) {
      return;
    }
    nativeSetRssi(rssi);
  }

  private native void nativeSetRssi(int rssi);

  public void setSsid(String ssid) {
    if (!NativeChecker.check(nativePtr, "MtWifiTower#setSsid")) {
      return;
    }
    nativeSetSsid(ssid);
  }

  private native void nativeSetSsid(String ssid);

  public void setTimestamp(long timestamp) {
    if (!NativeChecker.check(nativePtr, "MtWifiTower#setTimestamp")) {
      return;
    }
    nativeSetTimestamp(timestamp);
  }

  private native void nativeSetTimestamp(long timestamp);
}
