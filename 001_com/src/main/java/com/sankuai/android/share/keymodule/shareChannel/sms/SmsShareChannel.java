/*
 * Shares by SMS: an ACTION_SENDTO intent with an empty smsto: address opens the messaging app with
 * the text from ShareContentUtil.getTextWithUrl as its draft. The caller gets COMPLETE as soon as
 * the app is started, not when a message is sent.
 */
package com.sankuai.android.share.keymodule.shareChannel.sms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.constant.ShareErrorCode;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.android.share.interfaces.presenter.SharePresenter;
import com.sankuai.android.share.keymodule.ShareChannel;
import com.sankuai.android.share.util.ShareContentUtil;

/**
 * SMS: opens the messaging app with the share's title and link as the message; the share is done
 * once the messaging app has it. Without a messaging app it fails.
 */
public class SmsShareChannel extends ShareChannel {

    @Override
    public void share(Context context, ShareTarget.ShareCallback shareTarget, ShareBaseBean content,
                      ShareCallback2 shareCallback) {
        if (context == null || content == null) {
            SharePresenter.onFailure(shareTarget, shareCallback, ShareErrorCode.Data);
            return;
        }
        // With no recipient in smsto:, the user picks the number inside the messaging app, which
        // reads the draft text from the "sms_body" extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", ShareContentUtil.getTextWithUrl(content));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // No app handles smsto:. Because the reason is null, onFailure logs nothing and the
        // callback only gets FAILED.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            SharePresenter.onFailure(shareTarget, shareCallback, null);
            return;
        }
        context.startActivity(intent);
        SharePresenter.onSuccess(shareTarget, shareCallback);
    }
}
