/*
 * Holds a coupon-selection response: store-level groups of coupons (couponGroup and disableGroup),
 * the ids of selected coupons, a selection limit and an available-coupon hint. It passes all of
 * this between Android components as a Parcelable. The query methods walk both groups and decide
 * membership only from each coupon's operationType: 1 means selected, and 3 or 4 means unusable.
 * Each of the three classes writes its fields in a fixed order, and its Parcel constructor reads
 * them back in that same order. A new field must therefore go in at the same position in both.
 */
package com.priratia.xgfe.android.kmall.coupon.data.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 选择优惠券信息数据结构
 */
public class KMResCouponInfo implements Parcelable {

    public String title; // 标题
    public String actionName; // 操作按钮名称
    public String description;
    public List<Long> selectedCouponIds; // 选中券的集合
    public int limitCount; // 限制数
    public List<PoiCoupon> couponGroup;
    public List<PoiCoupon> disableGroup; // 不可用优惠券
    public String couponTag;
    public Long availableActivityId;
    public Long availableCouponId;
    public boolean hasAvailableCoupon = false;
    public boolean canUseAvailableCoupon = false;



    public KMResCouponInfo() {
    }

    public int getLimitCount() {
        // An unset int field is 0, so any value below 1 falls back to 10. For example, a
        // limitCount of 0 or -2 gives 10, and a limitCount of 3 gives 3.
        return limitCount < 1 ? 10 : limitCount;
    }

    public String getFirstCouponId() {
        // Looks only at couponGroup, taking its first group and then that group's first coupon.
        // Each getFirst call passes null as the fallback, and a null at any step empties the
        // Optional, so the chain ends at orElse(null).
        Long firstCouponId = Optional.ofNullable(couponGroup).map(poiCouponList -> ListUtils.getFirst(poiCouponList, null)).map(poiCoupon -> poiCoupon.poiCouponList).map(couponList -> ListUtils.getFirst(couponList, null)).map(coupon -> coupon.couponBuyerId).orElse(null);
        // Callers get an empty string instead of null when no first coupon exists.
        return firstCouponId != null ? firstCouponId.toString() : "";
    }

    /**
     * 返回所有选中的券（券状态operationType为1的券）
     * @return 已选中券的集合
     */
    public List<Coupon> getSelectedCoupon() {
        // Coupons from couponGroup come first in the result, followed by those from disableGroup,
        // each in list order.
        LinkedList<Coupon> selectedCouponList = new LinkedList<>();
        filterSelectedCoupon(selectedCouponList, couponGroup);
        filterSelectedCoupon(selectedCouponList, disableGroup);
        return selectedCouponList;
    }

    /**
     * Appends matches to resultCoupons in place. A null or empty group list, a null group, or a
     * group with no coupons is skipped.
     */
    private void filterSelectedCoupon(List<Coupon> resultCoupons, List<PoiCoupon> poiCoupons) {
        if (ListUtils.isNotEmpty(poiCoupons)) {
            for (PoiCoupon poiCouponList : poiCoupons) {
                if (poiCouponList != null && ListUtils.isNotEmpty(poiCouponList.poiCouponList)) {
                    for (Coupon coupon : poiCouponList.poiCouponList) {
                        // Only operationType 1 counts as selected, so selected coupons are picked
                        // up even inside disableGroup.
                        if (coupon.operationType == 1) {
                            resultCoupons.add(coupon);
                        }
                    }
                }
            }
        }
    }

    /**
     * 返回所有可用的券（券状态operationType不为3和4的）
     * @return 所有可用的券集合
     */
    public List<Coupon> getUsableCoupon() {
        // Scans disableGroup too, because usability here depends only on operationType and not on
        // which group holds the coupon.
        LinkedList<Coupon> usableCouponList = new LinkedList<>();
        filterUsableCoupon(usableCouponList, couponGroup);
        filterUsableCoupon(usableCouponList, disableGroup);
        return usableCouponList;
    }

