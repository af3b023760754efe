/*
 * Relays an incoming deep-link URI to its target page and then closes itself. onCreate takes the
 * URI from the launching intent and passes it to interceptorHomeRouter, which folds home-tab paths
 * into one home path plus an index. The result then goes to isValidPush, which compares the push's
 * userId with the logged-in user from the injected UserModel. A valid URI is handed to ARouter,
 * after the home screen is started if HomeActivity.checkHomeAlive is false; a failed route lookup
 * shows a toast and logs the URI. The activity finishes on every path.
 */
package com.priratia.xgfe.android.kmall.view.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.utils.StringUtils;
import com.priratia.xgfe.android.component.utils.ToastUtils;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.model.user.UserModel;
import com.priratia.xgfe.android.kmall.view.home.HomeActivity;
import com.priratia.xgfe.android.router.api.Router;

import javax.inject.Inject;

/**
 * URL路由中转
 */
public class RouterAgentActivity extends AppCompatActivity {

  @Inject
  public UserModel userModel;
  /**
   * Hook read by PatchProxy in each method: when PatchProxy.isSupport reports a replacement, the
   * call goes to accessDispatch instead of the body below it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public RouterAgentActivity() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7964f431588bf98c4b0e56a84aa8f79a", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7964f431588bf98c4b0e56a84aa8f79a", new Class[0], Void.TYPE);
    }
  }

  // 是否能跳转
  private boolean isValidPush(Uri uri) {
    if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "f6eca26437410380196719db412615ef", 4611686018427387904L, new Class[]{Uri.class}, Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "f6eca26437410380196719db412615ef", new Class[]{Uri.class}, Boolean.TYPE)).booleanValue();
    }

    if (uri == null) {
      return false;
    }

    // Only pushes with a non-empty msgId are tied to a user. With no one logged in they pass;
    // otherwise userId must match, so msgId=7&userId=42 passes for user 42 and fails for user 43.
    // A URI without msgId always passes.
    String msgId = uri.getQueryParameter("msgId");
    String userId = uri.getQueryParameter("userId");
    if (!TextUtils.isEmpty(msgId)) {
      if (TextUtils.isEmpty(userModel.getUserId())) {
        return true;
      } else {
        return StringUtils.equals(userId, userModel.getUserId());
      }
    }
    return true;
  }

  private Uri interceptorHomeRouter(Uri uri) {
    if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "53d6d3b1d4bfe800cd7587798cec2b9c", 4611686018427387904L, new Class[]{Uri.class}, Uri.class)) {
      return (Uri) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "53d6d3b1d4bfe800cd7587798cec2b9c", new Class[]{Uri.class}, Uri.class);
    }

    if (uri == null) {
      return null;
    }

    // Paths under /mall/page/home become exactly that path plus an index query for the tab:
    // mainTab 0, categoryTab 1, shopTab 2, orderListTab 3, profileTab 4, and anything else 0. For
    // example, /mall/page/home/shopTab?from=push becomes /mall/page/home?from=push&index=2,
    // because buildUpon keeps the existing query. Other paths are returned unchanged.
    String path = uri.getPath();
    if (path.startsWith("/mall/page/home")) {
      Uri.Builder builder = uri.buildUpon().path("/mall/page/home");
      if (path.startsWith("/mall/page/home" + "/mainTab")) {
        builder.appendQueryParameter("index", String.valueOf(0));
      } else if (path.startsWith("/mall/page/home" + "/categoryTab")) {
        builder.appendQueryParameter("index", String.valueOf(1));
      } else if (path.startsWith("/mall/page/home" + "/shopTab")) {
        builder.appendQueryParameter("index", String.valueOf(2));
      } else if (path.startsWith("/mall/page/home" + "/orderListTab")) {
        builder.appendQueryParameter("index", String.valueOf(3));
      } else if (path.startsWith("/mall/page/home" + "/profileTab")) {
        builder.appendQueryParameter("index", String.valueOf(4));
      } else {
        builder.appendQueryParameter("index", String.valueOf(0));
      }

      return builder.build();
    }
    return uri;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "1a5ebef8f7fecd6f96933d8ff3836117", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "1a5ebef8f7fecd6f96933d8ff3836117", new Class[]{Bundle.class}, Void.TYPE);
      return;
    }

    super.onCreate(savedInstanceState);
    // Injection must come before isValidPush, which reads userModel.
    App.getComponent(this).inject(this);
    // Null when there is no intent or the intent has no data; isValidPush then rejects it and the
    // log prints "null".
    Uri routeUri = Optional.ofNullable(getIntent()).map(Intent::getData).orElse(null);

    // The URI is rewritten before it is validated, so the validated URI and the navigated URI are
    // both the rewritten one.
    routeUri = interceptorHomeRouter(routeUri);
    if (!isValidPush(routeUri)) {
      LogUtils.getLogger().log(Logger.Level.E, "不合法的PUSH URI:{0}", Optional.ofNullable(routeUri).map(Uri::toString).orElse("null"));
      finish();
      return;
    }

    // Captured as final so the lost-route callback can still log it after onCreate has returned.
    final String uriStr = routeUri.toString();
    if (!HomeActivity.checkHomeAlive.get()) {
      LogUtils.getLogger().log(Logger.Level.E, "启动路由时发现首页未启动，先启动首页。URI:{0}", uriStr);
      Router.startHome(0, this);
    }
    // Navigation uses the r_l_in/r_l_out transition with this activity as context; onArrival does
    // nothing.
    ARouter.getInstance().build(routeUri).withTransition(R.anim.r_l_in, R.anim.r_l_out).navigation(this, new NavCallback() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onArrival(Postcard postcard) {
      }

      @Override
      public void onLost(Postcard postcard) {
        if (PatchProxy.isSupport(new Object[]{postcard}, this, changeQuickRedirect, false, "662476f0efd3c0c269523723f5af3b20", 4611686018427387904L, new Class[]{Postcard.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{postcard}, this, changeQuickRedirect, false, "662476f0efd3c0c269523723f5af3b20", new Class[]{Postcard.class}, Void.TYPE);
          return;
        }

        // When ARouter finds no route for the URI, the user sees a toast saying this version
        // cannot open the page, and the URI is logged at error level.
        super.onLost(postcard);
        ToastUtils.getInstance().setText("当前版本不支持跳转该页面").show(getApplicationContext());
        LogUtils.getLogger().log(Logger.Level.E, "跳转路由失败,URI:{0}", uriStr);
      }
    });

    // finish runs as soon as navigation is requested, whether or not the route is found.
    finish();
  }
}
