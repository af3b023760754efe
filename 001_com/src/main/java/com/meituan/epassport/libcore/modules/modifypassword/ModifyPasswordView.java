package com.meituan.epassport.libcore.modules.modifypassword;

import android.support.v4.app.FragmentActivity;

/**
 * What the modifypassword screen shows of its presenter's requests.
 */
public interface ModifyPasswordView {
    FragmentActivity getFragmentActivity();

    void onChangeError(Throwable e);

    void onPasswordChanged();

    void showLoading();

    void hideLoading();
}
