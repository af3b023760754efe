package com.meituan.msi.addapter.share;

import com.meituan.msi.api.MsiCallback;
import com.meituan.msi.bean.BridgeRequest;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareTarget;

/**
 * Answers the page with how a share ended: the channel it went to, or a cancel or failure. The share's
 * picture is recycled once the result is in.
 */
public class ShareResultCallback implements ShareCallback2 {
    private final MsiCallback callback;
    private final MTShareParam shareParam;

    public ShareResultCallback(MsiCallback callback, MTShareParam shareParam, BridgeRequest msiRequest) {
        this.callback = callback;
        this.shareParam = shareParam;
    }

    @Override
    public void share(ShareTarget.ShareCallback channel, Status status) {
        switch (status) {
            case COMPLETE:
                MTShareResponse response = new MTShareResponse();
                response.shareTo = channel == null ? null : ShareTypes.toChannel(channel.getCode());
                callback.onSuccess(response);
                break;
            case CANCEL:
                callback.onFail(500, "cancel");
                break;
            default:
                callback.onFail(500, "failed");
                break;
        }
        if (shareParam != null && shareParam.localImage != null) {
            shareParam.localImage.recycle();
        }
    }
}
