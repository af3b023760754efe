/*
 * Holds the WeChat user profile reply, plus errcode and errmsg for an error reply. The profile
 * fields are nickname, sex, location, avatar URL, privilege list, openid and unionid. Gson fills
 * it by field name, and LoginResultHandler treats errcode 0 as success. It is Parcelable, with one
 * field order shared by writeToParcel and the Parcel constructor. Like the token class, each of
 * those methods and the creator defer to PatchProxy when a patch covers them.
 */
package com.meituan.epassport.libcore.wxapi;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class WXUserInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String nickname;     //用户昵称
    private int sex;             //用户的性别
    private String province;     //用户个人资料填写的省份
    private String openid;
    private String city;             //普通用户个人资料填写的城市
    private String country;      //国家
    private String headimgurl;   //用户头像
    private List<String> privilege;    //用户特权信息
    private String unionid;
    /**
     * Stays 0 when the JSON has no errcode key, which is the success case; any other value makes
     * the handler report errmsg through onUserInfoFailed.
     */
    private int errcode;
    private String errmsg;

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getOpenid() {
        return openid;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public List<String> getPrivilege() {
        return privilege;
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
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, "cd0d84c859ebacddc9bfe13a856b2be0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false, "cd0d84c859ebacddc9bfe13a856b2be0");
            return;
        }
        // Writes eleven values, and the constructor must read them back in exactly this order with
        // matching methods: readString for writeString, readInt for writeInt and
        // createStringArrayList for writeStringList. A field out of place shifts every later read.
        dest.writeString(this.nickname);
        dest.writeInt(this.sex);
        dest.writeString(this.province);
        dest.writeString(this.openid);
        dest.writeString(this.city);
        dest.writeString(this.country);
        dest.writeString(this.headimgurl);
        // A null list is written as a length of -1 and comes back as null, while an empty list
        // comes back as an empty ArrayList.
        dest.writeStringList(this.privilege);
        dest.writeString(this.unionid);
        dest.writeInt(this.errcode);
        dest.writeString(this.errmsg);
    }

    public WXUserInfo(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "119a1d2a370319bbc00e31bf56ede383", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "119a1d2a370319bbc00e31bf56ede383");
            return;
        }
        this.nickname = in.readString();
        this.sex = in.readInt();
        this.province = in.readString();
        this.openid = in.readString();
        this.city = in.readString();
        this.country = in.readString();
        this.headimgurl = in.readString();
        this.privilege = in.createStringArrayList();
        this.unionid = in.readString();
        this.errcode = in.readInt();
        this.errmsg = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when rebuilding instances. createFromParcel
     * goes through the Parcel constructor, and newArray only allocates an empty array of the given
     * size.
     */
    public static final Creator<WXUserInfo> CREATOR = new Creator<WXUserInfo>() {
        @Override
        public WXUserInfo createFromParcel(Parcel source) {
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "43d0fe71543ddd09fca9c57733b6b48d", 4611686018427387904L)) {
                return (WXUserInfo) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "43d0fe71543ddd09fca9c57733b6b48d");
            }
            return new WXUserInfo(source);
        }

        @Override
        public WXUserInfo[] newArray(int size) {
            return new WXUserInfo[size];
        }
    };
}
