/*
 * Loads the data a share poster needs before the caller draws it. preparePosterAsync moves the
 * work to a background pool, where preparePoster starts three jobs that share one latch. The
 * QR-code job resolves the jump URL, possibly to a short link, on that pool. The poster image and
 * logo are loaded with Picasso on the main thread. Each job writes its result into the bean's
 * PosterConfig and counts the latch down once. After all three finish, or after 4 seconds, the
 * callback is posted to the main thread.
 */
package com.sankuai.android.share.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.base.BuildConfig;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.android.share.bean.PosterConfig;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.keymodule.shortURL.request.ShareShortUrlBean;
import com.sankuai.android.share.keymodule.shortURL.request.ShortUrlRequest;
import com.sankuai.android.share.util.LogUtils2;
import com.sankuai.android.share.util.RoundCornerTransformation;
import com.sankuai.android.share.util.ShareReporter;
import com.sankuai.android.share.util.ShareUtils2;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class PosterHelper {

    static {
        com.meituan.android.paladin.b.c(4286256078366498466L);
    }

    /**
     * Runs preparePoster and the QR-code job, whose short-URL request blocks its thread.
     */
    private static final ExecutorService backgroundExecutor = Jarvis.newCachedThreadPool("share-poster");
    /**
     * Picasso's into() calls are made through this executor so that they run on the main thread.
     */
    private static final MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();
    /** Picasso keeps a Target only weakly: a load's Target is kept here until it is called back. */
    private static final Set<Target> pendingTargets = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * Returns its argument unchanged, so a Target can be registered inline inside an into() call.
     */
    private static Target hold(Target target) {
        pendingTargets.add(target);
        return target;
    }

    /**
     * Returns true, and rewrites the bean, only for a scan-code link. Example: with ?code=abc on
     * host scanq.example, the custom flag is set, the template name becomes abc, and the caller
     * skips short-URL conversion. It is called only after QrCodeTask has checked that the jump URL
     * is not empty.
     */
    private static boolean applyScanCodeParams(ShareBaseBean shareBaseBean) {
        PosterConfig posterConfig = shareBaseBean.getPosterConfig();
        if (posterConfig == null) {
            return false;
        }
        String code;
        Uri uri = Uri.parse(posterConfig.getQrCodeJumpUrl());
        if (uri == null) {
            return false;
        }
        String host = uri.getHost();
        code = uri.getQueryParameter("code");
        boolean isScanCode = TextUtils.equals(host, "scanq.example") && !TextUtils.isEmpty(code);
        // In that build type the test host replaces the production host rather than adding to it.
        if ("meituaninternaltest".equals(BuildConfig.BUILD_TYPE)) {
            // 内测包使用测试环境的扫码域名
            isScanCode = TextUtils.equals(host, "scanq.test.example") && !TextUtils.isEmpty(code);
        }
        if (isScanCode) {
            shareBaseBean.setCustomFlag(true);
            shareBaseBean.setTemplateName(code);
        }
        return isScanCode;
    }

    public static void preparePosterAsync(Context context, ShareBaseBean shareBaseBean, @NonNull PosterCallback callback) {
        backgroundExecutor.execute(() -> preparePoster(context, shareBaseBean, callback));
    }

    private static void preparePoster(Context context, ShareBaseBean shareBaseBean, PosterCallback callback) {
        // The count of 3 matches the three jobs below, and each job counts down exactly once on
        // every path.
        final CountDownLatch countDownLatch = new CountDownLatch(3);
        try {
            long startTime = System.currentTimeMillis();
            backgroundExecutor.execute(new QrCodeTask(context, shareBaseBean, countDownLatch));
            mainThreadExecutor.execute(new PosterImageTask(context, shareBaseBean, countDownLatch));
            mainThreadExecutor.execute(new LogoLoadTask(context, shareBaseBean, countDownLatch));
            // The wait is bounded. On timeout the jobs are not cancelled, so they may still write
            // the URL or bitmaps into the config after complete has run.
            countDownLatch.await(4, TimeUnit.SECONDS);
            LogUtils2.log("总执行耗时：" + (System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            // pass
        } finally {
            // Posted from finally, so the callback runs on the main thread even after a timeout or
            // an interrupted wait.
            mainThreadExecutor.execute(callback::complete);
        }
    }

    public interface PosterCallback {
        void complete();
    }

    /**
     * 切主线程
     */
    public static final class MainThreadExecutor implements Executor {

        /**
         * A Handler on the main looper runs posted commands one at a time, in the order they were
         * posted.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public final void execute(Runnable command) {
            handler.post(command);
        }
    }

    private static class QrCodeTask implements Runnable {

        private final Context context;
        private final ShareBaseBean shareBaseBean;
        private final CountDownLatch countDownLatch;

        public QrCodeTask(Context context, ShareBaseBean shareBaseBean, CountDownLatch countDownLatch) {
            this.context = context;
            this.shareBaseBean = shareBaseBean;
            this.countDownLatch = countDownLatch;
        }

        @Override
        public void run() {
            long startTime = System.currentTimeMillis();
            // Nothing to resolve without a config, a QR-code flag or a jump URL; the job still
            // counts down so the latch is not left waiting.
            if (shareBaseBean == null
                    || shareBaseBean.getPosterConfig() == null
                    || !shareBaseBean.isAddQRCode()
                    || TextUtils.isEmpty(shareBaseBean.getPosterConfig().getQrCodeJumpUrl())) {
                countDownLatch.countDown();
                return;

            }
            try {
                final PosterConfig config = shareBaseBean.getPosterConfig();
                LogUtils2.log("海报场景下，业务配置的qrCodeJumpUrl长度=" + config.getQrCodeJumpUrl().length() + ", 原始链接 = " + config.getQrCodeJumpUrl());
                // The scan-code check runs before handleLchParam, so it sees the URL as the
                // business set it.
                boolean isScanCode = applyScanCodeParams(shareBaseBean);
                ShareUtils2.handleLchParam(context, shareBaseBean, config);
                LogUtils2.log("海报场景下，处理lch参数后qrCodeJumpUrl长度=" + config.getQrCodeJumpUrl().length() + ",  处理后链接 = " + config.getQrCodeJumpUrl());
                if (!isScanCode) {
                    // A synchronous request, which is why this job runs on the background pool and
                    // not on the main thread.
                    Call<ShareShortUrlBean> call = ShortUrlRequest.getInstance(context.getApplicationContext()).requestShortUrl(config.getQrCodeJumpUrl());
                    Response<ShareShortUrlBean> result = call.execute();
                    if (result != null && result.body() != null) {
                        String url = result.body().shortUrl;
                        // An empty or missing short URL keeps the long URL, so the QR code still
                        // has a target.
                        if (!TextUtils.isEmpty(url)) {
                            config.setQrCodeJumpUrl(url);
                            LogUtils2.log("qrCodeJumpUrl 转短链后链接 = " + config.getQrCodeJumpUrl());
                        }
                    }
                }
                ShareReporter.report("report share_qrcode_show", "share_qrcode_show", "海报",
                        shareBaseBean.getTemplateName(), config.getQrCodeJumpUrl(), config.getQrCodeJumpUrl().length(),
                        shareBaseBean.getBuName(), shareBaseBean.getCid());
            } catch (Throwable ignored) {
                // 二维码处理失败时不阻塞海报生成
            } finally {
                countDownLatch.countDown();
                LogUtils2.log("RequestShort 执行耗时：" + (System.currentTimeMillis() - startTime));
            }
        }
    }

    private static class LogoLoadTask implements Runnable {

        private final Context context;
        private final ShareBaseBean shareBaseBean;
        private final CountDownLatch countDownLatch;

        public LogoLoadTask(Context context, ShareBaseBean shareBaseBean, CountDownLatch countDownLatch) {
            this.context = context;
            this.shareBaseBean = shareBaseBean;
            this.countDownLatch = countDownLatch;
        }

        @Override
        public void run() {
            final long startTime = System.currentTimeMillis();
            // The logo is loaded only when a QR code is added, so posters without one skip this
            // request.
            if (shareBaseBean == null
                    || shareBaseBean.getPosterConfig() == null
                    || !shareBaseBean.isAddQRCode()
                    || TextUtils.isEmpty(shareBaseBean.getPosterConfig().getLogoImageUrl())) {
                countDownLatch.countDown();
            } else {
                final PosterConfig config = shareBaseBean.getPosterConfig();
                Picasso.with(context)
                        .load(config.getLogoImageUrl())
                        .transform(new RoundCornerTransformation(context, BitmapEncoder.dpToPx(context, 10f), 0))
                        .into(hold(new Target() {
                            @Override
                            public void onBitmapFailed(Drawable drawable) {
                                // On failure the logo is cleared, so a bitmap from an earlier load
                                // is not drawn.
                                config.setLogoBitmap(null);
                                pendingTargets.remove(this);
                                countDownLatch.countDown();
                                LogUtils2.log("RequestLogo fail 执行耗时：" + (System.currentTimeMillis() - startTime));
                            }

                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                config.setLogoBitmap(bitmap);
                                pendingTargets.remove(this);
                                countDownLatch.countDown();
                                LogUtils2.log("RequestLogo success 执行耗时：" + (System.currentTimeMillis() - startTime));
                            }

                            @Override
                            public void onPrepareLoad(Drawable drawable) {
                            }
                        }));
            }
        }
    }

    private static class PosterImageTask implements Runnable {

        private final Context context;
        private final ShareBaseBean shareBaseBean;
        private final CountDownLatch countDownLatch;

        public PosterImageTask(Context context, ShareBaseBean shareBaseBean, CountDownLatch countDownLatch) {
            this.context = context;
            this.shareBaseBean = shareBaseBean;
            this.countDownLatch = countDownLatch;
        }

        @Override
        public void run() {
            final long startTime = System.currentTimeMillis();
            // Unlike the logo, the poster image does not depend on the QR-code flag.
            if (shareBaseBean == null
                    || shareBaseBean.getPosterConfig() == null
                    || TextUtils.isEmpty(shareBaseBean.getPosterConfig().getPosterImageUrl())) {
                countDownLatch.countDown();
            } else {
                final PosterConfig config = shareBaseBean.getPosterConfig();
                Picasso.with(context)
                        .load(config.getPosterImageUrl())
                        .into(hold(new Target() {
                            @Override
                            public void onBitmapFailed(Drawable drawable) {
                                // On failure the poster bitmap is cleared, and the latch is still
                                // counted down so the wait ends normally.
                                config.setPosterBitmap(null);
                                pendingTargets.remove(this);
                                countDownLatch.countDown();
                                LogUtils2.log("RequestPoster fail 执行耗时：" + (System.currentTimeMillis() - startTime));
                            }

                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                config.setPosterBitmap(bitmap);
                                pendingTargets.remove(this);
                                countDownLatch.countDown();
                                LogUtils2.log("RequestPoster success 执行耗时：" + (System.currentTimeMillis() - startTime));
                            }

                            @Override
                            public void onPrepareLoad(Drawable drawable) {
                            }
                        }));
            }
        }
    }

}
