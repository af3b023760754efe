// Stand-in for the MMP SDK's image helper (not in the first commit): an image request for a
// mini-program's icon, none for an empty address.
package com.meituan.mmp.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.mmp.lib.config.AppConfig;
import com.squareup.picasso.e0;
import com.squareup.picasso.v;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImageUtils {

    public static e0 createRequest(Context context, String url, AppConfig appConfig) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return v.J0(context).t0(url);
    }

    /** Writes the bytes to the file at that path; false when it can't. */
    public static boolean writeToFile(byte[] data, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The MD5 of the file's content, in hex; "" when it can't be read. */
    public static String getFileHash(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                md5.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
