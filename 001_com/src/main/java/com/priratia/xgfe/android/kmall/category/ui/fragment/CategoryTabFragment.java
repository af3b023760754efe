/*
 * Runs the category page as a main tab, layering tab-selection handling on the base list. Home
 * lifecycle events drive it. Selecting tab index 1 reports a page view and, when the view model's
 * back-icon flag is set, reports the icon as well. It also rebuilds the list if a login happened
 * while the tab was away. Selecting any other tab clears the flag and hides the icon. Tapping the
 * back icon routes home with index 0 and reports the click.
 */
package com.priratia.xgfe.android.kmall.category.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.viewmodel.CategoryOpenViewModel;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.HomeDataManager;
import com.priratia.xgfe.android.kmall.homepage.HomeLifecycleEvent;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.viewmodel.ContinuousBuyViewModel;

/**
 * 主 Tab 分类页
 */
public class CategoryTabFragment extends CategoryBaseFragment {

    /**
     * Separate patch hook for this class's methods, distinct from the base class field.
     */
    public static ChangeQuickRedirect changeRedirect3;

    public CategoryTabFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect3, false, "4a1a2f2dac718445642842bdb48f4ea1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect3, false, "4a1a2f2dac718445642842bdb48f4ea1");
        } else {
            loginRefreshPending = false;
            homeStore = HomeDataManager.getInstance();
        }
    }

    @Override
    public Integer getLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect3, false, "2a2f4a415a8f4f6236905e31f44a9db6", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeRedirect3, false, "2a2f4a415a8f4f6236905e31f44a9db6");
        }
        return R.layout.fragment_category;
    }

    /**
     * Declared without initializers, so the constructor's values are not overwritten.
     * loginRefreshPending is set by a login, cleared by each clearServiceCards, and checked when
     * the tab is selected.
     */
    private boolean loginRefreshPending;
    private HomeDataManager homeStore;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeRedirect3, false, "2450149463d783afbcdc057b1602c75e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeRedirect3, false, "2450149463d783afbcdc057b1602c75e");
            return;
        }
        // The base setup runs first, building the list and its empty-state subscription; its
        // clearServiceCards call reaches this class's override and clears loginRefreshPending.
        super.onViewCreated(view, savedInstanceState);
        homeStore.observe()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.observer(this::onHomeEvent));
        // Starts a load on a new ContinuousBuyViewModel each time the view is created.
        new ContinuousBuyViewModel().load();

    }

    public final void onHomeEvent(HomeLifecycleEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeRedirect3, false, "a59254b57ee34ffd1f4d2fb058ed787c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeRedirect3, false, "a59254b57ee34ffd1f4d2fb058ed787c");
            return;
        }
        if (event.isTabSelected(1)) {
            // A login seen while the page was elsewhere is applied here: the list is rebuilt,
            // which also clears the flag.
            if (loginRefreshPending) {
                clearServiceCards();
            }
            if (getContext() != null)  {
                ReportHelper.reportPageView(this, "page_category");
            }
            // The back-icon view event is reported on every selection of this tab while the flag
            // stays true.
            boolean show = CategoryOpenViewModel.getInstance().isShowBackIcon();
            if (show) {
                reportBackIconShow();
            }

        } else if (event.getTabIndex() != -1) {
            // Events with tab index -1 are ignored. Any other tab clears the flag and re-runs
            // setupBackIcon; for example, switching to tab 0 makes showBackIcon() return false and
            // the icon becomes GONE.
            CategoryOpenViewModel.getInstance().setShowBackIcon(false);
            setupBackIcon();
        }
    }

    @Override
    public void onLoginStatesChange(boolean isLoggedIn) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isLoggedIn ? (byte) 1 : (byte) 0)}, this, changeRedirect3, false, "23a8e08f80dd23a2f6ae93ba7f9febf0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isLoggedIn ? (byte) 1 : (byte) 0)}, this, changeRedirect3, false, "23a8e08f80dd23a2f6ae93ba7f9febf0");
            return;
        }
        super.onLoginStatesChange(isLoggedIn);
        // Only a login marks a refresh; a logout leaves the flag as it was. The rebuild waits
        // until the tab is selected again.
        if (isLoggedIn) {
            loginRefreshPending = true;
        }
    }

    @Override
    public void clearServiceCards() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect3, false, "6276a0bcf89f68f454a169ba74cce9a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect3, false, "6276a0bcf89f68f454a169ba74cce9a0");
            return;
        }
        super.clearServiceCards();
        // Every rebuild, whether from view creation, retry or tab selection, clears the pending
        // login refresh.
        loginRefreshPending = false;
    }

    /**
     * 分类tab 进去隐藏与否
     */
    @Override
    public boolean showBackIcon() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect3, false, "78a2e9dc03f73a685e6092ea04a31984", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect3, false, "78a2e9dc03f73a685e6092ea04a31984")).booleanValue();
        }
        // Reads the view model flag on each call, so the icon follows whatever value was last set
        // when setupBackIcon runs.
        return CategoryOpenViewModel.getInstance().isShowBackIcon();
    }

    @Override
    public void onBackAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect3, false, "ec8f9b43cc89ca615bd64ce74149dc82", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect3, false, "ec8f9b43cc89ca615bd64ce74149dc82");
            return;
        }
        if (getContext() != null) {
            XGRouterHelps.getInstance().routeToHomeWithIndex(0, getContext());
        }
        // Calls this class's private initViews, which does not override the base one and only
        // reports the click; the list is not rebuilt here.
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect3, false, "755b0f39524f73e6a2ee336fc5e4d4d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect3, false, "755b0f39524f73e6a2ee336fc5e4d4d1");
        } else {
            ReportHelper.reportClick(CategoryTabFragment.this, "b_kuailv_u39mw9h0_mc", "page_category", null);
        }
    }

    /**
     * 记录 back 显示的
     */
    private void reportBackIconShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect3, false, "f150d7c99b91d0ee251dd9df7c044d9e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect3, false, "f150d7c99b91d0ee251dd9df7c044d9e");
        } else {
            ReportHelper.reportView(CategoryTabFragment.this, "b_kuailv_u39mw9h0_mv", "page_category", null);
        }
    }
}
