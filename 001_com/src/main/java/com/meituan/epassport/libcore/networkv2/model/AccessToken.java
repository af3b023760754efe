/*
 * Holds an access token, a refresh token and two int timings, and carries them across a Parcel.
 * writeToParcel writes the four fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR.createFromParcel, reads them back in the same order, so the two must change
 * together. Both constructors, createFromParcel and writeToParcel first ask PatchProxy.isSupport
 * whether to hand the call to PatchProxy.accessDispatch and return early.
 */
package com.meituan.epassport.libcore.networkv2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class AccessToken implements Parcelable {
    /**
     * Passed into every PatchProxy call made by this class's constructors and writeToParcel; the
     * CREATOR object has its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String accessToken;
    private String refreshToken;
    //accessToken的过期时间
    private int expireIn;
    //刷新时间
    private int refreshIn;

    public AccessToken(String accessToken, String refreshToken, int expireIn, int refreshIn) {
        // When isSupport is true the arguments go to accessDispatch and the assignments below are
        // skipped.
        if (PatchProxy.isSupport(new Object[]{accessToken, refreshToken, new Integer(expireIn), new Integer(refreshIn)}, this, changeQuickRedirect, false, "5f1b9994804e4d38158076af37e51155", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{accessToken, refreshToken, new Integer(expireIn), new Integer(refreshIn)}, this, changeQuickRedirect, false, "5f1b9994804e4d38158076af37e51155");
            return;
        }
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expireIn = expireIn;
        this.refreshIn = refreshIn;
    }

    public AccessToken(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "23b33d0994c9a000696b6e031a4ded86", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "23b33d0994c9a000696b6e031a4ded86");
            return;
        }
        // Reads follow writeToParcel's order of string, string, int, int; swapping the two string
        // reads would silently swap the tokens.
        accessToken = in.readString();
        refreshToken = in.readString();
        expireIn = in.readInt();
        refreshIn = in.readInt();
    }

    /**
     * Android looks this up by the name CREATOR, so it must stay public, static and final and keep
     * that name.
     */
    public static final Creator<AccessToken> CREATOR = new Creator<AccessToken>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public AccessToken createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "daee3dd0b16cc266270aef50aadddb64", 4611686018427387904L)) {
                return (AccessToken) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "daee3dd0b16cc266270aef50aadddb64");
            }
            return new AccessToken(in);
        }

        @Override
        public AccessToken[] newArray(int size) {
            // Every slot of the new array starts null.
            return new AccessToken[size];
        }
    };

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public int getExpireIn() {
        return expireIn;
    }

    public void setExpireIn(int expireIn) {
        this.expireIn = expireIn;
    }

    public int getRefreshIn() {
        return refreshIn;
    }

    public void setRefreshIn(int refreshIn) {
        this.refreshIn = refreshIn;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "1d5a1659547754cfdf4edad733007aa0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "1d5a1659547754cfdf4edad733007aa0");
            return;
        }
        // This order is the layout the Parcel constructor reads; the two ints go after both
        // strings.
        dest.writeString(accessToken);
        dest.writeString(refreshToken);
        dest.writeInt(expireIn);
        dest.writeInt(refreshIn);
    }
}
