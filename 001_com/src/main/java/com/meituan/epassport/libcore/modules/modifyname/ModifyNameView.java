package com.meituan.epassport.libcore.modules.modifyname;

import android.support.v4.app.FragmentActivity;

/**
 * What the modifyname screen shows of its presenter's requests.
 */
public interface ModifyNameView {
    FragmentActivity getFragmentActivity();

    void onNameChangeSuccess();

    void onNameChangeError(Throwable throwable);

    void showLoading();

    void hideLoading();
}
