// Stand-in for the ad-delivery SDK's launch metrics (outside code, not served; ad services are not rebuilt):
// no launch here comes from an ad link, so a launch is never a cold launch from one.
package com.sankuai.meituan.mbc.dsp.core;

import android.content.Intent;

public class OutLinkMetrics {
    public static boolean isDspColdLaunchComprehensive(Intent intent, ClassLoader classLoader) {
        return false;
    }
}
