/*
 * Holds shared string constants for network diagnostics: display labels for five network quality
 * levels, a config key, titles for the link timing phases, and map keys for quality measurements.
 */
package com.callemex.android.extendedapi.netLinkDiagnostic;

import android.support.annotation.Keep;

@Keep
public class NetDiagnosticsConstant {

  public static final String NET_Q_GOOD = "网络信号强";
  public static final String NET_Q_MODERATE = "网络信号一般";
  public static final String NET_Q_BAD = "网络信号弱";
  public static final String NET_Q_OFFLINE = "无网络";
  public static final String NET_Q_UNKNOWN = "网络信号未知";

  public static final String HORN_CONFIG_DIAGNOSTIC_TYPE = "net_link_diagnostic_config";
  /**
   * Six phase titles ending with the total; the leading and trailing spaces are part of each
   * string value.
   */
  public static final String[] LINK_EVENT_TITLES = {
      "DNS Lookup  ", " TCP Connection  ", " TLS Handshake ", "  Server Processing ", "  Content Transfer",
      "  Total "
  };

  public static final String QUALITY_DES = "des";
  public static final String QUALITY_LEVEL = "level";
  public static final String HTTP_RTT = "httpRtt";
  public static final String TCP_RTT = "tcpRtt";
  public static final String THROUGH_PUT = "throughPut";

}
