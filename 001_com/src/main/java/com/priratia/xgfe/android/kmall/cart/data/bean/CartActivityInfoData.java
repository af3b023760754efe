/*
 * Holds one promotion row of the cart as read from JSON through Gson. It can turn itself into the
 * KMActivityInfo model and travels between components as a Parcelable. createKMActivityInfo drives
 * the conversion and relies on createCartGiftGoodsData, so gift data is never null in the result.
 * getAdapterType marks the row as TYPE_ACT_INFO.
 */
package com.priratia.xgfe.android.kmall.cart.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.cart.data.annotation.CartAdapterType;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartLabelBean;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMActivityInfo;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMGiftGoodsInfo;

public final class CartActivityInfoData implements ICartData,Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("activityTag")
    public CartLabelBean activityTag;

    @SerializedName("activityId")
    public Long activityId;

    @SerializedName("actionName")
    public String actionName;

    @SerializedName("actionLink")
    public String actionLink;

    @SerializedName("activityType")
    public Integer activityType;

    @SerializedName("title")
    public String title;

    @SerializedName("subTitle")
    public String subTitle;

    @SerializedName("giftGoods")
    public CartGiftGoodsData giftGoods;



    public KMActivityInfo createKMActivityInfo(){
        // If a Robust patch is registered in changeQuickRedirect, its result replaces this
        // method's.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,false, "6be8a66516b818dce8d42490411bab9a", 4611686018427387904L)) {
            return (KMActivityInfo)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6be8a66516b818dce8d42490411bab9a");
        }

        // Only actionName, activityId, activityType, giftGoods and title are carried over;
        // activityTag, actionLink and subTitle are not set on the result.
        KMActivityInfo kmActivityInfo = new KMActivityInfo();
        kmActivityInfo.actionName = actionName;
        kmActivityInfo.activityId = activityId;
        kmActivityInfo.activityType = activityType;
        kmActivityInfo.giftGoods = createCartGiftGoodsData();
        // pkgInfo is always null in the returned object.
        kmActivityInfo.pkgInfo = null;
        kmActivityInfo.title = title;

        return kmActivityInfo;
    }

    private KMGiftGoodsInfo createCartGiftGoodsData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,false, "5a72230ee9f4547eff7809bd5590765e", 4611686018427387904L)) {
            return (KMGiftGoodsInfo)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a72230ee9f4547eff7809bd5590765e");
        }
        // Returns an empty KMGiftGoodsInfo rather than null when the promotion has no gift, so
        // callers of createKMActivityInfo always get a gift object.
        if ((giftGoods == null)) {
            return new KMGiftGoodsInfo();
        } else {
            return giftGoods.createKMGiftGoodsInfo();
        }
    }

    public CartActivityInfoData() {
    }

    public CartActivityInfoData(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them; changing one side
        // without the other shifts every later value.
        activityTag = in.readParcelable(CartLabelBean.class.getClassLoader());
        // readValue and writeValue keep the boxed Long and Integer nullable, where readLong or
        // readInt would force a number.
        activityId = (Long) in.readValue(Long.class.getClassLoader());
        actionName = in.readString();
        actionLink = in.readString();
        activityType = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        subTitle = in.readString();
        giftGoods = in.readParcelable(CartGiftGoodsData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(activityTag, flags);
        dest.writeValue(activityId);
        dest.writeString(actionName);
        dest.writeString(actionLink);
        dest.writeValue(activityType);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeParcelable(giftGoods, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flag is 0.
        return 0;
    }

    /**
     * Android rebuilds the object from a parcel through this static field, which must be named
     * CREATOR.
     */
    public static final Creator<CartActivityInfoData> CREATOR = new Creator<CartActivityInfoData>() {
        @Override
        public CartActivityInfoData createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect,false, "a482d2be32516a905f028a6b60b8eeb7", 4611686018427387904L)) {
                return (CartActivityInfoData)PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "a482d2be32516a905f028a6b60b8eeb7");
            }
            return new CartActivityInfoData(in);
        }

        @Override
        public CartActivityInfoData[] newArray(int size) {
            return new CartActivityInfoData[size];
        }
    };

    @Override
    public int getAdapterType() {

        return CartAdapterType.TYPE_ACT_INFO;
    }
}
