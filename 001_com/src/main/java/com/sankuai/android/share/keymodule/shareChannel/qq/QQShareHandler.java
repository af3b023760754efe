package com.sankuai.android.share.keymodule.shareChannel.qq;

import android.content.Context;

import com.sankuai.android.share.common.bean.ShareCallbackBean;

/**
 * Hands the end of a QQ share to the caller's callback: the channel and how it ended.
 */
public final class QQShareHandler {

    private QQShareHandler() {
    }

    public static void notifyResult(Context context, ShareCallbackBean result) {
        if (result != null && result.listener != null) {
            result.listener.share(result.platform, result.callbackType);
        }
    }
}
