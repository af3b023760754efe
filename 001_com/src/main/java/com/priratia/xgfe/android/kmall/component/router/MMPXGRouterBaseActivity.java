/*
 * Base activity that runs routes carried in its launch Intent. A route under
 * key_after_open_route_data is navigated as soon as onCreate runs. A route under
 * key_before_finish_route_data is kept and navigated when the page closes, but only if
 * activeBeforeFinishRoute has been called. Both finish and onDestroy try the pending route and
 * then tell RouteManager the page name; the route is cleared once used, so it runs at most once
 * even when both are called.
 */
package com.priratia.xgfe.android.kmall.component.router;

import android.content.Intent;
import android.os.Bundle;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.mmp.MMPXGRxActivity;

/** 路由框架的基Activity */
public abstract class MMPXGRouterBaseActivity extends MMPXGRxActivity {
    /**
     * Robust patch hook; each method with an isSupport check defers to a patch when one is
     * installed for it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 激活finish前的路由跳转 */
    private boolean activeBeforeFinishRoute;

    /** Activity finish前需要跳转的路由信息 */
    private RouteData beforeFinishRouteData;

    public MMPXGRouterBaseActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0a830a1ce707a25f35f6aa7dfbd2c009", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0a830a1ce707a25f35f6aa7dfbd2c009");
            return;
        }
        // A new page starts with no pending route and is not armed; only activeBeforeFinishRoute
        // turns the flag on, and nothing here turns it off again.
        this.activeBeforeFinishRoute = false;
        this.beforeFinishRouteData = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "db08cddf51b9a66f81c2e5d82b34d2c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "db08cddf51b9a66f81c2e5d82b34d2c6");
            return;
        }
        // The base activity is set up before any navigation starts from it.
        super.onCreate(savedInstanceState);
        // 打开后立即执行的路由
        Optional.ofNullable(getIntent())
                .map((Intent intent) -> intent.getParcelableExtra("key_after_open_route_data"))
                .ifPresent(routeData -> {
                    // A missing extra, or one that is not a RouteData, is ignored.
                    if (routeData instanceof RouteData) {
                        XGRouter.getInstance().navigation((RouteData) routeData, this);
                    }
                });
        // A non-RouteData extra maps to null here; a later call to setBeforeFinishRouteData
        // replaces whatever this reads.
        beforeFinishRouteData = Optional.ofNullable(getIntent())
                .map((Intent intent) -> intent.getParcelableExtra("key_before_finish_route_data"))
                .map((Object routeData) -> routeData instanceof RouteData ? (RouteData) routeData : null)
                .orElse(null);
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b98bf2d125ee4928dd249c3d67e4b87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3b98bf2d125ee4928dd249c3d67e4b87");
            return;
        }
        // The pending route is navigated before RouteManager is told and before super.finish.
        runBeforeFinishRoute();
        // RouteManager knows the page by getPageName, which gives the runtime subclass's full
        // class name unless patched.
        RouteManager.getInstance().notifyFinish(getPageName());
        super.finish();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3473fafee55aea813a00dd009ca5ed5e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3473fafee55aea813a00dd009ca5ed5e");
            return;
        }
        // This also covers a page destroyed without going through finish; after finish has already
        // run, the cleared route keeps it from navigating twice.
        runBeforeFinishRoute();
        RouteManager.getInstance().notifyDestroy(getPageName());
        super.onDestroy();
    }

    public String getPageName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b98c9a2827063ea5894d6d2f463db05", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b98c9a2827063ea5894d6d2f463db05");
        }
        String pageName = null;
        try {
            pageName = getClass().getName();
        } catch (Exception ignored) {
        }
        return pageName;
    }

    /** 设置关闭之前需要执行的路由数据 */
    public void setBeforeFinishRouteData(final RouteData beforeFinishRouteData) {
        // Has no patch hook; passing null cancels the pending route.
        this.beforeFinishRouteData = beforeFinishRouteData;
    }

    /** 激活跳转数据 */
    public void activeBeforeFinishRoute() {
        this.activeBeforeFinishRoute = true;
    }

    /** finish前处理，进行路由跳转 */
    private void runBeforeFinishRoute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "253f65ac91ba384572e4329ed6c78e9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "253f65ac91ba384572e4329ed6c78e9f");
            return;
        }
        // Both the armed flag and the data are required, and the data is cleared after navigating
        // so the second caller does nothing.
        if (activeBeforeFinishRoute && beforeFinishRouteData != null) {
            XGRouter.getInstance().navigation(beforeFinishRouteData, this);
            beforeFinishRouteData = null;
        }
    }
}
