/*
 * Holds the delivery date, time slot, sign mode and related ids chosen for an order preview, and
 * carries them between Android components as a Parcelable. The preview constructor picks one of
 * two source shapes by the preview's old-version flag and copies it through a private from
 * overload, keeping the source object as well. Later picks from the delivery calendar or the
 * sign-mode choice overwrite fields through the public from overloads. The Parcel constructor and
 * writeToParcel must keep the same field order, since the Parcel carries no field names.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.order.data.bean.SignModeBean;
import com.priratia.xgfe.android.kmall.repo.http.order.KMDeliveryCalendarBean;
import com.priratia.xgfe.android.kmall.repo.http.order.KMDeliveryTime;
import com.priratia.xgfe.android.kmall.repo.http.order.KMSignModeInfo;
import com.priratia.xgfe.android.kmall.repo.http.order.prepay.KMDeliveryTimeInfo;

@Keep
public class DeliveryTimeVo implements Parcelable {

    public String selectedDeliveryDate;
    public String selectedDeliveryTime;
    public String deliveryProduct;
    public Long deliveryReduceId;
    public String deliveryReduceAmount;
    public int selectedSignMode;
    public Long selectedPolicyId;

    public boolean isOldVersion;
    public KMDeliveryTimeInfo oldDeliveryTimeInfo;
    public KMDeliveryTime deliveryTimeInfo;

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the Parcel constructor,
     * so it reads fields in writeToParcel's order.
     */
    public static final Parcelable.Creator<DeliveryTimeVo> CREATOR = new Parcelable.Creator<DeliveryTimeVo>() {
        public DeliveryTimeVo createFromParcel(Parcel source) {
            return new DeliveryTimeVo(source);
        }

        public DeliveryTimeVo[] newArray(int size) {
            return new DeliveryTimeVo[size];
        }
    };

    /**
     * Fields keep Java defaults (null, 0, false) when the preview has no order preview, and
     * isOldVersion is then false as well.
     */
    public DeliveryTimeVo(@NonNull KMResPreviewOrder.Data previewData) {
        if (previewData.getOrderPreview() == null) {
            return;
        }
        KMOrderPreview orderPreview = previewData.getOrderPreview();
        // The flag on the preview data, not on the order preview, decides which delivery info
        // object is read.
        isOldVersion = previewData.isDeliveryOldVersion();
        if (isOldVersion) {
            if (orderPreview.oldDeliveryTimeInfo != null) {
                from(orderPreview.oldDeliveryTimeInfo);
            } else {
                // old deliveryTimeInfo 为空的时候，取默认配送方式
                SignModeBean bean = Stream.of(previewData.signModeList).filter((SignModeBean signModeBean) -> signModeBean.defaultFlag).findFirst().orElse(null);
                // findFirst takes the first entry with defaultFlag set; with no such entry bean is
                // null, selectedSignMode stays 0 and oldDeliveryTimeInfo stays null.
                if (bean != null) {
                    selectedSignMode = bean.signMode;
                }
            }
        } else {
            // A null deliveryTimeInfo leaves every field at its default, since from returns early.
            from(orderPreview.deliveryTimeInfo);
        }
    }

    public DeliveryTimeVo(Parcel in) {
        this.selectedDeliveryDate = in.readString();
        this.selectedDeliveryTime = in.readString();
        this.deliveryProduct = in.readString();
        // Nullable Longs travel as a presence byte followed by the value only when present: null
        // writes a single 0 byte, 42L writes 1 and then the long 42.
        if (in.readByte() == 0) {
            deliveryReduceId = null;
        } else {
            deliveryReduceId = in.readLong();
        }
        this.deliveryReduceAmount = in.readString();
        this.selectedSignMode = in.readInt();
        // Each nested Parcelable is read with its own class's loader so its creator can be found.
        this.oldDeliveryTimeInfo = in.readParcelable(KMDeliveryTimeInfo.class.getClassLoader());
        this.deliveryTimeInfo = in.readParcelable(KMDeliveryTime.class.getClassLoader());
        // isOldVersion and selectedPolicyId come last here because writeToParcel writes them after
        // the two info objects; moving one side alone shifts every later read.
        this.isOldVersion = in.readByte() != 0;
        if (in.readByte() == 0) {
            selectedPolicyId = null;
        } else {
            selectedPolicyId = in.readLong();
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is date, time, product, reduce id, amount, sign mode, old info, new info,
        // old-version flag, policy id; the Parcel constructor mirrors it exactly.
        dest.writeString(this.selectedDeliveryDate);
        dest.writeString(this.selectedDeliveryTime);
        dest.writeString(this.deliveryProduct);
        if (deliveryReduceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(deliveryReduceId);
        }
        dest.writeString(this.deliveryReduceAmount);
        dest.writeInt(this.selectedSignMode);
        dest.writeParcelable(this.oldDeliveryTimeInfo, flags);
        dest.writeParcelable(this.deliveryTimeInfo, flags);
        dest.writeByte((byte) (this.isOldVersion ? 1 : 0));
        if (selectedPolicyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(selectedPolicyId);
        }
    }

    /**
     * Copies the old-shape info's values through its getters and keeps the object itself;
     * deliveryTimeInfo is left untouched.
     */
    private void from(KMDeliveryTimeInfo oldDeliveryTimeInfo) {
        if (oldDeliveryTimeInfo == null) {
            return;
        }
        this.oldDeliveryTimeInfo = oldDeliveryTimeInfo;
        this.selectedDeliveryDate = oldDeliveryTimeInfo.getSelectedDeliveryDate();
        this.selectedDeliveryTime = oldDeliveryTimeInfo.getSelectedDeliveryTime();
        this.deliveryProduct = oldDeliveryTimeInfo.getDeliveryProduct();
        this.deliveryReduceId = oldDeliveryTimeInfo.getDeliveryReduceId();
        this.deliveryReduceAmount = oldDeliveryTimeInfo.getDeliveryReduceAmount();
        this.selectedSignMode = oldDeliveryTimeInfo.getSelectedSignMode();
        this.selectedPolicyId = oldDeliveryTimeInfo.getPolicyId();
    }

    /**
     * Same copy for the new-shape info, read from public fields instead of getters;
     * oldDeliveryTimeInfo is left untouched.
     */
    private void from(KMDeliveryTime deliveryTime) {
        if (deliveryTime == null) {
            return;
        }
        this.deliveryTimeInfo = deliveryTime;
        this.selectedDeliveryDate = deliveryTime.selectedDeliveryDate;
        this.selectedDeliveryTime = deliveryTime.selectedDeliveryTime;
        this.deliveryProduct = deliveryTime.deliveryProduct;
        this.deliveryReduceId = deliveryTime.deliveryReduceId;
        this.deliveryReduceAmount = deliveryTime.deliveryReduceAmount;
        this.selectedSignMode = deliveryTime.selectedSignMode;
        this.selectedPolicyId = deliveryTime.policyId;
    }

    /**
     * Overwrites date, time and product with a calendar pick; reduce id, amount and both info
     * objects keep their earlier values.
     */
    public void from(KMDeliveryCalendarBean kmDeliveryCalendarBean) {
        if (kmDeliveryCalendarBean == null) {
            return;
        }
        this.selectedDeliveryDate = kmDeliveryCalendarBean.getDeliveryDate();
        this.selectedDeliveryTime = kmDeliveryCalendarBean.getDeliveryTime();
        this.deliveryProduct = kmDeliveryCalendarBean.getDeliveryProduct();
        // Without sign-mode info the previous sign mode and policy id stay as they were.
        if (kmDeliveryCalendarBean.getSignModeInfo() != null) {
            from(kmDeliveryCalendarBean.getSignModeInfo());
        }
    }

    /**
     * Sets the sign mode first, since the lookup below compares each entry against the
     * selectedSignMode field.
     */
    public void from(KMSignModeInfo signModeInfo) {
        if (signModeInfo == null) {
            return;
        }
        // The policy id is the first non-null one among non-null entries whose sign mode matches,
        // or null if none; for example mode 2 over entries {1,10}, {2,null}, {2,30} gives 30.
        this.selectedSignMode = signModeInfo.getSelectedSignMode();
        // policy id of the first entry matching the selected sign mode
        this.selectedPolicyId = Stream.of(signModeInfo.getSignModeDescList())
                .filter(EqualsUtils::nonNull)
                .filter((KMSignModeInfo.SignModeDescBean o) -> o.getSignMode() == selectedSignMode)
                .filter(EqualsUtils::nonNull)
                .map(KMSignModeInfo.SignModeDescBean::getPolicyId)
                .filter(EqualsUtils::nonNull)
                .findFirst()
                .orElse(null);
    }

    /**
     * True when either the date or the time is null or empty, for example a set date with an empty
     * time; both must be present to count as valid.
     */
    public boolean isDeliveryTimeInvalid() {
        return TextUtils.isEmpty(getSelectedDeliveryDate()) || TextUtils.isEmpty(getSelectedDeliveryTime());
    }

    public String getSelectedDeliveryDate() {
        return selectedDeliveryDate;
    }

    public void setSelectedDeliveryDate(String selectedDeliveryDate) {
        this.selectedDeliveryDate = selectedDeliveryDate;
    }

    public String getSelectedDeliveryTime() {
        return selectedDeliveryTime;
    }

    public void setSelectedDeliveryTime(String selectedDeliveryTime) {
        this.selectedDeliveryTime = selectedDeliveryTime;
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

    public int getSelectedSignMode() {
        return selectedSignMode;
    }

    public void setSelectedSignMode(int selectedSignMode) {
        this.selectedSignMode = selectedSignMode;
    }

    public boolean isOldVersion() {
        return isOldVersion;
    }

    public void setOldVersion(boolean oldVersion) {
        isOldVersion = oldVersion;
    }

    public Long getSelectedPolicyId() {
        return selectedPolicyId;
    }

    public void setSelectedPolicyId(Long selectedPolicyId) {
        this.selectedPolicyId = selectedPolicyId;
    }

    public KMDeliveryTimeInfo getOldDeliveryTimeInfo() {
        return oldDeliveryTimeInfo;
    }

    public void setOldDeliveryTimeInfo(KMDeliveryTimeInfo oldDeliveryTimeInfo) {
        this.oldDeliveryTimeInfo = oldDeliveryTimeInfo;
    }

    public KMDeliveryTime getDeliveryTimeInfo() {
        return deliveryTimeInfo;
    }

    public void setDeliveryTimeInfo(KMDeliveryTime deliveryTimeInfo) {
        this.deliveryTimeInfo = deliveryTimeInfo;
    }
}
