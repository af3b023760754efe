/*
 * Coupon model whose fields carry Gson names and which moves between Android components as a
 * Parcelable. Identity is the id field alone: equals and hashCode both use it, so collections
 * treat two coupons with the same id as one, whatever their other fields. writeToParcel and the
 * Parcel constructor share a fixed positional layout and must change together. selected is mutable
 * UI state flipped by changeSelectedStatus. The nested source-only annotations list the int values
 * used by couponType, status, readStatus, selected and scope. Many methods first offer the call to
 * PatchProxy under a fixed id; when a patch takes it, the method's own body is skipped.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 基础优惠券
 */
@Keep
public class KMCoupon implements Parcelable {

    static {
        com.meituan.android.paladin.b.c(4184691086737796130L);
    }

    /**
     * createFromParcel delegates to the KMCoupon(Parcel) constructor, which reads values in the
     * exact order writeToParcel wrote them. newArray only allocates, so every slot starts null.
     */
    public static final Parcelable.Creator<KMCoupon> CREATOR = new Parcelable.Creator<KMCoupon>() {
        @Override
        public KMCoupon createFromParcel(Parcel source) {
            return new KMCoupon(source);
        }

        @Override
        public KMCoupon[] newArray(int size) {
            return new KMCoupon[size];
        }
    };
    /**
     * Number of bits by which hashCode shifts the 64-bit id, so its upper half is folded onto its
     * lower half.
     */
    public static final int SHIFT_COUNT = 32;
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName(value = "activityId")
    public long activityId;
    /**
     * 优惠券使用规则
     */
    @SerializedName(value = "validPeriodDesc")
    public String validPeriodDesc;

    @SerializedName(value = "canNotUseReason")
    public String canNotUseReason;

    /**
     * 优惠券id
     */
    public long couponId;
    public String couponName;
    public String couponPic;
    /**
     * 优惠券适用范围
     */
    @SerializedName(value = "couponScope")
    public String couponScope;

    /**
     * 优惠券标识
     */
    @SerializedName(value = "couponMark")
    public String couponMark;

    /**
     * 是否领取过
     */
    public boolean received;
    /**
     * 门店补贴
     */
    public String sellerCouponMark;
    /**
     * 满额送优惠券标签
     */
    public String largeAmountTag;

    /**
     * 是否曝光过
     */
    public boolean hasExposure;
    /**
     * 跳转链接
     */
    public String couponBtnLink;
    /**
     * @see CouponType
     */
    public int couponType;
    public long csuId;
    /**
     * This id is the coupon's identity for equals and hashCode. couponId is a separate value that
     * neither method compares.
     */
    public long id;
    /**
     * 是否已使用，参见{@link #isValid()}
     */
    @SerializedName(value = "used")

    public boolean isUsed;
    /**
     * 优惠券满足多少金额可用
     */
    public BigDecimal matchPrice;
    /**
     * 优惠券已读未读状态
     *
     * @see ReadStatus
     */
    public int readStatus;
    /**
     * 优惠券使用状态
     */
    public int status;
    /**
     * 优惠券面值
     */
    public BigDecimal subtractPrice;
    public Date useBTime;
    public Date useETime;
    public long userId;
    /**
     * 优惠券使用范围，1-通用，2-商品
     *
     * @see CouponScope
     */
    public int scope;
    /**
     * 优惠券状态 未选中-选中
     */
    public int selected;
    /**
     * 是否仅限在线支付使用
     */
    public boolean payOnlineOnly;

    /**
     * Neither showReceivedTag nor payOnlineOnly is written to the parcel, so a copy rebuilt
     * through CREATOR has both false.
     */
    public boolean showReceivedTag;

