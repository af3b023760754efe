package com.sankuai.android.share.keymodule;

import android.content.Context;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareTarget;

/**
 * What a share channel does when the user picks it: share the content and tell the callback.
 */
public abstract class ShareChannel {

    public abstract void share(Context context, ShareTarget.ShareCallback shareTarget, ShareBaseBean content,
                               ShareCallback2 shareCallback);
}
