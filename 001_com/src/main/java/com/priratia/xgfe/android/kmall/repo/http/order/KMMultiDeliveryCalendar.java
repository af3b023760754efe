/*
 * Holds one selectable delivery day for an order, with its display text, raw date and list of
 * KMDeliveryCalendarBean time slots, and passes it between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel must handle the four fields in the same order, and CREATOR
 * rebuilds instances through that constructor. getSelectedDeliveryTime scans the slot list for the
 * chosen slot. Methods guarded by PatchProxy return a replacement result when a Robust patch is
 * installed for them, and otherwise run the code below.
 */
package com.priratia.xgfe.android.kmall.repo.http.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.utils.EqualsUtils;

import java.util.List;

import javax.annotation.CheckForNull;

public class KMMultiDeliveryCalendar implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String deliveryDateShow;
    public String deliveryDate;
    public List<KMDeliveryCalendarBean> deliveryTimeList;
    public boolean selected = false;

    /**
     * The read order mirrors writeToParcel: display text, date, selected flag, then slot list.
     * Changing one side without the other misreads every later field.
     */
    public KMMultiDeliveryCalendar(Parcel in) {
        deliveryDateShow = in.readString();
        deliveryDate = in.readString();
        // The flag travels as one byte, written as 1 or 0, so any non-zero byte reads back as
        // selected.
        selected = in.readByte() != 0;
        // Slots are rebuilt through KMDeliveryCalendarBean.CREATOR, and a list written as null
        // comes back as null, not empty.
        deliveryTimeList = in.createTypedArrayList(KMDeliveryCalendarBean.CREATOR);
    }

    public String getDeliveryDateShow() {
        return deliveryDateShow;
    }

    public void setDeliveryDateShow(String deliveryDateShow) {
        this.deliveryDateShow = deliveryDateShow;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<KMDeliveryCalendarBean> getDeliveryTimeList() {
        return deliveryTimeList;
    }

    public void setDeliveryTimeList(List<KMDeliveryCalendarBean> deliveryTimeList) {
        this.deliveryTimeList = deliveryTimeList;
    }

    // First non-null delivery time that is selected, or null if there is none.
    @CheckForNull
    public KMDeliveryCalendarBean getSelectedDeliveryTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6863d527832b1a4c7be2cb8eb2caa89f", 4611686018427387904L)) {
            return (KMDeliveryCalendarBean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6863d527832b1a4c7be2cb8eb2caa89f");
        }
        // The null filter runs before isSelected so that a null entry is skipped instead of
        // throwing. With slots [null, unselected, selected A, selected B], the result is A.
        return Stream.of(this.deliveryTimeList)
            .filter(i -> EqualsUtils.isNotNull(i))
            .filter(i -> i.isSelected()).findFirst().orElse(null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deliveryDateShow);
        dest.writeString(deliveryDate);
        dest.writeByte((byte) (selected ? 1 : 0));
        // Writes a length and then each bean, which is the layout createTypedArrayList expects
        // when reading.
        dest.writeTypedList(deliveryTimeList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KMMultiDeliveryCalendar> CREATOR = new Creator<KMMultiDeliveryCalendar>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public KMMultiDeliveryCalendar createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "30d0309984dddad196d5091030b46bc4", 4611686018427387904L)) {
                return (KMMultiDeliveryCalendar) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "30d0309984dddad196d5091030b46bc4");
            }
            return new KMMultiDeliveryCalendar(in);
        }

        @Override
        public KMMultiDeliveryCalendar[] newArray(int size) {
            return new KMMultiDeliveryCalendar[size];
        }
    };
}
