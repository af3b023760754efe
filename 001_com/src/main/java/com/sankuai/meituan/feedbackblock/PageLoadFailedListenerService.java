/*
 * Passes page-load-failure callbacks to one delegate held in a static volatile field shared by all
 * instances. With no delegate set, failures are dropped.
 */
package com.sankuai.meituan.feedbackblock;

import android.app.Activity;

import com.meituan.android.common.weaver.interfaces.feedbackblock.IPageLoadFailedListener;
import com.meituan.android.paladin.b;

import java.util.Map;

public class PageLoadFailedListenerService implements IPageLoadFailedListener {
    private static volatile IPageLoadFailedListener delegate;

    static {
        b.c(-8196668920373273195L);
    }

    @Override
    public void onPageLoadFailed(Activity activity,
                                 String sourceName, String errMsg, String pageUrl, boolean isDowngrade,
                                 String pageName, Map<String, String> extraInfo) {
        // The field is read once into a local, so a concurrent setDelegate(null) between the check
        // and the call can't cause a NullPointerException.
        IPageLoadFailedListener local = delegate;
        if (local != null) {
            local.onPageLoadFailed(activity, sourceName, errMsg, pageUrl, isDowngrade, pageName, extraInfo);
        }
    }

    /**
     * The last call wins. Passing null stops forwarding.
     */
    static void setDelegate(IPageLoadFailedListener listener) {
        delegate = listener;
    }
}
