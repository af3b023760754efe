/*
 * Drives the launch screen from the first frame to the next page. onCreate injects dependencies,
 * subscribes to a readiness gate and either shows an environment selector or calls init, which
 * reads the launch Uri and requests permissions. The permission callbacks start app initialisation
 * and mark permissionState, and once configState and permissionState both report true and one
 * second has passed, onPrepared opens the routed page directly or goes through the splash-ad path.
 * The ad path loads an ad, shows its first banner with a countdown, and ends in toHomeActivity
 * when the countdown finishes, the skip view is tapped, loading fails or the banner-image stream
 * emits. routeUrl and openDbUri are written while the Uri is matched and read later when routing
 * and initialising.
 */
package com.priratia.xgfe.android.kmall.view.splash;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.annimon.stream.Optional;
import com.meituan.metrics.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.StringUtils;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.AppConfig;
import com.priratia.xgfe.android.kmall.common.EnvInfo;
import com.priratia.xgfe.android.kmall.common.imgloader.ImageLoader2;
import com.priratia.xgfe.android.kmall.common.utils.BannerRouter;
import com.priratia.xgfe.android.kmall.common.utils.CacheCleaner;
import com.priratia.xgfe.android.kmall.common.utils.EnvUtils;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.SplashAdModel;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.model.user.UserInfoSession;
import com.priratia.xgfe.android.kmall.model.user.UserModel;
import com.priratia.xgfe.android.kmall.presenter.ABTestViewModel;
import com.priratia.xgfe.android.kmall.presenter.AppInitViewModel;
import com.priratia.xgfe.android.kmall.presenter.SplashAdViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMSplashAdDetail;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.matcher.MatchResult;
import com.priratia.xgfe.android.kmall.utils.matcher.UriMatcher;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.BDModeInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.LoginStateInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.PageInterceptor;
import com.priratia.xgfe.android.kmall.view.main.popup.PopupViewModel;
import com.priratia.xgfe.android.router.api.Router;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func3;

/**
 * Splash page registered with ARouter; it also handles skip and ad clicks and receives
 * environment-change callbacks from EnvSelectorBottomDialog.
 */
