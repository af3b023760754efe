package com.dianping.titans.service;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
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
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
        copyStreamWithClose(in, out);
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

    /**
     * The folder of a scope's bundle file and its diff, beside the scope's stored resources.
     */
    static File getOffBundleDir(String scope) {
        File dir = new File(getScopeDir(scope), "bundle");
        dir.mkdirs();
        return dir;
    }

    static File getOffBundleFile(String scope) {
        return new File(getOffBundleDir(scope), "bundle.zip");
    }

    static File getOffBundleDiffFile(String scope) {
        return new File(getOffBundleDir(scope), "bundle.diff");
    }

    static File getOffBundlePatchedFile(String scope) {
        return new File(getOffBundleDir(scope), "bundle.patched");
    }

    /**
     * Resources that could not be stored yet, kept for a retry.
     */
    static File getTmpDir() throws IOException {
        File dir = new File(getBaseDir(), ".tmp");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("no tmp dir");
        }
        return dir;
    }

    /**
     * The info of the resources kept for a retry, by file name.
     */
    static File getTmpOffBundleInfoFile() throws IOException {
        return new File(getTmpDir(), "off-bundle-info.json");
    }

    /**
     * The bytes under a file or folder.
     */
    static long getFileSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFileSize(child);
        }
        return size;
    }

    static String readFile(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copyStreamWithClose(new FileInputStream(file), out);
        return out.toString("UTF-8");
    }

    static void writeFile(File file, String text) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
