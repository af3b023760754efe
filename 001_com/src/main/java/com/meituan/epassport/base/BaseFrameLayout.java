/*
 * A deprecated FrameLayout that implements the BaseView helpers: a loading spinner, a captcha
 * dialog, unbound-phone and locked-account dialogs, and toasts. Every constructor builds the
 * progress dialog first and keeps the support FragmentManager only when the context is a
 * FragmentActivity; without that manager every dialog method does nothing. The captcha observable
 * comes from the captcha fragment shown last. The two account dialogs pick their buttons by
 * whether AccountGlobal holds a service phone, which needs its params to have been initialized.
 */
package com.meituan.epassport.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.epassport.R;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.dialog.CaptchaDialogFragment;
import com.meituan.epassport.dialog.SimpleDialogFragment;
import com.meituan.epassport.utils.KeyboardUtils;
import com.meituan.epassport.utils.ToastUtil;

import rx.Observable;

@Deprecated
public class BaseFrameLayout extends FrameLayout implements BaseView {
    /**
     * Created in every constructor through initDialog, so it is never null when showProgress runs.
     */
    private ProgressDialog mProgressDialog;
    private CaptchaDialogFragment mCaptchaFragment;
    /**
     * Stays null when the view is built from a context that is not a FragmentActivity, and then no
     * dialog fragment is ever shown.
     */
    private FragmentManager mFragmentManager;

    public BaseFrameLayout(Context context) {
        super(context);
        initDialog();
        if (context instanceof FragmentActivity) {
            mFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        }
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDialog();
        if (context instanceof FragmentActivity) {
            mFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        }
    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDialog();
        if (context instanceof FragmentActivity) {
            mFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        }
    }

    @Override
    public synchronized void showProgress(boolean isShow) {
        if (isShow && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        } else if (!isShow && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean isConnected() {
        return KeyboardUtils.isNetworkConnected(getContext());
    }

    @Override
    public Observable<String> getCaptchaObservable() {
        // Before any captcha dialog has been shown, subscribers get an empty stream that completes
        // at once without a value.
        return null == mCaptchaFragment ? Observable.<String>empty() : mCaptchaFragment.captchaObservable();
    }

    @Override
    public void showCaptchaDialogFragment(int start, int top, String path) {
        if (null != mFragmentManager) {
            // Overwrites the earlier reference, so getCaptchaObservable afterwards follows only
            // the newest captcha fragment.
            mCaptchaFragment = CaptchaDialogFragment.getInstance(start, top, path);
            mFragmentManager.beginTransaction()
                    .add(mCaptchaFragment, "captcha").commitAllowingStateLoss();
        }

    }

    @Override
    public void showPhoneNoBindDialog() {
        if (null != mFragmentManager) {
            // isServicePhone reads the AccountGlobal params, which throws a RuntimeException if
            // initAccountParams was never called.
            if (AccountGlobal.INSTANCE.isServicePhone()) {
                // Held in a final local so the dial button's listener can still read it after this
                // method has returned.
                final String servicePhone = AccountGlobal.INSTANCE.getAccountParams().getBizServicePhone();
                new SimpleDialogFragment.Builder()
                        .setTitle("尚未绑定手机号")
                        .setContent("如需找回密码请致电商服")
                        .setLeftBtnText("取消")
                        .setRightBtnText("拨打电话")
                        .setOnBtnClickListener(new SimpleDialogFragment.OnDialogBtnClickListener() {
                            @Override
                            public void onLeftBtnClick(View view, DialogFragment dialogFragment) {
                                dialogFragment.dismiss();
                            }

                            @Override
                            public void onRightBtnClick(View view, DialogFragment dialogFragment) {
                                // The dial action only opens the dialer with the number filled in,
                                // and the user still places the call.
                                Intent phoneIntent = new Intent("android.intent.action.DIAL");
                                phoneIntent.setData(Uri.parse("tel:" + servicePhone));
                                view.getContext().startActivity(phoneIntent);
                                dialogFragment.dismiss();
                            }
                        }).build().show(mFragmentManager, "showErrorDialog");
            } else {
                // Without a service phone no left text is set and the left click handler does
                // nothing; the single button just dismisses.
                new SimpleDialogFragment.Builder()
                        .setTitle("尚未绑定手机号")
                        .setContent("尚未绑定手机号,暂时无法找回密码")
                        .setRightBtnText("我知道了")
                        .setOnBtnClickListener(new SimpleDialogFragment.OnDialogBtnClickListener() {
                            @Override
                            public void onLeftBtnClick(View view, DialogFragment dialogFragment) {
                            }

                            @Override
                            public void onRightBtnClick(View view, DialogFragment dialogFragment) {
                                dialogFragment.dismiss();
                            }
                        }).build().show(mFragmentManager, "showErrorDialog");
            }

        }
    }

    @Override
    public void showErrorDialog(String errorMessage, int errResId) {
        if (null != mFragmentManager) {
            // Same branching as showPhoneNoBindDialog, but with the locked-account title.
            if (AccountGlobal.INSTANCE.isServicePhone()) {
                final String servicePhone = AccountGlobal.INSTANCE.getAccountParams().getBizServicePhone();
                new SimpleDialogFragment.Builder()
                        .setTitle(getContext().getString(R.string.account_has_locked))
                        .setContent(String.format(getContext().getString(errResId), servicePhone))
                        .setLeftBtnText("取消")
                        .setRightBtnText("拨打电话")
                        .setOnBtnClickListener(new SimpleDialogFragment.OnDialogBtnClickListener() {
                            @Override
                            public void onLeftBtnClick(View view, DialogFragment dialogFragment) {
                                dialogFragment.dismiss();
                            }

                            @Override
                            public void onRightBtnClick(View view, DialogFragment dialogFragment) {
                                Intent phoneIntent = new Intent("android.intent.action.DIAL");
                                phoneIntent.setData(Uri.parse("tel:" + servicePhone));
                                view.getContext().startActivity(phoneIntent);
                                dialogFragment.dismiss();
                            }
                        }).build().show(mFragmentManager, "showErrorDialog");
            } else {
                new SimpleDialogFragment.Builder()
                        .setTitle(getContext().getString(R.string.account_has_locked))
                        .setContent(errorMessage)
                        .setRightBtnText("我知道了")
                        .setOnBtnClickListener(new SimpleDialogFragment.OnDialogBtnClickListener() {
                            @Override
                            public void onLeftBtnClick(View view, DialogFragment dialogFragment) {
                            }

                            @Override
                            public void onRightBtnClick(View view, DialogFragment dialogFragment) {
                                dialogFragment.dismiss();
                            }
                        }).build().show(mFragmentManager, "showErrorDialog");
            }

        }
    }

    @Override
    public void showToast(int resId) {
        // Resolves the resource against this view's context before passing the text to ToastUtil.
        ToastUtil.show(getContext(), getContext().getString(resId));
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(getContext(), message);
    }


    private void initDialog() {
        // Built on the view's own context, so it belongs to the window of whatever context the
        // view was inflated with.
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(true);
        // Touches outside are ignored, while the back key still cancels because setCancelable is
        // true.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getContext().getString(R.string.biz_dialog_loading));
    }
}
