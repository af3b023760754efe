/*
 * Implements the bridge's share and updateShareInfo calls by turning an MTShareParam into a
 * ShareBaseBean and handing it to the share library. share wraps the caller's ApiContext in an
 * MsiCallback and calls dispatchShare, which clears imageLocalized and picks a handler from the
 * param's numeric type. Handlers either share straight to one channel through
 * ShareUtils.dispatchShare or ShareAction with a ShareResultCallback, or start a share screen by
 * intent after registering a ShareResultListener under this instance's hash code, the same code
 * the intent carries. Several steps write back into the param (appId, url, imageUrl, localImage,
 * shareTemplate), so later steps in the same call see the changed values.
 */
package com.meituan.msi.addapter.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.webkit.URLUtil;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.msi.MsiContext;
import com.meituan.msi.annotations.MsiApiDefaultImpl;
import com.meituan.msi.api.MsiCallback;
import com.meituan.msi.api.MsiErrors;
import com.meituan.msi.bean.BridgeContext;
import com.meituan.msi.bean.BridgeRequest;
import com.meituan.msi.context.ApiContext;
import com.meituan.msi.util.SwitchUtils;
import com.sankuai.android.share.ShareActivity;
import com.sankuai.android.share.ShareManager;
import com.sankuai.android.share.action.ShareAction;
import com.sankuai.android.share.bean.MiniProgramBaseBean;
import com.sankuai.android.share.bean.PosterConfig;
import com.sankuai.android.share.bean.SelectShareData;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareSelectCallback;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.android.share.util.ShareIntentUtils;
import com.sankuai.android.share.util.ShareUtils;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.List;

/**
 * 分享
 */
public class IMTShare implements IShare, IUpdateShareInfo {
    /**
     * Static, so it is shared by every instance; registerListener overwrites it with the identity
     * hash of the most recently registered callback.
     */
    public static int listenerHash;

    /**
     * Set to true by shareImage once the image URL has been turned into a local file path, and
     * copied into every bean built afterwards; dispatchShare sets it back to false for each share.
     */
    public boolean imageLocalized = false;

    static {
        PaladinLoader.load(-3088717288610838404L);
    }

    /**
     * 本地图库或者自定义view
     */
    private void shareLocalImage(BridgeRequest msiRequest, MTShareParam shareParam, MsiCallback callback) {
        // Fails the request itself and returns false on a bad parameter, so returning here is
        // enough; it also fills shareParam.localImage, which the next steps need.
        if (!checkShareParams(msiRequest, shareParam, callback)) {
            return;
        }
        ShareBaseBean bean = buildBean(msiRequest, shareParam);
        // The context comes from getShareContext, so this is the Activity only when its switch is
        // on and an Activity exists.
        ShareAction shareAction = new ShareAction(getShareContext(msiRequest), ShareTarget.ShareCallback.WEIXIN_FRIEDN);
        // localImage is either the decoded local file or a screen capture set by prepareImage, and
        // may be null if decoding or capture failed.
        shareAction.setShareBitmap(shareParam.localImage);
        shareAction.share(bean, new ShareResultCallback(callback, shareParam, msiRequest));
    }

    /**
     * 分享图片，如果url包含http，网络图片
     */
    private void shareImage(BridgeRequest msiRequest, MTShareParam shareParam, MsiCallback callback) {
        // An empty URL is rejected before anything else, so the later branches can rely on a
        // non-empty imageUrl.
        if (TextUtils.isEmpty(shareParam.imageUrl)) {
            msiRequest.fail(500, "url should not be null!", MsiErrors.getError(20030));
            return;
        } else if (!URLUtil.isNetworkUrl(shareParam.imageUrl) && msiRequest.getFileProvider() == null) {
            msiRequest.fail(500, "failed to get FileProvider!", MsiErrors.getError(20012));
            return;
        }
        // A string that starts with the path separator is never a network URL, so in practice this
        // block runs for every non-network URL. The raw URL is replaced by the real file path and
        // imageLocalized tells the beans built below to treat imgUrl as a local file.
        if (!URLUtil.isNetworkUrl(shareParam.imageUrl) || shareParam.imageUrl.startsWith(File.separator)) {
            // 本地图片转换为文件路径
            String filePath = msiRequest.getFileProvider().getRealPath(shareParam.imageUrl);
            imageLocalized = true;
            shareParam.imageUrl = filePath;
        }
        List<String> channelList = shareParam.channels;
        // More than one channel opens the panel limited to those channels, with the bean marked as
        // image-only (justImage true).
        if (channelList != null && channelList.size() > 1) {
            ShareBaseBean bean = buildShareBean(shareParam, true);
            shareToMultipleChannels(msiRequest, bean, channelList, callback);
            return;
        }
        String channel;
        // A one-element channels list wins over the single channel field; for example channels
        // ["QQ"] with channel "WXTimeline" shares to QQ.
        if (channelList != null && !channelList.isEmpty()) {
            channel = channelList.get(0);
        } else {
            channel = shareParam.channel;
        }
        if (!TextUtils.isEmpty(channel)) {
            switch (channel) {
                // QQ targets go through shareToQQ, which a remote switch can route to the
                // install-checked path; the two WX names use the plain direct share, and any other
                // name goes through parseChannel.
                case "QQZone":
                    shareToQQ(msiRequest, shareParam, callback, ShareTarget.ShareCallback.QZONE);
                    break;
                case "QQ":
                    shareToQQ(msiRequest, shareParam, callback, ShareTarget.ShareCallback.QQ);
                    break;
                case "WXSceneSession":
                    shareToPlatformDirect(msiRequest, shareParam, callback, ShareTarget.ShareCallback.WEIXIN_FRIEDN);
                    break;
                case "WXTimeline":
                    shareToPlatformDirect(msiRequest, shareParam, callback, ShareTarget.ShareCallback.WEIXIN_CIRCLE);
                    break;
                default:
                    shareToPlatform(msiRequest, shareParam, callback, parseChannel(channel));
                    break;
            }
        } else {
            // No channel at all opens the default share screen with the image bean.
            shareImageDefault(msiRequest, shareParam, callback);
        }
    }

