package com.meituan.epassport.base;

/**
 * A presenter of the sign-in SDK's screens: the screen hands it its pause and its end.
 */
public interface BasePresenter {
    void onPause();

    void onDestroy();
}
