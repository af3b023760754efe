// Stand-in for the MSC mini-program SDK's environment (outside code, not served): keeps the app's
// information, city and user sources the host hands in, and the listeners it registers for page load
// failures.
package com.meituan.msc.extern;

import com.meituan.android.common.weaver.interfaces.feedbackblock.IPageLoadFailedListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MSCEnvHelper {
    static final List<IPageLoadFailedListener> PAGE_LOAD_FAILED_LISTENERS = new CopyOnWriteArrayList<>();

    static volatile IEnvInfo envInfo;
    static volatile d cityController;
    static volatile b userCenter;

    private MSCEnvHelper() {
    }

    public static void init(IEnvInfo info) {
        envInfo = info;
    }

    public static void setCityController(d controller) {
        cityController = controller;
    }

    public static void setMSCUserCenter(b center) {
        userCenter = center;
    }

    public static void registerPageLoadFailedListener(IPageLoadFailedListener listener) {
        PAGE_LOAD_FAILED_LISTENERS.add(listener);
    }
}
