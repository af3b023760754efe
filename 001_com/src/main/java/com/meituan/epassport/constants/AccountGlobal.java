/*
 * Process-wide holder, as a single enum constant, for the SDK's init parameters, the latest
 * bind-phone result and the login, bind-phone, back-press and sign-up callbacks. The params can be
 * set once through an atomic compare-and-set, and every reader of them, including isERP and
 * isServicePhone, throws until that has happened. The callbacks are plain fields; the reset
 * methods clear one only when the given activity is null or finishing.
 */
package com.meituan.epassport.constants;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.modules.bindphone.model.BizInfoResult;
import com.meituan.epassport.utils.ELog;

import java.util.concurrent.atomic.AtomicReference;

public enum AccountGlobal {
    INSTANCE;
    private static final String TAG = "AccountGlobal";
    public AtomicReference<BizInitParams> mAccountParamsAr = new AtomicReference<>();
    private BizInfoResult mBindPhoneData;
    public EPassportSDK.ILoginCallback mLoginCallback;
    public EPassportSDK.IBindPhoneCallback mIbindPhoneCallback;
    public EPassportSDK.IBackPressedCallback mBackPressedCallback;
    public EPassportSDK.ISignUpCallback mISignUpCallback;
    public EPassportSDK.IForgotCallback mIForgotCallback;

    /**
     * 绑定手机号时返回的数据
     */
    public BizInfoResult getBindPhoneData() {
        return mBindPhoneData;
    }

    public void setBindPhoneData(BizInfoResult mBindPhoneData) {
        this.mBindPhoneData = mBindPhoneData;
    }

    public void initAccountParams(BizInitParams accountParams) {
        // Only the first non-null value sticks, and later calls keep the stored params and just
        // log; passing null while nothing is set succeeds silently and leaves it unset.
        if (!mAccountParamsAr.compareAndSet(null, accountParams)) {
            ELog.d(TAG, "BizInitParams has already initialized: " + mAccountParamsAr.get());
        }

    }

    public BizInitParams getAccountParams() {
        if (mAccountParamsAr.get() == null) {
            // Fails at once so a missing initialization is noticed here rather than as null fields
            // later.
            throw new RuntimeException("You must call initAccountParams first!!");
        }
        return mAccountParamsAr.get();
    }

    public boolean isERP() {
        // Part type 1 means ERP; any other value, including 0, returns false.
        return getAccountParams().getPartType() == 1;
    }

    public boolean isServicePhone() {
        // A null phone selects the single-button dialogs in BaseFrameLayout, while an empty string
        // still counts as present.
        return getAccountParams().getBizServicePhone() != null;
    }


    public void initLoginCallback(EPassportSDK.ILoginCallback call) {
        this.mLoginCallback = call;
    }

    public EPassportSDK.ILoginCallback getLoginCallback() {
        return this.mLoginCallback;
    }

    public void resetLoginCallback(FragmentActivity sActivity) {
        if (sActivity == null || sActivity.isFinishing()) {
            this.mLoginCallback = null;
        }
    }

    public void resetBindPhoneCallback(FragmentActivity sActivity) {
        if (sActivity == null || sActivity.isFinishing()) {
            this.mIbindPhoneCallback = null;
        }
    }

    public void initBindPhoneCallback(EPassportSDK.IBindPhoneCallback iBindPhoneCallback) {
        this.mIbindPhoneCallback = iBindPhoneCallback;
    }

    public void initBackPressedCallback(EPassportSDK.IBackPressedCallback call) {
        this.mBackPressedCallback = call;
    }

    public void initSignUpCallback(EPassportSDK.ISignUpCallback call) {
        this.mISignUpCallback = call;
    }


    public EPassportSDK.IBindPhoneCallback getBindPhoneCallback() {
        return this.mIbindPhoneCallback;
    }

    public EPassportSDK.IBackPressedCallback getBackPressedCallback() {
        return this.mBackPressedCallback;
    }

    public EPassportSDK.ISignUpCallback getSignUpCallback() {
        return this.mISignUpCallback;
    }

    public void resetSignUpCallback(FragmentActivity sActivity) {
        if (sActivity == null || sActivity.isFinishing()) {
            this.mISignUpCallback = null;
        }
    }

}
