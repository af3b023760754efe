/*
 * Describes one delivery product choice on an order: its name, title, icon, tip and cancel tip,
 * whether it starts selected, its sign mode, a single-day calendar and a list of multi-day
 * calendar options. Gson fills the fields by their @SerializedName keys. The bean is Parcelable,
 * so writeToParcel and the Parcel constructor must keep the same field order.
 * getSelectedMultiDeliveryCalendar picks the chosen entry out of the multi-day list.
 */
package com.priratia.xgfe.android.kmall.repo.http.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.utils.EqualsUtils;

import java.util.List;

public class KMDeliveryProductInfoBean implements Parcelable {
    public static final Parcelable.Creator<KMDeliveryProductInfoBean> CREATOR = new Parcelable.Creator<KMDeliveryProductInfoBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public KMDeliveryProductInfoBean createFromParcel(Parcel parcel) {
            Object[] objArr = {parcel};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // Without a hot patch in changeQuickRedirect this unparcels directly; otherwise
            // PatchProxy returns the patched result.
            if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "165d5e3dcf662aee0de9eb3ae903552b", 4611686018427387904L)) {
                return new KMDeliveryProductInfoBean(parcel);
            }
            return (KMDeliveryProductInfoBean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "165d5e3dcf662aee0de9eb3ae903552b");
        }

        public KMDeliveryProductInfoBean[] newArray(int i) {
            return new KMDeliveryProductInfoBean[i];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("cancelTip")
    public String cancelTip;
    @SerializedName("defaultSelected")
    public boolean defaultSelected;
    @SerializedName("deliveryCalendar")
    public List<KMDeliveryCalendarBean> deliveryCalendar;
    @SerializedName("deliveryProduct")
    public String deliveryProduct;
    @SerializedName("deliveryProductTip")
    public String deliveryProductTip;
    @SerializedName("deliveryProductTitle")
    public String deliveryProductTitle;
    @SerializedName("multiDeliveryCalendar")
    public List<KMMultiDeliveryCalendar> multiDeliveryCalendar;
    @SerializedName("signModeInfo")
    public KMSignModeInfo signModeInfo;
    @SerializedName("titleIcon")
    public String titleIcon;

    public int describeContents() {
        return 0;
    }

    public String getDeliveryProduct() {
        return this.deliveryProduct;
    }

    public void setDeliveryProduct(String deliveryProduct) {
        this.deliveryProduct = deliveryProduct;
    }

    public boolean isDefaultSelected() {
        return this.defaultSelected;
    }

    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public String getDeliveryProductTitle() {
        return this.deliveryProductTitle;
    }

    public void setDeliveryProductTitle(String deliveryProductTitle) {
        this.deliveryProductTitle = deliveryProductTitle;
    }

    public String getTitleIcon() {
        return this.titleIcon;
    }

    public void setTitleIcon(String titleIcon) {
        this.titleIcon = titleIcon;
    }

    public String getDeliveryProductTip() {
        return this.deliveryProductTip;
    }

    public void setDeliveryProductTip(String deliveryProductTip) {
        this.deliveryProductTip = deliveryProductTip;
    }

    public KMSignModeInfo getSignModeInfo() {
        return this.signModeInfo;
    }

    public void setSignModeInfo(KMSignModeInfo signModeInfo) {
        this.signModeInfo = signModeInfo;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it change this bean.
     */
    public List<KMDeliveryCalendarBean> getDeliveryCalendar() {
        return this.deliveryCalendar;
    }

    public void setDeliveryCalendar(List<KMDeliveryCalendarBean> deliveryCalendar) {
        this.deliveryCalendar = deliveryCalendar;
    }

    public String getCancelTip() {
        return this.cancelTip;
    }

    public void setCancelTip(String cancelTip) {
        this.cancelTip = cancelTip;
    }

    public List<KMMultiDeliveryCalendar> getMultiDeliveryCalendar() {
        return this.multiDeliveryCalendar;
    }

    public void setMultiDeliveryCalendar(List<KMMultiDeliveryCalendar> multiDeliveryCalendar) {
        this.multiDeliveryCalendar = multiDeliveryCalendar;
    }

    /**
     * Walks multiDeliveryCalendar, skips null entries, and returns the first entry whose
     * isSelected() is true; it returns null when none is selected. For [null, A unselected, B
     * selected, C selected] it returns B, so when several entries are marked selected only the
     * first one counts.
     */
    public KMMultiDeliveryCalendar getSelectedMultiDeliveryCalendar() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A hot patch, if registered, answers this call in place of the stream below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c7b20dc717df39bc569e7e126d45a0c7", 4611686018427387904L)) {
            return (KMMultiDeliveryCalendar) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c7b20dc717df39bc569e7e126d45a0c7");
        }
        return Stream.of(this.multiDeliveryCalendar).filter(calendar -> EqualsUtils.isNotNull(calendar)).filter(calendar -> calendar.isSelected()).findFirst().orElse(null);
    }

    /**
     * Writes nine values in a fixed order that the Parcel constructor reads back one for one;
     * changing one side without the other shifts every later field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deliveryProduct);
        // defaultSelected is written as a byte, 1 or 0.
        dest.writeByte(this.defaultSelected ? (byte) 1 : 0);
        dest.writeString(this.deliveryProductTitle);
        dest.writeString(this.titleIcon);
        dest.writeString(this.deliveryProductTip);
        dest.writeParcelable(this.signModeInfo, flags);
        // writeTypedList writes the size and then each element through its own writeToParcel, so
        // KMDeliveryCalendarBean's field order matters here too; a null list is written with a
        // size of -1.
        dest.writeTypedList(this.deliveryCalendar);
        dest.writeString(this.cancelTip);
        dest.writeTypedList(this.multiDeliveryCalendar);
    }

    public KMDeliveryProductInfoBean() {
    }

    /**
     * Reads the values in the same order writeToParcel wrote them.
     */
    public KMDeliveryProductInfoBean(Parcel in) {
        this.deliveryProduct = in.readString();
        this.defaultSelected = in.readByte() != 0;
        this.deliveryProductTitle = in.readString();
        this.titleIcon = in.readString();
        this.deliveryProductTip = in.readString();
        this.signModeInfo = (KMSignModeInfo) in.readParcelable(KMSignModeInfo.class.getClassLoader());
        // Each calendar is rebuilt through KMDeliveryCalendarBean.CREATOR; a list written as null
        // comes back null, not empty.
        this.deliveryCalendar = in.createTypedArrayList(KMDeliveryCalendarBean.CREATOR);
        this.cancelTip = in.readString();
        // Multi-day calendars are rebuilt the same way, through KMMultiDeliveryCalendar.CREATOR.
        this.multiDeliveryCalendar = in.createTypedArrayList(KMMultiDeliveryCalendar.CREATOR);
    }
}
