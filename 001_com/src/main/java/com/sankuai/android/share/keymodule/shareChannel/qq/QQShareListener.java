/*
 * Receives the QQ SDK's share result and forwards it to QQShareHandler.notifyResult as a
 * ShareCallbackBean. The constructor stores the caller's callback, context, share type and bean.
 * onCancel, onComplete and onError each build a fresh bean from these with a matching status
 * (CANCEL, COMPLETE or FAILED), so the three paths differ only in that status. onWarning does
 * nothing, so warnings never reach the handler.
 */
package com.sankuai.android.share.keymodule.shareChannel.qq;

import android.content.Context;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.common.bean.ShareCallbackBean;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * qq分享返回监听
 *
 */
public class QQShareListener implements IUiListener {

    /**
     * Set once in the constructor and copied into every result bean; nothing here checks them for
     * null.
     */
    private ShareCallback2 shareCallback;
    private Context context;
    private ShareTarget.ShareCallback shareType;
    private ShareBaseBean shareBean;

    static {
        PaladinLoader.register(1185094002413789549L);
    }

    public QQShareListener(ShareCallback2 shareCallback, Context context, ShareTarget.ShareCallback shareType, ShareBaseBean shareBean) {
        this.shareCallback = shareCallback;
        this.context = context;
        this.shareType = shareType;
        this.shareBean = shareBean;
    }

    /**
     * 分享取消
     */
    @Override
    public void onCancel() {
        ShareCallbackBean shareCallbackBean = new ShareCallbackBean();
        shareCallbackBean.shareBean = shareBean;
        shareCallbackBean.listener = shareCallback;
        shareCallbackBean.callbackType = ShareCallback2.Status.CANCEL;
        shareCallbackBean.platform = shareType;
        QQShareHandler.notifyResult(context, shareCallbackBean);
    }

    @Override
    public void onComplete(Object response) {
        // The SDK response object is not passed on; only the COMPLETE status reaches the handler.
        ShareCallbackBean shareCallbackBean = new ShareCallbackBean();
        shareCallbackBean.shareBean = shareBean;
        shareCallbackBean.listener = shareCallback;
        shareCallbackBean.callbackType = ShareCallback2.Status.COMPLETE;
        shareCallbackBean.platform = shareType;
        QQShareHandler.notifyResult(context, shareCallbackBean);
    }

    @Override
    public void onError(UiError uiError) {
        // The UiError details are dropped; the handler sees only the FAILED status.
        ShareCallbackBean shareCallbackBean = new ShareCallbackBean();
        shareCallbackBean.shareBean = shareBean;
        shareCallbackBean.listener = shareCallback;
        shareCallbackBean.callbackType = ShareCallback2.Status.FAILED;
        shareCallbackBean.platform = shareType;
        QQShareHandler.notifyResult(context, shareCallbackBean);
    }

    /**
     * 警告回调，可以忽略
     */
    @Override
    public void onWarning(int i) {
    }
}
