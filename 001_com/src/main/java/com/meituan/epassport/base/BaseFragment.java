/*
 * Base fragment for the passport screens that supplies shared UI helpers: a progress dialog, a
 * captcha dialog whose input is exposed as an Observable, dialogs for an unbound phone and a
 * locked account, toasts, a network check and conversion of failures into toasts. The progress
 * dialog is only built in onViewCreated, so showProgress must not be called before that, and
 * onDestroyView hides it again. getCaptchaObservable only yields input after
 * showCaptchaDialogFragment has put a dialog in place, because it reads from the last dialog
 * shown. Both dialog helpers pick their variant from AccountGlobal: with a service phone they
 * offer cancel and a call button, otherwise a single acknowledge button. Most methods first ask
 * PatchProxy whether a redirect is registered and, if so, dispatch to it and skip their own body.
 */
package com.meituan.epassport.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import com.meituan.epassport.EpassportException;
import com.meituan.epassport.R;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.core.error.ErrorConverter2;
import com.meituan.epassport.dialog.CaptchaDialogFragment;
import com.meituan.epassport.dialog.SimpleDialogFragment;
import com.meituan.epassport.utils.KeyboardUtils;
import com.meituan.epassport.utils.PhoneUtils;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class BaseFragment extends Fragment {
    /**
     * Static redirect handed to the PatchProxy checks of this class's own methods; the anonymous
     * listeners below declare their own field of the same name for their checks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built in onViewCreated and reused for the whole view lifetime; it is null before that, and
     * showProgress calls isShowing on it without a null check, so onViewCreated must come first.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the most recently shown captcha dialog; each showCaptchaDialogFragment call replaces
     * it, and getCaptchaObservable reads from it.
     */
    private CaptchaDialogFragment captchaDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // If a patch redirect is registered for this method, it runs instead and the default body
        // below is skipped; the same guard opens the other methods.
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "55916ff1ba169e7b537ea66cfdf49e62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "55916ff1ba169e7b537ea66cfdf49e62");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than at construction because the dialog needs the attached context from
        // getContext().
        initProgressDialog();
    }

    /**
     * Showing does nothing when the activity is gone or finishing, since showing a dialog over a
     * finishing activity can fail. The isShowing checks make repeated show or hide calls no-ops.
     */
    public synchronized void showProgress(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b7b7c56faccd6258857345aafe123503", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b7b7c56faccd6258857345aafe123503");
            return;
        }
        // A hide request always passes this check whatever the activity state, so onDestroyView
        // can still dismiss the dialog; only a show request needs a live, non-finishing activity.
        if (!show || (getActivity() != null && !getActivity().isFinishing())) {
            if (show && !progressDialog.isShowing()) {
                progressDialog.show();
            } else if (!show && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    public Observable<String> getCaptchaObservable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e51c94d7acdfdafc5a52f7aa26ebfae8", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e51c94d7acdfdafc5a52f7aa26ebfae8");
        }
        // When no captcha dialog has been shown yet, Observable.empty() completes at once with no
        // value, so subscribers get no captcha rather than a null stream.
        return captchaDialog == null ? Observable.empty() : captchaDialog.observeCaptcha();
    }

    public void showCaptchaDialogFragment(int type, int targetId, String target) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), new Integer(targetId), target}, this, changeQuickRedirect, false, "92d3931276125c5c62c4e182bb1c6dab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), new Integer(targetId), target}, this, changeQuickRedirect, false, "92d3931276125c5c62c4e182bb1c6dab");
            return;
        }
        // Each call makes a new dialog and overwrites the field, so only the newest dialog's
        // captcha can be reached through getCaptchaObservable.
        captchaDialog = CaptchaDialogFragment.newInstance(type, targetId, target);
        // commitAllowingStateLoss lets the add go through even after the host has saved its state;
        // in that case the dialog may be missing after a restore.
        getFragmentManager().beginTransaction().add(captchaDialog, "captcha").commitAllowingStateLoss();

    }

    public void showPhoneNoBindDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc8d962dd8a1cb160c1b628a3db17676", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc8d962dd8a1cb160c1b628a3db17676");
            return;
        }
        // With a service phone configured, the dialog offers cancel plus a call button that dials
        // it; otherwise it shows the epassport_unbind_phone_can_not_find_pwd text with a single
        // acknowledge button.
        if (AccountGlobal.INSTANCE.isServicePhone()) {
            // Read once and captured as final, so the call button dials the number that was
            // configured when the dialog was built.
            final String phone = AccountGlobal.INSTANCE.getAccountParams().getBizServicePhone();
            new SimpleDialogFragment.Builder()
                    .setTitle(ResourceUtils.getString(R.string.epassport_unbind_phone))
                    .setContent(ResourceUtils.getString(R.string.epassport_find_pwd_hotline))
                    .setLeftText(ResourceUtils.getString(R.string.epassport_dialog_cancel))
                    .setRightText(ResourceUtils.getString(R.string.epassport_call))
                    .setListener(new SimpleDialogFragment.ClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLeftClick(View v, DialogFragment fragment) {
                            if (PatchProxy.isSupport(new Object[]{v, fragment}, this, changeQuickRedirect, false, "f1264afdd49ac8ef71129ad06b8c8a7b", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{v, fragment}, this, changeQuickRedirect, false, "f1264afdd49ac8ef71129ad06b8c8a7b");
                                return;
                            }
                            fragment.dismiss();
                        }

                        @Override
                        public void onRightClick(View v, DialogFragment fragment) {
                            if (PatchProxy.isSupport(new Object[]{v, fragment}, this, changeQuickRedirect, false, "02f43b2b217413d62bb532414d456baa", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{v, fragment}, this, changeQuickRedirect, false, "02f43b2b217413d62bb532414d456baa");
                                return;
                            }
                            // The dial uses the clicked view's context, and the dialog is
                            // dismissed only after the dial request has been made.
                            PhoneUtils.dial(v.getContext(), phone);
                            fragment.dismiss();
                        }
                    }).build().show(getFragmentManager(), "noPhoneBindDialog");
        } else {
            new SimpleDialogFragment.Builder()
                    .setTitle(ResourceUtils.getString(R.string.epassport_unbind_phone))
                    .setContent(ResourceUtils.getString(R.string.epassport_unbind_phone_can_not_find_pwd))
                    .setRightText(ResourceUtils.getString(R.string.epassport_i_know))
                    .setListener(new SimpleDialogFragment.ClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        // This variant sets no left text, and its left callback does nothing.
                        @Override
                        public void onLeftClick(View v, DialogFragment fragment) {

                        }

                        @Override
                        public void onRightClick(View v, DialogFragment fragment) {
                            if (PatchProxy.isSupport(new Object[]{v, fragment}, this, changeQuickRedirect, false, "b66efa1486d1faa067f02767cf9433b4", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{v, fragment}, this, changeQuickRedirect, false, "b66efa1486d1faa067f02767cf9433b4");
                                return;
                            }
                            fragment.dismiss();
                        }
                    }).build().show(getFragmentManager(), "noPhoneBindDialog");
        }
    }

    public void showErrorDialog(String errorDesc, final int errorCode) {
        if (PatchProxy.isSupport(new Object[]{errorDesc, new Integer(errorCode)}, this, changeQuickRedirect, false, "066b3576352dc3d6117fa15198618e84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errorDesc, new Integer(errorCode)}, this, changeQuickRedirect, false, "066b3576352dc3d6117fa15198618e84");
            return;
        }
        // errorCode is a string resource id, not a server code. In this branch
        // getString(errorCode) must be a format string that takes the phone number: a resource
        // reading "Call %s" becomes "Call " followed by the configured number.
        if (AccountGlobal.INSTANCE.isServicePhone()) {
            final String phone = AccountGlobal.INSTANCE.getAccountParams().getBizServicePhone();
            new SimpleDialogFragment.Builder()
                    .setTitle(getString(R.string.epassport_account_has_locked))
                    .setContent(String.format(getString(errorCode), phone))
                    .setLeftText(ResourceUtils.getString(R.string.epassport_dialog_cancel))
                    .setRightText(ResourceUtils.getString(R.string.epassport_call))
                    .setListener(new SimpleDialogFragment.ClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLeftClick(View v, DialogFragment fragment) {
                            if (PatchProxy.isSupport(new Object[]{v, fragment}, this, changeQuickRedirect, false, "7fad1bf0a216d16edb54e0e742786ec2", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{v, fragment}, this, changeQuickRedirect, false, "7fad1bf0a216d16edb54e0e742786ec2");
                                return;
                            }
                            fragment.dismiss();
                        }

                        @Override
                        public void onRightClick(View v, DialogFragment fragment) {
                            if (PatchProxy.isSupport(new Object[]{v, fragment}, this, changeQuickRedirect, false, "361c31c663e63840e264552f042a6f9f", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{v, fragment}, this, changeQuickRedirect, false, "361c31c663e63840e264552f042a6f9f");
                                return;
                            }
                            PhoneUtils.dial(v.getContext(), phone);
                            fragment.dismiss();

                        }
                    }).build().show(getFragmentManager(), "lockedDialog");
        } else {
            // Without a service phone, errorDesc is shown exactly as given and errorCode is not
            // used at all.
            new SimpleDialogFragment.Builder()
                    .setTitle(getString(R.string.epassport_account_has_locked))
                    .setContent(errorDesc)
                    .setRightText(ResourceUtils.getString(R.string.epassport_i_know))
                    .setListener(new SimpleDialogFragment.ClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLeftClick(View v, DialogFragment fragment) {
                        }

                        @Override
                        public void onRightClick(View v, DialogFragment fragment) {
                            if (PatchProxy.isSupport(new Object[]{v, fragment}, this, changeQuickRedirect, false, "3b5dcc77734dd1e15947faf875769c05", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{v, fragment}, this, changeQuickRedirect, false, "3b5dcc77734dd1e15947faf875769c05");
                                return;
                            }
                            fragment.dismiss();

                        }
                    }).build().show(getFragmentManager(), "lockedDialog");

        }
    }

    private void initProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1cdd991bdcfc28220262eca0bbd4f72b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1cdd991bdcfc28220262eca0bbd4f72b");
            return;
        }
        progressDialog = new ProgressDialog(getContext());
        // Shows an indeterminate spinner; the back key can cancel it, but taps outside the dialog
        // leave it showing.
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.epassport_dialog_loading));
    }

    public void showToast(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "f63b9e1387d1cda8fe1da7a0ad7c2bde", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "f63b9e1387d1cda8fe1da7a0ad7c2bde");
            return;
        }
        // When the fragment is detached, getContext() is null and the toast is skipped; getString
        // would also throw without an attached context.
        if (getContext() != null) {
            ToastUtils.showToast(getContext(), getString(resId));
        }
    }

    public void showToast(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "c60e411fd4ef3ca05e24035fd58b71dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "c60e411fd4ef3ca05e24035fd58b71dc");
            return;
        }
        if (getContext() != null) {
            ToastUtils.showToast(getContext(), text);
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d09de659efbbb1f6692442690f22ad34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d09de659efbbb1f6692442690f22ad34");
            return;
        }
        // The progress dialog is its own window and not part of the fragment's views, so
        // destroying the view does not remove it; it has to be dismissed explicitly.
        super.onDestroyView();
        //进度条隐藏
        showProgress(false);
    }

    public boolean isConnected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "daf36efe7a1b9e0bb6d30cd8426a550a", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "daf36efe7a1b9e0bb6d30cd8426a550a");
        }
        // Network state comes from KeyboardUtils.isNetworkConnected, given the fragment's current
        // context.
        return KeyboardUtils.isNetworkConnected(getContext());
    }

    public void handleException(final Throwable failure) {
        if (PatchProxy.isSupport(new Object[]{failure}, this, changeQuickRedirect, false, "ffa1c17424685dd328954bdf259b14f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{failure}, this, changeQuickRedirect, false, "ffa1c17424685dd328954bdf259b14f6");
            return;
        }
        // ErrorConverter2 maps any throwable to an EpassportException. A null result, or one not
        // marked for display, is dropped with no feedback; otherwise its display message goes
        // through showToast, which does nothing when the fragment is detached.
        EpassportException epassportException = ErrorConverter2.getInstance().convert(failure);
        if (epassportException != null && epassportException.isShow()) {
            showToast(epassportException.getShowMessage());
        }
    }

    /** The back key, handed on by the host: true when the fragment took it (e.g. to pop a step of its own). */
    public boolean handleBackPressed() {
        // The base class never takes the key, so the host's own back handling runs unless a
        // subclass overrides this.
        return false;
    }
}
