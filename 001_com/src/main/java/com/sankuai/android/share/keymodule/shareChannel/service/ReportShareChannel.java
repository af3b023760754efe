/*
 * Handles the report option by reporting success at once. It calls the success callback, notifies
 * listeners through the share notifier and logs, without opening any page or checking context or
 * content.
 */
package com.sankuai.android.share.keymodule.shareChannel.service;

import android.content.Context;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.android.share.interfaces.presenter.SharePresenter;
import com.sankuai.android.share.keymodule.ShareChannel;
import com.sankuai.android.share.util.ShareContentUtil;

public class ReportShareChannel extends ShareChannel {

    static {
        PaladinLoader.register(-2535942169930308033L);
    }

    @Override
    public void share(Context context, ShareTarget.ShareCallback shareTarget, ShareBaseBean content, ShareCallback2 shareCallback) {
        // Success uses the fixed REPORT target, while the notifier gets the caller's shareTarget.
        SharePresenter.onSuccess(ShareTarget.ShareCallback.REPORT, shareCallback);
        ShareContentUtil.notifySuccess(context, shareTarget, content);
        com.sankuai.android.share.util.LogUtils2.log("Report share success callback.");
    }
}
