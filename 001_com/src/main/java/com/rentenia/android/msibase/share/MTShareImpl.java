/*
 * Routes a share request from a bridge call to one of several share paths, chosen by the numeric
 * type in MTShareParam, and reports each outcome to the MsiCallback as onSuccess(null) or
 * onFail(500, reason). Direct shares go through a ShareAction built for a fixed target, whose
 * inline ShareCallback2 maps COMPLETE, CANCEL and FAILED onto the callback. Dialog and share-page
 * paths instead start an activity and register a ShareListener in ShareActivity.callbackRegistry
 * under this instance's hashCode, which also travels in the intent as "listenercode". The static
 * lastListenerId links those listeners so that only the most recently registered callback is
 * answered. Image paths may rewrite param.imageUrl, param.url and param.localImage in place, so
 * the caller's param object changes.
 */
package com.rentenia.android.msibase.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.URLUtil;

import com.meituan.android.paladin.b;
import com.meituan.msi.addapter.share.IMTShare;
import com.meituan.msi.addapter.share.MTShareParam;
import com.meituan.msi.MsiContext;
import com.meituan.msi.api.MsiCallback;
import com.meituan.msi.bean.BridgeRequest;
import com.sankuai.android.share.ShareActivity;
import com.sankuai.android.share.action.ShareAction;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareListener;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.android.share.util.ShareIntentUtils;

import java.io.File;

public class MTShareImpl extends IMTShare {

    static {
        b.c(-9008386368420380537L);
    }

    /**
     * Type 0 sends title, content and url either straight to the WEIXIN_FRIEDN target or through
     * the dialog, 1 builds a mini program card, 2 shares an image and 5 opens the share page; any
     * other type hits the empty default and the callback is never called.
     */
    @Override
    public void dispatchShare(BridgeRequest request, MTShareParam param, MsiCallback callback) {
        // A null param is reported before the switch reads param.type, which would otherwise
        // throw.
        if (param == null) {
            callback.onFail(500, "param is null");
            return;
        }
        switch (param.type) {
            case 0:
                if (TextUtils.equals(param.channel, "WXSceneSession")) {
                    shareToWeixinFriend(request, param, callback);
                } else {
                    shareViaDialog(request, param, callback);
                }
                break;
            case 1:
                // shareLocalImage passes param.path on as the mini program path, so an empty one
                // is rejected here with "not support".
                if (TextUtils.isEmpty(param.path)) {
                    callback.onFail(500, "not support");
                    return;
                }
                shareLocalImage(request, param, callback);
                break;
            case 2:
                //分享图片
                shareImage(request, param, callback);
                break;
            case 5:
                shareToChannels(request, param, callback);
                break;
            default:
        }
    }


    /**
     * 直接带UI分享
     */
    private void shareViaDialog(final BridgeRequest request, MTShareParam param, final MsiCallback callback) {
        Intent intent = new Intent("com.meituan.android.intent.action.COMMON_SHARE_DIALOG");
        Bundle data = new Bundle();
        ShareBaseBean shareBean = new ShareBaseBean(param.title, param.content, param.url);
        shareBean.setCid(param.cid);
        shareBean.setImgUrl(param.imageUrl);

        // The same bean is stored under each of the five keys, so whichever key is looked up
        // yields identical title, content, url, cid and image.
        SparseArray<ShareBaseBean> sparseArrayData = new SparseArray<>();
        sparseArrayData.put(512, shareBean);
        sparseArrayData.put(2, shareBean);
        sparseArrayData.put(256, shareBean);
        sparseArrayData.put(128, shareBean);
        sparseArrayData.put(1024, shareBean);
        data.putSparseParcelableArray("extra_share_data", sparseArrayData);
        intent.putExtra("extra_share_data", data);
        // setPackage limits resolution of the implicit action to the host app's own package.
        intent.setPackage(MsiContext.getContext().getPackageName());
        // The same hashCode() string is used as the intent extra and as the registry key, so the
        // two must stay equal.
        intent.putExtra("listenercode", String.valueOf(hashCode()));
        // Registering before startActivityForResult puts the listener in the registry before the
        // share screen starts.
        registerShareCallback(String.valueOf(hashCode()), callback);
        request.startActivityForResult(intent, 97);

    }

