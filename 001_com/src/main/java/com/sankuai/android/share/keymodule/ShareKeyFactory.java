/*
 * Maps each share target to a new channel object wrapped in a ShareKeyConfig. Both WeChat targets
 * use one channel type, and so do QQ and QZone. A null or unlisted target gets a config whose
 * channel is null, which UrlProcessor.process turns into a Data failure.
 */
package com.sankuai.android.share.keymodule;

import android.content.Context;

import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.android.share.keymodule.shareChannel.poster.PosterShareChannel;
import com.sankuai.android.share.keymodule.shareChannel.qq.QQShareChannel;
import com.sankuai.android.share.keymodule.shareChannel.sms.SmsShareChannel;
import com.sankuai.android.share.keymodule.shareChannel.weixin.WeixinShareChannel;
import com.sankuai.android.share.keymodule.shareChannel.service.CopyLinkChannel;
import com.sankuai.android.share.keymodule.shareChannel.service.FeedbackShareChannel;
import com.sankuai.android.share.keymodule.shareChannel.service.ReportShareChannel;
import com.sankuai.android.share.keymodule.shareChannel.service.SavePosterChannel;

/**
 * Picks the channel that carries out a share target.
 */
public class ShareKeyFactory {

    /**
     * A fresh channel is built on every call, and context is not read here.
     */
    public static ShareKeyConfig create(Context context, ShareTarget.ShareCallback target) {
        // Null is checked before the switch because switching on a null enum reference throws
        // NullPointerException.
        if (target == null) {
            return new ShareKeyConfig(null);
        }
        switch (target) {
            case WEIXIN_FRIEDN:
            case WEIXIN_CIRCLE:
                return new ShareKeyConfig(new WeixinShareChannel());
            case QQ:
            case QZONE:
                return new ShareKeyConfig(new QQShareChannel());
            case SMS:
                return new ShareKeyConfig(new SmsShareChannel());
            case COPY:
                return new ShareKeyConfig(new CopyLinkChannel());
            case REPORT:
                return new ShareKeyConfig(new ReportShareChannel());
            case FEEDBACK:
                return new ShareKeyConfig(new FeedbackShareChannel());
            case POSTER:
                return new ShareKeyConfig(new PosterShareChannel());
            // SCREENSHOT_DOWNLOAD is carried out by SavePosterChannel.
            case SCREENSHOT_DOWNLOAD:
                return new ShareKeyConfig(new SavePosterChannel());
            // A target without a case gets a config with no channel instead of an exception, so
            // the caller still reports failure through its callback.
            default:
                return new ShareKeyConfig(null);
        }
    }
}
