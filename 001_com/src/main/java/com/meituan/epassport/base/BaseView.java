/*
 * Declares what a screen offers its presenter: it takes a result of type T, exposes its host
 * activity and hides loading. The default methods turn progress, connectivity, captcha and error
 * requests into simple actions backed by that activity, such as a short toast.
 */
package com.meituan.epassport.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import rx.Observable;

public interface BaseView<T> {

    /**
     * 展示结果。
     *
     * @param baseModel 返回的结果。
     */
    void showResult(T baseModel);

    FragmentActivity getActivity();

    void hideLoading();

    // What the error helpers ask of a screen; the screens with their own dialogs override these.
    default void showProgress(boolean show) {
        if (!show) {
            hideLoading();
        }
    }

    /**
     * Reads the active network through the activity's connectivity service; a missing service and
     * no active network both give false.
     */
    default boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Completes at once without emitting any captcha text unless a screen overrides it.
     */
    default Observable<String> getCaptchaObservable() {
        return Observable.empty();
    }

    default void showCaptchaDialogFragment(int messageId, int verifyEvent, String captchaToken) {
    }

    default void showPhoneNoBindDialog() {
    }

    /**
     * Falls back to a plain toast of the message; phoneId is not used here.
     */
    default void showErrorDialog(String message, int phoneId) {
        showToast(message);
    }

    default void showToast(int resId) {
        showToast(getActivity().getString(resId));
    }

    default void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
