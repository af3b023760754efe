/*
 * Recognizes app-scheme URIs whose host is exactly "shoppingCart". No path segments or query
 * values are carried over into params.
 */
package com.priratia.xgfe.android.kmall.utils.matcher.interceptors;

import android.net.Uri;

import com.annimon.stream.Optional;
import com.rentenia.android.utils.ObjectUtils;
import com.meituan.android.paladin.b;
import com.priratia.xgfe.android.kmall.utils.matcher.UriHandler;

/**
 * shoppingCart 购物车
 */
public final class ShoppingCartInterceptor extends BaseInterceptor {

    static {
        b.c(2804672801946146658L);
    }

    private static boolean hasShoppingCartHost(Uri uri) {
        return ObjectUtils.objectsEqual(uri.getHost(), "shoppingCart");
    }

    //这里将参数屏蔽掉就好，什么参数也不带
    private static Boolean alwaysTrue(Uri uri) {
        // The argument is unused; reaching this map step already means both filters accepted the
        // URI.
        return true;
    }

    @Override
    public boolean matches(Uri uri) {
        // A null uri, another scheme or any other host skips the map step, so orElse returns
        // false.
        return Optional.ofNullable(uri)
                .filter(BaseInterceptor::isAppSchemeUri)
                .filter(ShoppingCartInterceptor::hasShoppingCartHost)
                .map(ShoppingCartInterceptor::alwaysTrue)
                .orElse(false);
    }

    public ShoppingCartInterceptor(final UriHandler handler) {
        super(handler);
    }
}
