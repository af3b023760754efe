package com.dianping.titans.service;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * Files of the offline service, all under the service worker manager's base folder.
 */
final class FileUtil {

    static File getBaseDir() {
        return new File(ServiceWorkerManager.getInstance().getContext().getFilesDir(), "knb_sw");
    }

    /**
     * The folder of one scope's stored resources, made when missing.
     */
    static File getScopeDir(String scope) {
        File dir = new File(getBaseDir(), scope);
        dir.mkdirs();
        return dir;
    }

    static void writeFileWithClose(File file, InputStream in) throws IOException {
        copyStreamWithClose(in, new FileOutputStream(file));
    }

    /**
     * The stored file name of a URL: the hex MD5 of the URL, without its query when asked.
     */
    static String getCacheKey(String url, boolean noQuery) {
        String text = url == null ? "" : url;
        if (noQuery) {
            Uri uri = Uri.parse(text);
            text = uri.buildUpon().clearQuery().fragment(null).build().toString();
        }
        try {
            StringBuilder key = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                key.append(String.format("%02x", b));
            }
            return key.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }

    static void copyStreamWithClose(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Deletes a file or a folder with all it holds.
     */
    static void deleteFileForce(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileForce(child);
            }
        }
        file.delete();
    }
}
