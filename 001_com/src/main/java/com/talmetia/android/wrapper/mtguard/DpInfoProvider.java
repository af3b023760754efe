/*
 * Gives a device-fingerprint library fixed source, business and dpid strings plus device, build,
 * service and push values from the registry, through one shared instance.
 */
package com.talmetia.android.wrapper.mtguard;

import com.meituan.android.common.dfingerprint.DFPInfoProvider;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.paladin.b;

public class DpInfoProvider implements DFPInfoProvider {

  static {
    b.c(-2715233828925386454L);
  }

  /**
   * The private constructor leaves this as the only instance.
   */
  public static final DFPInfoProvider INSTANCE = new DpInfoProvider();

  private DpInfoProvider() {
  }

  @Override
  public String source() {
    return "DP";
  }

  @Override
  public String business() {
    return "DP";
  }

  @Override
  public String getUUID() {
    // Each getter looks its entry up on every call and falls back to "" when the key is unset.
    return Registry.instance.getEntry("device").get("uuid", "");
  }

  @Override
  public String dpid() {
    return "DP";
  }

  @Override
  public String getChannel() {
    return Registry.instance.getEntry("build").get("channel", "");
  }

  @Override
  public String getMagicNumber() {
    return Registry.instance.getEntry("service").get("mtguardMagicNumber", "");
  }

  @Override
  public String optional() {
    // No optional data is supplied.
    return "";
  }

  @Override
  public String getPushToken() {
    return Registry.instance.getEntry("push").get("pushToken", "");
  }
}
