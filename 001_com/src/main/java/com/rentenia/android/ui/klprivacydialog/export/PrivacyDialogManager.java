/*
 * Process-wide entry point for the privacy dialog. A lazily built singleton stores the
 * application, config and callback passed to init, registers a PrivacyInstrumentation through
 * ArbiterHook, and answers consent queries from PrivacyResult. mergeLowVersion and isAgreePrivacy
 * both require init to have run, and init and isAgreePrivacy catch and log errors instead of
 * throwing.
 */
package com.rentenia.android.ui.klprivacydialog.export;

import android.app.Application;
import android.support.annotation.NonNull;

import com.rentenia.android.ui.klprivacydialog.logic.PrivacyInstrumentation;
import com.rentenia.android.ui.klprivacydialog.logic.PrivacyResult;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 隐私政策弹框管理类
 *
 */
public class PrivacyDialogManager {
    static {
        com.meituan.android.paladin.b.c(593228129760972135L);
    }

    /**
     * create runs at most once, on the first getInstance call.
     */
    private static final Singleton<PrivacyDialogManager> INSTANCE = new Singleton<PrivacyDialogManager>() {
        @Override
        protected PrivacyDialogManager create() {
            return new PrivacyDialogManager();
        }
    };


    /**
     * AtomicBoolean lets isInitialized be read from any thread without locking.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private Application application;
    private PrivacyCallback callback;
    private PrivacyConfig config;

    public static final PrivacyDialogManager getInstance() {
        return INSTANCE.get();
    }


    /**
     * 兼容旧版本，若旧版本中用户已同意，则记录为已同意
     *
     * @param privacyResult 旧版本中用户是否已同意
     */
    private final void mergeLowVersion(boolean privacyResult) {
        try {
            // This is reached only from init, which sets the flag first, so the check passes
            // there.
            if (!isInitialized()) {
                throw new IllegalStateException("need call init!");
            }

            // Only agreement is carried over: a false from the old version leaves the stored
            // result untouched rather than clearing it.
            if (privacyResult) {
                PrivacyResult.setResult(true);
            }
        } catch (Throwable ex) {
            System.out.println(String.format("KLPrivacyDialogManager#mergeLowVersion, ex:%s", ex.getMessage()));
        }
    }

    /**
     * 初始化隐私政策弹框
     *
     * @param application 应用
     * @param config 弹框配置
     * @param isAgreePrivacy 旧版本中用户是否已同意
     * @param callback 弹框回调
     */
    public final void init(@NonNull Application application, @NonNull PrivacyConfig config, boolean isAgreePrivacy,
            @NonNull PrivacyCallback callback) {
        try {
            // Set first so that mergeLowVersion, called at the end, sees the manager as
            // initialized.
            initialized.set(true);
            // 通过arbiter注册Instrumentation，见PrivacyInstrumentation
            ArbiterHook.addMTInstrumentation(new PrivacyInstrumentation());
            this.application = application;
            this.config = config;
            this.callback = callback;

            // 兼容旧版本
            mergeLowVersion(isAgreePrivacy);
        } catch (Throwable ex) {
            System.out.println(String.format("KLPrivacyDialogManager#init, ex:%s", ex.getMessage()));
        }
    }

    public final boolean isAgreePrivacy() {
        try {
            if (!isInitialized()) {
                throw new IllegalStateException("need call init!");
            }
            return PrivacyResult.getResult();
        } catch (Throwable ex) {
            System.out.println(String.format("KLPrivacyDialogManager#isAgreePrivacy, ex:%s", ex.getMessage()));
        }
        return true;
    }

    public final boolean isInitialized() {
        return initialized.get();
    }

    public Application getApplication() {
        return application;
    }

    public PrivacyCallback getCallback() {
        return callback;
    }

    public PrivacyConfig getConfig() {
        return config;
    }

    public abstract static class Singleton<T> {
        /**
         * volatile lets the double-checked locking in get publish a fully built instance. The
         * second null check inside the lock stops two threads that both saw null from each calling
         * create.
         */
        private volatile T instance;

        public final T get() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = create();
                    }
                }
            }
            return instance;
        }

        protected abstract T create();
    }
}
