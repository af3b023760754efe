package com.sankuai.android.share.keymodule.shareChannel.password;

import android.app.Activity;
import android.text.TextUtils;

import com.sankuai.android.share.ShareManager;
import com.sankuai.android.share.common.ToastUtil;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareTarget;

/**
 * The callback of a share started by ShareUtils.shareWithPassword: when the share ends, the text
 * its channel left for the activity in ShareManager's cache (the copied password or link, a
 * failure) is shown, the cache is released, and the caller's callback gets the result.
 */
public class PasswordShare implements ShareCallback2 {

    private final Activity activity;
    private final ShareCallback2 callback;

    public PasswordShare(Activity activity, ShareCallback2 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void share(ShareTarget.ShareCallback channel, Status status) {
        if (activity != null) {
            String text = ShareManager.getCachedText(activity);
            if (!TextUtils.isEmpty(text) && !activity.isFinishing()) {
                ToastUtil.showToast(activity, text);
            }
            ShareManager.releaseCache(activity);
        }
        if (callback != null) {
            callback.share(channel, status);
        }
    }
}
