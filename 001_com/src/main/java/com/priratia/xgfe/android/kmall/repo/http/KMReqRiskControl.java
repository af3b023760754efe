/*
 * Plain Gson request model in which each field is written under the JSON name given in its
 * SerializedName, and only the constructor runs any logic.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 通过http统一传送到后台进行设备风控的请求参数
 */
@Keep
public class KMReqRiskControl {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 统一真实经纬度字段
     */
    @SerializedName("realtimeLongitude")
    public String realTimeLongitude;
    /**
     * The JSON key writes realtime as one word, unlike the Java field name, so renaming the field
     * leaves the wire name unchanged.
     */
    @SerializedName("realtimeLatitude")
    public String realTimeLatitude;
    /**
     * 指纹信息
     */
    @SerializedName("fingerprint")
    public String fingerprint;
    /**
     * 平台信息
     */
    @SerializedName("platform")
    public int platform;
    /**
     * App版本
     */
    @SerializedName("version")
    public String version;
    /**
     * H5指纹信息
     */
    @SerializedName("h5Fingerprint")
    public String h5Fingerprint;


    /**
     * 用户设备信息
     */
    @SerializedName("deviceInfoByQQ")
    public String deviceInfoByQQ;

    /**
     * Starts h5Fingerprint and deviceInfoByQQ as empty strings so that Gson, which leaves out null
     * fields by default, still sends them. The other strings stay null until they are set, and
     * platform starts at 0.
     */
    public KMReqRiskControl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,6871062)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,6871062);
            return;
        }
        h5Fingerprint = "";
        deviceInfoByQQ = "";
    }
}
