/*
 * Hosts a KNB web container as a routed screen. onCreate fills fields from the intent, checks and
 * parses the url, and adds city, timing and inset query parameters for hosts on a fixed list. It
 * then builds the web view, title bar and status bar, and hooks navigation and error callbacks.
 * Lifecycle, permission, result and back events go to the single knbCompat object, which the
 * helpers also use to reach the web view and the JS handler. isLoggedIn and cityId hold the
 * session seen at the last refresh, and a change between refreshes reloads the page.
 */
package com.priratia.xgfe.android.kmall.component.knb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.dianping.titans.ui.ITitleBar;
import com.dianping.titans.ui.TitansUIManager;
import com.google.common.collect.Lists;
import com.jakewharton.rxbinding.view.RxView;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.rentenia.android.toast.KLToast;
import com.rentenia.android.utils.ObjectUtils;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.privacy.aop.PrivacyAop;
import com.meituan.android.privacy.interfaces.PermissionGrantListener;
import com.meituan.android.privacy.interfaces.Privacy;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.meituan.android.knb.KNBWebCompactFactory;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.sankuai.meituan.android.knb.listener.OnWebClientListener;
import com.sankuai.meituan.android.knb.util.WebUtil;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.appinit.UpdateCheckState;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.statusbar.StatusBarUtils;
import com.priratia.xgfe.android.kmall.component.knb.action.KnbActionReceiver;
import com.priratia.xgfe.android.kmall.component.knb.action.KnbActionSender;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.component.router.RouteInjector;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.location.LocationManager;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornConfigBean;
import com.priratia.xgfe.android.kmall.share.data.ShareChannel;
import com.priratia.xgfe.android.kmall.share.ui.ShareBuilder;
import com.priratia.xgfe.android.kmall.share.ui.ShareDialogHelper;
import com.priratia.xgfe.android.kmall.usercenter.data.bean.UserInfoSession;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.android.kmall.utils.DoubleUtils;
import com.priratia.xgfe.android.kmall.utils.EnvUtils;
import com.priratia.xgfe.android.kmall.utils.LinkUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.NumberUtils;
import com.priratia.xgfe.android.kmall.utils.OpenLinkChecker;
import com.priratia.xgfe.android.kmall.utils.ShareUtils;
import com.priratia.xgfe.android.kmall.utils.ShareUtils2;
import com.priratia.xgfe.android.kmall.utils.SoftKeyboardAdjuster;
import com.priratia.xgfe.android.kmall.utils.SslFormatUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.android.kmall.utils.UrlUtils2;
import com.priratia.xgfe.android.kmall.utils.WebErrorLog;
import com.priratia.xgfe.android.kmall.utils.cat.DnsMonitorManager;
import com.priratia.xgfe.android.kmall.utils.widget.FakeStatusBar;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Notification;
import rx.Observable;

/**
 * Fields marked ParamInject are filled by RouteInjector from the same-named intent extras at the
 * start of onCreate.
 */
@Route(path = "/mall/page/knbWebView")
public class KNBWebViewActivity extends StatusBarBaseActivity {

    @ParamInject(key = "url")
    public String pageUrl;

    @ParamInject(key = "imgUrl")
    public String shareImageUrl;

    /**
     * Replaced in parseLaunchUrl by the url's own query value. 0 keeps the default title bar, 2
     * hides both bars, and any other non-zero value hides the title bar but shows the fake status
     * bar.
     */
    @ParamInject(key = "kl_hideNavBarType")
    public int hideNavBarType;

    /**
     * Also replaced by the url's query value; null means no custom color, and an unparseable value
     * gives a white status bar background.
     */
    @ParamInject(key = "kl_barColor")
    public String barColor;

    @ParamInject(key = "canShare")
    public boolean canShare = false;

    @ParamInject(key = "reloadWithResume")
    public boolean reloadWithResume = false;

    public FrameLayout webContainer;

    public FakeStatusBar statusBar;

    /**
     * Path of the launch url, returned as the class name; it stays empty if reading the path
     * throws.
     */
    public String pagePath;

