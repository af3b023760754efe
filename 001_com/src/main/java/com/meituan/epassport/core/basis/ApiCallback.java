package com.meituan.epassport.core.basis;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.meituan.epassport.EpassportException;

/**
 * The page that a sign-in request reports to: its host, its loading state and the answer.
 */
public interface ApiCallback<T> {
    void addControllerView(View view);

    void showLoading();

    void dismissLoading();

    FragmentManager getOwnerFragmentManager();

    FragmentActivity getActivity();

    void onPostSuccess(T result);

    void onPostFailure(EpassportException e);

    /** The sign-in controller mode of the page; 0 is the plain one. */
    default int mode() {
        return 0;
    }
}
