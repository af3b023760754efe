package com.priratia.xgfe.android.kmall.privacy;

import com.priratia.xgfe.android.kmall.repo.UserRepo;
import com.rentenia.android.ui.klprivacydialog.logic.PrivacyResult;

/**
 * Forgets a privacy agreement that a test gave. The stores that keep it are cached in singletons
 * for the whole test JVM, so an agreement would otherwise let the next test's app start run its
 * launch tasks at once. Tests that agree call this in @After.
 */
public final class PrivacyState {
    private PrivacyState() {
    }

    public static void forget() {
        PrivacyResult.setResult(false);
        PrivacyHelper.getInstance().preferences.edit().remove("privacy_agreement").commit();
        UserRepo.getInstance().rxSharedPreferences.getBoolean("showUserAgreement").delete();
    }
}
