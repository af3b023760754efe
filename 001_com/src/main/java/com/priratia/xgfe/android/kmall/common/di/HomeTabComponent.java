package com.priratia.xgfe.android.kmall.common.di;

import com.priratia.xgfe.android.kmall.common.di.scope.HomeTab;
import com.priratia.xgfe.android.kmall.utils.widget.component.BannerPromotionPopupView;
import com.priratia.xgfe.android.kmall.utils.widget.component.CouponListPopupView;
import com.priratia.xgfe.android.kmall.utils.widget.component.PushCouponListPopupView;
import com.priratia.xgfe.android.kmall.view.category.CategoryCoordinator;
import com.priratia.xgfe.android.kmall.view.category.CategoryFragment;
import com.priratia.xgfe.android.kmall.view.category.CategoryPagerListCoordinator;
import com.priratia.xgfe.android.kmall.view.category.CategoryPreOpenCoordinator;
import com.priratia.xgfe.android.kmall.view.category.CategoryTabCoordinator;
import com.priratia.xgfe.android.kmall.view.home.HomeActivity;
import com.priratia.xgfe.android.kmall.view.main.MainFragment;
import com.priratia.xgfe.android.kmall.view.main.errorpage.MainPageErrorFragment;
import com.priratia.xgfe.android.kmall.view.main.mainlist.MainListFragment;
import com.priratia.xgfe.android.kmall.view.main.mainlist.MainListSearchFragment;
import com.priratia.xgfe.android.kmall.view.main.mainlist.unpaid.MainListUnpaidFragment;
import com.priratia.xgfe.android.kmall.view.main.newcustomer.NewCustomerBannerFragment;
import com.priratia.xgfe.android.kmall.view.order.HomeOrderListFragment;
import com.priratia.xgfe.android.kmall.view.shoppingcart.HomeShoppingCartFragment;
import com.priratia.xgfe.android.kmall.view.user.UserFragment;

/**
 * Through its parents this also injects goods cards and every shopping-cart piece, on top of the
 * home tab screens listed here.
 */
@HomeTab
public interface HomeTabComponent extends GoodsListViewHolderInjector, ShoppingCartComponent {
    void inject(HomeActivity homeActivity);

    void inject(MainPageErrorFragment mainPageErrorFragment);

    /**
     * Methods that return the fragment type let callers inject and use the result in one
     * expression. The void ones do not.
     */
    MainFragment inject(MainFragment mainFragment);

    void inject(MainListFragment mainListFragment);

    void inject(MainListSearchFragment mainListSearchFragment);

    HomeShoppingCartFragment inject(HomeShoppingCartFragment homeShoppingCartFragment);

    CouponListPopupView inject(CouponListPopupView couponListPopupView);

    PushCouponListPopupView inject(PushCouponListPopupView pushCouponListPopupView);

    BannerPromotionPopupView inject(BannerPromotionPopupView bannerPromotionPopupView);

    /**
     * These are accessors rather than inject methods, so callers get the coordinators from the
     * component instead of having fields filled.
     */
    CategoryTabCoordinator categoryTabCoordinator();

    CategoryPagerListCoordinator categoryListCoordinator();

    /**
     * Nested adapter types are injected only through this tab component, so a HomeTabComponent
     * must be at hand when they are created.
     */
    CategoryCoordinator.CategoryPagerAdapter inject(CategoryCoordinator.CategoryPagerAdapter categoryPagerAdapter);

    CategoryPagerListCoordinator.CategoryGoodsAdapter inject(CategoryPagerListCoordinator.CategoryGoodsAdapter categoryGoodsAdapter);

    CategoryPreOpenCoordinator homePreOpenCoordinator();

    void inject(NewCustomerBannerFragment newCustomerBannerFragment);

    UserFragment inject(UserFragment userFragment);

    HomeOrderListFragment inject(HomeOrderListFragment homeOrderListFragment);

    void inject(MainListUnpaidFragment homeOrderListFragment);

    CategoryFragment inject(CategoryFragment categoryFragment);

    /**
     * Takes no module, unlike HomeComponent.Builder. It is reached through HomeComponent.tab().
     */
    interface Builder {
        HomeTabComponent build();
    }
}
