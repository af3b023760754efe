/*
 * Captures a View into a scaled Bitmap and passes the result to a Callback. capture first checks
 * the window, the view's layout and the scaled size, then allocates the bitmap. On Android O and
 * above it copies the view's window region with PixelCopy. Below O, or when PixelCopy rejects its
 * arguments, it draws the view on a Canvas instead. Every outcome goes through notifyError or
 * notifySuccess, so the callback gets either a bitmap with elapsed milliseconds or a null bitmap
 * with a message and a cost of 0.
 */
package com.sankuai.meituan.feedbackblock.snapshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.FloatRange;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;

import com.meituan.android.common.metricx.utils.XLog;

import java.util.concurrent.atomic.AtomicLong;

public class SnapshotCapturer {
  private static final String TAG = "FBSnapshotReporter";

  static {
    com.meituan.android.paladin.b.c(832640140619631058L);
  }

  /**
   * Must run on the main thread, and every reported cost is measured from start. Example: a
   * 1080x1920 view at scale 0.125 yields a 135x240 bitmap. A scale small enough to truncate either
   * side to 0 fails here, before any bitmap is allocated.
   */
  @MainThread
  static void capture(@NonNull Activity activity, @NonNull View view, @FloatRange(from = 0, to = 1, fromInclusive = false) float scale,
      @Nullable Bitmap.Config bitmapConfig, @NonNull Callback callback) {
    long start = SystemClock.elapsedRealtime();
    Window window = activity.getWindow();
    if (window == null) {
      notifyError(callback, "cannot get window from activity");
      return;
    }

    if (!view.isAttachedToWindow() || !view.isLaidOut()) {
      notifyError(callback, "view is not ready");
      return;
    }

    int width = view.getWidth();
    int hight = view.getHeight();

    if (width <= 0 || hight <= 0) {
      notifyError(callback, "invalid view size" + ", width=" + width + ", height=" + hight);
      return;
    }
    Bitmap destBitmap = null;
    final int scaledWidth = (int) (width * scale);
    final int scaledHeight = (int) (hight * scale);
    if (scaledWidth <= 0 || scaledHeight <= 0) {
      notifyError(callback, "invalid scaled size" + ", scaledWidth=" + scaledWidth + ", scaledHeight=" + scaledHeight);
      return;
    }

    // An OutOfMemoryError from allocation or capture is caught here, and a bitmap that was already
    // allocated is recycled before the error is reported.
    try {
      // 未指定config时使用RGB_565
      bitmapConfig = bitmapConfig == null ? Bitmap.Config.RGB_565 : bitmapConfig;
      destBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, bitmapConfig);
      if (destBitmap == null) {
        notifyError(callback, "fail to create bitmap");
        return;
      }
      // The PixelCopy path finishes asynchronously through its handler, while the Canvas path
      // calls back before capture returns.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        captureWithPixelCopy(window, view, width, hight, scale, destBitmap, start, callback);
      } else {
        captureWithCanvas(view, scale, destBitmap, start, callback);
      }
    } catch (OutOfMemoryError e) {
      if (destBitmap != null) {
        destBitmap.recycle();
      }
      notifyError(callback, "OutOfMemoryError: " + e.getMessage());
    }
  }

  /**
   * Copies the view's bounds, given in unscaled window coordinates, from the window surface;
   * PixelCopy scales that rectangle into destBitmap's smaller size.
   */
  @RequiresApi(api = Build.VERSION_CODES.O)
  private static void captureWithPixelCopy(@NonNull Window window, @NonNull View view, int width, int hight,
      float scale, @NonNull Bitmap destBitmap, long start, @NonNull Callback callback) {
    View decorView = window.peekDecorView();
    if (decorView == null || !decorView.isAttachedToWindow() || !decorView.isLaidOut()) {
      notifyError(callback, "decorView is not ready");
      return;
    }
    int[] view_location = new int[2];
    view.getLocationInWindow(view_location);
    Rect rect = new Rect(view_location[0], view_location[1], view_location[0] + width, view_location[1] + hight);

    // 截图区域越界或为空时直接失败
    if (rect.left < 0 || rect.top < 0 || rect.isEmpty()) {
      notifyError(callback, "invalid srcRect: " + rect);
      return;
    }
    try {
      // Holds the synchronous part of the cost. The result is posted through a main-looper
      // Handler, so when capture runs on the main thread, the result handler runs after time is
      // set. If time is still 0 when the result arrives, the full elapsed time is used instead.
      AtomicLong time = new AtomicLong(0);
      PixelCopy.request(window, rect, destBitmap,
          copyResult -> onPixelCopyResult(time, start, callback, destBitmap, copyResult), new Handler(Looper.getMainLooper()));
      time.set(SystemClock.elapsedRealtime() - start);
    } catch (IllegalArgumentException ep) {
      // PixelCopy不可用时退回到canvas截图
      XLog.df(TAG, "screenshotWithPixelCopy: exception:%s, fallback to screenshot with canvas",
          ep.getMessage());
      // Reuses the bitmap already allocated for the copy and keeps the original start time, so the
      // reported cost includes the failed PixelCopy attempt.
      captureWithCanvas(view, scale, destBitmap, start, callback);
    }
  }

  /**
   * Any status other than SUCCESS is reported with its numeric code in the message.
   */
  private static void onPixelCopyResult(AtomicLong time, long start, Callback callback, Bitmap destBitmap, int copyResult) {
    if (copyResult == PixelCopy.SUCCESS) {
      long cost = time.get();
      notifySuccess(callback, destBitmap, cost == 0 ? SystemClock.elapsedRealtime() - start : cost);
    } else {
      notifyError(callback, "PixelCopy request failed: " + copyResult);
    }
  }

  /**
   * Scaling the canvas by the same factor as the bitmap makes the full-size view fit it; for
   * example, 1080 px times 0.125 draws into 135 px.
   */
  private static void captureWithCanvas(@NonNull View view, float scale, @NonNull Bitmap destBitmap, long start, @NonNull Callback callback) {
    Canvas canvas = new Canvas(destBitmap);
    canvas.scale(scale, scale);
    view.draw(canvas);
    notifySuccess(callback, destBitmap, SystemClock.elapsedRealtime() - start);
  }

  private static void notifyError(@NonNull SnapshotCapturer.Callback callback, @NonNull String msg) {
    callback.onResult(null, msg, 0);
  }

  private static void notifySuccess(@NonNull Callback callback, @NonNull Bitmap bitmap, long timeCost) {
    callback.onResult(bitmap, null, timeCost);
  }

  /**
   * The bitmap is non-null only on success, and msg is then null. On failure msg holds the reason
   * and timeCost is 0.
   */
  public interface Callback {

    void onResult(@Nullable Bitmap bitmap, @Nullable String msg, long timeCost);
  }
}
