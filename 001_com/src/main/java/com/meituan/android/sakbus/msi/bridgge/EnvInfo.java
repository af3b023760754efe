/*
 * Gson-serialized holder for the getEnv answer; SakBusMsiExtendedApi fills its three fields from
 * BusCore's environment JSON.
 */
package com.meituan.android.sakbus.msi.bridgge;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class EnvInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-7770533967216462794L);
    }

    @SerializedName("enabled")
    public boolean enabled;

    @SerializedName("os")
    public String os;

    @SerializedName("version")
    public String version;
}
