/*
 * Holds the JSON reply of the WeChat access_token request, which Gson fills by field name. An
 * errcode other than 0 marks an error reply whose text is in errmsg. It is Parcelable so it can
 * travel in an Intent or Bundle, and writeToParcel and the Parcel constructor walk the fields in
 * one fixed order. Each of those two methods and the creator first ask PatchProxy whether a patch
 * covers them, and if so they hand the call over and skip their own body.
 */
package com.meituan.epassport.libcore.wxapi;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class WXAccessToken implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String access_token;       //接口调用凭证
    private int expires_in;          //access_token接口调用凭证超时时间
    private String refresh_token;      //用户刷新access_token
    private String openid;            //授权用户唯一标识
    private String scope;              //用户授权的作用域
    private String unionid;
    /**
     * Stays 0 when the JSON has no errcode key, and LoginResultHandler takes exactly that as
     * success. Any other value sends errmsg to onTokenFailed instead of passing on the token.
     */
    private int errcode;
    private String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getScope() {
        return scope;
    }

    public String getUnionid() {
        return unionid;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, "c34052ad18addcb72954b7acd39e6269", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false, "c34052ad18addcb72954b7acd39e6269");
            return;
        }
        dest.writeString(this.access_token);
        dest.writeInt(this.expires_in);
        dest.writeString(this.refresh_token);
        dest.writeString(this.openid);
        dest.writeString(this.scope);
        dest.writeString(this.unionid);
        dest.writeInt(this.errcode);
        dest.writeString(this.errmsg);
    }

    public WXAccessToken(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "e42785379fe91ee66339c05edd646541", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "e42785379fe91ee66339c05edd646541");
            return;
        }
        this.access_token = in.readString();
        this.expires_in = in.readInt();
        this.refresh_token = in.readString();
        this.openid = in.readString();
        this.scope = in.readString();
        this.unionid = in.readString();
        this.errcode = in.readInt();
        this.errmsg = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances from a Parcel.
     * createFromParcel goes through the Parcel constructor, and newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<WXAccessToken> CREATOR = new Creator<WXAccessToken>() {
        @Override
        public WXAccessToken createFromParcel(Parcel source) {
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "375b7f5a551ca68833b195f9676e6777", 4611686018427387904L)) {
                return (WXAccessToken) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "375b7f5a551ca68833b195f9676e6777");
            }
            return new WXAccessToken(source);
        }

        @Override
        public WXAccessToken[] newArray(int size) {
            return new WXAccessToken[size];
        }
    };
}
