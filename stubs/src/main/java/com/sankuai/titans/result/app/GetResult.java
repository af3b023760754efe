// Stand-in for the web container SDK's result helper (outside code, not served): a headless fragment of the activity that
// starts activities for a result on the caller's behalf.
package com.sankuai.titans.result.app;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

public abstract class GetResult<T extends Fragment> {

    private final String mTag;
    protected Activity mActivity;

    public GetResult(Activity activity) {
        mTag = getClass().getName();
        mActivity = activity;
    }

    /**
     * The helper fragment, added to the activity on first use.
     */
    @SuppressWarnings("unchecked")
    protected T getFragment() {
        FragmentManager fm = mActivity.getFragmentManager();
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
