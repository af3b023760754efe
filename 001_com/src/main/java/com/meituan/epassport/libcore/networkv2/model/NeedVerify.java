/*
 * Carries a verify type string, a verify request code string and a second-verify flag, and moves
 * them across a Parcel. writeToParcel writes the two strings and then the flag as one byte, and
 * the Parcel constructor reads them in that order. DataBaseModel keeps one of these in its
 * needVerify field. The Parcel constructor, createFromParcel and writeToParcel first let
 * PatchProxy take the call.
 */
package com.meituan.epassport.libcore.networkv2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class NeedVerify implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String verifyType;
    private String verifyRequestCode;
    /**
     * Sent as one byte, 1 for true and 0 for false.
     */
    private boolean secondVerify;

    public NeedVerify(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "543ce72fa087c6ebdf6db8af620764e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "543ce72fa087c6ebdf6db8af620764e2");
            return;
        }
        verifyType = in.readString();
        verifyRequestCode = in.readString();
        // Read last to match writeToParcel; any non-zero byte means true.
        secondVerify = in.readByte() != 0;
    }

    /**
     * Android finds this field by the name CREATOR; createFromParcel returns PatchProxy's result
     * when PatchProxy claims the call, and otherwise a new NeedVerify read from the parcel.
     */
    public static final Creator<NeedVerify> CREATOR = new Creator<NeedVerify>() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public NeedVerify createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "b74b014897186ebf30574e8cd67f22c5", 4611686018427387904L)) {
                return (NeedVerify) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "b74b014897186ebf30574e8cd67f22c5");
            }
            return new NeedVerify(in);
        }

        @Override
        public NeedVerify[] newArray(int size) {
            return new NeedVerify[size];
        }
    };

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public String getVerifyRequestCode() {
        return verifyRequestCode;
    }

    public void setVerifyRequestCode(String verifyRequestCode) {
        this.verifyRequestCode = verifyRequestCode;
    }

    public boolean isSecondVerify() {
        return secondVerify;
    }

    public void setSecondVerify(boolean secondVerify) {
        this.secondVerify = secondVerify;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "e95176780ccf85cefb81cac2ec69bd06", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "e95176780ccf85cefb81cac2ec69bd06");
            return;
        }
        // Two writeString calls and then a byte; changing this order without changing the Parcel
        // constructor would read the request code in as the type.
        dest.writeString(verifyType);
        dest.writeString(verifyRequestCode);
        dest.writeByte((byte) (secondVerify ? 1 : 0));
    }
}
