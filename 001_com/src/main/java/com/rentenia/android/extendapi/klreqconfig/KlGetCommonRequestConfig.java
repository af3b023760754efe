/*
 * Answers getCommonRequestConfig, through the callback in a and as a return value in b, both built
 * by buildResponse. The response can hold baseURL, env, headers and params; the caller's
 * resultKeys decide which are filled. Headers and params start from device and build values read
 * from Registry, and the static provider set through setProvider then adds to or overrides them.
 * Without a provider, baseURL and env stay unset and only the defaults are returned.
 */
package com.rentenia.android.extendapi.klreqconfig;

import android.os.Build;

import com.rentenia.android.logger.KLLogger;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.paladin.b;
import com.meituan.msi.api.extension.kl.request.GetCommonRequestConfigParam;
import com.meituan.msi.api.extension.kl.request.GetCommonRequestConfigResponse;
import com.meituan.msi.api.extension.kl.request.IRequest;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.bean.ApiContext;

import java.util.HashMap;
import java.util.Map;

public class KlGetCommonRequestConfig extends IRequest {

    /**
     * Shared by every instance, and null until setProvider is called.
     */
    private static CommonRequestConfigProvider provider;

    /**
     * Catches Throwable, so even an Error becomes onFail 1001 carrying its message.
     */
    @Override
    public void a(ApiContext request, GetCommonRequestConfigParam param, ApiCallback<GetCommonRequestConfigResponse> callback) {

        try {
            GetCommonRequestConfigResponse response = buildResponse(param);
            callback.onSuccess(response);
        } catch (Throwable e) {
            KLLogger.getInstance().logError(e, "msi extend api getCommonRequestConfig error");
            callback.onFail(1001, "logical error " + e.getMessage());
        }
    }

    /**
     * Returns null instead of failing when buildResponse throws an Exception. An Error is not
     * caught here.
     */
    @Override
    public GetCommonRequestConfigResponse b(ApiContext request, GetCommonRequestConfigParam param) {
        try {
            return buildResponse(param);
        } catch (Exception e) {
            KLLogger.getInstance().logError(e, "msi extend api getCommonRequestConfigSync error");
            return null;
        }
    }

    private GetCommonRequestConfigResponse buildResponse(GetCommonRequestConfigParam param) {
        GetCommonRequestConfigResponse response = new GetCommonRequestConfigResponse();
        // A null param or an empty key list asks for all four keys. For example, resultKeys [env,
        // headers] fills only env and headers, while baseURL and params stay unset.
        boolean inputKeysExist = param != null && param.resultKeys != null && param.resultKeys.size() > 0;
        boolean necessaryKeyExist = !inputKeysExist || param.resultKeys.contains("baseURL");
        boolean envKeyExist = !inputKeysExist || param.resultKeys.contains("env");
        boolean headerKeyExist = !inputKeysExist || param.resultKeys.contains("headers");
        boolean paramKeysExist = !inputKeysExist || param.resultKeys.contains("params");

        Map headers;
        if (necessaryKeyExist && provider != null) {
            response.baseURL = provider.getBaseUrl(param);
        }

        if (envKeyExist && provider != null) {
            response.env = provider.getEnv(param);
        }

        if (headerKeyExist) {
            headers = new HashMap<>();
            // deviceId goes in before the provider map, so a provider header with the same key
            // replaces it.
            headers.put("deviceId", Registry.instance.getEntry("device").get("uuid", ""));
            if (provider != null) {
                Map<String, Object> header = provider.getHeaders(param);
                if (header != null) {
                    headers.putAll(header);
                }
            }

            response.headers = headers;
        }

        if (paramKeysExist) {
            headers = new HashMap<>();

            // These defaults likewise go in first, so provider params with keys such as platform
            // or appVersion overwrite them.
            headers.put("appVersion", Registry.instance.getEntry("build").get("versionName", ""));
            headers.put("appVersionCode", Registry.instance.getEntry("build").get("versionCode", ""));
            headers.put("platform", "android");
            headers.put("osVersion", Build.VERSION.RELEASE);

            if (provider != null) {
                Map<String, Object> param2 = provider.getParams(param);
                if (param2 != null) {
                    headers.putAll(param2);
                }
            }
            response.params = headers;
        }

        return response;
    }

    static {
        b.c(-4292373454591951763L);
    }

    /**
     * Replaces any earlier provider for all instances. Passing null leaves only the Registry and
     * platform defaults.
     */
    public static void setProvider(CommonRequestConfigProvider provider) {
        KlGetCommonRequestConfig.provider = provider;
    }
}
