/*
 * Describes one selectable app environment: an id, names, hosts, swim-lane values and behaviour
 * flags. Chained setters fill an instance, each returning the same object, and accessor methods
 * read it back. An instance can also be turned to and from JSON with Gson. isEffective decides
 * whether a built or parsed entry has the four strings it needs, and clone gives an independent
 * copy because every field is a primitive or an immutable String.
 */
package com.priratia.xgfe.android.kmall.component.env;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.google.gson.Gson;

public class EnvInfo implements Cloneable {
    /**
     * Creates an empty EnvInfo to be filled through the builder methods.
     *
     * @return the new instance of EnvInfo
     */
    public static EnvInfo newInstance() {
        return new EnvInfo();
    }

    /**
     * Ids 1 to 9 for the known environments; id(int) stores any value without checking it against
     * these.
     */
    public static final int DEVELOP = 1; // 开发环境
    public static final int QA = 2; // 真实测试环境
    public static final int STAGE = 3; // 预发环境
    public static final int QA_VIRTUAL = 4; // 虚拟测试环境
    public static final int STAGE_VIRTUAL = 5; // 预发虚拟环境
    public static final int RELEASE_VIRTUAL = 6; // 正式虚拟环境
    public static final int RELEASE = 7; // 正式环境
    public static final int RELEASE_IN_HOUSE = 8; // 线上内测
    public static final int QA_AUTO_TEST = 9; // 自动化测试

    private int id;

    private String name; // 域名别名
    private String displayName; // 显示的域名名称
    private String host; // 域名

    private String wxMallHost;

    private String evaName;

    private boolean loginOnline; // 走生产的登录流程
    private boolean releaseOrStage;
    private boolean reportData; // 是否上报正式的打点数据
    private String mrnSwimLane; // MRN 泳道

    private boolean skipAgreement; // 是否跳过用户协议
    private boolean skipAd; // 是否跳过广告页

    private boolean virtual; // 是否是虚拟环境
    private String walletSwimLane;
    private String paySwimLaneHost;

    // region builder
    public EnvInfo id(int id) {
        this.id = id;
        return this;
    }

    public EnvInfo name(String name) {
        this.name = name;
        return this;
    }

    public EnvInfo virtual(boolean virtual) {
        this.virtual = virtual;
        return this;
    }

    public EnvInfo displayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public EnvInfo host(String host) {
        this.host = host;
        return this;
    }

    public EnvInfo wxMallHost(String wxMallHost) {
        this.wxMallHost = wxMallHost;
        return this;
    }

    public EnvInfo evaName(String evaName) {
        this.evaName = evaName;
        return this;
    }

    public EnvInfo loginOnline(boolean loginOnline) {
        this.loginOnline = loginOnline;
        return this;
    }

    public EnvInfo releaseOrStage(boolean releaseOrStage) {
        this.releaseOrStage = releaseOrStage;
        return this;
    }

    public EnvInfo reportData(boolean reportData) {
        this.reportData = reportData;
        return this;
    }

    public EnvInfo mrnSwimLane(String mrnSwimLane) {
        this.mrnSwimLane = mrnSwimLane;
        return this;
    }

    public EnvInfo walletSwimLane(String walletSwimLane) {
        this.walletSwimLane = walletSwimLane;
        return this;
    }

    public EnvInfo paySwimLaneHost(String paySwimLaneHost) {
        this.paySwimLaneHost = paySwimLaneHost;
        return this;
    }

    /**
     * Returns this same object without copying or validating it, so later setter calls still
     * change the built instance; call isEffective to check that the entry is complete.
     */
    public EnvInfo build() {
        return this;
    }

    // endregion

    // region getter
    public int id() {
        return id;
    }

    public String name() {
        return name;
    }

    public String displayName() {
        return displayName;
    }

    public String host() {
        return host;
    }

    public String wxMallHost() {
        return wxMallHost;
    }

    public String evaName() {
        return evaName;
    }

    public boolean loginOnline() {
        return loginOnline;
    }

    public boolean releaseOrStage() {
        return releaseOrStage;
    }

