package com.meituan.android.common.locate.util;

/**
 * The storage channel under which the location SDK keeps its files.
 */
public class CIPStorageCenterFileAdapter {
    public static final String CHANNEL = "locate";
}
