/*
 * Holds a set of string and flag settings plus an int id that are built with chained setters,
 * checked with isEffective, and moved to and from JSON with Gson. Each property has a same-named
 * pair of methods: the one taking an argument sets the field and returns this, and the one without
 * returns it. jsonToEnvInfo and toJson both go through Gson's field reflection, so the private
 * field names are the JSON keys and must stay the same for writer and reader. clone gives a copy
 * that can be changed without touching the original.
 */
package com.priratia.xgfe.android.kmall.common;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EnvInfo implements Cloneable {
    /**
     * Static, like the constants below, so Gson leaves it out of the JSON.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The twelve constants take each value from 1 to 12 exactly once; nothing in this class reads
     * them or checks id against them.
     */
    public static final int BANNER = 2;
    public static final int BETA = 5;
    public static final int BETA_VIRTUAL = 9;
    public static final int DEVELOP = 3;
    public static final int DEVELOP_MEM = 1;
    public static final int DEVELOP_VIRTUAL = 7;
    public static final int QA = 4;
    public static final int QA_VIRTUAL = 8;
    public static final int RELEASE = 12;
    public static final int RELEASE_VIRTUAL = 11;
    public static final int STAGE = 6;
    public static final int STAGE_VIRTUAL = 10;
    private String displayName;
    private String evaName;
    private String host;
    private int id;
    private boolean loginOnline;
    private String name;
    private String payUrl;
    private boolean releaseOrStage;
    private boolean reportData;
    private boolean virtual;
    private String wxMallHost;

    /**
     * Leaves every string null, id 0 and every flag false, so a fresh instance fails isEffective
     * until the six strings are set.
     */
    public EnvInfo() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b3075a74b7657600c5eba5eb406dd97", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b3075a74b7657600c5eba5eb406dd97", new Class[0], Void.TYPE);

        }
    }

    /**
     * Returns false for null or when any of name, evaName, displayName, host, payUrl or wxMallHost
     * is null or empty; id and the boolean flags are not checked. For example, an instance with
     * all six set but wxMallHost "" is rejected.
     */
    public static boolean isEffective(EnvInfo envInfo) {

        if (PatchProxy.isSupport(new Object[]{envInfo}, null, changeQuickRedirect, true, "de82b0c8c356684e7dd07d15ae09acaa", 4611686018427387904L, new Class[]{EnvInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{envInfo}, null, changeQuickRedirect, true, "de82b0c8c356684e7dd07d15ae09acaa", new Class[]{EnvInfo.class}, Boolean.TYPE)).booleanValue();
        }
        if (envInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(envInfo.name) || TextUtils.isEmpty(envInfo.evaName) || TextUtils.isEmpty(envInfo.displayName) || TextUtils.isEmpty(envInfo.host) || TextUtils.isEmpty(envInfo.payUrl) || TextUtils.isEmpty(envInfo.wxMallHost)) {
            return false;
        }
        return true;
    }

    public static EnvInfo jsonToEnvInfo(String json) {

        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, "2a3edb82bcd48be91b0e8e7cacf6c557", 4611686018427387904L, new Class[]{String.class}, EnvInfo.class)) {
            return (EnvInfo) PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, true, "2a3edb82bcd48be91b0e8e7cacf6c557", new Class[]{String.class}, EnvInfo.class);
        }
        try {
            // Parse errors such as malformed JSON or a type mismatch yield null instead of
            // throwing, so callers must check for null; unknown keys are ignored and missing ones
            // keep their defaults.
            return new Gson().fromJson(json, EnvInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static EnvInfo newInstance() {

        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3335f751ff07f4900ed4a947eae28328", 4611686018427387904L, new Class[0], EnvInfo.class)) {
            return (EnvInfo) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3335f751ff07f4900ed4a947eae28328", new Class[0], EnvInfo.class);
        }
        return new EnvInfo();
    }

    /**
     * Returns the same instance unchanged, ending a setter chain without copying.
     */
    public EnvInfo build() {

        return this;
    }

    public EnvInfo clone() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef59deec6b42c449caa7a7ca948d21b2", 4611686018427387904L, new Class[0], EnvInfo.class)) {
            return (EnvInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef59deec6b42c449caa7a7ca948d21b2", new Class[0], EnvInfo.class);
        }
        try {
            // Object.clone copies the fields one by one, and because they are all strings or
            // primitives, later changes to the copy never reach the original. Because the class
            // implements Cloneable, the catch branch is not reached in practice.
            return (EnvInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public EnvInfo displayName(String displayName) {

        this.displayName = displayName;
        return this;
    }

    public String displayName() {

        return this.displayName;
    }

    public EnvInfo evaName(String evaName) {

        this.evaName = evaName;
        return this;
    }

    public String evaName() {

        return this.evaName;
    }

    public EnvInfo host(String host) {

        this.host = host;
        return this;
    }

    public String host() {

        return this.host;
    }

    public int id() {

        return this.id;
    }

    public EnvInfo id(int id) {

        this.id = id;
        return this;
    }

    public EnvInfo loginOnline(boolean loginOnline) {

        this.loginOnline = loginOnline;
        return this;
    }

    public boolean loginOnline() {

        return this.loginOnline;
    }

    public EnvInfo name(String name) {

        this.name = name;
        return this;
    }

    public String name() {

        return this.name;
    }

    public EnvInfo payUrl(String payUrl) {

        this.payUrl = payUrl;
        return this;
    }

    public String payUrl() {

        return this.payUrl;
    }

    public EnvInfo releaseOrStage(boolean releaseOrStage) {

        this.releaseOrStage = releaseOrStage;
        return this;
    }

    public boolean releaseOrStage() {

        return this.releaseOrStage;
    }

    public EnvInfo reportData(boolean reportData) {

        this.reportData = reportData;
        return this;
    }

    public boolean reportData() {

        return this.reportData;
    }

    public String toJson() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1479e85cf9293a4773ce1949bfd68e49", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1479e85cf9293a4773ce1949bfd68e49", new Class[0], String.class);
        }
        try {
            // Gson writes the non-static fields, so the output can be read back by jsonToEnvInfo;
            // any exception gives an empty string, which jsonToEnvInfo turns into null.
            return new Gson().toJson(this);
        } catch (Exception e) {
            return "";
        }
    }

    public String toString() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b49f5ce26f99c96af39784eab8998553", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b49f5ce26f99c96af39784eab8998553", new Class[0], String.class);
        }
        // Covers every field except virtual; id is quoted like the strings, for example id='3'.
        StringBuilder sb = new StringBuilder("EnvInfo{");
        sb.append("id='").append(this.id).append('\'');
        sb.append(", name='").append(this.name).append('\'');
        sb.append(", displayName='").append(this.displayName).append('\'');
        sb.append(", evaName='").append(this.evaName).append('\'');
        sb.append(", host='").append(this.host).append('\'');
        sb.append(", loginOnline=").append(this.loginOnline);
        sb.append(", payUrl='").append(this.payUrl).append('\'');
        sb.append(", releaseOrStage=").append(this.releaseOrStage);
        sb.append(", reportData=").append(this.reportData);
        sb.append(", wxMallHost='").append(this.wxMallHost).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public EnvInfo virtual(boolean virtual) {

        this.virtual = virtual;
        return this;
    }

    public boolean virtual() {

        return this.virtual;
    }

    public EnvInfo wxMallHost(String wxMallHost) {

        this.wxMallHost = wxMallHost;
        return this;
    }

    public String wxMallHost() {

        return this.wxMallHost;
    }
}
