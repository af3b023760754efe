/*
 * Holds the share target, Context, ShareBaseBean and ShareCallback2 listener on top of the
 * inherited response and error.
 */
package com.sankuai.android.share.common.bean;

import android.content.Context;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.meituan.retrofit2.Response;

public class ShareParamBean<T> extends BaseResponseBean {
    static {
        PaladinLoader.register(923655922569247844L);
    }

    /**
     * The constructor fills only response and error; the four share fields stay null until
     * assigned.
     */
    public ShareParamBean(Response<T> response, Throwable error) {
        this.response = response;
        this.error = error;
    }

    public ShareTarget.ShareCallback platform;
    public Context context;
    public ShareBaseBean shareBean;
    public ShareCallback2 listener;
}
