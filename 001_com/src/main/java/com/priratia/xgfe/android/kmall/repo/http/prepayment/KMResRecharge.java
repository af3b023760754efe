/*
 * Recharge response model extending KMResBase whose "data" object holds a cashier pay token, a
 * trade number and a timestamp. The model is Parcelable in two layers: base-class fields first,
 * then Data as a nested Parcelable, in the same order in writeToParcel and in the Parcel
 * constructor. Data.createBillData turns the response into a KMResPayBill.NWPayBill that carries
 * only the token and trade number, for code that expects a bill object.
 */
package com.priratia.xgfe.android.kmall.repo.http.prepayment;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;

/**
 * 预付款/充值/返回数据
 */

public class KMResRecharge extends KMResBase implements Parcelable {

    @SerializedName("data")
    public Data data;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first and data second, mirroring the order in the Parcel constructor
        // below.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    public KMResRecharge() {
    }

    public KMResRecharge(Parcel in) {
        super(in);
        // Data's class loader lets the nested Parcelable be found; a null data written earlier
        // reads back as null.
        this.data = in.readParcelable(Data.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KMResRecharge> CREATOR = new Creator<KMResRecharge>() {
        @Override
        public KMResRecharge createFromParcel(Parcel in) {
            return new KMResRecharge(in);
        }

        @Override
        public KMResRecharge[] newArray(int size) {
            return new KMResRecharge[size];
        }
    };

    public static class Data implements Parcelable {
        @SerializedName("cashierPaytoken")
        public String cashierPayToken;

        @SerializedName("cashierTradeno")
        public String cashierTradeNo;

        /**
         * Boxed Long, so parceling uses writeValue and readValue to keep a null.
         */
        @SerializedName("timestamp")
        public Long timestamp;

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

        public Long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Builds a fresh bill from the token and trade number only, and fixes orderId and payId at
         * -1; timestamp is not copied into the bill.
         */
        @NonNull
        public KMResPayBill.NWPayBill createBillData() {
            KMResPayBill.NWPayBill billData = new KMResPayBill.NWPayBill();
            billData.setCashierPayToken(cashierPayToken);
            billData.setCashierTradeNo(cashierTradeNo);
            billData.setOrderId((long) -1);
            billData.setPayId((long) -1);
            return billData;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cashierPayToken);
            dest.writeString(this.cashierTradeNo);
            // writeValue records the value's type along with it, so a null timestamp is written
            // and read back as null.
            dest.writeValue(this.timestamp);
        }

        public Data() {
        }

        public Data(Parcel in) {
            this.cashierPayToken = in.readString();
            this.cashierTradeNo = in.readString();
            // readValue returns Object, so the result is cast; a null written above stays null
            // here.
            this.timestamp = (Long) in.readValue(Long.class.getClassLoader());
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
