package com.meituan.android.bizpaysdk.utils;

import com.meituan.android.bizpaysdk.delegate.MTBizPayConfigDelegate;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;

/**
 * Small helpers of the pay SDK.
 */
public class CommonUtils2 {

    /** Debug as the app's pay settings tell it; off before the app hands them over. */
    public static boolean isDebug() {
        MTBizPayConfigDelegate delegate = MTBizPayManager.INSTANCE.getMtBizPayConfigDelegate();
        return delegate != null && delegate.isDebug();
    }

    /** Milliseconds since startTime (a System.currentTimeMillis() value). */
    public static long elapsedTime(long startTime) {
        return System.currentTimeMillis() - startTime;
    }
}
