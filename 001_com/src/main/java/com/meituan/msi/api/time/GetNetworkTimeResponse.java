/*
 * Holds one long field, timestamp, carrying network time back to the caller of a network-time API.
 */
package com.meituan.msi.api.time;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class GetNetworkTimeResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(-6677049696164233912L);
    }

    // 网络时间
    public long timestamp;
}
