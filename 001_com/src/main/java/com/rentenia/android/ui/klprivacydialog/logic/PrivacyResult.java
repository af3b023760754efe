/*
 * Stores and reads the user's privacy choice as a boolean under "privacy_result" in a private
 * SharedPreferences file. The file is opened lazily once and cached in a static field; setResult
 * writes the value and getResult reads it, defaulting to false when it was never written.
 */
package com.rentenia.android.ui.klprivacydialog.logic;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.singleton.ApplicationHolder;
import com.rentenia.android.ui.klprivacydialog.export.PrivacyDialogManager;

public class PrivacyResult {
    private static SharedPreferences preferences;

    /**
     * When the preferences cannot be opened or reading throws, true is returned rather than false.
     */
    public static boolean getResult() {
        try {
            if (getPreferences() != null) {
                return getPreferences().getBoolean("privacy_result", false);
            }
        } catch (Throwable e) {
            System.out.println(String.format("getResult ex:%s", e.getMessage()));
        }
        return true;
    }
    /**
     * A failure, for example both application sources being null, is printed and leaves the cache
     * null, so the next call tries again.
     */
    private static SharedPreferences getPreferences() {
        try {
            if (preferences == null) {
                Context context = PrivacyDialogManager.getInstance().getApplication();
                if (context == null) {
                    context = ApplicationHolder.getApplication();
                }
                preferences = context.getSharedPreferences("privacy_dialog_result_cip", Context.MODE_PRIVATE);
            }
        } catch (Throwable e) {
            System.out.println(String.format("PrivacyResult#getCIP, ex:%s", e.getMessage()));
        }
        return preferences;
    }

    public static void setResult(boolean open) {
        if (getPreferences() != null) {
            getPreferences().edit().putBoolean("privacy_result", open).apply();
        }
    }

    static {
        com.meituan.android.paladin.b.c(2927463531867398265L);
    }
}
