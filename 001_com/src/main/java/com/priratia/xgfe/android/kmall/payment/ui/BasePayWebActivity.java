/*
 * Hosts a payment web page in an activity by handing all page work to a KNB web container held in
 * webCompat. onCreate reads the Horn switch, builds the container from the intent extras, uses its
 * view as the content view and registers urlTracker as its web-client listener, then configures
 * the WebView and the title bar. Each later lifecycle callback calls the superclass first and then
 * forwards to the container. Subclasses start a page with startLoad, which records the start time
 * that getLoadStartTime returns. onDestroy passes the URLs urlTracker has recorded to the DNS
 * monitor.
 */
package com.priratia.xgfe.android.kmall.payment.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.dianping.titans.ui.TitansUIManager;
import com.meituan.android.privacy.aop.PrivacyAop;
import com.meituan.android.time.SntpClock;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebCompactFactory;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.component.knb.DefaultWebTitleBar;
import com.priratia.xgfe.android.kmall.mrn.FlagCache;
import com.priratia.xgfe.android.kmall.payment.BizPayWebClientListener;
import com.priratia.xgfe.android.kmall.payment.PayResultCallback;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornSwitchBean;
import com.priratia.xgfe.android.kmall.utils.cat.DnsMonitorManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.EnvUtils;

public abstract class BasePayWebActivity extends StatusBarBaseActivity implements PayResultCallback {
  /**
   * Checked at the top of each method. When PatchProxy reports support for the method's id, the
   * call goes to PatchProxy and the rest of the body is skipped; non-void methods return the
   * dispatched value instead.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Runtime name of the concrete subclass, used as the prefix of log lines; reportPendingUrls
   * computes the same name again instead of reading this field.
   */
  public String simpleName;
  /**
   * Written only by startLoad, so it stays 0 until startLoad has run once.
   */
  public long loadStartTime;
  /**
   * Set in onCreate by loadSharkSwitch and never changed afterwards.
   */
  public boolean useSharkInTitans;
  /**
   * Created in the constructor, so it is non-null before any lifecycle callback runs.
   */
  @NonNull
  public KNBWebCompat webCompat;
  /**
   * Built with this activity for both constructor arguments; onCreate registers it with the
   * container, and onDestroy reads the URLs it has collected.
   */
  @NonNull
  public BizPayWebClientListener urlTracker;

