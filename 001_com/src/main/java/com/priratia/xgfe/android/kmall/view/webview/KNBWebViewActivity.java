/*
 * Hosts a KNB web container page. onCreate injects dependencies, reads the intent extras, sets up
 * the container's title bar, may add a native share button, appends the user's city id to the URL
 * and loads it. The lifecycle, result, permission and back-press callbacks forward to
 * mKnbWebCompat. Login state and city are saved on create and on every resume. A change in either,
 * or a true reloadWithResume, reloads the page; otherwise the page's refreshKnbCart function runs
 * if it exists. localStorage is cleared when the page is created and again when it is destroyed.
 */
package com.priratia.xgfe.android.kmall.view.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import javax.inject.Inject;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.meituan.android.knb.KNBWebCompactFactory;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.StringUtils;
import com.priratia.xgfe.android.component.utils.ToastUtils;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.user.UserInfoSession;
import com.priratia.xgfe.android.kmall.view.shoppingcart.button.CartButtonViewModel;
import com.priratia.xgfe.android.module.share.ShareBeanBuilder;
import com.priratia.xgfe.android.module.share.ShareLauncher;

/**
 * webview activity
 */
@Route(path = "/mall/page/knbWebView")
public class KNBWebViewActivity extends BaseActivity {

    public static final int KNB_WEB_ACTIVITY_RESULT_CODE = 1766;

    /**
     * These are the intent extra names the ARouter injector reads; renaming one changes which
     * extra fills its field.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_SHARE_IMG_URL = "imgUrl";
    public static final String KEY_CAN_SHARE = "canShare";
    public static final String KEY_RELOAD_WITH_RESUME = "reloadWithResume";

    @Autowired(name = KEY_URL)
    public String url;
    @Autowired(name = KEY_SHARE_IMG_URL)
    public String shareImgUrl;
    @Autowired(name = KEY_CAN_SHARE)
    public boolean canShare = false;
    @Autowired(name = KEY_RELOAD_WITH_RESUME)
    public boolean reloadWithResume = false;
    public static final String URL_SUFFIX_SEC_KILL = "m/seckill";

    /**
     * Created when the field is initialised, before onCreate, and every forwarded lifecycle call
     * goes to this single instance.
     */
    private KNBWebCompat mKnbWebCompat = KNBWebCompactFactory.getKNBCompact(0);

    /**
     * Holds the login state from the last saveCityAndUserInfo call; onResume compares it to detect
     * a login change.
     */
    private boolean isLogin;

    private Long savedCityId;

    @Inject
    public AppSession appSession;
    @Inject
    public Logger logger;
    @Inject
    public CartButtonViewModel cartButtonViewModel;

    private void addShareBtn() {
        // 需要分享，而且不是通过分享桥实现
        if (!canShare) {
            LogUtils.getInstance().log(Logger.Level.I, "没有分享或者是通过分享桥实现");
            return;
        }
        // The button is inflated into the activity's content frame with attachToRoot true, so it
        // sits over the web view set by setContentView.
        ViewGroup parentView = (ViewGroup) findViewById(android.R.id.content);
        if (parentView == null) {
            return;
        }
        LayoutInflater.from(this).inflate(R.layout.view_knb_webview_share, parentView, true);
        final ImageButton btnShare = (ImageButton) findViewById(R.id.btnShare);
        // Captures url before onCreate rewrites it with a cityId, so shares use the URL as it
        // arrived in the intent.
        final String currentUrl = url;
        com.jakewharton.rxbinding.view.b.b(btnShare).compose(mainAndLifecycle())
                .subscribe(RxLogger.wrap((Void aVoid) -> onShareClick(currentUrl, aVoid)));
        LogUtils.getInstance().log(Logger.Level.I, "展示原生实现的分享");
    }

