/*
 * Discount package as sent by the server: prices, goods, error and validity text, and reporting
 * data, made Parcelable to pass between Android components. writeToParcel and CREATOR handle the
 * same fields in the same order, so both must change together. Package prices cross the parcel as
 * strings and are rebuilt as BigDecimal, while the nested goods write their price as a
 * Serializable. arrivalNotice, newGoodsCard and reported are not parceled, so a copy gets null and
 * false for them.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.resp.ArrivalNoticeInfo;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 优惠套餐
 */
@Keep
public class KMResDiscountPackage implements Parcelable {
    /**
     * 到货提醒
     */
    @SerializedName("arrivalNotice") public ArrivalNoticeInfo arrivalNotice;
    /**
     * 套餐ID
     */
    @SerializedName("id") public long id;
    /**
     * 套餐名
     */
    @SerializedName("name") public String name;
    /**
     * 套餐角标
     */
    @SerializedName("tagInfoList") @Nullable public List<KMResGoodsTagInfoBean> tagInfoList;
    /**
     * 套餐售价
     */
    @SerializedName("salesPrice") public BigDecimal salesPrice;
    /**
     * 套餐原价
     */
    @SerializedName("originPrice") public BigDecimal originPrice;
    /**
     * 套餐商品
     */
    @SerializedName("goodsList") public List<KMResDiscountPkgGoods> goodsList;
    /**
     * 椒图错误码
     */
    @SerializedName("salesTypeErrorInfo") @Nullable public String salesTypeErrorInfo;
    /**
     * 默认添加到购物车的商品
     */
    @SerializedName("defaultCsuCode") public long defaultCsuCode;
    /**
     * 未登录状态
     */
    @SerializedName("visibleForLogin") @Nullable public String visibleForLogin;
    @SerializedName("requestId") public String requestId;
    /**
     * 有效期信息
     */
    @SerializedName("salesTimeInfo") public String salesTimeInfo;
    /**
     * 统计信息
     */
    @SerializedName("statistics") public KMGoodsCard.StatisticsData statistics;

