/*
 * Bitmap and display helpers for sharing. captureView draws a View into an RGB_565 bitmap and
 * crops off the status-bar height measured from the window's visible frame. It then hands the crop
 * to compressToLimit, which re-encodes it as JPEG at falling quality until it fits the size cap
 * and decodes the bytes back. The other methods are small helpers for density, dp conversion,
 * screen size and null-or-empty checks.
 */
package com.rentenia.android.share;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.View;

import com.rentenia.android.logger.KLLogger;
import com.meituan.android.paladin.b;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collection;

public class BitmapUtil {

    static {
        b.c(7992914097149349736L);
    }

    /**
     * Re-encodes as JPEG, lowering quality from 100 in steps of 10 until the data fits in 120 KB
     * (122880 bytes) or quality reaches 0, then decodes the bytes. Returns null for a null bitmap or on OOM.
     */
    public static Bitmap compressToLimit(Bitmap bitmap) {
        int length = 120 * 1024;
        Bitmap bitmapRet = null;
        if (bitmap != null) {
            ByteArrayOutputStream outStream = null;
            try {
                outStream = new ByteArrayOutputStream();
                int quality = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
                // Each pass resets the stream, so only the newest encoding is measured. For
                // example, a 200 KB result at 100 is retried at 90, then 80, and so on. The loop
                // stops at quality 0 even if the data is still above 122880 bytes.
                while (outStream.size() > length && quality > 0) {
                    outStream.reset();
                    // Clamps at 0 so the quality passed to compress is never negative. Starting
                    // from 100 in steps of 10, it reaches exactly 0 after ten steps.
                    quality = quality - 10 <= 0 ? 0 : quality - 10;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
                }
                // The result is a new bitmap decoded from the JPEG bytes; the input bitmap is not
                // recycled here.
                bitmapRet = BitmapFactory.decodeByteArray(outStream.toByteArray(), 0, outStream.size());
            } catch (OutOfMemoryError OOM) {
                KLLogger.getInstance().logError(OOM, "KLAppUtil convertViewToBitmap OutOfMemoryError");
            } finally {
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                        KLLogger.getInstance().logError(e, "KLAppUtil convertViewToBitmap IOException error");
                    }
                }
            }
        }
        return bitmapRet;
    }

    /**
     * 对页面进行截图
     *
     * @param mActivity 当前Activity
     * @param mContent  需要截图的View
     * @return 压缩后的截图，失败时返回null
     */
    public static Bitmap captureView(@NonNull Activity mActivity, @NonNull View mContent) {
        try {
            // Uses the view's current laid-out size. A width or height of 0 makes createBitmap
            // throw, and the catch below then returns null.
            Bitmap mBitmap = Bitmap.createBitmap(mContent.getWidth(), mContent.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(mBitmap);
            mContent.draw(canvas);

            Rect frame = new Rect();
            mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // frame.top is the offset of the visible window area. The crop starts there and spans
            // the screen width and the screen height minus that offset, so it throws into the
            // catch below if the view bitmap is smaller than that region.
            int statusBarHeight = frame.top;
            //进行裁剪图片
            Bitmap clipBitmap = Bitmap.createBitmap(mBitmap, 0, statusBarHeight, getScreenWidth(mActivity), getScreenHeight(mActivity) - statusBarHeight);
            return compressToLimit(clipBitmap);
        } catch (Exception e) {
            KLLogger.getInstance().logError(e, "KLAppUtil convertViewToBitmap error");
            return null;
        }
    }

    private static float getDensity(Context context) {
        if (context == null) {
            // Without a context, the system resources' density is used.
            return Resources.getSystem().getDisplayMetrics().density;
        }
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dpValue * getDensity(context) + 0.5f);
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isArrayEmpty(Object[] array) {
        // An array length is never negative, so this is an empty check.
        return array == null || array.length <= 0;
    }

    public static int getScreenHeight(@NonNull Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(@NonNull Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
