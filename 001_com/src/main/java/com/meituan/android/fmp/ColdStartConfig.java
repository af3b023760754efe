package com.meituan.android.fmp;

import com.meituan.android.fmp.horn.FmpHornConfig;

/**
 * Whether the cold-start time is reported with the first pages' FMP: the "coldStart" switch of the
 * FMP horn config.
 */
public class ColdStartConfig {
    public static boolean isEnabled() {
        return FmpHornConfig.isOn("coldStart");
    }
}
