package com.rentenia.android.ui.klprivacydialog.export;

import android.app.Activity;

/**
 * 隐私政策弹框回调
 *
 */
public interface PrivacyCallback {
    /**
     * 隐私弹框展示
     */
    void onPrivacyShow(PrivacyTarget target, Activity activity);

    /**
     * 用户同意回调
     */
    void onPrivacyResult(boolean agree, PrivacyTarget target, Activity activity);
}
