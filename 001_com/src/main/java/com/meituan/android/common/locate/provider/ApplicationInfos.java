package com.meituan.android.common.locate.provider;

/**
 * The host application as the location SDK names it in its reports; null until the host sets it.
 */
public class ApplicationInfos {
    public static volatile String platformName;
}
