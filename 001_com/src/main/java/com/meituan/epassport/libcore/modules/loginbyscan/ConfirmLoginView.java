package com.meituan.epassport.libcore.modules.loginbyscan;

import android.support.v4.app.FragmentActivity;

/**
 * What the loginbyscan screen shows of its presenter's requests.
 */
public interface ConfirmLoginView {
    void confirmFail(Throwable ex);

    void confirmSuccess();

    FragmentActivity getFragmentActivity();

    void showLoading();

    void hideLoading();
}
