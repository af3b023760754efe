/*
 * Wraps a native Wi-Fi list in one of two modes. The no-arg constructor allocates a new list and
 * owns it, while the long constructor wraps an existing native pointer without owning it.
 * ownsNative decides whether finalize frees the list, so a wrapped pointer is never freed by this
 * object. addWifiTower feeds entries in by handle, and the index-based getters read them back.
 */
package com.sankuai.meituan.location.core.provider;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.location.core.utils.NativeChecker;

public class MtWifiInfo {
  static {
    b.c(-2385216022250701220L);
  }

  private long nativePtr = 0;

  /**
   * True only after the no-arg constructor has allocated the list. The wrapping constructor leaves
   * it false.
   */
  private boolean ownsNative = false;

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
   * Frees only lists this object allocated, and the finally block keeps Object.finalize running if
   * nativeFinalize throws.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      if (ownsNative && nativePtr != 0) {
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
   * If the check fails, there is no allocation and no ownership, so finalize later has nothing to
   * free.
   */
  public MtWifiInfo() {
    nativePtr = 0;
    if (!NativeChecker.check("MtWifiInfo#Constructor")) {
      return;
    }
    nativeInitialize();
    ownsNative = true;
  }

  /**
   * Only this method goes through NativeChecker. The getters below call native code directly,
   * without checking nativePtr.
   */
  public void addWifiTower(long wifiTower) {
    if (!NativeChecker.check(nativePtr, "MtWifiInfo#addWifiTower")) {
      return;
    }
    nativeAddWifiTower(wifiTower);
  }

  private native void nativeAddWifiTower(long wifiTower);

  /**
   * Index-based getters: the valid range comes from getWifiCount, and Java does not check the
   * index before the native call.
   */
  public String getBssid(int index) {
    return nativeGetBssid(index);
  }

  private native String nativeGetBssid(int index);

  public int getRssi(int index) {
    return nativeGetRssi(index);
  }

  private native int nativeGetRssi(int index);

  public String getSsid(int index) {
    return nativeGetSsid(index);
  }

  private native String nativeGetSsid(int index);

  public int getWifiAge(int index) {
    return nativeGetWifiAge(index);
  }

  public int getWifiCount() {
    return nativeGetWifiCount();
  }

  private native int nativeGetWifiCount();

  private native int nativeGetWifiListAge();

  /**
   * Adopts an existing native list while ownsNative stays false, so this object never frees it.
   */
  public MtWifiInfo(long nativeWifiInfo) {
    nativePtr = nativeWifiInfo;
  }

  public boolean hasConnected() {
    return nativeHasConnected();
  }

  private native boolean nativeHasConnected();

  private native int nativeGetWifiAge(int index);

  public int getWifiListAge() {
    return nativeGetWifiListAge();
  }
}
