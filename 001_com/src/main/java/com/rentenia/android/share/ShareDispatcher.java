/*
 * Turns a channel id into the matching share action and reports results through ShareListener.
 * dispatch first checks that the needed app is installed for the messaging channels, then hands
 * off to a per-channel method. For WX_*, QQ_* and MORE, shareByType picks the content form from
 * param.type. Those methods fill a ShareBaseBean, send it through the share library and pass the
 * returned status to reportResult, which turns it into onSuccess or an error code. buildShareItems
 * gives the picker an icon and label for each channel.
 */
package com.rentenia.android.share;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import com.rentenia.android.klwxwork.WWAPIManager;
import com.rentenia.android.share.data.KLShareParam;
import com.rentenia.android.share.data.ShareItemData;
import com.rentenia.android.share.listener.ShareListener;
import com.rentenia.android.toast.KLToast;
import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.android.share.action.ShareAction;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.android.share.util.AppInstallChecker;
import com.sankuai.android.share.util.ShareUtils;
import com.priratia.xgfe.android.kmall.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareDispatcher {

    static {
        PaladinLoader.record(9116812727465138237L);
    }

    /**
     * 分发分享请求
     *
     * @param context 上下文
     * @param channelId 渠道id
     * @param param 分享参数
     * @param callback 回调
     */
    public static void dispatch(@NonNull Context context, @NonNull String channelId, @NonNull KLShareParam param,
                                ShareListener callback) {

        // Channel ids are matched exactly; an unknown id reaches default and returns without
        // touching the listener.
        switch (channelId) {
            // Poster download and copy link need no installed-app check, because their own methods
            // check param instead.
            case "DOWNLOAD_POSTER":
                shareDownloadPoster(context, channelId, param, callback);
                break;
            case "WX_FRIEND":
            case "WX_CIRCLE":
                // Both WX channels share this check. A missing app is reported with code 1013 and
                // a toast, before any content checks run.
                if (!AppInstallChecker.isWeixinInstalled(context)) {
                    if (callback != null) {
                        callback.onError(channelId, 1013, "no app weixin");
                    }
                    KLToast.showToast(context, context.getString(R.string.kl_no_weixin));
                    return;
                }
                shareByType(context, channelId, param, callback);
                break;
            case "QQ_FRIEND":
            case "QQ_ZONE":
                if (!AppInstallChecker.isQqInstalled(context)) {
                    if (callback != null) {
                        callback.onError(channelId, 1013, "no app qq");
                    }
                    KLToast.showToast(context, context.getString(R.string.kl_no_qq));
                    return;
                }
                shareByType(context, channelId, param, callback);
                break;
            // MORE skips the app check but goes through the same type switch as the WX and QQ
            // channels.
            case "MORE":
                // 更多分享同原生分享
                shareByType(context, channelId, param, callback);
                break;
            case "COPY_LINK":
                shareCopyLink(context, channelId, param, callback);
                break;
            // SMS always goes through shareSms and ignores param.type.
            case "SEND_SMS":
                // 短信分享
                shareSms(context, channelId, param, callback);
                break;
            case "QIYE_WX":
                // This channel checks a specific package name instead of using a dedicated
                // installed-app helper, and reports the same code 1013.
                if (!AppInstallChecker.isAppInstalled(
                        context, "com.tencent.wework")) {
                    if (callback != null) {
                        callback.onError(channelId, 1013, "no qiye weixin");
                    }
                    KLToast.showToast(context, context.getString(R.string.kl_no_qiye_weixin));
                    return;
                }
                shareWorkWeixin(context, channelId, param, callback);
                break;
            default:
                break;
        }
    }

    /**
     * 复制链接
     *
     * @param context 上下文
     * @param param 分享参数
     * @param callback 回调
     */

    private static void shareCopyLink(@NonNull Context context, String channelId, @NonNull KLShareParam param,
                                      ShareListener callback) {

        // Needs both a scene token and a non-empty copy URL, otherwise error 1005. When both are
        // present, the copy work and the callback are handed to CopyLinkHelper.
        if (TextUtils.isEmpty(param.sceneToken) || param.copyLinkParam == null
                || TextUtils.isEmpty(param.copyLinkParam.copyLinkUrl)) {
            KLToast.showToast(context, context.getString(R.string.kl_share_wrong_share_param));
            if (callback != null) {
                callback.onError(channelId, 1005, "copylink param is null");
            }
            return;
        }
        CopyLinkHelper.copyLink(context, param.sceneToken, param.copyLinkParam, callback);
    }

    /**
     * 下载海报
     *
     * @param context 上下文
     * @param param 分享参数
     * @param callback 回调
     */
    private static void shareDownloadPoster(@NonNull Context context, String channelId, @NonNull KLShareParam param,
                                            ShareListener callback) {

        // Error 1007 when the poster parameters or the scene token are missing. mainBitmap may
        // already hold the page capture that KLShareManager.share stores when mainImgType is 0.
        if (param.downloadPosterParam == null || TextUtils.isEmpty(param.sceneToken)) {
            KLToast.showToast(context, context.getString(R.string.kl_share_wrong_share_param));
            if (callback != null) {
                callback.onError(channelId, 1007, "download poster param is null");
            }
            return;
        }

        DownloadPosterManager.getInstance().downloadPoster(context, param.sceneToken, param.downloadPosterParam, callback);
    }

    /**
     * 构造分享渠道选择UI的item
     *
     * @param context 上下文
     * @param shareParam 分享参数
     * @return item集合
     */
    public static List<ShareItemData> buildShareItems(@NonNull Context context, @NonNull KLShareParam shareParam) {

        // Returns an empty list, never null, when BitmapUtil.isArrayEmpty reports no channels.
        // Items keep the order of channelList, and an id with no case below, QIYE_WX included, is
        // still added with only its channel set by this method.
        List<ShareItemData> shareItemDataList = new ArrayList<>();
        if (BitmapUtil.isArrayEmpty(shareParam.channelList)) {
            return shareItemDataList;
        }

        for (String id : shareParam.channelList) {
            ShareItemData itemData = new ShareItemData();
            itemData.channel = id;
            switch (id) {
                case "WX_FRIEND":
                    itemData.channelIconResourceId = PaladinLoader.getResourceId(R.drawable.kl_share_icon_weixin_friend);
                    itemData.channelName = context.getString(R.string.kl_share_channel_weixin_friend);
                    break;
                case "WX_CIRCLE":
                    itemData.channelIconResourceId = PaladinLoader.getResourceId(R.drawable.kl_share_icon_weixin_circle);
                    itemData.channelName = context.getString(R.string.kl_share_channel_weixin_circle);
                    break;
                case "QQ_FRIEND":
                    itemData.channelIconResourceId = PaladinLoader.getResourceId(R.drawable.kl_share_icon_qq_friend);
                    itemData.channelName = context.getString(R.string.kl_share_channel_qq_friend);
                    break;
                case "QQ_ZONE":
                    itemData.channelIconResourceId = PaladinLoader.getResourceId(R.drawable.kl_share_icon_qq_zone);
                    itemData.channelName = context.getString(R.string.kl_share_channel_qq_zone);
                    break;
                case "SEND_SMS":
                    itemData.channelIconResourceId = PaladinLoader.getResourceId(R.drawable.kl_share_icon_sms);
                    itemData.channelName = context.getString(R.string.kl_share_channel_send_sms);
                    break;
                case "MORE":
                    itemData.channelIconResourceId = PaladinLoader.getResourceId(R.drawable.kl_share_icon_more);
                    itemData.channelName = context.getString(R.string.kl_share_channel_more);
                    break;
                case "COPY_LINK":
                    itemData.channelIconResourceId = PaladinLoader.getResourceId(R.drawable.kl_share_icon_copy_link);
                    itemData.channelName = context.getString(R.string.kl_share_channel_copy_link);
                    break;
                case "DOWNLOAD_POSTER":
                    itemData.channelIconResourceId = PaladinLoader.getResourceId(R.drawable.kl_share_icon_download_poster);
                    itemData.channelName = context.getString(R.string.kl_share_channel_download_poster);
                    break;
                default:
                    break;
            }
            shareItemDataList.add(itemData);
        }

        return shareItemDataList;
    }

    private static ShareTarget.ShareCallback toPlatform(@NonNull String channel) {

        // The starting value doubles as the fallback: any channel without a case maps to
        // WEIXIN_FRIEDN, so the WX_FRIEND case repeats the default.
        ShareTarget.ShareCallback platform = ShareTarget.ShareCallback.WEIXIN_FRIEDN;
        switch (channel) {
            case "WX_CIRCLE":
                platform = ShareTarget.ShareCallback.WEIXIN_CIRCLE;
                break;
            case "WX_FRIEND":
                platform = ShareTarget.ShareCallback.WEIXIN_FRIEDN;
                break;
            case "QQ_ZONE":
                platform = ShareTarget.ShareCallback.QZONE;
                break;
            case "QQ_FRIEND":
                platform = ShareTarget.ShareCallback.QQ;
                break;
            case "MORE":
                platform = ShareTarget.ShareCallback.MORE;
                break;
            default:
                break;
        }

        return platform;
    }

    /**
     * COMPLETE calls onSuccess, FAILED gives error 1011 and CANCEL gives 1012; any other status,
     * or a null listener, produces no call.
     */
    private static void reportResult(@NonNull String channel, ShareCallback2.Status result, ShareListener callback) {

        if (callback == null) {
            return;
        }
        switch (result) {
            case COMPLETE:
                callback.onSuccess(channel);
                break;
            case FAILED:
                callback.onError(channel, 1011, "share failed");
                break;
            case CANCEL:
                callback.onError(channel, 1012, "share cancel");
                break;
            default:
                break;
        }
    }

    /**
     * 根据不同类型选择分享方式
     *
     * @param context 上下文
     * @param channel 平台
     * @param param 分享参数
     * @param callback 回调
     */
    private static void shareByType(@NonNull Context context, @NonNull String channel, @NonNull KLShareParam param,
                                    ShareListener callback) {

        // Type 0 sends title, content, url and image as given, 1 a mini program, 2 an image and 5
        // plain text. Any other value, 3 and 4 included, ends with no share and no listener call.
        switch (param.type) {
            case 0:
                shareWeixin(context, channel, param, callback);
                break;
            case 1:
                shareMiniProgram(context, channel, param, callback);
                break;
            case 2:
                shareImage(context, channel, param, callback);
                break;
            case 5:
                shareText(context, channel, param, callback);
                break;
            default:
                break;
        }
    }

    /**
     * Each on...Result adapter drops the platform argument and reports against the requested
     * channel id, so the listener sees MORE or QQ_ZONE rather than the library's platform value.
     */
    private static void onSmsResult(String channel, ShareListener callback, ShareTarget.ShareCallback platform,
                                    ShareCallback2.Status result) {

        reportResult(channel, result, callback);
    }

    /**
     * 短信分享
     *
     * @param context 上下文
     * @param channel 平台
     * @param param 分享参数
     * @param callback 回调
     */
    private static void shareSms(@NonNull Context context, String channel, @NonNull KLShareParam param,
                                 ShareListener callback) {

        // Only smsContent is required, with error 1010 if it is empty. The title becomes the bean
        // title and the URL is forced to an empty string.
        if (TextUtils.isEmpty(param.smsContent)) {
            KLToast.showToast(context, context.getString(R.string.kl_share_wrong_share_param));
            if (callback != null) {
                callback.onError(channel, 1010, "send sms param is null");
            }
            return;
        }
        ShareBaseBean baseBean = new ShareBaseBean(param.title, param.smsContent);
        baseBean.setUrl("");

        // SMS goes straight to the SMS target instead of through toPlatform, and the lambda
        // captures channel and callback for the result.
        ShareUtils.dispatchShare(context, ShareTarget.ShareCallback.SMS, baseBean,
                (platforml, resultl) -> onSmsResult(channel, callback, platforml, resultl));
    }

    private static void onTextResult(String channel, ShareListener callback, ShareTarget.ShareCallback platform,
                                     ShareCallback2.Status result) {

        reportResult(channel, result, callback);
    }

    /**
     * 分享文本
     *
     * @param context 上下文
     * @param channel 平台
     * @param param 分享参数
     * @param callback 回调
     */
    private static void shareText(@NonNull Context context, @NonNull String channel, @NonNull KLShareParam param,
                                  ShareListener callback) {

        // Each field is copied only when non-empty, so a missing title or content keeps what the
        // constructor set from the empty strings passed here. Nothing is checked, so a share with
        // all fields empty is still sent.
        ShareBaseBean baseBean = new ShareBaseBean("", "");

        if (!TextUtils.isEmpty(param.title)) {
            baseBean.setTitle(param.title);
        }

        if (!TextUtils.isEmpty(param.content)) {
            baseBean.setContent(param.content);
        }

        if (!TextUtils.isEmpty(param.url)) {
            baseBean.setUrl(param.url);
        }

        ShareUtils.dispatchShare(context, toPlatform(channel), baseBean,
                (platform, result) -> onTextResult(channel, callback, platform, result));
    }

    private static void onWeixinResult(String channel, ShareListener callback, ShareTarget.ShareCallback platform,
                                       ShareCallback2.Status result) {

        reportResult(channel, result, callback);
    }

    /**
     * 分享微信
     *
     * @param context 上下文
     * @param channel 平台
     * @param param 分享参数
     * @param callback 回调
     */
    private static void shareWeixin(@NonNull Context context, @NonNull String channel, @NonNull KLShareParam param,
                                    ShareListener callback) {

        // All four fields are passed as given, empty or not, with cid attached; unlike the image
        // and mini-program paths, nothing is checked first.
        ShareBaseBean baseBean = new ShareBaseBean(param.title, param.content, param.url, param.imageUrl);
        baseBean.setCid(param.cid);

        ShareUtils.dispatchShare(context, toPlatform(channel), baseBean,
                (platform, result) -> onWeixinResult(channel, callback, platform, result));
    }

    private static void onImageResult(String channel, ShareListener callback, ShareTarget.ShareCallback platform,
                                      ShareCallback2.Status result) {

        reportResult(channel, result, callback);
    }

    /**
     * 分享图片
     *
     * @param context 上下文
     * @param channel 平台
     * @param param 分享参数
     * @param callback 回调
     */
    private static void shareImage(@NonNull Context context, @NonNull String channel, @NonNull KLShareParam param,
                                   ShareListener callback) {

        // An image share needs imageUrl; without it the result is error 1004.
        if (TextUtils.isEmpty(param.imageUrl)) {
            KLToast.showToast(context, context.getString(R.string.kl_share_wrong_share_param));
            if (callback != null) {
                callback.onError(channel, 1004, "image url is null");
            }
            return;
        }

        ShareBaseBean baseBean = new ShareBaseBean("", "");

        // 非网络地址或以路径分隔符开头时视为本地图片
        boolean isLocalFile = !URLUtil.isNetworkUrl(param.imageUrl) || param.imageUrl.startsWith(File.separator);
        baseBean.setImgUrl(param.imageUrl);
        baseBean.setLocalImage(isLocalFile);

        ShareUtils.dispatchShare(context, toPlatform(channel), baseBean,
                (platform, result) -> onImageResult(channel, callback, platform, result));
    }

    private static void onMiniProgramResult(String channel, ShareListener callback, ShareTarget.ShareCallback platform,
                                            ShareCallback2.Status result) {

        reportResult(channel, result, callback);
    }

    /**
     * 分享小程序
     *
     * @param context 上下文
     * @param channel 平台
     * @param param 分享参数
     * @param callback 回调
     */
    private static void shareMiniProgram(@NonNull Context context, @NonNull String channel, @NonNull KLShareParam param,
                                         ShareListener callback) {

        // A mini program cannot be shared without a path; this case gives error 1003.
        if (TextUtils.isEmpty(param.path)) {
            KLToast.showToast(context, context.getString(R.string.kl_share_wrong_share_param));
            if (callback != null) {
                callback.onError(channel, 1003, "not support");
            }
            return;
        }
        // Unlike the other forms this one goes through a ShareAction, which is where a captured
        // bitmap is attached.
        ShareAction shareAction = new ShareAction(
                context, toPlatform(channel));

        ShareBaseBean baseBean = new ShareBaseBean(param.title, param.content);

        // 小程序路径
        baseBean.setCid(param.cid);
        baseBean.setMiniProgramId(param.appId);
        baseBean.setMiniProgramPath(param.path);
        // 对小程序分享，如果传入了imageUrl则使用imageUrl；如果没传imageUrl,则截屏当前页面
        if (TextUtils.isEmpty(param.imageUrl)) {
            // Without imageUrl the cover image is a capture of the view with id container, or of
            // the whole decor view if the layout lacks that id. The Activity cast relies on the
            // context check KLShareManager.share makes before dispatch.
            Activity activity = (Activity) context;
            View container = activity.findViewById(R.id.container);
            if (container != null) {
                shareAction.setShareBitmap(BitmapUtil.captureView(activity, container));
            } else {
                shareAction.setShareBitmap(BitmapUtil.captureView(activity, activity.getWindow().getDecorView()));
            }
        } else {
            baseBean.setImgUrl(param.imageUrl);
        }
        // An empty url is replaced with a fixed fallback and written back into param, so the
        // caller's object changes too.
        if (TextUtils.isEmpty(param.url)) {
            param.url = "http://mobile.example/";
        }
        baseBean.setUrl(param.url);
        // The mini-program type and the share-ticket flag are passed on unchanged from param.
        baseBean.setMiniProgramType(param.shareMiniProgramType);
        baseBean.setWithShareTicket(param.withShareTicket);
        shareAction.share(baseBean, (platform, result) -> onMiniProgramResult(channel, callback, platform, result));
    }

    private static void shareWorkWeixin(@NonNull Context context, @NonNull String channel, @NonNull KLShareParam param,
                                        ShareListener callback) {

        if (param.type == 1) {
            WWAPIManager.getInstance();
            throw null;
        }
    }
}
