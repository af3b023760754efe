/*
 * Gson-mapped cart list response whose data payload is adapted into the KMResShoppingCart model
 * used elsewhere. During that adaptation, usable goods groups come first and disabled goods after
 * them, null entries are dropped, and a missing coupon block becomes an empty KMResCouponInfo. The
 * response and its nested Data and StatsInfo can also be copied through a Parcel, where each
 * writeToParcel must match its Parcel constructor field for field. getSelectedCouponId reads the
 * first selected coupon id and uses sentinel values when none is available.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.coupon.data.resp.KMResCouponInfo;
import com.priratia.xgfe.android.kmall.order.data.bean.QuickCopyRemindBean;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMResShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMShoppingCart;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * code, message and status come from KMResBase, and the payload lives in data.
 */
public class CartListResponseData extends KMResBase implements Parcelable {

    @SerializedName("data")
    public Data data;

    public final Data getData() {
        return data;
    }

    /**
     * Builds a non-null result: code, message and status are copied first, and data always gets a
     * fresh KMResShoppingCart.Data, even when this response has no payload. Any exception thrown
     * during conversion is logged, and the partly filled object is returned instead of the
     * exception escaping.
     */
    @NonNull
    public KMResShoppingCart createKMResShoppingCart() {
        KMResShoppingCart kmResShoppingCart = new KMResShoppingCart();
        try {
            kmResShoppingCart.setCode(getCode());
            kmResShoppingCart.setMessage(getMessage());
            kmResShoppingCart.setStatus(getStatus());
            kmResShoppingCart.data = new KMResShoppingCart.Data();
            // The empty Data is set before this check, so callers see an empty payload rather than
            // null data.
            if (data == null) {
                return kmResShoppingCart;
            }
            // The outer class may call Data's private helpers because Java allows access to a
            // nested class's private members.
            kmResShoppingCart.data.couponInfo = data.createCouponInfo();
            kmResShoppingCart.data.toastMessage = data.toastMessage;
            kmResShoppingCart.data.shoppingCartList = data.createShoppingCartList();
        } catch (Exception e) {
            LogUtils.error(e, "CartListResponseData createKMResShoppingCart error");
        }
        return kmResShoppingCart;
    }

    /**
     * Returns -1 when there is no data or no couponInfo, 0 when the selected id list is null or
     * empty per ListUtils, and otherwise the first id; for ids [12, 7] it returns 12. The
     * emptiness check guards get(0), which is why the lint warning is suppressed.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    public long getSelectedCouponId() {
        if (data == null) {
            return -1;
        }
        if (data.couponInfo == null) {
            return -1;
        }
        if (!ListUtils.isNotEmpty(data.couponInfo.selectedCouponIds)) {
            return 0;
        }
        return data.couponInfo.selectedCouponIds.get(0);
    }

    /**
     * Payload filled by Gson from the "data" object, and also rebuilt from a Parcel through
     * CREATOR.
     */
    public static class Data implements  Parcelable {

        /**
         * 购物车运费策略
         */
        @Deprecated
        @SerializedName("strategy")
        public int strategy;

        //购物车采买组价格明细
        @SerializedName("amountDetails")
        public List<CartAmountInfo> amountDetails;

        /**
         * Each non-null group becomes one KMShoppingCart, placed ahead of every disabled entry in
         * the converted list.
         */
        @SerializedName("enableGroupList")
        public List<CartEnableGroupData> enableGroupList;

        /**
         * 失效商品信息
         */
        @SerializedName("disableList")
        public List<CartWrapperData> disableList;

        /**
         * 提示语
         */
        @SerializedName("toastMessage")
        public String toastMessage;

        /**
         * 为购物车价格模块特点制定的数据结构
         */
        @SerializedName("couponInfo")
        public KMResCouponInfo couponInfo;

        @SerializedName("priceInfo")
        public CartPriceData priceInfo;

        @SerializedName("deliveryTips")
        public CartDeliveryTipsData deliveryTips;

        /**
         * poi详细地址
         */
        @SerializedName("poiAddress")
        public String poiAddress;

        @SerializedName("statsInfo")
        public StatsInfo statsInfo;

        @SerializedName("quickCopyRemindInfo")
        public QuickCopyRemindBean quickCopyRemindInfo;

        @SerializedName("cartBottomHintInfo")
        public String cartBottomHintInfo;//购物车底部提示

        /**
         * Same conversion as the outer method, but without code, message or status; failures are
         * logged and the partly built object is returned.
         */
        @NonNull
        public KMResShoppingCart createKMResShoppingCart() {
            KMResShoppingCart kmResShoppingCart = new KMResShoppingCart();
            try {
                kmResShoppingCart.data = new KMResShoppingCart.Data();
                kmResShoppingCart.data.couponInfo = createCouponInfo();
                kmResShoppingCart.data.toastMessage = toastMessage;
                kmResShoppingCart.data.shoppingCartList = createShoppingCartList();
            } catch (Exception e) {
                LogUtils.error(e, "CartListResponseData.Data createKMResShoppingCart error");
            }
            return kmResShoppingCart;
        }

        @NonNull
        private KMResCouponInfo createCouponInfo() {
            if (couponInfo == null) {
                return new KMResCouponInfo();
            }
            return couponInfo;
        }

