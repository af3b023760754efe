/*
 * Holds a Response and an error in the inherited fields, plus a Context, url and title that
 * callers assign directly on the public fields.
 */
package com.sankuai.android.share.common.bean;

import android.content.Context;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.retrofit2.Response;

public class ContextResponseBean<T> extends BaseResponseBean{
    static {
        PaladinLoader.register(8618070557127516186L);
    }

    public Context context;
    public String url;
    public String title;

    /**
     * Only response and error are set here; context, url and title stay null until assigned.
     */
    public ContextResponseBean(Response<T> response, Throwable error) {
        this.response = response;
        this.error = error;
    }
}
