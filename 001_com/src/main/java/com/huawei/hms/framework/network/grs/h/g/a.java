/*
 * Provides one shared hostname verifier and builds an SSL socket factory from an app asset whose
 * file name comes from the GrsApp brand string.
 */
package com.huawei.hms.framework.network.grs.h.g;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.secure.android.common.ssl.c;
import com.huawei.secure.android.common.ssl.e;
import com.meituan.android.paladin.b;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class a {
    /**
     * Created once when the class loads and returned to every caller of a().
     */
    private static final HostnameVerifier a = new com.huawei.secure.android.common.ssl.hostname.a();

    public static HostnameVerifier a() {
        return a;
    }

    public static SSLSocketFactory a(Context context) {
        try {
            String brandStr = b.e(GrsApp.getInstance().getBrand("/") + "");
            InputStream caInput = context.getAssets().open(brandStr);
            e tlsTrustManager = new e(caInput, "");
            return new c(tlsTrustManager);
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // Failures to open the asset or build the factory are rethrown as AssertionError, so
            // the method either returns a factory or throws.
            throw new AssertionError(e);
        }
    }
}
