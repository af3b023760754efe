/*
 * Full-screen splash overlay that shows a downloaded advert image with a skip countdown, then
 * hides itself and notifies the host. The constructor inflates the layout, subscribes to
 * SplashDataManager's advert and error subjects bound to the host activity's lifecycle, and then
 * asks the manager to fetch data. A valid advert starts the image load; when the image is ready
 * the bottom controls are lifted above the navigation bar, the countdown starts and a show event
 * is reported. Errors, invalid data, image failure, timer end and clicks all end in closeSplash,
 * which runs once, preloads the next advert and calls closeListener.
 */
package com.priratia.xgfe.android.kmall.splash.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meituan.android.paladin.b;
import com.meituan.android.time.SntpClock;
import com.meituan.metrics.Metrics;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.launch.LaunchReport;
import com.priratia.xgfe.android.kmall.msc.LifecycleBindingActivity;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.splash.model.SplashBannerItem;
import com.priratia.xgfe.android.kmall.splash.viewmodel.SplashDataManager;
import com.priratia.xgfe.android.kmall.utils.LinkUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.squareup.picasso.f;
import com.squareup.picasso.h0;
import com.squareup.picasso.i;
import com.squareup.picasso.t;
import com.squareup.picasso.v;

import java.util.Locale;

import rx.functions.Action0;

import com.rentenia.android.rxsupport.subscriber.RxSubscribers;