    /**
     * 开关开启时直接分享到QQ/QQ空间，否则走通用的直接分享
     */
    private void shareToQQ(BridgeRequest msiRequest, MTShareParam shareParam, MsiCallback callback, ShareTarget.ShareCallback shareType) {
        // The switch key is passed through unchanged to SwitchUtils; when on, the share is
        // preceded by a check that QQ or QQ Zone can accept it.
        if (SwitchUtils.isEnabled("1217400_83060344_share_to_qq")) {
            shareToQQDirect(msiRequest, shareParam, callback, shareType);
        } else {
            shareToPlatformDirect(msiRequest, shareParam, callback, shareType);
        }
    }

    private void sharePoster(BridgeRequest msiRequest, MTShareParam shareParam, MsiCallback callback) {
        // Must be non-null for this share type; a missing config fails the request.
        SharePosterConfig posterConfig = shareParam.posterConfig;
        if (posterConfig == null) {
            msiRequest.fail(500, "param posterConfig must not be null!", MsiErrors.getError(20031));
            return;
        }
        // buildBean resolves the mini-program image, fills a default URL into shareParam.url when
        // empty and applies the template and extra parameters before the poster fields are added.
        ShareBaseBean bean = buildBean(msiRequest, shareParam);

        bean.setWxTimeLineTitle(shareParam.wxTimeLineTitle);

        bean.setPosterEnable(true);
        bean.setAddQRCode(posterConfig.showQrCode);
        // Poster fields are copied one to one by buildPosterConfig; the QR-code flag is set on the
        // bean itself, not on the PosterConfig.
        bean.setPosterConfig(buildPosterConfig(posterConfig));

        // Starts the share screen with request code -1 after registering the result listener.
        startShareIntent(msiRequest, callback, bean);
    }

    /**
     * Copies every poster field from the bridge's SharePosterConfig into the library's
     * PosterConfig; posterList is not copied here, so callers that need it set it afterwards, as
     * shareMiniProgram does.
     */
    private PosterConfig buildPosterConfig(SharePosterConfig config) {
        PosterConfig posterConfig = new PosterConfig();
        posterConfig.setPosterTitle(config.posterTitle);
        posterConfig.setPosterMainTitle(config.mainTitle);
        posterConfig.setPosterImageString(config.imageUrl);
        posterConfig.setLogoImageUrl(config.logoImageUrl);
        posterConfig.setQrCodeDesc(config.qrCodeDesc);
        posterConfig.setQrCodeJumpUrl(config.qrCodeJumpUrl);
        posterConfig.setHidePosterMainTitle(config.isHideMainTitie);
        posterConfig.setCustomPoster(config.customPoster);
        posterConfig.setDirectPoster(config.directPoster);
        return posterConfig;
    }

    /**
     * 小程序分享
     *
     * @param msiRequest request
     * @param shareParam param
     * @param callback   MsiCallback
     */
    private void shareMiniProgram(BridgeRequest msiRequest, MTShareParam shareParam, MsiCallback callback) {
        // The appId is written back into the param so that buildBean, which reads
        // shareParam.appId, sees the app's own id when the caller gave none.
        if (TextUtils.isEmpty(shareParam.appId)) {
            shareParam.appId = msiRequest.getAppInfo().appId;
        }
        if (!TextUtils.isEmpty(shareParam.imageUrl)) {
            // resolveImageUrl returns null for a local path it cannot resolve, so imageUrl can
            // become null here and the bean is then built without an image.
            String imageUrl = resolveImageUrl(msiRequest, shareParam.imageUrl);
            shareParam.imageUrl = imageUrl;
        }

        ShareBaseBean bean = buildBean(msiRequest, shareParam);
        bean.setShareable(true);

        if (!TextUtils.isEmpty(shareParam.sessionId)) {
            // The session id, when present, travels in the bean's extra title field.
            bean.setExtraTitle(shareParam.sessionId);
        }

        SharePosterConfig sharePosterConfig = shareParam.posterConfig;
        // Unlike sharePoster, a poster is optional here; when given, the poster image list is
        // added on top of the fields buildPosterConfig copies.
        if (sharePosterConfig != null) {
            bean.setPosterEnable(true);
            bean.setAddQRCode(sharePosterConfig.showQrCode);
            PosterConfig posterConfig = buildPosterConfig(sharePosterConfig);
            posterConfig.setPosterImgList(sharePosterConfig.posterList);
            bean.setPosterConfig(posterConfig);
        }

        Intent shareIntent = buildDialogIntent(bean);

        Activity activity = msiRequest.getActivity();
        // Checked after the bean is built but before the listener is registered, so a failing
        // request leaves nothing registered.
        if (activity == null || activity.isFinishing()) {
            msiRequest.fail(500, "activity is null or isFinishing", MsiErrors.getError(58999));
            return;
        }

        // Registered before the screen starts so the result listener exists when the share screen
        // reports back under this code.
        registerListener(String.valueOf(hashCode()), callback, msiRequest);
        ShareManager.startShareForResult(activity, shareIntent, 97);
    }

    /**
     * 通用分享
     *
     * @param msiRequest request
     * @param callback   MsiCallback
     */
    private void shareViaActivity(BridgeRequest msiRequest, MTShareParam shareParam, MsiCallback callback) {
        // Runs the same validation as the local image share: file provider, image preparation,
        // appId and template checks.
        if (!checkShareParams(msiRequest, shareParam, callback)) {
            return;
        }

        ShareBaseBean shareBaseBean = buildBean(msiRequest, shareParam);
        Intent shareIntent = buildDialogIntent(shareBaseBean);
        registerListener(String.valueOf(hashCode()), callback, msiRequest);
        // Unlike shareMiniProgram, the launch goes through the request rather than ShareManager,
        // and no Activity state is checked first.
        msiRequest.startActivityForResult(shareIntent, 97);
    }

