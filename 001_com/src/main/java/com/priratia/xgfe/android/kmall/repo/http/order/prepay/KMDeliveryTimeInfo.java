/*
 * Holds a delivery time and sign-mode selection that Gson fills from JSON keys and Android passes
 * between components as a Parcelable. An instance can be created empty, copied field by field from
 * another instance, derived from a KMDeliveryCalendarBean, or rebuilt from a Parcel through
 * CREATOR. The Parcel constructor and writeToParcel must read and write the fields in the same
 * order. The two nullable Long fields travel with a presence byte so that null survives the round
 * trip.
 */
package com.priratia.xgfe.android.kmall.repo.http.order.prepay;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.repo.http.order.KMDeliveryCalendarBean;
import com.priratia.xgfe.android.kmall.repo.http.order.KMSignModeInfo;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

/**
 * 送货时间及相关信息
 */

public class KMDeliveryTimeInfo implements Parcelable {
    /**
     * Assigned in the static block at the end of the class; Android looks up a public static field
     * with this exact name to rebuild instances from a Parcel.
     */
    public static final Creator<KMDeliveryTimeInfo> CREATOR;
    // 签收模式 icon
    @SerializedName("deliveryProductIcon")
    public String deliveryProductIcon;
    // 签收模式 Tag
    @SerializedName("deliveryReduceTag")
    public String deliveryReduceTag;
    // 签收模式 title
    @SerializedName("selectedDeliveryTimeText")
    public String selectedDeliveryTimeText;
    // 签收模式 变更弹窗 信息
    @SerializedName("deliveryChangeTip")
    public String deliveryChangeTip;
    // 签收模式 变更弹窗 title
    @SerializedName("deliveryTimeTipTitle")
    public String deliveryTimeTipTitle;
    /**
     * A primitive int, so it stays 0 when the JSON lacks the key or when the calendar constructor
     * finds no sign-mode info.
     */
    @SerializedName("selectedSignMode")
    public int selectedSignMode;
    @SerializedName("selectedDeliveryTime")
    public String selectedDeliveryTime;
    @SerializedName("selectedDeliveryDate")
    public String selectedDeliveryDate;
    @SerializedName("deliveryProduct")
    public String deliveryProduct;
    /**
     * Boxed Long so that null can mean "no reduce id"; the parcel code keeps that null with a
     * marker byte.
     */
    @SerializedName("deliveryReduceId")
    public Long deliveryReduceId;
    @SerializedName("deliveryReduceAmount")
    public String deliveryReduceAmount;
    // 限时优惠策略SKUid
    @SerializedName("policyId")
    public Long policyId;

    public KMDeliveryTimeInfo() {
    }

    /**
     * Copies all twelve fields. String and Long are immutable, so later setter calls on either
     * instance do not affect the other.
     */
    public KMDeliveryTimeInfo(@NonNull KMDeliveryTimeInfo deliveryTimeInfo) {
        this.deliveryProductIcon = deliveryTimeInfo.deliveryProductIcon;
        this.deliveryReduceTag = deliveryTimeInfo.deliveryReduceTag;
        this.selectedDeliveryTimeText = deliveryTimeInfo.selectedDeliveryTimeText;
        this.deliveryChangeTip = deliveryTimeInfo.deliveryChangeTip;
        this.deliveryTimeTipTitle = deliveryTimeInfo.deliveryTimeTipTitle;
        this.selectedSignMode = deliveryTimeInfo.selectedSignMode;
        this.selectedDeliveryTime = deliveryTimeInfo.selectedDeliveryTime;
        this.selectedDeliveryDate = deliveryTimeInfo.selectedDeliveryDate;
        this.deliveryProduct = deliveryTimeInfo.deliveryProduct;
        this.deliveryReduceId = deliveryTimeInfo.deliveryReduceId;
        this.deliveryReduceAmount = deliveryTimeInfo.deliveryReduceAmount;
        this.policyId = deliveryTimeInfo.policyId;
    }

    /**
     * Fills only the time, date and product from the bean, plus the sign-mode fields when they
     * exist; the five display-text fields and policyId stay null.
     */
    public KMDeliveryTimeInfo(@NonNull KMDeliveryCalendarBean calendarBean) {
        this.selectedDeliveryTime = calendarBean.getDeliveryTime();
        this.selectedDeliveryDate = calendarBean.getDeliveryDate();
        this.deliveryProduct = calendarBean.getDeliveryProduct();
        KMSignModeInfo signModeInfo = calendarBean.getSignModeInfo();
        // A missing sign-mode info is only logged, not thrown: selectedSignMode stays 0, and
        // deliveryReduceId and deliveryReduceAmount stay null.
        if (signModeInfo == null) {
            LogUtils2.logError("KMDeliveryTimeInfo error, signModeInfo is null");
        } else {
            this.selectedSignMode = signModeInfo.getSelectedSignMode();
            // The field is assigned only when the filter returns a value; otherwise it keeps its
            // initial null.
            Long deliveryReduceId = signModeInfo.filterDeliveryReduceId();
            if (deliveryReduceId != null) {
                this.deliveryReduceId = deliveryReduceId;
            }
            // Assigned even when the filter returns null, unlike the id above.
            this.deliveryReduceAmount =  signModeInfo.filterDeliveryReduceAmount();
        }
    }

