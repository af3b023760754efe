/*
 * Holds the login values for one BD session and writes them into requests in two forms.
 * addToInterceptor appends them as query parameters to an OkHttp URL builder, and getBdToken
 * renders the same four parameters as a query string. Both add isSkipLogin=true and leave out
 * cityId and cityName, which are only carried as fields.
 */
package com.priratia.xgfe.android.kmall.usercenter.data.bean;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import okhttp3.HttpUrl;

public class BDLoginInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String bdToken;
    public String userId;
    public String acctId;
    public String cityId;
    public String cityName;

    static {
        b.c(7618334182918114828L);
    }

    public BDLoginInfo(String bdToken, String userId, String acctId, String cityId, String cityName) {
        if (PatchProxy.isSupport(new Object[]{bdToken, userId, acctId, cityId, cityName}, this, changeQuickRedirect, 16141189)) {
            PatchProxy.accessDispatch(new Object[]{bdToken, userId, acctId, cityId, cityName}, this, changeQuickRedirect, 16141189);
            return;
        }
        this.bdToken = bdToken;
        this.userId = userId;
        this.acctId = acctId;
        this.cityId = cityId;
        this.cityName = cityName;
    }

    /**
     * Query parameters are appended, not replaced, so calling this twice on one builder adds each
     * parameter twice.
     */
    public void addToInterceptor(@NonNull HttpUrl.Builder urlBuilder) {
        if (PatchProxy.isSupport(new Object[]{urlBuilder}, this, changeQuickRedirect, 6582663)) {
            PatchProxy.accessDispatch(new Object[]{urlBuilder}, this, changeQuickRedirect, 6582663);
            return;
        }
        urlBuilder.addQueryParameter("bdToken", bdToken);
        urlBuilder.addQueryParameter("userId", userId);
        urlBuilder.addQueryParameter("acctId", acctId);
        urlBuilder.addQueryParameter("isSkipLogin", "true");
    }


    public String getBdToken() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7579331)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7579331);
        }
        // Returns a whole query string, not the token alone. Values are not URL-encoded here, and
        // a null field prints as "null". For bdToken "t1", userId "7" and acctId "9", the result
        // is "bdToken=t1&userId=7&acctId=9&isSkipLogin=true".
        StringBuilder builder = new StringBuilder()
                .append("bdToken=").append(bdToken)
                .append("&")
                .append("userId=").append(userId)
                .append("&")
                .append("acctId=").append(acctId)
                .append("&")
                .append("isSkipLogin=true");
        return builder.toString();
    }
}
