/*
 * Reads the stored application key from ConfigCenter's shared preferences, returning an empty
 * string when the context is null or the read throws.
 */
package com.meituan.android.common.locate.provider.rconf;

import android.content.Context;

import com.meituan.android.common.locate.reporter.ConfigCenter;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HornConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String getAPIPacket(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the redirect supports this call, its dispatched value replaces the lookup.
        if (PatchProxy.isSupport(args, null, redirect, true, "80d9dd8c4f4a2d23fec831a87cd9660b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true, "80d9dd8c4f4a2d23fec831a87cd9660b");
        } else if (context != null) {
            try {
                // The context is only null-checked; the preferences come from ConfigCenter.
                return ConfigCenter.getSharePreference().getString("application_key", "");
            } catch (Throwable e) {
                // Read failures are logged and mapped to the empty default.
                LogUtils.log(e);
                return "";
            }
        }
        return "";
    }
}
