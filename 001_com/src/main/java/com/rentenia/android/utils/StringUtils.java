/*
 * Computes MD5 digests as 32-character lowercase hex strings; the md5 methods are instance
 * methods, so callers need a StringUtils object.
 */
package com.rentenia.android.utils;

import android.support.annotation.NonNull;

import com.rentenia.android.logger.KLLogger;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class StringUtils {
    /**
     * Two lowercase hex digits per byte, with null for empty input.
     */
    private static String bytesToHex(@NonNull final byte[] hash) {
        StringBuilder hex = new StringBuilder("");
        String stmp;
        if (hash != null && hash.length > 0) {
            for (int n = 0; n < hash.length; n++) {
                stmp = (java.lang.Integer.toHexString(hash[n] & 0XFF));
                if (stmp.length() < 2)
                    hex.append(0);
                hex.append(stmp);
            }
            return hex.toString();
        }else{
            //noinspection ConstantConditions
            return null;
        }
    }

    public String md5(@NonNull byte[] bytes) {
        String md5 = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            final String m = bytesToHex(md.digest(bytes));
            if (m != null) md5 = m;
        } catch (Throwable t) {
            // On any failure the error is logged and the empty string is returned.
            KLLogger.getInstance().logError(t, "KLStringUtils, calcMD5 exception:{0}", t.getMessage());
        }
        return md5;
    }
    public String md5(@NonNull String text) {
        // Null text returns null, while failures in the byte variant return "".
        if(text==null){
            return null;
        }
        // Encoding uses the platform default charset, so non-ASCII text can hash differently where
        // that default differs.
        return md5(text.getBytes(Charset.defaultCharset()));
    }
    static {
        com.meituan.android.paladin.b.c(-4473642641032592079L);
    }
}
