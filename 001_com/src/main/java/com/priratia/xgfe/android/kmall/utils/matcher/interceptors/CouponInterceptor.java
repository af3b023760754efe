/*
 * Recognizes app-scheme URIs whose host is "coupon" and whose path is one all-digit segment, and
 * records that segment under "couponId" in the inherited params map. matches runs the checks as a
 * chain of Optional filters, so a null uri or any failed check ends in false, and params is
 * written only after every check passes.
 */
package com.priratia.xgfe.android.kmall.utils.matcher.interceptors;

import android.annotation.SuppressLint;
import android.net.Uri;

import com.annimon.stream.Optional;
import com.rentenia.android.utils.ObjectUtils;
import com.meituan.android.paladin.b;
import com.priratia.xgfe.android.kmall.utils.matcher.UriHandler;

import java.util.List;

/**
 * coupon/$couponId
 */
public final class CouponInterceptor extends BaseInterceptor {
    static {
        b.c(7595619086093419894L);
    }

    private static boolean hasCouponHost(Uri uri) {
        return ObjectUtils.objectsEqual(uri.getHost(), "coupon");
    }

    private static boolean hasSingleSegment(List<String> segments) {
        return segments.size() == 1;
    }

    /**
     * Reads index 0 without a size check, which holds only because the chain runs hasSingleSegment
     * first; "coupon/42" passes, while "coupon/42a" and "coupon/a" fail.
     */
    private static boolean isNumericId(List<String> segments) {
        final String segment = segments.get(0);
        return segment.matches("^[0-9]+$");
    }

    /**
     * The put is the only side effect of matching, and the constant true becomes the result of
     * matches.
     */
    private Boolean putCouponId(List<String> segments) {
        params.put("couponId", segments.get(0));
        return true;
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    @Override
    public boolean matches(Uri uri) {
        return Optional.ofNullable(uri)
                .filter(BaseInterceptor::isAppSchemeUri)
                .filter(CouponInterceptor::hasCouponHost)
                .map(Uri::getPathSegments)
                .filter(CouponInterceptor::hasSingleSegment)
                .filter(CouponInterceptor::isNumericId)
                .map(this::putCouponId)
                .orElse(false);
    }

    public CouponInterceptor(final UriHandler handler) {
        super(handler);
    }
}
