/*
 * Default network config that subclasses override method by method: shark, risk, mock and the
 * statistics switch default to off, OkHttp mock defaults to on, the builder hook does nothing and
 * no Rx interceptors are given.
 */
package com.sankuai.meituan.kernel.net;

import android.support.annotation.NonNull;

import okhttp3.OkHttpClient;

public abstract class NetConfigBase {
    /**
     * 允许shark
     */
    public boolean enableShark() {
        return false;
    }

    /**
     * 允许风险接口
     */
    public boolean enableRisk() {
        return false;
    }

    /**
     * 是否禁止统计数据
     */
    public boolean disableStatistics() {
        return false;
    }

    public boolean enableMock() {
        return false;
    }

    /**
     * 构建OkHttpClient时的勾子
     */
    public void onOkHttpBuild(@NonNull OkHttpClient.Builder builder) {
    }

    /**
     * 获取Rx拦截器
     *
     * @return Rx拦截器对象
     */
    public Object[] getRxInterceptors() {
        return null;
    }

    /**
     * 是否启用OkHttp Mock: 默认true
     */
    public boolean enableOkMock() {
        return true;
    }


}
