package com.talmetia.android.wrapper.mtguard;

import com.meituan.android.common.dfingerprint.DFPInfoProvider;
import com.meituan.android.mmpaas.d;
import com.meituan.android.paladin.b;

/**
 * source, business and dpid are fixed to "DP". The other values are read from the registry on each
 * call, with "" as the default.
 */
public class DpInfoProvider implements DFPInfoProvider {

  static {
    b.c(-2715233828925386454L);
  }

  public static final DFPInfoProvider INSTANCE = new DpInfoProvider();

  /**
   * Private, so INSTANCE stays the only instance.
   */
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
    return d.c.b("device").a("uuid", "");
  }

  @Override
  public String dpid() {
    return "DP";
  }

  @Override
  public String getChannel() {
    return d.c.b("build").a("channel", "");
  }

  @Override
  public String getMagicNumber() {
    return d.c.b("service").a("mtguardMagicNumber", "");
  }

  @Override
  public String optional() {
    return "";
  }

  @Override
  public String getPushToken() {
    return d.c.b("push").a("pushToken", "");
  }
}
