package com.sankuai.android.share.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Size helpers of the share panel, and saving a shared picture to the gallery.
 */
public final class BitmapEncoder {

    private BitmapEncoder() {
    }

    /** Pictures handed over under a key (a key ending in "_share_key"), Base64-encoded, by key. */
    public static final Map<String, String> bitmapCache = new ConcurrentHashMap<>();
    /** The largest side of a picture a share sends. */
    private static final int SHARE_MAX_SIDE = 1080;

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** The picture a Base64 text holds; null when it holds none. */
    public static Bitmap decode(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The picture scaled down to fit the largest side a share sends; a smaller one as it is. */
    public static Bitmap compress(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= SHARE_MAX_SIDE) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * SHARE_MAX_SIDE / side,
                bitmap.getHeight() * SHARE_MAX_SIDE / side, true);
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
