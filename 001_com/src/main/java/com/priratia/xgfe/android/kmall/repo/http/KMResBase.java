/*
 * Common envelope for server responses: a code, a message and a status, with the JSON key names
 * kept as constants, plus Parcelable support so the envelope can be passed between Android
 * components. Response classes extend it and add their own data field.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KMResBase implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public int code;

    public String message;

    public int status;

    public static final String KEY_CODE = "code";

    public static final String KEY_STATUS = "status";

    public static final String KEY_MESSAGE = "message";

    /**
     * Names the key that subclasses such as KMResBuyer and KMResConfig map to their data field.
     */
    public static final String KEY_DATA = "data";

    /**
     * 服务端返回的状态码
     * @return 服务端指定的状态码
     */
    public int getCode() {
        return code;
    }

    /**
     * 服务端返回的消息
     * @return 服务端返回的消息
     */
    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void   setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only code, message and status, in this order, and the Parcel constructor reads them
     * back in the same order. Fields added by subclasses are not written here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect,9731938)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect,9731938);
            return;
        }
        dest.writeInt(this.code);
        dest.writeString(this.message);
        dest.writeInt(this.status);
    }

    public KMResBase() {
    }

    public KMResBase(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect,14552746)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect,14552746);
            return;
        }
        this.code = in.readInt();
        this.message = in.readString();
        this.status = in.readInt();
    }

    /**
     * Always builds a plain KMResBase, so a parcelled subclass comes back as the base type with
     * only the three envelope fields.
     */
    public static final Parcelable.Creator<KMResBase> CREATOR = new Parcelable.Creator<KMResBase>() {
        @Override
        public KMResBase createFromParcel(Parcel source) {
            return new KMResBase(source);
        }

        @Override
        public KMResBase[] newArray(int size) {
            return new KMResBase[size];
        }
    };
}
