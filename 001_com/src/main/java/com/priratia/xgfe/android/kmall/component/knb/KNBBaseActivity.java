/*
 * Activity that hosts a KNB web container and forwards its lifecycle to a KNBWebCompat created at
 * construction. onCreate passes the intent extras to the compat object and builds a
 * TitansUIManager with title bar, icons and clamped height. It then inflates the compat view as
 * the whole content and clears the page's localStorage. Last, it installs a web client listener
 * that routes navigations through XGRouterHelps and reports load and SSL errors to the logs and
 * the DNS monitor. loadUrl, reload and loadJs act on the same compat object. Each method first
 * offers the call to the Robust patch redirector.
 */
package com.priratia.xgfe.android.kmall.component.knb;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.annimon.stream.Optional;
import com.dianping.titans.ui.TitansUIManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebCompactFactory;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.sankuai.meituan.android.knb.listener.OnWebClientListener;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.SslFormatUtils;
import com.priratia.xgfe.android.kmall.utils.WebErrorLog;
import com.priratia.xgfe.android.kmall.utils.cat.DnsMonitorManager;

@SuppressLint("Registered")
public class KNBBaseActivity extends BaseActivity {
  /**
   * Static patch redirector shared by every instance. When a patch supports a method, its body is
   * bypassed.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Created in the constructor and never reassigned, so the lifecycle forwards dereference it
   * without a null check. reload() and loadJs() still wrap it in Optional.
   */
  private KNBWebCompat mKnbWebCompat;

