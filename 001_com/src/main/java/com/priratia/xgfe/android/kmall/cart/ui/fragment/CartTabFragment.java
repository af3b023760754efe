/*
 * A cart page shown as a home tab: it is selectable and has no back control, and it refreshes from
 * home-state events rather than as soon as its view exists. On view creation it subscribes to
 * HomeDataManager's stream through a CartTabObserver built for this fragment. applyHomeState
 * compares each HomeLifecycleEvent with tabState, the index left by the previous event, to detect
 * moves onto and off tab index 2. Moving on hides the hint bar and refreshes the cart, also
 * showing loading and setting the page id on failure; moving off hides the bar, resets the shared
 * cart button on failure and updates the hints. Public callbacks let other pages ask for a fresh
 * fetch or hand in a ready cart response.
 */
package com.priratia.xgfe.android.kmall.cart.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.cart.CartTabListener;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartListResponseData;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.homepage.HomeDataManager;
import com.priratia.xgfe.android.kmall.homepage.HomeLifecycleEvent;
import com.priratia.xgfe.android.kmall.shop.data.bean.AddressSelectResult;

public class CartTabFragment extends CartBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tab index from the last applied event; it starts at 0, so the first event that selects tab 2
     * counts as a move onto it.
     */
    private int tabState;

    @Override
    public boolean isTabSelectable() {
        return true;
    }

    @Override
    public boolean isBackVisible() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A patch found by PatchProxy.isSupport replaces the whole body, including the
        // subscription that loadCartData makes.
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState},
                this, changeQuickRedirect, false, "6782700d1eabff2f5bf2931b4b167b79", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState},
                    this, changeQuickRedirect, false, "6782700d1eabff2f5bf2931b4b167b79");
        } else {
            super.onViewCreated(view, savedInstanceState);
            loadCartData();
        }
    }

    private void loadCartData() {
        if (PatchProxy.isSupport(new Object[]{},
                this, changeQuickRedirect, false, "038a715a0c3fcb96a135b70cd5276499", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{},
                    this, changeQuickRedirect, false, "038a715a0c3fcb96a135b70cd5276499");
        } else {
            // Runs on each onViewCreated, so a recreated view subscribes again with a new
            // CartTabObserver.
            HomeDataManager.getInstance().observe().compose(bindToLifecycle())
                    .subscribe(RxLogger.safeSubscriber(new CartTabObserver(this)));
        }
    }

    public final void applyHomeState(HomeLifecycleEvent homeState) {
        if (PatchProxy.isSupport(new Object[]{homeState},
                this, changeQuickRedirect, false, "e951718156434cf491f16c2a112f47fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{homeState},
                    this, changeQuickRedirect, false, "e951718156434cf491f16c2a112f47fc");
        } else {
            // Example: with tabState 0, an event selecting 2 calls updateEmptyState; once tabState
            // holds 2, a further such event does nothing; an event for another tab while tabState
            // is 2 calls updateLoadingState.
            if (homeState.isTabSelected(2)) {
                if (tabState != 2) {
                    updateEmptyState(homeState.isSuccess());
                }
            } else if (tabState == 2) {
                updateLoadingState(homeState.isSuccess());
            }
            // Stored only after the comparisons, which must see the previous event's index rather
            // than this one.
            tabState = homeState.getTabIndex();
        }
    }

    //切换到购物车tab
    private void updateEmptyState(boolean isSuccess) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, "b12892f92579fd3fad44d66bc66b1b14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)},
                    this, changeQuickRedirect, false, "b12892f92579fd3fad44d66bc66b1b14");
        } else {
            // The hint bar is turned off on both kinds of move, before any other step.
            hideBottomBar();
            // Only a failed home state shows the loading view and sets page id 0011; refreshCart
            // runs either way.
            if (!isSuccess) {
                pageStateView.showLoading();
                updatePageId("0011");
            }
            refreshCart();
        }
    }

    //切换到别的tab
    private void updateLoadingState(boolean isSuccess) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, "fe38457e9f5352aed9310931ebd5b5a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)},
                    this, changeQuickRedirect, false, "fe38457e9f5352aed9310931ebd5b5a0");
        } else {
            hideBottomBar();
            // On failure the shared CartButtonViewModel is reset; the hints are updated either
            // way.
            if (!isSuccess) {
                resetCartButton();
            }
            cartHintBarView.updateHints();
        }
    }

    private void hideBottomBar() {
        if (PatchProxy.isSupport(new Object[]{},
                this, changeQuickRedirect, false, "b46883b946e2f3c6d73e327b40ead7ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{},
                    this, changeQuickRedirect, false, "b46883b946e2f3c6d73e327b40ead7ae");
        } else {
            cartHintBarView.setActive(false);
        }
    }

    private void resetCartButton() {
        if (PatchProxy.isSupport(new Object[]{},
                this, changeQuickRedirect, false, "39c2ca7eb8be4c13425de72cfc1ad3c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{},
                    this, changeQuickRedirect, false, "39c2ca7eb8be4c13425de72cfc1ad3c7");
        } else {
            // Uses the same 0011 page id that updatePageId and fetchCart receive elsewhere in this
            // class.
            CartButtonViewModel.getInstance().reset("0011");
        }
    }

    /** The home page, which opens the goods that the cart's rows tap. */
    public CartTabListener cartTabListener;

    public void setCartTabListener(CartTabListener cartTabListener) {
        this.cartTabListener = cartTabListener;
    }

    /** Fetches the cart again for the page code (the home page asks after an order was placed). */
    public void refresh(String pageCode) {
        // Passes the caller's page code through unchanged, while the other callbacks below always
        // use 0011.
        fetchCart(pageCode);
    }

    /** The buyer picked another store from the cart: its cart is fetched. */
    public void onAddressChanged(AddressSelectResult result) {
        fetchCart("0011");
    }

    public void onAddressChangeFailed(Exception e) {
        showErrorToast(e);
    }

    /** The coupon page answered with the cart as it stands with the coupon picked. */
    public void onCouponSelected(CartListResponseData result) {
        // Applies the given response directly with no fetchCart call, unlike onCouponCleared.
        cartViewModel.applyResponse(result);
    }

    /** The coupon was cleared on the coupon page: the cart is fetched again. */
    public void onCouponCleared() {
        fetchCart("0011");
    }
}
