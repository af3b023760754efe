/*
 * Opens an in-app web page for survey feedback about the shared content and reports success once
 * the page is launched. share builds an iapp URI whose url parameter carries the content's cid.
 * openShareUri then starts that URI and notifies the callback, the notifier and the log.
 */
package com.sankuai.android.share.keymodule.shareChannel.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.android.share.interfaces.presenter.SharePresenter;
import com.sankuai.android.share.keymodule.ShareChannel;
import com.sankuai.android.share.util.ShareContentUtil;
import com.sankuai.android.share.util.ShareUtils2;
import com.sankuai.common.utils.IntentUtils;

public class FeedbackShareChannel extends ShareChannel {

    static {
        PaladinLoader.register(1592524967484456023L);
    }

    private void openShareUri(Context context, ShareTarget.ShareCallback shareTarget, ShareBaseBean content, ShareCallback2 shareCallback, Uri uri) {
        Intent intent = IntentUtils.fromUri(uri);
        // Pinning the intent to this app's package keeps the URI from resolving to another app.
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
        SharePresenter.onSuccess(ShareTarget.ShareCallback.FEEDBACK, shareCallback);
        ShareContentUtil.notifySuccess(context, shareTarget, content);
        com.sankuai.android.share.util.LogUtils2.log("share success, uri = " + uri);
    }

    @Override
    public void share(Context context, ShareTarget.ShareCallback shareTarget, ShareBaseBean content, ShareCallback2 shareCallback) {
        // Any exception, including one from building or starting the intent, is swallowed, and
        // then neither success nor failure is reported.
        try {
            Uri.Builder builder = new Uri.Builder().scheme("iapp").authority("www.app.example").path("/web").appendQueryParameter("notitlebar", "1");
            // The cid is concatenated into the inner URL; appendQueryParameter then encodes that
            // whole string as one parameter value.
            builder.appendQueryParameter("url", "https://i.app.example/mttouch/page/surveyFeedback?pageVersion=v2&surveyEntry=capture&localId=&pageCid=" + ShareUtils2.getCid(content));
            openShareUri(context, shareTarget, content, shareCallback, builder.build());
        } catch (Exception ignored) {
        }
    }
}
