/*
 * Retrofit Interceptor2 that stores MSI API metadata in the current RequestContext's attributes
 * under "msi_extra", then forwards the request unchanged.
 */
package com.sankuai.meituan.kernel.net.msi.interceptor;

import com.meituan.msi.api.ApiRequest;
import com.sankuai.meituan.retrofit2.Interceptor2;
import com.sankuai.meituan.retrofit2.ext.RequestContext;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class MsiExtraInterceptor implements Interceptor2 {
    private ApiRequest request;
    private String apiKey;

    public MsiExtraInterceptor(ApiRequest msiApiRequest, String apiKey) {
        this.request = msiApiRequest;
        this.apiKey = apiKey;
    }

    private void addMsiExtra(RequestContext context, final ApiRequest apiRequest, final String apiKey) {
        // A missing context or attribute map only skips tagging; intercept still proceeds.
        if (context == null) {
            return;
        }

        Map<String, Object> attributes = context.getAttributes();
        if (attributes == null) {
            return;
        }

        // LinkedHashMap keeps the five keys in insertion order; a later put under "msi_extra"
        // replaces any earlier map.
        Map<String, String> msiExtra = new LinkedHashMap<>(8);
        msiExtra.put("api_key", apiKey);
        msiExtra.put("api_name", apiRequest.getName());
        msiExtra.put("bundle_name", apiRequest.getReferrer());
        msiExtra.put("env", apiRequest.getSource());
        msiExtra.put("scope", apiRequest.getScope());
        //添加MSI额外信息
        attributes.put("msi_extra", msiExtra);
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        // Tagging happens before proceed, so interceptors and the call further down the chain see
        // the attributes.
        addMsiExtra(RequestContext.current(), this.request, this.apiKey);
        return chain.proceed(chain.request());
    }
}