    private void filterUsableCoupon(List<Coupon> usableCouponList, List<PoiCoupon> poiCoupons) {
        if (ListUtils.isNotEmpty(poiCoupons)) {
            for (PoiCoupon poiCouponList : poiCoupons) {
                if (poiCouponList != null && ListUtils.isNotEmpty(poiCouponList.poiCouponList)) {
                    for (Coupon coupon : poiCouponList.poiCouponList) {
                        // Keeps every coupon except those with operationType 3 or 4, the same test
                        // that disabled() uses. For example, 0, 1 and 2 are kept and 4 is dropped.
                        if (coupon.operationType != 3 && coupon.operationType != 4) {
                            usableCouponList.add(coupon);
                        }
                    }
                }
            }
        }
    }

    /**
     * A store's group of coupons with its display texts. The expand flag holds UI state and is
     * carried through the parcel with the data.
     */
    public static class PoiCoupon implements Parcelable {
        public String poiName; // 门店名称
        public List<Coupon> poiCouponList; // 下属券列表
        public long poiAddressId;
        public int poiCustomerType;
        public String remainLimitDesc;
        public String usageStatusDesc;

        public boolean expand; // 是否展开


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order differs from the field declaration order (poiAddressId comes before
            // poiCouponList). The constructor below must read in exactly this order.
            dest.writeString(this.poiName);
            dest.writeLong(this.poiAddressId);
            dest.writeInt(this.poiCustomerType);
            dest.writeString(this.remainLimitDesc);
            dest.writeString(this.usageStatusDesc);
            // Pairs with createTypedArrayList(Coupon.CREATOR) in the constructor, and a null list
            // comes back null.
            dest.writeTypedList(this.poiCouponList);
            // The boolean travels as one byte, 1 or 0, and is read back as true for any non-zero
            // byte.
            dest.writeByte(this.expand ? (byte) 1 : (byte) 0);
        }

        public PoiCoupon() {
        }

        public PoiCoupon(Parcel in) {
            this.poiName = in.readString();
            this.poiAddressId = in.readLong();
            this.poiCustomerType = in.readInt();
            this.remainLimitDesc = in.readString();
            this.usageStatusDesc = in.readString();
            this.poiCouponList = in.createTypedArrayList(Coupon.CREATOR);
            this.expand = in.readByte() != 0;
        }

        public static final Creator<PoiCoupon> CREATOR = new Creator<PoiCoupon>() {
            @Override
            public PoiCoupon createFromParcel(Parcel source) {
                return new PoiCoupon(source);
            }

            @Override
            public PoiCoupon[] newArray(int size) {
                return new PoiCoupon[size];
            }
        };
    }

    public static class Coupon implements Parcelable {
        public long couponBuyerId;
        public String couponName;
        public int couponType;
        public Date useBTime;
        public Date useETime;
        public long csuId;
        public int status;
        public String matchPriceDesc;
        public BigDecimal couponPrice;
        public int operationType; // 1已选中 3、4不可使用
        public String canNotUseReason;
        public String useConditionDesc; // 使用条件
        @SerializedName("couponMark")
        public String couponMark;

        /**
         * Reads fields in the same order writeToParcel writes them. The -1 and null sentinels are
         * turned back into null Date and BigDecimal values.
         */
        public Coupon(Parcel in) {
            this.couponBuyerId = in.readLong();
            this.couponName = in.readString();
            this.couponType = in.readInt();
            long bTime = in.readLong();
            this.useBTime = bTime == -1 ? null : new Date(bTime);
            long eTime = in.readLong();
            this.useETime = eTime == -1 ? null : new Date(eTime);
            this.csuId = in.readLong();
            this.status = in.readInt();
            this.matchPriceDesc = in.readString();
            String price = in.readString();
            this.couponPrice = price == null ? null : new BigDecimal(price);
            this.operationType = in.readInt();
            this.canNotUseReason = in.readString();
            this.useConditionDesc = in.readString();
            this.couponMark = in.readString();
        }