    /**
     * 直接分享到微信好友
     */
    private void shareToWeixinFriend(BridgeRequest request, MTShareParam param, final MsiCallback callback) {
        // No activity is started here; the result arrives through the inline ShareCallback2, with
        // no registry entry and no lastListenerId update.
        ShareBaseBean shareInfo = new ShareBaseBean(param.title, param.content, param.url, param.imageUrl);
        shareInfo.setCid(param.cid);
        new ShareAction(MsiContext.getContext(),
                ShareTarget.ShareCallback.WEIXIN_FRIEDN).share(shareInfo, new ShareCallback2() {
            @Override
            public void share(ShareTarget.ShareCallback target, ShareCallback2.Status result) {
                switch (result) {
                    case COMPLETE:
                        callback.onSuccess(null);
                        break;
                    case CANCEL:
                        callback.onFail(500, "cancel");
                        break;
                    case FAILED:
                        callback.onFail(500, "failed");
                        break;
                }

            }
        });

    }

    /**
     * 分享图片
     */
    private void shareImage(final BridgeRequest request, MTShareParam param, final MsiCallback callback) {
        // A null or empty imageUrl fails at once, before any FileProvider lookup.
        if (TextUtils.isEmpty(param.imageUrl)) {
            callback.onFail(500, "url should not be null!");
            return;
        }
        // A non-network URL reaches request.getFileProvider() below, so a null there is reported here before it
        // is dereferenced.
        if (!URLUtil.isNetworkUrl(param.imageUrl) && request.getFileProvider() == null) {
            callback.onFail(500, "failed to get FileProvider!");
            return;
        }

        // 本地图片的地址会被转换为本地文件路径
        boolean isLocalImage = false;
        // Only an http or https URL stays remote. Any other value is replaced by the result of
        // request.getFileProvider().getRealPath() and flagged as local, which changes what the share bean receives.
        if (URLUtil.isNetworkUrl(param.imageUrl) &&
                !param.imageUrl.startsWith(File.separator)) {
            isLocalImage = false;
        } else {
            isLocalImage = true;
            param.imageUrl = request.getFileProvider().getRealPath(param.imageUrl);
        }
        // With no channel the image goes to the share page; a channel not among the four names
        // below matches the empty default, so neither a share nor a callback happens.
        if (TextUtils.isEmpty(param.channel)) {
            shareImageWithoutChannel(request, param, isLocalImage, callback);
            return;
        }
        switch (param.channel) {
            case "QQ": //分享图片到QQ好友
                shareWithChannel(request, param, isLocalImage, callback, ShareTarget.ShareCallback.QQ);
                break;
            case "QQZone"://分享图片到QQ空间
                shareWithChannel(request, param, isLocalImage, callback, ShareTarget.ShareCallback.QZONE);
                break;
            case "WXSceneSession"://分享图片到微信好友
                shareWithChannel(request, param, isLocalImage, callback, ShareTarget.ShareCallback.WEIXIN_FRIEDN);
                break;
            case "WXTimeline": //分享到微信朋友圈
                shareWithChannel(request, param, isLocalImage, callback, ShareTarget.ShareCallback.WEIXIN_CIRCLE);
                break;
            default:
                break;
        }
    }

