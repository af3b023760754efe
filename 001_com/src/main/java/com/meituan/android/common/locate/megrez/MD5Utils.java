/*
 * Checks a file against an expected MD5 hex string by hashing the file's bytes in 8 KB chunks and
 * comparing case-insensitively; a failure while hashing yields null, which the check turns into
 * false.
 */
package com.meituan.android.common.locate.megrez;

import android.text.TextUtils;

import com.meituan.android.common.locate.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    public static boolean checkMD5(String md5, File updateFile) {
        // An empty expected digest or a null file fails the check without reading anything.
        if (TextUtils.isEmpty(md5) || updateFile == null) {
            return false;
        }
        String calculatedDigest = calculateMD5(updateFile);
        if(calculatedDigest == null) {
            return false;
        }
        // equalsIgnoreCase lets an upper-case expected digest match the lower-case hex produced by
        // calculateMD5.
        boolean testResult = calculatedDigest.equalsIgnoreCase(md5);
        return testResult;
    }

    /**
     * Returns null when the MD5 algorithm is unavailable, the file cannot be opened, or reading
     * fails.
     */
    public static String calculateMD5(File updateFile) {
        String md5 = null;
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            LogUtils.log(e);
            return md5;
        } catch (Throwable throwable) {
            LogUtils.log(throwable);
        }
        if (digest == null) {
            return md5;
        }
        InputStream is = null;
        try {
            is = new FileInputStream(updateFile);
        } catch (FileNotFoundException e) {
            LogUtils.log(e);
        } catch (Throwable throwable) {
            LogUtils.log(throwable);
        }
        if (is == null) {
            return md5;
        }
        byte[] buffer = new byte[8192];
        int read;
        try {
            // The loop ends when read returns -1 at end of stream, or 0.
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            byte[] md5sum = digest.digest();
            // Signum 1 reads the digest bytes as a non-negative number, so toString(16) never adds
            // a minus sign.
            BigInteger bigInt = new BigInteger(1, md5sum);
            // toString(16) drops leading zeros, so a 30-digit result is padded with two spaces by
            // %32s, and those spaces become '0' to give the fixed 32 characters.
            md5 = String.format("%32s", bigInt.toString(16)).replace(' ', '0');
        } catch (Throwable e) {
            // read failure: the result stays unset, the stream is closed below
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                LogUtils.log(e);
            }
        }

        return md5;
    }
}