  public KNBBaseActivity() {
    Object[] objects = {};
    ChangeQuickRedirect redirector = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirector, false, "237d3c4d9eb566ead196a58a7daf0f68",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objects, this, redirector, false,
          "237d3c4d9eb566ead196a58a7daf0f68");
    } else {
      // Runs before onCreate, so the compat object exists before any lifecycle callback reaches
      // it.
      mKnbWebCompat = KNBWebCompactFactory.getKNBCompact(0);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Object[] objects = {savedInstanceState};
    ChangeQuickRedirect redirector = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirector, false, "325185e0568a3433c391fe6fd32f8760",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objects, this, redirector, false,
          "325185e0568a3433c391fe6fd32f8760");
    } else {
      super.onCreate(savedInstanceState);
      // A null intent or null extras both become an empty Bundle, so the compat object always
      // receives non-null arguments.
      Bundle arguments = Optional.ofNullable(getIntent()).map(Intent::getExtras).orElse(new Bundle());
      mKnbWebCompat.onCreate(this, arguments);
      TitansUIManager uiManager = new TitansUIManager();
      uiManager.setDefaultTitleBar(new DefaultWebTitleBar(this));
      uiManager.setBackIconId(R.drawable.icon_webview_back);
      uiManager.setCustomBackIconId(R.drawable.icon_webview_back);
      uiManager.setCloseIconId(R.drawable.icon_webview_close);
      // A negative height from an overriding getTitleHeight() is clamped to zero, for example -8
      // becomes 0.
      uiManager.setTitleHeight(Math.max(0, getTitleHeight()));
      // The UI manager is applied only when the compat object exposes settings. Otherwise it is
      // built and then dropped.
      Optional.ofNullable(mKnbWebCompat.getWebSettings())
          .ifPresent(settings -> {
            applyUiManager(uiManager, settings);
          });
      // The compat view is inflated with a null parent and becomes the entire content, so
      // onCreateView must follow the compat onCreate above.
      setContentView(mKnbWebCompat.onCreateView(getLayoutInflater(), null));
      mKnbWebCompat.onActivityCreated(savedInstanceState);
      // localStorage is cleared through loadJs(), which does nothing if the compat object has no
      // handler yet.
      loadJs("javascript:localStorage.clear()");
      bindWebViewClient();
    }
  }

  /**
   * A static helper, so the redirector is consulted with a null receiver and the static flag set
   * to true.
   */
  public static final void applyUiManager(TitansUIManager uiManager,
      KNBWebCompat.WebSettings webSettings) {
    Object[] objects = {uiManager, webSettings};
    ChangeQuickRedirect redirector = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, null, redirector, true,
        "7119380597817d089f83a469745e5ba8", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objects, null, redirector, true,
          "7119380597817d089f83a469745e5ba8");
    } else {
      webSettings.setUIManager(uiManager);
    }
  }

  /**
   * Title bar height in pixels from the titleBarHeight dimension. Subclasses may override it, and
   * onCreate clamps the result at zero.
   */
  public int getTitleHeight() {
    Object[] objects = {};
    ChangeQuickRedirect redirector = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirector, false, "8cd946e66999b432a610912a9add8be7",
        4611686018427387904L)) {
      return (int) PatchProxy.accessDispatch(objects, this, redirector, false,
          "8cd946e66999b432a610912a9add8be7");
    } else {
      return getResources().getDimensionPixelSize(R.dimen.titleBarHeight);
    }
  }

  /**
   * The back press is fully delegated to the compat object. super.onBackPressed() is not called
   * here, so leaving the screen depends on the compat handling.
   */
  @Override
  public void onBackPressed() {
    Object[] objects = {};
    ChangeQuickRedirect redirector = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirector, false, "465df21ad22263b6c19540f4173acf68",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objects, this, redirector, false,
          "465df21ad22263b6c19540f4173acf68");
    } else {
      mKnbWebCompat.onBackPressed();
    }
  }

  @Override
  public void onStart() {
    Object[] objects = {};
    ChangeQuickRedirect redirector = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirector, false, "b04a51b0229c153162bae18c9db06ee3",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objects, this, redirector, false,
          "b04a51b0229c153162bae18c9db06ee3");
    } else {
      super.onStart();
      mKnbWebCompat.onStart();
    }
  }

  @Override
  public void onResume() {
    Object[] objects = {};
    ChangeQuickRedirect redirector = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirector, false, "58ffea5010b9113b6fe11191138b4acb",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objects, this, redirector, false,
          "58ffea5010b9113b6fe11191138b4acb");
    } else {
      super.onResume();
      mKnbWebCompat.onResume();
    }
  }

  public KNBWebCompat getKnbWebCompat() {
    return mKnbWebCompat;
  }

  /**
   * Returns false only for a null or empty url. Otherwise it returns true as soon as the load is
   * handed off, whatever the page outcome.
   */
  public boolean loadUrl(String url) {
    Object[] objects = {url};
    ChangeQuickRedirect redirector = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirector, false, "c83c38f6009df4e769a78fcd0155641f",
        4611686018427387904L)) {
      return (boolean) PatchProxy.accessDispatch(objects, this, redirector, false,
          "c83c38f6009df4e769a78fcd0155641f");
    } else if (TextUtils.isEmpty(url)) {
      return false;
    } else {
      mKnbWebCompat.loadUrl(url);
      return true;
    }
  }

  public void reload() {
    Object[] objects = {};
    ChangeQuickRedirect redirector = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirector, false, "a0b4733ff344feb3b2cf317b62273b98",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objects, this, redirector, false,
          "a0b4733ff344feb3b2cf317b62273b98");
    } else {
      // Does nothing when either the compat object or its web view is null.
      Optional.ofNullable(mKnbWebCompat)
          .map(KNBWebCompat::getWebView)
          .ifPresent(WebView::reload);
    }
  }

  public void loadJs(String jsString) {
    Object[] objects = {jsString};
    ChangeQuickRedirect redirector = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirector, false, "ecf8fda02d8d76a2838c130d18a69092",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objects, this, redirector, false,
          "ecf8fda02d8d76a2838c130d18a69092");
    } else {
      // The script runs only if the compat object, its handler and a non-empty script are all
      // present. Any missing piece makes the call a no-op.
      Optional.ofNullable(mKnbWebCompat)
          .map(KNBWebCompat::getHandler)
          .filter(p -> isNotEmptyJs(jsString, p))
          .ifPresent(p -> runJsOnHandler(jsString, p));
    }
  }

  /**
   * The result depends only on jsString: null or "" gives false, any other text gives true.
   */
  public static final boolean isNotEmptyJs(String jsString, KNBWebCompat.WebHandler p) {
    Object[] objects = {jsString, p};
    ChangeQuickRedirect redirector = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, null, redirector, true,
        "a2b4d9ddec67974ce0cd612fd224eef6", 4611686018427387904L)) {
      return (boolean) PatchProxy.accessDispatch(objects, null, redirector, true,
          "a2b4d9ddec67974ce0cd612fd224eef6");
    } else {
      return !TextUtils.isEmpty(jsString);
    }
  }

  public static final void runJsOnHandler(String jsString, KNBWebCompat.WebHandler p) {
    Object[] objects = {jsString, p};
    ChangeQuickRedirect redirector = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, null, redirector, true,
        "30ecc3c2b155eca37dd5a46118a7d742", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objects, null, redirector, true,
          "30ecc3c2b155eca37dd5a46118a7d742");
    } else {
      p.loadJs(jsString);
    }
  }

  @Override
  public void onPause() {
    Object[] objects = {};
    ChangeQuickRedirect redirector = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirector, false, "62659f87e5c73282e0b809832a5afb38",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objects, this, redirector, false,
          "62659f87e5c73282e0b809832a5afb38");
    } else {
      super.onPause();
      mKnbWebCompat.onPause();
    }
  }

  @Override
  public void onStop() {
    Object[] objects = {};
    ChangeQuickRedirect redirector = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirector, false, "3aab0eed3b2eaa6a343d1c6d394c4ec8",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objects, this, redirector, false,
          "3aab0eed3b2eaa6a343d1c6d394c4ec8");
    } else {
      super.onStop();
      mKnbWebCompat.onStop();
    }
  }

  @Override
  public void onDestroy() {
    Object[] objects = {};
    ChangeQuickRedirect redirector = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirector, false, "aae8d54393421fae59ec245a820b788a",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objects, this, redirector, false,
          "aae8d54393421fae59ec245a820b788a");
    } else {
      // localStorage is cleared before super.onDestroy() and the compat onDestroy(), while the
      // handler is still usable.
      loadJs("javascript:localStorage.clear()");
      super.onDestroy();
      mKnbWebCompat.onDestroy();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Object[] objects = {requestCode, resultCode, data};
    ChangeQuickRedirect redirector = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirector, false,
        "948be8ba09e993a5709a8ddac185e5ce", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objects, this, redirector, false,
          "948be8ba09e993a5709a8ddac185e5ce");
    } else {
      super.onActivityResult(requestCode, resultCode, data);
      mKnbWebCompat.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    Object[] objects = {requestCode, permissions, grantResults};
    ChangeQuickRedirect redirector = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirector, false,
        "f4075c9644f35fd1c6fdb20cac5c0747", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objects, this, redirector, false,
          "f4075c9644f35fd1c6fdb20cac5c0747");
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      mKnbWebCompat.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  /**
   * Opts this activity out of status bar immersion.
   */
  @Override
  public boolean enableStatusBarImmersion() {
    return false;
  }

  private void bindWebViewClient() {
    Object[] objects = {};
    ChangeQuickRedirect redirector = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirector, false, "f54e64504a7e64058c86bf26b262e134",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objects, this, redirector, false,
          "f54e64504a7e64058c86bf26b262e134");
    } else {
      // One listener is installed per onCreate. Of its callbacks, only URL overriding and the two
      // error callbacks have bodies.
      mKnbWebCompat.setOnWebViewClientListener(new OnWebClientListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean shouldOverrideUrlLoading(String url) {
          Object[] objects = {url};
          ChangeQuickRedirect redirector = changeQuickRedirect;
          if (PatchProxy.isSupport(objects, this, redirector, false,
              "49155198cbe98be3ee020da566f9b602", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(objects, this, redirector, false,
                "49155198cbe98be3ee020da566f9b602");
          } else {
            LogUtils.info("{0} shouldOverrideUrlLoading(), {1}", getLogTag(), url);
            // Returning true means the router took the URL and started an activity. Returning
            // false lets the web view load the URL itself.
            return handleUnifiedRouterProtocols(url);
          }
        }

        // Page start and finish are deliberately ignored.
        @Override
        public void onPageStarted(String url, Bitmap bitmap) {
        }

        @Override
        public void onPageFinished(String url) {
        }

        @Override
        public void onReceivedError(int errorCode, String description, String failingUrl) {
          Object[] objects = {errorCode, description, failingUrl};
          ChangeQuickRedirect redirector = changeQuickRedirect;
          if (PatchProxy.isSupport(objects, this, redirector, false,
              "425f0caec0960803ee759ae844e7b6c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, redirector, false,
                "425f0caec0960803ee759ae844e7b6c8");
          } else {
            LogUtils.info(
                "{0} onReceivedError(), errorCode={1}, desc={2}, url={3}",
                getLogTag(), errorCode, description, failingUrl);
            // The same error goes to the plain log above and to the web error event here.
            WebErrorLog.logWebError(getLogTag(), "onReceivedError",
                SslFormatUtils.formatReceivedError(errorCode, description, failingUrl));
            // The failing URL's host is also handed to the DNS monitor, on top of the log and event.
            DnsMonitorManager.getInstance().monitorRawHost(failingUrl);
          }
        }

        @Override
        public void onReceivedSslError(SslErrorHandler handler, SslError error) {
          Object[] objects = {handler, error};
          ChangeQuickRedirect redirector = changeQuickRedirect;
          if (PatchProxy.isSupport(objects, this, redirector, false,
              "ee37b15aa31d2d467c52aedf06106f17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, redirector, false,
                "ee37b15aa31d2d467c52aedf06106f17");
          } else {
            LogUtils.info("{0} onReceivedSslError(), error={1}",
                getLogTag(), SslFormatUtils.formatSslError(error));
            // The formatted SSL error is recorded as a web error. The handler is neither proceeded
            // nor cancelled in this listener.
            WebErrorLog.logWebError(getLogTag(), "onReceivedSslError",
                SslFormatUtils.formatReceivedSslError(error));
            // error may be null. formatSslError() and formatReceivedSslError() still receive it,
            // but only the URL report is guarded.
            if (error != null) {
              DnsMonitorManager.getInstance().monitorRawHost(error.getUrl());
            }
          }
        }
      });
    }
  }

  private String getLogTag() {
    Object[] objects = {};
    ChangeQuickRedirect redirector = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirector, false, "eb9e83fb386accdc8e614f12e92e3e3a",
        4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(objects, this, redirector, false,
          "eb9e83fb386accdc8e614f12e92e3e3a");
    } else {
      // Uses the runtime simple class name, so subclasses log under their own name.
      return getClass().getSimpleName();
    }
  }

  private boolean handleUnifiedRouterProtocols(String url) {
    Object[] objects = {url};
    ChangeQuickRedirect redirector = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirector, false, "90f0c116dacb2a5dcb576d194ca464b8",
        4611686018427387904L)) {
      return (boolean) PatchProxy.accessDispatch(objects, this, redirector, false,
          "90f0c116dacb2a5dcb576d194ca464b8");
    } else {
      try {
        Uri uri = Uri.parse(url);
        // The interceptor signals a rewrite by returning a different Uri object. The check
        // compares references, so any new instance, even an equal one, starts an activity.
        Uri tmp = XGRouterHelps.getInstance().interceptKNBURI(uri);
        if (uri != tmp) {
          LogUtils.info("{0} handleUnifiedRouterProtocols()" + " to {1}", getLogTag(), tmp);
          Intent intent = new Intent(Intent.ACTION_VIEW, tmp);
          startActivity(intent);
          return true;
        }
      } catch (Throwable e) {
        LogUtils.error("{0} handleUnifiedRouterProtocols()" + " error, {1}", getLogTag(), e);
      }
      return false;
    }
  }
}
