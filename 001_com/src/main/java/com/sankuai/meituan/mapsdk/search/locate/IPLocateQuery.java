/*
 * Builds the request parameters for an IP location lookup: the IP to look up, the coordinate
 * system for returned coordinates and the key, each given a JSON name for Gson. The key comes in
 * through the constructor and can be replaced later. The setters return the same instance so calls
 * can be chained, e.g. new IPLocateQuery(k).setIp(ip).setRetCoordType(CoordType.GCJ02).
 */
package com.sankuai.meituan.mapsdk.search.locate;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.PaladinLoader;

/**
 *  IP定位检索请求。
 */
public final class IPLocateQuery {

    /**
     * 坐标类型。
     */
    public enum CoordType {
        /**
         * 世界标准地理坐标系（国际坐标系）。
         */
        WGS84("WGS84"),
        /**
         * 国测局加密坐标系（国内坐标系）。
         */
        GCJ02("GCJ02");

        /**
         * The string stored in the query for this constant, which equals the constant's name; for
         * example GCJ02 gives "GCJ02".
         */
        private final String value;

        CoordType(final String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 待查询ip地址，默认为空。
     */
    @SerializedName("ip")
    private String ip;

    /**
     * 坐标类型。
     */
    @SerializedName("ret_coordtype")
    private String retCoordType = CoordType.WGS84.getValue();

    /**
     * 请求所需的key。
     */
    @SerializedName("key")
    private String key;

    static {
        PaladinLoader.register(5402900896936367064L);
    }

    /**
     * The key passed here is stored as-is; ip stays null and retCoordType stays "WGS84" until
     * their setters are called.
     */
    public IPLocateQuery(String appKey) {
        this.key = appKey;
    }

    /**
     * 获取待查ip地址。
     */
    public String getIp() {
        return ip;
    }

    /**
     * 获取请求所需的key。
     */
    public String getKey() {
        return key;
    }

    /**
     * 获取返回的坐标信息采取的坐标系的类型，默认为 WGS84 类型。
     */
    public String getRetCoordType() {
        return retCoordType;
    }

    /**
     * 设置待查ip地址。
     */
    public IPLocateQuery setIp(String ip) {
        this.ip = ip;
        return this;
    }

    /**
     * 设置请求所需的key。
     */
    public IPLocateQuery setKey(String key) {
        this.key = key;
        return this;
    }


    /**
     * 设置返回的坐标信息采取的坐标系的类型。
     * @param coordType 坐标类型。
     */
    public IPLocateQuery setRetCoordType(CoordType coordType) {
        // Stores the enum's string instead of the enum, so retCoordType only ever holds "WGS84" or
        // "GCJ02". A null coordType throws NullPointerException at this line and leaves the old
        // value in place.
        this.retCoordType = coordType.getValue();
        return this;
    }

}
