/*
 * Shares a web page to WeChat through its open SDK. The request goes out with sendReq, and the
 * result comes back later. A receiver registered on the application context for "weixinshare" maps
 * the broadcast's "result" code to a status, reports it, and unregisters itself. The receiver is
 * registered before sendReq so that an answer can't arrive before anyone listens. When sendReq
 * returns false, the receiver is removed again so that it doesn't stay registered.
 */
package com.sankuai.android.share.keymodule.shareChannel.weixin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.meituan.epassport.base.thirdparty.ThirdPartyConfig;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.constant.ShareErrorCode;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.android.share.interfaces.presenter.SharePresenter;
import com.sankuai.android.share.keymodule.ShareChannel;
import com.sankuai.android.share.util.AppInstallChecker;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat friend and Moments: sends the share's web page to WeChat through its SDK. WeChat answers
 * in WXEntryActivity, which broadcasts "weixinshare" with the SDK's error code: OK is a completed
 * share, user cancel a cancelled one, anything else a failure.
 */
public class WeixinShareChannel extends ShareChannel {
    /**
     * The action under which WeChat's answer is broadcast. The sender and the IntentFilter below
     * must use this same string.
     */
    public static final String ACTION_RESULT = "weixinshare";

    @Override
    public void share(Context context, ShareTarget.ShareCallback shareTarget, ShareBaseBean content,
                      ShareCallback2 shareCallback) {
        if (context == null || content == null) {
            SharePresenter.onFailure(shareTarget, shareCallback, ShareErrorCode.Data);
            return;
        }
        // If WeChat is not installed, the share fails with a null reason, so onFailure logs
        // nothing and the callback gets FAILED.
        if (!AppInstallChecker.isWeixinInstalled(context)) {
            SharePresenter.onFailure(shareTarget, shareCallback, null);
            return;
        }
        // The application context outlives the calling activity, so the receiver registered on it
        // can still hear the answer after that activity has gone.
        Context app = context.getApplicationContext();
        IWXAPI api = WXAPIFactory.createWXAPI(app, ThirdPartyConfig.getWXAppId(app), false);
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = content.getUrl();
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = content.getTitle();
        message.description = content.getContent();
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        // A transaction string stamped with the current time gives each request its own id.
        request.transaction = "webpage" + System.currentTimeMillis();
        request.message = message;
        // WEIXIN_CIRCLE goes to the Moments timeline, and every other target, WEIXIN_FRIEDN
        // included, goes to a chat session.
        request.scene = shareTarget == ShareTarget.ShareCallback.WEIXIN_CIRCLE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver unregisters itself first, so that later broadcasts of the same
                // action don't reach it and the callback is told once.
                app.unregisterReceiver(this);
                // A broadcast without "result" defaults to ERR_COMM and so counts as FAILED. For
                // example, ERR_OK gives COMPLETE and ERR_USER_CANCEL gives CANCEL.
                int code = intent.getIntExtra("result", BaseResp.ErrCode.ERR_COMM);
                ShareCallback2.Status status = code == BaseResp.ErrCode.ERR_OK ? ShareCallback2.Status.COMPLETE
                        : code == BaseResp.ErrCode.ERR_USER_CANCEL ? ShareCallback2.Status.CANCEL
                        : ShareCallback2.Status.FAILED;
                SharePresenter.reportResult(shareTarget, shareCallback, status);
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_RESULT);
        // From API 33, dynamic registration takes an export flag, and RECEIVER_NOT_EXPORTED lets
        // only broadcasts from this app reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
        // If sendReq returns false, the request was not handed to WeChat, so the receiver is
        // dropped here and the failure is reported directly.
        if (!api.sendReq(request)) {
            app.unregisterReceiver(receiver);
            SharePresenter.onFailure(shareTarget, shareCallback, null);
        }
    }
}
