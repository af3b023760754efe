/*
 * Base for interceptors that receive a response's body text and code through handleIntercept and
 * act on it. The class decides which URLs they apply to and holds the MT trace id. URL matching is
 * delegated to KLBaseInterceptor using the path sets defined here. No paths are specified and none
 * excluded by default; globally only "/api/home/skin" is excluded, and subclasses can override
 * only the non-global sets.
 */
package com.priratia.xgfe.android.kmall.repo.network.interceptor.response;

import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.google.common.collect.ImmutableSet;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.priratia.xgfe.android.kmall.repo.network.interceptor.KLBaseInterceptor;

import java.util.Set;

public abstract class KLBaseResponseInterceptor extends KLBaseInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and unsynchronized, written through setMtTraceId and read through getMtTraceId.
     */
    public String mtTraceId;

    public KLBaseResponseInterceptor(boolean isRetryable) {
        super(isRetryable);
        //hotfix
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isRetryable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7719425)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isRetryable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    7719425);
            return;
        }
    }

    /**
     * Subclasses receive the already-read body text and the response code.
     */
    public abstract void handleIntercept(@NonNull Interceptor.Chain chain, String respBody, int code);

    @Override
    public final boolean shouldInterceptUrl(String url) {
        //hotfix
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 7978178)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect,
                    7978178);
        }
        // KLCommonErrorInterceptor 只按域名判断是否拦截
        if (this.getClass() == KLCommonErrorInterceptor.class) {
            // Compares the exact runtime class, so a subclass of KLCommonErrorInterceptor falls
            // through to the path-based rule below.
            return isKmallHostUrl(url);
        }
        return super.shouldInterceptUrl(url);
    }

    @Override
    @NonNull
    public Set<String> getSpecifiedInterceptPathSet() {
        //hotfix
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16504769)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    16504769);
        }
        // Empty by default; KLBuyerInfoInterceptor, for one, overrides this with its own path.
        return ImmutableSet.of();
    }

    @Override
    @NonNull
    public Set<String> getExcludeInterceptPathSet() {
        //hotfix
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 560307)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    560307);
        }
        return ImmutableSet.of();
    }

    @NonNull
    @Override
    public final Set<String> getGlobalSpecifiedInterceptPathSet() {
        //hotfix
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2858050)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    2858050);
        }
        return ImmutableSet.of();
    }

    @NonNull
    @Override
    public final Set<String> getGlobalExcludeInterceptPathSet() {
        //hotfix
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4528365)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    4528365);
        }
        // Final, so every subclass shares this single excluded path.
        return ImmutableSet.copyOf(new String[]{"/api/home/skin"});
    }

    public final String parseRequestUrl(@NonNull Interceptor.Chain chain) {
        //hotfix
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 15356940)) {
            return (String) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect,
                    15356940);
        }
        // Mirrors InterceptorHelper.parseRequestUrl and also yields "UnKnown" when any step is
        // null.
        return Optional.ofNullable(chain).map(Interceptor.Chain::request)
                .map(Request::url)
                .orElse("UnKnown");
    }

    /**
     * mt-tracid
     */
    public final String getMtTraceId() {
        return mtTraceId;
    }

    public final void setMtTraceId(String mtTraceId) {
        this.mtTraceId = mtTraceId;
    }
}
