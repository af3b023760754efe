/*
 * Decides whether an API path is one that keeps location information. inWhitList prefers the list
 * from the remote config and falls back to the built-in set only when that config or its list is
 * absent. A configured list therefore replaces the defaults rather than adding to them.
 */
package com.priratia.xgfe.android.kmall.repo.network.interceptor.request;

import com.google.common.collect.ImmutableSet;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornConfigBean;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.Set;

/**
 * 需要保留位置信息的接口路径白名单
 */
public final class LocationInfoAPIWhiteList {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built-in paths, held as an immutable Guava set. The entries are bare paths with no host or
     * query, so a lookup must pass the same form, such as /api/order/create.
     */
    public static Set<String> whiteList;

    static {
        b.c(-5649581107302814220L);
        whiteList = ImmutableSet.copyOf(new String[]{"/api/buyer/info", "/api/buyer/address/tooltips", "/api/waimai/login",
                "/api/common/gis/getByCoordinate", "/api/aftersale/application/create",
                "/api/buyer/contactInfo/address/update", "/api/promotion/shareRecommend/goods",
                "/api/register/point/check", "/api/register/customer/list", "/api/register/customer/claim",
                "/api/register/submit/save", "/api/pay/another/bill/create", "/api/pay/merge/bill/create",
                "/api/pay/another/merge/bill/create", "/api/pay/merge/prepayment/create", "/api/waimai/bind",
                "/api/buyer/contactInfo/update", "/api/third/register/customer/create",
                "/api/third/register/customer/verify/create", "/api/third/register/customer/verify/account",
                "/api/invoice/submit", "/api/invoice/qualification/submit", "/api/telephone/verify/code",
                "/api/telephone/fetch/code", "/api/telephone/third/fetch/code", "/api/order/virtual/create",
                "/api/order/create", "/api/order/cancel", "/api/pay/bill/create", "/api/pay/prepayment/create"});
    }

    public static boolean inWhitList(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, 5032076)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, 5032076);
        }
        try {
            HornConfigBean hornConfig = HornConfigModule.getInstance().getHornConfig();
            // An empty configured list still counts as present, so every lookup then returns
            // false.
            if (hornConfig == null || hornConfig.getKeepLocationInfoUrlWhiteList() == null) {
                return whiteList.contains(url);
            }
            return hornConfig.getKeepLocationInfoUrlWhiteList().contains(url);
        } catch (Exception e) {
            // Any exception is logged, and the method then answers false.
            LogUtils2.logError("LocationInfoAPIWhiteList error:{0}", e);
        }
        return false;
    }
}