        /**
         * Returns true for every operationType except 3.
         */
        public boolean isEnabled() {
            return operationType != 3;
        }

        /**
         * True for operationType 3 or 4, matching the exclusion rule in filterUsableCoupon.
         */
        public boolean disabled() {
            return operationType == 3 || operationType == 4;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.couponBuyerId);
            dest.writeString(this.couponName);
            dest.writeInt(this.couponType);
            // Dates travel as epoch milliseconds and are rebuilt with new Date(long) in the
            // constructor; a missing date travels as -1 and comes back null.
            dest.writeLong(this.useBTime == null ? -1 : this.useBTime.getTime());
            dest.writeLong(this.useETime == null ? -1 : this.useETime.getTime());
            dest.writeLong(this.csuId);
            dest.writeInt(this.status);
            dest.writeString(this.matchPriceDesc);
            // The price travels as its string form, so new BigDecimal(String) restores the same
            // value and scale, e.g. "12.50" stays 12.50; a missing price stays null.
            dest.writeString(this.couponPrice == null ? null : this.couponPrice.toString());
            dest.writeInt(this.operationType);
            dest.writeString(this.canNotUseReason);
            dest.writeString(this.useConditionDesc);
            dest.writeString(this.couponMark);
        }

        public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
            @Override
            public Coupon createFromParcel(Parcel source) {
                return new Coupon(source);
            }

            @Override
            public Coupon[] newArray(int size) {
                return new Coupon[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.actionName);
        dest.writeString(this.description);
        // Pairs with readList into a fresh ArrayList. A null list writes a negative count that
        // readList treats as no elements, so it comes back as an empty list rather than null.
        dest.writeList(this.selectedCouponIds);
        dest.writeInt(this.limitCount);
        dest.writeTypedList(this.couponGroup);
        dest.writeTypedList(this.disableGroup);
        dest.writeString(this.couponTag);
        // writeValue tags the boxed Long with its type, so a null id round-trips as null and a
        // present one is cast back to Long on read.
        dest.writeValue(this.availableActivityId);
        dest.writeValue(this.availableCouponId);
        // Both flags travel as single bytes, in the order the constructor reads them.
        dest.writeByte(this.hasAvailableCoupon ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canUseAvailableCoupon ? (byte) 1 : (byte) 0);
    }

    public KMResCouponInfo(Parcel in) {
        this.title = in.readString();
        this.actionName = in.readString();
        this.description = in.readString();
        // readList appends into an existing list, so a new ArrayList must be created first.
        this.selectedCouponIds = new ArrayList<>();
        in.readList(this.selectedCouponIds, Long.class.getClassLoader());
        this.limitCount = in.readInt();
        // Both group lists are restored with PoiCoupon.CREATOR in the order they were written,
        // couponGroup then disableGroup.
        this.couponGroup = in.createTypedArrayList(PoiCoupon.CREATOR);
        this.disableGroup = in.createTypedArrayList(PoiCoupon.CREATOR);
        this.couponTag = in.readString();
        this.availableActivityId = (Long) in.readValue(Long.class.getClassLoader());
        this.availableCouponId = (Long) in.readValue(Long.class.getClassLoader());
        this.hasAvailableCoupon = in.readByte() != 0;
        this.canUseAvailableCoupon = in.readByte() != 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances, and arrays of them, from a Parcel
     * through the constructor above.
     */
    public static final Creator<KMResCouponInfo> CREATOR = new Creator<KMResCouponInfo>() {
        @Override
        public KMResCouponInfo createFromParcel(Parcel source) {
            return new KMResCouponInfo(source);
        }

        @Override
        public KMResCouponInfo[] newArray(int size) {
            return new KMResCouponInfo[size];
        }
    };
}
