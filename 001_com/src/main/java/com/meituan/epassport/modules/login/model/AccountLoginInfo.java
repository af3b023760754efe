/*
 * Carries account-and-password login input and turns it into a string map of request parameters.
 * The static createAccount overloads fill a blank instance through setters and read the part type
 * from AccountGlobal's account params at call time. The six-argument constructor instead takes the
 * captcha and part type from the caller and stores them through BaseLoginInfo. createPostMap
 * always writes part key, part type, login, password and remember flag, then adds the
 * isWaiMaiLogin flag and pthd only when they are set.
 */
package com.meituan.epassport.modules.login.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

@Keep
public class AccountLoginInfo extends BaseLoginInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String login;
    private String password;
    private String partKey;
    /**
     * Sent as its decimal string under remember_password; the four-argument createAccount sets it
     * to 0.
     */
    private int rememberPwd;
    private boolean isWaiMaiLogin;
    private String pthd;

    public AccountLoginInfo() {
    }

    /**
     * Unlike the createAccount factories, this takes partType and captcha from its arguments
     * rather than from AccountGlobal, and it leaves isWaiMaiLogin false and pthd null.
     */
    public AccountLoginInfo(String login, String partKey, String password, String captcha, int partType, int rememberPwd) {
        super(captcha, partType);
        // If PatchProxy redirects this constructor, the super call has already stored captcha and
        // partType, but login, partKey, password and rememberPwd stay unset.
        if (PatchProxy.isSupport(new Object[]{login, partKey, password, captcha, new Integer(partType), new Integer(rememberPwd)}, this, changeQuickRedirect, false, "d7e1b87df7473b0b8f73a4c4fa0fde80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{login, partKey, password, captcha, new Integer(partType), new Integer(rememberPwd)}, this, changeQuickRedirect, false, "d7e1b87df7473b0b8f73a4c4fa0fde80");
            return;
        }
        this.login = login;
        this.partKey = partKey;
        this.password = password;
        this.rememberPwd = rememberPwd;
    }

    public int getRememberPwd() {
        return rememberPwd;
    }

    public void setRememberPwd(int rememberPwd) {
        this.rememberPwd = rememberPwd;
    }

    public String getPartKey() {
        return partKey;
    }

    public void setPartKey(String partKey) {
        this.partKey = partKey;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isWaiMaiLogin() {
        return isWaiMaiLogin;
    }

    public void setWaiMaiLogin(boolean waiMaiLogin) {
        isWaiMaiLogin = waiMaiLogin;
    }

    public String getPthd() {
        return pthd;
    }

    public void setPthd(String pthd) {
        this.pthd = pthd;
    }

    /**
     * Delegates to the one-argument form with a fresh HashMap, so each call returns a new,
     * independent map.
     */
    public Map<String, String> createPostMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "69ff24bd86fa639690e4292c2c27769f", 4611686018427387904L)) {
            return (Map<String, String>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "69ff24bd86fa639690e4292c2c27769f");
        }
        return createPostMap(new HashMap<String, String>());
    }

    /**
     * A caller's map is filled in place and returned as the same object. Entries under other keys
     * are kept, and entries under these keys are overwritten. A null argument is replaced by a new
     * HashMap.
     */
    public Map<String, String> createPostMap(Map<String, String> parameterMap) {
        if (PatchProxy.isSupport(new Object[]{parameterMap}, this, changeQuickRedirect, false, "05c4600b2c6053bd52d973c1c3b569d3", 4611686018427387904L)) {
            return (Map<String, String>) PatchProxy.accessDispatch(new Object[]{parameterMap}, this, changeQuickRedirect, false, "05c4600b2c6053bd52d973c1c3b569d3");
        }
        if (parameterMap == null) {
            parameterMap = new HashMap<>();
        }
        parameterMap.put("part_key", getPartKey());
        // Numbers go out as decimal strings, so partType 3 becomes "3" and rememberPwd 1 becomes
        // "1".
        parameterMap.put("part_type", getPartType() + "");
        parameterMap.put("login", getLogin());
        parameterMap.put("password", getPassword());
        parameterMap.put("remember_password", getRememberPwd() + "");

        // When the flag is false the key is left out entirely rather than sent as "false"; when
        // true, its value is the key name itself.
        if (isWaiMaiLogin()) {
            parameterMap.put("isWaiMaiLogin", "isWaiMaiLogin");
        }

        // TextUtils.isEmpty is true for both null and zero length, so pthd is added only when it
        // holds at least one character.
        if (!TextUtils.isEmpty(getPthd())) {
            parameterMap.put("pthd", getPthd());
        }
        return parameterMap;
    }

    /**
     * Same as the five-argument overload with rememberPassword fixed at 0.
     */
    public static AccountLoginInfo createAccount(String key, String login, String password, boolean isWaimaiLogin) {
        if (PatchProxy.isSupport(new Object[]{key, login, password, new Byte(isWaimaiLogin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "c5bf9be926b511ae435b301d785514fe", 4611686018427387904L)) {
            return (AccountLoginInfo) PatchProxy.accessDispatch(new Object[]{key, login, password, new Byte(isWaimaiLogin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "c5bf9be926b511ae435b301d785514fe");
        }
        return createAccount(key, login, password, 0, isWaimaiLogin);
    }

    /**
     * partType is read from AccountGlobal at the moment of the call. captcha stays null and pthd
     * stays null, so pthd is never posted for this instance.
     */
    public static AccountLoginInfo createAccount(String key, String login, String password, int rememberPassword, boolean isWaimaiLogin) {
        if (PatchProxy.isSupport(new Object[]{key, login, password, new Integer(rememberPassword), new Byte(isWaimaiLogin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "3bf03fa44b4f66dfdb1efd79b737ef01", 4611686018427387904L)) {
            return (AccountLoginInfo) PatchProxy.accessDispatch(new Object[]{key, login, password, new Integer(rememberPassword), new Byte(isWaimaiLogin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "3bf03fa44b4f66dfdb1efd79b737ef01");
        }
        AccountLoginInfo info = new AccountLoginInfo();
        info.setPartKey(key);
        info.setLogin(login);
        info.setPassword(password);
        info.setRememberPwd(rememberPassword);
        info.setWaiMaiLogin(isWaimaiLogin);
        info.setPartType(AccountGlobal.INSTANCE.getAccountParams().getPartType());
        return info;
    }

    /**
     * Same as the five-argument overload, but also stores pthd, which createPostMap then sends if
     * it is non-empty.
     */
    public static AccountLoginInfo createAccount(String key, String login, String password, String pthd, int rememberPassword, boolean isWaimaiLogin) {
        if (PatchProxy.isSupport(new Object[]{key, login, password, pthd, new Integer(rememberPassword), new Byte(isWaimaiLogin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "ccff91512d9d56b806d9fd8f208165c5", 4611686018427387904L)) {
            return (AccountLoginInfo) PatchProxy.accessDispatch(new Object[]{key, login, password, pthd, new Integer(rememberPassword), new Byte(isWaimaiLogin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "ccff91512d9d56b806d9fd8f208165c5");
        }
        AccountLoginInfo info = new AccountLoginInfo();
        info.setPartKey(key);
        info.setLogin(login);
        info.setPassword(password);
        info.setRememberPwd(rememberPassword);
        info.setWaiMaiLogin(isWaimaiLogin);
        info.setPthd(pthd);
        info.setPartType(AccountGlobal.INSTANCE.getAccountParams().getPartType());
        return info;
    }
}
