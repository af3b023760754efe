package com.sankuai.android.share.interfaces.presenter;

import com.sankuai.android.share.constant.ShareErrorCode;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.android.share.util.LogUtils2;

/**
 * Tells a channel's caller how its share ended.
 */
public final class SharePresenter {

    private SharePresenter() {
    }

    public static void onSuccess(ShareTarget.ShareCallback channel, ShareCallback2 callback) {
        if (callback != null) {
            callback.share(channel, ShareCallback2.Status.COMPLETE);
        }
    }

    /** reason may be null; it goes to the log. */
    public static void onFailure(ShareTarget.ShareCallback channel, ShareCallback2 callback, ShareErrorCode reason) {
        if (reason != null) {
            LogUtils2.log("share " + channel + " failed: " + reason.code + " " + reason.message);
        }
        if (callback != null) {
            callback.share(channel, ShareCallback2.Status.FAILED);
        }
    }

    /** Hands the callback the status as it is, null included. */
    public static void reportResult(ShareTarget.ShareCallback channel, ShareCallback2 callback, ShareCallback2.Status status) {
        if (callback != null) {
            callback.share(channel, status);
        }
    }
}
