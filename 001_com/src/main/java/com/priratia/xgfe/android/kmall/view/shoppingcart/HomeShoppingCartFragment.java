/*
 * Shopping-cart fragment shown as one tab of the home screen, reacting to tab switches reported by
 * homePresenter. After the base view setup, onViewCreated subscribes twice to the presenter's
 * tab-change stream, each with its own filter and observer and bound to the fragment's lifecycle.
 * onEnterTab logs, reports a page view and, on a real tab change, activates and refreshes the cart
 * presenter; onLeaveTab deactivates it and may reset the button controller. The two static helpers
 * test whether tab index 2 is the previous or the current tab.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.presenter.home.HomeLifecycleHandler;
import com.priratia.xgfe.android.kmall.view.home.HomeTab2;

public class HomeShoppingCartFragment extends ShoppingCartBaseFragment {
    /**
     * Patch hook checked by each PatchProxy.isSupport call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect3;

    /**
     * Source of tab-change events; it must be assigned before onViewCreated runs, since that
     * method dereferences it without a null check.
     */
    public HomeLifecycleHandler homePresenter;

    public HomeShoppingCartFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect3, false, "252459503091aab33f886c7592d1583d", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect3, false, "252459503091aab33f886c7592d1583d", new Class[0], void.class);
        }
    }

    /**
     * True when the tab recorded as previous has index 2; for example, a change from tab 2 to tab
     * 0 yields true.
     */
    public static final Boolean isCartTabChecked(HomeTab2 target) {
        if (PatchProxy.isSupport(new Object[]{target}, null, changeQuickRedirect3, true, "1857aa2fb3501d897ff05f22a70d1b04", 4611686018427387904L, new Class[]{HomeTab2.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{target}, null, changeQuickRedirect3, true, "1857aa2fb3501d897ff05f22a70d1b04", new Class[]{HomeTab2.class}, Boolean.class);

        }
        return target.isPreviousTab(2);
    }

    /**
     * Same test against the current tab: true only when the tab now selected has index 2.
     */
    public static final Boolean isCartTabActive(HomeTab2 target) {
        if (PatchProxy.isSupport(new Object[]{target}, null, changeQuickRedirect3, true, "8d7282d92adf1629063a4460588a8f96", 4611686018427387904L, new Class[]{HomeTab2.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{target}, null, changeQuickRedirect3, true, "8d7282d92adf1629063a4460588a8f96", new Class[]{HomeTab2.class}, Boolean.class);

        }
        return target.isCurrentTab(2);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect3, false, "17c76dd4a580a46ae6dbf8a533e31837", 4611686018427387904L, new Class[]{View.class, Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect3, false, "17c76dd4a580a46ae6dbf8a533e31837", new Class[]{View.class, Bundle.class}, void.class);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Two independent subscriptions to the same stream, each with its own filter;
        // bindToLifecycle ends them with the fragment's lifecycle, and each observer is passed
        // through RxLogger.wrap before subscribing.
        homePresenter.tabChangeObservable().filter(ap.b).compose(bindToLifecycle()).subscribe(RxLogger.wrap(new aq(this)));
        homePresenter.tabChangeObservable().filter(ar.b).compose(bindToLifecycle()).subscribe(RxLogger.wrap(new as(this)));
    }

    public final void onEnterTab(HomeTab2 target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect3, false, "4bb59904442b6ad3144a01bbe54ee7f5", 4611686018427387904L, new Class[]{HomeTab2.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect3, false, "4bb59904442b6ad3144a01bbe54ee7f5", new Class[]{HomeTab2.class}, void.class);
            return;
        }
        // Logs at info level on every entry, including an event for the tab that is already open.
        logger.log(Logger.Level.I, "\u6253\u5f00 [\u8d2d\u7269\u8f66] Tab");
        // The page view is reported on every call as well, so re-selecting the open tab counts
        // again.
        StatisticsReporter.reportPageView(this, "page_shop");
        // Only a real switch activates and refreshes the cart; a same-tab event skips the reload.
        if (!target.isSameTab()) {
            cartPresenter.setActive(true);
            cartPresenter.refresh();
        }
    }

    public final void onLeaveTab(HomeTab2 target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect3, false, "ca2f2d104996e6874db1a8f13e35a367", 4611686018427387904L, new Class[]{HomeTab2.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect3, false, "ca2f2d104996e6874db1a8f13e35a367", new Class[]{HomeTab2.class}, void.class);
            return;
        }
        logger.log(Logger.Level.I, "\u79bb\u5f00 [\u8d2d\u7269\u8f66] Tab");
        // Deactivation is unconditional, unlike the refresh in onEnterTab, which a same-tab event
        // skips.
        cartPresenter.setActive(false);

        // The reset happens only on an actual move to tab 0 or 1; for example, leaving for tab 3,
        // or a same-tab event, keeps the button controller's state.
        if (!target.isSameTab() && (target.isCurrentTab(0) || target.isCurrentTab(1))) {
            buttonController.reset();
        }
    }
}
