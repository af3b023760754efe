// Stand-in for the kernel net SDK's state helper (outside code, not served): the net kernel's own
// key-value store, one CIP storage channel.
package com.sankuai.meituan.kernel.net.utils;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;

public final class NetworkStateUtils {
    private static final String CHANNEL = "mtplatform_kernel_net";

    private NetworkStateUtils() {
    }

    public static CIPStorageCenter getCipStorage(Context context) {
        return CIPStorageCenter.instance(context, CHANNEL);
    }

    public static CIPStorageCenter getStorageCenter(Context context) {
        return getCipStorage(context);
    }
}
