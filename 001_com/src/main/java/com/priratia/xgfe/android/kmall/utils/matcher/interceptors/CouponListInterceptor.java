/*
 * Recognizes app-scheme URIs whose host is exactly "couponList". Path and query are ignored, so no
 * params are recorded.
 */
package com.priratia.xgfe.android.kmall.utils.matcher.interceptors;

import android.net.Uri;

import com.annimon.stream.Optional;
import com.rentenia.android.utils.ObjectUtils;
import com.meituan.android.paladin.b;
import com.priratia.xgfe.android.kmall.utils.matcher.UriHandler;

/**
 * couponList 优惠券列表页面
 */
public final class CouponListInterceptor extends BaseInterceptor {

    static{
        b.c(-5379224664239493269L);
    }

    private static boolean hasCouponListHost(Uri uri) {
        return ObjectUtils.objectsEqual(uri.getHost(), "couponList");
    }

    //这里将参数屏蔽掉就好，什么参数也不带
    private static Boolean alwaysTrue(Uri uri) {
        // Returning true maps any URI that survived both filters to a match.
        return true;
    }

    @Override
    public boolean matches(Uri uri) {
        // A null uri, a non-app scheme or any other host leaves the Optional empty, and orElse
        // turns that into false.
        return Optional.ofNullable(uri)
                .filter(BaseInterceptor::isAppSchemeUri)
                .filter(CouponListInterceptor::hasCouponListHost)
                .map(CouponListInterceptor::alwaysTrue)
                .orElse(false);
    }

    public CouponListInterceptor(final UriHandler handler) {
        super(handler);
    }
}