    public UpdateCheckState sessionProvider;

    /**
     * Together with cityId, these are compared in onResume against fresh session values to decide
     * whether to reload.
     */
    public boolean isLoggedIn;

    public Long cityId;

    public KNBWebCompat knbCompat = KNBWebCompactFactory.getKNBCompact(0);

    @Override
    public final boolean isFakeStatusBarEnabled() {
        return false;
    }

    @Nullable
    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public String getClassName() {
        return pagePath;
    }

    /**
     * Handed to the share dialog so each chosen channel is reported through reportShareClick.
     */
    public Consumer<ShareChannel> shareConsumer = shareChannel -> KNBWebViewActivity.this.reportShareClick(shareChannel);

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so the receiver is live only while the page
        // is in the foreground.
        KnbActionReceiver.getInstance().registerReceiver();
        knbCompat.onResume();
        KnbActionSender.sendNotificationSwitchState();
        // Snapshot taken before refreshUserSession overwrites the fields; if no session is
        // available, the fields keep their old values and cause no reload.
        boolean isOldLoggedIn = isLoggedIn;
        Long oldCityId = cityId;
        refreshUserSession();
        // A login change or a city change, e.g. 10 to 20, reloads the page even when
        // reloadWithResume is false; when neither changed, reloadWithResume decides.
        if (!ObjectUtils.objectsEqual(isOldLoggedIn, isLoggedIn) || !ObjectUtils.objectsEqual(oldCityId, cityId)) {
            // 登录状态或定位城市如果发生变化，需要刷新网页
            reloadWebPage();
        } else if (reloadWithResume) {
            // reloadWithResume 为 true 时，执行刷新webview
            reloadWebPage();
        } else {
            // 不刷新整个网页，仅更新js中的购物车信息
            evaluateJs("javascript:window.refreshKnbCart && window.refreshKnbCart()");
        }
    }

    @Override
    public void onDestroy() {
        // Runs before super and knbCompat.onDestroy, while the container has not yet been torn
        // down.
        evaluateJs("javascript:localStorage.clear()");
        super.onDestroy();
        knbCompat.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        knbCompat.onPause();
        KnbActionReceiver.getInstance().unregisterReceiver();
    }

    @Override
    public void onStart() {
        super.onStart();
        knbCompat.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        knbCompat.onStop();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionProvider = UpdateCheckState.getInstance();
        // Must run before parseLaunchUrl, which reads the pageUrl filled here.
        RouteInjector.getInstance().inject(this);

        // On failure the activity is already finishing, so no web view is created and no listener
        // is set.
        if (!parseLaunchUrl()) {
            // URL 无效时直接返回
            return;
        }

        // Only logs and reports when a logged-out user opens a listed path; loading continues
        // either way.
        checkTokenWebPath(pageUrl);

        String url = transformUrl(pageUrl);
        // evaluateJs does nothing when the container returns no handler.
        evaluateJs("javascript:localStorage.clear()");

        Intent intent = getIntent();
        if (intent != null) {
            // The rewritten url replaces the extra so knbCompat.onCreate receives it. pageUrl
            // keeps the original, which is used later for link checks and sharing.
            intent.putExtra("url", url);
        }
        // Falls back to an empty bundle when there is no intent or it carries no extras.
        Bundle ext = Optional.ofNullable(intent)
                .map(Intent::getExtras)
                .orElse(new Bundle());
        knbCompat.onCreate(this, ext);
        View knbView = knbCompat.onCreateView(getLayoutInflater(), null);
        // The layout must be set before the findViewById calls below; the container view is only
        // added after that.
        setContentView(R.layout.activity_knb);//参见 activity_knb.xml
        // 初始化顶部栏
        statusBar = findViewById(R.id.fake_status_Bar);
        webContainer = findViewById(R.id.fl_container);
        webContainer.addView(knbView);
        // Needs statusBar and webContainer first: applyStatusBarStyle uses statusBar, and
        // initShareButton inflates into fl_container.
        initBars();
        knbCompat.onActivityCreated(savedInstanceState);
        // Takes the first session snapshot, so the first onResume compares against the values at
        // creation.
        refreshUserSession();

        knbCompat.setOnWebViewClientListener(new OnWebClientListener() {
            @Override
            public void onPageFinished(String url) {
            }

            @Override
            public void onPageStarted(String url, Bitmap favicon) {

            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                LogUtils2.logInfo("KNBWebViewActivity onReceivedError(), errorCode: {0}, desc: {1}, url: {2}, cityId: {3}", errorCode, description, failingUrl, getCityIdOf(KNBWebViewActivity.this));
                WebErrorLog.logWebError(getPageNameOf(KNBWebViewActivity.this), "onReceivedError", SslFormatUtils.formatReceivedErrorWithCity(errorCode, description, failingUrl, getCityIdOf(KNBWebViewActivity.this)));
                // Errors are only logged and passed to the DNS monitor; nothing here changes what
                // the page shows.
                DnsMonitorManager.getInstance().monitorRawHost(failingUrl);
            }

            @Override
            public void onReceivedSslError(SslErrorHandler handler, SslError error) {
                LogUtils2.logInfo("KNBWebViewActivity onReceivedSslError(), {0}, cityId: {1}", SslFormatUtils.formatSslError(error), getCityIdOf(KNBWebViewActivity.this));
                WebErrorLog.logWebError(getPageNameOf(KNBWebViewActivity.this), "onReceivedSslError", SslFormatUtils.formatReceivedSslErrorWithCity(error, getCityIdOf(KNBWebViewActivity.this)));
                // The url is read only when an error object was delivered.
                if (error != null) {
                    DnsMonitorManager.getInstance().monitorRawHost(error.getUrl());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                LogUtils2.logInfo("KNBWebViewActivity shouldOverrideUrlLoading(), {0}", url);
                // Checks each navigation against the launch url, not against the page currently
                // shown.
                OpenLinkChecker.checkOpenLink("KNB_WebViewActivity", pageUrl, url);
                try {
                    Uri originUrl = Uri.parse(url);
                    Uri uri = Router.getInstance().resolveUri(originUrl, true);
                    // Compares references: if the router returns the same Uri object, the WebView
                    // loads the url itself. Otherwise the resolved Uri opens through ACTION_VIEW
                    // and the load is consumed.
                    if (originUrl == uri) {
                        return false;
                    }
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(viewIntent);
                    return true;
                } catch (Exception e2) {
                    return false;
                }
            }
        });
        initWebViewSettings();
        registerLocationGrant();
    }

    /**
     * 解析入口 Activity 的 url, 返回是否解析成功
     */
    private boolean parseLaunchUrl() {
        if (TextUtils.isEmpty(pageUrl)) {
            KLToast.create(this, "链接不存在", Toast.LENGTH_SHORT).show();
            LogUtils2.logError("KNBWebViewActivity handleKNbUrl() error, empty url");
            finish();
            return false;
        }

        Uri uri = Uri.parse(pageUrl);
        pagePath = getUriPath(uri);
        // The query value wins over the extra. A missing or empty value gives 0, and
        // parseIntOrDefault turns a non-number into 0; e.g. kl_hideNavBarType=2 gives 2, and "abc"
        // gives 0.
        hideNavBarType = Optional.ofNullable(uri.getQueryParameter("kl_hideNavBarType"))
                .filter(KNBWebViewActivity::isHideNavBarTypeValid)
                .mapToInt(KNBWebViewActivity::parseHideNavBarType)
                .orElse(0);
        // An absent or empty color becomes null, meaning no custom background.
        barColor = Optional.ofNullable(uri.getQueryParameter("kl_barColor"))
                .filter(KNBWebViewActivity::isBarColorValid)
                .orElse(null);
        return true;
    }

    private static boolean isHideNavBarTypeValid(String hideNavBarTypeStr) {
        return !TextUtils.isEmpty(hideNavBarTypeStr);
    }

    private static int parseHideNavBarType(String hideNavBarTypeStr) {
        return NumberUtils.parseIntOrDefault(hideNavBarTypeStr, 0);
    }

    private static boolean isBarColorValid(String barColorStr) {
        return !TextUtils.isEmpty(barColorStr);
    }

    private void initBars() {
        applyStatusBarStyle();
        initTitleBar();
    }

    /**
     * Returns null when no color is set, which clears the background. For example, "#FF0000" gives
     * red, while "zz" makes parseColor throw and gives white.
     */
    private Drawable buildTitleBarBackground() {
        if (TextUtils.isEmpty(barColor)) {
            return null;
        }

        try {
            return new ColorDrawable(Color.parseColor(barColor));
        } catch (Exception ex) {
            return new ColorDrawable(Color.WHITE);
        }
    }

    /**
     * 初始化 KNB Title Bar
     */
    private void initTitleBar() {
        // 顶部栏设置
        TitansUIManager uiManager = new TitansUIManager();
        // Any non-zero type collapses the title bar to zero height; only type 0 gets the custom
        // bar, icons, height and color.
        if (hideNavBarType != 0) {
            // 隐藏 Title Bar
            uiManager.setTitleHeight(0);
        } else {
            // 自定义 Default Title Bar
            uiManager.setDefaultTitleBar(new DefaultWebTitleBar(this));
            // 返回按扭样式
            uiManager.setBackIconId(R.drawable.icon_webview_back);
            uiManager.setCustomBackIconId(R.drawable.icon_webview_back);
            uiManager.setCloseIconId(R.drawable.icon_webview_close);
            // 其它参数
            uiManager.setTitleHeight(getResources().getDimensionPixelSize(R.dimen.titleBarHeight));
            uiManager.setTitleBackgroudColor(WebUtil.getRGBAColor(barColor, Color.WHITE));
        }
        // Called on both branches, but the share button only appears when hideNavBarType is 0.
        initShareButton();
        // The manager takes effect only if the container exposes web settings; otherwise it is
        // dropped.
        Optional.ofNullable(knbCompat.getWebSettings()).ifPresent(settings -> applyUiManager(uiManager, settings));
    }

    private static void applyUiManager(TitansUIManager uiManager, KNBWebCompat.WebSettings settings) {
        settings.setUIManager(uiManager);
    }

    private void registerLocationGrant() {
        Privacy.createPermissionGuard().registerPermissionGrantListener("Locate.once", new PermissionGrantListener() {
            @Override
            public void onResult(String requestKey, int resultCode) {
                // Only result code 2 leads to a location request.
                if (resultCode == 2) {
                    LocationManager.requestLocation(KNBWebViewActivity.this, (location, isMocked) -> saveLocation(location, isMocked));
                }
            }

            private void saveLocation(MtLocation location, boolean isMocked) {
                // A fix at exactly 0 latitude or 0 longitude is treated as no fix and not stored;
                // e.g. (31.2, 0.0) is dropped.
                if (location != null && !DoubleUtils.isDoubleEqual(location.getLatitude(), 0) && !DoubleUtils.isDoubleEqual(location.getLongitude(), 0)) {
                    LogUtils2.logInfo("KNBWebViewActivity location(), 获取经纬度成功");
                    UserManager.getInstance().updateLocation(location);
                }
            }
        });
    }

    /**
     * 应用状态栏样式
     */
    private void applyStatusBarStyle() {
        // With the title bar shown, the system status bar is left as the base activity set it.
        if (hideNavBarType == 0) {//hideNavBarType为0时，自带状态栏不做任何处理
            return;
        }
        StatusBarUtils.resetStatusBar(this);
        StatusBarUtils.setDarkStatusBar(this);
        // Type 2 hides the fake bar; every other non-zero type shows it, with the bar color as its
        // background.
        if (hideNavBarType == 2) {
            statusBar.setVisibility(View.GONE);
        } else {
            statusBar.setVisibility(View.VISIBLE);
        }
        statusBar.setBackground(buildTitleBarBackground());
        SoftKeyboardAdjuster.attach(this);
    }

    private void initWebViewSettings() {
        // Any exception, including one from a missing web view, is only logged, and onCreate
        // carries on.
        try {
            //设置页面字号不要被系统字体的改变而改变
            knbCompat.getWebView().getSettings().setTextZoom(100);

            //开启地理定位
            knbCompat.getWebView().getSettings().setGeolocationEnabled(true);
        } catch (Exception ex) {
            LogUtils2.logErrorWithThrowable(ex, "KNBWebViewActivity initWebViewSettings");
        }
    }

    private boolean isWhitelistedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String[] hostLabels = host.toLowerCase(Locale.ROOT).split("\\.");
        // A single-label host such as "localhost" has no second-level label and is rejected.
        if (hostLabels.length < 2) {
            return false;
        }
        String domainLabel = hostLabels[hostLabels.length - 2];

        List<String> whitelist = Lists.newArrayList("meituan", "sankuai");
        return Stream.of(whitelist)
                .filterNot(TextUtils::isEmpty)
                .anyMatch(domainLabel::equals);
    }

    private String transformUrl(String originUrl) {
        LogUtils2.logInfo("KNBWebViewActivity transformUrl() start, {0}", originUrl);
        // Urls whose host is not on the list are returned unchanged, with no extra parameters.
        if (TextUtils.isEmpty(originUrl) || !isWhitelistedUrl(originUrl)) {
            LogUtils2.logInfo("KNBWebViewActivity transformUrl() canceled");
            return originUrl;
        }

        // WebView传递城市、安全区高度和加载开始时间
        Map<String, String> extraQueryParams = new HashMap<>(2);
        extraQueryParams.put("cityId", String.valueOf(UserManager.getInstance().getCityId()));
        // Taken when the url is rewritten, before the container is created, so it marks the start
        // of loading from the native side.
        extraQueryParams.put("load_start_time", String.valueOf(System.currentTimeMillis()));
        extraQueryParams.put("kl_safeAreaInsetTop", String.valueOf(UiUtils.getStatusBarHeight(KmallApplication.getInstance())));
        String transformedUrl = UrlUtils2.appendOrRemoveSharkQuery(UrlUtils2.appendQueryIfNotExist(originUrl, extraQueryParams));

        LogUtils2.logInfo("KNBWebViewActivity transformUrl() end, {0}", transformedUrl);
        return transformedUrl;
    }

    private void initShareButton() {
        //初始化分享按钮
        if (canShare && hideNavBarType == 0) {
            ViewGroup container = findViewById(R.id.fl_container);
            if (container == null) {
                return;
            }

            // Attached straight into fl_container, so btnShare can then be found through the
            // activity's view tree.
            LayoutInflater.from(this).inflate(R.layout.view_knb_webview_share, container, true);
            ImageButton shareButton = (ImageButton) findViewById(R.id.btnShare);
            // Captures the untransformed launch url, so sharing ignores any later navigation
            // inside the page.
            final String url = pageUrl;
            RxView.clicks(shareButton)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .compose(mainAndLifecycle())
                    .subscribe(RxSubscribers.onNextOnly(aVoid -> onShareClick(url, aVoid)));
            LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "展示原生实现的分享");
        }
    }

    /**
     * 分享按扭事件处理
     */
    private void onShareClick(String url, Void aVoid) {
        shareScreenshot(url);
    }

    private void shareScreenshot(final String url) {
        showLoading();
        // The capture happens right away on the calling thread; only the file write runs inside
        // fromCallable under the scheduler transformer.
        final Bitmap shareBitmap = ShareUtils.captureViewBitmap(knbCompat.getWebView());
        Observable.fromCallable(() -> saveBitmapToFile(shareBitmap))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnEach(this::onShareFlowDone)
                .subscribe(RxSubscribers.onNextAndError(shareFile -> doShare(url, shareFile), this::onShareError));
    }

    private static File saveBitmapToFile(Bitmap bitmap) throws Exception {
        return ShareUtils.saveBitmapToShareFile(bitmap);
    }

    private void onShareFlowDone(Notification notification) {
        dismissLoading();
    }

    private void onShareError(Throwable throwable) {
        KLToast.create(this, "分享失败", Toast.LENGTH_SHORT).show();
    }

    private void doShare(final String url, final File shareFile) {
        // A null result or a path that is not a regular file stops the share with a toast.
        if (shareFile == null || !shareFile.isFile()) {
            LogUtils2.logError("KNBWebViewActivity doShare() failed, shareFile invalid");
            KLToast.create(this, "分享失败，文件无效", Toast.LENGTH_SHORT).show();
            return;
        }

        // The title falls back to an empty string when there is no title bar host or no web title.
        String title = Optional.ofNullable(knbCompat)
                .map(KNBWebCompat::getTitleBarHost)
                .map(ITitleBar::getWebTitle)
                .orElse("");
        String shortUrl = ShareUtils2.buildShareUrl(url);
        String imageUrl = shareFile.getAbsolutePath();
        String sourceTag = ShareUtils.buildWebViewPath(shortUrl);
        final String content = "我在示例商城发现了一个不错的商品，赶快来看看吧。";
        final String desc = "YOUR_MINI_PROGRAM_ID";
        ShareBaseBean shareData = new ShareBuilder()
                .withTitle(title)
                .withContent(content)
                .withLink(shortUrl)
                .withImageUrl(imageUrl)
                .withDescription(desc)
                .withSourceTag(sourceTag)
                .build();
        // appendShareParams is passed as the per-channel hook that sets the final link.
        ShareDialogHelper.show(this, shareConsumer, null, KNBWebViewActivity::appendShareParams, shareData);
    }

    public static void appendShareParams(ShareChannel channel, @NonNull ShareBaseBean shareData) {
        Uri shareUri = Uri.parse(shareData.getShortUrl());
        Uri.Builder shareUriBuilder = shareUri.buildUpon();
        shareUriBuilder.appendQueryParameter("share_ch", channel.name().toLowerCase(Locale.CHINA));
        shareUriBuilder.appendQueryParameter("utm_source", channelToUtmSource(channel));
        shareUri = shareUriBuilder.build();
        shareData.setUrl(shareUri.toString());
    }

    private static String channelToUtmSource(ShareChannel shareChannel) {
        String utmSource;
        switch (shareChannel) {
            case WX_FRIEND:
                utmSource = "wechat_message";
                break;
            case WX_CIRCLE:
                utmSource = "wechat_moments";
                break;
            default:
                // Other channels use their lowercased name, e.g. COPY_LINK gives copy_link.
                utmSource = shareChannel.name().toLowerCase(Locale.CHINA);
                break;
        }
        return utmSource;
    }

    @Nullable
    private String getChannelTitle(ShareChannel channel) {
        String result = null;
        switch (channel) {
            case WX_FRIEND: {
                result = "微信好友";
                break;
            }
            case WX_CIRCLE: {
                result = "朋友圈";
                break;
            }
            case COPY_LINK: {
                result = "复制链接";
                break;
            }
            default: {
                break;
            }
        }
        return result;
    }

    private void reportShareClick(ShareChannel shareChannel) {
        Map<String, Object> custom = new HashMap<>(2);
        // The promotion id is parsed from the launch url, not from the shared short url.
        custom.put("promotion_id", LinkUtils.parsePromotionId(pageUrl));
        custom.put("tab_name", getChannelTitle(shareChannel));
        Map<String, Object> valLab = new HashMap<>(2);
        valLab.put("custom", custom);
        StatisticsReporter.trackModelClick(this, "b_kuailv_qe03dd69_mc", "page_landing", valLab);
    }

    private void refreshUserSession() {
        // When there is no provider or no session, cityId and isLoggedIn keep their previous
        // values.
        Optional.ofNullable(sessionProvider)
                .map(UpdateCheckState::getUserSession)
                .ifPresent(this::updateUserSession);
    }

    private void updateUserSession(UserInfoSession userInfoSession) {
        this.cityId = userInfoSession.getCityId();
        this.isLoggedIn = userInfoSession.isLogin();
    }

    private void reloadWebPage() {
        Optional.ofNullable(knbCompat)
                .map(KNBWebCompat::getWebHandler)
                .ifPresent(KNBWebCompat.WebHandler::reload);
    }

    /**
     * Does nothing when knbCompat or its handler is missing, or when the script is empty.
     */
    private void evaluateJs(String js) {
        Optional.ofNullable(knbCompat)
                .map(KNBWebCompat::getWebHandler)
                .filter(handler -> shouldLoadJs(js, handler))
                .ifPresent(handler -> loadJs(js, handler));
    }

    private static boolean shouldLoadJs(String js, KNBWebCompat.WebHandler handler) {
        return !TextUtils.isEmpty(js);
    }

    private static void loadJs(String js, KNBWebCompat.WebHandler handler) {
        handler.loadJs(js);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        knbCompat.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PrivacyAop.beforeActivityResult();
        super.onActivityResult(requestCode, resultCode, data);
        knbCompat.onActivityResult(requestCode, resultCode, data);
        PrivacyAop.afterActivityResult();
    }

    @Override
    public void onBackPressed() {
        knbCompat.onBackPressed();
    }

    /**
     * The intent must not be null, since getData is called on it. Only data paths containing
     * "mlivemrn" get FLAG_ACTIVITY_CLEAR_TOP before the normal start.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        Optional.ofNullable(intent.getData())
                .map(Uri::getPath)
                .filter(KNBWebViewActivity::isMliveMrnPath)
                .ifPresent(path -> addNewTaskFlag(intent, path));
        super.startActivityForResult(intent, requestCode);
    }

    private static boolean isMliveMrnPath(String path) {
        return path.contains("mlivemrn");
    }

    private static void addNewTaskFlag(Intent intent, String path) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * Returns an empty string only if getPath throws; otherwise it returns whatever getPath gives.
     */
    private String getUriPath(Uri uri) {
        String path = "";
        try {
            path = uri.getPath();
        } catch (Exception ex) {
            // ignored
        }
        return path;
    }

    private String getCityIdText() {
        return String.valueOf(UserManager.getInstance().getCityId());
    }

    private String getSimpleClassName() {
        return KNBWebViewActivity.class.getSimpleName();
    }

    /**
     * Static bridges that let the anonymous web client reach the private helpers for its log
     * lines.
     */
    public static String getCityIdOf(KNBWebViewActivity activity) {
        return activity.getCityIdText();
    }

    public static String getPageNameOf(KNBWebViewActivity activity) {
        return activity.getSimpleClassName();
    }

    /**
     * 未登录时检查跳转的 H5 页面是否需要鉴权
     */
    private void checkTokenWebPath(String url) {
        // Logged-in users skip the check entirely.
        if (UserManager.getInstance().isLoggedIn()) {
            // 判定已登录的情况，Token信息状态正常
            return;
        }

        if (!EnvUtils.isKmallWebUrl(url)) {
            // 只检查自有H5域名下的网页，三方网页不检查
            return;
        }

        String webPath = UrlUtils2.safeParsePath(url);
        // A missing config or an empty list becomes an empty list, so no path matches.
        List<String> pathList = Optional.ofNullable(HornConfigModule.getInstance().getHornConfig())
                .map(HornConfigBean::getRequireTokenWebPathList)
                .filter(CollectionUtils::isNotEmpty)
                .orElse(Lists.newArrayList());
        // This is an exact string match, so "/a/b" and "/a/b/" count as different paths.
        if (pathList.contains(webPath)) {
            LogUtils2.logError("跳转需要鉴权的H5页面异常，Native本地无有效Token信息, {0}", url);
            Map<String, String> metricsMap = new HashMap<>(2);
            metricsMap.put("url", url);
            metricsMap.put("unionId", KmallApplication.getInstance().getUnionId());
            LogUtils2.reportCustomMetrics("AccessAuthWebUrlError", metricsMap);
        } else {
            LogUtils2.logDebug("跳转的H5页面不在白名单列表中, {0}", url);
        }
    }

}
