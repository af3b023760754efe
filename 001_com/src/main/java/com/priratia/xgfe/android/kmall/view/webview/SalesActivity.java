/*
 * Hosts a promotional web page in a web fragment and links it to the app's cart, login, goods
 * pages and sharing. onCreate injects dependencies and the routed extras, tags the url with app
 * parameters, and checks the url's city against the user's city, finishing if they differ. Only
 * after that check does it load the page. A JS bridge object and four named handlers let the page
 * read and change the cart, open goods pages and go back. Url interceptors catch goods links and
 * close requests. The callLogin flag, set when the page asks for login, makes onResume reload the
 * page.
 */
package com.priratia.xgfe.android.kmall.view.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.squareup.coordinators.Coordinators;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ToastHelper;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.AppConfig;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.feature.cart.ShoppingCartFeature;
import com.priratia.xgfe.android.kmall.common.di.KMReportDataModule;
import com.priratia.xgfe.android.kmall.common.di.PageComponent;
import com.priratia.xgfe.android.kmall.common.statistics.ReportData;
import com.priratia.xgfe.android.kmall.common.statistics.ReportOptions;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.DialogHelper;
import com.priratia.xgfe.android.kmall.common.webview.InterceptionWebFragment;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.vo.ShareChanelEnum;
import com.priratia.xgfe.android.kmall.repo.vo.SourceEnum;
import com.priratia.xgfe.android.kmall.share.ui.ShareBeanBuilder;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LinkUtils;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartPage;
import com.priratia.xgfe.android.module.share.ShareHelper;
import com.priratia.xgfe.android.module.share.ShareItemType;
import com.priratia.xgfe.android.router.action.ActionRouter;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened through ARouter at this path; the title, url and key_img_url extras fill the autowired
 * fields.
 */
@Route(path = "/mall/activity/sales")
public class SalesActivity extends BaseActivity {

  /**
   * Reply body for bridge calls that return no data; it is also the argument sent with
   * updateCartNumber.
   */
  private static final String EMPTY_JSON_OBJECT = "{}";

  public static final String KEY_TITLE = "title";
  public static final String KEY_URL = "url";
  public static final String KEY_IMG_URL = "key_img_url";

  @Autowired(name = KEY_TITLE)
  String title;
  @Autowired(name = KEY_URL)
  String url;  //原始链接
  @Autowired(name = KEY_IMG_URL)
  String imgUrl;  // 分享图标
  /**
   * Built once in onCreate from url; the retry button reloads this same value.
   */
  String kMallUrl;  // 在原始链接基础上增加 url 参数
  @BindView(R.id.btnBack)
  ImageButton btnBack;
  @BindView(R.id.tvTitle)
  TextView tvTitle;
  @BindView(R.id.container)
  FrameLayout container;
  private InterceptionWebFragment webFragment;
  @BindView(R.id.btnShare)
  ImageButton btnShare;
  @BindView(R.id.tvShoppingCartCount)
  TextView tvShoppingCartCount;
  @BindView(R.id.btnShoppingCart)
  View vShoppingCart;
  ReportData kmReportData;
  /**
   * Set when the page starts a login. It is cleared by onResume after the reload, or by a
   * goods-link interception.
   */
  private boolean callLogin = false;
  private String promotionId;

  UserManager appSession;
  ShoppingCartFeature shoppingCartFeature;
  Gson gson;
  JsBridge jsBridge;
  Logger logger;
  PageComponent pageComponent;

  /**
   * Stays 0 when neither the url nor the session provides a city.
   */
  private long cityId;

  public ReportData getReportData() {
    return kmReportData;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sales);
    ButterKnife.bind(this);
    // This page injection runs before any use of jsBridge, appSession, logger or kmReportData
    // below.
    KmallApplication.getAppComponent(this).page()
        .kmReportDataModule(new KMReportDataModule(this).valCid("page_landing").source(SourceEnum
            .PAGELANDING))
        .build()
        .inject(this);

