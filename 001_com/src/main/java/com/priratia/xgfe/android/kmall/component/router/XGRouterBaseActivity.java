/*
 * Base activity for router pages that runs routes carried in its launch Intent. A route under
 * key_after_open_route_data is navigated in onCreate. A route under key_before_finish_route_data
 * is held until the page closes and is navigated only if activeBeforeFinishRoute was called. Both
 * finish and onDestroy try that route and then notify RouteManager using getClassName; the route
 * is cleared after use, so it runs at most once. getPageName, getClassName and isSwipeBackEnabled
 * are there for subclasses to override.
 */
package com.priratia.xgfe.android.kmall.component.router;

import android.content.Intent;
import android.os.Bundle;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.architecture.XGRxActivity;

/** 路由框架的基Activity */
public abstract class XGRouterBaseActivity extends XGRxActivity {

  /**
   * Robust patch hook; when a patch is installed for a checked method, the call goes to the patch
   * instead of the body below.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /** 激活finish前的路由跳转 */
  private boolean activeBeforeFinishRoute;

  /** Activity finish前需要跳转的路由信息 */
  private RouteData beforeFinishRouteData;

  public XGRouterBaseActivity() {
    if (PatchProxy.isSupport(
        new Object[0],
        this,
        changeQuickRedirect,
        false,
        "4a185cabc8d3ec894aa52ad6d337d843",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[0], this, changeQuickRedirect, false, "4a185cabc8d3ec894aa52ad6d337d843");
      return;
    }
    // No pending route and not armed; once activeBeforeFinishRoute sets the flag, nothing in this
    // class clears it.
    this.activeBeforeFinishRoute = false;
    this.beforeFinishRouteData = null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.isSupport(
        new Object[] {savedInstanceState},
        this,
        changeQuickRedirect,
        false,
        "dad9a651e16530c7e2b4059abcbfa4e7",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[] {savedInstanceState},
          this,
          changeQuickRedirect,
          false,
          "dad9a651e16530c7e2b4059abcbfa4e7");
      return;
    }
    // The base activity is set up before navigation starts from this page.
    super.onCreate(savedInstanceState);
    // 打开后立即执行的路由
    Optional.ofNullable(getIntent())
        .map((Intent intent) -> intent.getParcelableExtra("key_after_open_route_data"))
        .ifPresent(
            routeData -> {
              // Only a RouteData extra is navigated; a missing or differently typed extra does
              // nothing.
              if (routeData instanceof RouteData) {
                XGRouter.getInstance().navigation((RouteData) routeData, this);
              }
            });
    // A non-RouteData extra maps to null; setBeforeFinishRouteData can replace this value later.
    beforeFinishRouteData =
        Optional.ofNullable(getIntent())
            .map((Intent intent) -> intent.getParcelableExtra("key_before_finish_route_data"))
            .map((Object routeData) -> routeData instanceof RouteData ? (RouteData) routeData : null)
            .orElse(null);
  }

  @Override
  public void finish() {
    if (PatchProxy.isSupport(
        new Object[0],
        this,
        changeQuickRedirect,
        false,
        "d22c3bfacf3af5c37b44c315494cd093",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[0], this, changeQuickRedirect, false, "d22c3bfacf3af5c37b44c315494cd093");
      return;
    }
    // The pending route is navigated first, then RouteManager is told, then the activity finishes.
    runBeforeFinishRoute();
    // The notice uses getClassName, not getPageName, so a subclass that overrides one of them does
    // not change the other.
    RouteManager.getInstance().notifyFinish(getClassName());
    super.finish();
  }

  @Override
  public void onDestroy() {
    if (PatchProxy.isSupport(
        new Object[0],
        this,
        changeQuickRedirect,
        false,
        "9071daee80c3d4d5bc3c2936b1ab453c",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[0], this, changeQuickRedirect, false, "9071daee80c3d4d5bc3c2936b1ab453c");
      return;
    }
    // This covers a page destroyed without going through finish; if finish already ran, the
    // cleared route does not fire again.
    runBeforeFinishRoute();
    RouteManager.getInstance().notifyDestroy(getClassName());
    super.onDestroy();
  }

  public String getPageName() {
    if (PatchProxy.isSupport(
        new Object[0],
        this,
        changeQuickRedirect,
        false,
        "7778e11e7703ea418bfc59bcda191fa1",
        4611686018427387904L)) {
      return (String)
          PatchProxy.accessDispatch(
              new Object[0],
              this,
              changeQuickRedirect,
              false,
              "7778e11e7703ea418bfc59bcda191fa1");
    }
    String pageName = null;
    try {
      // Gives the fully qualified name of the runtime subclass, so each subclass reports its own
      // name.
      pageName = getClass().getName();
    } catch (Exception ignored) {
    }
    return pageName;
  }

  /** The key the route manager knows this page by (as BaseRouteActivity's); a page may name itself otherwise. */
  public String getClassName() {
    return getClass().getName();
  }

  /** 设置关闭之前需要执行的路由数据 */
  public void setBeforeFinishRouteData(final RouteData beforeFinishRouteData) {
    // Has no patch hook; passing null cancels any pending route, including one read from the
    // Intent.
    this.beforeFinishRouteData = beforeFinishRouteData;
  }

  /** 激活跳转数据 */
  public void activeBeforeFinishRoute() {
    this.activeBeforeFinishRoute = true;
  }

  /** finish前处理，进行路由跳转 */
  private void runBeforeFinishRoute() {
    if (PatchProxy.isSupport(
        new Object[0],
        this,
        changeQuickRedirect,
        false,
        "69871972d4219fd4254cc0d5d0ba140d",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[0], this, changeQuickRedirect, false, "69871972d4219fd4254cc0d5d0ba140d");
      return;
    }
    // Both the flag and the data must be set; clearing the data after navigating makes the later
    // of finish and onDestroy skip it.
    if (activeBeforeFinishRoute && beforeFinishRouteData != null) {
      XGRouter.getInstance().navigation(beforeFinishRouteData, this);
      beforeFinishRouteData = null;
    }
  }

  /** Whether the page may be closed with a swipe; pages that must not be left that way (the guide, the home shell) say no. */
  public boolean isSwipeBackEnabled() {
    // Returns true for every subclass that does not override it.
    return true;
  }
}
