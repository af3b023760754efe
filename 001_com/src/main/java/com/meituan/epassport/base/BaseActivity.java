/*
 * Base activity for the passport screens: it applies the configured theme before the view is
 * built, owns a progress dialog and the current captcha dialog fragment, and carries out the view
 * calls that presenters use for progress, toasts, captcha entry and the unbound-phone and
 * locked-account dialogs. Back handling can be taken over by an optional callback: when one is
 * set, both the system back key and the toolbar left button hand it this activity and the shared
 * bind-phone data. The progress dialog exists only after onCreate, so showProgress needs onCreate
 * to have run. onDestroy clears the bind-phone data and callbacks held in the shared AccountGlobal
 * singleton.
 */
package com.meituan.epassport.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.dialog.CaptchaDialogFragment;
import com.meituan.epassport.dialog.SimpleDialogFragment;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.utils.KeyboardUtils;
import com.meituan.epassport.utils.PhoneUtils;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils;

import rx.Observable;

public class BaseActivity extends BaseTabActivity implements BaseView {

    /**
     * Created in initDialog during onCreate and null before that.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Holds the captcha fragment shown most recently; each showCaptchaDialogFragment call replaces
     * it.
     */
    private CaptchaDialogFragment mCaptchaFragment;
    /**
     * While null, back presses fall through to the default activity behaviour.
     */
    protected EPassportSDK.IBackPressedCallback mBackPressedCallback;

