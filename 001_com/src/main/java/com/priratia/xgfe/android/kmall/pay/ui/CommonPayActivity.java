/*
 * Decides, for each URL a payment WebView is about to load, whether the activity claims it instead
 * of letting the page load normally. onCreate reads the host white list from ConfigCache into
 * mHostWhiteList, and interceptWhiteList reads that field later, so interceptUrl depends on
 * onCreate having run first. interceptUrl runs its checks in a fixed order and stops at the first
 * that returns true: Alipay SDK interception, app launches for three wallet schemes, the subclass
 * hook, then the white list. A matched scheme is opened with ACTION_VIEW, and if the launch
 * throws, a dialog offers a download page. Each method with a body starts with a PatchProxy guard;
 * when it reports support, the call goes to accessDispatch and the body is skipped.
 */
package com.priratia.xgfe.android.kmall.pay.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.component.config.ConfigCache;
import com.priratia.xgfe.android.kmall.component.config.parser.HostWhiteListParser;
import com.priratia.xgfe.android.kmall.utils.LogUtil;

public abstract class CommonPayActivity extends BaseActivity {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * When this is null or empty, the white-list check always returns false. An entry that starts
   * with "." matches only subdomains.
   */
  protected String[] mHostWhiteList;

  public CommonPayActivity() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "485c94431a0919326e751bdff6f6a248", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "485c94431a0919326e751bdff6f6a248", new Class[0], Void.TYPE);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ce4f76f5c64c423b114b0b6e48bd74bb", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ce4f76f5c64c423b114b0b6e48bd74bb", new Class[]{Bundle.class}, Void.TYPE);
      return;
    }
    super.onCreate(savedInstanceState);
    // This is loaded after super.onCreate, and nothing else in this class assigns it.
    mHostWhiteList = ConfigCache.getInstance().parseConfig(HostWhiteListParser.class);
  }

  public boolean interceptUrl(String url, WebView webView) {
    if (PatchProxy.isSupport(new Object[]{url, webView}, this, changeQuickRedirect, false, "599d1aaab1c13b1184afee31b78db1af", 4611686018427387904L, new Class[]{String.class, WebView.class}, boolean.class)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{url, webView}, this, changeQuickRedirect, false, "599d1aaab1c13b1184afee31b78db1af", new Class[]{String.class, WebView.class}, Boolean.TYPE);
    }
    LogUtil.debug("interceptUrl(): {0}", url);
    return interceptAlipaySDK(url, webView)
        || interceptWeiXinPay(url)
        || interceptAlipay(url)
        || interceptQQPay(url)
        || customInterceptUrl(url)
        || interceptWhiteList(url);
  }

  private boolean interceptAlipaySDK(String url, WebView webView) {
    if (PatchProxy.isSupport(new Object[]{url, webView}, this, changeQuickRedirect, false, "e5b9e3432432d49e21455e1c4f13ead4", 4611686018427387904L, new Class[]{String.class, WebView.class}, boolean.class)) {
      return (boolean) PatchProxy.accessDispatch(new Object[]{url, webView}, this, changeQuickRedirect, false, "e5b9e3432432d49e21455e1c4f13ead4", new Class[]{String.class, WebView.class}, boolean.class);
    }
    // A new PayTask is built for every URL. payInterceptorWithUrl's return value becomes this
    // check's answer, and the result arrives later through the callback.
    PayTask task = new PayTask(this);

    // The name is captured now so that the callback's logs name the concrete subclass.
    String activityName = getClass().getSimpleName();
    return task.payInterceptorWithUrl(url, true,
        result -> handleAlipayResult(activityName, webView, result));
  }

  public final void handleAlipayResult(String activityName, WebView webView, H5PayResultModel result) {
    if (PatchProxy.isSupport(new Object[]{activityName, webView, result}, this, changeQuickRedirect, false, "12b3a934f739557209b4e8ff1e8c4964", 4611686018427387904L, new Class[]{String.class, WebView.class, H5PayResultModel.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{activityName, webView, result}, this, changeQuickRedirect, false, "12b3a934f739557209b4e8ff1e8c4964", new Class[]{String.class, WebView.class, H5PayResultModel.class}, Void.TYPE);
      return;
    }
    // A null result is only logged, and no URL is loaded.
    if (result == null) {
      LogUtil.info("{0} interceptAlipaySDK(), null result", activityName);
      return;
    }

    // The code is compared as a string, and TextUtils.equals treats a null code as not equal. A
    // failure code still falls through to load the return URL below.
    if (TextUtils.equals(result.getResultCode(), "9000")) {
      LogUtil.info("{0} interceptAlipaySDK(), success", activityName);
    } else {
      LogUtil.info("{0} interceptAlipaySDK(), failed, code: {1}",
          activityName, result.getResultCode());
    }
    String url = result.getReturnUrl();
    // Loading needs both a non-empty return URL and a WebView. It is posted with runOnUiThread
    // because WebView calls belong on the UI thread.
    if (!TextUtils.isEmpty(url) && webView != null) {
      LogUtil.info("interceptAlipaySDK(), loadUrl: {0}", url);
      runOnUiThread(() -> loadUrlInView(webView, url));
    }
  }

  public static final void loadUrlInView(WebView webView, String url) {
    if (PatchProxy.isSupport(new Object[]{webView, url}, null, changeQuickRedirect, true, "bdbf8adaf95d3ae9577c6afc0b9b4fbb", 4611686018427387904L, new Class[]{WebView.class, String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{webView, url}, null, changeQuickRedirect, true, "bdbf8adaf95d3ae9577c6afc0b9b4fbb", new Class[]{WebView.class, String.class}, Void.TYPE);
    } else {
      webView.loadUrl(url);
    }
  }

  private boolean interceptWeiXinPay(String url) {
    if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "fb1e09155e37fb2710116a2fef3af909", 4611686018427387904L, new Class[]{String.class}, boolean.class)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "fb1e09155e37fb2710116a2fef3af909", new Class[]{String.class}, Boolean.TYPE);
    }
    return interceptScheme(url, "微信", "http://weixin.qq.com", "weixin://");
  }

  private boolean interceptAlipay(String url) {
    if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "c67fe5e4f4f1daeb30cdd1cd15bab059", 4611686018427387904L, new Class[]{String.class}, boolean.class)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "c67fe5e4f4f1daeb30cdd1cd15bab059", new Class[]{String.class}, Boolean.TYPE);
    }
    return interceptScheme(url, "支付宝", "https://d.alipay.com", "alipays://", "alipay://");
  }

  private boolean interceptQQPay(String url) {
    if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "be282c6e5f99d60cc4fe9b548babdcb2", 4611686018427387904L, new Class[]{String.class}, boolean.class)) {
      return (boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "be282c6e5f99d60cc4fe9b548babdcb2", new Class[]{String.class}, boolean.class);
    }
    return interceptScheme(url, "QQ钱包", "https://im.qq.com", "mqqapi://");
  }

  private boolean interceptScheme(String url, String appName, String webUrl, String... schemes) {
    if (PatchProxy.isSupport(new Object[]{url, appName, webUrl, schemes}, this, changeQuickRedirect, false, "11f727ba69ef8ad642d6127fdeba62c0", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String[].class}, boolean.class)) {
      return (boolean) PatchProxy.accessDispatch(new Object[]{url, appName, webUrl, schemes}, this, changeQuickRedirect, false, "11f727ba69ef8ad642d6127fdeba62c0", new Class[]{String.class, String.class, String.class, String[].class}, boolean.class);
    }
    if (Stream.of(schemes).anyMatch(url::startsWith)) {
      try {
        LogUtil.debug("try startApp " + appName);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
      } catch (Exception e) {
        LogUtil.info("startApp failed {0} ", e);
        // appName appears in the dialog text, and webUrl becomes the target of its install button.
        alertInstallApp(appName, webUrl);
      }
      return true;
    }
    return false;
  }

  private void alertInstallApp(String appName, String url) {
    if (PatchProxy.isSupport(new Object[]{appName, url}, this, changeQuickRedirect, false, "6790841260aab5f30c4b54e34e379fe1", 4611686018427387904L, new Class[]{String.class, String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{appName, url}, this, changeQuickRedirect, false, "6790841260aab5f30c4b54e34e379fe1", new Class[]{String.class, String.class}, Void.TYPE);
    } else {
      // The negative button has no listener, so tapping it only closes the dialog.
      new AlertDialog.Builder(this)
          .setMessage("未检测到" + appName + "客户端，请安装后重试。")
          .setPositiveButton("立即安装", (dialog, which) -> handleInstallAppConfirm(url, dialog, which))
          .setNegativeButton("取消", null)
          .show();
    }
  }

  /**
   * dialog and which are ignored, and the stored download page is opened with ACTION_VIEW.
   */
  public final void handleInstallAppConfirm(String url, DialogInterface dialog, int which) {
    if (PatchProxy.isSupport(new Object[]{url, dialog, new Integer(which)}, this, changeQuickRedirect, false, "99b261bd4843e099c1d3ba28f34678a0", 4611686018427387904L, new Class[]{String.class, DialogInterface.class, Integer.TYPE}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{url, dialog, new Integer(which)}, this, changeQuickRedirect, false, "99b261bd4843e099c1d3ba28f34678a0", new Class[]{String.class, DialogInterface.class, Integer.TYPE}, Void.TYPE);
    } else {
      Uri uri = Uri.parse(url);
      startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
  }

  /**
   * This is the subclass hook. It runs after the three wallet checks and before the white list,
   * and returning true claims the URL.
   */
  public abstract boolean customInterceptUrl(String url);

  private boolean interceptWhiteList(String url) {
    if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "18575e2bc94d1028f2d55f154af6ed74", 4611686018427387904L, new Class[]{String.class}, boolean.class)) {
      return (boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "18575e2bc94d1028f2d55f154af6ed74", new Class[]{String.class}, boolean.class);
    }
    // http(s) URLs whose host matches no white list entry are intercepted
    LogUtil.debug("interceptWhiteList()");
    return mHostWhiteList != null
            && mHostWhiteList.length > 0
            && !TextUtils.isEmpty(url)
            && (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url))
            && !Stream.of(mHostWhiteList).anyMatch(host -> isHostInWhiteList(url, host));
  }

  /**
   * The comparison uses String.equals and endsWith, so case must match exactly. Host "example.com"
   * matches "example.com" and "m.example.com" but not "badexample.com", because a "." is
   * prepended. ".example.com" matches "a.example.com" but not "example.com".
   */
  public static final boolean isHostInWhiteList(String url, String host) {
    if (PatchProxy.isSupport(new Object[]{url, host}, null, changeQuickRedirect, true, "43a5eba13a70e8dd5b78b85736d7f53d", 4611686018427387904L, new Class[]{String.class, String.class}, boolean.class)) {
      return (boolean) PatchProxy.accessDispatch(new Object[]{url, host}, null, changeQuickRedirect, true, "43a5eba13a70e8dd5b78b85736d7f53d", new Class[]{String.class, String.class}, boolean.class);
    }
    try {
      Uri uri = Uri.parse(url);
      String h = uri.getHost();
      // A URL with no host, or an empty list entry, never counts as a match.
      if (h == null || TextUtils.isEmpty(host)) {
        return false;
      }
      if (host.startsWith(".")) {
        return h.endsWith(host);
      }
      return h.equals(host) || h.endsWith("." + host);
    } catch (Exception e) {
      LogUtil.info("interceptWhiteList(), URL格式错误：host={0}, url={1}", host, url);
    }
    return false;
  }
}