    /**
     * Must read in exactly the order writeToParcel writes; swapping two reads here or there
     * silently puts values into the wrong fields.
     */
    public KMDeliveryTimeInfo(Parcel in) {
        deliveryProductIcon = in.readString();
        deliveryReduceTag = in.readString();
        selectedDeliveryTimeText = in.readString();
        deliveryChangeTip = in.readString();
        deliveryTimeTipTitle = in.readString();
        selectedSignMode = in.readInt();
        selectedDeliveryTime = in.readString();
        selectedDeliveryDate = in.readString();
        deliveryProduct = in.readString();
        // Marker byte: 0 means the value was null and no long follows, and any other value means a
        // long follows. For example, a null id is stored as a single 0 byte, so the next read is
        // deliveryReduceAmount.
        if (in.readByte() == 0) {
            deliveryReduceId = null;
        } else {
            deliveryReduceId = in.readLong();
        }
        deliveryReduceAmount = in.readString();
        // Same presence-byte scheme as deliveryReduceId, read last because it is written last.
        if (in.readByte() == 0) {
            policyId = null;
        } else {
            policyId = in.readLong();
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deliveryProductIcon);
        dest.writeString(deliveryReduceTag);
        dest.writeString(selectedDeliveryTimeText);
        dest.writeString(deliveryChangeTip);
        dest.writeString(deliveryTimeTipTitle);
        dest.writeInt(selectedSignMode);
        dest.writeString(selectedDeliveryTime);
        dest.writeString(selectedDeliveryDate);
        dest.writeString(deliveryProduct);
        // The marker must come before the value, and the null branch must skip writeLong, because
        // unboxing a null Long into writeLong would throw a NullPointerException.
        if (deliveryReduceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(deliveryReduceId);
        }
        dest.writeString(deliveryReduceAmount);
        // Same marker pattern for policyId; it has to stay the final write to match the
        // constructor.
        if (policyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(policyId);
        }
    }

    public String getDeliveryProductIcon() {
        return deliveryProductIcon;
    }

    public void setDeliveryProductIcon(String deliveryProductIcon) {
        this.deliveryProductIcon = deliveryProductIcon;
    }

    public String getDeliveryReduceTag() {
        return deliveryReduceTag;
    }

    public void setDeliveryReduceTag(String deliveryReduceTag) {
        this.deliveryReduceTag = deliveryReduceTag;
    }

    public String getSelectedDeliveryTimeText() {
        return selectedDeliveryTimeText;
    }

    public void setSelectedDeliveryTimeText(String selectedDeliveryTimeText) {
        this.selectedDeliveryTimeText = selectedDeliveryTimeText;
    }

    public String getDeliveryChangeTip() {
        return deliveryChangeTip;
    }

    public void setDeliveryChangeTip(String deliveryChangeTip) {
        this.deliveryChangeTip = deliveryChangeTip;
    }

    public String getDeliveryTimeTipTitle() {
        return deliveryTimeTipTitle;
    }

    public void setDeliveryTimeTipTitle(String deliveryTimeTipTitle) {
        this.deliveryTimeTipTitle = deliveryTimeTipTitle;
    }

    public int getSelectedSignMode() {
        return selectedSignMode;
    }

    public void setSelectedSignMode(int selectedSignMode) {
        this.selectedSignMode = selectedSignMode;
    }

    public String getSelectedDeliveryTime() {
        return selectedDeliveryTime;
    }

    public void setSelectedDeliveryTime(String selectedDeliveryTime) {
        this.selectedDeliveryTime = selectedDeliveryTime;
    }

    public String getSelectedDeliveryDate() {
        return selectedDeliveryDate;
    }

    public void setSelectedDeliveryDate(String selectedDeliveryDate) {
        this.selectedDeliveryDate = selectedDeliveryDate;
    }

    public String getDeliveryProduct() {
        return deliveryProduct;
    }

    public void setDeliveryProduct(String deliveryProduct) {
        this.deliveryProduct = deliveryProduct;
    }

    public Long getDeliveryReduceId() {
        return deliveryReduceId;
    }

    public void setDeliveryReduceId(Long deliveryReduceId) {
        this.deliveryReduceId = deliveryReduceId;
    }

    public String getDeliveryReduceAmount() {
        return deliveryReduceAmount;
    }

    public void setDeliveryReduceAmount(String deliveryReduceAmount) {
        this.deliveryReduceAmount = deliveryReduceAmount;
    }

    public Long getPolicyId() {
        return policyId;
    }

    public void setPolicyId(Long policyId) {
        this.policyId = policyId;
    }

    static {
        // createFromParcel delegates to the Parcel constructor, so any change to the field order
        // is handled there and in writeToParcel only.
        CREATOR = new Creator<KMDeliveryTimeInfo>() {
            @Override
            public KMDeliveryTimeInfo createFromParcel(Parcel in) {
                return new KMDeliveryTimeInfo(in);
            }

            @Override
            public KMDeliveryTimeInfo[] newArray(int size) {
                // Returns an array of the given size with every slot null, as the Parcelable
                // contract expects.
                return new KMDeliveryTimeInfo[size];
            }
        };
    }
}