    /**
     * A null argument is ignored, so this method cannot clear a callback that was already set.
     */
    public void setBackPressedCallback(EPassportSDK.IBackPressedCallback callback) {
        if (callback != null) {
            mBackPressedCallback = callback;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // -1 means no theme is configured. setTheme has to come before super.onCreate for the
        // theme to apply to the window.
        if (ThemeConfig.theme.getThemeResId() != -1) {
            this.setTheme(ThemeConfig.theme.getThemeResId());
        }
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate because the dialog needs the activity's context and string
        // resources.
        initDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so a callback set after the activity started reaches the
        // toolbar button at the next onStart.
        initToolbarBackPressed();
        setToolbarComponents();
    }

    /**
     * 设置toolbar相关属性  背景色，标题颜色等
     */
    public void setToolbarComponents() {
        setToolbarBackgroundColor();
        setToolbarTitleColor();
    }

    /**
     * 设置titlebar左右按钮的字体大小颜色
     *
     * @return BaseToolbarActivity.UIParams.Builder
     */


    @Override
    public BaseToolbarActivity.UIParams.Builder builder() {
        return new BaseToolbarActivity.UIParams.Builder().setTextSize(18).setTextColor(R.color.epassport_login_tab_normal);
    }

    @Override
    public synchronized void showProgress(boolean show) {
        // Nothing is shown on a finishing activity; the isShowing checks keep repeated calls from
        // showing or dismissing twice.
        if (!show || !isFinishing()) {
            if (show && !mProgressDialog.isShowing()) {
                mProgressDialog.show();
            } else if (!show && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public Observable<String> getCaptchaObservable() {
        // Before any captcha dialog has been shown, callers get an empty observable that completes
        // without emitting a value.
        return mCaptchaFragment == null ? Observable.<String>empty() :
                mCaptchaFragment.observeCaptcha();
    }

    @Override
    public void showCaptchaDialogFragment(int captchaId, int length, String from) {
        if (!isFinishing()) {
            // The fragment is added without a container view. commitAllowingStateLoss lets it be
            // added even after state has been saved.
            mCaptchaFragment = CaptchaDialogFragment.newInstance(captchaId, length, from);
            getSupportFragmentManager().beginTransaction()
                    .add(mCaptchaFragment, "captcha").commitAllowingStateLoss();
        }
    }

    @Override
    public void showPhoneNoBindDialog() {
        if (!isFinishing()) {
            // With a service phone enabled, the dialog gets cancel and call buttons, and call
            // dials the business hotline; otherwise there is a single acknowledge button.
            if (AccountGlobal.INSTANCE.isServicePhone()) {
                // Captured as final so the click listener can use it.
                final String servicePhone = AccountGlobal.INSTANCE.getAccountParams().getBizServicePhone();
                new SimpleDialogFragment.Builder().setTitle(ResourceUtils.getString(R.string.epassport_unbind_phone))
                        .setContent(ResourceUtils.getString(R.string.epassport_find_pwd_hotline)).setLeftText(ResourceUtils.getString(R.string.epassport_dialog_cancel))
                        .setRightText(ResourceUtils.getString(R.string.epassport_call))
                        .setListener(new SimpleDialogFragment.ClickListener() {
                            @Override
                            public void onLeftClick(View v, DialogFragment dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onRightClick(View v, DialogFragment dialog) {
                                PhoneUtils.dial(v.getContext(), servicePhone);
                                dialog.dismiss();
                            }
                        })
                        .build().show(getSupportFragmentManager(), "noPhoneBindDialog");
            } else
                new SimpleDialogFragment.Builder().setTitle(ResourceUtils.getString(R.string.epassport_unbind_phone))
                        .setContent(ResourceUtils.getString(R.string.epassport_unbind_phone_can_not_find_pwd)).setRightText(ResourceUtils.getString(R.string.epassport_i_know))
                        .setListener(new SimpleDialogFragment.ClickListener() {
                            // Only right text is set in this variant, so a left click does
                            // nothing.
                            @Override
                            public void onLeftClick(View v, DialogFragment dialog) {

                            }

                            @Override
                            public void onRightClick(View v, DialogFragment dialog) {
                                dialog.dismiss();
                            }
                        })
                        .build().show(getSupportFragmentManager(), "noPhoneBindDialog");
        }
    }

    @Override
    public void showErrorDialog(String message, int phoneId) {
        if (!isFinishing()) {
            if (AccountGlobal.INSTANCE.isServicePhone()) {
                final String servicePhone = AccountGlobal.INSTANCE.getAccountParams().getBizServicePhone();
                new SimpleDialogFragment.Builder().setTitle(getString(R.string.epassport_account_has_locked))
                        .setContent(String.format(getString(phoneId), servicePhone))
                        .setLeftText(ResourceUtils.getString(R.string.epassport_dialog_cancel))
                        .setRightText(ResourceUtils.getString(R.string.epassport_call))
                        .setListener(new SimpleDialogFragment.ClickListener() {
                            @Override
                            public void onLeftClick(View v, DialogFragment dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onRightClick(View v, DialogFragment dialog) {
                                PhoneUtils.dial(v.getContext(), servicePhone);
                                dialog.dismiss();
                            }
                        })
                        .build().show(getSupportFragmentManager(), "lockedDialog");
            } else {
                // Without a service phone, the caller's message is shown as it is.
                new SimpleDialogFragment.Builder().setTitle(getString(R.string.epassport_account_has_locked))
                        .setContent(message)
                        .setRightText(ResourceUtils.getString(R.string.epassport_i_know))
                        .setListener(new SimpleDialogFragment.ClickListener() {
                            @Override
                            public void onLeftClick(View v, DialogFragment dialog) {
                            }

                            @Override
                            public void onRightClick(View v, DialogFragment dialog) {
                                dialog.dismiss();
                            }
                        })
                        .build().show(getSupportFragmentManager(), "lockedDialog");
            }
        }
    }

    private void initDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        // The back key can cancel the dialog, but a touch outside cannot.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.epassport_dialog_loading));
    }

    private void setToolbarBackgroundColor() {
        setToolbarBackground(ThemeConfig.theme.getToolbarBackground());
    }

    private void setToolbarTitleColor() {
        // 0 means no title colour is configured, and the toolbar keeps its default.
        if (ThemeConfig.theme.getToolbarTitleColor() != 0) {
            super.setToolbarTitleColor(ThemeConfig.theme.getToolbarTitleColor());
        }
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.showToast(this, getString(resId));
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public boolean isConnected() {
        return KeyboardUtils.isNetworkConnected((Context) this);
    }

    @Override
    public void onBackPressed() {
        if (mBackPressedCallback == null) {
            super.onBackPressed();
        } else {
            // The callback receives the shared bind-phone data and decides how to leave the
            // screen.
            mBackPressedCallback.onBackPressed(this, AccountGlobal.INSTANCE.getBindPhoneData());
        }
    }

    public void initToolbarBackPressed() {
        if (mBackPressedCallback != null) {
            // The toolbar left button is redirected only when a callback exists; otherwise its
            // existing listener stays.
            setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBackPressedCallback.onBackPressed(BaseActivity.this, AccountGlobal.INSTANCE.getBindPhoneData());
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shared singleton state is reset so a later screen does not see stale bind-phone data or
        // callbacks left by this one.
        AccountGlobal.INSTANCE.setBindPhoneData(null);
        AccountGlobal.INSTANCE.initBindPhoneCallback(null);
        AccountGlobal.INSTANCE.initBackPressedCallback(null);
        AccountGlobal.INSTANCE.resetSignUpCallback(this);
    }

    // The presenter-driven view's members: this screen is its own activity and shows no result.
    @Override
    public void showResult(Object result) {
    }

    @Override
    public FragmentActivity getActivity() {
        // Gives presenters the host activity through the view interface.
        return this;
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }
}
