/*
 * Keeps the signed-in account, its tokens and expiry times, tenant ids, a list of recent logins
 * and per-account saved passwords in one private SharedPreferences file. Every method opens that
 * file by FILE_NAME, and every write goes out through apply(). saveAccountInfo writes a whole
 * User, refreshToken later swaps only the token pair, and the single-key getters fall back to an
 * empty string or 0. Recent logins are stored as a Gson JSON list capped at five. Saved passwords
 * are a JSON map keyed by login and trimmed to the logins in that list, so saveAccountToHistory
 * must run before saveAccountAndPwdToHistory for an entry to survive. A stored version code
 * chooses between the older login-to-string password map and the newer login-to-AccountSavingInfo
 * map.
 */
package com.meituan.epassport.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.AccountSavingInfo;
import com.meituan.epassport.modules.login.model.RefreshToken;
import com.meituan.epassport.modules.login.model.User;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 用于 biz 层数据持久化
 */
public class BizPersistUtil {

    /**
     * Name of the one preferences file that every key below lives in; renaming it leaves all
     * earlier saved data behind in the old file.
     */
    private static final String FILE_NAME = "account_manager_sp";
    private static final String KEY_ACCT_ID = "account_id";
    private static final String KEY_PART_TYPE = "part_type";
    private static final String KEY_PART_KEY = "part_key";
    private static final String KEY_LOGIN = "account_login"; // 登录用的用户名
    private static final String KEY_TOKEN = "account_token";
    private static final String KEY_ISWEAKPASSWORD = "account_isWeakPassword";// 密码是不是弱密码

    // ERP 登录相关
    private static final String KEY_LAST_TENANT_ID = "last_tenant_id";
    private static final String KEY_BINDED_TENANT_ID = "binded_tenant_id";

    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_REFRESH_IN = "refresh_in";
    private static final String KEY_EXPIRE_IN = "expire_in";

    /**
     * Holds a JSON array of login strings, most recent first, at most five entries.
     */
    private static final String KEY_HOSTORY = "history_list";
    /**
     * Holds a JSON object keyed by login; its value layout depends on the stored version code.
     */
    private static final String KEY_PASSWORD_HOSTORY = "password_history_list";

    private static final String KEY_KEEPPASSWORD_STATUS = "keep_password_status";
    /**
     * Format marker written by saveAccountAndPwdToHistory and read with a default of 1, so an
     * install that never wrote it counts as older than OLD_VERSION_NUMBER.
     */
    private static final String KEY_VERSION_CODE = "key_version_code";
    /**
     * Stored version codes below this mean the password map still has the older
     * login-to-encrypted-string layout.
     */
    private static final int OLD_VERSION_NUMBER = 2120;
    /**
     * 保存用户信息到本地
     *
     * @param context
     * @param user
     */
    public static void saveAccountInfo(Context context, User user) {
        SharedPreferences pref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY_ACCT_ID, user.getBizAcctId());
        editor.putInt(KEY_PART_TYPE, user.getPartType());
        editor.putString(KEY_PART_KEY, user.getPartKey());
        editor.putString(KEY_LOGIN, user.getLogin());
        editor.putString(KEY_TOKEN, user.getAccessToken());
        editor.putInt(KEY_ISWEAKPASSWORD, user.getIsWeakPassword());
        editor.putString(KEY_REFRESH_TOKEN, user.getRefreshToken());
        // Expiry arrives as relative seconds and is stored as absolute epoch seconds: an expireIn
        // of 7200 saved when the clock reads 1000 s is stored as 8200, so readers compare it with
        // the current epoch seconds.
        editor.putInt(KEY_EXPIRE_IN, (int) (user.getExpireIn() + System.currentTimeMillis() / 1000));
        editor.putInt(KEY_REFRESH_IN, (int) (user.getRefreshIn() + System.currentTimeMillis() / 1000));
        // Only in ERP mode is the part key recorded as the last tenant id, which bindTenantId
        // later copies into the bound-tenant key.
        if (AccountGlobal.INSTANCE.isERP()) {
            editor.putString(KEY_LAST_TENANT_ID, user.getPartKey());
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so getters called right afterwards already see these values.
        editor.apply();
    }

