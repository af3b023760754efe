package com.meituan.msi.addapter.share;

import com.meituan.msi.api.MsiCallback;
import com.meituan.msi.bean.BridgeRequest;
import com.sankuai.android.share.interfaces.ShareListener;
import com.sankuai.android.share.interfaces.ShareTarget;

/**
 * The listener a share screen answers under its code: only the share registered last answers the page.
 */
public class ShareResultListener extends ShareResultCallback implements ShareListener {
    private final MsiCallback callback;

    public ShareResultListener(String code, MsiCallback callback, BridgeRequest msiRequest) {
        super(callback, null, msiRequest);
        this.callback = callback;
    }

    @Override
    public void share(ShareTarget.ShareCallback channel, Status status) {
        if (IMTShare.listenerHash == System.identityHashCode(callback)) {
            super.share(channel, status);
        }
    }
}
