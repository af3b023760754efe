/*
 * Holds three long time values for a current-time call: device time, time since startup and total
 * sleep time, as the field comments describe.
 */
package com.meituan.msi.api.time;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class GetCurrentTimeResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(-2277012919991946977L);
    }

    /**
     * 设备当前时间
     */
    public long deviceTime;

    /**
     * 设备开机到现在的时长
     */
    public long deviceStartupTime;

    /*
     * 手机进入休眠的总时长
     */
    public long systemSleepTime;
}