    /**
     * 分享小程序卡片，图片取本地文件或当前页面截图
     */
    private void shareLocalImage(final BridgeRequest request, MTShareParam param, final MsiCallback callback) {
        File file = null;
        // Three cases: a URL with the wdfile, msifile or mscfile prefix is resolved to a file and
        // decoded; an empty URL takes a screenshot of the current activity's decor view; any other
        // URL leaves param.localImage as it was and is only passed on through setImgUrl.
        if (!TextUtils.isEmpty(param.imageUrl) && (param.imageUrl.startsWith("wdfile://") || param.imageUrl.startsWith("msifile://") || param.imageUrl.startsWith("mscfile://"))) {
            if (request.getFileProvider() == null) {
                callback.onFail(500, "failed to get FileProvider!");
                return;
            }
            String path = request.getFileProvider().getRealPath(param.imageUrl);
            // An empty resolved path and a path whose file is missing both end with the same "file
            // is null" failure.
            if (TextUtils.isEmpty(path)) {
                callback.onFail(500, "file is null");
                return;
            }
            file = new File(path);
            if (!file.exists()) {
                callback.onFail(500, "file is null");
                return;
            }
            // decodeFile returns null for a file that is not a decodable image, and the share
            // still goes ahead with that null bitmap.
            param.localImage = BitmapFactory.decodeFile((file).getAbsolutePath());
        } else if (TextUtils.isEmpty(param.imageUrl)) {
            Activity activity = request.getActivity();
            // captureScreenshot returns null on any exception, so localImage may be null here as
            // well.
            param.localImage = ShareImageUtils.captureScreenshot(activity, activity.getWindow().getDecorView());
        }
        ShareBaseBean shareBean = new ShareBaseBean(param.title, param.content);
        shareBean.setCid(param.cid);
        shareBean.setMiniProgramId(param.appId);
        shareBean.setMiniProgramPath(param.path);
        shareBean.setImgUrl(param.imageUrl);
        // An empty url is replaced inside param itself, so the caller's param holds the fixed
        // default afterwards.
        if (TextUtils.isEmpty(param.url)) {
            param.url = "http://home.example/";
        }
        shareBean.setUrl(param.url);
        shareBean.setMiniProgramType(param.shareMiniProgramType);
        shareBean.setShowPlatform(param.withShareTicket);

        // The card is always sent to the WEIXIN_FRIEDN target, with the decoded or captured bitmap
        // attached through setShareBitmap.
        ShareAction shareAction = new ShareAction(MsiContext.getContext(),
                ShareTarget.ShareCallback.WEIXIN_FRIEDN);
        shareAction.setShareBitmap(param.localImage);
        shareAction.share(shareBean, new ShareCallback2() {
            @Override
            public void share(ShareTarget.ShareCallback target, ShareCallback2.Status result) {
                switch (result) {
                    case COMPLETE:
                        callback.onSuccess(null);
                        break;
                    case CANCEL:
                        callback.onFail(500, "cancel");
                        break;
                    case FAILED:
                        callback.onFail(500, "failed");
                        break;
                }
                // The bitmap is recycled after the result has been reported, whatever the status,
                // so param.localImage must not be drawn again afterwards.
                if (param.localImage != null) {
                    param.localImage.recycle();
                }
            }
        });
    }

    /**
     * 拉起分享页分享文字和链接
     */
    private void shareToChannels(BridgeRequest request, MTShareParam param, final MsiCallback callback) {
        // Starts from empty title and content and copies only non-empty fields from param, so
        // blank values stay as empty strings instead of null.
        ShareBaseBean shareBean = new ShareBaseBean("", "");
        if (!TextUtils.isEmpty(param.content)) {
            shareBean.setContent(param.content);
        }
        if (!TextUtils.isEmpty(param.title)) {
            shareBean.setTitle(param.title);
        }
        if (!TextUtils.isEmpty(param.url)) {
            shareBean.setUrl(param.url);
        }
        // The bean travels as a single extra on the intent built from this URI, unlike the
        // SparseArray bundle used by shareViaDialog.
        Uri uri = Uri.parse("app://share.example/shareActivity");
        Intent intent = ShareIntentUtils.buildIntent(uri);
        intent.putExtra("extra_share_data", shareBean);
        intent.setPackage(MsiContext.getContext().getPackageName());
        intent.putExtra("listenercode", String.valueOf(hashCode()));
        registerShareCallback(String.valueOf(hashCode()), callback);
        request.startActivityForResult(intent, -1);
    }

