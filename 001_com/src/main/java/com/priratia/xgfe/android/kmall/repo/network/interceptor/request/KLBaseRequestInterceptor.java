/*
 * Adapts the base path filter to a retrofit2 Interceptor whose intercept method hands requests to
 * the subclass hook handleIntercept. Because shouldInterceptUrl is final and returns true, the
 * parent's host and path filtering does not decide anything here, and the four path-set getters
 * return empty immutable sets by default. appendParamsToUrl is the shared helper subclasses use to
 * add query parameters, URL-encoding each value through safeEncode.
 */
package com.priratia.xgfe.android.kmall.repo.network.interceptor.request;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.google.common.collect.ImmutableSet;
import com.rentenia.android.utils.ObjectUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.priratia.xgfe.android.kmall.repo.network.interceptor.KLBaseInterceptor;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public abstract class KLBaseRequestInterceptor extends KLBaseInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 注意：这里不要重写
    // 请求拦截器的默认实现就是全拦截，不要在这里限制拦截域名
    @Override
    public final boolean shouldInterceptUrl(String url) {
        // Always true, so intercept below never takes its chain.proceed branch; subclasses decide
        // inside handleIntercept which requests to alter.
        return true;
    }

    /**
     * Uses URLEncoder's single-argument form, which encodes with the platform default charset and
     * turns a space into "+". Null stays null; if encoding throws, the raw value is returned so
     * the request can still be built.
     */
    private String safeEncode(String param) {
        if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, 864354)) {
            return (String) PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, 864354);
        }
        try {
            return param == null ? null : URLEncoder.encode(param);
        } catch (Throwable e) {
            LogUtils2.logError("{0} safeEncode() error, {1}, {2}", getClass().getSimpleName(), param, e);
            return param;
        }
    }

    /**
     * Returns originUrl unchanged when params is null or empty or the URL is empty; otherwise
     * appends each entry with a non-empty key and non-null value. Keys are appended as given and
     * only values are encoded; order follows the map's iteration order.
     */
    public final String appendParamsToUrl(String originUrl, Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{originUrl, params}, this, changeQuickRedirect, 11221391)) {
            return (String) PatchProxy.accessDispatch(new Object[]{originUrl, params}, this, changeQuickRedirect, 11221391);
        }
        String resultUrl = originUrl;
        // 处理自定义参数
        if (params != null && !params.isEmpty() && !TextUtils.isEmpty(originUrl)) {
            StringBuilder url = new StringBuilder(originUrl);
            Stream.of(params)
                    .filter(ObjectUtils::isNotNull)
                    .filterNot((entry -> TextUtils.isEmpty(entry.getKey())))
                    .filterNot(entry -> entry.getValue() == null)
                    .indexed().forEach(indexedEntry -> {
                int i = indexedEntry.getFirst();
                Map.Entry<String, String> param = indexedEntry.getSecond();
                String value = safeEncode(param.getValue());
                if (i == 0) {
                    // Any "?" in the original URL counts as an existing query, so the first pair
                    // joins with "&".
                    if (originUrl.contains("?")) {
                        url.append("&");
                    } else {
                        url.append("?");
                    }
                    url.append(param.getKey());
                    url.append("=");
                    // Entries with a null value are not appended.
                    url.append(value);
                } else {
                    url.append("&");
                    url.append(param.getKey());
                    url.append("=");
                    url.append(value);
                }
            });
            // If every entry was filtered out nothing was appended, and the result equals
            // originUrl.
            resultUrl = url.toString();
        }
        return resultUrl;
    }

    @Override
    public final RawResponse intercept(Interceptor.Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 1708149)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, 1708149);
        }
        Request request = chain.request();
        // shouldInterceptUrl always returns true here, so each request goes to handleIntercept,
        // which is then responsible for calling chain.proceed.
        if (shouldInterceptUrl(request.url())) {
            return handleIntercept(chain);
        } else {
            return chain.proceed(request);
        }
    }

    public KLBaseRequestInterceptor(boolean fuzzyMatchMode) {
        // Java requires the super call first, so the base constructor, including its path-set
        // lookups, runs before this patch guard.
        super(fuzzyMatchMode);
        if (PatchProxy.isSupport(new Object[]{new Byte(fuzzyMatchMode ? (byte)1 : (byte)0)}, this, changeQuickRedirect, 7010073)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fuzzyMatchMode ? (byte)1 : (byte)0)}, this, changeQuickRedirect, 7010073);
        }
    }

    @NonNull
    @Override
    public Set<String> getSpecifiedInterceptPathSet() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2636913)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2636913);
        }
        // Empty by default; unlike the two global getters below, this and the exclude getter can
        // be overridden.
        return ImmutableSet.of();
    }

    @NonNull
    @Override
    public Set<String> getExcludeInterceptPathSet() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2432021)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2432021);
        }
        return ImmutableSet.of();
    }

    @NonNull
    @Override
    public final Set<String> getGlobalSpecifiedInterceptPathSet() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2547971)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2547971);
        }
        // Final and empty, so request interceptors contribute no global paths.
        return ImmutableSet.of();
    }

    @NonNull
    @Override
    public final Set<String> getGlobalExcludeInterceptPathSet() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 677639)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 677639);
        }
        return ImmutableSet.of();
    }

    /**
     * 拦截，逻辑由子类实现
     */
    public abstract RawResponse handleIntercept(Interceptor.Chain chain) throws IOException;
}
