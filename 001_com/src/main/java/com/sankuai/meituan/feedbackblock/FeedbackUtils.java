/*
 * Static helpers for feedback-block reports: Bitmap-to-Base64 encoding, a page name for an
 * activity, and a cold-launch flag string. The first failure of the cold-launch check is
 * remembered in a static field, so later calls skip the check.
 */
package com.sankuai.meituan.feedbackblock;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.util.Base64;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.b;
import com.meituan.android.techstack.TechStackDetector;
import com.meituan.android.techstack.TechStackInfo;
import com.sankuai.meituan.mbc.dsp.core.OutLinkMetrics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class FeedbackUtils {

    private static boolean dspColdLaunchFailed;

    static {
        b.c(5531955141137634353L);
        dspColdLaunchFailed = false;
    }

    /**
     * 将Bitmap转为Base64
     *
     * @param bitmap  Bitmap
     * @param format  压缩格式
     * @param quality 图片质量
     * @return Base64
     */
    @Nullable
    @WorkerThread
    public static String bitmapToBase64(@Nullable Bitmap bitmap, @NonNull Bitmap.CompressFormat format, int quality) {
        // A recycled bitmap cannot be compressed, so this case and null both return null before a
        // stream is allocated.
        if (bitmap == null || bitmap.isRecycled()) {
            XLog.e(FeedbackBlockManager.TAG, "bitmapToBase64: bitmap is null or recycled");
            return null;
        }
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            bitmap.compress(format, quality, baos);
            // NO_WRAP keeps the output on one line, with no line breaks inserted.
            return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
        } catch (OutOfMemoryError | IOException e) {
            XLog.e(FeedbackBlockManager.TAG, "bitmapToBase64 error: ", e.getMessage());
        }
        return null;
    }

    @Nullable
    static String getActivityName(@NonNull Activity activity) {
        // Falls back to the class name only when no tech stack is detected; a detected stack may
        // still give a null pageName.
        TechStackInfo techStack = TechStackDetector.detect(activity);
        if (techStack == null) {
            return activity.getClass().getName();
        }
        return techStack.pageName;
    }

    @MainThread
    static String getDspColdLaunchFlag(@NonNull Activity activity) {
        // Returns an empty string when the flag is off, "true" or "false" on success, and
        // "unknown" once any call has thrown.
        if (!FeedbackBlockManager.remoteConfig.reportDspColdLaunch) {
            return "";
        }
        try {
            if (!dspColdLaunchFailed) {
                return String.valueOf(OutLinkMetrics.isDspColdLaunchComprehensive(activity.getIntent(), activity.getClassLoader()));
            }
        } catch (Throwable throwable) {
            XLog.e(FeedbackBlockManager.TAG, "isDspColdLaunch error", throwable.getMessage());
            dspColdLaunchFailed = true;
        }
        return "unknown";
    }
}