    /**
     * 注册分享结果的回调
     */
    private void registerShareCallback(String listenerCode, final MsiCallback callback) {
        // lastListenerId is static, so a registration from any instance makes every earlier
        // listener ignore later results; e.g. with callbacks A then B registered, A's listener
        // sees identityHashCode(A) differ from lastListenerId and returns, so only B is answered.
        lastListenerId = System.identityHashCode(callback);
        ShareActivity.callbackRegistry.register(listenerCode, new ShareListener() {

            @Override
            public void share(ShareTarget.ShareCallback target, ShareCallback2.Status result) {
                //只执行最后一次注册的回调
                if (lastListenerId != System.identityHashCode(callback)) return;
                switch (result) {
                    case COMPLETE:
                        callback.onSuccess(null);
                        break;
                    case CANCEL:
                        callback.onFail(500, "cancel");
                        break;
                    case FAILED:
                        callback.onFail(500, "failed");
                        break;
                }

            }

            public void c(int mode) {

            }

        });
    }

    /**
     * 带渠道分享
     */
    public void shareWithChannel(
        final BridgeRequest request, final MTShareParam param,
        boolean isLocalImage,
        final MsiCallback callback, ShareTarget.ShareCallback target) {
        // Only the image URL and the local flag are set; title, content and url stay empty, so the
        // target receives a bare image share.
        ShareBaseBean shareBean = new ShareBaseBean("", "");
        shareBean.setLocalImage(isLocalImage);
        shareBean.setImgUrl(param.imageUrl);
        ShareAction impl = new ShareAction(MsiContext.getContext(), target);
        impl.share(shareBean, new ShareCallback2() {

            @Override
            public void share(ShareTarget.ShareCallback target, ShareCallback2.Status result) {
                switch (result) {
                    case COMPLETE:
                        callback.onSuccess(null);
                        break;
                    case CANCEL:
                        callback.onFail(500, "cancel");
                        break;
                    case FAILED:
                        callback.onFail(500, "failed");
                        break;
                }
                // Any bitmap already held in param.localImage is recycled after the result, as in
                // shareLocalImage.
                if (param.localImage != null) {
                    param.localImage.recycle();
                }
            }
        });
    }

    /**
     * 不带渠道分享
     */
    public void shareImageWithoutChannel(final BridgeRequest request, MTShareParam param, boolean isLocalImage, final MsiCallback callback) {
        // Works like shareToChannels, but marks the bean as an image share and carries the image
        // URL and local flag; setPackage coming after registration is harmless because nothing
        // starts before startActivityForResult.
        ShareBaseBean shareBean = new ShareBaseBean("", "");
        shareBean.setLocalImage(isLocalImage);
        shareBean.setImgUrl(param.imageUrl);
        shareBean.setImageShare(true);
        if (!TextUtils.isEmpty(param.content)) {
            shareBean.setContent(param.content);
        }
        if (!TextUtils.isEmpty(param.title)) {
            shareBean.setTitle(param.title);
        }
        if (!TextUtils.isEmpty(param.url)) {
            shareBean.setUrl(param.url);
        }

        Uri uri = Uri.parse("app://share.example/shareActivity");
        Intent intent = ShareIntentUtils.buildIntent(uri);
        intent.putExtra("extra_share_data", shareBean);
        intent.putExtra("listenercode", String.valueOf(hashCode()));
        registerShareCallback(String.valueOf(hashCode()), callback);
        intent.setPackage(MsiContext.getContext().getPackageName());
        request.startActivityForResult(intent, -1);
    }

    /**
     * Identity hash of the callback most recently passed to registerShareCallback, shared by all
     * instances and read by every registered listener.
     */
    private static int lastListenerId;
}
