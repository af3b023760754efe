/*
 * Holds the HomeActivity for the home screen's dependency graph and offers it, a report-data
 * helper, and one HomeTabComponent per home tab. Each of the eight for... methods carries @PerPage
 * and builds its component the same way, from homeComponent.tab().build(), so the tab components
 * differ only in which method produced them. The COMP_ string constants name those tabs, one
 * constant for each method. The constructor and every tab method first let a patch in
 * changeQuickRedirect take over through PatchProxy, while activity(), home() and helper() have no
 * such check.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.common.di.HomeComponent;
import com.priratia.xgfe.android.kmall.common.di.HomeReportDataHelper;
import com.priratia.xgfe.android.kmall.common.di.HomeTabComponent;
import com.priratia.xgfe.android.kmall.common.di.scope.PerPage;
import com.priratia.xgfe.android.kmall.homepage.ui.activity.HomeActivity;

public class HomeModule {

    /**
     * Names for the tab components; each constant pairs by name with one of the for... methods
     * below.
     */
    public static final String COMP_MAIN = "Main";
    public static final String COMP_MAIN_PAGE_LIST = "MainPageList";
    public static final String COMP_MAIN_COLLECTION = "MainCollection";
    public static final String COMP_MAIN_PROMOTION = "MainPromotion";
    public static final String COMP_CATEGORY = "Category";
    public static final String COMP_USER = "User";
    public static final String COMP_SHOPPING_CART = "forShoppingCart";
    public static final String COMP_ORDER = "Order";
    /**
     * Static and shared across instances; while it is null, no method is redirected to a patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single activity this module serves. activity(), home() and helper() all read it, and it
     * is assigned only in the constructor.
     */
    private HomeActivity homeActivity;

    public HomeModule(HomeActivity homeActivity) {
        if (PatchProxy.isSupport(new Object[]{homeActivity}, this, changeQuickRedirect, false, "7161de79114174e74de91492e64da7d4", 4611686018427387904L, new Class[]{HomeActivity.class}, Void.TYPE)) {
            // On the patched path homeActivity is not assigned here, so activity() and home()
            // would return null unless something else sets it.
            PatchProxy.accessDispatch(new Object[]{homeActivity}, this, changeQuickRedirect, false, "7161de79114174e74de91492e64da7d4", new Class[]{HomeActivity.class}, Void.TYPE);
        } else {
            this.homeActivity = homeActivity;
        }
    }

    /**
     * Returns the same object as home(), typed as a plain Activity so that code needing only the
     * Android type does not depend on HomeActivity.
     */
    public Activity activity() {
        return this.homeActivity;
    }

    /**
     * The module keeps no instance of the component, so each call builds a new one; a second call
     * produces a second component.
     */
    @PerPage
    public HomeTabComponent forCategory(HomeComponent homeComponent) {
        if (PatchProxy.isSupport(new Object[]{homeComponent}, this, changeQuickRedirect, false, "303b503a89757ed606b13972aef4624a", 4611686018427387904L, new Class[]{HomeComponent.class}, HomeTabComponent.class)) {
            // The patch's result is cast to HomeTabComponent, so a patch that returns another type
            // fails here with a ClassCastException.
            return (HomeTabComponent) PatchProxy.accessDispatch(new Object[]{homeComponent}, this, changeQuickRedirect, false, "303b503a89757ed606b13972aef4624a", new Class[]{HomeComponent.class}, HomeTabComponent.class);
        }
        // Asks the parent component for a tab builder and builds it straight away; all eight tab
        // methods use this exact body.
        return homeComponent.tab().build();
    }

    /**
     * Main tab, named by COMP_MAIN; its construction is the same as forCategory's, so a change to
     * one tab means editing only that method's body.
     */
    @PerPage
    public HomeTabComponent forMain(HomeComponent homeComponent) {
        if (PatchProxy.isSupport(new Object[]{homeComponent}, this, changeQuickRedirect, false, "5f993021f453891b98ed9fa807a15196", 4611686018427387904L, new Class[]{HomeComponent.class}, HomeTabComponent.class)) {
            return (HomeTabComponent) PatchProxy.accessDispatch(new Object[]{homeComponent}, this, changeQuickRedirect, false, "5f993021f453891b98ed9fa807a15196", new Class[]{HomeComponent.class}, HomeTabComponent.class);
        }
        return homeComponent.tab().build();
    }

    @PerPage
    public HomeTabComponent forMainCollection(HomeComponent homeComponent) {
        if (PatchProxy.isSupport(new Object[]{homeComponent}, this, changeQuickRedirect, false, "52140d521f3d75b908a2fe2da3b27dea", 4611686018427387904L, new Class[]{HomeComponent.class}, HomeTabComponent.class)) {
            return (HomeTabComponent) PatchProxy.accessDispatch(new Object[]{homeComponent}, this, changeQuickRedirect, false, "52140d521f3d75b908a2fe2da3b27dea", new Class[]{HomeComponent.class}, HomeTabComponent.class);
        }
        return homeComponent.tab().build();
    }

    @PerPage
    public HomeTabComponent forMainPageList(HomeComponent homeComponent) {
        if (PatchProxy.isSupport(new Object[]{homeComponent}, this, changeQuickRedirect, false, "d2dfd1688471fc271549ee84eefdfb51", 4611686018427387904L, new Class[]{HomeComponent.class}, HomeTabComponent.class)) {
            return (HomeTabComponent) PatchProxy.accessDispatch(new Object[]{homeComponent}, this, changeQuickRedirect, false, "d2dfd1688471fc271549ee84eefdfb51", new Class[]{HomeComponent.class}, HomeTabComponent.class);
        }
        return homeComponent.tab().build();
    }

    @PerPage
    public HomeTabComponent forMainPromotion(HomeComponent homeComponent) {
        if (PatchProxy.isSupport(new Object[]{homeComponent}, this, changeQuickRedirect, false, "e5ba720b5bfbbb5487eef9f1dd24e248", 4611686018427387904L, new Class[]{HomeComponent.class}, HomeTabComponent.class)) {
            return (HomeTabComponent) PatchProxy.accessDispatch(new Object[]{homeComponent}, this, changeQuickRedirect, false, "e5ba720b5bfbbb5487eef9f1dd24e248", new Class[]{HomeComponent.class}, HomeTabComponent.class);
        }
        return homeComponent.tab().build();
    }

    @PerPage
    public HomeTabComponent forOrder(HomeComponent homeComponent) {
        if (PatchProxy.isSupport(new Object[]{homeComponent}, this, changeQuickRedirect, false, "d6a6a1bd7b6ebf291270f685e5e99477", 4611686018427387904L, new Class[]{HomeComponent.class}, HomeTabComponent.class)) {
            return (HomeTabComponent) PatchProxy.accessDispatch(new Object[]{homeComponent}, this, changeQuickRedirect, false, "d6a6a1bd7b6ebf291270f685e5e99477", new Class[]{HomeComponent.class}, HomeTabComponent.class);
        }
        return homeComponent.tab().build();
    }

    /**
     * Shopping-cart tab, named by COMP_SHOPPING_CART; it is built the same way as the other tabs.
     */
    @PerPage
    public HomeTabComponent forShoppingCart(HomeComponent homeComponent) {
        if (PatchProxy.isSupport(new Object[]{homeComponent}, this, changeQuickRedirect, false, "1fe7bf2e9cc2840fee9c4b0655886c42", 4611686018427387904L, new Class[]{HomeComponent.class}, HomeTabComponent.class)) {
            return (HomeTabComponent) PatchProxy.accessDispatch(new Object[]{homeComponent}, this, changeQuickRedirect, false, "1fe7bf2e9cc2840fee9c4b0655886c42", new Class[]{HomeComponent.class}, HomeTabComponent.class);
        }
        return homeComponent.tab().build();
    }

    @PerPage
    public HomeTabComponent forUser(HomeComponent homeComponent) {
        if (PatchProxy.isSupport(new Object[]{homeComponent}, this, changeQuickRedirect, false, "fad6236065fa0c6059598f670c1ef40e", 4611686018427387904L, new Class[]{HomeComponent.class}, HomeTabComponent.class)) {
            return (HomeTabComponent) PatchProxy.accessDispatch(new Object[]{homeComponent}, this, changeQuickRedirect, false, "fad6236065fa0c6059598f670c1ef40e", new Class[]{HomeComponent.class}, HomeTabComponent.class);
        }
        return homeComponent.tab().build();
    }

    /**
     * Returns the same object as activity(), typed as HomeActivity for code that needs the
     * concrete class.
     */
    public HomeActivity home() {
        return this.homeActivity;
    }

    /** The home page's report data for each tab, from its activity's intent (HomeModule_HelperFactory). */
    public HomeReportDataHelper helper() {
        // Each call wraps the held activity in a new helper, and the module keeps no reference to
        // it.
        return new HomeReportDataHelper(this.homeActivity);
    }
}
