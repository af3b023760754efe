package com.meituan.epassport.plugins.callbacks;

import com.meituan.epassport.utils.ELog;

import java.util.concurrent.atomic.AtomicReference;

public final class EpassportPlugins {
    private static final EpassportPlugins INSTANCE = new EpassportPlugins();
    private final String TAG = "EpassportPlugins";
    private final AtomicReference<EpassportAccountLoginHook> epassportLoginHook = new AtomicReference<>();
    private final AtomicReference<EpassportAccountAddHook> epassportAccountaddHook = new AtomicReference<>();
    private final AtomicReference<EpassportSignUpHook> epassportSignUpHook = new AtomicReference<>();

    public EpassportPlugins() {
    }

    public static EpassportPlugins getInstance() {
        return INSTANCE;
    }

    public void registerEpassportLoginHook(EpassportAccountLoginHook epassportAccountLoginHook) {
        if (!this.epassportLoginHook.compareAndSet(null, epassportAccountLoginHook)) {
            ELog.d(TAG, "重复注册" + String.valueOf(this.epassportLoginHook.get()));
        }

    }

    public void unregisterEpassportLoginHook() {
        this.epassportLoginHook.set(null);
    }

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
}
