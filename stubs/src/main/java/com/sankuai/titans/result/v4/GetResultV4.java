// Stand-in for the web container SDK's result helper (outside code, not served): the support-library form of result.app.GetResult.
package com.sankuai.titans.result.v4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public abstract class GetResultV4<T extends Fragment> {

    private final String mTag;
    protected FragmentActivity mActivity;

    public GetResultV4(FragmentActivity activity) {
        mTag = getClass().getName();
        mActivity = activity;
    }

    @SuppressWarnings("unchecked")
    protected T getFragment() {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(mTag);
        if (fragment == null) {
            fragment = newFragment();
            fm.beginTransaction().add(fragment, mTag).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return (T) fragment;
    }

    protected abstract T newFragment();
}
