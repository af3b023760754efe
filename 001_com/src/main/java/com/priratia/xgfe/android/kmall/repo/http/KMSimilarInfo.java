/*
 * Carries a short labelled link, with text, colors, an icon and a link target, as a Parcelable.
 * writeToParcel and the Parcel constructor use the same five-field order: content, textColor,
 * bgColor, actionIcon, actionLink.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class KMSimilarInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String content;
    public String textColor;
    public String[] bgColor;
    public String actionIcon;
    public String actionLink;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.textColor);
        dest.writeStringArray(this.bgColor);
        dest.writeString(this.actionIcon);
        dest.writeString(this.actionLink);
    }

    public KMSimilarInfo() {
    }

    public KMSimilarInfo(Parcel in) {
        // When a patch is active, accessDispatch runs instead of the reads below and the
        // constructor returns right after, so these five reads are skipped.
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "67272c63d202063c21c3cd49e9b45bc6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "67272c63d202063c21c3cd49e9b45bc6");
            return;
        }
        this.content = in.readString();
        this.textColor = in.readString();
        // createStringArray returns null when writeStringArray was given a null bgColor, so
        // bgColor may be null after a round trip.
        this.bgColor = in.createStringArray();
        this.actionIcon = in.readString();
        this.actionLink = in.readString();
    }

    public static final Creator<KMSimilarInfo> CREATOR = new Creator<KMSimilarInfo>() {
        @Override
        public KMSimilarInfo createFromParcel(Parcel source) {
            // The Creator goes through its own patch check before calling the Parcel constructor,
            // which has a separate check.
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "727c7632ec9fdc3bf9db1a691b1d0345", 4611686018427387904L)) {
                return (KMSimilarInfo) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "727c7632ec9fdc3bf9db1a691b1d0345");
            }
            return new KMSimilarInfo(source);
        }

        @Override
        public KMSimilarInfo[] newArray(int size) {
            return new KMSimilarInfo[size];
        }
    };
}
