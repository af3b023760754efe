/*
 * Base for helpers that receive activity results through an invisible fragment added to the given
 * activity; subclasses supply that fragment through newFragment.
 */
package com.sankuai.titans.widget.getresult;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/** 调用子fragment, 得到结果, 回传给调用方 */
public abstract class GetResult<T extends Fragment> {
    private final String mTag;

    protected FragmentActivity mActivity;

    public GetResult(FragmentActivity activity) {
        // The runtime class name is the tag, so each subclass finds only its own fragment.
        mTag = getClass().getName();
        mActivity = activity;
    }

    /** 找到当前的内部fragment, 没有则新建并添加 */
    protected T getFragment() {
        Fragment fragment = mActivity.getSupportFragmentManager().findFragmentByTag(mTag);
        if (null == fragment) {
            fragment = newFragment();
            FragmentManager fm = mActivity.getSupportFragmentManager();
            fm.beginTransaction().add(fragment, mTag).commitAllowingStateLoss();
            // Executing at once attaches the fragment before it is returned and used.
            fm.executePendingTransactions();
        }
        return (T) fragment;
    }

    protected abstract T newFragment();
}
