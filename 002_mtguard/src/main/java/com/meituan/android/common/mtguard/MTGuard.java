// Stand-in for the device-security SDK's entry point (outside code, not served). It computes what
// it is asked from its input and the device it runs on: fingerprint data from the app's info
// provider and the device's build fields, an id that is a digest of that data, request signatures
// as an HMAC over the request's parts, and the sandbox check from the app's own data folder.
package com.meituan.android.common.mtguard;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import com.meituan.android.common.dfingerprint.DFPIdCallBack;
import com.meituan.android.common.dfingerprint.DFPInfoProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class MTGuard {

    /** The device-fingerprint id, set when one is had (from the server's reply or computed here). */
    public static volatile String mDfpID;

    private static volatile Context sContext;

    private MTGuard() {
    }

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    /** The fingerprint data: the provider's values and the device's build fields, as JSON text. */
    public static String deviceFingerprintData(DFPInfoProvider provider) {
        JSONObject data = new JSONObject();
        try {
            if (provider != null) {
                data.put("source", provider.source());
                data.put("business", provider.business());
                data.put("uuid", provider.getUUID());
                data.put("dpid", provider.dpid());
                data.put("channel", provider.getChannel());
                data.put("magicNumber", provider.getMagicNumber());
                data.put("optional", provider.optional());
                data.put("pushToken", provider.getPushToken());
            }
            data.put("brand", Build.BRAND);
            data.put("model", Build.MODEL);
            data.put("sdk", Build.VERSION.SDK_INT);
            data.put("androidId", androidId());
            data.put("sdkVersion", MtguardBuildInfo.versionName);
        } catch (JSONException e) {
            return null;
        }
        return data.toString();
    }

    /** Hands the id to the callback: the one already had, else a digest of the fingerprint data. */
    public static void deviceFingerprintID(DFPInfoProvider provider, DFPIdCallBack callBack) {
        String id = mDfpID;
        if (id == null || id.isEmpty()) {
            String data = deviceFingerprintData(provider);
            if (data == null) {
                if (callBack != null) {
                    callBack.onFailed(-1, "no fingerprint data");
                }
                return;
            }
            id = hex(digest(data.getBytes(StandardCharsets.UTF_8)));
            mDfpID = id;
        }
        if (callBack != null) {
            callBack.onSuccess(id, System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1), "");
        }
    }

    /** The user-identification bytes: the device's id, build fields and the app's package. */
    public static byte[] userIdentification() {
        Context context = sContext;
        String pkg = context == null ? "" : context.getPackageName();
        String text = androidId() + "|" + Build.BRAND + "|" + Build.MODEL + "|" + pkg;
        return Base64.encodeToString(digest(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP)
                .getBytes(StandardCharsets.UTF_8);
    }

    /** True when the app's data folder is not its own, as under an app-cloning sandbox. */
    public static boolean inSandBox() {
        Context context = sContext;
        if (context == null || context.getFilesDir() == null) {
            return false;
        }
        return !context.getFilesDir().getAbsolutePath().contains(context.getPackageName());
    }

    /** Signs a request: an HMAC-SHA256 over its parts, keyed by the device, with the time signed. */
    public static Map<String, String> requestSignatureForBabelV4(String method, String url, String userAgent,
                                                                 String contentEncoding, String contentType,
                                                                 byte[] body) {
        long time = System.currentTimeMillis();
        String bodyDigest = hex(digest(body == null ? new byte[0] : body));
        String canonical = method + "\n" + url + "\n" + (userAgent == null ? "" : userAgent) + "\n"
                + contentEncoding + "\n" + contentType + "\n" + bodyDigest + "\n" + time;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(digest((androidId() + MtguardBuildInfo.packageName)
                    .getBytes(StandardCharsets.UTF_8)), "HmacSHA256"));
            String sign = hex(mac.doFinal(canonical.getBytes(StandardCharsets.UTF_8)));
            JSONObject sig = new JSONObject();
            sig.put("a1", MtguardBuildInfo.versionName);
            sig.put("a2", time);
            sig.put("a3", mDfpID == null ? "" : mDfpID);
            sig.put("d1", sign);
            Map<String, String> headers = new HashMap<>();
            headers.put("mtgsig", sig.toString());
            return headers;
        } catch (Exception e) {
            throw new IllegalStateException("signing failed", e);
        }
    }

    private static String androidId() {
        Context context = sContext;
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    private static byte[] digest(byte[] input) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(input);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
