/*
 * Holds six boolean flags, each with an is getter and a setter, and moves them across a Parcel as
 * six single bytes. writeToParcel writes the flags in field order and the Parcel constructor reads
 * them back in exactly that order, so inserting, dropping or reordering a flag has to be done in
 * both places at once. Only a Parcel constructor is declared, so the class has no no-argument
 * constructor of its own. The Parcel constructor, createFromParcel and writeToParcel each hand the
 * call to PatchProxy first when it claims the call.
 */
package com.meituan.epassport.libcore.networkv2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class NeedChangeModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fields are listed in the same order as the byte layout used by writeToParcel and the Parcel
     * constructor.
     */
    private boolean needChangePassword;
    private boolean needChangeLogin;
    private boolean needChangeName;
    private boolean needChangeContact;
    private boolean needBindMobile;
    private boolean needChangeRepetition;

    public NeedChangeModel(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "6ce679acf2d8f322cdd6150e9022138e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "6ce679acf2d8f322cdd6150e9022138e");
            return;
        }
        // Each byte maps to true when it is non-zero; for example the bytes 1,0,0,0,1,0 make
        // needChangePassword and needBindMobile true and the other four false.
        needChangePassword = in.readByte() != 0;
        needChangeLogin = in.readByte() != 0;
        needChangeName = in.readByte() != 0;
        needChangeContact = in.readByte() != 0;
        needBindMobile = in.readByte() != 0;
        needChangeRepetition = in.readByte() != 0;
    }

    /**
     * Found by name when unparcelling; returns PatchProxy's result instead of a new instance when
     * PatchProxy claims the call.
     */
    public static final Creator<NeedChangeModel> CREATOR = new Creator<NeedChangeModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public NeedChangeModel createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "e77fd2867ca9c2f6fbc9fd969ac4378c", 4611686018427387904L)) {
                return (NeedChangeModel) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "e77fd2867ca9c2f6fbc9fd969ac4378c");
            }
            return new NeedChangeModel(in);
        }

        @Override
        public NeedChangeModel[] newArray(int size) {
            return new NeedChangeModel[size];
        }
    };

    public boolean isNeedChangePassword() {
        return needChangePassword;
    }

    public boolean isNeedChangeLogin() {
        return needChangeLogin;
    }

    public boolean isNeedChangeName() {
        return needChangeName;
    }

    public boolean isNeedChangeContact() {
        return needChangeContact;
    }

    public boolean isNeedBindMobile() {
        return needBindMobile;
    }

    public void setNeedChangePassword(boolean needChangePassword) {
        this.needChangePassword = needChangePassword;
    }

    public void setNeedChangeLogin(boolean needChangeLogin) {
        this.needChangeLogin = needChangeLogin;
    }

    public void setNeedChangeName(boolean needChangeName) {
        this.needChangeName = needChangeName;
    }

    public void setNeedChangeContact(boolean needChangeContact) {
        this.needChangeContact = needChangeContact;
    }

    public void setNeedBindMobile(boolean needBindMobile) {
        this.needBindMobile = needBindMobile;
    }

    public boolean isNeedChangeRepetition() {
        return needChangeRepetition;
    }

    public void setNeedChangeRepetition(boolean needChangeRepetition) {
        this.needChangeRepetition = needChangeRepetition;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "8f1587372f57768f3e7e5b7166208999", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "8f1587372f57768f3e7e5b7166208999");
            return;
        }
        // Each flag becomes one byte, 1 or 0, in the same order the Parcel constructor reads them.
        dest.writeByte((byte) (needChangePassword ? 1 : 0));
        dest.writeByte((byte) (needChangeLogin ? 1 : 0));
        dest.writeByte((byte) (needChangeName ? 1 : 0));
        dest.writeByte((byte) (needChangeContact ? 1 : 0));
        dest.writeByte((byte) (needBindMobile ? 1 : 0));
        dest.writeByte((byte) (needChangeRepetition ? 1 : 0));
    }
}
