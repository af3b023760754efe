/*
 * Entry point for a share request. share drops calls that lack a context or a bean, then hands
 * dispatchShare to ShareUtils2.runWhenReady to run. dispatchShare builds a ShareKeyConfig from the
 * context and callback, fills in a default app-share value when the bean has none, and passes
 * everything to UrlProcessor.process.
 */
package com.sankuai.android.share.keymodule.SharePanel;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.android.share.keymodule.ShareKeyConfig;
import com.sankuai.android.share.keymodule.ShareKeyFactory;
import com.sankuai.android.share.keymodule.processURL.UrlProcessor;
import com.sankuai.android.share.util.ShareUtils2;

public class ShareDispatcher {
    static {
        com.meituan.android.paladin.b.c(-2354492066362547704L);
    }

    /**
     * 分发分享任务
     */
    private static void dispatchShare(Context context, ShareTarget.ShareCallback shareCallback, ShareBaseBean shareBaseBean, ShareCallback2 shareCallback2) {
        ShareKeyConfig keyConfig = ShareKeyFactory.create(context, shareCallback);
        // An empty or null appShare is replaced on the caller's own bean, so the caller sees the
        // default value afterwards.
        if (TextUtils.isEmpty(shareBaseBean.getAppShare())) {
            shareBaseBean.setAppShare(ShareUtils2.getDefaultAppShare());
        }
        UrlProcessor.process(context, shareCallback, shareBaseBean, shareCallback2, keyConfig);
    }

    /**
     * 分享入口
     *
     * @param context       Context，必填。
     * @param shareCallback 分享回调。
     * @param shareBaseBean 分享Bean，必填。
     * @param shareCallback2 分享回调。
     */
    public static void share(final Context context, final ShareTarget.ShareCallback shareCallback, final ShareBaseBean shareBaseBean, final ShareCallback2 shareCallback2) {
        // Both arguments are required; if either is null, the call returns silently and no
        // callback is invoked.
        if (context == null || shareBaseBean == null) {
            return;
        }
        // The lambda captures the final parameters, so dispatch happens whenever runWhenReady
        // invokes it, not necessarily before share returns.
        ShareUtils2.runWhenReady(context, () -> dispatchShare(context, shareCallback, shareBaseBean, shareCallback2));
    }
}
