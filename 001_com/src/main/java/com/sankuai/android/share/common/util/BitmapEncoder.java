package com.sankuai.android.share.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Size helpers of the share panel, and saving a shared picture to the gallery.
 */
public final class BitmapEncoder {

    private BitmapEncoder() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Fetches the picture at url and stores it as a JPEG in the shared Pictures folder, where the
     * gallery finds it. Blocks while it fetches; false when the picture can't be had or written.
     */
    public static boolean saveImage(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try (InputStream input = new URL(url).openStream()) {
            return saveBitmap(context, BitmapFactory.decodeStream(input));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stores the picture as a JPEG in the shared Pictures folder, where the gallery finds it; false
     * when there is no picture or it can't be written.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return false;
        }
        try {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream output = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)) {
                    return false;
                }
            }
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
