/*
 * Shares to QQ with a plain-text ACTION_SEND intent limited to the QQ package, with the title as
 * subject and the title-plus-link text as body. The result reaches the caller only through a
 * QQShareListener built from the callback, target and content. onError is called when no QQ
 * activity takes the intent, and onComplete is called right after the activity starts, without
 * waiting for QQ.
 */
package com.sankuai.android.share.keymodule.shareChannel.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.constant.ShareErrorCode;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.android.share.interfaces.presenter.SharePresenter;
import com.sankuai.android.share.keymodule.ShareChannel;
import com.sankuai.android.share.util.AppInstallChecker;
import com.sankuai.android.share.util.ShareContentUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ and QZone: hands the share's title and link to the QQ app; QQShareListener tells the caller
 * how it ended: done once QQ has it, failed when QQ is not installed.
 */
public class QQShareChannel extends ShareChannel {

    @Override
    public void share(Context context, ShareTarget.ShareCallback shareTarget, ShareBaseBean content,
                      ShareCallback2 shareCallback) {
        // A missing context or content fails at once with Data, before any listener is built.
        if (context == null || content == null) {
            SharePresenter.onFailure(shareTarget, shareCallback, ShareErrorCode.Data);
            return;
        }
        IUiListener listener = new QQShareListener(shareCallback, context, shareTarget, content);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(AppInstallChecker.QQ);
        intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, ShareContentUtil.getTextWithUrl(content));
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Because the intent names QQ's package, this returns null when QQ is absent or has no
        // activity for text/plain, and that case goes to onError with code -1.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            listener.onError(new UiError(-1, "QQ is not installed", null));
            return;
        }
        context.startActivity(intent);
        listener.onComplete(null);
    }
}
