/*
 * Holds the process-wide debug environment as a singleton and notifies a single registered
 * listener when it is replaced. DebugRequestInterceptor reads the environment and lite-set data
 * from here on every request. rewriteUrl does the host and scheme substitution for a matched host
 * and returns the URL unchanged on any failure.
 */
package com.rentenia.android.debug.switchenv;

import android.text.TextUtils;

import com.rentenia.android.debug.switchenv.model.KLEnvHost;
import com.rentenia.android.debug.switchenv.model.KLEnvInfo;
import com.rentenia.android.debug.switchenv.model.LiteSetStoreData;
import com.meituan.android.paladin.b;

import java.net.URL;

public final class EnvSwitcher {
    static {
        b.c(-4835868214953677256L);
    }

    private static final EnvSwitcher INSTANCE = new EnvSwitcher();

    /**
     * A null value means no environment is active, so the interceptor leaves requests unchanged.
     */
    private KLEnvInfo envInfo;

    private EnvChangeListener listener;

    private LiteSetStoreData liteSetStoreData;


    private EnvSwitcher() {
    }

    public static EnvSwitcher getInstance() {
        return INSTANCE;
    }

    public KLEnvInfo getEnvInfo() {
        return envInfo;
    }

    public synchronized void setEnvInfo(KLEnvInfo envInfo) {
        this.envInfo = envInfo;

        // Reads the field into a local so the callback uses the listener registered at this
        // moment; setListener replaces rather than adds, so only one listener is notified.
        EnvChangeListener listener = this.listener;
        if (listener != null) {
            listener.onEnvChanged(envInfo);
        }
    }

    public LiteSetStoreData getLiteSetStoreData() {
        return liteSetStoreData;
    }

    public void setListener(EnvChangeListener listener) {
        this.listener = listener;
    }

    public static String rewriteUrl(String url, KLEnvHost envHost) {
        try {
            if (TextUtils.isEmpty(url)) {
                return url;
            }
            // Both the source and the destination host must be non-empty, otherwise no rewrite
            // happens.
            if (!(!TextUtils.isEmpty(envHost.getSrchost()) && !TextUtils.isEmpty(envHost.getDsthost()))) {
                return url;
            }
            // The URL is parsed only when a replacement scheme is configured; a malformed URL
            // throws, is caught, and the original url is returned.
            String scheme = (!TextUtils.isEmpty(envHost.getScheme()))
                    ? (new URL(url).toURI().getScheme()) : "";
            return (!TextUtils.isEmpty(scheme)
                    ? (url.replace(scheme, envHost.getScheme())) : url)
                    .replace(envHost.getSrchost(), envHost.getDsthost());
        } catch (Exception ignored) {
        }
        return url;
    }
}
