/*
 * Network quality levels, each with a numeric code and a display description, plus a mapping from
 * the network monitor's status enum.
 */
package com.callemex.android.extendedapi.netLinkDiagnostic.netstatus;

import android.support.annotation.Keep;

import com.dianping.nvnetwork.shark.monitor.NetworkStatus;

/**
 * Keep stops code shrinking from removing or renaming these constants.
 */
@Keep
public enum NetQuality
{
    /**
     * Codes do not follow signal strength: MODERATE is 3 while GOOD is 2, so neither codes nor
     * declaration order form a ranking.
     */
    QUALITY_UNKNOWN(-1, "网络信号未知"),
    QUALITY_OFFLINE(0, "无网络"),
    QUALITY_BAD(1, "网络信号弱"),
    QUALITY_GOOD(2, "网络信号强"),
    QUALITY_MODERATE(3, "网络信号一般");

    // 描述
    private String des;

    // 网络质量 0：offline 1:bad 2:good 3:moderate
    private int quality;

    NetQuality(int quality, String des)
    {
        this.des = des;
        this.quality = quality;
    }

    /**
     * Maps each NetworkStatus constant to the one with the same name. Null and any other constant give
     * QUALITY_UNKNOWN.
     */
    public static NetQuality create(NetworkStatus quality)
    {
        if (quality != null) {
            switch (quality) {
                case BAD:
                    return QUALITY_BAD;
                case GOOD:
                    return QUALITY_GOOD;
                case OFFLINE:
                    return QUALITY_OFFLINE;
                case MODERATE:
                    return QUALITY_MODERATE;
                case UNKNOWN:
                    return QUALITY_UNKNOWN;
                default:
                    return QUALITY_UNKNOWN;
            }
        }
        return QUALITY_UNKNOWN;
    }

    public String getDes()
    {
        return des;
    }

    public int getQuality()
    {
        return quality;
    }

    @Override
    public String toString()
    {
        // Gives the description, a dash and the code. QUALITY_UNKNOWN ends in "--1" because its
        // code is negative.
        return String.format("%s-%d", des, quality);
    }
}
