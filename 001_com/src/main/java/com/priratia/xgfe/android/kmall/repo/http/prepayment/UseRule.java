/*
 * Holds a response whose data carries one usage-rule text, and lets it pass between components as
 * a Parcel. UseRule writes the base-class fields first through super, then the nested Data as a
 * Parcelable, and Data itself writes only the useRule string. The Parcel constructor reads back in
 * that same order; any change to one side must be mirrored on the other or later reads drift out
 * of step.
 */
package com.priratia.xgfe.android.kmall.repo.http.prepayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public class UseRule extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    public Data data;

    static {
        b.c(-701460491238346240L);
    }

    public static class Data implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Reads back the single string that writeToParcel wrote; a null string stays null.
         */
        public Data(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 9637968)) {
                PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 9637968);
                return;
            }
            useRule = in.readString();
        }

        public String getUseRule() {
            return useRule;
        }

        public void setUseRule(String useRule) {
            this.useRule = useRule;
        }

        /**
         * Rule text; with no SerializedName, Gson uses the field name useRule as its key.
         */
        public String useRule;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 14945036)) {
                PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 14945036);
                return;
            }
            dest.writeString(useRule);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

    public UseRule(Parcel in) {
        // super(in) must run first and consumes the base fields, leaving the Parcel positioned at
        // the nested Data.
        super(in);
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 16515311)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 16515311);
            return;
        }
        // readParcelable finds Data.CREATOR through the given class loader; a null data written by
        // writeParcelable reads back as null.
        data = in.readParcelable(Data.class.getClassLoader());
    }

    /**
     * Rebuilds a UseRule and its nested Data from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<UseRule> CREATOR = new Parcelable.Creator<UseRule>() {
        @Override
        public UseRule createFromParcel(Parcel in) {
            return new UseRule(in);
        }

        @Override
        public UseRule[] newArray(int size) {
            return new UseRule[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 4408570)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 4408570);
            return;
        }
        // Base fields go first to match the read order in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        // Neither this object nor its Data writes file descriptors, so zero is returned.
        return 0;
    }
}
