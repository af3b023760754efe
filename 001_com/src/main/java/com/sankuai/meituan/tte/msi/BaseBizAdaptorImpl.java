/*
 * Implements an MSI bridge encrypt call: it turns the request's plaintext into bytes, encrypts
 * them with a TteEncryptor built from the request's cipher suite, environment and biz, and returns
 * the ciphertext as single-line base64. A process-wide kill switch is read from the Horn key
 * TTEEncryption, and the first encrypt call runs initHorn to load it. Each rejection or thrown
 * Throwable is reported through callback.onFail with code 10000.
 */
package com.sankuai.meituan.tte.msi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.msi.MsiContext;
import com.meituan.msi.api.MsiCallback;
import com.meituan.msi.bean.BridgeRequest;
import com.meituan.msi.tte.base.EncryptParam;
import com.meituan.msi.tte.base.EncryptResponse;
import com.meituan.msi.tte.base.IBaseBizAdaptor;
import com.sankuai.meituan.tte.TteEncryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseBizAdaptorImpl extends IBaseBizAdaptor {
    /**
     * 是否禁止小程序加密服务接口
     */
    private static volatile boolean ttemsiDisabled = false;
    /**
     * 是否加载过horn
     */
    private static volatile boolean hornInitialized = false;

    static {
        PaladinLoader.record(6530107117534783521L);
    }

    private static synchronized void initHorn(Context context) {
        if (hornInitialized) {
            return;
        }
        Horn.init(context);
        HornCallback callback = new HornCallback() {
            @Override
            public void onChanged(boolean b, String s) {
                // Updates flagged false and empty strings are skipped, and malformed JSON is
                // swallowed, so in those cases the flag keeps its previous value; a JSON object
                // without tte.msi.disabled sets it back to false.
                do {
                    if (!b) {
                        return;
                    }
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        ttemsiDisabled = jsonObject.optBoolean("tte.msi.disabled", false);
                    } catch (JSONException e) {
                        // ignore
                    }
                } while (false);
                return;
            }
        };
        // Applies the cached value at once, so the flag is correct before any change notification
        // arrives; with nothing cached, the empty check leaves it false.
        callback.onChanged(true, Horn.accessCache("TTEEncryption"));
        Horn.register("TTEEncryption", callback);
        // Set last, so if Horn.init or registration throws, the flag stays false, encrypt reports
        // the error, and the next call tries again.
        hornInitialized = true;
    }

    /**
     * cipherSuite "sm" maps to SM and anything else, null included, maps to FIPS; env "test" maps
     * to TEST and anything else maps to PROD. A new encryptor is created on every call.
     */
    private static TteEncryptor buildEncryptor(EncryptParam param, Context context, String biz) {
        TteEncryptor.CipherSuite cipherSuite;
        if ("sm".equals(param.cipherSuite)) {
            cipherSuite = TteEncryptor.CipherSuite.SM;
        } else {
            cipherSuite = TteEncryptor.CipherSuite.FIPS;
        }

        TteEncryptor.EncryptEnv env;
        if ("test".equals(param.env)) {
            env = TteEncryptor.EncryptEnv.TEST;
        } else {
            env = TteEncryptor.EncryptEnv.PROD;
        }
        TteEncryptor encryptor = TteEncryptor.create(
                context,
                TteEncryptor.EncryptConfig.builder()
                        .cipherSuite(cipherSuite)
                        .env(env)
                        .biz(biz)
                        .build());
        return encryptor;
    }

    /**
     * NO_WRAP keeps the base64 output on one line, with no line breaks.
     */
    private static String base64Encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    // throw IllegalArgumentException if base64 decode failed
    private static byte[] base64Decode(String base64) {
        // 字符串转byte数组，然后base64解码
        return Base64.decode(base64, Base64.NO_WRAP);
    }

    private static EncryptResponse buildResponse(String ciphertext) {
        EncryptResponse res = new EncryptResponse();
        res.ciphertext = ciphertext;
        return res;
    }

    @Override
    public void encrypt(BridgeRequest msiContext, EncryptParam params,
                        MsiCallback<EncryptResponse> callback) {
        try {
            Context context = MsiContext.getContext();
            if (context == null) {
                callback.onFail(10000, "context is null");
                return;
            }
            if (!hornInitialized) {
                initHorn(context);
            }
            if (ttemsiDisabled) {
                callback.onFail(10000, "disabled");
                return;
            }
            // This runs before the encoding check, so an empty plaintext succeeds even when
            // plaintextEncoding is unknown; the response then carries the same null or empty
            // value.
            if (TextUtils.isEmpty(params.plaintext)) {
                // 明文为空时原样返回
                callback.onSuccess(buildResponse(params.plaintext));
                return;
            }
            String encoding = params.plaintextEncoding;
            byte[] plaintext;
            // Only "string" (bytes in the platform default charset) and "base64" are accepted, and
            // the match is case-sensitive, so "Base64" fails as an unknown encoding.
            if ("string".equals(encoding)) {
                plaintext = params.plaintext.getBytes();
            } else if ("base64".equals(encoding)) {
                try {
                    plaintext = base64Decode(params.plaintext);
                } catch (IllegalArgumentException e) {
                    // 主动catch, 返回参数错误
                    callback.onFail(10000, "base64 decode failed: " + e.getMessage());
                    return;
                }
            } else {
                callback.onFail(10000, "unknown encoding: " + encoding);
                return;
            }


            // Reached when base64 decoding succeeds but yields no bytes; an empty array is refused
            // rather than encrypted.
            if (plaintext.length == 0) {
                callback.onFail(10000, "decode failed");
                return;
            }

            TteEncryptor encryptor = buildEncryptor(params, context, params.biz);
            byte[] ciphertextBytes = encryptor.encrypt(plaintext);
            String ciphertext = base64Encode(ciphertextBytes);
            callback.onSuccess(buildResponse(ciphertext));

        } catch (Throwable e) {
            // Catches everything, including failures in creating the encryptor or in encrypting;
            // e.getMessage() may be null.
            callback.onFail(10000, e.getMessage());
        }
    }
}
