/*
 * Describes one way of signing for an order, with its display name, guide, tips and remark hint,
 * as Gson reads it from JSON. Unlike its sibling beans it is not Parcelable. The int constructor
 * builds a default entry in code that has only the mode and defaultFlag set.
 */
package com.priratia.xgfe.android.kmall.order.data.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 签收方式
 */
public class SignModeBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName(value = "signMode")
    public int signMode;
    @SerializedName(value = "signModeName")
    public String signModeName;
    @SerializedName("signModeGuide")
    public String signModeGuide;
    @SerializedName("signModeTips")
    public String signModeTips;
    @SerializedName(value = "remarkHint")
    public String remarkHint;

    @SerializedName("defaultFlag")
    public boolean defaultFlag;

    @Override
    public String toString() {
        return "SignModeBean{" +
                "signMode=" + signMode +
                ", signModeName='" + signModeName + '\'' +
                ", signModeGuide='" + signModeGuide + '\'' +
                ", signModeTips='" + signModeTips + '\'' +
                ", remarkHint='" + remarkHint + '\'' +
                ", defaultFlag=" + defaultFlag +
                '}';
    }

    /**
     * Gson uses this no-arg constructor when creating instances from JSON.
     */
    public SignModeBean() {
    }

    /**
     * Marks the given mode as default; all text fields stay null, so callers showing this entry
     * must cope with missing names and hints.
     */
    public SignModeBean(int mode) {
        this.defaultFlag = true;
        this.signMode = mode;
    }
}
