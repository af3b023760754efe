/*
 * Launch routing screen that reads the URI it was started with and runs it through a chain of URI
 * interceptors. Their callbacks store either a target URL or a bd-mode URI, which are then handed
 * to UserManager and the Router before the activity finishes. onCreate must set updateCheckState
 * before initRoute, because the message interceptor is built from its user session. The activity
 * also finishes when the splash view model emits on finishSplashObs, so it acts as a pass-through
 * page.
 */
package com.priratia.xgfe.android.kmall.home;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.priratia.xgfe.android.kmall.appinit.UpdateCheckState;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.homepage.viewmodel.UrlRouter;
import com.priratia.xgfe.android.kmall.mmp.MmpEnabledState;
import com.priratia.xgfe.android.kmall.splash.viewmodel.SplashFinishViewModel;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.OpenLinkChecker;
import com.priratia.xgfe.android.kmall.utils.matcher.ParsedUri;
import com.priratia.xgfe.android.kmall.utils.matcher.UriInterceptorChain;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.BdModeInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.CouponInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.CouponListInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.DetailIdInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.GoodsDetailInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.HomeInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.MessageInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.PushDialogInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.UserInterceptor;
import com.priratia.xgfe.android.router.annotation.Route;

/*
启动中转页：拦截启动链接后跳转到目标页面
 */
@Route(path = "/mall/page/splash")
public class TransitActivity extends StatusBarBaseActivity {

    /**
     * Singleton fetched in onCreate, which handleLaunchUri reads for the current user id.
     */
    public UpdateCheckState updateCheckState;
    public UrlRouter urlRouter;
    /**
     * Set only by onBdModeMatched, so it stays null when no bd-mode link matched. It is passed to
     * UserManager as the launch uri either way.
     */
    public Uri uri = null;
    /**
     * URL to open after routing, written by every match callback except the bd-mode one. It is
     * null when nothing matched or the intent carried no data.
     */
    public String targetUrl;

    public TransitActivity() {}

    /**
     * Matching interceptors report back through the on...Matched callbacks below. Those callbacks
     * fill uri or targetUrl as side effects instead of returning a value.
     */
    private void handleLaunchUri(Uri launchUri) {
        LogUtils2.logDebug("APP启动参数(拦截前):{0}", launchUri);
        if (launchUri != null) {
            // The link check is skipped for a null URI because calling toString on it would throw.
            OpenLinkChecker.checkOpenLink("TransitActivity", "", launchUri.toString());
        }
        UriInterceptorChain.getInstance()
                .addInterceptor(new BdModeInterceptor(this, this::onBdModeMatched))
                .addInterceptor(new MessageInterceptor(this::onMessageMatched, updateCheckState.getUserSession().getUserId()))
                .addInterceptor(new PushDialogInterceptor(this::onPushDialogMatched))
                .addInterceptor(new GoodsDetailInterceptor(this::onGoodsDetailMatched))
                .addInterceptor(new CouponInterceptor(this::onCouponMatched))
                .addInterceptor(new CouponListInterceptor(this::onCouponListMatched))
                .addInterceptor(new DetailIdInterceptor(this::onDetailIdMatched))
                .addInterceptor(new HomeInterceptor(this::onHomeMatched))
                .addInterceptor(new UserInterceptor(this::onUserMatched))
                .match(launchUri);
        // Logs the uri field, which only the bd-mode callback sets, so a link routed through
        // targetUrl logs null here.
        LogUtils2.logDebug("APP启动参数(拦截后):{0}", uri);
    }

    private void onBdModeMatched(ParsedUri interceptRec) {
        // A bd-mode link turns MMP on again after initRoute switched it off, and its URI is kept
        // in uri rather than targetUrl.
        MmpEnabledState.getInstance().setEnabled(true);
        uri = interceptRec.getUri();
    }

    private void onMessageMatched(ParsedUri interceptRec) {
        // This callback and the ones after it store the whole matched URI as a string, which
        // initRoute passes to Router.navigate.
        targetUrl = interceptRec.getUri().toString();
    }

    private void onPushDialogMatched(ParsedUri interceptRec) {
        targetUrl = interceptRec.getUri().toString();
    }

    private void onHomeMatched(ParsedUri interceptRec) {
        targetUrl = interceptRec.getUri().toString();
    }

    private void onUserMatched(ParsedUri interceptRec) {
        targetUrl = interceptRec.getUri().toString();
    }

    private void onGoodsDetailMatched(ParsedUri interceptRec) {
        targetUrl = interceptRec.getUri().toString();
    }

    private void onCouponMatched(ParsedUri interceptRec) {
        targetUrl = interceptRec.getUri().toString();
    }

    private void onCouponListMatched(ParsedUri interceptRec) {
        targetUrl = interceptRec.getUri().toString();
    }

    private void onDetailIdMatched(ParsedUri interceptRec) {
        targetUrl = interceptRec.getUri().toString();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent rawIntent = getIntent();
        // Without an intent there is nothing to route, so the activity finishes before
        // super.onCreate and before any state is set.
        if (rawIntent == null) {
            finish();
            LogUtils2.logError("TransitActivity rawIntent 为null");
            return;
        }
        // Extras are unpacked with this activity's class loader, so app-defined Parcelable extras
        // can be read.
        rawIntent.setExtrasClassLoader(getClassLoader());
        // 除 Android 8.0 外固定竖屏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onCreate(savedInstanceState);

        // Must be assigned before initRoute, because handleLaunchUri dereferences it to build the
        // message interceptor.
        updateCheckState = UpdateCheckState.getInstance();
        updateCheckState.setCheckUpdateEnabled(true);
        urlRouter = UrlRouter.getInstance();
        initRoute();
        subscribeSplashState();
    }

    private void subscribeSplashState() {
        SplashFinishViewModel.getInstance().finishSplashObs.asObservable().compose(mainAndLifecycle())
                .subscribe(RxSubscribers.onNextOnly(this::onPrefetchFinished));
    }

    private void onPrefetchFinished(Boolean res) {
        // The emitted value is not inspected: any emission, even false, finishes the activity.
        finish();
    }

    private void initRoute() {
        // MMP is reset to off on every launch, so only a fresh bd-mode match in this pass turns it
        // on.
        MmpEnabledState.getInstance().setEnabled(false);
        // A null intent or an intent without data skips interception entirely, leaving uri and
        // targetUrl null.
        Optional.ofNullable(getIntent())
                .map(Intent::getData)
                .ifPresent(this::handleLaunchUri);
        // Both values are forwarded even when null; for example, a start with no data gives a null
        // launch uri here and a null URL to navigate.
        UserManager.getInstance().setLaunchUri(uri);
        Router.getInstance().navigate(0, targetUrl, this);
        // The activity finishes right after navigation, so the splash subscription made later in
        // onCreate can only call finish again.
        finish();
    }

}
