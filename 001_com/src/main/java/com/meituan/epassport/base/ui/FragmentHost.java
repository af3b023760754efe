package com.meituan.epassport.base.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Host contract for showing and hiding loading and for exposing the host activity.
 */
public interface FragmentHost {

    void showLoading();

    void hideLoading();

    FragmentActivity getHostActivity();
}
