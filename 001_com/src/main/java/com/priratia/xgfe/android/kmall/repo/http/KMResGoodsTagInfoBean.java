/*
 * Describes one tag shown on a goods item, as Gson fills it from the content, type, tagReason,
 * color, border and logo keys. type holds a TagType code, and isYushou reports whether it is
 * SCHEDULE. Only content, type and tagReason survive a Parcel round trip, so textColor, bgColor,
 * borderColor and logo come back null.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KMResGoodsTagInfoBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /*
     * 描述
     * */
    @SerializedName("content")
    public String content;
    /*
     * 预售标识
     * */
    public boolean isYushou() {
        // True only for type 17, TagType.SCHEDULE; any other value, including the default 0 of an
        // unset type, gives false.
        return type == TagType.SCHEDULE;
    }
    /*
     * 标签类型
     * */
    @SerializedName("type")
    public int type;
    /*
     * 标签原因
     * */
    @SerializedName("tagReason")
    public String tagReason;
    /*
     * textColor
     * */
    @SerializedName("textColor")
    public String textColor;
    /*
     * bgColor
     * */
    @SerializedName("bgColor")
    public String[] bgColor;
    /*
     * borderColor
     * */
    @SerializedName("borderColor")
    public String borderColor;
    /*
     * 标签logo
     * */
    @SerializedName("logo")
    public String logo;

    public KMResGoodsTagInfoBean(){}

    @Override
    public int describeContents() {
        return 0;
    }
    public static final Creator<KMResGoodsTagInfoBean> CREATOR = new Creator<KMResGoodsTagInfoBean>() {
        @Override
        public KMResGoodsTagInfoBean createFromParcel(Parcel in) {
            // When a patch is active, its dispatched result replaces the Parcel constructor call
            // below.
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "03ce6ed490ebdf9385b48331f260a91a", 4611686018427387904L)) {
                return (KMResGoodsTagInfoBean) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "03ce6ed490ebdf9385b48331f260a91a");
            }
            return new KMResGoodsTagInfoBean(in);
        }

        @Override
        public KMResGoodsTagInfoBean[] newArray(int size) {
            return new KMResGoodsTagInfoBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor's read order of string, int, string.
        dest.writeString(content);
        dest.writeInt(type);
        dest.writeString(tagReason);
    }

    public KMResGoodsTagInfoBean(Parcel in) {
        content = in.readString();
        type = in.readInt();
        tagReason = in.readString();
    }
}
