/*
 * Carries a shop's details for display and passes them between Android components as a Parcelable.
 * getAllPromotion flattens promotionTagList into one comma-terminated string of tag contents. Each
 * nested GoodsTag and SellerTag parcels itself in its own field order, and the outer writeToParcel
 * nests the GoodsTag entries through writeTypedList. sellerTag and showPromotion are not written,
 * so after a round trip sellerTag is null and showPromotion is back to its initial empty string.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.List;

/**
 * 店铺信息
 */
@Keep
public class KMSellerInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String action;
    public String actionUrl;
    public SellerTag sellerTag;
    public long sellerId;
    public String sellerName;
    public String sellerLogo;
    public String sellerInfoDesc;
    public String sellerStatusDesc;
    public String sellerSaleDate;
    public List<GoodsTag> promotionTagList;
    public boolean selfOperated;
    /**
     * Starts as the empty string rather than null, and a Parcel-built copy also gets that initial
     * value because it is never written.
     */
    public String showPromotion = "";

    public String getShowPromotion() {
        return showPromotion;
    }

    public void setShowPromotion(String showPromotion) {
        this.showPromotion = showPromotion;
    }

    /**
     * Puts a comma after the content of every non-null tag, so tags A, null and B give "A,B,".
     * Returns "" when the list is null or empty. A tag with null content adds the text null.
     */
    public String getAllPromotion() {
        // When a patch is active, its dispatched result replaces the whole loop below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4723f9136e5edd15d30afe1ef9fd7495", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4723f9136e5edd15d30afe1ef9fd7495");
        }
        if (!ListUtils.isNotEmpty(promotionTagList)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Every appended content is followed by a comma, so the result ends with a trailing comma
        // whenever at least one tag is non-null, while a list holding only nulls gives "".
        for (GoodsTag tag : promotionTagList) {
            if (tag == null) {
                continue;
            }
            sb.append(tag.content);
            sb.append(",");
        }
        return sb.toString();
    }

    /**
     * Parcels as content, textColor, bgColor, borderColor; the outer KMSellerInfo does not write
     * this tag into its own Parcel.
     */
    @Keep
    public static class SellerTag implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String content;
        public String textColor;
        public String[] bgColor;
        public String borderColor;


        public SellerTag(){}

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(content);
            dest.writeString(textColor);
            // writeStringArray records a null array, so createStringArray below returns null for
            // it.
            dest.writeStringArray(bgColor);
            dest.writeString(borderColor);
        }

        public SellerTag(Parcel in) {
            content = in.readString();
            textColor = in.readString();
            bgColor = in.createStringArray();
            borderColor = in.readString();
        }

        public static final Creator<SellerTag> CREATOR = new SellerTag.Creator<SellerTag>() {
            @Override
            public SellerTag createFromParcel(Parcel source) {
                if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "8b83166712631eccd2542d3471b61932", 4611686018427387904L)) {
                    return (SellerTag) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "8b83166712631eccd2542d3471b61932");
                }
                return new SellerTag(source);
            }

            @Override
            public SellerTag[] newArray(int size) {
                return new SellerTag[size];
            }
        };

    }

    /**
     * Promotion tag held in promotionTagList; its Parcel order is content, textColor, bgColor,
     * borderColor, logo, tagReason, type, which differs from the declaration order, and the Parcel
     * constructor must read in exactly that order.
     */
    @Keep
    public static class GoodsTag implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        //标签说明
        public String content;

        //标签原因
        public String tagReason;

        //标签文字颜色
        public String textColor;

        //背景颜色
        public String[] bgColor;

        //边框颜色
        public String borderColor;

        //标签logo
        public String logo;

        //标签类型
        public int type;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(content);
            dest.writeString(textColor);
            dest.writeStringArray(bgColor);
            dest.writeString(borderColor);
            dest.writeString(logo);
            dest.writeString(tagReason);
            // type goes last as the only int; moving it would misalign every read after it in the
            // constructor.
            dest.writeInt(type);
        }

        public GoodsTag(Parcel in) {
            content = in.readString();
            textColor = in.readString();
            bgColor = in.createStringArray();
            borderColor = in.readString();
            logo = in.readString();
            tagReason = in.readString();
            type = in.readInt();
        }

        public static final Creator<GoodsTag> CREATOR = new Creator<GoodsTag>() {
            @Override
            public GoodsTag createFromParcel(Parcel source) {
                if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "b3de79ea21b30fcb8072fa99f0714e53", 4611686018427387904L)) {
                    return (GoodsTag) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "b3de79ea21b30fcb8072fa99f0714e53");
                }
                return new GoodsTag(source);
            }

            @Override
            public GoodsTag[] newArray(int size) {
                return new GoodsTag[size];
            }
        };


        /**
         * Leaves every field at its default, null references and type 0.
         */
        public GoodsTag(){}
    }

    /**
     * Fields stay at their defaults except showPromotion, which is the empty string.
     */
    public KMSellerInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // sellerTag and showPromotion are skipped; everything else goes out in this order and the
        // Parcel constructor reads back the same sequence.
        dest.writeLong(sellerId);
        dest.writeString(sellerName);
        dest.writeString(action);
        dest.writeString(sellerLogo);
        dest.writeString(sellerInfoDesc);
        dest.writeString(sellerStatusDesc);
        dest.writeString(sellerSaleDate);
        // Each GoodsTag writes itself through its own writeToParcel; a null list is recorded so
        // createTypedArrayList gives null back, and null elements inside a non-null list also come
        // back as null.
        dest.writeTypedList(promotionTagList);
        // The boolean is stored as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(selfOperated ? (byte) 1 : (byte) 0);
        dest.writeString(actionUrl);
    }

    public KMSellerInfo(Parcel in) {
        sellerId = in.readLong();
        sellerName = in.readString();
        action = in.readString();
        sellerLogo = in.readString();
        sellerInfoDesc = in.readString();
        sellerStatusDesc = in.readString();
        sellerSaleDate = in.readString();
        // Relies on GoodsTag.CREATOR, so GoodsTag's write and read orders must stay in step with
        // each other.
        promotionTagList = in.createTypedArrayList(GoodsTag.CREATOR);
        selfOperated = in.readByte() != 0;
        actionUrl = in.readString();
    }

    public static final Creator<KMSellerInfo> CREATOR = new Creator<KMSellerInfo>() {
        @Override
        public KMSellerInfo createFromParcel(Parcel source) {
            // When a patch is active, it produces the instance instead of the Parcel constructor.
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "896d18ece38dd20b1f42ddd7ed3b6d9e", 4611686018427387904L)) {
                return (KMSellerInfo) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "896d18ece38dd20b1f42ddd7ed3b6d9e");
            }
            return new KMSellerInfo(source);
        }

        @Override
        public KMSellerInfo[] newArray(int size) {
            return new KMSellerInfo[size];
        }
    };
}