    /**
     * A null or empty url shows a toast and finishes, but finish() does not return from onCreate,
     * so the later steps still run.
     */
    private void isAutoWiredValueValid() {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.builder().message("链接不合法").show(this);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mKnbWebCompat.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * super is not called, so the container alone decides what a back press does.
     */
    @Override
    public void onBackPressed() {
        mKnbWebCompat.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dependency injection comes first because appSession and cartButtonViewModel are read
        // later; ARouter injection must come before url and canShare are checked.
        App.get(this).getAppComponent().inject(this);
        ARouter.getInstance().inject(this);
        Bundle bundle = com.annimon.stream.g.b(getIntent()).a(Intent::getExtras).c(new Bundle());
        mKnbWebCompat.onCreate(this, bundle);
        // The title view, back and close icons and title bar height are handed to the web settings
        // before onCreateView builds the view.
        final com.dianping.titans.ui.d uiManager = new com.dianping.titans.ui.d();
        uiManager.a(new XGDefaultWebTitle(this));
        uiManager.a(R.drawable.icon_webview_back);
        uiManager.d(R.drawable.icon_webview_back);
        uiManager.e(R.drawable.icon_webview_close);
        uiManager.i(getResources().getDimensionPixelSize(R.dimen.titleBarHeight));
        com.annimon.stream.g.b(mKnbWebCompat.getWebSettings())
                .a((KNBWebCompat.WebSettings settings) -> setUiManager(uiManager, settings));
        setContentView(mKnbWebCompat.onCreateView(getLayoutInflater(), null));
        mKnbWebCompat.onActivityCreated(savedInstanceState);
        isAutoWiredValueValid();
        ButterKnife.bind(this);

        // Runs after setContentView so the content frame already holds the web view.
        addShareBtn();

        url = com.annimon.stream.g.b(appSession).a(AppSession::getUserInfoSession).a(UserInfoSession::getCityId)
                .a(this::resolveUrl).c(url);
        // Clears localStorage before the first page load.
        loadJs("javascript:localStorage.clear()");
        mKnbWebCompat.loadUrl(url);
        // Takes a baseline snapshot. The first onResume then sees the same city and login state
        // and reloads only when reloadWithResume is true.
        saveCityAndUserInfo();
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy and mKnbWebCompat.onDestroy, while the container can still
        // run script.
        loadJs("javascript:localStorage.clear()");
        super.onDestroy();
        mKnbWebCompat.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mKnbWebCompat.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mKnbWebCompat.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        mKnbWebCompat.onResume();
        final boolean oldLoginState = isLogin;
        final Long oldCityId = savedCityId;
        // Example: the page is left logged out, the user logs in elsewhere and comes back.
        // oldLoginState is false and isLogin is now true, so the page reloads.
        saveCityAndUserInfo();
        boolean isSameCityAndLoginState = StringUtils.isEqual(oldLoginState, isLogin)
                && StringUtils.isEqual(oldCityId, savedCityId);
        if (!isSameCityAndLoginState) {
            reload();
        } else {
            if (reloadWithResume) {
                reload();
            } else {
                loadJs("javascript:window.refreshKnbCart && window.refreshKnbCart()");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mKnbWebCompat.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mKnbWebCompat.onStop();
        cartButtonViewModel.release();
    }

    private void loadJs(String js) {
        com.annimon.stream.g.b(mKnbWebCompat).a(KNBWebCompat::getWebHandler)
                .a((KNBWebCompat.WebHandler handler) -> hasJs(js, handler))
                .a((KNBWebCompat.WebHandler handler) -> runJs(js, handler));
    }

    /**
     * Takes the handler only to fit the chained lambda; the result depends on js alone.
     */
    private static final boolean hasJs(String js, KNBWebCompat.WebHandler handler) {
        return !TextUtils.isEmpty(js);
    }

    private static final void runJs(String js, KNBWebCompat.WebHandler handler) {
        handler.loadJs(js);
    }

    private static final boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * A cityId query value that is present but empty, as in ?cityId=, also counts as lacking.
     */
    private static final boolean lacksCityId(Uri uri) {
        return TextUtils.isEmpty(uri.getQueryParameter("cityId"));
    }

    /**
     * appendQueryParameter adds a second cityId rather than replacing an empty one. A null cityId
     * becomes the text "null".
     */
    private static final String appendCityId(Long cityId, Uri uri) {
        return uri.buildUpon().appendQueryParameter("cityId", String.valueOf(cityId)).build().toString();
    }

    /**
     * Example: for a url ending in ?a=1 and cityId 7, appendCityId gives ?a=1&cityId=7. A url
     * already holding cityId=3 fails lacksCityId and is not appended to.
     */
    private String resolveUrl(Long cityId) {
        return com.annimon.stream.g.b(url)
                // 过滤空 url
                .a(KNBWebViewActivity::isNotEmpty)
                // 判断是否需要拼接城市 id
                .a(Uri::parse).a(KNBWebViewActivity::lacksCityId)
                // 拼接 城市 id
                .a((Uri uri) -> appendCityId(cityId, uri)).c(url);
    }

    private static final void setUiManager(com.dianping.titans.ui.d uiManager, KNBWebCompat.WebSettings settings) {
        settings.setUIManager(uiManager);
    }

    private void reload() {
        com.annimon.stream.g.b(mKnbWebCompat).a(KNBWebCompat::getWebHandler).a(KNBWebCompat.WebHandler::reload);
    }

    /**
     * Refreshes isLogin and savedCityId through onUserInfo from the app session's user info.
     */
    private void saveCityAndUserInfo() {
        final com.annimon.stream.g<UserInfoSession> userInfo =
                com.annimon.stream.g.b(appSession).a(AppSession::getUserInfoSession);
        userInfo.a(this::onUserInfo);
    }

    private final void onShareClick(String url, Void aVoid) {
        // The page title comes from the container's web handler, with an empty string as the
        // fallback value.
        String title = com.annimon.stream.g.b(mKnbWebCompat)
                .a(KNBWebCompat::getWebHandler)
                .a(KNBWebCompat.WebHandler::getTitle)
                .c("");

        ShareBaseBean shareBean = ShareBeanBuilder.create().title(title)
                .content("我在好货商城发现了一个不错的商品，赶快来看看吧。")
                .url(com.priratia.xgfe.android.kmall.common.UrlUtils.toShareUrl(url)).imageUrl(shareImgUrl).build();
        ShareLauncher.share(this, null, null, CheckUpdateCallback.INSTANCE, shareBean);
    }

    private final void onUserInfo(UserInfoSession userInfoSession) {
        savedCityId = userInfoSession.getCityId();
        isLogin = userInfoSession.isLogin();
    }

}
