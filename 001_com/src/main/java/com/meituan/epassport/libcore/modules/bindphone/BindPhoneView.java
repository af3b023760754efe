package com.meituan.epassport.libcore.modules.bindphone;

import android.support.v4.app.FragmentActivity;

/**
 * What the bindphone screen shows of its presenter's requests.
 */
public interface BindPhoneView {
    FragmentActivity getFragmentActivity();

    void onBind();

    void onBindFailure(Throwable throwable);
}
