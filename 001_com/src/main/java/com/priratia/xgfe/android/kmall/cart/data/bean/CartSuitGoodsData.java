/*
 * Models a cart suit, a group of goods held in goodsList, as read from JSON through Gson field
 * names and passed between Android components as a Parcelable. Suit-level price, stock, quantity
 * and status live in the nested SuitInfo. The activity id, quantity and buy checks read through
 * SuitInfo and fall back to null or false when suitInfo is absent. SuitInfo splits its fields
 * between a KMPackageInfo and a KMActivityInfo for other code. bindSuitInfoToCsuGoods links each
 * child goods entry back to the suit and must be run once goodsList is filled, since neither
 * constructor calls it.
 */
package com.priratia.xgfe.android.kmall.cart.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.cart.data.annotation.CartAdapterType;
import com.priratia.xgfe.android.kmall.cart.data.annotation.GoodsType;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartLabelBean;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartTagData;
import com.priratia.xgfe.android.kmall.cartv2.CardBorderStatus;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMActivityInfo;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMPackageInfo;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public class CartSuitGoodsData implements ICartGoodsData, Parcelable {
    /**
     * Standard Parcelable creator: createFromParcel rebuilds through the Parcel constructor unless
     * a patch handles the call, and newArray only allocates an empty array of the given size.
     */
    public static final Creator<CartSuitGoodsData> CREATOR = new Creator<CartSuitGoodsData>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CartSuitGoodsData createFromParcel(Parcel parcel) {
            Object[] objArr = {parcel};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a9471a7fd6b3f3ff3bd17ade307a2b89", 4611686018427387904L)) {
                return (CartSuitGoodsData) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a9471a7fd6b3f3ff3bd17ade307a2b89");
            }
            return new CartSuitGoodsData(parcel);
        }

        @Override
        public CartSuitGoodsData[] newArray(int size) {
            return new CartSuitGoodsData[size];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("cartItemId")
    public Long cartItemId;
    /**
     * Selection in edit mode, kept apart from selected; it is not read from JSON but is carried
     * through the parcel.
     */
    public boolean editSelected;
    /**
     * Has no serialized name and is not parceled, so it stays null unless assigned directly.
     */
    public Integer index;
    @SerializedName("goodsList")
    public List<CartCsuGoodsData> goodsList;
    /**
     * Plain flag read and written through isReported and setReported, and carried through the
     * parcel so a restored suit keeps it.
     */
    public boolean reported;
    @SerializedName("salesTypeErrorInfo")
    public String salesTypeErrorInfo;
    /**
     * Selection in normal mode, taken from the JSON selected key.
     */
    @SerializedName("selected")
    public boolean selected;
    @SerializedName("statistics")
    public KMGoodsCard.StatisticsData statistics;
    @SerializedName("suitInfo")
    public SuitInfo suitInfo;
    /**
     * Int limited to the CardBorderStatus values; it starts at 0 and is the first value written to
     * the parcel.
     */
    @CardBorderStatus
    public int cardBorderStatus;
    /**
     * Set to true in both constructors; the parcel constructor then overwrites it with the stored
     * byte.
     */
    public boolean showBottomLine;

    /**
     * Suit-level data from the suitInfo JSON object. Boxed numbers stay null when a key is
     * missing, and writeValue and readValue keep that null across a parcel.
     */
    public static class SuitInfo implements Parcelable {
        public static final Creator<SuitInfo> CREATOR = new Creator<SuitInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public SuitInfo createFromParcel(Parcel parcel) {
                Object[] objArr = {parcel};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2a0c3ace07afaa55aa617a7c68aef2d1", 4611686018427387904L)) {
                    return (SuitInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2a0c3ace07afaa55aa617a7c68aef2d1");
                }
                return new SuitInfo(parcel);
            }

            @Override
            public SuitInfo[] newArray(int size) {
                return new SuitInfo[size];
            }
        };
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("activityId")
        public Long activityId;
        @SerializedName("buyTips")
        public String buyTips;
        @SerializedName("discountTagList")
        public List<CartLabelBean> discountTagList;
        @SerializedName("limitNum")
        public Integer limitNum;
        @SerializedName("originPrice")
        public BigDecimal originPrice;
        @SerializedName("promotionStock")
        public Integer promotionStock;
        @SerializedName("quantity")
        public Integer quantity;
        @SerializedName("salesPrice")
        public BigDecimal salesPrice;
        @SerializedName("status")
        public Integer status;
        @SerializedName("stock")
        public Integer stock;
        @SerializedName("tagList")
        public List<CartTagData> tagList;
        @SerializedName("title")
        public String title;
        @SerializedName("unit")
        public String unit;

        @Override
        public int describeContents() {
            return 0;
        }

        public SuitInfo() {
        }

        /**
         * True only for a non-null status equal to 1; a null status counts as invalid instead of
         * throwing on unboxing.
         */
        public final boolean isStatusValid() {
            return this.status != null && this.status.intValue() == 1;
        }

        @Override
        public String toString() {
            // Shows only title, activity id, stock, quantity and status; prices, tags and unit are
            // left out.
            return "SuitInfo{title='" + this.title + "', activityId=" + this.activityId + ", stock=" + this.stock + ", quantity=" + this.quantity + ", status=" + this.status + '}';
        }

        /**
         * Copies price, stock, quantity, limit, unit and discount tags by reference, so the
         * package shares discountTagList with this object. tagList is converted entry by entry,
         * while title, activityId and buyTips are not copied.
         */
        public KMPackageInfo createKMPackageInfo() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0a9ae0f914a38d7a52765ec09315c3fb", 4611686018427387904L)) {
                return (KMPackageInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0a9ae0f914a38d7a52765ec09315c3fb");
            }
            KMPackageInfo packageInfo = new KMPackageInfo();
            packageInfo.discountTagList = this.discountTagList;
            packageInfo.status = this.status;
            packageInfo.stock = this.stock;
            packageInfo.limitNum = this.limitNum;
            packageInfo.originPrice = this.originPrice;
            packageInfo.promotionStock = this.promotionStock;
            packageInfo.quantity = this.quantity;
            packageInfo.salesPrice = this.salesPrice;
            packageInfo.tagList = createTagList();
            packageInfo.unit = this.unit;
            return packageInfo;
        }

        /**
         * Returns Collections.emptyList, which cannot be modified, when ListUtils.isNotEmpty
         * rejects tagList. Otherwise null entries are dropped, so three tags with one null yield
         * two TagInfo objects in the same order.
         */
        private List<KMPackageInfo.TagInfo> createTagList() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e6ffd4ec17ab90ff82c830b89b5a7c55", 4611686018427387904L)) {
                return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e6ffd4ec17ab90ff82c830b89b5a7c55");
            } else if (!ListUtils.isNotEmpty(this.tagList)) {
                return Collections.emptyList();
            } else {
                List<KMPackageInfo.TagInfo> tagInfos = new ArrayList<>(this.tagList.size());
                for (CartTagData cartTagData : this.tagList) {
                    if (cartTagData != null) {
                        tagInfos.add(cartTagData.createTagInfo());
                    }
                }
                return tagInfos;
            }
        }

        /**
         * Takes only title and activityId, the fields createKMPackageInfo leaves out apart from
         * buyTips.
         */
        public KMActivityInfo createKMActivityInfo() {
            KMActivityInfo activityInfo = new KMActivityInfo();
            activityInfo.title = this.title;
            activityInfo.activityId = this.activityId;
            return activityInfo;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one side without
         * the other shifts every later read.
         */
        public SuitInfo(Parcel parcel) {
            this.discountTagList = parcel.createTypedArrayList(CartLabelBean.CREATOR);
            this.title = parcel.readString();
            this.activityId = (Long) parcel.readValue(Long.class.getClassLoader());
            this.limitNum = (Integer) parcel.readValue(Integer.class.getClassLoader());
            // BigDecimal goes through Java serialization, matching writeSerializable on the write
            // side.
            this.salesPrice = (BigDecimal) parcel.readSerializable();
            this.originPrice = (BigDecimal) parcel.readSerializable();
            this.promotionStock = (Integer) parcel.readValue(Integer.class.getClassLoader());
            this.stock = (Integer) parcel.readValue(Integer.class.getClassLoader());
            this.quantity = (Integer) parcel.readValue(Integer.class.getClassLoader());
            this.status = (Integer) parcel.readValue(Integer.class.getClassLoader());
            this.unit = parcel.readString();
            this.tagList = parcel.createTypedArrayList(CartTagData.CREATOR);
            this.buyTips = parcel.readString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // writeTypedList writes a null list as a marker that createTypedArrayList turns back
            // into null.
            parcel.writeTypedList(this.discountTagList);
            parcel.writeString(this.title);
            parcel.writeValue(this.activityId);
            parcel.writeValue(this.limitNum);
            parcel.writeSerializable(this.salesPrice);
            parcel.writeSerializable(this.originPrice);
            parcel.writeValue(this.promotionStock);
            parcel.writeValue(this.stock);
            parcel.writeValue(this.quantity);
            parcel.writeValue(this.status);
            parcel.writeString(this.unit);
            parcel.writeTypedList(this.tagList);
            parcel.writeString(this.buyTips);
        }
    }

    @Override
    public boolean isCurrSpecCanBuy() {
        // Same test as canBuy: a suit with no suitInfo cannot be bought, otherwise
        // SuitInfo.isStatusValid decides.
        return this.suitInfo != null && this.suitInfo.isStatusValid();
    }

    public CartSuitGoodsData() {
        // Objects built through this no-argument constructor, as Gson does when one exists, start
        // with showBottomLine true unless it is overwritten.
        this.showBottomLine = true;
    }

    @Override
    public int getAdapterType() {
        return CartAdapterType.TYPE_SUIT_GOODS;
    }

    @Override
    public int getGoodsType() {
        return GoodsType.SUIT;
    }

    public final boolean isReported() {
        return this.reported;
    }

    public final void setReported(boolean reported) {
        this.reported = reported;
    }

    @Override
    @CheckForNull
    public Long getCartItemId() {
        return this.cartItemId;
    }

    @Override
    @Nullable
    public Long getActivityId() {
        // Yields null both when suitInfo is missing and when its activityId is.
        return this.suitInfo == null ? null : this.suitInfo.activityId;
    }

    @Override
    @Nullable
    public Integer getQuantity() {
        // Null when there is no suitInfo, so callers must not unbox it blindly.
        return this.suitInfo == null ? null : this.suitInfo.quantity;
    }

    @Override
    public boolean canBuy() {
        return this.suitInfo != null && this.suitInfo.isStatusValid();
    }

    // Links every non-null goods entry of the suit back to this suit.
    public final void bindSuitInfoToCsuGoods() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "21ee8fef54f075e98662870e470b3c94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "21ee8fef54f075e98662870e470b3c94");
            return;
        }
        // Stream.ofNullable turns a null goodsList into an empty stream and null entries are
        // filtered out, so missing data is skipped rather than throwing.
        Stream.ofNullable(this.goodsList).filter((CartCsuGoodsData data) -> EqualsUtils.isNotNull(data)).forEach((CartCsuGoodsData data) -> {
            Object[] args = {data};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // The lambda has its own patch check, so a patch can replace the link step for each
            // entry.
            if (PatchProxy.isSupport(args, this, redirect, false, "c39c1e5f60e767ce4aeb601298eeea61", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "c39c1e5f60e767ce4aeb601298eeea61");
                return;
            }
            // Inside the lambda this still refers to the suit, so each entry is handed this
            // CartSuitGoodsData.
            data.setSuitGoodsData(this);
        });
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public boolean isEditSelected() {
        return this.editSelected;
    }

    @Override
    public void setEditSelected(boolean editSelected) {
        this.editSelected = editSelected;
    }

    public KMPackageInfo createKMPackageInfo() {
        // Never returns null: with no suitInfo the caller gets a freshly constructed
        // KMPackageInfo.
        if (this.suitInfo == null) {
            return new KMPackageInfo();
        }
        return this.suitInfo.createKMPackageInfo();
    }

    public String getReportWarehouseId() {
        // Falls back to the string "-999" when statistics or its warehouseId is null, so the
        // result is never null.
        return (this.statistics == null || this.statistics.warehouseId == null) ? "-999" : this.statistics.warehouseId;
    }

    @Override
    public String toString() {
        // Includes each goods entry through the list's own toString plus both selection flags;
        // statistics and border fields are left out.
        return "CartSuitGoodsData{cartItemId=" + this.cartItemId + ", suitInfo=" + this.suitInfo + ", goodsList=" + this.goodsList + ", selected=" + this.selected + ", editSelected=" + this.editSelected + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must mirror writeToParcel: border status, bottom line, cart item id, sales type
     * error, suitInfo, goods, the three flags, then statistics.
     */
    public CartSuitGoodsData(Parcel parcel) {
        this.showBottomLine = true;
        this.cardBorderStatus = parcel.readInt();
        this.showBottomLine = parcel.readByte() != 0;
        this.cartItemId = (Long) parcel.readValue(Long.class.getClassLoader());
        this.salesTypeErrorInfo = parcel.readString();
        this.suitInfo = (SuitInfo) parcel.readParcelable(SuitInfo.class.getClassLoader());
        // Goods are rebuilt with CartCsuGoodsData.CREATOR but not linked back to this suit here;
        // bindSuitInfoToCsuGoods does that.
        this.goodsList = parcel.createTypedArrayList(CartCsuGoodsData.CREATOR);
        this.selected = parcel.readByte() != 0;
        this.editSelected = parcel.readByte() != 0;
        this.reported = parcel.readByte() != 0;
        this.statistics = (KMGoodsCard.StatisticsData) parcel.readParcelable(KMGoodsCard.StatisticsData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Booleans travel as single bytes, 1 for true and 0 for false, and the reader turns them
        // back by comparing with 0.
        parcel.writeInt(this.cardBorderStatus);
        parcel.writeByte(this.showBottomLine ? (byte) 1 : 0);
        parcel.writeValue(this.cartItemId);
        parcel.writeString(this.salesTypeErrorInfo);
        parcel.writeParcelable(this.suitInfo, flags);
        parcel.writeTypedList(this.goodsList);
        parcel.writeByte(this.selected ? (byte) 1 : 0);
        parcel.writeByte(this.editSelected ? (byte) 1 : 0);
        parcel.writeByte(this.reported ? (byte) 1 : 0);
        parcel.writeParcelable(this.statistics, flags);
    }
}
