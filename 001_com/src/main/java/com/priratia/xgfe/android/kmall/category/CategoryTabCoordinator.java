/*
 * Runs the category tab. Once its view is set up, it creates a search-bar coordinator and a
 * category coordinator, attaches them to the search bar and to the root view, and listens to home
 * lifecycle events. Two filtered subscriptions to the same HomeDataManager stream share
 * lastPausedTime: a close event for page 1 stores the current time, and a later open event for
 * page 1 reloads the category if more than 1,800,000 ms have passed since then. setUpView() must
 * run before any reload, because it is the only place that assigns categoryCoordinator.
 */
package com.priratia.xgfe.android.kmall.category;

import android.annotation.SuppressLint;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.architecture.RxCoordinator;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.commonwidget.MMPObjectContainerActivity;
import com.priratia.xgfe.android.kmall.commonwidget.ObjectContainerActivity;
import com.priratia.xgfe.android.kmall.homepage.HomeDataManager;
import com.priratia.xgfe.android.kmall.homepage.HomeLifecycleEvent;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;

public class CategoryTabCoordinator extends RxCoordinator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Child coordinator for the root view, which refreshCategory() calls into.
     */
    private CategoryCoordinator categoryCoordinator;
    private SearchViewCoordinators searchViewCoordinators;
    /**
     * Filled by ButterKnife.bind in setUpView(), and used as the view that the search coordinator
     * is bound to.
     */
    @BindView(R.id.searchBar)
    public View vSearchBar;
    private Logger logger;
    /**
     * Wall-clock time in ms of the latest page-1 close event. A value of 0 means no close has been
     * seen yet, which disables the stale check.
     */
    private long lastPausedTime;
    private HomeDataManager homeDataManager;

    public CategoryTabCoordinator() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a patch for a method, the patch runs and the method's own body
        // is skipped. Every method in this class opens with this guard, and for the constructor it
        // leaves logger and homeDataManager unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "85259fa775737826403b03e6b0b6e383", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "85259fa775737826403b03e6b0b6e383");
            return;
        }
        this.logger = LogUtils.getLogger();
        this.lastPausedTime = 0L;
        this.homeDataManager = HomeDataManager.getInstance();
    }

    @Override
    @SuppressLint({"TypeForceCastDetector"})
    public void setUpView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4818ef3e53c8792eea3527cead46377f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4818ef3e53c8792eea3527cead46377f");
            return;
        }
        // ButterKnife.bind must run before the bind calls below, because vSearchBar stays null
        // until it returns.
        super.setUpView(view);
        ButterKnife.bind(this, view);
        this.searchViewCoordinators = new SearchViewCoordinators();
        // The context's activity type decides which constructor builds the category coordinator.
        // Any other context leaves the field null.
        if (view.getContext() instanceof ObjectContainerActivity) {
            this.categoryCoordinator = new CategoryCoordinator((ObjectContainerActivity) view.getContext());
        } else if (view.getContext() instanceof MMPObjectContainerActivity) {
            this.categoryCoordinator = new CategoryCoordinator((MMPObjectContainerActivity) view.getContext());
        }
        // Coordinators.bind hands the view to these method references, which ignore it and return
        // the single instances created above.
        Coordinators.bind(this.vSearchBar, this::getSearchViewCoordinator);
        Coordinators.bind(view, this::getCategoryCoordinator);
        // Open events for page 1 drive the stale check, while close events on the next line record
        // the time. Both streams pass through bindToLifecycle() before filtering.
        this.homeDataManager.observe().compose(bindToLifecycle()).filter(CategoryTabCoordinator::isCategoryTabEnabled).subscribe(RxLogger.wrap(this::refreshIfStale));
        this.homeDataManager.observe().compose(bindToLifecycle()).filter(CategoryTabCoordinator::isCategoryTabVisible).subscribe(RxLogger.wrap(this::recordResumeTime));
    }

    /**
     * Returns the same SearchViewCoordinators whatever view is passed, or null before setUpView()
     * creates it.
     */
    public final Coordinator getSearchViewCoordinator(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2d2a5e3777af5a75fd07106848f6a944", 4611686018427387904L)) {
            return (Coordinator) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2d2a5e3777af5a75fd07106848f6a944");
        }
        return this.searchViewCoordinators;
    }

    public final Coordinator getCategoryCoordinator(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0765d9eee85c9d8027f54d99b598645f", 4611686018427387904L)) {
            return (Coordinator) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0765d9eee85c9d8027f54d99b598645f");
        }
        return this.categoryCoordinator;
    }

    /**
     * Keeps only events that report page 1 as opened, returning a boxed Boolean for use as the
     * filter function.
     */
    public static final Boolean isCategoryTabEnabled(HomeLifecycleEvent homeLifecycleEvent) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(new Object[]{homeLifecycleEvent}, null, changeQuickRedirect2, true, "d0bb255c43a64de5561382f37e2b6a9a", 4611686018427387904L) ? (Boolean) PatchProxy.accessDispatch(new Object[]{homeLifecycleEvent}, null, changeQuickRedirect2, true, "d0bb255c43a64de5561382f37e2b6a9a") : Boolean.valueOf(homeLifecycleEvent.isOpened(1));
    }

    // Reloads the category data when the page was closed for more than 30 minutes.
    public final void refreshIfStale(HomeLifecycleEvent homeLifecycleEvent) {
        Object[] objArr = {homeLifecycleEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f5ab22cd59a13d1f1aa36528efbebb22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f5ab22cd59a13d1f1aa36528efbebb22");
        } else if (this.lastPausedTime != 0 && System.currentTimeMillis() - this.lastPausedTime > 1800000) {
            this.logger.log(Logger.Level.D, "收到页面开关通知:{0}", Integer.valueOf(homeLifecycleEvent.getPage()));
            refreshCategory();
        }
    }

    /**
     * Passes only events that report page 1 as closed; these feed recordResumeTime.
     */
    public static final Boolean isCategoryTabVisible(HomeLifecycleEvent homeLifecycleEvent) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(new Object[]{homeLifecycleEvent}, null, changeQuickRedirect2, true, "08c02b81082cb85dd06df9212faf017d", 4611686018427387904L) ? (Boolean) PatchProxy.accessDispatch(new Object[]{homeLifecycleEvent}, null, changeQuickRedirect2, true, "08c02b81082cb85dd06df9212faf017d") : Boolean.valueOf(homeLifecycleEvent.isClosed(1));
    }

    /**
     * Runs for each page-1 close event and overwrites lastPausedTime with the current time, which
     * refreshIfStale() later compares against.
     */
    public final void recordResumeTime(HomeLifecycleEvent homeLifecycleEvent) {
        Object[] objArr = {homeLifecycleEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ddc4db8615d8d97c8fd6b56e01779e7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ddc4db8615d8d97c8fd6b56e01779e7f");
        } else {
            this.lastPausedTime = System.currentTimeMillis();
        }
    }

    private void refreshCategory() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6006992e2e94994c9c491757a7746462", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6006992e2e94994c9c491757a7746462");
        } else {
            // Relies on setUpView() having set categoryCoordinator.
            this.categoryCoordinator.refreshCurrentCategory();
        }
    }
}
