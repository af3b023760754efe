/*
 * Read-only view of pre-download settings, plus a Bean holding their defaults. The interface
 * exposes only the master switch, the per-channel switches, debug mode and a monitor sampling
 * rate. Bean carries more fields, and its annotations give Gson different JSON keys for the two
 * maps and the protocol set.
 */
package com.sankuai.meituan.predownload.impl;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public interface PreDownloadConfig {
    boolean isEnabled();

    HashMap<String, Boolean> getChannelSwitches();

    boolean isDebug();

    /**
     * Sampling rate as a fraction, which the model compares against a random draw; 0.01 means
     * about one process in a hundred reports.
     */
    double getMonitorRate();

    /**
     * Kept from shrinking so Gson can fill the fields by reflection.
     */
    @Keep
    class Bean {
        /**
         * 预下载功能上线开关；默认关
         */
        public boolean enablePreDownload = false;
        /**
         * 自定义协议下载数据开关；默认关
         */
        public boolean enableCustomRouter = false;

        /**
         * 预下载数据-降级开关；默认关
         */
        public boolean enableDegrade = false;

        /**
         * 是否使用策略预下载包，默认关
         */
        public boolean enablePreDownloadStrategy = false;

        /**
         * 策略预下载模式时，需要预下载的版本数，默认 2
         */
        public int sourcePreDownloadCount = 2;

        /**
         * 轮询间隔时间（ms），默认10分钟
         */
        public int pollInterval = 600000;

        /**
         * 上报采样率，默认1%
         */
        public double monitorRate = 0.01;

        /**
         * 预下载渠道开关；默认所有渠道开启
         */
        @SerializedName(value = "channelSwitch")
        public HashMap<String, Boolean> channelSwitchMap = new HashMap<>();

        /**
         * 预下载源开关
         */
        @SerializedName(value = "sourceSwitch")
        public HashMap<String, Boolean> sourceSwitchMap = new HashMap<>();

        /**
         * 需要预下载的自定义协议；默认为空
         */
        @SerializedName(value = "customProtocol")
        public Set<String> customProtocolSet = new HashSet<>();


        /**
         * Joins every field as name:value with a full-width comma between them; the maps and the
         * set print through their own toString, so an empty map shows as {}.
         */
        @Override
        public String toString() {
            return "enablePreDownload:" + enablePreDownload + "，"
                    + "enableCustomRouter:" + enableCustomRouter + "，"
                    + "enableDegrade:" + enableDegrade + "，"
                    + "enablePreDownloadStrategy:" + enablePreDownloadStrategy + "，"
                    + "sourcePreDownloadCount:" + sourcePreDownloadCount + "，"
                    + "pollInterval:" + pollInterval + "，"
                    + "monitorRate:" + monitorRate + "，"
                    + "channelSwitchMap:" + channelSwitchMap + "，"
                    + "sourceSwitchMap:" + sourceSwitchMap + "，"
                    + "customProtocolSet:" + customProtocolSet;
        }
    }
}
