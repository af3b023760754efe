/*
 * Abstract base that carries a Response and a Throwable as public fields for subclasses to fill
 * in.
 */
package com.sankuai.android.share.common.bean;

import com.sankuai.meituan.retrofit2.Response;

public abstract class BaseResponseBean<T> {
    public Response<T> response;
    public Throwable error;
}
