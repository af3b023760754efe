package com.meituan.epassport.base;

import android.content.Context;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.base.network.LogoutCallback;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.theme.BizThemeManager;
import com.meituan.epassport.theme.EPassportTheme;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.utils.AccountStorage;
import com.priratia.xgfe.android.kmall.KmallApplication;

/**
 * The sign-in SDK's entry: its environment and the signed-in
 * account, kept by AccountStorage in the app's preferences so that it outlives the process.
 */
public class EPassportSdkManager {

    private static int env;
    private static boolean debug;
    private static boolean sharkEnabled;

    public static Context getContext() {
        return KmallApplication.getAppContext();
    }

    public static void setEnv(int env) {
        EPassportSdkManager.env = env;
    }

    public static int getEnv() {
        return env;
    }

    public static void setDebug(boolean debug) {
        EPassportSdkManager.debug = debug;
    }

    /** Installs the SDK with the theme it already draws with. */
    public static void install(Context context, RequiredParam params) {
        install(context, BizThemeManager.THEME, params);
    }

    /** Installs the SDK: the host's params, and the theme that the sign-in screens draw with. */
    public static void install(Context context, EPassportTheme theme, RequiredParam params) {
        ThemeConfig.theme = BizThemeManager.THEME = theme;
        EnvironmentManager.INSTANCE.setConfig(params);
    }

    public static void enableShark() {
        sharkEnabled = true;
    }

    public static void disableShark() {
        sharkEnabled = false;
    }

    /** The signed-in account, which the sign-in screens keep in AccountStorage. */
    public static synchronized User getAccount() {
        return AccountStorage.getUser(getContext());
    }

    public static synchronized void saveAccount(User user) {
        AccountStorage.saveUser(getContext(), user);
    }

    /** The signed-in account's access token, or "" when nobody is signed in. */
    public static String getToken() {
        User user = getAccount();
        return user == null || user.getAccessToken() == null ? "" : user.getAccessToken();
    }

    /**
     * Signs the account out as the SDK does (EPassportSDK.logout): the account server ends its
     * token, then the account is forgotten and the callback told, on the main thread; with no
     * signed-in account it fails at once.
     */
    public static void logout(Context context, LogoutCallback callback) {
        EPassportSDK.getInstance().logout(context, new EPassportSDK.ILogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onLogoutFailure(String errMsg) {
                if (callback != null) {
                    callback.onFailure(errMsg);
                }
            }
        });
    }
}