        /**
         * Order is fixed: enabled groups, then disabled goods. For example, two non-null enabled
         * groups and one disabled item give three entries in that order.
         */
        @NonNull
        private List<KMShoppingCart> createShoppingCartList() {
            List<KMShoppingCart> shoppingCartList = new ArrayList<>();
            appendEnableGroupData(shoppingCartList);
            appendDisableList(shoppingCartList);
            return shoppingCartList;
        }

        private void appendEnableGroupData(List<KMShoppingCart> list) {
            if (!ListUtils.isNotEmpty(enableGroupList)) {
                return;
            }
            for (CartEnableGroupData enableGroupData : enableGroupList) {
                // Null elements are skipped, so the output may be shorter than the source list.
                if (enableGroupData == null) {
                    continue;
                }
                list.add(enableGroupData.createKMShoppingCart());
            }
        }

        private void appendDisableList(List<KMShoppingCart> list) {
            if (!ListUtils.isNotEmpty(disableList)) {
                return;
            }
            // Each non-null disabled item is converted by its own createKMShoppingCart and
            // appended after the enabled groups.
            for (CartWrapperData disableData : disableList) {
                if (disableData == null) {
                    continue;
                }
                list.add(disableData.createKMShoppingCart());
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order must match Data(Parcel) exactly. couponEntranceDesc and showDisableGoodsNum
            // are last on both sides even though they are declared after CREATOR. A new field must
            // be added at the same position in both places.
            dest.writeInt(this.strategy);
            // Typed lists are written without class names, so the reader must supply the matching
            // CREATOR for each list.
            dest.writeTypedList(this.amountDetails);
            dest.writeTypedList(this.enableGroupList);
            dest.writeTypedList(this.disableList);
            dest.writeString(this.toastMessage);
            // writeParcelable records the class name, which is why the constructor passes each
            // type's class loader when reading.
            dest.writeParcelable(this.couponInfo, flags);
            dest.writeParcelable(this.priceInfo, flags);
            dest.writeParcelable(this.deliveryTips, flags);
            dest.writeString(this.poiAddress);
            dest.writeParcelable(this.statsInfo, flags);
            dest.writeParcelable(this.quickCopyRemindInfo, flags);
            dest.writeString(this.cartBottomHintInfo);
            dest.writeString(this.couponEntranceDesc);
            dest.writeInt(this.showDisableGoodsNum);
        }

        public Data() {
        }

        /**
         * Null lists stay null after the round trip, because createTypedArrayList returns null for
         * a list written as null.
         */
        public Data(Parcel in) {
            this.strategy = in.readInt();
            this.amountDetails = in.createTypedArrayList(CartAmountInfo.CREATOR);
            this.enableGroupList = in.createTypedArrayList(CartEnableGroupData.CREATOR);
            this.disableList = in.createTypedArrayList(CartWrapperData.CREATOR);
            this.toastMessage = in.readString();
            this.couponInfo = in.readParcelable(KMResCouponInfo.class.getClassLoader());
            this.priceInfo = in.readParcelable(CartPriceData.class.getClassLoader());
            this.deliveryTips = in.readParcelable(CartDeliveryTipsData.class.getClassLoader());
            this.poiAddress = in.readString();
            this.statsInfo = in.readParcelable(StatsInfo.class.getClassLoader());
            this.quickCopyRemindInfo = in.readParcelable(QuickCopyRemindBean.class.getClassLoader());
            this.cartBottomHintInfo = in.readString();
            this.couponEntranceDesc = in.readString();
            this.showDisableGoodsNum = in.readInt();
        }

        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
        /**
         * 购物车列表套车提示文案
         */
        public String couponEntranceDesc;

        /**
         * Filled from JSON by Gson, and carried through the parcel as the final int.
         */
        @SerializedName("showDisableGoodsNum")
        public int showDisableGoodsNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only data is written. The inherited code, message and status are not part of this parcel, so
     * a copy rebuilt through CREATOR holds just the payload.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public CartListResponseData() {
    }

    public CartListResponseData(Parcel in) {
        // Reads back the single nested Data written by writeToParcel, resolved with Data's class
        // loader.
        this.data = in.readParcelable(Data.class.getClassLoader());
    }

    public static final Parcelable.Creator<CartListResponseData> CREATOR = new Parcelable.Creator<CartListResponseData>() {
        @Override
        public CartListResponseData createFromParcel(Parcel source) {
            return new CartListResponseData(source);
        }

        @Override
        public CartListResponseData[] newArray(int size) {
            return new CartListResponseData[size];
        }
    };

    /**
     * copyState is a boxed Integer, so a missing JSON value stays null instead of becoming 0.
     */
    public static class StatsInfo implements Parcelable {

        //套车复制
        @SerializedName("copyState")
        public Integer copyState;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue tags the value's type and can carry null, and readValue restores either
            // null or the Integer.
            dest.writeValue(this.copyState);
        }

        public StatsInfo(Parcel in) {
            this.copyState = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        public static final Parcelable.Creator<StatsInfo> CREATOR = new Parcelable.Creator<StatsInfo>() {
            @Override
            public StatsInfo createFromParcel(Parcel source) {
                return new StatsInfo(source);
            }

            @Override
            public StatsInfo[] newArray(int size) {
                return new StatsInfo[size];
            }
        };
    }

}
