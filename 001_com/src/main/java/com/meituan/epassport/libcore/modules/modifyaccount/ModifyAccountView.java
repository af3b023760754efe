package com.meituan.epassport.libcore.modules.modifyaccount;

import android.support.v4.app.FragmentActivity;

/**
 * What the modifyaccount screen shows of its presenter's requests.
 */
public interface ModifyAccountView {
    FragmentActivity getFragmentActivity();

    void onAccountChanged();

    void showError(Throwable throwable);

    void showLoading();

    void hideLoading();
}
