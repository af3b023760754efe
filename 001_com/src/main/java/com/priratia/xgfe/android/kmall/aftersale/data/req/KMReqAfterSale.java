/*
 * Gson-mapped body of an after-sale application: each public field is written under its
 * @SerializedName key, and the PicInfo entries describe the attached pictures.
 */
package com.priratia.xgfe.android.kmall.aftersale.data.req;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class KMReqAfterSale {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class PicInfo{
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final int UPLOAD_TYPE_CAMERA = 1;
        public static final int UPLOAD_TYPE_ALBUM= 2;

        @SerializedName("url")
        public String url;
        @SerializedName("time")
        public long time;
        /**
         * Holds UPLOAD_TYPE_CAMERA (1) or UPLOAD_TYPE_ALBUM (2); as a primitive it is sent as 0
         * when left unset.
         */
        @SerializedName("uploadType")
        public int uploadType;
    }


    @SerializedName("orderNo")
    public String orderNo;

    @SerializedName("orderItemId")
    public String orderItemId;

    @SerializedName("reasonId")
    public long reasonId;

    @SerializedName("reasonName")
    public String reasonName;

    @SerializedName("returnableQuantity")
    public int returnableQuantity;

    @SerializedName("resubmit")
    public int resubmit;

    @SerializedName("phoneNum")
    public String phoneNum;

    @SerializedName("reasonRemark")
    public String reasonRemark;

    @SerializedName("picInfos")
    public List<PicInfo> picInfos;

    @SerializedName("applyQuantity")
    public  int applyQuantity;

    //实际到货日期
    @SerializedName("takeDay")
    public String takeDay;

    @SerializedName("reasonType")
    public int reasonType;

    @SerializedName("recordNo")
    public String recordNo;

    /**
     * The int fields always carry a number and default to 0, but this boxed Integer can stay null
     * when no value was set.
     */
    @SerializedName("oughtPicSubmissions")
    public Integer oughtPicSubmissions;

    @SerializedName("recipientNum")
    public String recipientNum;

    @SerializedName("lossRate")
    public String lossRate;

    @SerializedName("lossDesc")
    public String lossDesc;

}