    // Fills title, url and imgUrl from the intent extras; the next two lines read url, so this has
    // to come first.
    ARouter.getInstance().inject(this);

    setPromotionId(url);
    // Adds forkmallapp=1 and appversion to the original url; the plain url is still used for the
    // promotion id, the city check and sharing.
    kMallUrl = makeKMallLoadingUrl(url);
    // Records the login request so that onResume reloads the page after the user returns from the
    // login screen.
    jsBridge.setCallLoginListener(() -> {
      callLogin = true;
      ActionRouter.openLogin(this);
    });

    RxView.clicks(btnBack)
        .compose(bindToLifecycle())
        .subscribe((v) -> {
          onBackPressed();
        });
    tvTitle.setText(title);
    webFragment = new InterceptionWebFragment();
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.container, webFragment, "SalesFragment")
        .commit();
    //填充活动页面无法判断，需要通过url获得cityId
    long tempCityId = getUrlCityId(url);
    //如果url中无法获得则直接使用当前地址
    if (tempCityId == 0) {
      // With no city in the url, the session city is used when the session has one; otherwise
      // cityId stays 0.
      if (appSession.getCityId() != null) {
        cityId = appSession.getCityId();
      }
    } else if (appSession.getCityId() != null
        && tempCityId == appSession.getCityId()) {
      // A url city equal to the session city is accepted and logged.
      cityId = tempCityId;
      logger.log(Logger.Level.V, "cityId: {0}", Long.valueOf(cityId));
    } else {
      //url中cityId与当前不同，退出
      ToastHelper.create().setText("该活动已下线").show(getApplicationContext());
      // Any other case, including a url city while the session has no city, shows the offline
      // toast and finishes. Returning here skips every listener and the page load.
      finish();
      return;
    }

    // The bridge object and handlers are installed only after the fragment reports that its
    // WebView is ready.
    webFragment.setWebViewReadyListener(webView -> {
      webView.addJavascriptInterface(jsBridge, "jsBridge");
      installBridgeAPI();
    });

    webFragment.setTitleListener(new InterceptionWebFragment.TitleListener() {
      @Override
      public void onTitleReceived(String title) {
        // The page's title is used only when it is non-empty and no title came with the intent, so
        // an intent title takes priority.
        if (!Strings.isNullOrEmpty(title) && Strings.isNullOrEmpty(SalesActivity.this.title)) {
          SalesActivity.this.title = title;
          tvTitle.setText(title);
        }
      }
    });

    webFragment.setPageListener(new InterceptionWebFragment.PageEventListener() {
      @Override
      public void onPageFinished(WebView view, String url) {
      }

      @Override
      public void onReceivedError(WebView view, String url) {

      }
    });
    webFragment.loadUrl(kMallUrl);
    webFragment.setRetryClickListener(v -> {
      webFragment.loadUrl(kMallUrl);
    });

    // Goods links are opened natively. A url holding csuCode digits and forkmallapp=1, such as
    // "?csuCode=123&forkmallapp=1", opens goods detail for 123. callLogin is cleared so that
    // returning does not reload the page. Returns true only when it acted.
    webFragment.addInterceptor(url1 -> {
      long csuId = getCsuIdFromUrl(url1);
      boolean hit = csuId != 0L
          && url1.contains("forkmallapp=1");
      if (hit) {
        callLogin = false;
        ActionRouter.openGoodsDetail(3, csuId, getReportData(), (Context) this);
      }
      return hit;
    });

    // A url containing closewebpage=1 finishes the activity.
    webFragment.addInterceptor(url1 -> {
      boolean hit = url1.contains("closewebpage=1");
      if (hit) {
        finish();
      }
      return hit;
    });

    RxView.clicks(btnShare).compose(
        mainAndLifecycle()).subscribe(
        RxLogger.wrap(v -> {
          // Shares the original url rather than kMallUrl, with an empty title when none is known
          // and a fixed description.
          ShareBaseBean shareBaseBean = ShareBeanBuilder.create()
              .setTitle(Strings.isNullOrEmpty(title) ? "" : title)
              .setDesc("我在好货商城发现了一个活动，赶快来围观吧。")
              .setUrl(url)
              .setImage(imgUrl)
              .build();
          ShareHelper.share(this,
              type -> reportShareClick(type),
              type -> reportShareSuccess(type),
              ShareChanelEnum::addShareCHParam,
              shareBaseBean);

        }));

    initShopCartView();
  }

  @Override
  public void onResume() {
    super.onResume();
    // A page-show event carrying the promotion id is reported on every resume, not only the first.
    KmallApplication.getAppComponent(this).statisticReport().reportPageShow(promotionId, getReportData());
    if (callLogin) {
      callLogin = false;
      webFragment.getWebView().reload();
    }
    // Asks the page to refresh its cart count on each resume, so cart changes made on other
    // screens show up.
    webFragment.getJsBridge().callHandler("updateCartNumber", EMPTY_JSON_OBJECT, null);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    ShareHelper
        .onActivityResult(requestCode, resultCode, intent);
  }

  /**
   * Returns targetUrl with forkmallapp=1 and appversion=versionCode appended as query parameters.
   * Existing parameters are kept, and the two new ones follow hash-map iteration order.
   */
  static String makeKMallLoadingUrl(String targetUrl) {
    Map<String, String> params = Maps.newHashMap();
    params.put("forkmallapp", "1");
    params.put("appversion", String.valueOf(AppConfig.versionCode));

    Uri.Builder uri = Uri.parse(targetUrl).buildUpon();
    for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
      uri.appendQueryParameter(stringStringEntry.getKey(), stringStringEntry.getValue());
    }
    return uri.build().toString();
  }

  /**
   * Both share reports pass null first, then the cid (or an empty string), the channel mapped from
   * the chosen share item, and the report data.
   */
  private void reportShareClick(ShareItemType shareItemType) {
    KmallApplication.getAppComponent(this)
        .statisticReport()
        .reportShareClick(null, Strings.nullToEmpty(kmReportData.getCid()),
            ShareChanelEnum.parse(shareItemType),
            kmReportData);
  }

  private void reportShareSuccess(ShareItemType shareItemType) {
    KmallApplication.getAppComponent(this)
        .statisticReport()
        .reportShareSuccess(null, Strings.nullToEmpty(kmReportData.getCid()),
            ShareChanelEnum.parse(shareItemType),
            kmReportData);
  }

  private void initShopCartView() {
    // Coordinators.bind gives the count view a ShoppingCartPage, injected through the page
    // component, which runs while the view is attached.
    Coordinators.bind(tvShoppingCartCount, v -> pageComponent.inject(new ShoppingCartPage()));

    RxView.clicks(vShoppingCart).compose(mainAndLifecycle())
        .subscribe(v -> {
              ActionRouter.openShoppingCart(false, false, getReportData(), this);
            }
        );
  }

  /**
   * The parsed promotion id is also copied into kmReportData, so later reports from this page
   * carry it.
   */
  private void setPromotionId(String url) {
    promotionId = LinkUtils.parsePromotionId(url);
    kmReportData.setPromotionId(promotionId);
  }

  public static long getCsuIdFromUrl(String url) {
    // Finds the first "csuCode=" or "csucode=" followed by digits; for example, "a?csuCode=42&b=1"
    // gives 42. No match gives 0. A digit run beyond the long range makes parseLong throw.
    Pattern pattern = Pattern.compile("csu[cC]ode=[0-9]+");
    Matcher matcher = pattern.matcher(url);
    if (matcher.find()) {
      String group = matcher.group();
      if (!Strings.isNullOrEmpty(group)) {
        return Long.parseLong(group.split("=")[1]);
      }
    }
    return 0;
  }

  /**
   * Returns the url's cityId query value. An empty url, an absent parameter or a non-numeric value
   * gives 0; for example, cityId=10 gives 10 and cityId=abc gives 0.
   */
  private long getUrlCityId(String url) {
    if (!TextUtils.isEmpty(url)) {
      Uri uri = Uri.parse(url);
      String cityIdStr = uri.getQueryParameter("cityId");
      try {
        return Long.valueOf(cityIdStr);
      } catch (Exception e) {
      }
    }
    return 0;
  }

  private void installBridgeAPI() {
    // getCartInfo answers a logged-out user with {}. Otherwise it returns a JSON object mapping
    // each cart item's csuId string to its quantity, for example {"42":3}.
    webFragment.getJsBridge().registerHandler("getCartInfo", (s, callback) -> {
      if (!appSession.isLoggedIn()) {
        callback.onResult(true, EMPTY_JSON_OBJECT);
      } else {
        Map<String, Integer> returnObj = Stream.of(shoppingCartFeature.getCartItems())
            .collect(Collectors.toMap(db -> String.valueOf(db.getCsuId()),
                db -> db.getQuantity()));

        String result = gson.toJson(returnObj, new TypeToken<Map<String, Integer>>() {
        }.getType());
        callback.onResult(true, result);
      }
    });

    // setCartNumber requires login: a logged-out user gets the login dialog, and the call fails
    // with {}.
    webFragment.getJsBridge().registerHandler("setCartNumber", (s, callback) -> {
      if (!appSession.isLoggedIn()) {
        openLoginDialog();
        callback.onResult(false, EMPTY_JSON_OBJECT);
      } else {
        logger.log(Logger.Level.D, "js添加商品:{0}", s);
        int quantity = 1;
        KMGoodsList kmGoodsList = null;
        try {
          JSONObject json = new JSONObject(s);
          // The body supplies quantity (default 1) and csuInfo, a JSON string parsed into the
          // goods item. Only a JSONException is caught; that case logs a warning and fails the
          // call.
          quantity = json.optInt("quantity", 1);
          String csuInfo = json.optString("csuInfo", EMPTY_JSON_OBJECT);
          kmGoodsList = gson.fromJson(csuInfo, KMGoodsList.class);
          shoppingCartFeature.addToCart(kmGoodsList, kmReportData, quantity);
          // The add-to-cart report is keyed by the goods' csu code and includes the csu, promotion
          // and source fields.
          KmallApplication.getAppComponent(webFragment.getContext()).statisticReport().reportAddToCart(String
                  .valueOf(kmGoodsList.getCsuCode()), kmReportData,
              new ReportOptions().enableCsu(true).enablePromotion(true).enableSource(true));
          callback.onResult(true, EMPTY_JSON_OBJECT);
        } catch (JSONException e) {
          logger.logWithThrowable(Logger.Level.W, e, "js添加商品");
          callback.onResult(false, EMPTY_JSON_OBJECT);
        }
      }
    });

    webFragment.getJsBridge().registerHandler("enterCsuInfoPage", (s, callback) -> {
      try {
        JSONObject json = new JSONObject(s);
        // A missing or non-positive csuCode opens nothing but still answers success; only
        // malformed JSON fails the call.
        long csuCode = json.optLong("csuCode", -1);
        if (csuCode > 0) {
          ActionRouter.openGoodsDetailWithPromotion(3, csuCode, promotionId, getReportData(), this);
        }
        callback.onResult(true, EMPTY_JSON_OBJECT);
      } catch (JSONException e) {
        e.printStackTrace();
        callback.onResult(false, EMPTY_JSON_OBJECT);
      }
    });

    // enterHomePage behaves like the back button, then reports success.
    webFragment.getJsBridge().registerHandler("enterHomePage", (s, callback) -> {
      SalesActivity.this.onBackPressed();
      callback.onResult(true, EMPTY_JSON_OBJECT);
    });
  }

  private void openLoginDialog() {
    // The positive button opens the login screen.
    DialogHelper.show(DialogHelper.create(this,
        new DialogHelper.DialogBuilder()
            .setMessage("您尚未登录")
            .setPositiveButton("登录", (v) -> {
              ActionRouter.openLogin(this);
            })
            .setNegativeButton("稍后再说", false, null)
    ));
  }
}
