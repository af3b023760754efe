/*
 * Sends user and session details from the app to the web bridge. It extends TTUserInfo with
 * account fields such as uuid, address id and sales grid ids. writeToJSON builds the payload the
 * page receives, and a Parcel constructor with CREATOR rebuilds the object from a Parcel.
 */
package com.priratia.xgfe.android.kmall.component.knb;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.titansmodel.TTUserInfo;
import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class KnbUserInfo extends TTUserInfo {

    @SerializedName("uuid")
    public String uuid;
    @SerializedName("selectedPoiAddressId")
    public String selectedPoiAddressId;
    @SerializedName("loginSalesGridId")
    public long loginSalesGridId;
    @SerializedName("poiCustomerType")
    public int poiCustomerType;
    @SerializedName("ka")
    public boolean ka;
    @SerializedName("city")
    public String city;
    @SerializedName("salesGridId")
    public long salesGridId;

    @Override
    public void writeToJSON(JSONObject json) {
        try {
            json.put("result", result);
            json.put("errorMsg", errorMsg);
            json.put("status", status);
            json.put("errorCode", errorCode);
            json.put("token", token);
            json.put("unionId", unionId);
            json.put("userId", userId);
            json.put("uuid", uuid);
            json.put("selectedPoiAddressId", selectedPoiAddressId);
            json.put("loginSalesGridId", loginSalesGridId);
            json.put("poiCustomerType", poiCustomerType);
            json.put("ka", ka);
            json.put("city", city);
            json.put("salesGridId", salesGridId);
        } catch (JSONException e) {
            LogUtils2.getCompositeLogger().log(Logger2.LogLevel.E, "knb.getUserInfo桥错误：{0}", e);
        }
    }


    public KnbUserInfo() {
    }

    @Override
    public JSONObject writeToJSON() {
        JSONObject jsonObject = new JSONObject();
        writeToJSON(jsonObject);
        return jsonObject;
    }

    public static final Parcelable.Creator<KnbUserInfo> CREATOR = new Parcelable.Creator<KnbUserInfo>() {
        @Override
        public KnbUserInfo createFromParcel(Parcel in) {
            return new KnbUserInfo(in);
        }

        @Override
        public KnbUserInfo[] newArray(int size) {
            return new KnbUserInfo[size];
        }
    };

    /**
     * Fields must be read in the same order and types they were written in. A null parcel leaves
     * every field at its default, and ka is true for any non-zero byte.
     */
    public KnbUserInfo(Parcel in) {
        if (in == null) {
            return;
        }
        result = in.readString();
        errorMsg = in.readString();
        status = in.readString();
        errorCode = in.readInt();
        token = in.readString();
        unionId = in.readString();
        userId = in.readString();
        uuid = in.readString();
        selectedPoiAddressId = in.readString();
        loginSalesGridId = in.readLong();
        poiCustomerType = in.readInt();
        ka = in.readByte() != 0;
        city = in.readString();
        salesGridId = in.readLong();
    }

}
