/*
 * File helpers: MD5 of a file's contents as lowercase hex, plus existence checks that accept only
 * regular files. getFileMd5 streams the file into a MessageDigest and formats the 16-byte digest
 * with bytesToHex into 32 characters.
 */
package com.rentenia.android.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rentenia.android.logger.KLLogger;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class FileUtils {

    public static String bytesToHex(@NonNull final byte[] hash) {
        StringBuilder hex = new StringBuilder("");
        String stmp;
        // Null or empty input returns null, not an empty string.
        if (hash != null && hash.length > 0) {
            for (int n = 0; n < hash.length; n++) {
                // Masking with 0xFF turns negative bytes into 0–255, and a single hex digit gets a
                // leading zero: 0x0A becomes "0a" and 0xFF becomes "ff", two characters per byte.
                stmp = (java.lang.Integer.toHexString(hash[n] & 0XFF));
                if (stmp.length() < 2)
                    hex.append(0);
                hex.append(stmp);
            }
            return hex.toString();
        }else{
            return null;
        }

    }

    public static String getFileMd5(@NonNull final String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // Missing paths and directories both return null.
        if (!file.isFile()) {
            return null;
        }
        try {
            int len = 1024;
            byte[] buffer = new byte[len];
            int read = 0;
            try (FileInputStream fis = new FileInputStream(file)) {
                MessageDigest md = MessageDigest.getInstance("MD5");
                // Only the bytes actually read in each 1024-byte chunk go into the digest, so a
                // short final read adds no stale buffer content.
                while ((read = fis.read(buffer, 0, len)) != -1) {
                    md.update(buffer, 0, read);
                }
                return bytesToHex(md.digest());
            }
        } catch (Exception e) {
            // Any failure while opening or reading is logged and yields null.
            KLLogger.getInstance().logError(e,  "getFileMD5 ex:" + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * 测试文件是否存在，带try-catch版。
     * 此API不会抛出异常
     */
    public static boolean isFileExist(@NonNull String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        try {
            return isExistingFile(new File(path));
        } catch (Throwable e) {
            KLLogger.getInstance().logError(e,  "FileUtils isFileExist() error, " + path);
            return false;
        }
    }

    public static boolean isExistingFile(@NonNull File f){
        // Requires a regular file, so a directory at the path gives false.
        return f!=null && f.isFile() && f.exists();
    }
    static {
        com.meituan.android.paladin.b.c(7453962567119230422L);
    }
}
