/*
 * Captures a downscaled snapshot of a page view and reports it. captureSnapshot picks a scale from
 * the view's pixel count and asks SnapshotCapturer for an RGB_565 bitmap. reportOrFail then moves
 * each successful result onto the scheduler. There the bitmap is WebP-encoded to Base64, recycled
 * and sent through the FeedbackReporter under one fixed tag. Failures are only logged.
 */
package com.sankuai.meituan.feedbackblock.snapshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.common.metricx.utils.XLog;
import com.sankuai.meituan.feedbackblock.FeedbackReporter;
import com.sankuai.meituan.feedbackblock.FeedbackUtils;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public class SnapshotReporter {
  private static final String TAG = "FBSnapshotReporter";

  private final ScheduledExecutorService scheduler;
  private final FeedbackReporter reporter;

  static {
    com.meituan.android.paladin.b.c(-1830300940776806600L);
  }

  public SnapshotReporter(@NonNull ScheduledExecutorService scheduler, @NonNull FeedbackReporter reporter) {
    this.scheduler = scheduler;
    this.reporter = reporter;
  }

  /**
   * Example: 1080x1920 is 2,073,600 pixels. Scale 0.5 leaves 518,400, 0.25 leaves 129,600 and
   * 0.125 leaves 32,400, which is within 40,960, so the result is 0.125. Views of 20,480 to 40,959
   * pixels still get 0.5.
   */
  private float computeScale(@NonNull View view) {
    int w = view.getWidth();
    int h = view.getHeight();
    // 像素数较小时不缩放，否则按0.5逐次缩小，直到缩放后的像素数不超过40960
    int i = w * h;
    float scale;
    if (i < 20480) {
      scale = 1f;
      XLog.df(TAG, "getScreenshotScale default scale=1f width=%d, height=%d", w, h);
    } else {
      scale = 0.5f;
      while (i * scale * scale > 40 * 1024) {
        scale *= 0.5f;
      }
      XLog.df(TAG, "getScreenshotScale scale=%f, width=%d, height=%d", scale, w, h);
    }
    return scale;
  }

  /**
   * Runs on the scheduler thread. The bitmap is recycled in both branches, so it must not be used
   * after this call. A report is sent only when encoding yields a non-empty string.
   */
  private void compressAndReport(Bitmap bitmap, String snapshotType, String pageId, String snapshotId,
      float scale, long timeCost) {
    String base64 = FeedbackUtils.bitmapToBase64(bitmap, Bitmap.CompressFormat.WEBP, 75);
    if (TextUtils.isEmpty(base64)) {
      XLog.ef(TAG, "reportSnapshot compress fail type=%s pageId=%s snapshotId=%s",
          snapshotType, pageId, snapshotId);
      bitmap.recycle();
    } else {
      XLog.df(TAG, "reportSnapshot compress complete bitmapWidth=%d, bitmapHeight=%d, strLen=%d",
          bitmap.getWidth(), bitmap.getHeight(), base64.length());
      bitmap.recycle();
      sendReport(snapshotType, pageId, snapshotId, base64, scale, timeCost);
    }
  }

  /**
   * Called from the capture callback on the main thread; WebP encoding is handed to the scheduler
   * so it stays off that thread.
   */
  private void reportOrFail(String snapshotType, String pageId, String snapshotId,
      float scale, Bitmap bitmap, String errMsg, long timeCost) {
    if (bitmap != null) {
      scheduler.execute(() -> compressAndReport(bitmap, snapshotType, pageId, snapshotId, scale, timeCost));
    } else {
      XLog.e(TAG, "reportSnapshot fail, reason=", errMsg);
    }
  }

  private void sendReport(@NonNull String snapshotType, @NonNull String pageId,
      @NonNull String snapshotId, @NonNull String snapshot, float scale, long timeCost) {
    // Scale and time cost are sent as strings alongside the ids and the Base64 image.
    Map map = SnapshotMaps.of(
        "snapshotId", snapshotId,
        "pageId", pageId,
        "snapshot", snapshot,
        "snapshotType", snapshotType,
        "scale", String.valueOf(scale),
        "timeCost", String.valueOf(timeCost)
    );

    reporter.reportWithTag(map, null, null, "usability.fb.snapshot");
  }

  @MainThread
  public void captureSnapshot(@NonNull String snapshotType, @NonNull String pageId,
      @NonNull String snapshotId, @NonNull Activity activity, @NonNull View view) {

    // The same scale goes both to the capture and into the report, so the reported scale matches
    // the bitmap's actual size.
    float scale = computeScale(view);

    SnapshotCapturer.capture(activity, view, scale, Bitmap.Config.RGB_565,
        (bitmap, errMsg, timeCost) -> reportOrFail(snapshotType, pageId,
            snapshotId, scale, bitmap, errMsg, timeCost));
  }
}