    public boolean reportData() {
        return reportData;
    }

    public boolean virtual() {
        return virtual;
    }

    public String mrnSwimLane() {
        return mrnSwimLane;
    }

    public String walletSwimLane() {
        return walletSwimLane;
    }

    public String paySwimLaneHost() {
        return paySwimLaneHost;
    }

    // endregion

    public String getHostWithoutSuffix() {
        // Strips every trailing slash, so "api/v1//" becomes "api/v1" and "/" becomes empty; a
        // null host yields "" rather than null.
        return Optional.ofNullable(host)
                .map(s -> s.replaceAll("/+$", ""))
                .orElse("");
    }

    /**
     * Same trailing-slash trimming as getHostWithoutSuffix, applied to wxMallHost instead.
     */
    public String getWXHostWithoutSuffix() {
        return Optional.ofNullable(wxMallHost)
                .map(s -> s.replaceAll("/+$", ""))
                .orElse("");
    }

    @Override
    public String toString() {
        // Null string fields print as the text null.
        return "[泳道配置信息]" + "\n"
                + "[id]: " + id + "\n"
                + "[name]: " + name + "\n"
                + "[displayName]: " + displayName + "\n"
                + "[host]: " + host + "\n"
                + "[wxMallHost]: " + wxMallHost + "\n"
                + "[evaName]: " + evaName + "\n"
                + "[loginOnline]: " + loginOnline + "\n"
                + "[releaseOrStage]: " + releaseOrStage + "\n"
                + "[reportData]: " + reportData + "\n"
                + "[virtual]: " + virtual + "\n"
                + "[mrnSwimLane]: " + mrnSwimLane + "\n"
                + "[walletSwimLane]: " + walletSwimLane + "\n"
                + "[paySwimLaneHost]: " + paySwimLaneHost + "\n";
    }

    @Override
    @SuppressLint("TypeForceCastDetector")
    public EnvInfo clone() {
        // Object.clone copies the fields one by one, and all of them are primitives or Strings, so
        // the copy shares nothing mutable. The exception cannot occur while the class implements
        // Cloneable, so null is not returned in practice.
        EnvInfo newEnv = null;
        try {
            newEnv = (EnvInfo)super.clone();
        } catch (CloneNotSupportedException ignore) {
        }
        return newEnv;
    }

    /**
     * Chained setter like those in the builder region; its matching getter uses the is prefix.
     */
    public EnvInfo skipAd(boolean skipAd) {
        this.skipAd = skipAd;
        return this;
    }

    public EnvInfo skipAgreement(boolean skipAgreement) {
        this.skipAgreement = skipAgreement;
        return this;
    }

    public boolean isSkipAd() {
        return skipAd;
    }

    public boolean isSkipAgreement() {
        return skipAgreement;
    }

    // region helper func
    public String toJson() {
        // Gson writes every field under its Java field name, so renaming a field changes the JSON
        // and stops older JSON from filling that field back in; any serialization error yields an
        // empty string.
        String result = "";
        try {
            result = new Gson().toJson(this);
        } catch (Exception ignored) {
        }
        return result;
    }

    public static EnvInfo jsonToEnvInfo(String json) {
        EnvInfo envInfo = null;
        try {
            // Fields absent from the JSON keep their defaults (0, false, null); a parse error is
            // swallowed and leaves the result null, and Gson also returns null for null input.
            envInfo = new Gson().fromJson(json, EnvInfo.class);
        } catch (Exception ignored) {
        }
        return envInfo;
    }

    public static boolean isEffective(EnvInfo envInfo) {
        // Only name, displayName, host and wxMallHost must be non-null and non-empty; id, flags
        // and swim lanes are not checked, so an entry with id 0 still passes.
        return envInfo != null
                && !TextUtils.isEmpty(envInfo.name)
                && !TextUtils.isEmpty(envInfo.displayName)
                && !TextUtils.isEmpty(envInfo.host)
                && !TextUtils.isEmpty(envInfo.wxMallHost);
    }
    // endregion
}
