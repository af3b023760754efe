package com.meituan.android.common.dfingerprint;

/**
 * What the app tells the device-fingerprint SDK about itself; DpInfoProvider is the app's one.
 */
public interface DFPInfoProvider {

    String source();

    String business();

    String getUUID();

    String dpid();

    String getChannel();

    String getMagicNumber();

    String optional();

    String getPushToken();
}
