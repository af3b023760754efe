/*
 * Represents one day in a delivery calendar: date, time and product strings, whether the day can
 * be chosen and whether it is chosen, and its sign mode info. Gson maps each field by its
 * @SerializedName key. Because the bean is Parcelable it can pass between Android components:
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.priratia.xgfe.android.kmall.repo.http.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KMDeliveryCalendarBean implements Parcelable {
    public static final Parcelable.Creator<KMDeliveryCalendarBean> CREATOR = new Parcelable.Creator<KMDeliveryCalendarBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public KMDeliveryCalendarBean createFromParcel(Parcel parcel) {
            Object[] objArr = {parcel};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // Without a hot patch in changeQuickRedirect this builds the bean from the parcel;
            // with one, PatchProxy returns the patch's result instead.
            if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ad951ed0ca767353d096243e0783be39", 4611686018427387904L)) {
                return new KMDeliveryCalendarBean(parcel);
            }
            return (KMDeliveryCalendarBean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ad951ed0ca767353d096243e0783be39");
        }

        public KMDeliveryCalendarBean[] newArray(int i) {
            return new KMDeliveryCalendarBean[i];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("deliveryDate")
    public String deliveryDate;
    @SerializedName("deliveryProduct")
    public String deliveryProduct;
    @SerializedName("deliveryTime")
    public String deliveryTime;
    @SerializedName("enable")
    public boolean enable;
    @SerializedName("selected")
    public boolean selected;
    @SerializedName("signModeInfo")
    public KMSignModeInfo signModeInfo;

    /**
     * Zero means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public String getDeliveryDate() {
        return this.deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getDeliveryTime() {
        return this.deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDeliveryProduct() {
        return this.deliveryProduct;
    }

    public void setDeliveryProduct(String deliveryProduct) {
        this.deliveryProduct = deliveryProduct;
    }

    public boolean isEnable() {
        return this.enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public KMSignModeInfo getSignModeInfo() {
        return this.signModeInfo;
    }

    public void setSignModeInfo(KMSignModeInfo signModeInfo) {
        this.signModeInfo = signModeInfo;
    }

    /**
     * The field order here must match the Parcel constructor exactly; reordering or adding a field
     * on one side only makes every later read take the wrong bytes.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deliveryDate);
        dest.writeString(this.deliveryTime);
        dest.writeString(this.deliveryProduct);
        // Each boolean is written as one byte, 1 for true and 0 for false, and is read back as
        // true for any non-zero byte.
        dest.writeByte(this.enable ? (byte) 1 : 0);
        dest.writeByte(this.selected ? (byte) 1 : 0);
        // writeParcelable writes a null signModeInfo as null, and readParcelable returns null for
        // it.
        dest.writeParcelable(this.signModeInfo, flags);
    }

    public KMDeliveryCalendarBean() {
    }

    public KMDeliveryCalendarBean(Parcel in) {
        this.deliveryDate = in.readString();
        this.deliveryTime = in.readString();
        this.deliveryProduct = in.readString();
        this.enable = in.readByte() != 0;
        this.selected = in.readByte() != 0;
        // KMSignModeInfo's class loader lets the parcel find that class when unparcelling.
        this.signModeInfo = (KMSignModeInfo) in.readParcelable(KMSignModeInfo.class.getClassLoader());
    }

    public String toString() {
        return "KMDeliveryCalendarBean{deliveryDate='" + this.deliveryDate + '\'' + ", deliveryTime='" + this.deliveryTime + '\'' + ", deliveryProduct='" + this.deliveryProduct + '\'' + ", enable=" + this.enable + ", selected=" + this.selected + ", signModeInfo=" + this.signModeInfo + '}';
    }
}
