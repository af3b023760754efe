/*
 * Describes one choice for handling out-of-stock goods, read from JSON by Gson and carried between
 * components as a Parcelable. Its getters and setters read and write the same public fields
 * without extra logic. The parcel layout is three strings followed by two single-byte flags, and
 * writeToParcel and the Parcel constructor must keep that order.
 */
package com.priratia.xgfe.android.kmall.order.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 缺货处理方式选项
 */
public class OutStockWillBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("outStockWillType")
    public String outStockWillType;
    /**
     * Both flags default to false when the JSON omits them, since Gson leaves primitive fields
     * untouched for missing keys.
     */
    @SerializedName(value = "selected")
    public boolean selected;
    @SerializedName(value = "recommend")
    public boolean recommend;

    /**
     * Fields are also public, so a value set directly or through a setter is seen by both paths.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOutStockWillType() {
        return outStockWillType;
    }

    public void setOutStockWillType(String outStockWillType) {
        this.outStockWillType = outStockWillType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.outStockWillType);
        // Each boolean takes one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.recommend ? (byte) 1 : (byte) 0);
    }

    /**
     * Used when building an option in code; all strings start null and both flags false.
     */
    public OutStockWillBean() {
    }

    /**
     * Must read title, desc, outStockWillType, selected, recommend in the order writeToParcel
     * wrote them.
     */
    public OutStockWillBean(Parcel in) {
        this.title = in.readString();
        this.desc = in.readString();
        this.outStockWillType = in.readString();
        this.selected = in.readByte() != 0;
        this.recommend = in.readByte() != 0;
    }

    /**
     * Android rebuilds options through this field; createFromParcel uses a registered patch if
     * present, otherwise the public Parcel constructor.
     */
    public static final Parcelable.Creator<OutStockWillBean> CREATOR = new Parcelable.Creator<OutStockWillBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OutStockWillBean createFromParcel(Parcel source) {
            Object[] args = {source};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3ed1f818ea7636cd07eae0dcde06a775",
                    4611686018427387904L)) {
                return (OutStockWillBean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                        "3ed1f818ea7636cd07eae0dcde06a775");
            }
            return new OutStockWillBean(source);
        }

        @Override
        public OutStockWillBean[] newArray(int size) {
            return new OutStockWillBean[size];
        }
    };
}
