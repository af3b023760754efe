// Stand-in for the MSC mini-program SDK's environment (outside code, not served): keeps the listeners the
// host registers for page load failures.
package com.meituan.msc.extern;

import com.meituan.android.common.weaver.interfaces.feedbackblock.IPageLoadFailedListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MSCEnvHelper {
    static final List<IPageLoadFailedListener> PAGE_LOAD_FAILED_LISTENERS = new CopyOnWriteArrayList<>();

    private MSCEnvHelper() {
    }

    public static void registerPageLoadFailedListener(IPageLoadFailedListener listener) {
        PAGE_LOAD_FAILED_LISTENERS.add(listener);
    }
}
