/*
 * Holds a user's session tokens and ids, and serializes them with Gson under their SerializedName
 * keys.
 */
package com.priratia.xgfe.android.kmall.component.knb;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class UserSessionInfo {
    @SerializedName("userToken")
    public String userToken;
    @SerializedName("bdToken")
    public String bdToken;
    @SerializedName("selectedPoiAddressId")
    public String selectedPoiAddressId;
    @SerializedName("loginSalesGridId")
    public String loginSalesGridId;

    @Nullable
    public String getLoginJson() {
        return TextUtils.isEmpty(userToken) && TextUtils.isEmpty(bdToken) ? null : toString();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
