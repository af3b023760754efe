/*
 * Holds one signed-in account as Gson maps it from a login response: account id, part key and
 * type, access and refresh tokens with their expiry values, a weak-password flag, and an optional
 * name, contact and password. The four constructors each fill a different subset of fields. The
 * two longer constructors first run a shorter one and then set their one extra field. The
 * constructors and toString first ask PatchProxy whether a patch is registered in
 * changeQuickRedirect, and if so they run that patch in place of their own body. toString prints
 * the tokens and the password only as set or unset.
 */
package com.meituan.epassport.modules.login.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@Keep
public class User implements Serializable {
    /**
     * Static hook passed to each PatchProxy check in this class; when a check reports support, the
     * dispatched patch replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName(value = "bizacctid")
    private int bizAcctId;
    @SerializedName(value = "part_key")
    private String partKey;
    @SerializedName(value = "part_type")
    private int partType;
    @SerializedName(value = "access_token")
    private String accessToken;
    private String login;
    @SerializedName("isweakpassword")
    private int isWeakPassword;   // 1=弱密码
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("expire_in")
    private int expireIn; // access token 过期时间
    @SerializedName("refresh_in")
    private int refreshIn; // refresh token 过期时间
    /**
     * Only stored and printed by toString; nothing in this class interprets these three values.
     */
    private int loginSensitive;
    private int nameSensitive;
    private int contactSensitive;
    private String name;
    private String contact;
    /**
     * Set only by the ten-argument constructor or setPassword; toString shows *** instead of its
     * value.
     */
    private String password;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }


    public int getLoginSensitive() {
        return loginSensitive;
    }

    public void setLoginSensitive(int loginSensitive) {
        this.loginSensitive = loginSensitive;
    }

    public int getNameSensitive() {
        return nameSensitive;
    }

    public void setNameSensitive(int nameSensitive) {
        this.nameSensitive = nameSensitive;
    }

    public int getContactSensitive() {
        return contactSensitive;
    }

    public void setContactSensitive(int contactSensitive) {
        this.contactSensitive = contactSensitive;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Six-argument form: refreshToken stays null, expireIn and refreshIn stay 0. Here accessToken
     * comes before login and isWeakPassword, unlike the nine-argument form. Both token and login
     * are Strings, so swapped arguments still compile.
     */
    public User(int bizAcctId, int partType, String partKey, String accessToken, String login, int isWeakPassword) {
        if (PatchProxy.isSupport(new Object[]{new Integer(bizAcctId), new Integer(partType), partKey, accessToken, login, new Integer(isWeakPassword)}, this, changeQuickRedirect, false, "6e7f4499255051d8a2a82eb5f9676868", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(bizAcctId), new Integer(partType), partKey, accessToken, login, new Integer(isWeakPassword)}, this, changeQuickRedirect, false, "6e7f4499255051d8a2a82eb5f9676868");
        } else {
            this.bizAcctId = bizAcctId;
            this.partType = partType;
            this.partKey = partKey;
            this.accessToken = accessToken;
            this.login = login;
            this.isWeakPassword = isWeakPassword;
        }
    }

    public User(int bizAcctId, int partType, String partKey, String accessToken, String login, int isWeakPassword, String name) {
        // Java runs this(...) first, so the six fields are already set (subject to that
        // constructor's own patch check); a patch here can only replace the name assignment.
        this(bizAcctId, partType, partKey, accessToken, login, isWeakPassword);
        if (PatchProxy.isSupport(new Object[]{new Integer(bizAcctId), new Integer(partType), partKey, accessToken, login, new Integer(isWeakPassword), name}, this, changeQuickRedirect, false, "81b920db6e47f671dada6375a7c7af00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(bizAcctId), new Integer(partType), partKey, accessToken, login, new Integer(isWeakPassword), name}, this, changeQuickRedirect, false, "81b920db6e47f671dada6375a7c7af00");
        } else {
            this.name = name;
        }

    }

    /**
     * On a patch hit this uses an early return rather than an else branch, with the same effect:
     * none of the nine fields is assigned.
     */
    public User(int bizAcctId, int partType, String partKey, String login, int isWeakPassword,
                String accessToken, String refreshToken, int expireIn, int refreshIn) {
        if (PatchProxy.isSupport(new Object[]{new Integer(bizAcctId), new Integer(partType), partKey, login, new Integer(isWeakPassword), accessToken, refreshToken, new Integer(expireIn), new Integer(refreshIn)}, this, changeQuickRedirect, false, "13770c5b752e4d6337c7446671cc80d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(bizAcctId), new Integer(partType), partKey, login, new Integer(isWeakPassword), accessToken, refreshToken, new Integer(expireIn), new Integer(refreshIn)}, this, changeQuickRedirect, false, "13770c5b752e4d6337c7446671cc80d7");
            return;
        }
        this.bizAcctId = bizAcctId;
        this.partType = partType;
        this.partKey = partKey;
        this.login = login;
        this.isWeakPassword = isWeakPassword;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expireIn = expireIn;
        this.refreshIn = refreshIn;
    }

    public User(int bizAcctId, int partType, String partKey, String login, int isWeakPassword,
                String accessToken, String refreshToken, int expireIn, int refreshIn, String password) {
        // The nine-argument constructor runs in full first, so a patch here can only replace the
        // password assignment.
        this(bizAcctId, partType, partKey, login, isWeakPassword, accessToken, refreshToken, expireIn, refreshIn);
        if (PatchProxy.isSupport(new Object[]{new Integer(bizAcctId), new Integer(partType), partKey, login, new Integer(isWeakPassword), accessToken, refreshToken, new Integer(expireIn), new Integer(refreshIn), password}, this, changeQuickRedirect, false, "42c87565add26b527d6fac002ffddd56", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(bizAcctId), new Integer(partType), partKey, login, new Integer(isWeakPassword), accessToken, refreshToken, new Integer(expireIn), new Integer(refreshIn), password}, this, changeQuickRedirect, false, "42c87565add26b527d6fac002ffddd56");
        } else {
            this.password = password;
        }
    }

    public int getBizAcctId() {
        return bizAcctId;
    }

    public void setBizAcctId(int bizAcctId) {
        this.bizAcctId = bizAcctId;
    }

    public String getPartKey() {
        return partKey;
    }

    public void setPartKey(String partKey) {
        this.partKey = partKey;
    }

    public int getPartType() {
        return partType;
    }

    public void setPartType(int partType) {
        this.partType = partType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public int getIsWeakPassword() {
        return isWeakPassword;
    }

    public void setIsWeakPassword(int isWeakPassword) {
        this.isWeakPassword = isWeakPassword;
    }

    public boolean isWeakPassword() {
        // Only the exact value 1 counts as weak: a stored 0, 2 or any other value returns false.
        // getIsWeakPassword returns the raw int.
        return isWeakPassword == 1 ? true : false;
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

    public String getContact() {
        return contact;
    }

    @Override
    public String toString() {
        // Tokens and password print as *** when set. A null one becomes the text null through
        // string concatenation, for example accessToken='null'. name and contact print as stored.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "639dd6523fe8ba8d5b8982c4184480a9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "639dd6523fe8ba8d5b8982c4184480a9");
        } else {
            return "User{" +
                    "bizAcctId=" + bizAcctId +
                    ", partType=" + partType +
                    ", partKey='" + partKey + '\'' +
                    ", login='" + login + '\'' +
                    ", isWeakPassword=" + isWeakPassword +
                    ", accessToken='" + (accessToken == null ? null : "***") + '\'' +
                    ", refreshToken='" + (refreshToken == null ? null : "***") + '\'' +
                    ", expireIn=" + expireIn +
                    ", refreshIn=" + refreshIn +
                    ", loginSensitive=" + loginSensitive +
                    ", nameSensitive=" + nameSensitive +
                    ", contactSensitive=" + contactSensitive +
                    ", name='" + name + '\'' +
                    ", contact='" + contact + '\'' +
                    ", password='" + (password == null ? null : "***") + '\'' +
                    '}';
        }
    }
}