    /**
     * 口令分享
     */
    private void sharePassword(BridgeRequest msiRequest, MTShareParam shareParam, MsiCallback callback) {
        // Title and URL are both required before a password can be created; the checks run in this
        // order, so a request missing both reports only the title.
        if (TextUtils.isEmpty(shareParam.title)) {
            msiRequest.fail(500, "param title must not be null!", MsiErrors.getError(20031));
            return;
        }
        if (TextUtils.isEmpty(shareParam.url)) {
            msiRequest.fail(500, "param url must not be null!", MsiErrors.getError(20030));
            return;
        }

        List<String> channels = shareParam.channels;
        // A non-empty channel list is passed on to createPassword, which shares to those channels
        // after the password exists; otherwise a single channel is accepted only if it names the
        // WeChat friend target.
        if (channels != null && !channels.isEmpty()) {
            createPassword(msiRequest, shareParam, callback, channels);
        } else if (!TextUtils.isEmpty(shareParam.channel)) {
            sharePasswordToWeixinFriend(msiRequest, shareParam, callback);
        } else {
            msiRequest.fail(500, "param channel must not be null!", MsiErrors.getError(20031));
        }
    }

    /**
     * 按渠道分享：多渠道弹起分享面板，单渠道直接分享，无渠道弹起默认分享面板
     */
    private void shareToChannels(BridgeRequest msiRequest, MTShareParam shareParam, MsiCallback callback) {
        List<String> channels = shareParam.channels;
        // Same three-way split as shareDefaultChannel, but an empty list falls back to
        // shareDefault, which launches the generic share screen rather than the dialog.
        if (channels != null && channels.size() > 1) {
            shareToMultipleChannels(msiRequest, buildShareBean(shareParam, false), channels, callback);
        } else if (channels != null && channels.size() == 1) {
            shareToSingleChannel(msiRequest, shareParam, callback, channels.get(0));
        } else {
            shareDefault(msiRequest, shareParam, callback);
        }
    }

    private void shareToSingleChannel(BridgeRequest msiRequest, MTShareParam shareParam, final MsiCallback callback, String channel) {
        // parseChannel returns null for an empty or unknown name; such a channel is not an error
        // here but falls back to the generic share screen.
        final ShareTarget.ShareCallback shareCallback = parseChannel(channel);
        if (shareCallback == null) {
            shareDefault(msiRequest, shareParam, callback);
            return;
        }
        ShareBaseBean shareBaseBean = buildShareBean(shareParam, false);
        // QQ and QQ Zone go through shareWithPlatform, which checks support and dispatches with
        // the Activity; other channels dispatch with the application context.
        if (isQQPlatform(shareCallback)) {
            shareWithPlatform(msiRequest, shareParam, shareBaseBean, callback, shareCallback);
        } else {
            ShareUtils.dispatchShare(MsiContext.getContext(), shareCallback, shareBaseBean,
                    new ShareResultCallback(callback, shareParam, msiRequest));
        }
    }

    private void shareDefault(BridgeRequest msiRequest, MTShareParam shareParam, MsiCallback callback) {
        // The bean starts with empty title and content, and each field is overwritten only when
        // the param has a non-empty value, so missing fields stay empty strings rather than null.
        ShareBaseBean bean = new ShareBaseBean("", "");
        if (!TextUtils.isEmpty(shareParam.content)) {
            bean.setContent(shareParam.content);
        }
        if (!TextUtils.isEmpty(shareParam.title)) {
            bean.setTitle(shareParam.title);
        }
        if (!TextUtils.isEmpty(shareParam.url)) {
            bean.setUrl(shareParam.url);
        }
        if (shareParam.extraParameters != null) {
            bean.parseExtra(shareParam.extraParameters.toString());
        }
        Intent sharIntent = buildShareIntent(bean);
        registerListener(String.valueOf(hashCode()), callback, msiRequest);
        // Request code -1 is used here, whereas the dialog-based paths use 97.
        msiRequest.startActivityForResult(sharIntent, -1);
    }

    private void shareToWeixinFriend(BridgeRequest msiRequest, MTShareParam shareParam, final MsiCallback callback) {
        // Uses the four-argument constructor so the image URL travels with title, content and
        // link; the share is sent straight to the WeChat friend target with no screen.
        ShareBaseBean shareBaseBean = new ShareBaseBean(shareParam.title, shareParam.content, shareParam.url, shareParam.imageUrl);
        shareBaseBean.setCid(shareParam.cid);
        if (shareParam.extraParameters != null) {
            shareBaseBean.parseExtra(shareParam.extraParameters.toString());
        }
        new ShareAction(MsiContext.getContext(), ShareTarget.ShareCallback.WEIXIN_FRIEDN)
                .share(shareBaseBean, new ShareResultCallback(callback, shareParam, msiRequest));
    }

    /**
     * Common bean for the channel shares. justImage marks an image-only share, and the local-image
     * flag is copied from imageLocalized, so it is only true after shareImage converted the URL in
     * this same dispatch.
     */
    private ShareBaseBean buildShareBean(MTShareParam shareParam, boolean justImage) {
        ShareBaseBean shareBaseBean = new ShareBaseBean(shareParam.title, shareParam.content, shareParam.url);
        shareBaseBean.setCid(shareParam.cid);
        shareBaseBean.setImgUrl(shareParam.imageUrl);
        shareBaseBean.setWxTimeLineTitle(shareParam.wxTimeLineTitle);

        shareBaseBean.setLocalImage(imageLocalized);
        shareBaseBean.setImageShare(justImage);

        shareBaseBean.setPwConfigBtn(shareParam.btnText);

        if (shareParam.extraParameters != null) {
            shareBaseBean.parseExtra(shareParam.extraParameters.toString());
        }
        return shareBaseBean;
    }

    /**
     * 图片url，可能是需要下载的网络图片，可能是本地路径
     */
    private String resolveImageUrl(BridgeRequest msiRequest, String imageUrl) {
        if (URLUtil.isNetworkUrl(imageUrl)) {
            return imageUrl;
        } else if (msiRequest.getFileProvider() != null) {
            String filePath = msiRequest.getFileProvider().getRealPath(imageUrl);
            if (!TextUtils.isEmpty(filePath)) {
                return filePath;
            }
        }
        return null;
    }

