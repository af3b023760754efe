/*
 * Turns four plain request headers into identifying headers before a request goes out. intercept
 * pulls mapKey, platform, biz and moduleVersion out of the request's header map. It puts back a
 * platinfo header and an encrypted X-INFO header built by buildInfoHeaders. buildParams produces a
 * map with the same four keys, and getInstance hands out one shared instance.
 */
package com.sankuai.meituan.mapfoundation.starship.interceptor;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.sankuai.meituan.mapfoundation.base.AppInfo;
import com.sankuai.meituan.mapfoundation.security.InfoEncryptor;
import com.sankuai.meituan.mapfoundation.security.SecretUtils;
import com.sankuai.meituan.mapfoundation.starship.Interceptor;
import com.sankuai.meituan.mapfoundation.starship.NetworkRequest;
import com.sankuai.meituan.mapfoundation.starship.NetworkResponse;

import java.io.IOException;
import java.util.Map;

public final class InfoHeaderInterceptor implements Interceptor {
    private static volatile InfoHeaderInterceptor instance;

    static {
        com.meituan.android.paladin.b.c(-2497243737709242150L);
        instance = null;
    }

    /**
     * Double-checked locking on the volatile field makes every thread see one fully built
     * instance.
     */
    public static InfoHeaderInterceptor getInstance() {
        if (instance == null) {
            synchronized (InfoHeaderInterceptor.class){
                if (instance == null) {
                    instance = new InfoHeaderInterceptor();
                }
            }
        }
        return instance;
    }

    private InfoHeaderInterceptor() {
        super();
    }

    @Override
    public NetworkResponse intercept(final Interceptor.Chain chain) throws IOException {
        final NetworkRequest request = chain.request();
        final Map<String, String> headers = request.getHeaders();
        // The four keys are removed whether or not new headers follow, so with an empty mapKey
        // they are simply dropped; a request with no header map passes through unchanged.
        if (headers != null) {
            headers.putAll(this.buildInfoHeaders(headers.remove("mapKey"), headers.remove("platform"), headers.remove("biz"), headers.remove("moduleVersion")));
        }
        return chain.proceed(request);
    }

    public static Map<String, Object> buildParams(final String mapKey, final String platform, final String biz, final String moduleVersion) {
        final Map<String, Object> map = new ArrayMap<>();
        map.put("mapKey", mapKey);
        map.put("platform", platform);
        map.put("biz", biz);
        map.put("moduleVersion", moduleVersion);
        return map;
    }

    private Map<String, String> buildInfoHeaders(final String mapKey, final String platform, final String biz, final String moduleVersion) {
        final Map<String, String> map = new ArrayMap<>();
        // Without a mapKey there is no secret to encrypt with, so an empty map is returned and no
        // header is added.
        if (TextUtils.isEmpty(mapKey)) {
            return map;
        }
        // Null parts print as null through string concatenation; e.g. platform "android" and a
        // null version give a value starting "platform=android&version=null".
        map.put("platinfo", "platform=" + platform + "&version=" + moduleVersion + "&product=examplecorp");
        final StringBuilder sb = new StringBuilder();
        // The plain text is a query-style list of timestamp, package name, the SHA1 value from
        // AppInfo and device fields; biz is appended only when non-empty.
        sb.append("ts=");
        sb.append(System.currentTimeMillis());
        sb.append("&packageName=");
        sb.append(AppInfo.getPackageName());
        sb.append("&SHA1=");
        sb.append(AppInfo.getSha1());
        sb.append("&brand=");
        sb.append(Build.BRAND);
        sb.append("&model=");
        sb.append(Build.MODEL);
        sb.append("&manufacturer=");
        sb.append(Build.MANUFACTURER);
        sb.append("&device=");
        sb.append(Build.DEVICE);
        sb.append("&sdkInt=");
        sb.append(Build.VERSION.SDK_INT);
        if (!TextUtils.isEmpty(biz)) {
            sb.append("&biz=");
            sb.append(biz);
        }
        // The secret is derived from the mapKey, so the encrypted X-INFO value depends on both the
        // text and the key.
        final String secret = SecretUtils.getSecret(mapKey);
        map.put("X-INFO", InfoEncryptor.encrypt(sb.toString(), secret));
        return map;
    }
}