@Route(path = "/mall/page/splash")
public class SplashActivity extends BaseActivity implements View.OnClickListener,
        EnvSelectorBottomDialog.OnEnvChangedListener {
    public static final String KEY_URL = "KEY_ROUTE_URL";
    /**
     * Robust hook shared by every method below: when PatchProxy.isSupport reports a patch for a
     * method's key, accessDispatch runs the patched body and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Logger logger;
    public AppSession appSession;
    public PopupViewModel popupViewModel;
    public AppInitViewModel appInitViewModel;
    public ABTestViewModel abTestViewModel;
    public SplashAdViewModel splashAdViewModel;
    public UserModel userModel;
    public UserInfoSession userInfoSession;
    public SplashAdModel splashAdModel;
    /**
     * Set only by the BDModeInterceptor callback during Uri matching and passed to
     * appInitViewModel.startInit, so it stays null when the launch Uri has no match for that
     * interceptor.
     */
    public Uri openDbUri = null;
    /**
     * Target page URL filled by the login-state or page interceptor; every Router.open call here
     * passes it, null included when no interceptor set it.
     */
    public String routeUrl = null;
    /**
     * Stays 0 when the session has no city or no city id, and initAd needs a value above 0 before
     * it requests an ad.
     */
    private long cityId = 0;
    /**
     * Seconds the ad stays on screen, copied from the ad duration and counted down by the timer's
     * onTick.
     */
    private int timeCountSecond = 0;
    /**
     * Kept so onDestroy and onBackPressed can dismiss the selector; it is null when
     * showEnvSelectorDialog did not show it.
     */
    private EnvSelectorBottomDialog envSelectorBottomDialog;
    //权限
    private RxPermissions rxPermissions;
    /**
     * First banner of the loaded ad, read by the click and skip reports; it is null until
     * onAdLoaded runs.
     */
    public KMBanner banner;
    // ui
    private ImageView adPageRoot = null;
    private TextView skipTime = null;

    /**
     * Built once in skipSplashAd and cancelled on skip, ad click and destroy, so onFinish cannot
     * route after the page has left.
     */
    private CountDownTimer countDownTimer = null;

    public SplashActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f65cae2d056bc6c1b4c238657de1a5a2", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f65cae2d056bc6c1b4c238657de1a5a2", new Class[0], void.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "21cb233c702a8c8eddf7ea5011378e7c", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "21cb233c702a8c8eddf7ea5011378e7c", new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Injection must come first: appSession, logger and the view models used below are null
        // until this call fills them.
        App.component(this).page().build().inject(this);
        // Both the city and its id are checked because either can be null, and in that case cityId
        // keeps its default of 0.
        if (appSession.getCity() != null && appSession.getCity().getCityId() != null) {
            cityId = appSession.getCity().getCityId();
        }
        logger.log(Logger.Level.D, "cityId:" + cityId);
        appSession.setReady(true);
        popupViewModel.handleIntent(getIntent());
        // ui
        adPageRoot = findViewById(R.id.adpageRoot);
        skipTime = findViewById(R.id.skipTime);
        adPageRoot.setOnClickListener(this);
        skipTime.setOnClickListener(this);

        // Subscribes to the readiness zip before init runs, so the zip is already listening when
        // the permission callbacks write permissionState.
        bindViewModel();


        // Created before init because both init and onEnvChanged use it to request permissions.
        rxPermissions = new RxPermissions(this);

        // When the selector dialog is shown, init is deferred until onEnvChanged reports that the
        // environment stayed the same.
        if (!showEnvSelectorDialog()) {
            init();
        }


        // The flag is checked and then set, so the splash_create call happens only while it is
        // still false; the other lifecycle methods follow the same pattern with their own flags.
        if (!createRecorded) {
            b.a().a("splash_create");
            createRecorded = true;
        }
    }

    /**
     * Callback for BDModeInterceptor; it stores the matched Uri itself rather than its string
     * form.
     */
    public final void setOpenDbUri(final MatchResult uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "67a3dcd0a822d057dd7db3c9cdfe0fea", 4611686018427387904L, new Class[]{MatchResult.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "67a3dcd0a822d057dd7db3c9cdfe0fea", new Class[]{MatchResult.class}, void.class);
            return;
        }
        this.openDbUri = uri.getUri();
    }


    /**
     * Callback for LoginStateInterceptor; it stores the matched Uri as a string in routeUrl.
     */
    public final void setRouteUrl(final MatchResult uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "5c65d29573c9f67fd58369a2f5298411", 4611686018427387904L, new Class[]{MatchResult.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "5c65d29573c9f67fd58369a2f5298411", new Class[]{MatchResult.class}, void.class);
            return;
        }
        this.routeUrl = uri.getUri().toString();
    }

    /**
     * Callback for PageInterceptor; it writes the same field in the same way as setRouteUrl, so
     * the last interceptor to call back decides routeUrl.
     */
    public final void setRouteUrlFromResult(final MatchResult uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "79b310c0534d5e9b54db7a109530dd82", 4611686018427387904L, new Class[]{MatchResult.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "79b310c0534d5e9b54db7a109530dd82", new Class[]{MatchResult.class}, void.class);
            return;
        }
        this.routeUrl = uri.getUri().toString();
    }


    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e22b11d38b66a434fd9e76d789ab1fa0", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e22b11d38b66a434fd9e76d789ab1fa0", new Class[0], void.class);
            return;
        }
        super.onStart();
        // Runs on every onStart with the launch intent, so the push report below is sent again
        // each time the page is restarted with the same intent.
        addPushClickEvent(getIntent());
        if (!startRecorded) {
            b.a().a("splash_start");
            startRecorded = true;
        }
    }

    /**
     * 推送点击事件
     *
     * @param intent
     */
    private void addPushClickEvent(Intent intent) {

        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "15bc6b10e3141a1e008270a547bbf47c", 4611686018427387904L, new Class[]{Intent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "15bc6b10e3141a1e008270a547bbf47c", new Class[]{Intent.class}, void.class);
            return;
        }
        // The extras use the PushThoughReceiver keys; only a non-empty message id marks the launch
        // as a push click, while a null or empty id skips the handling and the report.
        if (intent != null) {
            String pushmsgid = intent.getStringExtra("PushThoughReceiver.pushmsgid");
            String message = intent.getStringExtra("PushThoughReceiver.message");
            logger.log(Logger.Level.D, "Push点击事件{0}, {1}", pushmsgid, message);
            if (!TextUtils.isEmpty(pushmsgid)) {
                com.dianping.base.push.pushservice.e.c(this, message);

                StatisticsReporter.report(this, "b_mfies9rs", "page_launch", null);
            }
        }
    }


    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "990c56d87258e2494c4fffc0a88d2636", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "990c56d87258e2494c4fffc0a88d2636", new Class[0], void.class);
            return;
        }
        // Reports the page view before super.onResume, on every resume.
        StatisticsReporter.reportPage(this, "page_launch");
        super.onResume();
        if (!resumeRecorded) {
            b.a().a("splash_resume");
            resumeRecorded = true;
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dae8534f3cef435dfe02d03194ce1b59", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dae8534f3cef435dfe02d03194ce1b59", new Class[0], void.class);
            return;
        }
        super.onPause();
        if (!pauseRecorded) {
            b.a().a("splash_pause");
            pauseRecorded = true;
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bcb5a08ac441613ee387d6ad83deeff8", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bcb5a08ac441613ee387d6ad83deeff8", new Class[0], void.class);
            return;
        }
        super.onStop();
        if (!stopRecorded) {
            b.a().a("splash_stop");
            stopRecorded = true;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "529ee602d40386a04f84474d302feca1", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "529ee602d40386a04f84474d302feca1", new Class[0], void.class);
            return;
        }
        // dismissAllowingStateLoss is used because the activity's state may already be saved at
        // this point.
        if (envSelectorBottomDialog != null) {
            envSelectorBottomDialog.dismissAllowingStateLoss();
        }
        // Cancelling here keeps onFinish from calling toHomeActivity on a destroyed page.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        if (!destoryRecorded) {
            b.a().a("splash_destroy");
            destoryRecorded = true;
        }
    }

    private void bindViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30558971792d4ec0d52d32bc4a7071b3", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30558971792d4ec0d52d32bc4a7071b3", new Class[0], void.class);
            return;
        }
        // Sets up the gate that ends in onPrepared; it does nothing until both states emit.
        openTargetActivityWhenPrepared();

        //进入前读取AB test
        abTestViewModel.loadAbTest();
        abTestViewModel.refreshAbTest();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e148150adf9543fee898c1f7ab132587", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e148150adf9543fee898c1f7ab132587", new Class[0], void.class);
            return;
        }
        // Runs before the permission request so openDbUri is set by the time the permission
        // callback passes it to startInit.
        interceptBDUrl();
        // RxPermissions emits one Boolean for the whole list, true only when every listed
        // permission is granted; both the result and the error path go on to initialise.
        rxPermissions.request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_WIFI_STATE
        )
                .subscribe(RxLogger.wrap(this::onPermissionResult, this::onPermissionError));
    }

    private void interceptBDUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ea9a7b566441729ca7d7d010ac47d07", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ea9a7b566441729ca7d7d010ac47d07", new Class[0], void.class);
            return;
        }
        // Optional skips matching when there is no intent or the intent carries no data Uri.
        Optional.ofNullable(getIntent())
                .map(Intent::getData)
                .ifPresent(this::onUriIntercepted);
    }

    private boolean showEnvSelectorDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "845c9b28e1de25ec2bac27f462f41a81", 4611686018427387904L, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "845c9b28e1de25ec2bac27f462f41a81", new Class[0], boolean.class);
        }
        // The selector is shown only when no environment override is stored and the build-type
        // comparison holds; it returns true so onCreate skips init.
        if (AppConfig.getEnvOverride() == null && TextUtils.equals("release", "debug")) {
            envSelectorBottomDialog = new EnvSelectorBottomDialog();
            envSelectorBottomDialog.show(getSupportFragmentManager(), "env");
            return true;
        }
        return false;
    }


    /**
     * Permission denial does not block launch: whatever isGranted is, initialisation starts and
     * permissionState is set to true, and isGranted only changes the log text.
     */
    public final void onPermissionResult(Boolean isGranted) {
        if (PatchProxy.isSupport(new Object[]{isGranted}, this, changeQuickRedirect, false, "235c9c2cc533b30c9edcda89b8c48c86", 4611686018427387904L, new Class[]{Boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{isGranted}, this, changeQuickRedirect, false, "235c9c2cc533b30c9edcda89b8c48c86", new Class[]{Boolean.class}, void.class);
            return;
        }
        // startInit takes openDbUri as it stands after Uri matching in init.
        appInitViewModel.startInit(openDbUri);
        logger.log(Logger.Level.I, "request permissions {0}", (isGranted ? "success" : "failed"));
        // This true is the value the readiness zip waits for, alongside configState.
        appInitViewModel.permissionState.setValue(true);
    }

    /**
     * Same effect as a granted result, so a failed permission request still lets the splash
     * proceed; only the log level and message differ.
     */
    public final void onPermissionError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "58aa1d0f33c3071093ab00cedfb56ac8", 4611686018427387904L, new Class[]{Throwable.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "58aa1d0f33c3071093ab00cedfb56ac8", new Class[]{Throwable.class}, void.class);
            return;
        }
        appInitViewModel.startInit(openDbUri);
        logger.log(Logger.Level.E, throwable, "程序初始化出错");
        appInitViewModel.permissionState.setValue(true);
    }

    /**
     * Matches the launch Uri against three interceptors registered in order (BD mode, login state,
     * page), each writing its result through one of the setter callbacks above.
     */
    public final void onUriIntercepted(Uri intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "89f01d476b01931481a3c45bfae61316", 4611686018427387904L, new Class[]{Uri.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "89f01d476b01931481a3c45bfae61316", new Class[]{Uri.class}, void.class);
            return;
        }
        logger.log(Logger.Level.D, "APP启动参数:{0}", intent);

        // LoginStateInterceptor receives the city's login state, so appSession.getCity() is
        // dereferenced here.
        UriMatcher.builder()
                .addInterceptor(new BDModeInterceptor(this::setOpenDbUri))
                .addInterceptor(new LoginStateInterceptor(this::setRouteUrl, appSession.getCity().getLoginState()))
                .addInterceptor(new PageInterceptor(this::setRouteUrlFromResult))
                .match(intent);

        // Logged after matching so the log shows whether the BD-mode interceptor set openDbUri.
        logger.log(Logger.Level.D, "APP启动参数:{0}", openDbUri);
    }

    /**
     * Called at most once, from the readiness zip, after the filter has dropped false values.
     */
    public final void onPrepared(Boolean prepared) {
        if (PatchProxy.isSupport(new Object[]{prepared}, this, changeQuickRedirect, false, "83ca1526005f85a76caec4f09d28f6d1", 4611686018427387904L, new Class[]{Boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{prepared}, this, changeQuickRedirect, false, "83ca1526005f85a76caec4f09d28f6d1", new Class[]{Boolean.class}, void.class);
            return;
        }
        openTargetActivity();
    }

    /**
     * Shown on subscription of the two-second timer in onEnvChanged, before the cache is cleared.
     */
    public final void showRestartToast() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ceeedf837fb05b6adf5dae02ddf1ed51", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ceeedf837fb05b6adf5dae02ddf1ed51", new Class[0], void.class);
            return;
        }
        Toast.makeText(getApplication(), "切换完毕, 请手动重启应用", Toast.LENGTH_SHORT).show();
    }

    /**
     * The Long from Observable.timer is ignored; only the timer firing matters.
     */
    public final void clearCache(Long it) {
        if (PatchProxy.isSupport(new Object[]{it}, this, changeQuickRedirect, false, "6d3f8819451c0ffb3d486cf5506f841a", 4611686018427387904L, new Class[]{Long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{it}, this, changeQuickRedirect, false, "6d3f8819451c0ffb3d486cf5506f841a", new Class[]{Long.class}, void.class);
            return;
        }
        CacheCleaner.clear(getApplication());
    }


    private void openTargetActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b5bfa46a1d97bbde22109d89ca684634", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b5bfa46a1d97bbde22109d89ca684634", new Class[0], void.class);
            return;
        }
        // A null or 1 launch state routes straight to routeUrl; setting it to 0 afterwards sends
        // later passes through this method down the ad path.
        if (appSession.getLaunchState() == null || appSession.getLaunchState() == 1) {
            Router.open(routeUrl, (Context) this);
            appSession.setLaunchState(0);
            finish();
        } else {
            // Any other launch state goes through the splash ad, which ends in toHomeActivity.
            initAd();

        }
    }

    private void toHomeActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c25f5a7cf78b2a9dcb2556f3275a4eb3", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c25f5a7cf78b2a9dcb2556f3275a4eb3", new Class[0], void.class);
            return;
        }
        // Uses the three-argument Router.open overload, unlike the direct path in
        // openTargetActivity; the activity finishes right after routing.
        Router.open(0, routeUrl, this);
        finish();
    }

    private void initAd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f7513a9bdcb4552136380aac4ebbc90c", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f7513a9bdcb4552136380aac4ebbc90c", new Class[0], void.class);
            return;
        }
        // The ad needs a logged-in user and a known city, for example cityId 0 from a session
        // without a city goes straight home.
        if (userInfoSession.getUserInfo() != null && cityId > 0) {
            // Both streams are subscribed before loadAd so emissions caused by the request reach
            // this page; each is composed with the base class's mainAndLifecycle transformer.
            splashAdViewModel.adDetailState.observe()
                    .compose(mainAndLifecycle())
                    .subscribe(RxLogger.wrap(this::onAdLoaded, this::onAdError));
            // Any banner-image emission calls onAdImageReady, which leaves for the home page.
            splashAdViewModel.adBannerState.observe()
                    .compose(mainAndLifecycle())
                    .subscribe(RxLogger.wrap(this::onAdImageReady));
            splashAdViewModel.loadAd();
        } else {
            toHomeActivity();
        }
    }

    public final void onAdLoaded(final KMSplashAdDetail data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "8471e16ec1294e82ac24e54d311f968a", 4611686018427387904L, new Class[]{KMSplashAdDetail.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "8471e16ec1294e82ac24e54d311f968a", new Class[]{KMSplashAdDetail.class}, void.class);
            return;
        }

        // A null response, null data or an empty banner list all skip the ad and go home.
        if (data == null || data.getData() == null || !ListUtils.isNotEmpty(data.getData().getBannerList())) {
            toHomeActivity();
            return;
        }

        // Only the first banner is shown and kept for the click and skip reports.
        KMBanner banner = (KMBanner) data.getData().getBannerList().get(0);
        // Must be set before skipSplashAd, because the timer's total length is computed from it
        // when the timer is created.
        timeCountSecond = data.getData().getDuration();
        this.banner = banner;
        setImageBackground(adPageRoot, banner.getUrl());
        adPageRoot.setVisibility(View.VISIBLE);
        skipTime.setVisibility(View.VISIBLE);
        reportSplashAdExposure(banner);
        // Starts the countdown that shows the remaining seconds on skipTime and calls
        // toHomeActivity when it ends.
        skipSplashAd(skipTime);
    }

    public final void onAdError(final Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "369aae587141a6d4d3d0cff95902c2c1", 4611686018427387904L, new Class[]{Throwable.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "369aae587141a6d4d3d0cff95902c2c1", new Class[]{Throwable.class}, void.class);
            return;
        }

        logger.log(Logger.Level.D, "请求广告失败！");
        toHomeActivity();
    }

    /**
     * The url value is not read; any emission leaves the splash through toHomeActivity.
     */
    public final void onAdImageReady(final String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "c6f17161e52b0460212873612a26414b", 4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "c6f17161e52b0460212873612a26414b", new Class[]{String.class}, void.class);
            return;
        }

        toHomeActivity();
    }

    private void setImageBackground(final ImageView imageView, final String path) {
        if (PatchProxy.isSupport(new Object[]{imageView, path}, this, changeQuickRedirect, false, "c0b2c6f5728640eaadd9858b1a56fce1", 4611686018427387904L, new Class[]{ImageView.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{imageView, path}, this, changeQuickRedirect, false, "c0b2c6f5728640eaadd9858b1a56fce1", new Class[]{ImageView.class, String.class}, void.class);
            return;
        }


        // The request width is two thirds of the view's width, for example 1080 px gives (int)
        // 712.8 = 712; an unmeasured view has width 0 and passes 0.
        Picasso.with(imageView.getContext())
                .load(mapToMtUrl(path, (int) (imageView.getWidth() * 0.66)))
                .a()
                .c()
                .into(imageView);
    }

    private String mapToMtUrl(String originUrl, int width) {
        if (PatchProxy.isSupport(new Object[]{originUrl, width}, this, changeQuickRedirect, false, "a5f047b79b0bd69fcca9bdf42a5e0233", 4611686018427387904L, new Class[]{String.class, int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{originUrl, width}, this, changeQuickRedirect, false, "a5f047b79b0bd69fcca9bdf42a5e0233", new Class[]{String.class, int.class}, String.class);
        }
        // Delegates to ImageLoader2.getSizedUrl with the computed width and a fixed 100 as the
        // third argument.
        return ImageLoader2.getSizedUrl(originUrl, width, 100);
    }

    private void skipSplashAd(TextView v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "8f58cc992cd0d8a92e590ef6cb38c6cf", 4611686018427387904L, new Class[]{TextView.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "8f58cc992cd0d8a92e590ef6cb38c6cf", new Class[]{TextView.class}, void.class);
            return;
        }
        // The timer is created only once, so a second call restarts the existing timer with the
        // length fixed at creation.
        if (countDownTimer == null) {
            // The total is one second longer than the ad duration with one-second ticks, for
            // example a duration of 3 gives 4000 ms.
            countDownTimer = new CountDownTimer((timeCountSecond + 1) * 1000, 1000) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTick(final long millisUntilFinished) {
                    if (PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, "9a98957a3ab4ccd9438c63d60d383ebf", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, "9a98957a3ab4ccd9438c63d60d383ebf", new Class[]{Long.TYPE}, Void.TYPE);
                        return;
                    }
                    // Each tick decrements the counter and then shows counter + 1, so with a
                    // duration of 3 the first tick sets 2 and displays "3跳过", the next sets 1 and
                    // displays "2跳过".
                    timeCountSecond--;
                    if (v != null) {
                        v.setText(String.format(Locale.CHINESE, "%d跳过", timeCountSecond + 1));
                    }

                }

                @Override
                public void onFinish() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "143f3b81d765cebbde2d30f6177b4123", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "143f3b81d765cebbde2d30f6177b4123", new Class[0], Void.TYPE);
                        return;
                    }
                    // Reaching the end without a skip or ad click leaves for the home page.
                    toHomeActivity();
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * Reports one exposure for the shown banner at position 0 on the launch page.
     */
    private void reportSplashAdExposure(KMBanner banner) {
        if (PatchProxy.isSupport(new Object[]{banner}, this, changeQuickRedirect, false, "0d821c4c053bebc58c9bee01f34583ff", 4611686018427387904L, new Class[]{KMBanner.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{banner}, this, changeQuickRedirect, false, "0d821c4c053bebc58c9bee01f34583ff", new Class[]{KMBanner.class}, void.class);
            return;
        }
        StatisticsReporter.reportBannerExposure(this, "b_l4ebflng", "page_launch", 0, banner, null);

    }

    /**
     * Reported when the skip view is tapped; banner may still be null if the tap comes before
     * onAdLoaded.
     */
    private void reportSplashAdSkipExpose(KMBanner banner) {
        if (PatchProxy.isSupport(new Object[]{banner}, this, changeQuickRedirect, false, "6fdb253899c6f9dfe5fe044eade137c9", 4611686018427387904L, new Class[]{KMBanner.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{banner}, this, changeQuickRedirect, false, "6fdb253899c6f9dfe5fe044eade137c9", new Class[]{KMBanner.class}, void.class);
            return;
        }
        StatisticsReporter.reportBannerClick(this, "b_lsn636yt", "page_launch", 0, banner, null);

    }

    /**
     * Reported for every tap on the ad image, before checking whether the banner has a link.
     */
    private void reportSplashAdClickExpose(KMBanner banner) {
        if (PatchProxy.isSupport(new Object[]{banner}, this, changeQuickRedirect, false, "b9b9b331060a93ab9fcddbadd1044432", 4611686018427387904L, new Class[]{KMBanner.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{banner}, this, changeQuickRedirect, false, "b9b9b331060a93ab9fcddbadd1044432", new Class[]{KMBanner.class}, void.class);
            return;
        }
        StatisticsReporter.reportBannerClick(this, "b_5c1dmh7k", "page_launch", 0, banner, null);
    }

    /**
     * Waits for config, permissions and at least one second: zip pairs the n-th emission of each
     * source, and because the delay source emits once, at most one combined value is produced; for
     * example config true at 300 ms, permission true at 1500 ms and the delay at 1000 ms give one
     * true at 1500 ms, while a false first value from either state is filtered out and no later
     * pair follows.
     */
    private void openTargetActivityWhenPrepared() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab5a8b007d6b4d251617dcdfc4dda9d7", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab5a8b007d6b4d251617dcdfc4dda9d7", new Class[0], void.class);
            return;
        }
        // wait for config, permissions and a minimum splash delay of one second
        Observable
                .zip(appInitViewModel.configState.observe(),
                        appInitViewModel.permissionState.observe(),
                        Observable.just(true).delay(1000, TimeUnit.MILLISECONDS),
                        (Func3<Boolean, Boolean, Boolean, Boolean>) (configured, permission, delayed) -> configured && permission)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(ready -> ready)
                .subscribe(RxLogger.wrap(this::onPrepared));
    }

    /**
     * Callback from the selector dialog, reporting the environment chosen against the one in use.
     */
    @Override
    public void onEnvChanged(EnvInfo newEnv, EnvInfo oldEnv) {
        if (PatchProxy.isSupport(new Object[]{newEnv, oldEnv}, this, changeQuickRedirect, false, "ab746360b1fcf60ba26b4c026016087f", 4611686018427387904L, new Class[]{EnvInfo.class, EnvInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{newEnv, oldEnv}, this, changeQuickRedirect, false, "ab746360b1fcf60ba26b4c026016087f", new Class[]{EnvInfo.class, EnvInfo.class}, void.class);
            return;
        }
        // Environments are compared by name; a different name saves the new one, shows the restart
        // toast on subscription and clears the cache two seconds later, without calling init.
        if (!StringUtils.isEquals(newEnv.name(), oldEnv.name())) {
            // Saving comes before the timer so the choice is already stored when the cache is
            // cleared.
            EnvUtils.saveEnv(getApplication(), newEnv);
            Observable.timer(2L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .doOnSubscribe(() -> showRestartToast())
                    .subscribe(RxLogger.wrap(this::clearCache));
        } else {
            // An unchanged environment resumes the normal start-up that onCreate deferred.
            init();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3b59a6ff488de6f68f5b41c861fa4940", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3b59a6ff488de6f68f5b41c861fa4940", new Class[]{View.class}, void.class);
            return;
        }
        // Tapping skip stops the countdown first so its onFinish cannot route a second time after
        // toHomeActivity.
        if (view == skipTime) {
            reportSplashAdSkipExpose(banner);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            toHomeActivity();

        } else if (view == adPageRoot) {
            reportSplashAdClickExpose(banner);

            // An ad tap acts only when the banner has a non-empty link and the countdown exists;
            // otherwise it is reported and the splash keeps counting.
            if (banner != null && !TextUtils.isEmpty(banner.getLink()) && countDownTimer != null) {
                countDownTimer.cancel();
                // routeUrl is opened first and the banner target after it, then the splash
                // finishes.
                Router.open(0, routeUrl, this);
                BannerRouter.route(view.getContext(), banner, 0);
                finish();
            }
        }

    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d9c37f12f1fa33239acd075afff44f92", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d9c37f12f1fa33239acd075afff44f92", new Class[0], void.class);
            return;
        }
        // In BD mode the back press is not passed to super, so the splash stays open; it is still
        // logged and the selector is dismissed.
        if (!isBDMode()) {
            super.onBackPressed();
        }
        logger.log(Logger.Level.ACT, "onBackPressed()");
        if (envSelectorBottomDialog != null) {
            envSelectorBottomDialog.dismissAllowingStateLoss();
        }
    }

    private boolean isBDMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45e94b69a51ad76ea6f5044aa9977a0c", 4611686018427387904L, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45e94b69a51ad76ea6f5044aa9977a0c", new Class[0], boolean.class);
        }
        // Re-matches the intent's data Uri with a BDModeInterceptor that has a null callback, so
        // only its match result is used; no intent or no data means not BD mode.
        return getIntent() != null && getIntent().getData() != null && new BDModeInterceptor(null).match(getIntent().getData());
    }
}
