/*
 * Fetches a URL with a plain HttpURLConnection and streams the body into a file, reporting the
 * result as a boolean instead of throwing.
 */
package com.meituan.android.common.horn2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a binary config file.
 */
public class BlobDownLoadUtils {

    /** True when the url answered 200 and its whole body is in target. */
    public static boolean simpleDownload(String url, File target) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status but 200 returns false before the target is touched, so an existing file
            // there is left as it was.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // The result of mkdirs is not checked. A missing directory surfaces as an exception
            // from FileOutputStream and is handled by the catch.
            target.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including one partway through copying, deletes the target so no partial
            // file remains. This also removes a file that was already at that path.
            target.delete();
            return false;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early return for a non-200 status.
                connection.disconnect();
            }
        }
    }
}
