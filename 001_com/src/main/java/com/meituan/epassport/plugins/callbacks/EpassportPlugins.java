/*
 * Process-wide registry of UI callback objects, reached through getInstance. Four slots (login,
 * account-add, sign-up and verify-user) live in AtomicReferences. A register call fills an empty
 * slot with compareAndSet, so the first registration wins and later ones are only logged, and
 * unregister empties the slot. The getters of the first three slots put a default instance into an
 * empty slot, while the verify-user getter returns whatever is held. The remaining hooks are
 * created once with the registry and are returned as they are, with no method to swap them.
 */
package com.meituan.epassport.plugins.callbacks;

import com.meituan.epassport.utils.ELog;

import java.util.concurrent.atomic.AtomicReference;

public final class EpassportPlugins {
    private static final EpassportPlugins INSTANCE = new EpassportPlugins();
    private final String TAG = "EpassportPlugins";
    private final AtomicReference<EpassportAccountLoginHook> epassportLoginHook = new AtomicReference<>();
    private final AtomicReference<EpassportAccountAddHook> epassportAccountaddHook = new AtomicReference<>();
    private final AtomicReference<EpassportSignUpHook> epassportSignUpHook = new AtomicReference<>();

    /**
     * An instance made here has its own empty slots and does not share registrations with
     * getInstance().
     */
    public EpassportPlugins() {
    }

    public static EpassportPlugins getInstance() {
        return INSTANCE;
    }

    /**
     * To replace a hook, call unregister first. Registering null into an empty slot succeeds
     * without a log and leaves the slot empty.
     */
    public void registerEpassportLoginHook(EpassportAccountLoginHook epassportAccountLoginHook) {
        if (!this.epassportLoginHook.compareAndSet(null, epassportAccountLoginHook)) {
            ELog.d(TAG, "重复注册" + String.valueOf(this.epassportLoginHook.get()));
        }

    }

    public void unregisterEpassportLoginHook() {
        this.epassportLoginHook.set(null);
    }

    /**
     * A default installed here fills the slot, so any register call made after the first get fails
     * and only logs; register before anything asks for the hook. If two threads race,
     * compareAndSet keeps one default and both threads read back the one that won.
     */
    public EpassportAccountLoginHook getEpassportAccountLoginHook() {
        if (this.epassportLoginHook.get() == null) {
            this.epassportLoginHook.compareAndSet(null, new EpassportAccountLoginHook());
        }
        return this.epassportLoginHook.get();
    }

    public void registerEpassportAccountaddHook(EpassportAccountAddHook epassportAccountaddHook) {
        if (!this.epassportAccountaddHook.compareAndSet(null, epassportAccountaddHook)) {
            ELog.d(TAG, "重复注册" + String.valueOf(this.epassportAccountaddHook.get()));
        }

    }

    public void unregisterEpassportAccountaddHook() {
        this.epassportAccountaddHook.set(null);
    }

    /**
     * Same lazy default as the login slot, with the same effect on later register calls.
     */
    public EpassportAccountAddHook getEpassportAccountaddHook() {
        if (this.epassportAccountaddHook.get() == null) {
            this.epassportAccountaddHook.compareAndSet(null, new EpassportAccountAddHook());
        }
        return this.epassportAccountaddHook.get();
    }

    public void registerEpassportSignUpHook(EpassportSignUpHook epassportSignUpHook) {
        if (!this.epassportSignUpHook.compareAndSet(null, epassportSignUpHook)) {
            ELog.d(TAG, "重复注册" + String.valueOf(this.epassportSignUpHook.get()));
        }

    }

    public void unregisterEpassportSignUpHook() {
        this.epassportSignUpHook.set(null);
    }

    public EpassportSignUpHook getEpassportSignUpHook() {
        if (this.epassportSignUpHook.get() == null) {
            this.epassportSignUpHook.compareAndSet(null, new EpassportSignUpHook());
        }
        return this.epassportSignUpHook.get();
    }

    private final AtomicReference<VerifyUserHook> verifyUserHook = new AtomicReference<>();
    /**
     * Built once with the registry; no method here replaces them, so each getter below returns the
     * same object for the life of the registry.
     */
    private final LoginHook loginHook = new LoginHook();
    private final LoginCallback loginCallback = new LoginCallback();
    private final LoginModeCallback loginModeOneCallback = new LoginModeCallback();
    private final LoginModeCallback loginModeTwoCallback = new LoginModeCallback();
    private final RegisterHook registerHook = new RegisterHook();
    private final SignUpHook signUpHook = new SignUpHook();
    private final ModifyAccountHook modifyAccountHook = new ModifyAccountHook();
    private final ModifyNameHook modifyNameHook = new ModifyNameHook();
    private final ModifyPasswordHook modifyPasswordHook = new ModifyPasswordHook();
    private final ModifySubAccountHook modifySubAccountHook = new ModifySubAccountHook();
    private final RegisterSubAccountHook registerSubAccountHook = new RegisterSubAccountHook();
    private final WaiMaiVerifyHook waiMaiVerifyHook = new WaiMaiVerifyHook();
    private final BindPhoneHook bindPhoneHook = new BindPhoneHook();

    public void registerVerifyUserHook(VerifyUserHook hook) {
        if (!this.verifyUserHook.compareAndSet(null, hook)) {
            ELog.d(TAG, "重复注册" + String.valueOf(this.verifyUserHook.get()));
        }
    }

    public void unregisterVerifyUserHook() {
        this.verifyUserHook.set(null);
    }

    /** The registered hook, or null while none is. */
    public VerifyUserHook getVerifyUserHook() {
        return verifyUserHook.get();
    }

    public LoginHook getLoginHook() {
        return loginHook;
    }

    public LoginCallback getLoginCallback() {
        return loginCallback;
    }

    public LoginModeCallback getLoginModeOneCallback() {
        return loginModeOneCallback;
    }

    public LoginModeCallback getLoginModeTwoCallback() {
        return loginModeTwoCallback;
    }

    public RegisterHook getRegisterCallback() {
        return registerHook;
    }

    public SignUpHook getSignUpCallbacks() {
        return signUpHook;
    }

    public ModifyAccountHook getModifyAccountHook() {
        return modifyAccountHook;
    }

    public ModifyNameHook getHandler() {
        return modifyNameHook;
    }

    public ModifyPasswordHook getChangePasswordCallback() {
        return modifyPasswordHook;
    }

    public ModifySubAccountHook getErrorCallback() {
        return modifySubAccountHook;
    }

    public RegisterSubAccountHook getRegisterSubAccountCallback() {
        return registerSubAccountHook;
    }

    public WaiMaiVerifyHook getWaiMaiVerifyCallback() {
        return waiMaiVerifyHook;
    }

    public BindPhoneHook getBindPhoneHook() {
        return bindPhoneHook;
    }
}
