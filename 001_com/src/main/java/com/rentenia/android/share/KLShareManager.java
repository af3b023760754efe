/*
 * Checks a share request, then routes it by how many channels it names. A request without an
 * Activity context or without params ends with an error to the listener. A request with no channel
 * list goes straight to WX_FRIEND, one channel is dispatched directly through ShareDispatcher, and
 * several channels open a ShareView picker. The single instance keeps the last ShareView it made,
 * so a new request is ignored while that picker is visible; clearShareView drops the reference.
 */
package com.rentenia.android.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.rentenia.android.logger.KLLogger;
import com.rentenia.android.share.data.KLShareParam;
import com.rentenia.android.share.listener.ShareListener;
import com.rentenia.android.share.view.ShareView;
import com.meituan.android.paladin.PaladinLoader;
import com.rentenia.android.toast.KLToast;
import com.priratia.xgfe.android.kmall.R;

public class KLShareManager {
    static {
        PaladinLoader.record(-614295229197834344L);
    }

    /**
     * Holder idiom: the JVM initializes INSTANCE on the first getInstance call, so the instance is
     * created lazily and class loading makes this thread-safe without locks.
     */
    private static class ShareManagerHolder {
        private static final KLShareManager INSTANCE = new KLShareManager();
    }

    public static KLShareManager getInstance() {

        return ShareManagerHolder.INSTANCE;
    }

    private KLShareManager() {}

    /**
     * 真正的分享入口
     *
     * @param context 请传递Activity的上下文，否则无法分享
     * @param param 分享需要参数
     * @param callback 回调
     */
    public void share(Context context, KLShareParam param, ShareListener callback) {
        // 判断是否为空
        if (!(context instanceof Activity)) {
            // instanceof is false for null, so this one check covers both cases in the message;
            // unlike the null-param case below, no toast is shown.
            KLLogger.getInstance().logDebug("KLShareManager:context is null or is not activity");
            if (callback != null) {
                callback.onError("ALL_CHANNEL", 1001, "context is null or is not activity");
            }
            return;
        }
        if (param == null) {
            KLToast.showToast(context, context.getString(R.string.kl_share_no_share_param));
            KLLogger.getInstance().logDebug("KLShareManager:share param is null");
            if (callback != null) {
                callback.onError("ALL_CHANNEL", 1002, "share param is null");
            }
            return;

        }
        // 未指定渠道时默认分享给微信好友
        if (param.channelList == null) {
            // The default is written back into param.channelList, so the caller's object now lists
            // WX_FRIEND, and the page capture below is skipped on this path.
            param.channelList = new String[1];
            param.channelList[0] = "WX_FRIEND";
            ShareDispatcher.dispatch(context, "WX_FRIEND", param, callback);
            return;
        }

        // 下载海报主图类型为0时，截取当前页面作为主图
        if (param.downloadPosterParam != null
                && param.downloadPosterParam.mainImgType == 0) {
            // The capture runs before dispatch or the picker, so it shows the page as it is at
            // call time; any other mainImgType leaves mainBitmap as the caller set it.
            Activity activity = (Activity) context;
            Bitmap captureBitmap = BitmapUtil.captureView(activity, activity.getWindow().getDecorView());

            param.downloadPosterParam.mainBitmap = captureBitmap;
        }

        // 只有一个渠道时直接调起分享
        if (param.channelList.length == 1) {
            ShareDispatcher.dispatch(context, param.channelList[0], param, callback);
            return;
        }

        // While the earlier picker is still visible the call returns without calling the listener.
        if (shareView != null && shareView.getVisibility() == View.VISIBLE) {
            return;
        }
        KLLogger.getInstance().logDebug("KLShareManager:shareView show");
        shareView = new ShareView(context);
        shareView.show((Activity) context,param, callback);
    }

    public void clearShareView() {

        this.shareView = null;
    }

    private ShareView shareView;
}