  /**
   * Fields are set here rather than in onCreate, so every lifecycle method can use webCompat and
   * urlTracker without null checks.
   */
  public BasePayWebActivity() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = BasePayWebActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 12106357)) {
      PatchProxy.accessDispatch(args, this, redirect, 12106357);
      return;
    }
    this.simpleName = this.getClass().getSimpleName();
    this.webCompat = KNBWebCompactFactory.getKNBCompact(0);
    this.urlTracker = new BizPayWebClientListener(this, this);
  }

  private void loadSharkSwitch() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = BasePayWebActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 12273350)) {
      PatchProxy.accessDispatch(args, this, redirect, 12273350);
      return;
    }
    HornSwitchBean switchBean = HornConfigModule.getInstance().getHornSwitchConfig();
    // A missing Horn config counts as switched off, so the flag is false unless the config exists
    // and enables it.
    this.useSharkInTitans = switchBean != null && switchBean.isUseSharkInTitansCashier();
  }

  private void initTitleBar() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = BasePayWebActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 12062647)) {
      PatchProxy.accessDispatch(args, this, redirect, 12062647);
      return;
    }
    // If the container has no settings object, nothing is set and the container keeps its own
    // title bar.
    KNBWebCompat.WebSettings webSettings = this.webCompat.getWebSettings();
    if (webSettings != null) {
      TitansUIManager uiManager = new TitansUIManager();
      uiManager.setDefaultTitleBar(new DefaultWebTitleBar(this));
      uiManager.setBackIconId(R.drawable.icon_webview_back);
      // The default and the custom back icon share one drawable, so both back buttons look the
      // same.
      uiManager.setCustomBackIconId(R.drawable.icon_webview_back);
      uiManager.setCloseIconId(R.drawable.icon_webview_close);
      // The height is read as a pixel size from a dimension resource, so it scales with screen
      // density.
      uiManager.setTitleHeight(this.getResources().getDimensionPixelSize(R.dimen.titleBarHeight));
      webSettings.setUIManager(uiManager);
    }
  }

  @SuppressLint({"SetJavaScriptEnabled"})
  private void initWebView() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = BasePayWebActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 13600917)) {
      PatchProxy.accessDispatch(args, this, redirect, 13600917);
      return;
    }
    // This call is static, so it turns off remote debugging for every WebView in the process, not
    // just this one.
    WebView.setWebContentsDebuggingEnabled(false);
    WebView webView = this.webCompat.getWebView();
    // When the container has no WebView, the settings below are skipped and only a log line is
    // written.
    if (webView == null) {
      LogUtils2.logInfo("initWebView() error, webView is null");
      return;
    }
    WebSettings settings = webView.getSettings();
    if (settings != null) {
      // Compatibility mode lets the WebView load some insecure subresources on a secure page
      // instead of blocking all of them.
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      settings.setJavaScriptEnabled(true);
      settings.setDomStorageEnabled(true);
      settings.setLoadWithOverviewMode(true);
      settings.setUseWideViewPort(true);
      settings.setGeolocationEnabled(true);
      // Keeps the default user agent in front and appends a token, so "Mozilla/5.0 …" becomes
      // "Mozilla/5.0 … KLMall/4.46.1".
      settings.setUserAgentString(String.format("%s KLMall/%s", settings.getUserAgentString(), "4.46.1"));
      // When the feature check is off, the cache mode is left unchanged and the WebView keeps its
      // default.
      if (EnvUtils.isFeatureEnabled()) {
        // The flag turns off the WebView cache for the pay page
        settings.setCacheMode(!FlagCache.getInstance().isFlagEnabled("pay_web_view_disable_cache_mode")
            ? WebSettings.LOAD_DEFAULT
            : WebSettings.LOAD_NO_CACHE);
      }
    }
  }

  /**
   * Static, so the patch check receives null as the target object.
   */
  private static void reportPendingUrl(String pageName, String url) {
    Object[] args = new Object[]{pageName, url};
    ChangeQuickRedirect redirect = BasePayWebActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 9554827)) {
      PatchProxy.accessDispatch(args, null, redirect, 9554827);
      return;
    }
    LogUtils2.logInfo("{0} reportPendingUrl(): {1}", pageName, url);
    DnsMonitorManager.getInstance().monitorRawHost(url);
  }

  private void reportPendingUrls() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = BasePayWebActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 6954762)) {
      PatchProxy.accessDispatch(args, this, redirect, 6954762);
      return;
    }
    final String pageName = this.getClass().getSimpleName();
    Stream.of(this.urlTracker.getVisitedUrls()).filterNot(TextUtils::isEmpty).forEach(url -> reportPendingUrl(pageName, url));
  }

  public final boolean canGoBack() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = BasePayWebActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 3412996)) {
      return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 3412996);
    }
    WebView webView = this.webCompat.getWebView();
    // Returns false while the container has no WebView, so callers never see an error here.
    return webView != null && webView.canGoBack();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Object[] args = new Object[]{requestCode, resultCode, data};
    ChangeQuickRedirect redirect = BasePayWebActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 3153650)) {
      PatchProxy.accessDispatch(args, this, redirect, 3153650);
      return;
    }
    // The privacy hooks wrap the whole delivery: the superclass gets the result first, then the
    // container.
    PrivacyAop.beforeActivityResult();
    super.onActivityResult(requestCode, resultCode, data);
    this.webCompat.onActivityResult(requestCode, resultCode, data);
    PrivacyAop.afterActivityResult();
  }

  @Override
  public void onBackPressed() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = BasePayWebActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 7994845)) {
      PatchProxy.accessDispatch(args, this, redirect, 7994845);
      return;
    }
    LogUtils.logEvent("{0} onBackPressed()", this.simpleName);
    // The container decides how to handle the back press. The slide transition is applied after
    // every back press, whatever the container did.
    this.webCompat.onBackPressed();
    this.overridePendingTransition(R.anim.l_r_in, R.anim.l_r_out);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    Object[] args = new Object[]{savedInstanceState};
    ChangeQuickRedirect redirect = BasePayWebActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 11933254)) {
      PatchProxy.accessDispatch(args, this, redirect, 11933254);
      return;
    }
    super.onCreate(savedInstanceState);
    LogUtils2.logInfo("FlowCheckTag:BizBasePayActivity");
    this.loadSharkSwitch();
    // A null intent or a null extras bundle both turn into an empty Bundle, so the container never
    // receives null.
    Bundle extras = Optional.ofNullable(this.getIntent()).map(Intent::getExtras).orElse(new Bundle());
    // The container is driven in order: onCreate, then onCreateView, then onActivityCreated.
    // loadSharkSwitch runs before this, so the flag is already set once the container exists.
    this.webCompat.onCreate((Context) this, extras);
    this.setContentView(this.webCompat.onCreateView(this.getLayoutInflater(), null));
    this.webCompat.onActivityCreated(savedInstanceState);
    this.webCompat.setOnWebViewClientListener(this.urlTracker);
    // WebView and title-bar setup run last, after the container has built its view.
    this.initWebView();
    this.initTitleBar();
  }

  @Override
  public void onDestroy() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = BasePayWebActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 15579423)) {
      PatchProxy.accessDispatch(args, this, redirect, 15579423);
      return;
    }
    super.onDestroy();
    this.webCompat.onDestroy();
    // Runs after the container is destroyed; it reads only urlTracker's recorded URLs.
    this.reportPendingUrls();
  }

  @Override
  public void onPause() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = BasePayWebActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 3577776)) {
      PatchProxy.accessDispatch(args, this, redirect, 3577776);
      return;
    }
    super.onPause();
    // Like the other lifecycle overrides, this calls the superclass first and then the container.
    this.webCompat.onPause();
  }

  @Override
  public void onResume() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = BasePayWebActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 14265552)) {
      PatchProxy.accessDispatch(args, this, redirect, 14265552);
      return;
    }
    super.onResume();
    this.webCompat.onResume();
  }

  @Override
  public void onStart() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = BasePayWebActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 3069258)) {
      PatchProxy.accessDispatch(args, this, redirect, 3069258);
      return;
    }
    super.onStart();
    this.webCompat.onStart();
  }

  @Override
  public void onStop() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = BasePayWebActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 14225416)) {
      PatchProxy.accessDispatch(args, this, redirect, 14225416);
      return;
    }
    super.onStop();
    this.webCompat.onStop();
  }

  public final void loadUrl(String payUrl) {
    Object[] args = new Object[]{payUrl};
    ChangeQuickRedirect redirect = BasePayWebActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 9717102)) {
      PatchProxy.accessDispatch(args, this, redirect, 9717102);
      return;
    }
    // A null or empty URL is logged and ignored; the container is never asked to load it.
    if (TextUtils.isEmpty(payUrl)) {
      LogUtils2.logInfo("{0} loadUrl() error, invalid payUrl", this.simpleName);
      return;
    }
    LogUtils2.logDebug("{0} loadUrl() {1}", this.simpleName, payUrl);
    this.webCompat.loadUrl(payUrl);
  }

  /**
   * Entry point for subclasses; it pairs the timestamp read by getLoadStartTime with the load
   * itself.
   */
  public final void startLoad(String payUrl) {
    Object[] args = new Object[]{payUrl};
    ChangeQuickRedirect redirect = BasePayWebActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 8127602)) {
      PatchProxy.accessDispatch(args, this, redirect, 8127602);
      return;
    }
    // The timestamp uses the SNTP-corrected clock. It is set even when loadUrl then rejects an
    // empty URL.
    this.loadStartTime = SntpClock.currentTimeMillis();
    this.loadUrl(payUrl);
  }

  /**
   * Returns 0 when startLoad has not been called.
   */
  public final long getLoadStartTime() {
    return this.loadStartTime;
  }

  public final boolean isUseSharkInTitans() {
    return this.useSharkInTitans;
  }
}