public class SplashView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "SplashView";

    public ImageView adImageView, defaultImageView;
    public View skipContainer, adContainer;
    public TextView skipText, guideText;

    /**
     * Assigned in initView; initAdvertDisplay tests it against LifecycleBindingActivity, so
     * initView has to run first in the constructor.
     */
    public Context hostContext;

    /**
     * Called at most once, from closeSplash, and only if it is non-null at that moment.
     */
    public Action0 closeListener;

    /**
     * Assigned in showSplashAdvert before the image load; the click handler reads its banner for
     * reporting and for the link to open.
     */
    public SplashBannerItem advert;

    public CountDownTimer countDownTimer = null;

    /**
     * SntpClock time at which the image became ready; it stays 0 until then, and
     * reportSplashDuration reports nothing while it is 0.
     */
    public long showTime;

    /**
     * Latch checked and set by closeSplash so its side effects happen only once.
     */
    private boolean closed;

    static {
        b.c(-8096237104456950422L);
    }

    public SplashView(@NonNull Context context) {
        this(context, null);
    }

    public SplashView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashView(@NonNull Context context, @NonNull AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initView must precede initAdvertDisplay because it sets hostContext and the views that
        // the data callbacks use.
        LogUtils2.logInfo("{0},init SplashView", TAG);
        initView(context);
        //有默认的背景图 .
        initAdvertDisplay();
        //确保每次进入启动页的时候清理数据
        SplashDataManager.getInstance().clear();
    }

    public Action0 getCloseListener() {
        return closeListener;
    }

    public void setCloseListener(Action0 closeListener) {
        this.closeListener = closeListener;
    }

    private void initAdvertDisplay() {
        LogUtils2.logInfo("{0},initDisplayAdvert", TAG);
        // Without a LifecycleBindingActivity host nothing subscribes, so fetch results never reach
        // this view even though the fetch below still starts.
        if (hostContext instanceof LifecycleBindingActivity) {
            SplashDataManager.getInstance()
                    .getSplashAdvertSubject().asObservable()
                    .compose(((LifecycleBindingActivity) hostContext).bindMainThreadLifecycle())
                    .subscribe(RxSubscribers.onNextAndError(item -> onFetchAdvertSuccess(item), error -> onAdvertDataError(error)));

            // Errors from this second subject are handled like advert errors: the splash closes.
            SplashDataManager.getInstance().getErrorSubject().asObservable()
                    .compose(((LifecycleBindingActivity) hostContext).bindMainThreadLifecycle())
                    .subscribe(RxSubscribers.onNextOnly(error -> onSplashConfigError(error)));
            LaunchReport.getInstance().setHomeContainer("msc");
        } else {
            LogUtils2.logError("{0}, mContext is not an instance of MSCXGRxActivity", TAG);
        }
        // The fetch is requested only after both subscriptions above are in place.
        SplashDataManager.getInstance().fetchSplashAdvertDataForShow();
    }

    private void initView(Context context) {
        LogUtils2.logInfo("{0},initView SplashView", TAG);
        LaunchReport.getInstance().onSplashCreateStart();
        hostContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_splash, this);
        skipContainer = findViewById(R.id.ad_skip_container);
        adContainer = findViewById(R.id.v_ad_container);
        adImageView = findViewById(R.id.imageIv);
        defaultImageView = findViewById(R.id.imageIv_default);
        skipText = findViewById(R.id.skipTime);
        guideText = findViewById(R.id.tv_ad_guide);
        guideText.setOnClickListener(this);
        skipText.setOnClickListener(this);
        LaunchReport.getInstance().onSplashCreateEnd();
    }

    @Override
    public void onClick(View view) {
        // Skip and guide clicks both record how long the advert was shown and close; the guide
        // click also opens the banner link when the banner has a non-empty link.
        if (view == skipText) {
            LogUtils2.logInfo("{0}, onClick#skipTime", TAG);
            reportSkipClick(advert.getBanner());
        } else if (view == guideText) {
            LogUtils2.logInfo("{0}, onClick#tvAdvertGuide", TAG);
            reportAdvertClick(advert.getBanner());
            if (advert.getBanner() != null && !TextUtils.isEmpty(advert.getBanner().getLink())) {
                LinkUtils.openBanner(hostContext, advert.getBanner(), 0);
                LogUtils2.logInfo("{0}, onClick#tvAdvertGuide {1}", TAG, advert.getBanner().getLink());
            }
        }
        // The timer is stopped before closing so its onFinish cannot report the duration a second
        // time.
        cancelSkipCountdown();
        reportSplashDuration();
        closeSplash();
    }

    private void onAdvertDataError(Throwable error) {
        onFetchAdvertError();
    }

    private void onSplashConfigError(Throwable error) {
        onFetchAdvertError();
    }

    private void onFetchAdvertSuccess(SplashBannerItem splashBannerItem) {
        LogUtils2.logInfo("{0},onFetchAdvertSuccess ", TAG);
        Metrics.j().x("kl_splash_fetch_ad_success");
        // A null item or a null banner closes the splash at once instead of showing anything.
        if (splashBannerItem != null && splashBannerItem.getBanner() != null) {
            showSplashAdvert(splashBannerItem);
        } else {
            LogUtils2.logInfo("{0},onFetchAdvertSuccess but data is invalid", TAG);
            closeSplash();
        }
    }

    private void onFetchAdvertError() {
        LogUtils2.logInfo("{0},onFetchAdvertError", TAG);
        closeSplash();
    }

    /**
     * Reached from several paths (data error, config error, image failure, timer end, click).
     * Only the first call takes effect; later calls return at once.
     */
    private void closeSplash() {
        if (closed) {
            return;
        }
        closed = true;
        Metrics.j().x("kl_splash_go_main");
        LogUtils2.logInfo("{0},SplashView close!!!", TAG);
        // The view is hidden and the image request cleared before the host is notified.
        setVisibility(View.GONE);
        if (adImageView != null) {
            Glide.clear(adImageView);
        }
        cancelSkipCountdown();
        //开始拉取下一次数据
        SplashDataManager.getInstance().preLoadSplashAdvertData();
        if (closeListener != null) {
            closeListener.call();
        }
    }

    private void showSplashAdvert(SplashBannerItem splashBannerItem) {
        LogUtils2.logInfo("{0},showSplashAdvert", TAG);
        advert = splashBannerItem;
        // A banner without a URL is treated as missing data; advert is still assigned before this
        // check.
        if (splashBannerItem.getBanner() == null || TextUtils.isEmpty(splashBannerItem.getBanner().getUrl())) {
            LogUtils2.logInfo("{0},showSplashAdvert: not found invalid advert data", TAG);
            closeSplash();
            return;
        }

        KMBanner kmBanner = splashBannerItem.getBanner();
        LogUtils2.logInfo("{0},showSplashAdvert: url={1}", TAG, kmBanner.getUrl());
        // Two callback objects are attached below: in the first, a closes the splash and b reveals
        // the controls and starts the timer; in the second, a closes the splash and onSuccess
        // marks the launch report as having shown the advert.
        v.J0(hostContext)
                .t0(kmBanner.getUrl())
                .w(i.ALL)
                .T(t.OFFLINE)
                .V()
                .R(new h0() {
                    @Override
                    public boolean a(Exception exception, Object model, boolean isFirstResource){
                        LogUtils2.logInfo("{0},fetch advert url onException: {1}", TAG, (exception != null ? exception.getMessage() : ""));
                        closeSplash();
                        return false;
                    }

                    @Override
                    public boolean b(Object resource, Object model, boolean isFromMemoryCache, boolean isFirstResource){
                        // Any exception while revealing the advert closes the splash rather than
                        // leaving it on screen with no timer running.
                        try {
                            reCalcSkipContainerSize();
                            defaultImageView.setVisibility(View.GONE);
                            showTime = SntpClock.currentTimeMillis();
                            LogUtils2.logInfo("{0},onResourceReady: {1}", TAG, resource);
                            skipText.setVisibility(View.VISIBLE);
                            guideText.setVisibility(View.VISIBLE);

                            // The banner item's show time is taken as seconds: a value of 5 gives
                            // a 5000 ms countdown.
                            skipCountdown = splashBannerItem.getShowTime();
                            reportAdvertShow(advert.getBanner());
                            //开始倒计时
                            startSkipCountdown();
                        } catch (Throwable tr) {
                            LogUtils2.logInfo("{0},onResourceReady: exception={1}", TAG, tr.getLocalizedMessage());
                            closeSplash();
                        }
                        return false;
                    }
                })
                .A()
                .K(adImageView, new f() {
                    @Override
                    public void a() {
                        closeSplash();
                        LogUtils2.logInfo("SplashView Picasso into error");
                    }

                    @Override
                    public void onSuccess() {
                        // Only this path flags the advert as shown for the launch report.
                        LaunchReport.getInstance().setShowAdVert(true);
                    }
                });
    }

    private void reCalcSkipContainerSize() {
        try {
            // The offset is 0 when gesture navigation is on or the bar is hidden, so margins
            // change only for a visible button bar.
            int offset = NavigationBarUtils.getNavigationBarOffset(hostContext);
            if (offset <= 0) {
                return;
            }
            WindowManager windowManager = (WindowManager) KmallApplication.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            LayoutParams adLp = (LayoutParams) adContainer.getLayoutParams();
            // The offset is added to the existing margin, not assigned: a 16 px margin with a 126
            // px bar becomes 142 px, and the skip container is raised by the same amount.
            adLp.bottomMargin += offset;
            adContainer.setLayoutParams(adLp);

            LayoutParams skipLp = (LayoutParams) skipContainer.getLayoutParams();
            skipLp.bottomMargin += offset;
            skipContainer.setLayoutParams(skipLp);
        } catch (Throwable ex) {
            // Any failure leaves the layout as it was, and the advert still shows.
            LogUtils2.logInfo("{0},reCalcSkipContainerSize ex:{1}", TAG, ex.getLocalizedMessage());
        }
    }

    /**
     * Seconds remaining, set from the banner item's show time and decreased by one on each tick.
     */
    public long skipCountdown = 0;

    private void startSkipCountdown() {
        LogUtils2.logInfo("{0}, startSplashAdCountDown", TAG);
        // The timer is built only once; a later call restarts the same instance with the duration
        // captured when it was created.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(skipCountdown * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    // The decrement comes before the label, and skipCountdown + 1 is shown:
                    // starting from 3, the first tick leaves 2 and shows 3. Math.max keeps the
                    // label from going below 0.
                    skipCountdown--;
                    if (skipText != null) {
                        String text;
                        try {
                            text = String.format(Locale.CHINESE, "%d 跳过", Math.max(skipCountdown + 1, 0));
                        } catch (Throwable ex) {
                            //格式化失败时使用默认 Locale
                            text = String.format("%d 跳过", Math.max(skipCountdown + 1, 0));
                        }
                        LogUtils2.logInfo("{0}, startSplashAdCountDown {1}", TAG, text);

                        skipText.setText(text);
                    }
                }

                @Override
                public void onFinish() {
                    // Timer end follows the same order as a click: set the final label, record the
                    // duration, then close.
                    skipText.setText("0 跳过");
                    LogUtils2.logInfo("{0}, startSplashAdCountDown#onFinish", TAG);
                    reportSplashDuration();
                    //销毁页面
                    closeSplash();
                }
            };
        }
        countDownTimer.start();
    }

    private void cancelSkipCountdown() {
        // Does nothing when the image never became ready, since the timer is only created in that
        // case.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The skip-click, guide-click and show reports differ only in the tracking call and event id;
     * all three use page_launch, index 0 and no extra data.
     */
    private void reportSkipClick(KMBanner banner) {
        StatisticsReporter.trackBannerClick(this,
                "b_lsn636yt",
                "page_launch",
                0,
                banner,
                null);
    }

    private void reportAdvertClick(KMBanner banner) {
        StatisticsReporter.trackBannerClick(this,
                "b_5c1dmh7k",
                "page_launch",
                0,
                banner,
                null);
    }

    private void reportAdvertShow(KMBanner banner) {
        StatisticsReporter.trackBannerView(this,
                "b_l4ebflng",
                "page_launch",
                0,
                banner,
                null);
    }

    private void reportSplashDuration() {
        // The value reported is the milliseconds since the image became ready: shown at 1000 and
        // closed at 4200 gives 3200.
        if (showTime > 0) {
            LaunchReport.getInstance().setShowAdvertTime(SntpClock.currentTimeMillis() - showTime);
        }
    }
}
