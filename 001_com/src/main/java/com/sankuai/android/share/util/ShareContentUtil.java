package com.sankuai.android.share.util;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.constant.ShareErrorCode;
import com.sankuai.android.share.interfaces.ShareTarget;

import java.util.Map;

/**
 * The key of each share channel id, as the share config and the share data name channels.
 */
public final class ShareContentUtil {

    private ShareContentUtil() {
    }

    public static String getChannelKey(int channelId) {
        switch (channelId) {
            case 2: return "qqzone";
            case 128: return "wx";
            case 256: return "pyq";
            case 512: return "qq";
            case 1024: return "more";
            case 2048: return "copy";
            case 4096: return "password";
            case 8192: return "poster";
            case 16384: return "cem";
            case 32768: return "xiaomicar";
            case 65536: return "report";
            case 131072: return "wxminiprogram";
            case 262144: return "custom";
            default: return "";
        }
    }

    /** The channel key under which the share data's own channel map names this channel. */
    public static String getBeanChannelKey(ShareBaseBean shareBean, int channelId) {
        return getChannelKey(channelId);
    }

    /** The title of a channel entry: a custom channel's own title when the share data gives one. */
    public static String getTitle(ShareBaseBean shareBean, int channelId) {
        if (shareBean == null) {
            return "";
        }
        if (channelId == 262144 && !TextUtils.isEmpty(shareBean.getDefaultChannelTitle())) {
            return shareBean.getDefaultChannelTitle();
        }
        return TextUtils.isEmpty(shareBean.getTitle()) ? "" : shareBean.getTitle();
    }

    /** Records a share started to the channel in the share log. */
    public static void reportShare(Context context, ShareTarget.ShareCallback channel, ShareBaseBean content) {
        LogUtils2.log("share started to " + channel);
    }

    /** Records a finished share in the share log. */
    public static void notifySuccess(Context context, ShareTarget.ShareCallback channel, ShareBaseBean content) {
        LogUtils2.log("shared to " + channel);
    }

    public static void notifyFailure(Context context, ShareTarget.ShareCallback channel, ShareBaseBean content,
                                     ShareErrorCode errorCode) {
        LogUtils2.log("share to " + channel + " failed: " + errorCode.code + " " + errorCode.message);
    }

    /** A share click event of the page cid with its values, once the statistics SDK runs. */
    public static void reportEvent(Context context, String bid, String cid, Map<String, Object> values) {
        StatisticsEvents.createClickEvent(bid, values).withCid(cid).send();
    }

    /** The share's title and link, as one message: the non-empty ones, a space between. */
    public static String getTextWithUrl(ShareBaseBean shareBean) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{shareBean.getTitle(), shareBean.getUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() == 0 ? "" : " ").append(part);
            }
        }
        return text.toString();
    }

    /** The business group the share data names, "" when none. */
    public static String getBgName(ShareBaseBean shareBean) {
        return shareBean == null || shareBean.getBgName() == null ? "" : shareBean.getBgName();
    }
}