    /**
     * Maps a channel name to the bit that shareToMultipleChannels ORs into the panel mask; the
     * values match the keys shareViaDialog uses. "WXFriend" is not listed here, so it adds no bit
     * even though parseChannel accepts it.
     */
    private int getChannelFlag(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return -1;
        }
        switch (channel) {
            case "WXSceneSession":
                return 128;
            case "WXTimeline":
                return 256;
            case "QQ":
                return 512;
            case "QQZone":
                return 2;
            case "Copy":
                return 2048;
            case "More":
                return 1024;
            default:
                return -1;
        }
    }

    /**
     * Accepts "WXFriend" as another name for "WXSceneSession"; every unlisted or empty name yields
     * null, which each caller handles in its own way.
     */
    private ShareTarget.ShareCallback parseChannel(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return null;
        }
        switch (channel) {
            case "WXSceneSession":
            case "WXFriend":
                return ShareTarget.ShareCallback.WEIXIN_FRIEDN;
            case "WXTimeline":
                return ShareTarget.ShareCallback.WEIXIN_CIRCLE;
            case "QQ":
                return ShareTarget.ShareCallback.QQ;
            case "QQZone":
                return ShareTarget.ShareCallback.QZONE;
            case "Copy":
                return ShareTarget.ShareCallback.COPY;
            case "More":
                return ShareTarget.ShareCallback.MORE;
            default:
                return null;
        }
    }

    private Intent buildShareIntent(ShareBaseBean bean) {
        // The intent is built from a fixed deep-link URI and restricted to this app's package, so
        // only an in-app screen can receive the bean.
        Intent intent = ShareIntentUtils.buildIntent(Uri.parse("imeituan://www.meituan.com/shareActivity"));
        intent.putExtra("extra_share_data", bean);
        intent.putExtra("listenercode", String.valueOf(hashCode()));
        intent.setPackage(MsiContext.getContext().getPackageName());
        return intent;
    }

    /**
     * Same extras as buildShareIntent, but the screen is chosen by the common share-dialog action
     * instead of a URI.
     */
    private Intent buildDialogIntent(@NonNull ShareBaseBean bean) {
        Intent intent = new Intent("com.meituan.android.intent.action.COMMON_SHARE_DIALOG");
        intent.putExtra("extra_share_data", bean);
        intent.setPackage(MsiContext.getContext().getPackageName());
        intent.putExtra("listenercode", String.valueOf(hashCode()));
        return intent;
    }

    private void registerListener(String code, MsiCallback callback, BridgeRequest msiRequest) {
        // The registry key is the caller-supplied code, which every caller passes as this
        // instance's hash code, matching the "listenercode" extra the built intents carry.
        listenerHash = System.identityHashCode(callback);
        ShareActivity.callbackRegistry.register(code, new ShareResultListener(code, callback, msiRequest));
    }

    /**
     * 分享到单个渠道，渠道无法识别时弹起分享框
     */
    private void shareToChannel(BridgeRequest msiRequest, MTShareParam shareParam, final MsiCallback callback, String channel) {
        // "WXSceneSession" is special-cased before parsing so it uses the direct four-field bean;
        // the alias "WXFriend" does not match here and goes through parseChannel and dispatchShare
        // instead.
        if (TextUtils.equals(channel, "WXSceneSession")) {
            shareToWeixinFriend(msiRequest, shareParam, callback);
            return;
        }
        ShareTarget.ShareCallback shareCallback = parseChannel(channel);
        // An unknown name opens the share dialog with all default channels rather than failing.
        if (shareCallback == null) {
            shareViaDialog(msiRequest, shareParam, callback);
            return;
        }
        ShareBaseBean shareBean = buildShareBean(shareParam, false);
        if (isQQPlatform(shareCallback)) {
            shareWithPlatform(msiRequest, shareParam, shareBean, callback, shareCallback);
        } else {
            ShareUtils.dispatchShare(MsiContext.getContext(), shareCallback, shareBean, new ShareResultCallback(callback, shareParam, msiRequest));
        }
    }

    /**
     * 生成口令
     *
     * @param shareToChannels 直接分享口令浮层选择结果到多个渠道，或传空直接分享到微信好友
     */
    private void createPassword(BridgeRequest msiRequest, MTShareParam shareParam, final MsiCallback callback,
                                final List<String> shareToChannels) {
        // The password request carries title, URL and image but empty content; the generated
        // password only arrives later in the callback.
        ShareBaseBean shareBase = new ShareBaseBean(shareParam.title, "", shareParam.url, shareParam.imageUrl);
        shareBase.setPwConfigBtn(shareParam.btnText);

        if (shareParam.extraParameters != null) {
            shareBase.parseExtra(shareParam.extraParameters.toString());
        }

        ShareUtils.dispatchShare(MsiContext.getContext(), ShareTarget.ShareCallback.PASSWORD, shareBase, new ShareSelectCallback() {
            @Override
            public void onSelected(SelectShareData shareData) {
                // Anything other than a non-null result with COMPLETE status fails the request, as
                // does a COMPLETE result with an empty password.
                if (shareData != null && shareData.status == ShareCallback2.Status.COMPLETE) {
                    if (TextUtils.isEmpty(shareData.password)) {
                        msiRequest.fail(500, "password is empty!", MsiErrors.getError(20010));
                        return;
                    }
                    final MTShareResponse mtShareResponse = new MTShareResponse();
                    mtShareResponse.password = shareData.password;
                    // When only the password is wanted, the chosen channel and the SDK data are
                    // returned at once and no share follows.
                    if (shareParam.justGeneratePassword) {
                        mtShareResponse.shareTo = ShareTypes.toChannel(shareData.shareType);
                        mtShareResponse.sdkData = shareData.shareExtData;
                        callback.onSuccess(mtShareResponse);
                        return;
                    }

                    // The follow-up share puts the password in the content slot and leaves URL and
                    // image empty, so the shared message is the title plus password.
                    ShareBaseBean shareBaseBean = new ShareBaseBean(shareParam.title, shareData.password, "", "");
                    if (shareParam.extraParameters != null) {
                        shareBaseBean.parseExtra(shareParam.extraParameters.toString());
                    }

                    // shareToChannels may be null when called from sharePasswordToWeixinFriend;
                    // shareWithCallback then sends straight to the WeChat friend target.
                    continueShare(IMTShare.this, msiRequest, shareParam, callback, shareToChannels, shareBaseBean, mtShareResponse);
                } else {
                    msiRequest.fail(500, "create password failed!", MsiErrors.getError(20010));
                }
            }
        });
    }

    private void sharePasswordToWeixinFriend(BridgeRequest msiRequest, MTShareParam shareParam,
                                             final MsiCallback callback) {
        //PasswordShare only supported WXFriend channel!
        if (TextUtils.equals(shareParam.channel, "WXSceneSession") || TextUtils.equals(shareParam.channel, "WXFriend")) {
            createPassword(msiRequest, shareParam, callback, null);
        } else {
            msiRequest.fail(500, "PasswordShare only supported WXFriend channel!", MsiErrors.getError(20011));
        }
    }


    /**
     * 获取分享context
     */
    private Context getShareContext(BridgeRequest msiRequest) {
        // Uses the request's Activity only when the remote switch is on and an Activity exists;
        // otherwise the application context is used.
        return (SwitchUtils.isEnabled("1221200_84598288_shareTemplate") &&
                msiRequest.getActivity() != null) ? msiRequest.getActivity() : MsiContext.getContext();
    }

    /**
     * 包装分享模板
     */
    private MiniProgramBaseBean buildMiniProgramBean(MTShareParam msiParam, @Nullable String localUrl) {
        MiniProgramBaseBean extBean = null;
        // Only a positive template number with a config present builds a template bean; otherwise
        // null is returned and buildBean adds no mini-program template.
        if (msiParam.shareTemplate > 0 && msiParam.shareTemplateConfig != null) {
            // The template number in the param is decremented in place, so the branches below
            // compare against the zero-based value, e.g. an incoming 3 becomes 2 and fills the
            // hotel fields. buildBean later passes this decremented value to setTemplateType.
            --msiParam.shareTemplate;
            MTShareTemplateConfig msiTemplate = msiParam.shareTemplateConfig;
            extBean = new MiniProgramBaseBean();
            // A resolved local image wins over the param's image URL.
            extBean.imageUrl = TextUtils.isEmpty(localUrl) ? msiParam.imageUrl : localUrl;
            extBean.addressName = msiTemplate.address;
            extBean.landMarkName = msiTemplate.landmarkName;

            if (msiParam.shareTemplate == 0) {
                extBean.poiPhone = msiTemplate.poiPhone;
                extBean.poiCategory = msiTemplate.poiCategory;
                extBean.poiStar = msiTemplate.poiStar;
                extBean.poiPerPrice = msiTemplate.poiPerPrice;
            } else if (msiParam.shareTemplate == 1) {
                extBean.dealPoiName = msiTemplate.dealPoiName;
                extBean.dealGroupName = msiTemplate.dealGroupName;
                extBean.dealGroupPrice = msiTemplate.dealGroupPrice;
                extBean.dealMarketPrice = msiTemplate.dealMarketPrice;
            } else if (msiParam.shareTemplate == 2) {
                extBean.hotelScore = msiTemplate.hotelScore;
                extBean.hotelArea = msiTemplate.hotelArea;
                extBean.hotelDescription = msiTemplate.hotelScoreDesc;
                extBean.hotelLevel = msiTemplate.hotelLevel;
            } else if (msiParam.shareTemplate == 3) {
                extBean.movieName = msiTemplate.movieCinemaName;
                extBean.filmName = msiTemplate.movieName;
                extBean.filmType = msiTemplate.movieFilmType;
                extBean.movieDuration = msiTemplate.movieDuration;
                extBean.moviePlayer = msiTemplate.moviePlayer;
                extBean.movieLanguageType = msiTemplate.movieLanguageType;
                extBean.moviePlayTime = msiTemplate.movieShowDate;
                extBean.movieScoreOrHeat = msiTemplate.movieScoreOrHeat;
            }
        }
        return extBean;
    }

    private ShareBaseBean buildBean(BridgeRequest msiRequest, MTShareParam shareParam) {
        ShareBaseBean bean = new ShareBaseBean(shareParam.title, shareParam.content);
        String localImageUrl = getWxMiniProgramImage(msiRequest, shareParam);
        if (!TextUtils.isEmpty(localImageUrl)) {
            bean.setMiniImageUrl(localImageUrl);
        }
        bean.setCid(shareParam.cid);
        bean.setMiniProgramId(shareParam.appId);
        bean.setMiniProgramPath(shareParam.path);
        bean.setImgUrl(shareParam.imageUrl);
        // An empty URL is replaced by a fixed default and written back to the param, so later
        // reads of shareParam.url in this call see the default.
        if (TextUtils.isEmpty(shareParam.url)) {
            shareParam.url = "http://i.meituan.com/";
        }
        bean.setUrl(shareParam.url);

        bean.setMiniProgramType(shareParam.shareMiniProgramType);
        bean.setShowPlatform(shareParam.withShareTicket);

        // The timeline title is only copied when this remote switch is on.
        if (SwitchUtils.isEnabled("1245200_91748554_shareMini_title")) {
            bean.setWxTimeLineTitle(shareParam.wxTimeLineTitle);
        }

        // Must run after getWxMiniProgramImage because the resolved local URL is passed in as the
        // template image.
        MiniProgramBaseBean extBean = buildMiniProgramBean(shareParam, localImageUrl);
        if (extBean != null) {
            bean.setTemplateType(shareParam.shareTemplate);
            bean.setMiniProgram(extBean);
            bean.setSource(shareParam.shareSource);
        }
        // Extra parameters are applied last, after every other field of the bean has been set.
        if (shareParam.extraParameters != null) {
            bean.parseExtra(shareParam.extraParameters.toString());
        }
        return bean;
    }

    private String getWxMiniProgramImage(@NonNull BridgeRequest msiRequest, MTShareParam shareParam) {
        // Returns the resolved image only when the nested mini-program params exist and name an
        // image; null otherwise, which leaves the bean's mini image unset.
        if (shareParam.wxMiniProgramParams != null && !TextUtils.isEmpty(shareParam.wxMiniProgramParams.wxMiniProgramImageUrl)) {
            return resolveImageUrl(msiRequest, shareParam.wxMiniProgramParams.wxMiniProgramImageUrl);
        }
        return null;
    }

    private void shareToPlatform(final BridgeRequest msiRequest, MTShareParam shareParam, final MsiCallback callback, ShareTarget.ShareCallback shareCallback) {
        // justImage is true because this path is only reached from shareImage's default channel
        // branch.
        ShareBaseBean shareBean = buildShareBean(shareParam, true);

        ShareUtils.dispatchShare(MsiContext.getContext(), shareCallback, shareBean,
                new ShareResultCallback(callback, shareParam, msiRequest));
    }

    private void shareToMultipleChannels(BridgeRequest msiRequest, ShareBaseBean shareBaseBean, List<String> channels, final MsiCallback callback) {
        int channelMask = 0;

        // Builds a bit mask from the channel names, skipping unknown ones. For example
        // ["WXSceneSession", "QQ", "Foo"] gives 128 | 512 = 640, and "Foo" adds nothing.
        for (String channel : channels) {
            int channelFlag = getChannelFlag(channel);
            if (channelFlag != -1) {
                channelMask |= channelFlag;
            }
        }

        // An all-unknown list leaves the mask at 0, which is still set on the bean and the panel
        // is still started.
        shareBaseBean.setChannelMask(channelMask);
        Intent shareIntent = buildShareIntent(shareBaseBean);
        registerListener(String.valueOf(hashCode()), callback, msiRequest);
        msiRequest.startActivityForResult(shareIntent, 97);
    }

    private void startShareIntent(BridgeRequest msiRequest, MsiCallback callback, ShareBaseBean shareBaseBean) {
        Intent intent = buildShareIntent(shareBaseBean);
        registerListener(String.valueOf(hashCode()), callback, msiRequest);
        msiRequest.startActivityForResult(intent, -1);
    }

    @VisibleForTesting
    public boolean checkShareParams(BridgeRequest msiRequest, MTShareParam shareParam, MsiCallback callback) {
        // URLUtil.isNetworkUrl is false for null or empty strings, so a missing image URL also
        // requires a file provider, since prepareImage may fall back to a screen capture.
        if (!URLUtil.isNetworkUrl(shareParam.imageUrl) && msiRequest.getFileProvider() == null) {
            msiRequest.fail(500, "failed to get FileProvider", MsiErrors.getError(20012));
            return false;
        }

        // prepareImage fails only when a local path cannot be resolved to an existing file.
        if (!prepareImage(msiRequest, shareParam)) {
            msiRequest.fail(500, "file is null", MsiErrors.getError(20003));
            return false;
        }

        // The app's own appId fills in a missing one and is written back so later bean building
        // sees it; a request fails only if both are empty.
        if (TextUtils.isEmpty(shareParam.appId)) {
            shareParam.appId = msiRequest.getAppInfo().appId;
        }
        if (TextUtils.isEmpty(shareParam.appId)) {
            msiRequest.fail(400, "no appId", MsiErrors.getError(20029));
            return false;
        }
        // This compares the raw template number, before buildMiniProgramBean decrements it.
        if (shareParam.shareTemplate == 4) {
            msiRequest.fail(500, "不支持的小程序模版类型", MsiErrors.getError(20025));
            return false;
        }
        return true;
    }

    private boolean prepareImage(BridgeRequest msiRequest, MTShareParam shareParam) {
        File localFile = null;
        // A non-empty, non-network URL must resolve to an existing file, which is then decoded
        // into localImage; decodeFile may still yield null without failing this check.
        if (!TextUtils.isEmpty(shareParam.imageUrl) && !URLUtil.isNetworkUrl(shareParam.imageUrl)) {
            String filePath = msiRequest.getFileProvider().getRealPath(shareParam.imageUrl);
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    localFile = file;
                }
            }
            if (localFile == null) {
                return false;
            }
            Bitmap filePathBitmap = BitmapFactory.decodeFile(localFile.getAbsolutePath());
            shareParam.localImage = filePathBitmap;
        } else {
            // An empty URL or one not starting with "http" falls back to capturing the current
            // Activity's window. A network URL starting with "http" leaves localImage unchanged.
            if (TextUtils.isEmpty(shareParam.imageUrl) || !shareParam.imageUrl.startsWith("http")) {
                shareParam.localImage = captureActivity(msiRequest.getActivity());
            }
        }
        return true;
    }

    @Override
    @MsiApiDefaultImpl
    public void share(@NonNull MTShareParam param, @NonNull final ApiContext context) {
        // Wraps the ApiContext so only an MTShareResponse is passed through as data; any other
        // success payload is reported as null.
        dispatchShare(new BridgeRequest((BridgeContext) context), param, new MsiCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data instanceof MTShareResponse) {
                    context.onSuccess(data);
                } else {
                    context.onSuccess(null);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                context.onError(code, msg);
            }
        });
    }

    public void dispatchShare(BridgeRequest msiRequest, MTShareParam shareParam, MsiCallback callback) {
        int type = shareParam.type;
        // Cleared on every dispatch so a local-image flag from an earlier share does not leak into
        // beans built for this one.
        imageLocalized = false;
        // Types 0, 1, 2, 3, 5, 6, 7, 8 and 9 each have a handler; any other value takes no branch.
        if (type == 0) {
            shareDefaultChannel(msiRequest, shareParam, callback);
        } else if (type == 1) {
            // The local-image share requires a path; an empty path fails before any image work.
            if (TextUtils.isEmpty(shareParam.path)) {
                msiRequest.fail(500, "not support", MsiErrors.getError(20029));
                return;
            }
            shareLocalImage(msiRequest, shareParam, callback);
        } else if (type == 2) {
            shareImage(msiRequest, shareParam, callback);
        } else if (type == 3) {
            sharePassword(msiRequest, shareParam, callback);
        } else if (type == 5) {
            shareToChannels(msiRequest, shareParam, callback);
        } else if (type == 6) {
            shareViaActivity(msiRequest, shareParam, callback);
        } else if (type == 7) {
            sharePoster(msiRequest, shareParam, callback);
        } else if (type == 8) {
            copyText(msiRequest, shareParam, callback);
        } else if (type == 9) {
            shareMiniProgram(msiRequest, shareParam, callback);
        }
    }

    private void shareDefaultChannel(BridgeRequest msiRequest, MTShareParam shareParam, MsiCallback callback) {
        List<String> channels = shareParam.channels;
        // More than one channel opens the panel limited to those channels; exactly one goes
        // through shareToChannel; none shares to the WeChat friend target only if the single
        // channel field names "WXSceneSession", otherwise the full dialog opens.
        if (channels != null && channels.size() > 1) {
            ShareBaseBean shareBean = buildShareBean(shareParam, false);
            shareToMultipleChannels(msiRequest, shareBean, channels, callback);
        } else if (channels != null && channels.size() == 1) {
            shareToChannel(msiRequest, shareParam, callback, channels.get(0));
        } else {
            if (TextUtils.equals(shareParam.channel, "WXSceneSession")) {
                shareToWeixinFriend(msiRequest, shareParam, callback);
            } else {
                shareViaDialog(msiRequest, shareParam, callback);
            }
        }
    }

    private void shareViaDialog(BridgeRequest msiRequest, MTShareParam shareParam, MsiCallback callback) {
        Intent intent = new Intent("com.meituan.android.intent.action.COMMON_SHARE_DIALOG");
        Bundle bundle = new Bundle();
        // The dialog receives one bean per channel, keyed by the same flag values getChannelFlag
        // produces; all five keys point to the same bean instance.
        SparseArray<ShareBaseBean> array = new SparseArray<>();
        ShareBaseBean shareBaseBean = new ShareBaseBean(shareParam.title, shareParam.content, shareParam.url);
        shareBaseBean.setWxTimeLineTitle(shareParam.wxTimeLineTitle);
        shareBaseBean.setCid(shareParam.cid);
        shareBaseBean.setImgUrl(shareParam.imageUrl);
        if (shareParam.extraParameters != null) {
            shareBaseBean.parseExtra(shareParam.extraParameters.toString());
        }

        // 渠道标记：QQ、QQ空间、微信朋友圈、微信好友、更多
        array.put(512, shareBaseBean);
        array.put(2, shareBaseBean);
        array.put(256, shareBaseBean);
        array.put(128, shareBaseBean);
        array.put(1024, shareBaseBean);
        // The sparse array is wrapped in a Bundle, which is itself put under the same
        // "extra_share_data" key the other intents use for a single bean.
        bundle.putSparseParcelableArray("extra_share_data", array);
        intent.putExtra("extra_share_data", bundle);
        intent.setPackage(MsiContext.getContext().getPackageName());
        intent.putExtra("listenercode", String.valueOf(hashCode()));
        registerListener(String.valueOf(hashCode()), callback, msiRequest);
        msiRequest.startActivityForResult(intent, 97);
    }

    private boolean isQQPlatform(ShareTarget.ShareCallback callBack) {
        // Takes a non-null channel; every caller passes a value already checked against null.
        return callBack.equals(ShareTarget.ShareCallback.QQ) ||
                callBack.equals(ShareTarget.ShareCallback.QZONE);
    }

    public void shareToPlatformDirect(BridgeRequest msiRequest, MTShareParam shareParam, MsiCallback callback, ShareTarget.ShareCallback shareType) {
        // The direct bean carries only the image, with empty title and content; the local flag
        // tells the library whether imgUrl is a file path.
        ShareBaseBean shareBaseBean = new ShareBaseBean("", "");
        shareBaseBean.setLocalImage(imageLocalized);
        shareBaseBean.setImgUrl(shareParam.imageUrl);
        if (shareParam.extraParameters != null) {
            shareBaseBean.parseExtra(shareParam.extraParameters.toString());
        }
        new ShareAction(MsiContext.getContext(), shareType)
                .share(shareBaseBean, new ShareResultCallback(callback, shareParam, msiRequest));
    }

    public void shareToQQDirect(BridgeRequest msiRequest, MTShareParam shareParam, MsiCallback callback, ShareTarget.ShareCallback channelCallback) {
        // Stops with a failure if the QQ or QQ Zone client cannot take the share.
        if (!checkChannelSupported(msiRequest, channelCallback)) {
            return;
        }
        ShareBaseBean shareBaseBean = new ShareBaseBean("", "");
        shareBaseBean.setLocalImage(imageLocalized);
        // Unlike shareToPlatformDirect, the bean is marked image-only and carries its target
        // channel, and the dispatch uses the Activity rather than the application context.
        shareBaseBean.setImageShare(true);
        shareBaseBean.setImgUrl(shareParam.imageUrl);
        if (shareParam.extraParameters != null) {
            shareBaseBean.parseExtra(shareParam.extraParameters.toString());
        }
        shareBaseBean.setShareChannel(channelCallback);
        ShareUtils.dispatchShare(msiRequest.getActivity(), channelCallback, shareBaseBean, new ShareResultCallback(callback, shareParam, msiRequest));
    }

    private boolean checkChannelSupported(BridgeRequest msiRequest, ShareTarget.ShareCallback shareCallback) {
        // Only QQ and QQ Zone are checked, each against the Tencent SDK's support query for the
        // request's Activity; every other channel passes.
        if (ShareTarget.ShareCallback.QQ.equals(shareCallback) && !Tencent
                .isSupportShareToQQ(msiRequest.getActivity())) {
            msiRequest.fail(500, "failed", MsiErrors.getFailure(10015));
            return false;
        }

        if (ShareTarget.ShareCallback.QZONE.equals(shareCallback) && !Tencent
                .isSupportPushToQZone(msiRequest.getActivity())) {
            msiRequest.fail(500, "failed", MsiErrors.getFailure(10015));
            return false;
        }
        return true;
    }

    public void shareWithPlatform(final BridgeRequest msiRequest, MTShareParam shareParam, ShareBaseBean shareBaseBean, final MsiCallback callback, ShareTarget.ShareCallback shareTo) {
        if (!checkChannelSupported(msiRequest, shareTo)) {
            return;
        }
        // The target channel is stored on the bean before dispatch, and the Activity is used as
        // the dispatch context.
        shareBaseBean.setShareChannel(shareTo);
        ShareUtils.dispatchShare(msiRequest.getActivity(), shareTo, shareBaseBean,
                new ShareResultCallback(callback, shareParam, msiRequest));
    }


    public void shareImageDefault(BridgeRequest msiRequest, MTShareParam shareParam, MsiCallback callback) {
        // Bean starts with empty title and content and is marked image-only; non-empty param
        // fields then fill title, content and URL.
        ShareBaseBean shareBean = new ShareBaseBean("", "");
        shareBean.setLocalImage(imageLocalized);
        shareBean.setImgUrl(shareParam.imageUrl);
        shareBean.setImageShare(true);

        if (!TextUtils.isEmpty(shareParam.content)) {
            shareBean.setContent(shareParam.content);
        }

        if (!TextUtils.isEmpty(shareParam.title)) {
            shareBean.setTitle(shareParam.title);
        }

        if (!TextUtils.isEmpty(shareParam.url)) {
            shareBean.setUrl(shareParam.url);
        }

        if (shareParam.extraParameters != null) {
            shareBean.parseExtra(shareParam.extraParameters.toString());
        }

        // Goes to the share screen with request code -1, same as sharePoster.
        startShareIntent(msiRequest, callback, shareBean);
    }

    public static Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        Bitmap bitmap = null;
        // The drawing cache is enabled only for this capture and always turned off and destroyed
        // in finally.
        view.setDrawingCacheEnabled(true);
        try {
            Bitmap tmp = view.getDrawingCache();
            if (tmp != null) {
                // A copy is made because the cached bitmap is released by destroyDrawingCache
                // below.
                bitmap = Bitmap.createBitmap(tmp);
            }
        } catch (OutOfMemoryError e) {
            // 内存不足时返回null
        } finally {
            view.setDrawingCacheEnabled(false);
            view.destroyDrawingCache();
        }
        return bitmap;
    }

    /**
     * Captures the whole window through its decor view; returns null when there is no Activity or
     * capture failed.
     */
    public Bitmap captureActivity(Activity activity) {
        if (activity == null) {
            return null;
        }
        return captureView(activity.getWindow().getDecorView());
    }

    /**
     * Static entry used by the password callback to reach the private shareWithCallback of the
     * given instance.
     */
    public static void continueShare(IMTShare share, BridgeRequest msiRequest, MTShareParam shareParam, MsiCallback callback, List
            shareToChannels, ShareBaseBean shareBean, MTShareResponse mtOperatePasswordResponse) {
        share.shareWithCallback(msiRequest, shareParam, callback, shareToChannels, shareBean, mtOperatePasswordResponse);
    }

    private void shareWithCallback(BridgeRequest msiRequest, MTShareParam shareParam, final MsiCallback callback, List<String> channels, ShareBaseBean shareBean, @NonNull final MTShareResponse mtOperatePasswordResponse) {
        // Wraps the callback so every success carries the generated password: a null result
        // becomes the password response itself, and an MTShareResponse result gets the password
        // copied into it.
        MsiCallback newCallback = new MsiCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data == null) {
                    callback.onSuccess(mtOperatePasswordResponse);
                } else {
                    if (data instanceof MTShareResponse) {
                        ((MTShareResponse) data).password = mtOperatePasswordResponse.password;
                    }
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        };

        // Same split as the other channel handlers: several channels open the panel, one goes
        // through shareWithChannel, and none or null sends to the WeChat friend target.
        if (channels != null && channels.size() > 1) {
            shareToMultipleChannels(msiRequest, shareBean, channels, newCallback);
        } else if (channels != null && channels.size() == 1) {
            shareWithChannel(msiRequest, shareParam, newCallback, channels.get(0), shareBean);
        } else {
            shareWithResponse(msiRequest, newCallback, shareBean, mtOperatePasswordResponse);
        }
    }

    private void shareWithResponse(BridgeRequest msiRequest, MsiCallback callback, ShareBaseBean shareBean, MTShareResponse mtOperatePasswordResponse) {
        // The share param is passed as null because this follow-up share has no param of its own.
        new ShareAction(MsiContext.getContext(), ShareTarget.ShareCallback.WEIXIN_FRIEDN).share(shareBean, new ShareResultCallback(callback, null, msiRequest));
    }

    private void shareWithChannel(BridgeRequest msiRequest, MTShareParam shareParam, final MsiCallback callback, String channel, ShareBaseBean shareBaseBean) {
        final ShareTarget.ShareCallback shareCallBack;
        // Unlike shareToChannel, an unknown name here fails the request instead of opening a
        // dialog.
        if ((shareCallBack = parseChannel(channel)) == null) {
            msiRequest.fail(500, "Unsupported share channel!", MsiErrors.getError(20031));
            return;
        }
        if (isQQPlatform(shareCallBack)) {
            shareWithPlatform(msiRequest, shareParam, shareBaseBean, callback, shareCallBack);
        } else {
            ShareUtils.dispatchShare(MsiContext.getContext(), shareCallBack, shareBaseBean, new ShareResultCallback(callback, shareParam, msiRequest));
        }
    }

    private void copyText(BridgeRequest msiRequest, MTShareParam shareParam, MsiCallback callback) {
        // Copies title, content and URL through the library's COPY channel; no image is involved.
        ShareBaseBean shareBaseBean = new ShareBaseBean(shareParam.title, shareParam.content, shareParam.url);
        if (shareParam.extraParameters != null) {
            shareBaseBean.parseExtra(shareParam.extraParameters.toString());
        }
        ShareUtils.dispatchShare(MsiContext.getContext(), ShareTarget.ShareCallback.COPY, shareBaseBean, new ShareResultCallback(callback, shareParam, msiRequest));
    }

    @Override
    public void updateShareInfo(@NonNull UpdateShareInfoParam param, @NonNull ApiContext context) {
        // A null info object is rejected; otherwise its string form is stored for the given
        // session and success is reported with no data.
        if (param.info == null) {
            context.fail("info 禁止为空", MsiErrors.getError(29999));
            return;
        }
        ShareUtils.updateShareInfo(param.sessionId, param.info.toString());
        context.onSuccess(null);
    }
}
