/*
 * Carries the response to a recharge payment request: data holds a cashier pay token and a trade
 * number that Gson reads from JSON, and the object can travel between Android components as a
 * Parcel. The outer class writes the KMResBase fields first and then Data as a nested Parcelable.
 * Data writes its two strings in a fixed order, which its Parcel constructor reads back in the
 * same order.
 */
package com.priratia.xgfe.android.kmall.repo.http.prepayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

/**
 * 充值支付信息
 */
public class RechargePayInfo extends KMResBase implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    public Data data;

    public RechargePayInfo(Parcel in) {
        super(in);
        // Runs after super(in), so the base fields are consumed first, matching writeToParcel.
        // Data's class loader is needed to resolve Data.CREATOR.
        data = (Data) in.readParcelable(Data.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RechargePayInfo> CREATOR = new Creator<RechargePayInfo>() {
        @Override
        public RechargePayInfo createFromParcel(Parcel in) {
            // If PatchProxy finds a replacement registered through changeQuickRedirect, that
            // replacement supplies the result instead of the constructor.
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "8c851fa7453643da4699444b77d20944", 4611686018427387904L)) {
                return (RechargePayInfo) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "8c851fa7453643da4699444b77d20944");
            }
            return new RechargePayInfo(in);
        }

        @Override
        public RechargePayInfo[] newArray(int size) {
            return new RechargePayInfo[size];
        }
    };

    public static class Data implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The JSON keys spell Paytoken and Tradeno with a lowercase t and n, so these annotations
         * are what let Gson fill the fields; without them both would stay null.
         */
        @SerializedName("cashierPaytoken")
        public String cashierPayToken;
        @SerializedName("cashierTradeno")
        public String cashierTradeNo;

        /**
         * Reads the token before the trade number, the same order writeToParcel uses; changing the
         * order on only one side would put each value into the other field.
         */
        public Data(Parcel in) {
            cashierPayToken = in.readString();
            cashierTradeNo = in.readString();
        }

        public String getCashierPayToken() {
            return cashierPayToken;
        }

        public void setCashierPayToken(String cashierPayToken) {
            this.cashierPayToken = cashierPayToken;
        }

        public String getCashierTradeNo() {
            return cashierTradeNo;
        }

        public void setCashierTradeNo(String cashierTradeNo) {
            this.cashierTradeNo = cashierTradeNo;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cashierPayToken);
            dest.writeString(cashierTradeNo);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "320517620150206361cf8afad35378a6", 4611686018427387904L)) {
                    return (Data) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "320517620150206361cf8afad35378a6");
                }
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
