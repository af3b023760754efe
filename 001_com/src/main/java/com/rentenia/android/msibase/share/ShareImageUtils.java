/*
 * Produces a compressed bitmap of the current screen for sharing: captureScreenshot draws a view
 * into a bitmap, crops away the status bar and hands the crop to compressBitmap, which lowers JPEG
 * quality until the encoding fits a size limit and then decodes it back into a bitmap.
 */
package com.rentenia.android.msibase.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import com.meituan.android.paladin.b;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ShareImageUtils {
    static {
        b.c(-1289024541100531983L);
    }
    /**
     * 120 * 1024 = 122880 bytes, the JPEG size compressBitmap tries to stay under.
     */
    private static final int COMPRESS_IMAGE_SIZE = 120 * 1024;

    public static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = null;
        Bitmap result;
        try {
            if (bitmap != null) {
                out = new ByteArrayOutputStream();
                int quality = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                // Quality steps through 100, 90, ..., 0, so there are at most eleven encodings; if
                // even quality 0 is over the limit, the loop ends and that last encoding is used
                // anyway.
                while (out.size() > COMPRESS_IMAGE_SIZE && quality > 0) {
                    out.reset();
                    quality -= 10;
                    if (quality <= 0) {
                        quality = 0;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                }
                byte[] data = out.toByteArray();
                // The result is a new bitmap decoded from the JPEG bytes; the input bitmap is left
                // as is.
                result = BitmapFactory.decodeByteArray(data, 0, data.length);
            } else {
                result = null;
            }
        } catch (OutOfMemoryError e) {
            // Running out of memory while encoding or decoding yields null instead of propagating
            // the error.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {

                }
            }
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {

                }
            }

        }

        return result;
    }

    public static Bitmap captureScreenshot(@NonNull Activity shareActivity, @NonNull View view) {
        try {
            Bitmap originalBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(originalBitmap);
            view.draw(canvas);
            Rect frame = new Rect();
            Window window = shareActivity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(frame);
            final int statusBarHeight = frame.top;
            // The crop starts at the bottom of the status bar; e.g. a 1080x2340 screen with
            // frame.top 80 gives a 1080x2260 bitmap taken from y=80, and a crop larger than the
            // view's bitmap makes createBitmap throw, so the catch returns null.
            Bitmap bitmap = Bitmap.createBitmap(originalBitmap, 0, statusBarHeight
                    , getScreenWidth(shareActivity), getScreenHeight(shareActivity) - statusBarHeight);
            return compressBitmap(bitmap);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getScreenHeight(@NonNull Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(@NonNull Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
