/*
 * Turns a share outcome into one metrics event. The result and the channel are each reduced to a
 * fixed label, and the event is sent through the shared logger with the result label as the metric
 * key and the channel label as the "shareType" tag.
 */
package com.priratia.xgfe.android.kmall.share;

import com.rentenia.android.logger.KLLogger;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareTarget;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareReporter {
    /**
     * Immutable single-element list holding 1.0, reused as the value of every reported metric so
     * each share counts once.
     */
    public static final List<Float> DEFAULT_SCORES = Collections.singletonList(1F);

    /**
     * Only CANCEL and FAILED get their own labels; any other status, including null, is reported
     * as a success.
     */
    public static String resultToString(ShareCallback2.Status result) {
        if (result == ShareCallback2.Status.CANCEL) {
            return "KLShareCancel";
        } else if (result == ShareCallback2.Status.FAILED) {
            return "KLShareFailed";
        } else {
            return "KLShareSuccess";
        }
    }

    /**
     * Only the two WeChat targets are told apart; null or any other target becomes "OTHER".
     */
    public static String channelToString(ShareTarget.ShareCallback channel) {
        if (channel == ShareTarget.ShareCallback.WEIXIN_CIRCLE) {
            return "WX_CIRCLE";
        } else if (channel == ShareTarget.ShareCallback.WEIXIN_FRIEDN) {
            return "WX_FRIDEN";
        } else {
            return "OTHER";
        }
    }

    public static void reportShare(ShareTarget.ShareCallback channel, ShareCallback2.Status result) {
        String channelStr = channelToString(channel);
        String resultStr = resultToString(result);

        Map<String, List<Float>> metrics = new HashMap<>();
        metrics.put(resultStr, DEFAULT_SCORES);
        Map<String, String> tags = new HashMap<>();
        tags.put("shareType", channelStr);
        KLLogger.getInstance().sendMetrics(metrics, tags);
    }
}
