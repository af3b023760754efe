/*
 * Base activity that reads two optional route extras from its launch intent and turns them into
 * navigations. In onCreate the after-open extra is navigated to at once through RouterManager,
 * while the before-finish extra is held in pendingRouteData. That held route is sent only after
 * markRouteReady has set routeReady, and it goes out at whichever of finish or onDestroy comes
 * first. It is cleared after sending, so it fires at most once. Both finish and onDestroy then
 * report the concrete class name to RouteManager, so a listener registered under that name can
 * react.
 */
package com.priratia.xgfe.android.kmall.component.router;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.rentenia.android.rxsupport.architecture.RxLifecycleSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseRouteActivity extends RxLifecycleSupport {
    /**
     * Patch hook shared by every method here: when PatchProxy reports support for a method's id,
     * the call is handed to the patch and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gate for dispatchPendingRoute; it stays false until markRouteReady is called, so without
     * that call the before-finish route is never sent.
     */
    public boolean routeReady;

    /**
     * Route taken from the before-finish extra in onCreate. It is null when the intent has no such
     * extra or the extra is not a RouteData, and it is reset to null after dispatch.
     */
    @Nullable
    public RouteData pendingRouteData;

    public BaseRouteActivity() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BaseRouteActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 48502)) {
            PatchProxy.accessDispatch(args, this, redirect, 48502);
            return;
        }
        routeReady = false;
        pendingRouteData = null;
    }

    /**
     * Receives the after-open extra; a Parcelable that is not a RouteData is ignored.
     */
    private void handleRouteData(Object routeDataObj) {
        Object[] args = {routeDataObj};
        ChangeQuickRedirect redirect = BaseRouteActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15857312)) {
            PatchProxy.accessDispatch(args, this, redirect, 15857312);
            return;
        }
        if (routeDataObj instanceof RouteData) {
            RouterManager.getInstance().navigate((RouteData) routeDataObj, this);
        }
    }

    private static Object getAfterOpenRouteData(Intent intent) {
        Object[] args = {intent};
        ChangeQuickRedirect redirect = BaseRouteActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 6391072)) {
            return PatchProxy.accessDispatch(args, null, redirect, 6391072);
        }
        return intent.getParcelableExtra("key_after_open_route_data");
    }

    @Nullable
    private static Object getBeforeFinishRouteData(Intent intent) {
        Object[] args = {intent};
        ChangeQuickRedirect redirect = BaseRouteActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14863630)) {
            return PatchProxy.accessDispatch(args, null, redirect, 14863630);
        }
        return intent.getParcelableExtra("key_before_finish_route_data");
    }

    /**
     * Narrows the before-finish extra; returning null here makes the Optional chain in onCreate
     * end in null.
     */
    @Nullable
    private static RouteData toRouteData(Object routeData) {
        Object[] args = {routeData};
        ChangeQuickRedirect redirect = BaseRouteActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 628160)) {
            return (RouteData) PatchProxy.accessDispatch(args, null, redirect, 628160);
        }
        return routeData instanceof RouteData ? (RouteData) routeData : null;
    }

    private void dispatchPendingRoute() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BaseRouteActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5032921)) {
            PatchProxy.accessDispatch(args, this, redirect, 5032921);
            return;
        }
        // Clearing after navigate stops the later of finish and onDestroy from navigating to the
        // same route a second time.
        if (routeReady && pendingRouteData != null) {
            RouterManager.getInstance().navigate(pendingRouteData, this);
            pendingRouteData = null;
        }
    }

    /**
     * Allows the pending before-finish route to be dispatched on finish or destroy.
     */
    public void markRouteReady() {
        routeReady = true;
    }

    @Override
    public void finish() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BaseRouteActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11102456)) {
            PatchProxy.accessDispatch(args, this, redirect, 11102456);
            return;
        }
        // Order matters: the pending route goes out first, then RouteManager listeners are told,
        // then the platform finish runs.
        dispatchPendingRoute();
        RouteManager.getInstance().notifyFinish(getClassName());
        super.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        ChangeQuickRedirect redirect = BaseRouteActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3698083)) {
            PatchProxy.accessDispatch(args, this, redirect, 3698083);
            return;
        }
        super.onCreate(savedInstanceState);
        // Optional.map drops a null extra, so handleRouteData is only called when the after-open
        // key holds a value.
        Optional.ofNullable(getIntent())
                .map(BaseRouteActivity::getAfterOpenRouteData)
                .ifPresent(this::handleRouteData);
        pendingRouteData = Optional.ofNullable(getIntent())
                .map(BaseRouteActivity::getBeforeFinishRouteData)
                .map(BaseRouteActivity::toRouteData)
                .orElse(null);
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BaseRouteActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2903539)) {
            PatchProxy.accessDispatch(args, this, redirect, 2903539);
            return;
        }
        // Covers an activity destroyed without finish having run. If finish already dispatched the
        // route, pendingRouteData is null and nothing is sent twice.
        dispatchPendingRoute();
        RouteManager.getInstance().notifyDestroy(getClassName());
        super.onDestroy();
    }

    /**
     * 获取当前类名
     */
    public String getClassName() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BaseRouteActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16549048)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 16549048);
        }
        // A null result makes RouteManager's lookup find no listener, so both notifications become
        // no-ops.
        try {
            return getClass().getName();
        } catch (Exception e) {
            return null;
        }
    }
}
