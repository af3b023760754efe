// Stand-in for the bundle-download SDK's service (outside code, not served), under the names the code gives it: it keeps
// bundle files by hash under the app's files/bundle_service/, downloads them over HTTP, applies diffs with the bsdiff
// patcher and hands the bundle on, unpacked into a new folder when asked.
package com.sankuai.meituan.bundle.service;

import android.app.ActivityThread;

import com.meituan.android.bsdiff.BSPatchUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class b {

    public interface a {
        void onFailed(int errCode);

        void onSuccess(File file);
    }

    /** The file could not be downloaded. */
    static final int ERROR_DOWNLOAD = 1;
    /** The file could not be kept or unpacked. */
    static final int ERROR_STORE = 5;
    /** The diff could not be applied to the kept file. */
    static final int ERROR_PATCH = 8;

    private static File dir() {
        File dir = new File(ActivityThread.currentApplication().getFilesDir(), "bundle_service");
        dir.mkdirs();
        return dir;
    }

    private static File kept(String hash) {
        return new File(dir(), hash);
    }

    /**
     * Whether the service still keeps the file of this hash.
     */
    public static boolean a(int business, com.sankuai.meituan.bundle.service.a file) {
        return file.a != null && kept(file.a).isFile();
    }

    /**
     * Downloads file, keeps it under its hash and under keepAs's hash, and hands it on.
     */
    public static void a(int business, com.sankuai.meituan.bundle.service.a file,
                         com.sankuai.meituan.bundle.service.a keepAs, g options, b.a callback) {
        File download = new File(dir(), "download-" + System.nanoTime());
        try {
            load(file.b, download);
        } catch (IOException e) {
            download.delete();
            callback.onFailed(ERROR_DOWNLOAD);
            return;
        }
        finish(download, file.a, keepAs.a, options, callback);
    }

    /**
     * Downloads diff, applies it to the kept file of oldFile's hash, keeps the result under newFile's hash and hands it
     * on.
     */
    public static void a(int business, com.sankuai.meituan.bundle.service.a diff,
                         com.sankuai.meituan.bundle.service.a newFile, com.sankuai.meituan.bundle.service.a oldFile,
                         g options, b.a callback) {
        File patch = new File(dir(), "diff-" + System.nanoTime());
        try {
            load(diff.b, patch);
        } catch (IOException e) {
            patch.delete();
            callback.onFailed(ERROR_DOWNLOAD);
            return;
        }
        File patched = new File(dir(), "patched-" + System.nanoTime());
        try {
            BSPatchUtil.a(kept(oldFile.a), patched, patch);
        } catch (Exception e) {
            patched.delete();
            callback.onFailed(ERROR_PATCH);
            return;
        } finally {
            patch.delete();
        }
        finish(patched, newFile.a, null, options, callback);
    }

    private static void finish(File file, String hash, String alsoAs, g options, b.a callback) {
        File result;
        try {
            File keptFile = kept(hash);
            Files.move(file.toPath(), keptFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            if (alsoAs != null && !alsoAs.equals(hash)) {
                Files.copy(keptFile.toPath(), kept(alsoAs).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            result = options != null && options.a ? unpack(keptFile) : keptFile;
        } catch (IOException e) {
            file.delete();
            callback.onFailed(ERROR_STORE);
            return;
        }
        callback.onSuccess(result);
    }

    private static void load(String url, File to) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static File unpack(File zip) throws IOException {
        File folder = new File(dir(), "unpacked-" + System.nanoTime());
        folder.mkdirs();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                File out = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream stream = new FileOutputStream(out)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        stream.write(buffer, 0, n);
                    }
                }
            }
        }
        return folder;
    }
}
