/*
 * Receives a config key and its parse exception; ConfigCache's default handler logs both.
 */
package com.priratia.xgfe.android.kmall.component.config;

/**
 * {@link ConfigErrorHandler} 配置本地数据解析错误的回调，用于记录日志
 */
public interface ConfigErrorHandler {

    void onError(String key, Exception e);
}
