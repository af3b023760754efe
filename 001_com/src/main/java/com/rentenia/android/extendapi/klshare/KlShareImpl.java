/*
 * Serves the klShare call. It converts the incoming KlShareParam into the share module's
 * KLShareParam, turning local-file image URLs into real paths, and hands it to KLShareManager with
 * the caller's activity. The share listener is the only way results return to the caller: onError
 * becomes ApiCallback.onFail, and onSuccess becomes onSuccess carrying the chosen channel. onShown
 * and onChannelSelected report nothing. Invalid input fails at once, before KLShareManager is
 * reached.
 */
package com.rentenia.android.extendapi.klshare;

import android.text.TextUtils;

import com.rentenia.android.logger.KLLogger;
import com.rentenia.android.share.KLShareManager;
import com.rentenia.android.share.data.CopyLinkParam;
import com.rentenia.android.share.data.DownloadPosterParam;
import com.rentenia.android.share.data.KLShareParam;
import com.rentenia.android.share.listener.ShareListener;
import com.meituan.android.paladin.b;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.api.extension.kl.share.IShare;
import com.meituan.msi.api.extension.kl.share.KlShareParam;
import com.meituan.msi.api.extension.kl.share.KlShareResponse;
import com.meituan.msi.bean.ApiContext;

/**
 * 处理share的逻辑
 */
public class KlShareImpl extends IShare {

    static {
        b.c(4129118675054680978L);
    }

    @Override
    public void klShare(ApiContext request, KlShareParam param, final ApiCallback<KlShareResponse> callback) {
        // A null param is logged and failed with code 1002, so nothing is shared.
        if (param == null) {
            KLLogger.getInstance().logError(null, "KlShareImpl params invalid");
            callback.onFail(1002, "klShare param is illegal");
            return;
        }

        final KLShareParam klShareParam = new KLShareParam();
        klShareParam.type = param.type;
        klShareParam.url = param.url;
        klShareParam.title = param.title;
        klShareParam.content = param.content;

        // 本地文件协议的图片需转换为真实路径
        if (!TextUtils.isEmpty(param.imageUrl)
                && (param.imageUrl.startsWith("wdfile://") || param.imageUrl.startsWith("msifile://") || param.imageUrl.startsWith("mscfile://"))) {
            // Only the three local schemes need the ApiContext's file provider. Without a provider
            // the call fails with 500 instead of passing a scheme URL through. Any other URL,
            // including an empty one, is copied unchanged in the else branch.
            if (request.getFileProvider() == null) {
                callback.onFail(500, "failed to get FileProvider!");
                return;
            }
            klShareParam.imageUrl = request.getFileProvider().getRealPath(param.imageUrl);
        } else {
            klShareParam.imageUrl = param.imageUrl;
        }

        klShareParam.appId = param.appId;
        klShareParam.path = param.path;
        klShareParam.cid = param.cid;
        klShareParam.shareMiniProgramType = param.shareMiniProgramType;
        // channelList is copied to an array only when present, so a null list leaves the target
        // field at its default.
        if (param.channelList != null) {
            klShareParam.channelList = param.channelList.toArray(new String[0]);
        }
        // sceneToken comes from the nested _mt object and stays unset when that object is absent.
        if (param._mt != null) {
            klShareParam.sceneToken = param._mt.sceneToken;
        }
        // Poster and copy-link settings are copied field by field into new share-module objects.
        // The copy-link URL moves from linkUrlCopyed to copyLinkUrl.
        if (param.downloadPosterParam != null) {
            DownloadPosterParam downloadPosterParam = new DownloadPosterParam();
            downloadPosterParam.mainImgType = param.downloadPosterParam.mainImgType;
            downloadPosterParam.mainImgUrl = param.downloadPosterParam.mainImgUrl;
            downloadPosterParam.appandImgUrl = param.downloadPosterParam.appandImgUrl;
            downloadPosterParam.appandType = param.downloadPosterParam.appandType;
            downloadPosterParam.qrcodeUrl = param.downloadPosterParam.qrcodeUrl;
            downloadPosterParam.qrcodeWidth = param.downloadPosterParam.qrcodeWidth;
            downloadPosterParam.qrcodeHeight = param.downloadPosterParam.qrcodeHeight;
            downloadPosterParam.qrcodeTopMarginRatio = param.downloadPosterParam.qrcodeTopMarginRatio;
            downloadPosterParam.qrcodeLeftMarginRatio = param.downloadPosterParam.qrcodeLeftMarginRatio;
            klShareParam.downloadPosterParam = downloadPosterParam;

        }
        if (param.linkParamCopyed != null) {
            CopyLinkParam copyLinkParam = new CopyLinkParam();
            copyLinkParam.copyLinkUrl = param.linkParamCopyed.linkUrlCopyed;
            klShareParam.copyLinkParam = copyLinkParam;

        }
        klShareParam.smsContent = param.smsContent;

        KLShareManager.getInstance().share(request.getActivity(), klShareParam, new ShareListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onChannelSelected(String channel) {
            }


            @Override
            public void onError(String channel, int errorCode, String errorMessage) {
                // The channel is appended to the error text: errorMessage "failed" on channel "x"
                // gives "failed channel:x". errorCode is passed as is.
                callback.onFail(errorCode, errorMessage + " channel:" + channel);
            }

            @Override
            public void onSuccess(String channel) {
                KlShareResponse response = new KlShareResponse();
                response.channel = channel;
                callback.onSuccess(response);
            }
        });
    }
}
