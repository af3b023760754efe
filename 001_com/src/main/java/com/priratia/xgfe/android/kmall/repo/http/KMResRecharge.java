/*
 * Response model for a recharge request: data holds the cashier pay token and trade number from
 * the server and can be passed between Android components as a Parcelable. The Parcel constructor,
 * CREATOR and writeToParcel together fix the parcel layout, and createBillData copies the two
 * strings into a KMResPayBill.NWPayBill. As in the other models, each method checks PatchProxy
 * first and defers to an installed patch when one matches.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KMResRecharge extends KMResBase implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    public Data data;

    public static class Data implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The JSON key has a lowercase t, so the annotation rather than the field name decides
         * what Gson reads; the same holds for cashierTradeno below.
         */
        @SerializedName("cashierPaytoken")
        public String cashierPayToken;

        @SerializedName("cashierTradeno")
        public String cashierTradeNo;

        /**
         * Reads the token first and the trade number second; this order must match writeToParcel,
         * or the two values come back swapped.
         */
        public Data(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "2e6964b4b2342b6ce94a11264fe8312a", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "2e6964b4b2342b6ce94a11264fe8312a", new Class[]{Parcel.class}, Void.TYPE);
            } else {
                cashierPayToken = in.readString();
                cashierTradeNo = in.readString();
            }
        }

        public static final Creator<Data> CREATOR;

        static {
            // A final field must be assigned on every path through the static initializer, so the
            // redirected branch sets CREATOR to null after dispatching.
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "199266cd3a31529cf5e02962f2a1d2f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "199266cd3a31529cf5e02962f2a1d2f4", new Class[0], Void.TYPE);
                CREATOR = null;
            } else {
                CREATOR = new Creator<Data>() {
                    @Override
                    public Data createFromParcel(Parcel in) {
                        // Rebuilds a Data by passing the parcel to the Parcel constructor, unless
                        // a patch takes over the call.
                        return PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "322a2266521392f26c00e8b543c77ec1", 4611686018427387904L, new Class[]{Parcel.class}, Data.class) ? (Data) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "322a2266521392f26c00e8b543c77ec1", new Class[]{Parcel.class}, Data.class) : new Data(in);
                    }

                    @Override
                    public Data[] newArray(int size) {
                        // Allocates an array of the requested size whose entries all start null.
                        return new Data[size];
                    }
                };
            }
        }

        @Override
        public int describeContents() {
            // Zero means the flattened form holds no file descriptors or other special objects.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "881b062269a7ec174f015ab62bdef3d2", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "881b062269a7ec174f015ab62bdef3d2", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Writes the token first and the trade number second, the same order the Parcel
            // constructor reads them back.
            dest.writeString(cashierPayToken);
            dest.writeString(cashierTradeNo);
        }

        // 转换成需要支付的账单
        public KMResPayBill.NWPayBill createBillData() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db1fd00d17a2f7d8001877dca8311378", 4611686018427387904L, new Class[0], KMResPayBill.NWPayBill.class)) {
                return (KMResPayBill.NWPayBill) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db1fd00d17a2f7d8001877dca8311378", new Class[0], KMResPayBill.NWPayBill.class);
            }
            KMResPayBill.NWPayBill nwPayBill = new KMResPayBill.NWPayBill();
            nwPayBill.setCashierPayToken(cashierPayToken);
            nwPayBill.setCashierTradeNo(cashierTradeNo);
            // Only the two cashier strings come from this response; orderId and payId are fixed at
            // -1 for every bill built here.
            nwPayBill.setOrderId(-1L);
            nwPayBill.setPayId(-1L);
            return nwPayBill;
        }
    }
}
