/*
 * Carries an access token and a refresh token between components as a Parcelable. writeToParcel
 * writes accessToken and then refreshToken, and the Parcel constructor reads them back in that
 * order, which lets CREATOR rebuild an equal object. The Creator callback, the constructor and
 * writeToParcel each check PatchProxy first; when it reports a patch, they dispatch to it and skip
 * their own body.
 */
package com.meituan.epassport.libcore.modules.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class WXLoginResult implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static CREATOR that Parcelable uses to rebuild instances; newArray returns an array of the
     * requested size filled with nulls.
     */
    public static final Creator<WXLoginResult> CREATOR = new Creator<WXLoginResult>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public WXLoginResult createFromParcel(Parcel in) {
            Object[] objArr = new Object[]{in};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            return PatchProxy.isSupport(objArr, this, redirect, false, "0349a684b74cef8327dd83e259e4177b", 4611686018427387904L) ? (WXLoginResult) PatchProxy.accessDispatch(objArr, this, redirect, false, "0349a684b74cef8327dd83e259e4177b") : new WXLoginResult(in);
        }

        @Override
        public WXLoginResult[] newArray(int size) {
            return new WXLoginResult[size];
        }
    };
    private String accessToken;
    private String refreshToken;

    /**
     * If a patch handles construction, the constructor returns before reading, so both tokens stay
     * null.
     */
    public WXLoginResult(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect = WXLoginResult.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1afe5df91df56cbd217e0d57f7afc4cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1afe5df91df56cbd217e0d57f7afc4cb");
            return;
        }
        // The read order must mirror writeToParcel exactly. Reversing it would swap the access
        // token and the refresh token.
        accessToken = in.readString();
        refreshToken = in.readString();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int flags is boxed with Integer.valueOf so it fits into the Object array passed to
        // PatchProxy.
        Object[] objArr = {dest, Integer.valueOf(flags)};
        ChangeQuickRedirect changeQuickRedirect = WXLoginResult.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "316fbe46199b7bb683ab5c027b82d2b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "316fbe46199b7bb683ab5c027b82d2b9");
            return;
        }
        dest.writeString(accessToken);
        dest.writeString(refreshToken);
    }
}
