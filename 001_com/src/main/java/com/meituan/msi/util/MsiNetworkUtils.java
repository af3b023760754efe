package com.meituan.msi.util;

import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * The call factory that the MSI container's network APIs (request, upload, download) send through:
 * the host app's, once it has set it.
 */
public final class MsiNetworkUtils {
    private static volatile RawCall.Factory callFactory;
    private static volatile RawCall.Factory downloadCallFactory;

    private MsiNetworkUtils() {
    }

    /** The host's call factory, and one for downloads (null: downloads use the first). */
    public static void setCallFactory(RawCall.Factory factory, RawCall.Factory downloadFactory) {
        callFactory = factory;
        downloadCallFactory = downloadFactory;
    }
}
