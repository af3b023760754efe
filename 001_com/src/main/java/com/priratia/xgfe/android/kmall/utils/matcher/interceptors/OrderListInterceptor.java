/*
 * Recognizes app-scheme URIs whose host is exactly "orderList". Nothing from the path or query is
 * copied into params.
 */
package com.priratia.xgfe.android.kmall.utils.matcher.interceptors;

import android.net.Uri;

import com.annimon.stream.Optional;
import com.rentenia.android.utils.ObjectUtils;
import com.meituan.android.paladin.b;
import com.priratia.xgfe.android.kmall.utils.matcher.UriHandler;

/**
 * orderList 全部订单页面
 */
public final class OrderListInterceptor extends BaseInterceptor {

    static {
        b.c(5429052637730930260L);
    }

    private static boolean hasOrderListHost(Uri uri) {
        return ObjectUtils.objectsEqual(uri.getHost(), "orderList");
    }

    //这里将参数屏蔽掉就好，什么参数也不带
    private static Boolean alwaysTrue(Uri uri) {
        // Ignores the URI it is given, so any URI that passes the scheme and host filters yields
        // true.
        return true;
    }

    @Override
    public boolean matches(Uri uri) {
        // A null uri, another scheme or a different host empties the Optional, so the result falls
        // back to false.
        return Optional.ofNullable(uri)
                .filter(BaseInterceptor::isAppSchemeUri)
                .filter(OrderListInterceptor::hasOrderListHost)
                .map(OrderListInterceptor::alwaysTrue)
                .orElse(false);
    }

    public OrderListInterceptor(final UriHandler handler) {
        super(handler);
    }
}
