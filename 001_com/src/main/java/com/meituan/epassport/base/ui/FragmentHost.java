package com.meituan.epassport.base.ui;

/**
 * Host contract for showing and hiding loading and for exposing getSupportFragmentManager.
 */
public interface FragmentHost {

    void showLoading();

    void hideLoading();

    android.support.v4.app.FragmentManager getSupportFragmentManager();
}
