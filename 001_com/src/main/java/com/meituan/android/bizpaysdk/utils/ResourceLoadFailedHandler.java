/*
 * Receives the payment SDK's resource load failure callbacks for core resources, the main frame
 * and normal resources. Each callback logs an error with its message filling the {0} placeholder,
 * then passes the same arguments to the matching method on the ResourceLoadManager singleton,
 * which handles the failure.
 */
package com.meituan.android.bizpaysdk.utils;

import com.meituan.android.bizpaysdk.delegate.MTBizPayResourceLoadFailedDelegate;
import com.meituan.android.bizpaysdk.mtbizpaylogger.BizPayLogger;

import java.util.ArrayList;

public class ResourceLoadFailedHandler implements MTBizPayResourceLoadFailedDelegate {
    static {
        com.meituan.android.paladin.b.c(1719241309408053989L);
    }

    @Override
    public void coreResourceLoadFailed(ArrayList<String> strings, String message) {
        BizPayLogger.error("coreResourceLoadFailed-1:{0}", message);
        ResourceLoadManager.getInstance().onCoreResourceLoadFailed(strings,message);
    }

    @Override
    public void mainFrameLoadFailed(String message) {
        BizPayLogger.error("mainFrameLoadFailed-1:{0}", message);
        ResourceLoadManager.getInstance().onMainFrameLoadFailed(message);
    }

    @Override
    public void normalResourceLoadFailed(ArrayList<String> strings, String message) {
        BizPayLogger.error("normalResourceLoadFailed-1:{0}", message);
        ResourceLoadManager.getInstance().onNormalResourceLoadFailed(strings,message);
    }
}
