// Stand-in for the Yoda verification SDK's upload helper (outside code, not served): posts a face frame (JPEG,
// AES-encrypted with the frame keys when there are any) or a recording as a form upload to the verification
// service's file store (VerifyRequester's stand-in store: the real store is a server that can't be had).
package com.meituan.android.yoda.util;

import android.graphics.Bitmap;
import android.util.Base64;

import com.meituan.android.yoda.bean.AESKeys;
import com.meituan.android.yoda.network.VerifyRequester;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class FaceDetUtils {
    private FaceDetUtils() {
    }

    public static boolean post(String url, Map<String, String> headers, Map<String, String> params, String fileName,
                               Bitmap bitmap, AESKeys keys) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        byte[] data = out.toByteArray();
        if (keys != null && keys.key != null && keys.iv != null) {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.decode(keys.key, Base64.NO_WRAP), "AES"),
                    new IvParameterSpec(Base64.decode(keys.iv, Base64.NO_WRAP)));
            data = cipher.doFinal(data);
        }
        return VerifyRequester.getInstance().upload(url, params, data);
    }

    public static boolean post(String url, Map<String, String> headers, Map<String, String> params, String fileName,
                               File file) throws Exception {
        return VerifyRequester.getInstance().upload(url, params, Files.readAllBytes(file.toPath()));
    }
}
