/*
 * Holds a filter configuration and builds a device info string for the network layer.
 * getDeviceInfoString joins device build fields, screen metrics and values from NetGlobals with
 * "-". Free-text fields pass through encodeIfNeeded, so only values with control or non-ASCII
 * characters get URL-encoded.
 */
package com.sankuai.meituan.kernel.net.singleton;

import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.sankuai.meituan.kernel.net.base.NetEnvInfo;
import com.sankuai.meituan.kernel.net.base.NetGlobals;
import com.sankuai.meituan.kernel.net.base.NetInfoUtils;

import java.net.URLEncoder;
import java.util.List;

/**
 * 设备信息相关接口，包含了自定义过滤配置和获取设备信息串相关接口
 */
public class DeviceInfo {

    /**
     * 自定义过滤配置
     */
    public static class FilterConfig {

        @SerializedName("delete_location")
        public boolean deleteLocation = true;

        @SerializedName("use_black_list")
        public boolean useBlackList;

        @SerializedName("black_list")
        public List<String> blackList;

        @SerializedName("location_white_list")
        public List<String> locationWhiteList;

        @SerializedName("change_utm_deviceid")
        public boolean changeUtmDeviceId = true;

        @SerializedName("utm_white_list")
        public List<String> utmWhiteList;

        @SerializedName("change_msid_deviceid")
        public boolean changeMsidDeviceId = true;

        @SerializedName("msid_white_list")
        public List<String> msidWhiteList;
    }

    /**
     * Starts from FilterConfig's initializers: deleteLocation, changeUtmDeviceId and
     * changeMsidDeviceId are true, useBlackList is false and every list is null.
     */
    private static volatile FilterConfig filterConfig = new FilterConfig();
    private static volatile String deviceId = "";

    /**
     * 获取过滤配置
     */
    @Nullable
    public static FilterConfig getFilterConfig() {
        return filterConfig;
    }

    /**
     * 获取 DeviceId，未设置时返回 "DeviceId0"
     */
    public static String getDeviceId() {
        return TextUtils.isEmpty(deviceId) ? "DeviceId0" : deviceId;
    }

    /**
     * 拼接设备信息串，各字段以"-"分隔
     */
    public static final String getDeviceInfoString() {
        // 获取要被编码的字段
        String netName = "";
        String netCode = "";
        String netChannel = "";
        String netSessionId = "";

        // Without NetGlobals info, all four fields stay empty, and netCode is "" rather than "0".
        NetEnvInfo mNetInfo = NetGlobals.getInfo();
        if (mNetInfo != null) {
            netName = mNetInfo.getCityName() != null ? mNetInfo.getCityName() : "";
            netCode = String.valueOf(mNetInfo.getFlag());
            netChannel = mNetInfo.channel() != null ? mNetInfo.channel() : "";
            netSessionId = mNetInfo.getSessionId() != null ? mNetInfo.getSessionId() : "";
        }

        // Ten fields in fixed order: brand, release, model, height, width, density, city name,
        // flag, session, channel. Example with no NetGlobals info: "B-13-M-2400-1080-440----".
        String locationKeyValue =
                encodeIfNeeded(Build.BRAND) + "-" + encodeIfNeeded(Build.VERSION.RELEASE) + "-" + encodeIfNeeded(Build.MODEL) + "-"
                        + String.valueOf(NetInfoUtils.getScreenHeight()) + "-" + String.valueOf(NetInfoUtils.getScreenWidth()) + "-"
                        + String.valueOf(NetInfoUtils.getDensityDpi()) + "-" + encodeIfNeeded(netName)
                        + "-" + netCode + "-" + encodeIfNeeded(netSessionId) + "-" + encodeIfNeeded(netChannel);

        return "" + locationKeyValue;
    }

    static String encodeIfNeeded(String value) {
        // Empty values and values of printable ASCII only are returned unchanged; otherwise the
        // whole value is encoded, so "a b" followed by a newline becomes "a+b%0A" while plain "a
        // b" stays as it is. An encoding failure yields "".
        if (!TextUtils.isEmpty(value) && hasNonPrintableChars(value)) {
            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (Exception e) {
                return "";
            }
        }
        return value;
    }

    /**
     * 判断是否包含控制字符(如\n \r \t)或非ASCII字符
     */
    static boolean hasNonPrintableChars(String value) {
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            // DEL at 0x7f counts as non-printable; space at 0x20 does not.
            if (c <= 0x1f || c >= 0x7f) {
                return true;
            }
        }
        return false;
    }


    public interface DeviceCallback {
    }

}
