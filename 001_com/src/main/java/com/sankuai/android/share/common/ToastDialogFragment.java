package com.sankuai.android.share.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinLoader;
import com.priratia.xgfe.android.kmall.R;

/**
 * Shows a short message dialog kept in a FragmentManager under the tag "share_toast". showToast
 * stores the message on an existing or new instance and adds it when it is not attached. Once
 * resumed, it shows the text and, for a non-empty message, posts its own dismissal on the main
 * thread 2000 ms later.
 */
public class ToastDialogFragment extends DialogFragment {

    /**
     * Bound to the main looper, so the delayed dismissal runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String toastMessage;

    static {
        PaladinLoader.record(-3388993278711328851L);
    }

    public static void dismissToast(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        Fragment fragment = fragmentManager.findFragmentByTag("share_toast");
        if (fragment != null && fragment instanceof DialogFragment&& fragment.isAdded()) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /**
     * 显示 Toast
     */
    public static void showToast(FragmentManager fragmentManager, String message) {
        if (fragmentManager == null) {
            return;
        }
        Fragment fragment = fragmentManager.findFragmentByTag("share_toast");
        if (fragment == null || !(fragment instanceof DialogFragment)) {
            fragment = new ToastDialogFragment();
        }
        // The message is stored on the instance; an already shown dialog updates its text view at once.
        if (fragment instanceof ToastDialogFragment) {
            ((ToastDialogFragment) fragment).setMessage(message);
        }
        if (!fragment.isAdded()) {
            // Unlike the loading dialog, this commit is asynchronous, so a second showToast right
            // after may not find the first instance under the tag yet.
            fragmentManager.beginTransaction().add(fragment, "share_toast").commitAllowingStateLoss();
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
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(PaladinLoader.trace(R.layout.share_common_toast), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Any failure in finding the views is swallowed, and in that case no automatic
            // dismissal is scheduled.
            ViewGroup containerView = (ViewGroup) getDialog().findViewById(R.id.toast_container);
            TextView msgView = (TextView) containerView.findViewById(R.id.toast_text);
            if (!android.text.TextUtils.isEmpty(toastMessage)) {
                msgView.setText(toastMessage);
            }
            //2秒后自动消失
            scheduleAutoDismiss();
        } catch (Exception e) {
            //ignore
        }
    }

    /* 2秒后自动消失 */
    private void scheduleAutoDismiss() {
        // With an empty message no timer is set, so the dialog stays until dismissToast is called;
        // each resume posts one more delayed dismissal.
        if (TextUtils.isEmpty(toastMessage)) return;
        getDialog().setCanceledOnTouchOutside(false);
        handler.postDelayed(this::dismissSelf, 2000);
    }

    /**
     * 关闭对话框
     */
    private void dismissSelf() {
        // dismissToast handles a null manager and an instance that is no longer added, so a late
        // timer after the dialog has closed does nothing.
        dismissToast(getFragmentManager());
    }


    public void setMessage(String message) {
        toastMessage = message;
        // Before the dialog exists only the field is set, and onResume applies it later; an empty
        // message never replaces text already shown.
        if (getDialog() != null && !TextUtils.isEmpty(message)) {
            View msgView = getDialog().findViewById(R.id.toast_text);
            if (msgView instanceof TextView) {
                ((TextView) msgView).setText(message);
            }
        }
    }
}
