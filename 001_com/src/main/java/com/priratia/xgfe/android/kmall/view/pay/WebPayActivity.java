/*
 * Shows a web cashier for one trade and steers the payment flow from inside a WebView. onCreate
 * injects dependencies and the trade extras, builds the views, then subscribes to the view model's
 * cashierPage and payResult streams before asking it for the cashier page. A cashierPage emission
 * posts its URL and query into the WebView. Every navigation the WebView attempts runs through the
 * interceptUrl chain: payment app schemes are handed to other apps, result URLs go to the view
 * model, and http(s) hosts outside the whitelist are blocked. A payResult emission closes the
 * activity and opens the success or failure route, or shows a toast when that route is empty.
 */
package com.priratia.xgfe.android.kmall.view.pay;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.jakewharton.rxbinding.view.RxView;
import com.meituan.SafeWebView;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ToastUtils;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.AppConfig;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.common.view.KMallLoadingView;
import com.priratia.xgfe.android.kmall.model.CashierApi;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.presenter.pay.PayViewModel;
import com.priratia.xgfe.android.kmall.presenter.pay.PayViewModel2;
import com.priratia.xgfe.android.router.api.Router;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * 网页收银台：加载收银台页面，并拦截支付应用的 Scheme 和白名单外的域名。
 */
@Route(path = "/mall/page/webPay", extras = 1)
public class WebPayActivity extends BaseActivity {
  /**
   * These keys must stay equal to the literal strings the ARouter injector reads; changing a value
   * here alone leaves the fields null.
   */
  public static final String KEY_TRADE_NO = "tradeno";
  public static final String KEY_PAY_TOKEN = "pay_token";
  public static final String KEY_PAY_SUCCESS_URL = "pay_success_url";
  public static final String KEY_PAY_FAIL_URL = "redr_url";
  public KMallLoadingView loadingView;
  public ProgressBar pbLoadingProgress;
  public SafeWebView webView;

  /**
   * Filled by the page component in onCreate, before bindViewModel first uses it.
   */
  @Inject
  public PayViewModel2 payViewModel;

  @Autowired(name = KEY_TRADE_NO)
  public String tradeno;
  @Autowired(name = KEY_PAY_TOKEN)
  public String payToken;

  @Autowired(name = KEY_PAY_SUCCESS_URL)
  public String paySuccessUrl;

  @Autowired(name = KEY_PAY_FAIL_URL)
  public String payFailUrl;