    /**
     * 刷新本地 token
     *
     * @param context
     * @param refreshToken
     */
    public static void refreshToken(Context context, RefreshToken refreshToken) {
        SharedPreferences pref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // Replaces only the tokens and their absolute expiry times; account id, login, part key
        // and the weak-password flag stay as saved.
        editor.putString(KEY_TOKEN, refreshToken.getAccessToken());
        editor.putString(KEY_REFRESH_TOKEN, refreshToken.getRefreshToken());
        editor.putInt(KEY_EXPIRE_IN, (int) (refreshToken.getExpireIn() + System.currentTimeMillis() / 1000));
        editor.putInt(KEY_REFRESH_IN, (int) (refreshToken.getRefreshIn() + System.currentTimeMillis() / 1000));
        editor.apply();
    }

    /**
     * 更改账号名
     *
     * @param context
     * @param account
     */
    public static void changeAccountName(Context context, String account) {
        SharedPreferences pref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Rewrites only the login key; the recent-login list and password map keep entries under
        // the previous name.
        editor.putString(KEY_LOGIN, account);
        editor.apply();
    }

    public static void changeIsWeakPassword(Context context, int isWeakPassword) {
        SharedPreferences pref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY_ISWEAKPASSWORD, isWeakPassword);
        editor.apply();
    }

    /**
     * 获取用户信息
     *
     * @param context
     * @return
     */
    public static User getUser(Context context) {
        SharedPreferences pref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        // Builds a User from the identity keys and access token alone, with 0 or an empty string
        // for anything missing; the refresh token and expiry times are not passed in and have
        // their own getters.
        return new User(pref.getInt(KEY_ACCT_ID, 0), pref.getInt(KEY_PART_TYPE, 0),
                pref.getString(KEY_PART_KEY, ""), pref.getString(KEY_TOKEN, ""),
                pref.getString(KEY_LOGIN, ""), pref.getInt(KEY_ISWEAKPASSWORD, 0));
    }

    /**
     * 获取账号 Id
     *
     * @param context
     * @return
     */
    public static int getAcctId(Context context) {
        SharedPreferences pref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return pref.getInt(KEY_ACCT_ID, 0);
    }

    /**
     * 获取 token
     *
     * @param context
     * @return
     */
    public static String getToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return pref.getString(KEY_TOKEN, "");
    }

    /**
     * 获取 关联键 partKey
     *
     * @param context
     * @return
     */
    public static String getPartKey(Context context) {
        SharedPreferences pref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return pref.getString(KEY_PART_KEY, "");
    }

    public static String getLogin(Context context) {
        SharedPreferences pref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return pref.getString(KEY_LOGIN, "");
    }

    public static int isWeakPassword(Context context) {
        SharedPreferences pref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return pref.getInt(KEY_ISWEAKPASSWORD, 0);
    }

    /**
     * 获取最新的企业id
     *
     * @param context
     * @return
     */
    public static String getLastTenantId(Context context) {
        SharedPreferences pref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Empty unless saveAccountInfo has run in ERP mode at some point.
        return pref.getString(KEY_LAST_TENANT_ID, "");
    }

    /**
     * 从本地清除用户信息
     *
     * @param context
     */
    public static void clearUser(Context context) {
        SharedPreferences pref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Removes only the identity and access-token keys; refresh token, expiry times, tenant
        // ids, both history entries and the keep-password flag stay in the file.
        pref.edit()
                .remove(KEY_ACCT_ID)
                .remove(KEY_PART_TYPE)
                .remove(KEY_PART_KEY)
                .remove(KEY_LOGIN)
                .remove(KEY_TOKEN)
                .remove(KEY_ISWEAKPASSWORD)
                .apply();
    }

    /**
     * 绑定当前所在的企业id
     *
     * @param context
     */
    public static void bindTenantId(Context context) {
        SharedPreferences pref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Copies the current last tenant id, so if none was ever stored the bound id is set to an
        // empty string rather than removed.
        editor.putString(KEY_BINDED_TENANT_ID, getLastTenantId(context));
        editor.apply();
    }

    /**
     * 获取当前所在企业id
     *
     * @param context
     * @return
     */
    public static String getBoundTenantId(Context context) {
        SharedPreferences pref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return pref.getString(KEY_BINDED_TENANT_ID, "");
    }

    public static int getExpireIn(Context context) {
        SharedPreferences pref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Absolute epoch seconds as written by saveAccountInfo or refreshToken, 0 when never
        // saved.
        return pref.getInt(KEY_EXPIRE_IN, 0);
    }

    public static int getRefreshIn(Context context) {
        SharedPreferences pref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Absolute epoch seconds, same form as getExpireIn.
        return pref.getInt(KEY_REFRESH_IN, 0);
    }

    public static String getRefreshToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return pref.getString(KEY_REFRESH_TOKEN, "");
    }

    /**
     * 清除当前所在企业id
     *
     * @param context
     */
    public static void unbindTenantId(Context context) {
        SharedPreferences pref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Removes only the bound id; the last tenant id stays, so a later bindTenantId restores
        // the same value.
        pref.edit()
                .remove(KEY_BINDED_TENANT_ID)
                .apply();
    }

    /**
     * 保存最近使用过的账号，最多保留5个
     *
     * @param context
     * @param account
     */
    public static void saveAccountToHistory(Context context, String account) {
        List<String> historyList;
        //如果账号为空，返回
        if (TextUtils.isEmpty(account)) {
            return;
        }
        SharedPreferences sharedPreferencesForHistory = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // A missing key yields an empty string, which Gson parses to null; the null check below
        // then starts a new list.
        String historyListString = sharedPreferencesForHistory.getString(KEY_HOSTORY, "");
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {
        }.getType();
        try {
            historyList = gson.fromJson(historyListString, type);
            if (historyList == null) {
                historyList = new LinkedList<>();
            }
            // Removing an existing copy before inserting at index 0 moves a repeated login to the
            // front instead of storing it twice: [a,b,c] saved with b becomes [b,a,c].
            if (historyList.contains(account)) {
                historyList.remove(account);
            }
            historyList.add(0, account);
            // Keeps the five most recent: a full [a,b,c,d,e] with f added becomes [f,a,b,c,d].
            if (historyList.size() > 5) {
                historyList = historyList.subList(0, 5);
            }
            String dataJson = gson.toJson(historyList);
            SharedPreferences.Editor editor = sharedPreferencesForHistory.edit();
            editor.putString(KEY_HOSTORY, dataJson);
            editor.apply();
        } catch (Exception e) {
            ELog.e("BizUtil", "JsonSyntaxException", e);
        }
    }

    /**
     * 返回最近使用的账号列表
     *
     * @param context
     * @return
     */
    public static List<String> getHistoryList(Context context) {
        List<String> historyList = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String historyListString = sharedPreferences.getString(KEY_HOSTORY, "");
        // Returns null both when nothing is stored and when the stored JSON fails to parse, so
        // callers must handle null rather than expect an empty list.
        if (!TextUtils.isEmpty(historyListString)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            Gson gson = new Gson();
            try {
                historyList = gson.fromJson(historyListString, type);
            } catch (JsonSyntaxException e) {
            }
            return historyList;
        }
        return historyList;
    }

    /**
     * 保存账号和加密后的密码，只保留历史记录中账号的密码
     *
     * @param context
     * @param accountAndPwdInfo
     */
    public static void saveAccountAndPwdToHistory(Context context, AccountLoginInfo accountAndPwdInfo) {
        // An older stored format, including a missing marker read as 1, means the map still holds
        // the string-valued layout, so it is dropped before the new layout is written.
        if (getVersionCode(context) < OLD_VERSION_NUMBER) {
            context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().remove(KEY_PASSWORD_HOSTORY).apply();
        }
        saveAccountAndPwdToHistoryV2(context, accountAndPwdInfo);
        // Marks the file as holding the new layout so getPasswordOfUser reads through
        // getPasswordOfUserV2 from now on.
        saveVersionCode(context, 2200);
    }

    public static void saveAccountAndPwdToHistoryV2(Context context, AccountLoginInfo accountAndPwdInfo){
        if (accountAndPwdInfo != null) {
            int rememberPwd = accountAndPwdInfo.getRememberPwd();
            String account = accountAndPwdInfo.getLogin().toString();
            String pwd = accountAndPwdInfo.getPassword().toString();
            // Nothing is stored when either the login or the password is empty, even when the
            // password is not to be remembered.
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
                String encryptedPwd = "";
                // With rememberPwd 0 the entry keeps an empty password but still records the login
                // and the flag.
                if (rememberPwd != 0) {
                    encryptedPwd = AESUtil.encrypt(AESUtil.key, pwd);
                }
                //still need store account info and remember pwd flag even if no pwd.
                AccountSavingInfo encryptedInfo = new AccountSavingInfo(encryptedPwd, rememberPwd);
                SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
                String pwdString = sharedPreferences.getString(KEY_PASSWORD_HOSTORY, "");
                Gson gson = new Gson();

                Type type = new TypeToken<Map<String, AccountSavingInfo>>() {
                }.getType();
                try {
                    Map<String, AccountSavingInfo> pwdMap = gson.fromJson(pwdString, type);
                    if (pwdMap == null) {
                        pwdMap = new HashMap<>();
                    }
                    // put would replace the entry anyway; the explicit remove does not change the
                    // result.
                    if (pwdMap.containsKey(account)) {
                        pwdMap.remove(account);
                    }
                    pwdMap.put(account, encryptedInfo);
                    // Copies only logins present in the recent-login list, so the map never
                    // outgrows that list's five entries, and a login not yet added to the list is
                    // dropped here.
                    List<String> currentHistoryAccountList = getHistoryList(context);
                    if (currentHistoryAccountList!=null){
                        Map<String, AccountSavingInfo> correctedMap = new HashMap<>();
                        for (String item : currentHistoryAccountList){
                            if (pwdMap.containsKey(item)) {
                                correctedMap.put(item, pwdMap.get(item));
                            }
                        }
                        // When the history list is null or no entry survives, nothing is written
                        // and the previously stored map stays in place.
                        if (!correctedMap.isEmpty()){
                            String dataString = gson.toJson(correctedMap);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString(KEY_PASSWORD_HOSTORY, dataString);
                            editor.apply();
                        }
                    }
                } catch (Exception e) {
                    ELog.e("BizUtil", "JsonSyntaxException", e);
                }

            }
        }
    }

    public static AccountSavingInfo getPasswordOfUser(Context context, String account) {
        // For the older format the password comes from the string-valued map and the remember flag
        // from the separate keep-password status, true as 1 and false as 0.
        if (getVersionCode(context) < OLD_VERSION_NUMBER) {
            String password = getPasswordOfUserV1(context, account);
            int rememberPassword = getKeepPasswordStatus(context)?1:0;
            return  new AccountSavingInfo(password, rememberPassword);
        }
        // The newer format returns null when the login has no entry.
        return getPasswordOfUserV2(context, account);
    }

    /**
     * get password according to version 1 cache password structure, which get password decrypt directly.
     * @param context
     * @param account
     * @return
     */
    public static String getPasswordOfUserV1(Context context, String account){
        String password = "";
        if (TextUtils.isEmpty(account)) {
            return password;
        }
        SharedPreferences sharedPreferencesForHistory = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String secretStringForPwdHistory = sharedPreferencesForHistory.getString(KEY_PASSWORD_HOSTORY, "");
        if (!TextUtils.isEmpty(secretStringForPwdHistory)) {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Gson gson = new Gson();
            try {
                Map<String, String> pwdMap = gson.fromJson(secretStringForPwdHistory, type);
                // Map values are encrypted passwords; a decrypt result that is null or empty is
                // normalised to an empty string.
                if (pwdMap.containsKey(account)) {
                    String encryptedPwd = pwdMap.get(account);
                    password = AESUtil.decrypt(AESUtil.key, encryptedPwd);
                    //解密失败
                    if (TextUtils.isEmpty(password)) {
                        password = "";
                    }
                }
            } catch (JsonSyntaxException e) {
            }
        }
        return password;
    }

    public static AccountSavingInfo getPasswordOfUserV2(Context context, String account){
        AccountSavingInfo accountSavingInfo = null;
        // Returns null for an empty login, an empty store, a login with no entry or JSON that
        // fails to parse.
        if (TextUtils.isEmpty(account)) {
            return accountSavingInfo;
        }
        SharedPreferences sharedPreferencesForHistory = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String secretStringForPwdHistory = sharedPreferencesForHistory.getString(KEY_PASSWORD_HOSTORY, "");
        if (!TextUtils.isEmpty(secretStringForPwdHistory)) {
            Type type = new TypeToken<Map<String, AccountSavingInfo>>() {
            }.getType();
            Gson gson = new Gson();
            try {
                Map<String, AccountSavingInfo> pwdMap = gson.fromJson(secretStringForPwdHistory, type);
                if (pwdMap.containsKey(account)) {
                    String password = "";
                    AccountSavingInfo encryptedInfo = pwdMap.get(account);
                    // Decrypts only when the entry's remember flag is nonzero; otherwise the
                    // result carries an empty password together with the stored flag.
                    if (encryptedInfo.getRememberPwd()!=0){
                        password = AESUtil.decrypt(AESUtil.key, encryptedInfo.getPassword());
                    }
                    accountSavingInfo = new AccountSavingInfo(password, encryptedInfo.getRememberPwd());
                }
            } catch (JsonSyntaxException e) {
            }
        }
        return accountSavingInfo;
    }

    public static void saveKeepPasswordStatus(Context context, Boolean status){
        SharedPreferences pref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEY_KEEPPASSWORD_STATUS, status);
        editor.apply();
    }

    public static Boolean getKeepPasswordStatus(Context context){
        SharedPreferences pref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Consulted by getPasswordOfUser only for the older format; false when never set.
        return pref.getBoolean(KEY_KEEPPASSWORD_STATUS, false);
    }

    private static void saveVersionCode(Context context, int versionCode){
        SharedPreferences pref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY_VERSION_CODE, versionCode);
        editor.apply();
    }

    private static int getVersionCode(Context context){
        SharedPreferences pref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Default 1 sits below OLD_VERSION_NUMBER, so a file without the marker is treated as the
        // older format.
        return pref.getInt(KEY_VERSION_CODE, 1);
    }

    /**
     * 清空最近使用账户和账号密码
     */
    public static void clearUserAndPwdList(Context context, boolean keepHistoryRecord) {
        SharedPreferences pref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The password map is always removed, the recent-login list only when keepHistoryRecord is
        // false, and both removals go out in one apply().
        if (!keepHistoryRecord){
            editor.remove(KEY_HOSTORY);
        }
        editor.remove(KEY_PASSWORD_HOSTORY).apply();
    }

    public static boolean isPwdExist(Context context){
        SharedPreferences sharedPreferencesForHistory = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String resultStr = sharedPreferencesForHistory.getString(KEY_PASSWORD_HOSTORY, "");
        // Checks only that some password map string is stored, not that it has an entry for a
        // given login or a remembered password.
        return !TextUtils.isEmpty(resultStr);
    }
}
