/*
 * Plain holder that bundles a share target, a ShareCallback2 listener and its status, the
 * ShareBaseBean and a UiError into one object. It has no logic, so every field starts null and is
 * set directly.
 */
package com.sankuai.android.share.common.bean;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.tencent.tauth.UiError;

public class ShareCallbackBean {
    static {
        PaladinLoader.register(-6746765694818060400L);
    }
    public ShareTarget.ShareCallback platform;
    public ShareCallback2 listener;
    public ShareCallback2.Status callbackType;
    public ShareBaseBean shareBean;
    public UiError uiError;
}