  @Inject
  public Logger logger;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pay);
    App.component(this).page().build().inject(this);
    // Runs after component injection and before bindViewModel, so tradeno and payToken are set
    // when requestCashier reads them.
    ARouter.getInstance().inject(this);
    // Views must exist before bindViewModel, because the subscribed actions call into webView.
    initView();
    bindViewModel();
  }

  private void bindViewModel() {
    payViewModel.cashierPage.asObservable()
        .compose(mainAndLifecycle())
        .subscribe(RxLogger.wrap(new PayParamsAction(this)));

    payViewModel.payResult.asObservable()
        .compose(mainAndLifecycle())
            .subscribe(RxLogger.wrap(new PayResultAction(this)));

    // The request is made only after both subscriptions exist, so a result delivered during this
    // call already has a subscriber.
    payViewModel.requestCashier(tradeno, payToken);

    // The loading view is hidden as soon as the request starts, not when the page arrives;
    // pbLoadingProgress then tracks the page load.
    loadingView.hideLoading();
  }

  /**
   * Like the other static nested classes here, it holds the activity it was built with and
   * forwards one callback to a package-private activity method.
   */
  public static class PayResultAction implements Action1<PayViewModel.PayResult> {
    private WebPayActivity activity;

    public PayResultAction(WebPayActivity activity) {
      this.activity = activity;
    }

    @Override
    public void call(PayViewModel.PayResult info) {
      activity.onPayResult(info);
    }
  }

  public static class InstallClickListener implements DialogInterface.OnClickListener {
    WebPayActivity activity;
    String url;
    public InstallClickListener(WebPayActivity activity, String url) {
      this.activity = activity;
      this.url = url;
    }
    @Override public void onClick(DialogInterface dialog, int which) {
      activity.openInstallPage(url, dialog, which);
    }
  }

  public static class PayParamsAction implements Action1<CashierApi.CashierPage> {
    WebPayActivity activity;

    public PayParamsAction(WebPayActivity activity) {
      this.activity = activity;
    }

    @Override
    public void call(CashierApi.CashierPage info) {
      activity.showCashierPage(info);
    }
  }

  public static class LoadUrlRunnable2 implements Runnable {
    String url;
    WebPayActivity activity;

    public LoadUrlRunnable2(WebPayActivity activity, String url) {
      this.activity = activity;
      this.url = url;
    }

    @Override public void run() {
      activity.loadUrlInPage(url);
    }
  }

  public static class HostMatchPredicate implements Predicate<String> {
    String url;
    WebPayActivity activity;

    public HostMatchPredicate(WebPayActivity activity, String url) {
      this.activity = activity;
      this.url = url;
    }

    @Override public boolean test(String host) {
      return activity.matchesHost(url, host);
    }
  }

  public static class BackClickAction2 implements Action1<Void> {
    WebPayActivity activity;

    public BackClickAction2(WebPayActivity activity) {
      this.activity = activity;
    }

    @Override
    public void call(Void v) {
      activity.onBackClick(v);
    }
  }



  /**
   * Entries begin with a dot and matchesHost uses endsWith, so "pay.vendor-mall.example" matches
   * ".vendor-mall.example" while the bare "vendor-mall.example" does not.
   */
  private static final String[] HOST_WHITE_LIST = {
      ".vendor-corp.example",
      ".vendor-mall.example",
      ".vendor-static.example",
      ".alipay.com",
      ".qq.com",
  };

  //----------------------------------------interact with view--------------------------------------
  void showCashierPage(CashierApi.CashierPage params) {
    // The URL and query are joined with "?" and the same string is posted with a null body.
    logger.log(Logger.Level.V, "URL: {0}", params.getUrl() + "?" + params.getQuery());
    webView.postUrl(params.getUrl() + "?" + params.getQuery(), null);
  }

  /**
   * finish only marks the activity to close; the routing below still runs, using this activity as
   * the context.
   */
  void onPayResult(PayViewModel.PayResult result) {
    // 关闭页面
    finish();

    // 根据支付结果打开对应的页面
    if (result.isSuccess()) {
      // A null or empty success URL falls back to a toast plus an error log, and the failure
      // branch below does the same.
      if (!TextUtils.isEmpty(paySuccessUrl)) {
        Router.open(paySuccessUrl, this);
      } else {
        ToastUtils.getInstance().text("支付成功").show(this);
        logger.log(Logger.Level.E, "支付成功的URL为空！");
      }
    } else {
      if (!TextUtils.isEmpty(payFailUrl)) {
        Router.open(payFailUrl, this);
      } else {
        ToastUtils.getInstance().text("支付失败").show(this);
        logger.log(Logger.Level.E, "支付失败的URL为空！");
      }
    }
  }

  void onBackClick(Void v) {
    onBackPressed();
  }

  //----------------------------------------interact with webview-----------------------------------
  private void initView() {
    loadingView = (KMallLoadingView) findViewById(R.id.loadingView);
    pbLoadingProgress = (ProgressBar) findViewById(R.id.pbLoadingProgress);
    // WebChromeClient reports progress from 0 to 100, so this max maps it straight onto the bar.
    pbLoadingProgress.setMax(100);

    webView = (SafeWebView) findViewById(R.id.safeWebView);
    initWebSettings(webView.getSettings());
    webView.setWebViewClient(new WebViewClientImpl());
    webView.setWebChromeClient(new WebChromeClientImpl());

    View btnBack = findViewById(R.id.btnBack);

    RxView.clicks(btnBack)
        .subscribe(new BackClickAction2(this));
  }

  @SuppressLint("SetJavaScriptEnabled")
  private void initWebSettings(WebSettings webSettings) {
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDomStorageEnabled(true);

    webSettings.setLoadWithOverviewMode(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setGeolocationEnabled(true);

    // The app token is appended to the WebView's default user agent, so the page still sees the
    // original string in front.
    String userAgent = String.format("%s KLMall/%s", webSettings.getUserAgentString(), "2.11.1");
    webSettings.setUserAgentString(userAgent);

    if (Build.VERSION.SDK_INT >= 21) {
      // MIXED_CONTENT_COMPATIBILITY_MODE exists only from API 21, hence the version check.
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
  }

  class WebViewClientImpl extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      // A true result from the base class ends the method before this class's own checks run.
      if (super.shouldOverrideUrlLoading(view, request)) {
        return true;
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        if (request != null && request.getUrl() != null) {
          String url = request.getUrl().toString();
          return interceptUrl(url);
        }
      }
      return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // An empty or null URL is never passed to interceptUrl and is left to the WebView.
      return super.shouldOverrideUrlLoading(view, url)
          || (!TextUtils.isEmpty(url)
          && interceptUrl(url));
    }

    @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      // No super call: the base also hands a main-frame error to the other overload.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
          && request != null
          && request.getUrl() != null) {
        // The failing URL still goes to handleUrl, the same check interceptUrl applies in step 5.
        payViewModel.handleUrl(request.getUrl().toString());
        if (error != null) {

          logger.log(Logger.Level.E,
              "onReceivedError1：errorCode:" + error.getErrorCode() + ",failingUrl:" + request.getUrl() + ",description:" + error.getDescription());
        }
      }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      payViewModel.handleUrl(failingUrl);
      logger.log(Logger.Level.E,
          "onReceivedError：errorCode:" + errorCode + ",failingUrl:" + failingUrl + ",description:" + description);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // Release or stage builds use the base handling; all other builds cancel the load directly.
      if (AppConfig.getInstance().releaseOrStage()) {
        super.onReceivedSslError(view, handler, error);
      } else {
        handler.cancel();
      }
    }


  }

  class WebChromeClientImpl extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);

      // newProgress runs from 0 to 100, matching the max set in initView.
      pbLoadingProgress.setProgress(newProgress);
    }
  }

  //----------------------------------------WebView Intercepting Methods-----------------------------

  void onAlipayCallback(com.alipay.sdk.util.a result) {
    // 1 打一条日志
    if (result != null && !TextUtils.equals(result.b(), "9000")) {
      // A null result logs nothing; otherwise only a code other than "9000" is logged.
      logger.log(Logger.Level.E, "PAY Result{0}", result.b());
    }

    // 2 改变WEBVIEW跳转
    String resultUrl = result != null ? result.a() : null;
    if (!TextUtils.isEmpty(resultUrl)) {
      // runOnUiThread runs the load at once when already on the UI thread, and posts it otherwise,
      // since WebView calls belong on that thread.
      runOnUiThread(new LoadUrlRunnable2(this, resultUrl));
    }
  }


  private boolean interceptUrl(String url) {
    // 原则优化，先处理特殊Scheme，然后处理特殊域名

    boolean consume = false;

    // 1 支付宝
    consume = consume || interceptAlipaySDK(url);

    // 2 微信
    consume = consume || interceptWeixinPay(url);

    // 3 支付宝
    consume = consume || interceptAlipay(url);

    // 4 QQ钱包
    consume = consume || interceptQQPay(url);

    // 5 付款成功与失败
    consume = consume || payViewModel.handleUrl(url);

    // 6 最安全的一道防线
    consume = consume || interceptWhiteList(url);

    return consume;
  }

  /**
   * 用了官方的SDK
   */
  private boolean interceptAlipaySDK(String url) {
    PayTask task = new PayTask(this);
    // A new PayTask is built for each URL; when it consumes the URL, the SDK's later result
    // arrives through onAlipayCallback.
    boolean consume = task.payInterceptorWithUrl(url, true, result -> onAlipayCallback(result));

    return consume;
  }

  private boolean interceptAlipay(String url) {
    return interceptScheme(url, "支付宝",
        "https://d.alipay.com",
        "alipays://",
        "alipay://");
  }

  private boolean interceptWeixinPay(String url) {
    return interceptScheme(url, "微信",
        "http://weixin.qq.com",
        "weixin://");
  }

  private boolean interceptQQPay(String url) {
    return interceptScheme(url, "QQ钱包",
        "https://im.qq.com",
        "mqqapi://");
  }

  private boolean interceptScheme(String url, String appName, String detailUrl, String... schemes) {
    boolean consume = false;

    // This is a case-sensitive prefix match against any of the given schemes.
    if (Stream.of(schemes).anyMatch(url::startsWith)) {
      consume = true;

      // consume is already true, so the WebView never loads a scheme URL, whether or not an app
      // opens it.
      try {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        startActivity(intent);
      } catch (Exception e) {
        // startActivity throws when no installed app handles the intent; that failure is reported
        // as a missing app.
        alertInstallApp(appName, detailUrl);
        LogUtils.logger().log(Logger.Level.E, "支付也拦截支付跳转错误：{0}", e);
      }
    }
    return consume;
  }

  /**
   * packageName receives the display name from interceptScheme, and pageUrl is the page
   * InstallClickListener opens.
   */
  private void alertInstallApp(String packageName, String pageUrl) {
    new android.support.v7.app.AlertDialog.Builder(this)
        .b("未检测到" + packageName + "客户端，请安装后重试。")
        .a("立即安装", new InstallClickListener(this, pageUrl))
        .b("取消", null)
        .c();
  }

  /**
   * Opens url with ACTION_VIEW in whichever activity handles it.
   */
  void openInstallPage(String url, DialogInterface dialog, int which) {
    Uri uri = Uri.parse(url);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    startActivity(intent);
  }

  /**
   * Returns true, blocking the load, only for a non-empty http or https URL whose host matches no
   * whitelist entry; every other scheme returns false here.
   */
  private boolean interceptWhiteList(String url) {
    return !TextUtils.isEmpty(url)
        && (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url))
        && !Stream.of(HOST_WHITE_LIST).anyMatch(new HostMatchPredicate(this, url));
  }

  boolean matchesHost(String url, String host) {
    boolean ret = false;
    try {
      Uri uri = Uri.parse(url);
      String urlHost = uri.getHost();
      ret = urlHost != null && urlHost.endsWith(host);
    } catch (Exception e) {
      logger.logThrowable(Logger.Level.E, e, "URL格式错误：host={0}, url={1}", host, url);
    }
    return ret;
  }

  void loadUrlInPage(String url) {
    // Reached only through LoadUrlRunnable2, which onAlipayCallback runs on the UI thread.
    webView.loadUrl(url);
  }

  @Override public void onResume() {
    // The page view is reported on every resume, before super.onResume.
    StatisticsReporter.reportPageView((Object)this, "page_pay");
    super.onResume();
  }
}