    /**
     * Every field starts at its Java default: ids are 0, prices and dates null, and selected is 0,
     * which matches none of the SelectedStatus values.
     */
    public KMCoupon() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12936225)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12936225);
            return;
        }
        hasExposure = false;
    }

    /**
     * Only SELECTED (1) and UNSELECTED (2) flip into each other: 2 becomes 1 and 1 becomes 2.
     * CANNOTSELECT (3), and the default 0 of a fresh coupon, are left unchanged. So a new coupon
     * will not toggle until selected has been set to 1 or 2.
     */
    public void changeSelectedStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11964430)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11964430);
            return;
        }
        //selected 优惠券选中状态
        if (selected == SelectedStatus.UNSELECTED) {
            selected = SelectedStatus.SELECTED;
        } else if (selected == SelectedStatus.SELECTED) {
            selected = SelectedStatus.UNSELECTED;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 4595041)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 4595041);
        }
        // getClass() rules out subclasses, unlike instanceof, and only id is compared. Example:
        // two coupons with id 7 are equal even if their names, prices and couponId differ.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        KMCoupon coupon1 = (KMCoupon) o;

        return getId() == coupon1.getId();

    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14536982)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14536982);
        }
        // The string covers a subset of fields. It leaves out activityId, validPeriodDesc,
        // couponMark, received, sellerCouponMark, largeAmountTag, hasExposure, couponBtnLink and
        // showReceivedTag.
        return "KMCoupon{"
                + "canNotUseReason='" + canNotUseReason + '\''
                + ", couponId=" + couponId
                + ", couponName='" + couponName + '\''
                + ", couponPic='" + couponPic + '\''
                + ", couponScope='" + couponScope + '\''
                + ", couponType=" + couponType
                + ", csuId=" + csuId
                + ", id=" + id
                + ", isUsed=" + isUsed
                + ", matchPrice=" + matchPrice
                + ", payOnlineOnly=" + payOnlineOnly
                + ", readStatus=" + readStatus
                + ", scope=" + scope
                + ", selected=" + selected
                + ", status=" + status
                + ", subtractPrice=" + subtractPrice
                + ", useBTime=" + useBTime
                + ", useETime=" + useETime
                + ", userId=" + userId
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 6680502)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 6680502);
            return;
        }
        // The write order is the wire format, not the declaration order; for example,
        // canNotUseReason goes after selected. A new field must be written and read at the same
        // position on both sides, or every later value lands in the wrong field. flags is not
        // consulted.
        dest.writeLong(this.activityId);
        dest.writeString(this.validPeriodDesc);
        dest.writeLong(this.couponId);
        dest.writeString(this.couponName);
        dest.writeString(this.couponPic);
        dest.writeInt(this.couponType);
        dest.writeLong(this.csuId);
        dest.writeLong(this.id);
        // Booleans travel as a single byte, 1 or 0, and the reader turns any non-zero byte back
        // into true.
        dest.writeByte((byte) (this.isUsed ? 1 : 0));
        // BigDecimal goes as its string form, so "12.50" comes back with scale 2; a missing price
        // stays null.
        dest.writeString(this.matchPrice == null ? null : this.matchPrice.toString());
        dest.writeInt(this.readStatus);
        dest.writeInt(this.status);
        dest.writeString(this.subtractPrice == null ? null : this.subtractPrice.toString());
        // Dates go as epoch milliseconds; a missing date goes as -1 and comes back null.
        dest.writeLong(this.useBTime == null ? -1 : this.useBTime.getTime());
        dest.writeLong(this.useETime == null ? -1 : this.useETime.getTime());
        dest.writeLong(this.userId);
        dest.writeInt(this.scope);
        dest.writeInt(this.selected);
        dest.writeString(this.canNotUseReason);
        dest.writeString(this.couponScope);
        dest.writeString(this.couponMark);
        dest.writeByte((byte) (this.received ? 1 : 0));
        dest.writeString(this.sellerCouponMark);
        dest.writeString(this.largeAmountTag);
        dest.writeByte(hasExposure ? (byte) 1 : 0);
        dest.writeString(this.couponBtnLink);
    }

    public KMCoupon(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 5451842)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 5451842);
            return;
        }
        // The reads mirror writeToParcel one for one, including the order of the mixed long, int,
        // string and byte values.
        hasExposure = false;
        this.activityId = in.readLong();
        this.validPeriodDesc = in.readString();
        this.couponId = in.readLong();
        this.couponName = in.readString();
        this.couponPic = in.readString();
        this.couponType = in.readInt();
        this.csuId = in.readLong();
        this.id = in.readLong();
        this.isUsed = in.readByte() != 0;
        String matchPrice = in.readString();
        this.matchPrice = matchPrice == null ? null : new BigDecimal(matchPrice);
        this.readStatus = in.readInt();
        this.status = in.readInt();
        String subtractPrice = in.readString();
        this.subtractPrice = subtractPrice == null ? null : new BigDecimal(subtractPrice);
        long bTime = in.readLong();
        // A -1 time comes back as null, which undoes the marker used on the write side.
        this.useBTime = bTime == -1 ? null : new Date(bTime);
        long eTime = in.readLong();
        this.useETime = eTime == -1 ? null : new Date(eTime);
        this.userId = in.readLong();
        this.scope = in.readInt();
        this.selected = in.readInt();
        this.canNotUseReason = in.readString();
        this.couponScope = in.readString();
        this.couponMark = in.readString();
        this.received = in.readByte() != 0;
        this.sellerCouponMark = in.readString();
        this.largeAmountTag = in.readString();
        this.hasExposure = in.readByte() != 0;
        this.couponBtnLink = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public long getCouponId() {
        return couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponPic() {
        return couponPic;
    }

    public String getCouponScope() {
        return couponScope;
    }

    public int getCouponType() {
        return couponType;
    }

    public long getCsuId() {
        return csuId;
    }

    public long getId() {
        return id;
    }

    public BigDecimal getMatchPrice() {
        return matchPrice;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public int getScope() {
        return scope;
    }

    public int getSelected() {
        return selected;
    }

    public int getStatus() {
        return status;
    }

    public BigDecimal getSubtractPrice() {
        return subtractPrice;
    }

    public Date getUseBTime() {
        return useBTime;
    }

    public Date getUseETime() {
        return useETime;
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1780883)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1780883);
        }
        // Equal ids give equal hashes, which keeps the contract with equals. Example: id
        // 4294967298 (2^32 + 2) gives 4294967298 ^ 1 = 4294967299, which casts to int 3.
        return (int) (getId() ^ (getId() >>> SHIFT_COUNT));
    }

    public boolean isHasExposure() {
        return hasExposure;
    }

    /**
     * True only when couponType is ORDER (2).
     */
    public boolean isOrderType() {
        return couponType == CouponType.ORDER;
    }

    /**
     * True only when status is UNSTART (3).
     */
    public boolean isUnstart() {
        return status == CouponStatus.UNSTART;
    }

    public boolean isUsed() {
        return isUsed;
    }

    /**
     * Only status is checked, so a coupon whose isUsed flag is true still reports valid when
     * status is VALID (1).
     */
    public boolean isValid() {
        return status == CouponStatus.VALID;
    }

    public void setCouponId(long couponId) {
        if (PatchProxy.isSupport(new Object[]{new Long(couponId)}, this, changeQuickRedirect, 12462812)) {
            PatchProxy.accessDispatch(new Object[]{new Long(couponId)}, this, changeQuickRedirect, 12462812);
            return;
        }
        this.couponId = couponId;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponPic(String couponPic) {
        this.couponPic = couponPic;
    }

    /**
     * Unlike the other setters, this one returns the coupon, so calls can be chained.
     */
    public KMCoupon setCouponScope(String couponScope) {
        this.couponScope = couponScope;
        return this;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setCsuId(long csuId) {
        if (PatchProxy.isSupport(new Object[]{new Long(csuId)}, this, changeQuickRedirect, 13341685)) {
            PatchProxy.accessDispatch(new Object[]{new Long(csuId)}, this, changeQuickRedirect, 13341685);
            return;
        }
        this.csuId = csuId;
    }

    public void setHasExposure(boolean hasExposure) {
        this.hasExposure = hasExposure;
    }

    public void setId(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, 12263966)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, 12263966);
            return;
        }
        this.id = id;
    }

    public void setMatchPrice(BigDecimal matchPrice) {
        this.matchPrice = matchPrice;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubtractPrice(BigDecimal subtractPrice) {
        this.subtractPrice = subtractPrice;
    }

    public void setUseBTime(Date useBTime) {
        this.useBTime = useBTime;
    }

    public void setUseETime(Date useETime) {
        this.useETime = useETime;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    public void setUserId(long userId) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId)}, this, changeQuickRedirect, 13165742)) {
            PatchProxy.accessDispatch(new Object[]{new Long(userId)}, this, changeQuickRedirect, 13165742);
            return;
        }
        this.userId = userId;
    }

    /**
     * Values for couponType; isOrderType tests against ORDER.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CouponType {
        /**
         * 单品卷
         */
        int SINGLE_GOOD = 1;
        /**
         * 下单卷
         */
        int ORDER = 2;
        /**
         * 品类卷
         */
        int CATEGORY = 3;
    }

    /**
     * Values for status. isValid and isUnstart test VALID and UNSTART; OUTOFDATE and LIMITED have
     * no helper here.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CouponStatus {
        /**
         * 未使用
         */
        int VALID = 1;
        /**
         * 已过期
         */
        int OUTOFDATE = 2;
        /**
         * 未开始
         */
        int UNSTART = 3;
        /**
         * 已达上限
         */
        int LIMITED = 4;
    }

    /**
     * Values for readStatus; the field's default of 0 is neither value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReadStatus {
        /**
         * 未读
         */
        int UNREAD = 1;
        /**
         * 已读
         */
        int READ = 2;

    }

    /**
     * Values for selected. changeSelectedStatus flips only between SELECTED and UNSELECTED and
     * never leaves or enters CANNOTSELECT.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectedStatus {
        /**
         * 已选中
         */
        int SELECTED = 1;
        /**
         * 未选中
         */
        int UNSELECTED = 2;
        /**
         * 不能选中
         */
        int CANNOTSELECT = 3;
    }

    /**
     * Values for the scope field.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CouponScope {
        /**
         * 通用
         */
        int ALL = 1;
        int ORIGINAL_PRICE_PRODUCT = 2;
    }
}
