/*
 * Headless fragment that launches an activity for a result, hands the returned intent to a
 * callback, and then removes itself.
 */
package com.sankuai.titans.widget.getresult;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/** 内部伪fragment, 用于接收startActivityForResult的回调, onActivityResult */
public class GetResultFragment extends Fragment {
    /**
     * Stays -1 until startActivityGetResult stores a code.
     */
    private int mRequestCode = -1;
    private IGetResultCallback mCallback;

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with another request code skips the callback, but the fragment is still removed
        // below.
        if (requestCode == mRequestCode && null != mCallback) {
            mCallback.handleResult(data);
        }

        // Removal needs the host activity; a detached fragment is not removed here.
        if (null != getActivity()) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            fm.beginTransaction().remove(this).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }

    public void startActivityGetResult(Intent intent, int requestCode, IGetResultCallback callback) {
        startActivityForResult(intent, requestCode);
        mRequestCode = requestCode;
        this.mCallback = callback;
    }
}
