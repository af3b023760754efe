/*
 * Implements OperatorProvider by forwarding each call to the operator login classes. Most calls go
 * to the OperatorManager.INSTANCE singleton. The listener goes to an OperatorHelper obtained with
 * the ContextHolder context, presenter creation builds an OperatorLoginPresenter, and page display
 * goes to OperatorDialogLauncher. The class keeps no state of its own, so any required order of
 * calls, such as initialising before a one-key login and releasing afterwards, is whatever those
 * targets demand. Every method first asks PatchProxy whether it handles the call and, if so,
 * returns its dispatched result instead.
 */
package com.meituan.passport.onekeylogin.moduleinterface;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.singleton.ContextHolder;
import com.meituan.passport.LoginActivity;
import com.meituan.passport.interfaces.OperatorCallback;
import com.meituan.passport.interfaces.OperatorListener;
import com.meituan.passport.interfaces.OperatorProvider;
import com.meituan.passport.login.fragment.presenter.LoginPresenter;
import com.meituan.passport.login.fragment.presenter.LoginPresenterCallback;
import com.meituan.passport.onekeylogin.OperatorDialogLauncher;
import com.meituan.passport.onekeylogin.OperatorHelper;
import com.meituan.passport.onekeylogin.OperatorLoginPresenter;
import com.meituan.passport.onekeylogin.OperatorManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OperatorModuleInterface implements OperatorProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4122277520552030046L);
    }

    @Override
    public int getOperatorType() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8899942)) {
            // The dispatched Object is unboxed by the cast, so a null result here would throw
            // NullPointerException.
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8899942);
        }
        return OperatorManager.INSTANCE.getOperatorType();
    }

    @Override
    public boolean isOperatorSupported() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1490723)) {
            // Same unboxing as above: a null dispatched result would throw NullPointerException.
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1490723);
        }
        return OperatorManager.INSTANCE.isOperatorSupported();
    }

    @Override
    public String getOperatorAppId() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 4432767)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 4432767);
        }
        return OperatorManager.INSTANCE.getOperatorAppId();
    }

    @Override
    public void initOperator(Context context, OperatorCallback initCallback) {
        if (PatchProxy.isSupport(new Object[]{context, initCallback}, this, changeQuickRedirect, 8152493)) {
            PatchProxy.accessDispatch(new Object[]{context, initCallback}, this, changeQuickRedirect, 8152493);
            return;
        }
        // Both the context and the callback are passed through unchanged, and any completion
        // reporting is left to OperatorManager.
        OperatorManager.INSTANCE.initOperator(context, initCallback);
    }

    @Override
    public long getLastOperatorTime() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 14987646)) {
            // Same unboxing as above: a null dispatched result would throw NullPointerException.
            return (long) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 14987646);
        }
        return OperatorManager.INSTANCE.getLastOperatorTime();
    }

    @Override
    public LoginPresenter createOperatorPresenter(Fragment fragment, LoginPresenterCallback callback) {
        if (PatchProxy.isSupport(new Object[]{fragment, callback}, this, changeQuickRedirect, 8531978)) {
            return (LoginPresenter) PatchProxy.accessDispatch(new Object[]{fragment, callback}, this, changeQuickRedirect, 8531978);
        }
        // A fresh presenter is built on every call and is not cached. It is bound to the given
        // fragment and callback.
        return new OperatorLoginPresenter(fragment, callback);
    }

    @Override
    public void startOneKeyLogin(String phone, LoginActivity.OneKeyLoginCallback operatorCallback) {
        if (PatchProxy.isSupport(new Object[]{phone, operatorCallback}, this, changeQuickRedirect, 1147503)) {
            PatchProxy.accessDispatch(new Object[]{phone, operatorCallback}, this, changeQuickRedirect, 1147503);
            return;
        }
        // The context comes from ContextHolder rather than from the caller, so callers supply only
        // the phone and the callback.
        OperatorManager.INSTANCE.startOneKeyLogin(ContextHolder.getContext(), phone, operatorCallback);
    }

    @Override
    public String getChinaMobileSecurityPhone() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 90642)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 90642);
        }
        // Unlike OperatorLoginDialogProviderImpl, this does not check isOperatorSupported first,
        // so whatever OperatorManager returns when unsupported passes straight through.
        return OperatorManager.INSTANCE.getChinaMobileSecurityPhone();
    }

    @Override
    public void showOperatorPage(String loginAuthToken,
                                 int operatorType,
                                 Fragment presentFragment,
                                 LoginPresenter presenter) {
        if (PatchProxy.isSupport(new Object[]{loginAuthToken, operatorType, presentFragment, presenter}, this, changeQuickRedirect, 14903653)) {
            PatchProxy.accessDispatch(new Object[]{loginAuthToken, operatorType, presentFragment, presenter}, this, changeQuickRedirect, 14903653);
            return;
        }
        // The token, operator type, fragment and presenter are handed to the launcher unchanged.
        OperatorDialogLauncher.launch(loginAuthToken, operatorType, presentFragment, presenter);
    }

    @Override
    public void setOperatorCallback(OperatorListener callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 11251073)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 11251073);
            return;
        }
        // The listener is set on the OperatorHelper for the ContextHolder context.
        // OperatorLoginDialogProviderImpl gets its helper from an activity instead, so whether
        // both reach the same helper depends on OperatorHelper.getInstance.
        OperatorHelper.getInstance(ContextHolder.getContext()).setOperatorListener(callback);
    }

    @Override
    public void releaseOperator(OperatorCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 2610456)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 2610456);
            return;
        }
        // Release goes through the same singleton that initOperator set up, and the callback is
        // passed on unchanged.
        OperatorManager.INSTANCE.releaseOperator(callback);
    }
}
