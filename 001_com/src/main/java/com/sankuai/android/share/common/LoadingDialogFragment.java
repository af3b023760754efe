/*
 * Shows and hides one loading dialog kept in a FragmentManager under the tag "progress".
 * showLoading reuses any DialogFragment already under that tag and adds a new one only when
 * nothing is attached, and dismissLoading closes whatever is found there; both return at once for
 * a null manager.
 */
package com.sankuai.android.share.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.PaladinLoader;
import com.priratia.xgfe.android.kmall.R;

public class LoadingDialogFragment extends DialogFragment {

    static {
        PaladinLoader.record(1317482638914345542L);
    }

    /**
     * If nothing is under the tag, or it is not added, this does nothing; dismissal allows state
     * loss, so it can run after the host has saved its state.
     */
    public static void dismissLoading(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        Fragment fragment = fragmentManager.findFragmentByTag("progress");
        if (fragment != null && fragment instanceof DialogFragment&& fragment.isAdded()) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    public static void showLoading(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        Fragment fragment = fragmentManager.findFragmentByTag("progress");
        // Anything under the tag that is not a DialogFragment is ignored and a fresh instance is
        // created instead.
        if (fragment == null || !(fragment instanceof DialogFragment)) {
            fragment = new LoadingDialogFragment();
        }
        if (!fragment.isAdded()) {
            // The synchronous commit registers the tag at once, so a second showLoading call right
            // after finds this instance and does not add another.
            fragmentManager.beginTransaction().add(fragment, "progress").commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.ShareLoadingDialogFragment);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(PaladinLoader.trace(R.layout.share_common_loading), container, false);
    }
}
