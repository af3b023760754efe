/*
 * Shows the category page inside a container, swapping in either the category list or an error
 * view with a retry button. onAttach takes a CategoryController from the host activity, and
 * onViewCreated needs it to watch for an empty catalogue. onViewCreated also listens to home
 * events and builds the list at once. jumpToOpenCategory rebuilds the list with a fresh tab
 * coordinator and then jumps to the category pair stored in the open view model. A login sets
 * needsRefresh, and the next home event that passes the filter rebuilds the list through
 * jumpToOpenCategory.
 */
package com.priratia.xgfe.android.kmall.category.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.CategoryController;
import com.priratia.xgfe.android.kmall.category.CategoryPreOpenCoordinator;
import com.priratia.xgfe.android.kmall.category.CategoryTabCoordinator;
import com.priratia.xgfe.android.kmall.category.viewmodel.CategoryOpenViewModel;
import com.priratia.xgfe.android.kmall.commonwidget.BaseFragment;
import com.priratia.xgfe.android.kmall.commonwidget.ObjectContainerActivity;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.homepage.HomeDataManager;
import com.priratia.xgfe.android.kmall.homepage.HomeEvent;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;
import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;

public class CategoryFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.container)
    public FrameLayout vContainer;

    public HomeDataManager homepageManager;
    /**
     * The pair kept here is written by setOpenCategoryPair and read by jumpToOpenCategory, which
     * uses only its first element.
     */
    private CategoryOpenViewModel openViewModel;
    /**
     * Assigned only when the host activity is an ObjectContainerActivity; otherwise it keeps its
     * previous value, which is null on the first attach.
     */
    private CategoryController categoryStore;
    /**
     * True after the store reports a non-empty catalogue and false after it reports an empty one.
     */
    public boolean hasData;
    /**
     * Replaced with a new instance on every list rebuild; getTabCoordinator hands out whichever
     * instance is current.
     */
    private CategoryTabCoordinator tabCoordinator;
    // Set after a login change so the list is rebuilt on the next home event
    private boolean needsRefresh;

    public CategoryFragment() {
        // Every method guarded this way runs the patched code from accessDispatch instead of its
        // own body while a runtime patch is registered for it. In that case none of the field
        // setup below happens.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "102821616f6d7db48750e4df50eabda6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "102821616f6d7db48750e4df50eabda6", new Class[0], Void.TYPE);
            return;
        }
        this.homepageManager = HomeDataManager.getInstance();
        this.openViewModel = CategoryOpenViewModel.getInstance();
        this.needsRefresh = false;
    }

    @Override
    public Integer getLayoutId() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "27d559b2e74194739d96096c9e807c11", 4611686018427387904L, new Class[0], Integer.class) ? (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "27d559b2e74194739d96096c9e807c11", new Class[0], Integer.class) : Integer.valueOf(R.layout.fragment_category);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "6bed98d83297b26e74270dd5d4813af0", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "6bed98d83297b26e74270dd5d4813af0", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        // The super call runs first, then ButterKnife fills vContainer. Both must happen before
        // jumpToOpenCategory, because showCategoryList inflates into vContainer and skips all its
        // work while that field is null.
        super.onViewCreated(view, bundle);
        ButterKnife.bind(this, view);
        // Requires onAttach to have found a CategoryController, because categoryStore is not
        // null-checked here.
        this.categoryStore.observeEmpty().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::handleEmptyState));
        // isPageSelected passes only events whose isType(1) check is true. Other home events never
        // reach onHomeEvent, so they neither trigger a refresh nor report a page view.
        this.homepageManager.observe().compose(bindToLifecycle()).filter(CategoryFragment::isPageSelected).subscribe(RxLogger.wrapSafely(this::onHomeEvent));
        jumpToOpenCategory();
    }

    /**
     * An empty result replaces the container's content with the CATEGORY_EMPTY error view. A
     * non-empty result only sets hasData and leaves the current view as it is. isEmpty must not be
     * null, since booleanValue is called on it.
     */
    public final void handleEmptyState(Boolean isEmpty) {
        if (PatchProxy.isSupport(new Object[]{isEmpty}, this, changeQuickRedirect, false, "124be5ed55b8a19f2e2bc23d4a6067b5", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isEmpty}, this, changeQuickRedirect, false, "124be5ed55b8a19f2e2bc23d4a6067b5", new Class[]{Boolean.class}, Void.TYPE);
        } else if (isEmpty.booleanValue()) {
            this.hasData = false;
            showErrorView(CategoryPreOpenCoordinator.ErrorType.CATEGORY_EMPTY);
        } else {
            this.hasData = true;
        }
    }

    /**
     * Static so it can serve as the method reference in the event filter.
     */
    public static final Boolean isPageSelected(HomeEvent event) {
        return PatchProxy.isSupport(new Object[]{event}, null, changeQuickRedirect, true, "dd25dc447f9724c2eadefdf7e69e32f7", 4611686018427387904L, new Class[]{HomeEvent.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{event}, null, changeQuickRedirect, true, "dd25dc447f9724c2eadefdf7e69e32f7", new Class[]{HomeEvent.class}, Boolean.class) : Boolean.valueOf(event.isType(1));
    }

    /**
     * For example, a login sets needsRefresh. The next filtered event rebuilds the list, and
     * jumpToOpenCategory clears the flag, so later events only report the page view. The report is
     * skipped whenever the fragment has no context.
     */
    public final void onHomeEvent(HomeEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "e363c7675d24148d381f5da445457813", 4611686018427387904L, new Class[]{HomeEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "e363c7675d24148d381f5da445457813", new Class[]{HomeEvent.class}, Void.TYPE);
            return;
        }
        if (this.needsRefresh) {
            jumpToOpenCategory();
        }
        if (getContext() != null) {
            ReportHelper.reportPageView(this, "page_category");
        }
    }

    /**
     * Runs before onViewCreated, so the controller is in place before the empty-state subscription
     * uses it.
     */
    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "7361a911adccb312643992b35b87c4d1", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "7361a911adccb312643992b35b87c4d1", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        super.onAttach(activity);
        obtainCategoryStore(activity);
    }

    /**
     * Any host that is not an ObjectContainerActivity leaves categoryStore untouched, and
     * onViewCreated would then fail on it.
     */
    public void obtainCategoryStore(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "450e31c22e7e0c85dfe73e6577847853", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "450e31c22e7e0c85dfe73e6577847853", new Class[]{Activity.class}, Void.TYPE);
        } else if (activity instanceof ObjectContainerActivity) {
            this.categoryStore = ((ObjectContainerActivity) activity).getObjectByType(CategoryController.class);
        }
    }

    /**
     * The flag is cleared before the rebuild, so a refresh that is still pending is consumed even
     * when showCategoryList bails out for lack of a context. The jump then passes
     * openCategoryPair.first, which may itself be null, to the view model.
     */
    public void jumpToOpenCategory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfc61963b7e1a27d5a0657f536c827a3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfc61963b7e1a27d5a0657f536c827a3", new Class[0], Void.TYPE);
            return;
        }
        this.needsRefresh = false;
        showCategoryList();
        if (this.openViewModel != null && this.openViewModel.openCategoryPair != null) {
            this.openViewModel.jumpToSelectedCategory(this.openViewModel.openCategoryPair.first);
        }
    }

    /**
     * Unlike its neighbours, this method has no patch guard. The pair takes effect only at the
     * next jumpToOpenCategory call, not immediately.
     */
    public void setOpenCategoryPair(Pair<Long, Long> pair) {
        if (this.openViewModel != null) {
            this.openViewModel.openCategoryPair = pair;
        }
    }

    /**
     * Does nothing without a context or a bound container. Clearing the children first keeps
     * repeated rebuilds from stacking lists. Inflating with attachToRoot false gives the list the
     * container's layout params before it is added explicitly.
     */
    private void showCategoryList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f67855bc422fbdf96d6290e30a458bd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f67855bc422fbdf96d6290e30a458bd", new Class[0], Void.TYPE);
        } else if (getContext() != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            if (this.vContainer != null) {
                this.vContainer.removeAllViews();
                View listView = inflater.inflate(R.layout.fragment_category_list, this.vContainer, false);
                this.vContainer.addView(listView);
                this.tabCoordinator = new CategoryTabCoordinator();
                // Coordinators calls the provider for the bound view; the provider returns the
                // coordinator created just above.
                Coordinators.bind(listView, this::getTabCoordinator);
            }
        }
    }

    /**
     * Ignores the view argument and returns the current tabCoordinator field.
     */
    public final Coordinator getTabCoordinator(View view) {
        return PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b87e00523a1805691edd59ff31682829", 4611686018427387904L, new Class[]{View.class}, Coordinator.class) ? (Coordinator) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b87e00523a1805691edd59ff31682829", new Class[]{View.class}, Coordinator.class) : this.tabCoordinator;
    }

    /**
     * Unlike showCategoryList, this method does not check vContainer for null, so it must run
     * after ButterKnife has bound the fragment's views.
     */
    private void showErrorView(CategoryPreOpenCoordinator.ErrorType errorType) {
        if (PatchProxy.isSupport(new Object[]{errorType}, this, changeQuickRedirect, false, "5433c79de24763afd15d7ea87c8be0e1", 4611686018427387904L, new Class[]{CategoryPreOpenCoordinator.ErrorType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorType}, this, changeQuickRedirect, false, "5433c79de24763afd15d7ea87c8be0e1", new Class[]{CategoryPreOpenCoordinator.ErrorType.class}, Void.TYPE);
        } else if (getContext() != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            this.vContainer.removeAllViews();
            View errorView = inflater.inflate(R.layout.fragment_home_page_error, this.vContainer, false);
            this.vContainer.addView(errorView);
            CategoryPreOpenCoordinator categoryPreOpenCoordinator = new CategoryPreOpenCoordinator();
            // The retry listener and the error type are set before binding, so both are in place
            // when the coordinator attaches to the view.
            categoryPreOpenCoordinator.setOnRetryListener(this::onRetryClicked);
            categoryPreOpenCoordinator.setErrorType(errorType);
            Coordinators.bind(errorView, boundView -> wrapCoordinator(categoryPreOpenCoordinator, boundView));
        }
    }

    /**
     * Retrying rebuilds the list from scratch through the same path as the first load; the clicked
     * view is not used.
     */
    public final void onRetryClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7cc051d6d8d1b3717e0a7f8e199336b8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7cc051d6d8d1b3717e0a7f8e199336b8", new Class[]{View.class}, Void.TYPE);
        } else {
            jumpToOpenCategory();
        }
    }

    /**
     * Returns the given coordinator unchanged and ignores the view; it adapts the pre-built
     * coordinator to the provider shape that Coordinators.bind expects.
     */
    public static final Coordinator wrapCoordinator(CategoryPreOpenCoordinator categoryPreOpenCoordinator, View view) {
        return PatchProxy.isSupport(new Object[]{categoryPreOpenCoordinator, view}, null, changeQuickRedirect, true, "105ab5d0bd2241c31ac1ba34dd131dc9", 4611686018427387904L, new Class[]{CategoryPreOpenCoordinator.class, View.class}, Coordinator.class) ? (Coordinator) PatchProxy.accessDispatch(new Object[]{categoryPreOpenCoordinator, view}, null, changeQuickRedirect, true, "105ab5d0bd2241c31ac1ba34dd131dc9", new Class[]{CategoryPreOpenCoordinator.class, View.class}, Coordinator.class) : categoryPreOpenCoordinator;
    }

    /**
     * Only a login sets the flag, while a logout leaves it as it was. Nothing is rebuilt here; the
     * rebuild waits for the next filtered home event.
     */
    @Override
    public void onLoginStatesChange(boolean isLogin) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2390b15bb44c705cacb2bc2a44069c8f", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2390b15bb44c705cacb2bc2a44069c8f", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onLoginStatesChange(isLogin);
        if (isLogin) {
            this.needsRefresh = true;
        }
    }

    /**
     * Callback that receives the KingKongCategory a user clicked.
     */
    public interface CategoryClickListener {
        void clickCategory(KMResKingKongList.KingKongCategory kingKongCategory);
    }
}
