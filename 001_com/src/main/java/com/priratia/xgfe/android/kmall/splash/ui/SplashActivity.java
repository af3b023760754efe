/*
 * Runs the app's launch screen and decides where the user goes next: the guide page, a timed
 * advert, or straight to the routed home target. onCreate gathers shared singletons and binds the
 * view-model streams, then starts the user-agreement check. In a debug environment it shows the
 * environment picker first; otherwise it calls init at once. init matches the launch URI to fill
 * openDbUri and routeUrl, then requests permissions, which marks permissions ready. A one-shot zip
 * waits for app init, permissions, the agreement and a one-second delay before openTargetActivity
 * picks the next screen; the advert path ends in toHomeActivity through the countdown, the skip
 * label or an error.
 */
package com.priratia.xgfe.android.kmall.splash.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.meituan.metrics.Metrics;
import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.architecture.CartStateSubject;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppInitViewModel;
import com.priratia.xgfe.android.kmall.appinit.UpdateCheckState;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.viewmodel.GoodsCardViewModel;
import com.priratia.xgfe.android.kmall.commonwidget.statusbar.StatusBarHelper;
import com.priratia.xgfe.android.kmall.component.env.EnvInfo;
import com.priratia.xgfe.android.kmall.component.env.widget.dialog.EnvSelectorBottomDialog;
import com.priratia.xgfe.android.kmall.component.onlineconfig.OnlineConfigManager;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.component.env.KmEnvConfig;
import com.priratia.xgfe.android.kmall.component.push.PushTokenManager;
import com.priratia.xgfe.android.kmall.component.router.RouteData;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.component.router.XGRouter;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.viewmodel.UrlRouter;
import com.priratia.xgfe.android.kmall.mmp.MmpEnabledState;
import com.priratia.xgfe.android.kmall.repo.UserRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.splash.data.bean.SplashAdvertBannerV1;
import com.priratia.xgfe.android.kmall.splash.data.bean.SplashAdvertDataV1;
import com.priratia.xgfe.android.kmall.splash.viewmodel.SplashAdvertViewModel;
import com.priratia.xgfe.android.kmall.splash.viewmodel.SplashFinishViewModel;
import com.priratia.xgfe.android.kmall.privacy.PrivacyDialog;
import com.priratia.xgfe.android.kmall.usercenter.data.bean.UserInfoSession;
import com.priratia.xgfe.android.kmall.usercenter.data.resp.KMResUserAgreement;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.LogoffViewModel;
import com.priratia.xgfe.android.kmall.utils.EnvUtils;
import com.priratia.xgfe.android.kmall.utils.LinkUtils;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.cat.DnsMonitorManager;
import com.priratia.xgfe.android.kmall.utils.matcher.ParsedUri;
import com.priratia.xgfe.android.kmall.utils.matcher.UriInterceptorChain;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.BdModeInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.HomeInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.MessageInterceptor;
import com.squareup.picasso.f;
import com.squareup.picasso.i;
import com.squareup.picasso.t;
import com.squareup.picasso.v;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener,
        EnvSelectorBottomDialog.EnvChangedListener {
    /**
     * Hook checked by PatchProxy.isSupport at the top of each method except
     * enableStatusBarImmersion. When it reports support, the call goes to accessDispatch and the
     * method's own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key under which routeUrl is put into the guide RouteData, so the guide page receives the
     * launch target.
     */
    public static final String KEY_URL = "KEY_ROUTE_URL";
    public Logger logger = LogUtils.getLogger();

    /**
     * Set only by onBdModeMatched; both permission callbacks pass it to appInitViewModel.init. It
     * stays null when there is no launch URI or the BD-mode interceptor does not match.
     */
    public Uri openDbUri = null;
    /**
     * Set by onUserRouteMatched or onRouteMatched from the launch URI, and null when neither
     * matched. It is passed to popupViewModel.openUrl, to Router.navigate and to the guide route.
     */
    public String routeUrl = null;
    public UpdateCheckState appSession;
    public UserInfoSession userInfoSession;
    public UserManager userModel;
    public AppInitViewModel appInitViewModel;
    public UrlRouter popupViewModel;
    public SplashAdvertViewModel splashViewModel;
    private EnvSelectorBottomDialog envSelectorBottomDialog;
    private LogoffViewModel userViewModel;
    /**
     * Read from the user session in onCreate and only logged here; stays 0 when the session or its
     * city id is null.
     */
    private long cityId = 0;
    /**
     * Advert length in seconds, copied from data.duration; each countdown tick lowers it by one.
     */
    private int timeCountSecond = 0;
    private RxPermissions rxPermissions;
    private ImageView adPageRoot = null;
    private TextView skipTime = null;
    /**
     * Built lazily on the first startSplashAdCountDown and kept, so a later start reuses the same
     * timer and its original length.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * Countdown length in milliseconds, fixed when the timer is first built.
     */
    private long totalTime;
    /**
     * Emits true once the agreement step is settled, either because no agreement is needed or
     * because the dialog was answered; it is the third input of the startup zip.
     */
    protected CartStateSubject<Boolean> opUserAgreement = CartStateSubject.create();
    /**
     * Created on the first agreement result and reused for later ones; dismissed in onDestroy.
     */
    private PrivacyDialog userAgreementComponent;
    /**
     * First banner of the advert data, or null. onClick and the report methods can see it while it
     * is still null.
     */
    public SplashAdvertBannerV1 banner;

    public SplashActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2974f9633f72dcab10602695bac80a45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2974f9633f72dcab10602695bac80a45");
        }
    }

    @Override
    public void onEnvChanged(EnvInfo currentEnv, EnvInfo oldEnv) {
        if (PatchProxy.isSupport(new Object[]{currentEnv, oldEnv}, this, changeQuickRedirect, false, "2b498a0e9cd05a18680ac244e0d7d6da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{currentEnv, oldEnv}, this, changeQuickRedirect, false, "2b498a0e9cd05a18680ac244e0d7d6da");
            return;
        }
        // In a debug environment the chosen environment is stored and a success toast is shown;
        // otherwise nothing is stored and a failure toast is shown.
        LogUtils2.logInfo("onEnvChanged() {0}", currentEnv);
        if (EnvUtils.isDebugEnv()) {
            KmEnvConfig.setEnvInfo(currentEnv);
            PckToast.makeText(this, "切换成功", PckToast.Duration.SHORT).show();
        } else {
            PckToast.makeText(this, "切换失败", PckToast.Duration.SHORT).show();
        }
        // The timer's tick reaches afterEnvChanged about one second after the switch attempt,
        // whether or not the switch succeeded.
        Observable.timer(1, TimeUnit.SECONDS).subscribe(RxLogger.logged(SplashActivity::afterEnvChanged));
    }

    /**
     * The tick value is ignored; the only work is asking PushTokenManager to report the push token
     * again.
     */
    public static final void afterEnvChanged(Long l) {
        if (PatchProxy.isSupport(new Object[]{l}, null, changeQuickRedirect, true, "38d168a54d775d48f5f25bd832b50145", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{l}, null, changeQuickRedirect, true, "38d168a54d775d48f5f25bd832b50145");
        } else {
            PushTokenManager.getInstance().reportPushToken();
        }
    }

    @Override
    public void onEnvNotChanged(EnvInfo env) {
        if (PatchProxy.isSupport(new Object[]{env}, this, changeQuickRedirect, false, "8256c9c5d0a91b035efbb75c898b7712", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{env}, this, changeQuickRedirect, false, "8256c9c5d0a91b035efbb75c898b7712");
            return;
        }
        // The picker's callback when the user keeps the current environment; it starts the init
        // that onCreate deferred because the picker was shown.
        LogUtils2.logInfo("onEnvNotChanged() {0}", env);
        init();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "067f3e2dbe181ca3082b5cc963b7e50a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "067f3e2dbe181ca3082b5cc963b7e50a");
            return;
        }
        // When the launch URI matches BD mode, the default back handling is not called, so back
        // does not leave the splash. The log and the picker dismissal below run in both cases.
        if (!isBDMode()) {
            super.onBackPressed();
        }
        logger.log(Logger.Level.ACT, "onBackPressed()");
        if (envSelectorBottomDialog != null) {
            envSelectorBottomDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "cee388410c7886eae3add53922fedb1b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "cee388410c7886eae3add53922fedb1b");
            return;
        }
        // The skip label reports the skip, stops the countdown so onFinish cannot navigate a
        // second time, and goes home.
        if (view == skipTime) {
            reportSplashAdSkipExpose(banner);
            cancelSplashAdCounter();
            toHomeActivity();
        } else if (view == adPageRoot) {
            // The click is reported before the link check, so a banner with no link still counts a
            // click. It then returns while the countdown keeps running.
            reportSplashAdClickExpose(banner);
            if (banner == null || TextUtils.isEmpty(banner.getLink())) {
                return;
            }
            Metrics.j().x("kl_splash_go_main");
            cancelSplashAdCounter();
            // The routed target is started first and the banner link second, so both are launched
            // before the splash finishes.
            Router.getInstance().navigate(0, routeUrl, this);
            LinkUtils.openBanner(view.getContext(), banner, 0);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f403f18f0131c75176e6d29c75f3408d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f403f18f0131c75176e6d29c75f3408d");
            return;
        }
        // The createRecorded flag keeps this pair of start markers from being sent again once it
        // is set.
        if (!createRecorded) {
            Metrics.j().x("splash_create_start");
            Metrics.j().x("kl_splash_create_start");
            createRecorded = true;
        }
        // The layout must be set before the findViewById calls below, or they return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StatusBarHelper.applyImmersion(this);
        MmpEnabledState.getInstance().setEnabled(false);
        userModel = UserManager.getInstance();
        userInfoSession = UserInfoSession.getInstance();
        appSession = UpdateCheckState.getInstance();
        appInitViewModel = AppInitViewModel.getInstance();
        popupViewModel = UrlRouter.getInstance();
        userViewModel = new LogoffViewModel();
        splashViewModel = SplashAdvertViewModel.getInstance();
        // Both the session and its city id are checked, so a missing one leaves cityId at 0 and
        // does not throw.
        if (appSession.getUserSession() != null && appSession.getUserSession().getCityId() != null) {
            cityId = appSession.getUserSession().getCityId().longValue();
        }

        logger.log(Logger.Level.D, "cityId:" + cityId);

        appSession.setAppLaunched(true);
        OnlineConfigManager.getInstance().load();
        adPageRoot = (ImageView) findViewById(R.id.adpageRoot);
        skipTime = (TextView) findViewById(R.id.skipTime);
        // Both views share this activity as click listener; onClick tells them apart by identity.
        adPageRoot.setOnClickListener(this);
        skipTime.setOnClickListener(this);
        // The startup zip is subscribed here, before getUserAgreement can push true into
        // opUserAgreement on the same thread. This way the emission is already observed.
        bindViewModel();
        getUserAgreement();
        // Must exist before init runs, because init requests permissions through it.
        rxPermissions = new RxPermissions(this);

        // When the picker is shown, init waits for onEnvNotChanged; otherwise startup continues
        // immediately.
        if (!showEnvSelectorDialog()) {
            init();
        }
        // Logs 0.00 when the reflection in getFontScale fails.
        LogUtils2.logInfo(String.format("FontScale: %.2f", getFontScale()));
        collectNotificationPermissionStatus();
        GoodsCardViewModel.getInstance();
        DnsMonitorManager.getInstance().startMonitoring();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "39ef1be8bc1bc17f66901d44f5244b56", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "39ef1be8bc1bc17f66901d44f5244b56");
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // The markers are sent only for the first focus gain, guarded by focusRecorded; later
        // focus changes only call super.
        if (hasFocus && !focusRecorded) {
            Metrics.j().x("splash_window_focus");
            Metrics.j().x("kl_splash_window_focus");
            focusRecorded = true;
        }
    }

    public void getUserAgreement() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7402773c549d1777d92524111a30c84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7402773c549d1777d92524111a30c84");
            return;
        }
        // When an agreement is required, the fetch result comes back through userAgreementResult
        // or userAgreementError, bound in bindViewModel, and ends in the PrivacyDialog. Otherwise
        // the agreement input of the zip is satisfied at once.
        if (UserRepo.getInstance().showUserAgreement()) {
            userViewModel.fetchDefaultAgreement();
        } else {
            opUserAgreement.onNext(true);
        }
    }


    private void collectNotificationPermissionStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a68c7438352430909f98633b082a12db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a68c7438352430909f98633b082a12db");
            return;
        }
        // Any exception while reading the notification state is logged and swallowed, so it cannot
        // abort onCreate.
        try {
            NotificationManagerCompat notification = NotificationManagerCompat.from(getApplication());
            // Logs whether notifications are enabled, together with the device manufacturer, the
            // model and the SDK level.
            LogUtils2.logInfo("通知权限统计, 开启状态:{0}, 厂家:{1}, 型号:{2}, 系统版本:{3}", notification.areNotificationsEnabled(),
                    Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT);
        } catch (Exception error) {
            LogUtils2.logInfo("collectNotificationPermissionStatus() error: {0}", error);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13cd1cdc96588a61bac59c9cdad10b1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13cd1cdc96588a61bac59c9cdad10b1d");
        } else {
            // The page view is reported under "page_launch" before super.onResume runs.
            ReportHelper.reportPageView(SplashActivity.this, "page_launch");
            super.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "475126fdd5fd617aea5e024de6efb48a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "475126fdd5fd617aea5e024de6efb48a");
            return;
        }
        // Both dialogs are dismissed so they do not outlive the activity; the picker uses the
        // state-loss-tolerant variant.
        if (userAgreementComponent != null) {
            userAgreementComponent.dismiss();
        }

        if (envSelectorBottomDialog != null) {
            envSelectorBottomDialog.dismissAllowingStateLoss();
        }

        // Cancelling keeps a running advert countdown from calling toHomeActivity after the
        // activity is gone.
        cancelSplashAdCounter();
        super.onDestroy();
    }

    public void toHomeActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f16b2355a2d5980e67e0cf497b3506d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f16b2355a2d5980e67e0cf497b3506d9");
            return;
        }
        // Reached from the skip label, from the countdown's onFinish, from the advert failure
        // paths and from openTargetActivity when no advert is shown. routeUrl is null when no
        // launch URI matched.
        Metrics.j().x("kl_splash_go_main");
        Router.getInstance().navigate(0, routeUrl, this);
        finish();
    }

    private void startSplashAdCountDown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1bd05d4b125a610f32db206c60c3068", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1bd05d4b125a610f32db206c60c3068");
            return;
        }
        if (countDownTimer == null) {
            // Example: with a duration of 3, totalTime is (3 + 1) * 1000 = 4000 ms with a tick
            // every 1000 ms. The extra second lets the label show every number before onFinish.
            totalTime = ((timeCountSecond + 1) * 1000L);
            countDownTimer = new CountDownTimer(totalTime, 1000) {
                // A separate hook used only by the anonymous timer's own methods.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTick(long millisUntilFinished) {

                    if (PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, "dd19e634c2bb1a363796a64770621d5c", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, "dd19e634c2bb1a363796a64770621d5c");

                    } else {
                        // Decrementing before display shows the count including the current
                        // second. With a duration of 3, the first tick sets it to 2 and shows "3
                        // 跳过", and the label then drops by one per tick.
                        timeCountSecond--;
                        if (skipTime != null) {
                            // Math.max keeps the label at 0 instead of a negative number if more
                            // ticks arrive than expected.
                            skipTime.setText(String.format(Locale.CHINESE, "%d 跳过", Math.max(timeCountSecond + 1, 0)));
                        }
                    }

                }

                @Override
                public void onFinish() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "958e03809a9528ee7a11201f93e5ffb5", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "958e03809a9528ee7a11201f93e5ffb5");
                    } else {
                        // The countdown ran out without a skip or a click, so the user goes to the
                        // routed target.
                        toHomeActivity();
                    }

                }
            };
        }

        countDownTimer.start();
    }

    private void reportSplashAdExposure(KMBanner banner) {
        if (PatchProxy.isSupport(new Object[]{banner}, this, changeQuickRedirect, false, "e953c51708e19cc2bc578c2e46fc5883", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{banner}, this, changeQuickRedirect, false, "e953c51708e19cc2bc578c2e46fc5883");
        } else {
            // Reports one view of the banner under its own event id, on page "page_launch" at
            // position 0.
            StatisticsReporter.trackBannerView(SplashActivity.this, "b_l4ebflng", "page_launch", 0, banner,
                    null);
        }
    }

    private void reportSplashAdClickExpose(KMBanner banner) {
        if (PatchProxy.isSupport(new Object[]{banner}, this, changeQuickRedirect, false, "ec931d9512f37b43953e19327147b57e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{banner}, this, changeQuickRedirect, false, "ec931d9512f37b43953e19327147b57e");
        } else {
            // Click report for the advert image; it is sent before onClick checks whether the
            // banner has a link.
            StatisticsReporter.trackBannerClick(SplashActivity.this, "b_5c1dmh7k", "page_launch", 0, banner,
                    null);
        }
    }

    private void reportSplashAdSkipExpose(KMBanner banner) {
        if (PatchProxy.isSupport(new Object[]{banner}, this, changeQuickRedirect, false, "56ab3b90e1a0403d02dc4c493c582117", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{banner}, this, changeQuickRedirect, false, "56ab3b90e1a0403d02dc4c493c582117");
        } else {
            // Skips are sent through trackBannerClick but under a separate event id, so they are
            // counted apart from real clicks.
            StatisticsReporter.trackBannerClick(SplashActivity.this, "b_lsn636yt", "page_launch", 0, banner,
                    null);
        }
    }

    public boolean showEnvSelectorDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "071076187d3554b79af1d6ba49d9a7ff", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "071076187d3554b79af1d6ba49d9a7ff");
        }
        // Only a debug environment shows the picker. The true return tells onCreate to leave init
        // to the picker callbacks.
        if (EnvUtils.isDebugEnv()) {
            envSelectorBottomDialog = new EnvSelectorBottomDialog();
            envSelectorBottomDialog.show(getSupportFragmentManager(), "env");
            return true;
        }
        return false;
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "967dbf501fb744163fbb92bfac862b9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "967dbf501fb744163fbb92bfac862b9c");
            return;
        }
        // The launch URI is matched first, so openDbUri and routeUrl are set before the permission
        // callbacks pass openDbUri to appInitViewModel.init.
        interceptUrl();

        // The five permissions are requested together. Both the result and the error path below
        // mark permissions as ready, so a denial or failure does not stall startup.
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(RxLogger.logged(this::onPermissionsResult, this::onPermissionsError));
    }

    public final void onPermissionsResult(Boolean granted) {
        if (PatchProxy.isSupport(new Object[]{granted}, this, changeQuickRedirect, false, "b60abb943048e2511f78e2d4581b353a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{granted}, this, changeQuickRedirect, false, "b60abb943048e2511f78e2d4581b353a");
            return;
        }
        // Init runs whether the permissions were granted or not; the flag only changes the log
        // text.
        appInitViewModel.init(openDbUri);
        logger.log(Logger.Level.I, "request permissions {0}", granted ? "success" : "failed");
        // Feeds the second input of the startup zip.
        appInitViewModel.permissionReady.onNext(true);
    }

    public final void onPermissionsError(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "61f59fcc92e061a48090f6dae39857fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "61f59fcc92e061a48090f6dae39857fd");
            return;
        }
        // The error path does the same as a denied request, then logs the throwable, so the zip
        // still gets its permission input.
        appInitViewModel.init(openDbUri);
        appInitViewModel.permissionReady.onNext(true);
        logger.logWithThrowable(Logger.Level.E, error, "程序初始化出错");
    }

    @SuppressLint({"IndexOutOfBoundsDetector"})
    private void bindViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be0f6cdb6efb69e1870f6780009ce191", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be0f6cdb6efb69e1870f6780009ce191");
            return;
        }
        // Subscribed first so the zip is listening before any of the sources below can emit.
        openTargetActivityWhenPrepared();

        // Each error handler below ends in the same fallback as the matching error stream.
        // Agreement problems show the default agreement, and advert problems go home.
        userViewModel.userAgreementResult.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.logged(this::onUserAgreement, this::onUserAgreementFailed));

        userViewModel.userAgreementError.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.logged(this::onUserAgreementErrorMessage, this::onUserAgreementErrorFailed));

        splashViewModel.advertData.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.logged(this::onFetchAdvertV1Success, this::onAdvertDataFailed));

        splashViewModel.advertError.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.logged(this::onAdvertError));

        // Lets other code close the splash through SplashFinishViewModel; the emitted value is
        // ignored.
        SplashFinishViewModel.getInstance().finishSplashObs.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.logged(this::onFinishSplash));

    }

    /**
     * A failure of the agreement result stream itself; like the two handlers below, it shows the
     * default agreement so the user still gets a dialog.
     */
    public final void onUserAgreementFailed(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "2e12e476fef47eb1efef622f8c06e9ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "2e12e476fef47eb1efef622f8c06e9ce");
        } else {
            onUserAgreementError();
        }
    }

    /**
     * The message text is not used; any reported agreement error leads to the default agreement.
     */
    public final void onUserAgreementErrorMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "9349daaed9f9b731d717bd8fa3d04419", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "9349daaed9f9b731d717bd8fa3d04419");
        } else {
            onUserAgreementError();
        }
    }

    public final void onUserAgreementErrorFailed(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "0a5547c8215329322df03a222b792333", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "0a5547c8215329322df03a222b792333");
        } else {
            onUserAgreementError();
        }
    }

    /**
     * A failure of the advert data stream is handled the same as an advert error: the user goes
     * home.
     */
    public final void onAdvertDataFailed(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "745d241f78dfd2e7805682b9f3eac6cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "745d241f78dfd2e7805682b9f3eac6cb");
        } else {
            onFetchAdvertV1Error();
        }
    }

    public final void onAdvertError(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "b58a5e73c8b00c2cfda6414cd098cf1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "b58a5e73c8b00c2cfda6414cd098cf1c");
        } else {
            onFetchAdvertV1Error();
        }
    }

    /**
     * Finishes the splash for any value, true or false.
     */
    public final void onFinishSplash(Boolean bool) {
        if (PatchProxy.isSupport(new Object[]{bool}, this, changeQuickRedirect, false, "523e516de6d83d56228f27ef390e14e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bool}, this, changeQuickRedirect, false, "523e516de6d83d56228f27ef390e14e7");
        } else {
            finish();
        }
    }

    private void onUserAgreement(KMResUserAgreement userAgreement) {
        if (PatchProxy.isSupport(new Object[]{userAgreement}, this, changeQuickRedirect, false, "1b501e4a48a07d7b71b700ab4a74e164", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{userAgreement}, this, changeQuickRedirect, false, "1b501e4a48a07d7b71b700ab4a74e164");
            return;
        }
        // A missing response, data, agreement or empty content is replaced by the default
        // agreement before the dialog is shown.
        if (userAgreement == null ||
                userAgreement.data == null ||
                userAgreement.data.agreement == null ||
                TextUtils.isEmpty(userAgreement.data.agreement.content)) {
            userAgreement = KMResUserAgreement.getDefault();
        }
        // agreementAction is handed to the dialog, which is how onAgreementResult gets the user's
        // answer.
        if (userAgreementComponent == null) {
            userAgreementComponent = new PrivacyDialog(this, agreementAction);
        }
        userAgreementComponent.showHtmlContent(userAgreement.data.agreement.content);
    }

    private void onUserAgreementError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f996b4445c8abd89e79b7c92de1752fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f996b4445c8abd89e79b7c92de1752fa");
        } else {
            onUserAgreement(KMResUserAgreement.getDefault());
        }
    }

    /**
     * Initialised with the activity, so the dialog's callback reaches onAgreementResult on this
     * instance.
     */
    private Action1<Boolean> agreementAction = this::onAgreementResult;

    public final void onAgreementResult(Boolean agreed) {
        if (PatchProxy.isSupport(new Object[]{agreed}, this, changeQuickRedirect, false, "8cda8b01bb78370784ebfd085c192e21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{agreed}, this, changeQuickRedirect, false, "8cda8b01bb78370784ebfd085c192e21");
            return;
        }
        // Only an accepted agreement is stored in UserRepo. A decline still emits true below, so
        // startup continues either way.
        if (agreed) {
            UserRepo.getInstance().userAgreementPassed();
        }
        opUserAgreement.onNext(true);
    }

    private void onFetchAdvertV1Success(SplashAdvertDataV1 data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "b35bd31f4feb0f6ae573b04f610cf230", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "b35bd31f4feb0f6ae573b04f610cf230");
            return;
        }
        Metrics.j().x("kl_splash_fetch_ad_success");
        // Only the first banner is used, and an empty or null-default list gives null.
        banner = ListUtils.firstOrDefault(data.bannerList, null);
        timeCountSecond = data.duration;
        // Any of these sends the user straight home with no advert. For example, a duration of 0
        // skips the advert even when a banner with a URL exists.
        if (banner == null || TextUtils.isEmpty(banner.getUrl()) || timeCountSecond <= 0) {
            toHomeActivity();
            return;
        }
        // only the locally cached image is shown
        v.J0(this).t0(banner.getUrl()).T(t.OFFLINE)
                .w(i.SOURCE).K(adPageRoot, new f() {
                    // A separate hook used only by the anonymous image callback's methods.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc22fa3f72e5e335523f624843d15933", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc22fa3f72e5e335523f624843d15933");
                            return;
                        }
                        LogUtils2.log("onFetchAdvertV1Success(), 匹配缓存图片成功");
                        // The image is ready, so both views are shown, the view is reported, and
                        // the countdown starts. Only this path starts the countdown.
                        adPageRoot.setVisibility(View.VISIBLE);
                        skipTime.setVisibility(View.VISIBLE);
                        reportSplashAdExposure(banner);
                        startSplashAdCountDown();
                    }

                    @Override
                    public void a() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b201c8c5aca69ab1f39d959a134cd13", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b201c8c5aca69ab1f39d959a134cd13");
                            return;
                        }
                        LogUtils2.log("onFetchAdvertV1Success(), 匹配缓存图片失败");
                        adPageRoot.setVisibility(View.GONE);
                        skipTime.setVisibility(View.GONE);
                        toHomeActivity();
                    }
                });
    }

    private void onFetchAdvertV1Error() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e1047b166a6f0c55c5e601dc4ce3e99", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e1047b166a6f0c55c5e601dc4ce3e99");
        } else {
            // Reached from either advert error handler; no advert is shown.
            toHomeActivity();
        }
    }

    private void openTargetActivityWhenPrepared() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a972de635107a66a8780bf6688077467", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a972de635107a66a8780bf6688077467");
        } else {
            // waits for app init, permissions and user agreement, and at least one second
            Observable.zip(appInitViewModel.initReady.asObservable(), appInitViewModel.permissionReady.asObservable(),
                    opUserAgreement.observe(), Observable.just(true).delay(1, TimeUnit.SECONDS),
                    SplashActivity::allPrepared)
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(SplashActivity::isPrepared)
                    .subscribe(RxLogger.logged(this::onPrepared));
        }
    }

    /**
     * delayPassed is not part of the result; only its arrival one second in matters. Example:
     * (true, true, true, true) gives true, and any false input gives false.
     */
    public static final Boolean allPrepared(Boolean initReady, Boolean permissionReady, Boolean agreementDone, Boolean delayPassed) {
        if (PatchProxy.isSupport(new Object[]{initReady, permissionReady, agreementDone, delayPassed}, null, changeQuickRedirect, true, "8df58219e41ecfca5a344b19e5f44313", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{initReady, permissionReady, agreementDone, delayPassed}, null, changeQuickRedirect, true, "8df58219e41ecfca5a344b19e5f44313");
        }
        return Boolean.valueOf(initReady.booleanValue() && permissionReady.booleanValue() && agreementDone.booleanValue());
    }

    /**
     * Used as the filter, so only a true result reaches onPrepared.
     */
    public static final Boolean isPrepared(Boolean prepared) {
        if (PatchProxy.isSupport(new Object[]{prepared}, null, changeQuickRedirect, true, "3ea9dc1407e3e629540d2fad45c8c7b6", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{prepared}, null, changeQuickRedirect, true, "3ea9dc1407e3e629540d2fad45c8c7b6");
        }
        return prepared;
    }

    public final void onPrepared(Boolean prepared) {
        if (PatchProxy.isSupport(new Object[]{prepared}, this, changeQuickRedirect, false, "c1019168d1054b332096a4c85e118209", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{prepared}, this, changeQuickRedirect, false, "c1019168d1054b332096a4c85e118209");
        } else {
            // The value is always true here because the filter dropped false.
            openTargetActivity();
        }
    }

    public void openTargetActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98345e24877179dfed7a3a495dc9fb38", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98345e24877179dfed7a3a495dc9fb38");
            return;
        }
        // The guide takes priority over any advert. The advert is skipped, routeUrl travels under
        // KEY_URL, the guide is marked as shown so it is not repeated, and the splash closes.
        if (appSession.needShowGuide()) {
            splashViewModel.skipAdvert();
            RouteData guide = new RouteData("/mall/page/guide");
            guide.putString(KEY_URL, routeUrl);
            XGRouter.getInstance().navigation(guide, this);
            UserRepo.getInstance().setGuideIntroShown();
            finish();
        } else {
            // When an advert is wanted, the outcome arrives later through advertData or
            // advertError, bound in bindViewModel.
            if (splashViewModel.shouldShowAdvert()) {
                Metrics.j().x("kl_splash_fetch_ad_begin");
                splashViewModel.fetchAdvert();
            } else {
                splashViewModel.skipAdvert();
                toHomeActivity();
            }
        }
    }

    /**
     * 拦截活动传递过来的URL
     */
    private void interceptUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa4e2702419b0de8d65dd5361e4bf166", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa4e2702419b0de8d65dd5361e4bf166");
            return;
        }
        // With no intent or no data, nothing is matched and openDbUri and routeUrl stay null.
        Optional.ofNullable(getIntent())
                .map(Intent::getData)
                .ifPresent(this::matchLaunchUri);

        // routeUrl is passed on as it stands, including null when nothing matched.
        popupViewModel.openUrl(this, routeUrl);
    }

    public final void matchLaunchUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "ae4ef96e2b791db9f1b6f40e88a00e4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "ae4ef96e2b791db9f1b6f40e88a00e4e");
            return;
        }
        logger.log(Logger.Level.D, "APP启动参数:{0}", uri);

        // The interceptors are added in this order: BD mode, user id, then route. Without a user
        // session the user id is null, so the message interceptor checks no user.
        String userId = appSession.getUserSession() != null ? appSession.getUserSession().getUserId() : null;
        UriInterceptorChain.getInstance()
                .addInterceptor(new BdModeInterceptor(this, this::onBdModeMatched))
                .addInterceptor(new MessageInterceptor(this::onUserRouteMatched, userId))
                .addInterceptor(new HomeInterceptor(this::onRouteMatched))
                .match(uri);

        // Logging openDbUri after matching shows whether the BD-mode interceptor matched the
        // launch URI.
        logger.log(Logger.Level.D, "APP启动参数:{0}", openDbUri);
    }

    public final void onBdModeMatched(ParsedUri matchResult) {
        if (PatchProxy.isSupport(new Object[]{matchResult}, this, changeQuickRedirect, false, "019ecf28563b6fd00961f2d41c29c37d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{matchResult}, this, changeQuickRedirect, false, "019ecf28563b6fd00961f2d41c29c37d");
        } else {
            // Stores the raw Uri; it reaches appInitViewModel.init when permissions are settled.
            openDbUri = matchResult.getUri();
        }
    }

    public final void onUserRouteMatched(ParsedUri matchResult) {
        if (PatchProxy.isSupport(new Object[]{matchResult}, this, changeQuickRedirect, false, "20f7249b9460a96d0e562d02cc1af4f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{matchResult}, this, changeQuickRedirect, false, "20f7249b9460a96d0e562d02cc1af4f1");
        } else {
            // Stores the matched URI as a string, the same as onRouteMatched. The two differ only
            // in which interceptor calls them.
            routeUrl = matchResult.getUri().toString();
        }
    }

    public final void onRouteMatched(ParsedUri matchResult) {
        if (PatchProxy.isSupport(new Object[]{matchResult}, this, changeQuickRedirect, false, "80689f3eececbe350afb710c15aefef0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{matchResult}, this, changeQuickRedirect, false, "80689f3eececbe350afb710c15aefef0");
        } else {
            // The same assignment as onUserRouteMatched, invoked by the home interceptor.
            routeUrl = matchResult.getUri().toString();
        }
    }

    private boolean isBDMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6dadc80ec5f777f622dc5065f52653ba", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6dadc80ec5f777f622dc5065f52653ba");
        } else {
            // Re-tests the launch data with a new BdModeInterceptor that has no callback, so only
            // its match result is used. No intent or data means not BD mode.
            if (getIntent() != null && getIntent().getData() != null) {
                if (new BdModeInterceptor(this, null).matches(getIntent().getData())) {
                    return true;
                }
            }

            return false;
        }
    }

    @SuppressLint({"PrivateApi", "TypeForceCastDetector"})
    private float getFontScale() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "76de1974f8ab931b25705e8411b0997d", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "76de1974f8ab931b25705e8411b0997d")).floatValue();
        }
        // 0 is returned unchanged when any step below throws.
        float fontScale = 0;
        try {
            Class<?> activityManagerNativeClass = Class.forName("android.app.ActivityManagerNative");
            // getDefault is called through reflection; passing the class as receiver is accepted
            // because Java ignores the receiver of a static method.
            Object am = activityManagerNativeClass.getMethod("getDefault").invoke(activityManagerNativeClass);
            Object configuration = am.getClass().getMethod("getConfiguration").invoke(am);
            Configuration config = new Configuration();
            // The reflected value is copied into a fresh Configuration through updateFrom before
            // its fontScale is read.
            config.updateFrom((Configuration) configuration);
            fontScale = config.fontScale;
        } catch (Exception e) {
        }
        return fontScale;
    }

    @Override
    public boolean enableStatusBarImmersion() {
        // Returns false; onCreate applies the status bar immersion itself through StatusBarHelper.
        return false;
    }

    private void cancelSplashAdCounter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fef5b38d4d27f9ee322dabeb33b04d89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fef5b38d4d27f9ee322dabeb33b04d89");
        } else if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
