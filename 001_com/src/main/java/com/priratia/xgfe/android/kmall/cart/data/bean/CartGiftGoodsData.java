/*
 * Describes one gift item attached to a cart promotion. Gson fills it from the JSON keys, it is
 * passed around as a Parcelable, and createKMGiftGoodsInfo turns it into the KMGiftGoodsInfo
 * model. getAdapterType marks it as TYPE_GIFT_INFO.
 */
package com.priratia.xgfe.android.kmall.cart.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.cart.data.annotation.CartAdapterType;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMGiftGoodsInfo;

public class CartGiftGoodsData implements ICartData, Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    //赠品标签
    @SerializedName("giftTag")
    public String giftTag = "赠品";

    //缺货描述
    @SerializedName("outOfStockDesc")
    public String outOfStockDesc;

    //商品id
    @SerializedName("csuId")
    public Long csuId;

    //数量
    @SerializedName("quantity")
    public Integer quantity;

    //具体规格
    @SerializedName("skuUnitDesc")
    public String skuUnitDesc;

    //商品标题
    @SerializedName("spuTitle")
    public String spuTitle;

    //商品链接
    @SerializedName("link")
    public String link;

    /**
     * A primitive boolean, so a missing key leaves it false.
     */
    @SerializedName("enable")
    public boolean enable;

    @SerializedName("stockDesc")
    public String stockDesc;

    /**
     * Copies eight fields into a new KMGiftGoodsInfo: giftTag, outOfStockDesc, csuId, quantity,
     * skuUnitDesc, spuTitle, stockDesc and enable; link is not among them.
     */
    public KMGiftGoodsInfo createKMGiftGoodsInfo() {
        // If a Robust patch is registered for this method, its result is returned instead.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,false, "464eb7f3fb4bfb23fa7cd656090d9de0", 4611686018427387904L)) {
            return (KMGiftGoodsInfo)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "464eb7f3fb4bfb23fa7cd656090d9de0");
        }

        KMGiftGoodsInfo kmGiftGoodsInfo = new KMGiftGoodsInfo();

        kmGiftGoodsInfo.giftTag = giftTag;
        kmGiftGoodsInfo.outOfStockDesc = outOfStockDesc;
        kmGiftGoodsInfo.csuId = csuId;
        kmGiftGoodsInfo.quantity = quantity;
        kmGiftGoodsInfo.skuUnitDesc = skuUnitDesc;
        kmGiftGoodsInfo.spuTitle = spuTitle;
        kmGiftGoodsInfo.stockDesc = stockDesc;
        kmGiftGoodsInfo.enable = enable;


        return kmGiftGoodsInfo;

    }

    public CartGiftGoodsData(Parcel in) {
        // Read order mirrors writeToParcel field by field; giftTag's default is overwritten here
        // by whatever was written, null included.
        giftTag = in.readString();
        outOfStockDesc = in.readString();
        // Boxed values go through writeValue and readValue, so a null csuId or quantity survives
        // the trip.
        csuId = (Long) in.readValue(Long.class.getClassLoader());
        quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        skuUnitDesc = in.readString();
        spuTitle = in.readString();
        link = in.readString();
        stockDesc = in.readString();
        // enable travels as a single byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        enable = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(giftTag);
        dest.writeString(outOfStockDesc);
        dest.writeValue(csuId);
        dest.writeValue(quantity);
        dest.writeString(skuUnitDesc);
        dest.writeString(spuTitle);
        dest.writeString(link);
        dest.writeString(stockDesc);
        dest.writeByte((byte) (enable ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this Creator by the exact name CREATOR when rebuilding the object from a
     * parcel.
     */
    public static final Creator<CartGiftGoodsData> CREATOR = new Creator<CartGiftGoodsData>() {
        @Override
        public CartGiftGoodsData createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect,false, "04d80bf02362f2705f74b5100f1c54bc", 4611686018427387904L)) {
                return (CartGiftGoodsData)PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "04d80bf02362f2705f74b5100f1c54bc");
            }
            return new CartGiftGoodsData(in);
        }

        @Override
        public CartGiftGoodsData[] newArray(int size) {
            return new CartGiftGoodsData[size];
        }
    };

    @Override
    public int getAdapterType() {
        return CartAdapterType.TYPE_GIFT_INFO;
    }
}
