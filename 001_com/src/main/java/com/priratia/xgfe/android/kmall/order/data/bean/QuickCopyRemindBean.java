/*
 * Holds the reminder text and the list of goods that can't be used when an order is quick-copied.
 * Gson fills it from JSON and Android passes it as a Parcelable. The list goes through the parcel
 * using DisableGoodsBean.CREATOR, so each item is written and read by that class's own parcel
 * code.
 */
package com.priratia.xgfe.android.kmall.order.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 快速复制时的提醒信息及不可用商品
 */
public final class QuickCopyRemindBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName(value = "remindMessage")
    public String remindMessage;

    @SerializedName(value = "disableGoodsList")
    public List<DisableGoodsBean> disableGoodsList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.remindMessage);
        // writeTypedList writes a count followed by each element's own parcel data; a null list is
        // written as -1 and read back as null.
        dest.writeTypedList(this.disableGoodsList);
    }

    /**
     * Only the CREATOR builds from a Parcel; the string comes first, then the list, matching
     * writeToParcel.
     */
    private QuickCopyRemindBean(Parcel in) {
        this.remindMessage = in.readString();
        this.disableGoodsList = in.createTypedArrayList(DisableGoodsBean.CREATOR);
    }

    public static final Creator<QuickCopyRemindBean> CREATOR = new Creator<QuickCopyRemindBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public QuickCopyRemindBean createFromParcel(Parcel source) {
            Object[] args = {source};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5534f46248f2d19e95a03a57af403f3f",
                    4611686018427387904L)) {
                return (QuickCopyRemindBean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                        "5534f46248f2d19e95a03a57af403f3f");
            }
            return new QuickCopyRemindBean(source);
        }

        @Override
        public QuickCopyRemindBean[] newArray(int size) {
            return new QuickCopyRemindBean[size];
        }
    };

    @Override
    public String toString() {
        // The list part prints through List.toString, which calls each DisableGoodsBean's
        // toString.
        return "QuickCopyRemindBean{" +
                "remindMessage='" + remindMessage + '\'' +
                ", disableGoodsList=" + disableGoodsList +
                '}';
    }
}