    /**
     * One item in the package. It is written as csuCode, picUrl, skuUnit, price, quantity,
     * salesTypeErrorInfo, signPriceDesc, and the Parcel constructor reads in that same order.
     */
    public static class KMResDiscountPkgGoods implements Parcelable {
        /**
         * 椒图错误码
         */
        @SerializedName("salesTypeErrorInfo") @Nullable public String salesTypeErrorInfo;
        /**
         * 商品CSU
         */
        @SerializedName("csuCode") public long csuCode;
        /**
         * 商品图
         */
        @SerializedName("picUrl") @Nullable public String picUrl;
        /**
         * 商品规格
         */
        @SerializedName("skuUnitSpec") @Nullable public String skuUnit;
        /**
         * 售价
         */
        @SerializedName("price") public BigDecimal price;
        /**
         * 商品数量
         */
        @SerializedName("quantity") public int quantity;
        @SerializedName("signPriceDesc") @Nullable public String signPriceDesc;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.csuCode);
            dest.writeString(this.picUrl);
            dest.writeString(this.skuUnit);
            // Price goes through writeSerializable as an object, unlike the string form used for
            // the package's own prices.
            dest.writeSerializable(price);
            dest.writeInt(this.quantity);
            dest.writeString(salesTypeErrorInfo);
            dest.writeString(signPriceDesc);
        }

        /**
         * The Parcel constructor below is the one CREATOR uses; this one builds an instance with
         * default fields.
         */
        public KMResDiscountPkgGoods() {
        }

        public static ChangeQuickRedirect changeQuickRedirect;

        public static final Creator<KMResDiscountPkgGoods> CREATOR = new Creator<KMResDiscountPkgGoods>() {
            @Override
            public com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage.KMResDiscountPkgGoods createFromParcel(
                    Parcel in) {
                // When PatchProxy takes the call, its result is returned; otherwise the Parcel
                // constructor rebuilds the item.
                if (PatchProxy
                        .isSupport(new Object[]{in}, this, changeQuickRedirect, false,
                                "15e2330fa6a6f265c40a18f775d1cb2d", 4611686018427387904L)) {
                    return (com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage.KMResDiscountPkgGoods) PatchProxy
                            .accessDispatch(new Object[]{in}, this, changeQuickRedirect, false,
                                    "15e2330fa6a6f265c40a18f775d1cb2d");
                } else {
                    return new com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage.KMResDiscountPkgGoods(in);
                }
            }

            @Override
            public com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage.KMResDiscountPkgGoods[] newArray(
                    int size) {
                // Returns an array of the requested size whose slots are all null.
                return new com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage.KMResDiscountPkgGoods[size];
            }
        };

        /**
         * Reads in exactly the order writeToParcel writes; reordering either side shifts every
         * later read onto the wrong field.
         */
        public KMResDiscountPkgGoods(Parcel in) {
            this.csuCode = in.readLong();
            this.picUrl = in.readString();
            this.skuUnit = in.readString();
            this.price = (BigDecimal) in.readSerializable();
            this.quantity = in.readInt();
            this.salesTypeErrorInfo = in.readString();
            this.signPriceDesc = in.readString();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public KMResDiscountPackage() {
    }

    /**
     * Not written to the parcel, so a copy made by CREATOR starts with false.
     */
    public boolean newGoodsCard;

    /**
     * Likewise not parceled, so a copy made by CREATOR starts with false.
     */
    public boolean reported;

    /**
     * 判断是否为异常状态
     *
     * @return true：异常状态
     */
    public boolean isErrorState() {
        // True when either text is non-empty, so salesTimeInfo alone already gives true. Both null
        // or empty gives false.
        return !TextUtils.isEmpty(salesTypeErrorInfo) || !TextUtils.isEmpty(salesTimeInfo);
    }

    /**
     * 获取数据上报的仓ID
     */
    public String getReportWarehouseId() {
        // Falls back to the fixed string when statistics or its warehouseId is null; an empty
        // warehouseId is still returned as it is.
        if (statistics != null && statistics.warehouseId != null) {
            return statistics.warehouseId;
        }
        return "-999";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeList(this.tagInfoList);
        // Both prices are turned into strings with toString, so salesPrice and originPrice must be
        // non-null before parceling.
        dest.writeString(this.salesPrice.toString());
        dest.writeString(this.originPrice.toString());
        dest.writeList(this.goodsList);
        dest.writeString(this.salesTypeErrorInfo);
        dest.writeLong(this.defaultCsuCode);
        dest.writeString(visibleForLogin);
        dest.writeString(requestId);
        dest.writeString(salesTimeInfo);
        // Read back with the StatisticsData class loader, matching the type written here.
        dest.writeParcelable(statistics,flags);
    }

    public static final Creator<KMResDiscountPackage> CREATOR = new Creator<KMResDiscountPackage>() {
        @Override
        public KMResDiscountPackage createFromParcel(Parcel source) {
            // When PatchProxy takes the call, its result is returned; otherwise fields are read in
            // writeToParcel's order.
            if (PatchProxy
                    .isSupport(new Object[]{source}, this, changeQuickRedirect, false,
                            "8abcdd571bd222292d34e9f4ab70460c", 4611686018427387904L)) {
                return (com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage) PatchProxy
                        .accessDispatch(new Object[]{source}, this, changeQuickRedirect, false,
                                "8abcdd571bd222292d34e9f4ab70460c");
            } else {
                KMResDiscountPackage kmrdp = new KMResDiscountPackage();
                kmrdp.id = source.readLong();
                kmrdp.name = source.readString();
                // The list is created here first because readList adds into an existing list
                // rather than returning one; goodsList below follows the same rule.
                kmrdp.tagInfoList = new ArrayList();
                source.readList(kmrdp.tagInfoList, this.getClass().getClassLoader());
                // new BigDecimal(String) restores the exact value written by toString, so 12.50
                // keeps its scale of 2.
                kmrdp.salesPrice = new BigDecimal(source.readString());
                kmrdp.originPrice = new BigDecimal(source.readString());
                kmrdp.goodsList = new ArrayList();
                source.readList(kmrdp.goodsList, this.getClass().getClassLoader());
                kmrdp.salesTypeErrorInfo = source.readString();
                kmrdp.defaultCsuCode = source.readLong();
                kmrdp.visibleForLogin = source.readString();
                kmrdp.requestId = source.readString();
                kmrdp.salesTimeInfo = source.readString();
                kmrdp.statistics = source.readParcelable(KMGoodsCard.StatisticsData.class.getClassLoader());
                return kmrdp;
            }
        }

        @Override
        public KMResDiscountPackage[] newArray(int size) {
            return new KMResDiscountPackage[size];
        }
    };
}
