package com.priratia.xgfe.android.kmall.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.priratia.xgfe.android.kmall.KmallApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts a file into the phone's pictures: copyToMediaStore copies it into the public Pictures
 * folder, asks the media scanner to index it and answers with the copy's path, or null when it
 * can't be copied.
 */
public final class MediaStoreUtils {

    private MediaStoreUtils() {
    }

    public static String copyToMediaStore(String path) {
        File source = new File(path);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!source.isFile() || (!dir.isDirectory() && !dir.mkdirs())) {
            return null;
        }
        File copy = new File(dir, "kmall_" + System.currentTimeMillis() + "_" + source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            LogUtil.e("copyToMediaStore() failed: {0}", e);
            copy.delete();
            return null;
        }
        KmallApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(copy)));
        return copy.getAbsolutePath();
    }
}
