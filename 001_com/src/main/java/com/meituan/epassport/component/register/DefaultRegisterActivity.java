/*
 * Routes the outcome of a registration flow to whichever listener is waiting. A one-shot sign-up
 * callback held in AccountGlobal takes priority and is cleared after it fires; only when none is
 * set does the plugin-level register callback receive the result. The policy and privacy click
 * handlers only write a debug log. Every method first asks PatchProxy whether a redirect applies
 * and, if it does, forwards the call through accessDispatch instead of running its own body.
 */
package com.meituan.epassport.component.register;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.plugins.callbacks.EpassportPlugins;
import com.meituan.epassport.utils.ELog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public class DefaultRegisterActivity extends AbsPrettyRegisterActivity {
    private static final String TAG = "DefaultRegisterActivity";
    /**
     * Static and shared by every instance; each method reads it into a local once and passes that
     * same value to both isSupport and accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onPolicyClick() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "393556fd4561c7f852ccb6a1b16284b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "393556fd4561c7f852ccb6a1b16284b9");
        } else {
            // Logs under a literal tag string rather than the TAG constant.
            ELog.d("DefaultRegisterActivity", "onPolicyClick");
        }
    }

    @Override
    public void onPrivacyClick() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "2ba9b2fc05ef28f8050da4e9d79329c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "2ba9b2fc05ef28f8050da4e9d79329c2");
        } else {
            ELog.d("DefaultRegisterActivity", "onPrivacyClick");
        }
    }

    @Override
    public void onSuccess(final User user) {
        Object[] objArr = {user};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "8af39c2a3551c02fbebc1358e3ca3540", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "8af39c2a3551c02fbebc1358e3ca3540");
            return;
        }
        // Read on each result rather than cached, so a callback registered after this activity
        // started is still honoured.
        EPassportSDK.ISignUpCallback signUpCallback = AccountGlobal.INSTANCE.getSignUpCallback();
        if (signUpCallback != null) {
            signUpCallback.onSignUpSuccess(this, user);
            // Clearing right after delivery makes the callback one-shot; the early return keeps
            // the plugin callback from also receiving this result.
            AccountGlobal.INSTANCE.resetSignUpCallback(this);
            return;
        }
        EpassportPlugins.getInstance().getRegisterCallback().onRegisterSuccess(this, user);
    }

    @Override
    public void onFailure(final Throwable throwable) {
        Object[] objArr = {throwable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "eceb63c3b2a35755705ccec4b68f2b1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "eceb63c3b2a35755705ccec4b68f2b1c");
            return;
        }
        // Mirrors onSuccess: the same priority order and the same reset, so each outcome reaches
        // exactly one listener.
        EPassportSDK.ISignUpCallback signUpCallback = AccountGlobal.INSTANCE.getSignUpCallback();
        if (signUpCallback != null) {
            signUpCallback.onSignUpFailure(this, throwable);
            AccountGlobal.INSTANCE.resetSignUpCallback(this);
            return;
        }
        EpassportPlugins.getInstance().getRegisterCallback().onRegisterFailure(this, throwable);
    }
}
