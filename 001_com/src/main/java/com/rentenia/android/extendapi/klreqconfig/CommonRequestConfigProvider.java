/*
 * Supplies the app-specific part of the common request configuration. KlGetCommonRequestConfig
 * calls each method only for requested keys, and lays the returned header and param maps over its
 * own defaults.
 */
package com.rentenia.android.extendapi.klreqconfig;

import com.meituan.msi.api.extension.kl.request.GetCommonRequestConfigParam;

import java.util.Map;

public interface CommonRequestConfigProvider {
    /*
     * 获取请求的header参数
     * @return Map
     */
    Map<String, Object> getHeaders(GetCommonRequestConfigParam param);
    /*
     * 获取请求的params参数
     * @return Map
     */
    Map<String, Object> getParams(GetCommonRequestConfigParam param);

    /*
     * 获取请求的baseURL参数
     * @return String
     */
    String getBaseUrl(GetCommonRequestConfigParam param);

    /*
     * 返回env
     * @return String
     */
    String getEnv(GetCommonRequestConfigParam param);
}
