/*
 * Models the reply to an order payment status query: Data holds the prepay details, a validOrders
 * string and a ResultInfo with a code and message. Prepay can travel between Android components as
 * a Parcelable, writing and reading its fields in one fixed order. Data's getters reach into
 * prepay and fall back to 0, an empty string or -1 when prepay is null, so callers need not check
 * it; isHeaderAccountBalancePayment builds on getPaymentType. Methods that begin with a
 * PatchProxy.isSupport check hand the call to PatchProxy.accessDispatch when a patch is present.
 */
package com.priratia.xgfe.android.kmall.order.data.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KMResOrderPayStatus {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class ResultInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The SerializedName keys equal the field names, which pins the JSON keys even if the
         * fields are renamed.
         */
        @SerializedName("resultMsg")
        public String resultMsg;
        /**
         * resultCode is a primitive int, so an unset code reads 0 rather than null.
         */
        @SerializedName("resultCode")
        public int resultCode;

        public String getResultMsg() {
            return resultMsg;
        }

        public void setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
        }

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        @Override
        public String toString() {
            return "ResultInfo{" +
                    "resultCode=" + resultCode +
                    ", resultMsg='" + resultMsg + '\'' +
                    '}';
        }
    }

    /**
     * Parcelable lets a Prepay be put in a Bundle or Intent; writeToParcel and the Prepay(Parcel)
     * constructor must keep exactly the same field order.
     */
    public static class Prepay implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The type is boxed so an absent value can be told apart from 0 inside the object, though
         * getPrepayType reports both as 0.
         */
        @SerializedName("prepayType")
        public Integer prepayType;
        @SerializedName("usePrepay")
        public String usePrepay;
        @SerializedName("needPay")
        public String needPay;
        @SerializedName("balance")
        public String balance;
        @SerializedName("prepayDesc")
        public String prepayDesc;
        @SerializedName("paymentType")
        public int paymentType;
        public String limitDesc;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getUsePrepay() {
            return usePrepay;
        }

        public void setUsePrepay(String usePrepay) {
            this.usePrepay = usePrepay;
        }

        public String getPrepayDesc() {
            return prepayDesc;
        }

        public void setPrepayDesc(String prepayDesc) {
            this.prepayDesc = prepayDesc;
        }

        public int getPrepayType() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da67e69b86d0deeb3ea99574893892fc", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da67e69b86d0deeb3ea99574893892fc")).intValue();
            }
            // A null prepayType reads as 0, so a type never sent and a type of 0 look the same to
            // callers.
            return this.prepayType != null ? this.prepayType.intValue() : 0;
        }

        public void setPrepayType(int prepayType) {
            if (PatchProxy.isSupport(new Object[]{new Integer(prepayType)}, this, changeQuickRedirect, false, "1881d9bdc73c61fc0c9de3b816b82cc3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(prepayType)}, this, changeQuickRedirect, false, "1881d9bdc73c61fc0c9de3b816b82cc3");
                return;
            }
            // Because of the boxing here, this setter never leaves prepayType null, and
            // writeToParcel then takes the flagged branch.
            this.prepayType = Integer.valueOf(prepayType);
        }

        public void setNeedPay(String needPay) {
            this.needPay = needPay;
        }

        public String getNeedPay() {
            return needPay;
        }

        public int getPaymentType() {
            return paymentType;
        }

        public String getLimitDesc() {
            return limitDesc;
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            // Returns 0 because no file descriptors or other special objects are written to the
            // parcel.
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel dest, int flags) {
            // The leading byte flags whether an int follows: null writes 0 and no int, while a
            // value such as 3 writes 1 and then 3. The constructor reads the same byte to decide
            // whether to read an int, which keeps both sides aligned.
            if (this.prepayType == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.prepayType.intValue());
            }
            // Strings go in as they are, null included; Parcel.writeString encodes null, so
            // readString gives null back for it.
            dest.writeString(this.usePrepay);
            dest.writeString(this.needPay);
            dest.writeString(this.balance);
            dest.writeString(this.prepayDesc);
            dest.writeInt(this.paymentType);
            dest.writeString(this.limitDesc);
        }

        public Prepay(Parcel in) {
            // The constructor must mirror writeToParcel step for step; reading a field out of
            // order would shift every later value.
            if (in.readByte() == 0) {
                this.prepayType = null;
            } else {
                this.prepayType = Integer.valueOf(in.readInt());
            }
            this.usePrepay = in.readString();
            this.needPay = in.readString();
            this.balance = in.readString();
            this.prepayDesc = in.readString();
            this.paymentType = in.readInt();
            this.limitDesc = in.readString();
        }

        /**
         * CREATOR is the static field Android looks up by name to rebuild Prepay objects from a
         * Parcel.
         */
        public static final Parcelable.Creator<Prepay> CREATOR = new Parcelable.Creator<Prepay>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.os.Parcelable.Creator
            public Prepay createFromParcel(Parcel source) {
                if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "f212bb751a81f50ce5ad8b4386174b65", 4611686018427387904L)) {
                    return (Prepay) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "f212bb751a81f50ce5ad8b4386174b65");
                }
                return new Prepay(source);
            }

            @Override // android.os.Parcelable.Creator
            public Prepay[] newArray(int size) {
                // newArray only allocates the array; its slots stay null until the caller fills
                // them.
                return new Prepay[size];
            }
        };

        @Override // java.lang.Object
        public String toString() {
            return "Prepay{prepayType=" + this.prepayType + ", usePrepay='" + this.usePrepay + "', needPay='" + this.needPay + "', balance='" + this.balance + "', prepayDesc='" + this.prepayDesc + "', paymentType=" + this.paymentType + '}';
        }
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Prepay prepay;
        public String validOrders;
        public ResultInfo resultInfo;

        public Prepay getPrepay() {
            return this.prepay;
        }

        public void setPrepay(Prepay prepay) {
            this.prepay = prepay;
        }

        public String getValidOrders() {
            return this.validOrders;
        }

        public void setValidOrders(String validOrders) {
            this.validOrders = validOrders;
        }

        public ResultInfo getResultInfo() {
            return this.resultInfo;
        }

        public void setResultInfo(ResultInfo resultInfo) {
            this.resultInfo = resultInfo;
        }

        /**
         * This returns a boxed Integer built from Prepay.getPrepayType, so a missing prepay and a
         * null prepayType both come back as 0, never null.
         */
        public Integer getPrepayType() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3856dd3122d8214c6fab983faa778915", 4611686018427387904L)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3856dd3122d8214c6fab983faa778915");
            }
            if (this.prepay != null) {
                return this.prepay.getPrepayType();
            }
            return 0;
        }

        public String getUsePrepay() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f2abe2db3ac79fe822dfca5180ee43f", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f2abe2db3ac79fe822dfca5180ee43f");
            }
            // The empty string is returned only when prepay itself is missing; a present prepay
            // with a null usePrepay still yields null.
            if (this.prepay != null) {
                return this.prepay.usePrepay;
            }
            return "";
        }

        /**
         * Like getUsePrepay, getNeedPay, getBalance and getPrepayDesc fall back to an empty string
         * only when prepay is null, and otherwise return the raw field, which may be null.
         */
        public String getNeedPay() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c8abb1b8f96c9795c899a0c15f498d7", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c8abb1b8f96c9795c899a0c15f498d7");
            }
            if (this.prepay != null) {
                return this.prepay.needPay;
            }
            return "";
        }

        public String getBalance() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce3147d3f00aa9f05dbd5a08036791f9", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce3147d3f00aa9f05dbd5a08036791f9");
            }
            if (this.prepay != null) {
                return this.prepay.balance;
            }
            return "";
        }

        public String getPrepayDesc() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3408572326032b172b37ce988bd9b42b", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3408572326032b172b37ce988bd9b42b");
            }
            if (this.prepay != null) {
                return this.prepay.prepayDesc;
            }
            return "";
        }

        public int getPaymentType() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d6d85f050cdcede270688c0aa7f4012", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d6d85f050cdcede270688c0aa7f4012")).intValue();
            }
            // -1 marks a missing prepay, distinct from the 0 that a present prepay reports when
            // paymentType was never set.
            if (this.prepay != null) {
                return this.prepay.getPaymentType();
            }
            return -1;
        }

        /**
         * This is true only when getPaymentType returns 7, so a missing prepay gives -1 and
         * therefore false. Going through getPaymentType rather than the field keeps that method's
         * null check and any patch applied to it.
         */
        public boolean isHeaderAccountBalancePayment() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd15436b4dc36233a5816550f1ed2748", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd15436b4dc36233a5816550f1ed2748")).booleanValue();
            }
            return getPaymentType() == 7;
        }

        @Override
        public String toString() {
            return "Data{prepay=" + this.prepay + ", validOrders='" + this.validOrders + "', resultInfo=" + this.resultInfo + '}';
        }
    }
}
