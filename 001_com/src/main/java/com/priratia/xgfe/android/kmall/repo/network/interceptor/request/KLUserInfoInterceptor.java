/*
 * Adds login identity to each request: always a uuid header, then fields that depend on the login
 * type reported by UserManager. In BD mode, the bdToken goes into either a header or the query as
 * remote config decides, alongside userId, acctId and isSkipLogin. In buyer mode, the buyer token
 * becomes the bizlogintoken header, and the selected store address id may be added to the query.
 * All collected query values are appended through appendParamsToUrl, and then the rebuilt request
 * proceeds.
 */
package com.priratia.xgfe.android.kmall.repo.network.interceptor.request;

import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornConfigBean;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxUUID;
import com.priratia.xgfe.android.kmall.shop.ShopRouter;
import com.priratia.xgfe.android.kmall.usercenter.data.bean.BDLoginInfo;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.io.IOException;
import java.util.HashMap;

/**
 * 为请求自动添加登录信息，比如BDToken、BuyerToken等
 */
public class KLUserInfoInterceptor extends KLBaseRequestInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-998342801769294368L);
    }

    public KLUserInfoInterceptor() {
        super(true);
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14735473)) {
            //noinspection PoorPerformingCall
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14735473);
        }
    }

    private boolean isBdTokenInHeader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 391089)) {
            return (boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 391089);
        }
        // With no remote config loaded, the token defaults to the header.
        HornConfigBean hornConfig = HornConfigModule.getInstance().getHornConfig();
        if(hornConfig == null) {
            return true;
        }
        return hornConfig.getBdtokenInHeader();
    }

    @Override
    public RawResponse handleIntercept(Interceptor.Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 3095568)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, 3095568);
        }
        Request request = chain.request();
        boolean bdTokenInHeader = isBdTokenInHeader();
        String origin = request.url();
        Request.Builder builder = request.newBuilder();
        // Added before the login type is read, so requests under any login type carry it.
        builder.addHeader("uuid", RxUUID.uUid(KmallApplication.getInstance()));

        UserManager userManager = UserManager.getInstance();
        UserManager.LoginType loginType = userManager.getLoginType();
        HashMap<String, String> params = new HashMap<>();

        // Other login types add nothing beyond the uuid header, and params stays empty.
        if (loginType == UserManager.LoginType.BD) {
            BDLoginInfo bdLogin = userManager.getBdLoginInfo();
            // Missing BD login info is only logged; the request still goes out without any BD
            // fields.
            if (bdLogin == null) {
                LogUtils2.logError("BD模式下Token非法, 版本: {0}", 44601);
            } else {
                if (bdTokenInHeader) {
                    builder.addHeader("bdToken", bdLogin.bdToken);
                } else {
                    params.put("bdToken", bdLogin.bdToken);
                }
                params.put("userId", bdLogin.userId);
                params.put("acctId", bdLogin.acctId);
                params.put("isSkipLogin", "true");
            }
        } else if (loginType == UserManager.LoginType.BUYER) {
            String buyerToken = userManager.getBuyerToken();
            //已解绑
            if (ShopRouter.getNavigating() && null != origin &&
                    (origin.contains("api/buyer/address/list") || origin.contains("api/buyer/address/chosen"))) {
                // While ShopRouter reports navigating, the address list and chosen-address calls
                // are logged and sent without selectedPoiAddressId.
                LogUtils2.logError("Buyer模式下门店已解绑，selectedPoiAddressId:{0}", userManager.getSelectedPoiAddressId());
            } else if (userManager.getSelectedPoiAddressId() != 0 && isPoiAddressAllowed(origin)) {//需要门店地址id
                // Only a nonzero id is sent, and isPoiAddressAllowed excludes null URLs and bill
                // downloads. For example, id 12 on an order list call adds
                // selectedPoiAddressId=12.
                params.put("selectedPoiAddressId", String.valueOf(userManager.getSelectedPoiAddressId()));
            }

            // The token check is independent of the address step, so a missing token still lets
            // selectedPoiAddressId through.
            if (TextUtils.isEmpty(buyerToken)) {
                LogUtils2.logError("Buyer模式下Token非法, 版本: {0}", 44601);
            } else {
                builder.addHeader("bizlogintoken", buyerToken);
            }
        }
        // Every value gathered above is appended in this one call, including when params is empty.
        origin = appendParamsToUrl(origin, params);
        builder.url(origin);
        return chain.proceed(builder.build());
    }

    /**
     * Substring match on the full URL string, so any URL that contains api/order/bill/download is
     * excluded regardless of host or query.
     */
    private boolean isPoiAddressAllowed(String url) {
        boolean allowed = true;
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 1190459)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 1190459);
        }
        if (url == null) {
            allowed = false;
        } else if (url.contains("api/order/bill/download")) {
            allowed = false;
        }
        return allowed;
    }
}
