/*
 * Hosts the category page inside a single FrameLayout, swapping between an inflated category list
 * and an error view. The hosting activity supplies a CategoryController on attach. Once the view
 * exists, the controller's empty-state stream decides whether the list stays or an error view
 * replaces it, and that error view's retry rebuilds the list. Each rebuild creates a fresh
 * CategoryTabCoordinator and wires the back icon and search tip bar. If an open category pair was
 * stored on the view model, the rebuild also jumps to the pair's first id. Subclasses decide
 * whether the back icon shows and what tapping it does.
 */
package com.priratia.xgfe.android.kmall.category.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import com.priratia.xgfe.android.kmall.commonwidget.MMPObjectContainerActivity;
import com.priratia.xgfe.android.kmall.commonwidget.ObjectContainerActivity;
import com.priratia.xgfe.android.kmall.commonwidget.search.CommonSearchTipBar;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;
import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;

public abstract class CategoryBaseFragment extends BaseFragment {

    /**
     * Patch hook for the Robust library: each concrete method in this class first asks PatchProxy
     * whether a patch replaces it, and if so dispatches to the patch and skips its own body.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Callback that receives one KingKongCategory entry from the category response when it is
     * clicked.
     */
    public interface CategoryClickListener {
        void clickCategory(KMResKingKongList.KingKongCategory kingKongCategory);
    }

    /**
     * The layout returned here must contain the R.id.container FrameLayout, because the view
     * binding looks it up as a required view.
     */
    @Override
    public Integer getLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "094d9bbc1b2910e9a0e7d261bb02c327", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "094d9bbc1b2910e9a0e7d261bb02c327");
        }
        return R.layout.fragment_category;
    }

    /**
     * 分类tab 进去隐藏与否
     */
    public abstract boolean showBackIcon();

    /**
     * Runs when the back icon is tapped, through onRetryClick; subclasses either finish the
     * activity or route home.
     */
    public abstract void onBackAction();

    /**
     * Filled by ButterKnife.bind in onViewCreated and nulled on unbind; it is the single parent
     * for the list or the error view, each replacing the other.
     */
    @BindView(R.id.container)
    public FrameLayout vContainer;

    /**
     * backIcon and searchTipBar point into the latest list inflation and stay null until initViews
     * has run with a context and a container; after an error view replaces the list they still
     * reference the removed views.
     */
    private ImageView backIcon;
    /**
     * Starts false, becomes true when the controller reports non-empty data and false again when
     * it reports empty.
     */
    public boolean categoryAvailable;
    private CommonSearchTipBar searchTipBar;
    /**
     * Looked up from the hosting activity in onAttach; left unset if the activity is neither
     * container type.
     */
    private CategoryController categoryController;
    /**
     * Replaced on every initViews call and handed to Coordinators.bind through getTabCoordinator.
     */
    private CategoryTabCoordinator tabCoordinator;
    /**
     * Obtained from CategoryOpenViewModel.getInstance() and holds the category pair to open on
     * each rebuild.
     */
    private CategoryOpenViewModel openViewModel;

    public CategoryBaseFragment() {
        // When a patch takes over the constructor, openViewModel is not assigned; the null checks
        // in clearServiceCards and setOpenCategoryPair cover that case.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "d0f5b228fe2367eb03e66011cdfeeb4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "d0f5b228fe2367eb03e66011cdfeeb4f");
        } else {
            openViewModel = CategoryOpenViewModel.getInstance();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeRedirect, false, "ebc36e73fc504c13885515e1650e8f89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeRedirect, false, "ebc36e73fc504c13885515e1650e8f89");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before clearServiceCards, which inflates into vContainer; with
        // vContainer still null, initViews would inflate nothing.
        ButterKnife.bind(this, view);
        // Each emission of the controller's empty stream reaches onEmptyStateChanged: true swaps
        // in the error view, false leaves the list in place.
        categoryController.observeEmpty()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.subscriber(this::onEmptyStateChanged));
        clearServiceCards();
        view.setOnClickListener(CategoryBaseFragment::onEmptyClick);
    }

    /**
     * 空数据
     */
    public final void onEmptyStateChanged(Boolean empty) {
        if (PatchProxy.isSupport(new Object[]{empty}, this, changeRedirect, false, "c73633044a3c8ea93feb616cd9bf36ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{empty}, this, changeRedirect, false, "c73633044a3c8ea93feb616cd9bf36ab");
            return;
        }
        // Example: true replaces the list with a CATEGORY_EMPTY error view whose retry calls
        // clearServiceCards; false only marks the category as available and does not rebuild
        // anything.
        if (empty) {
            categoryAvailable = false;
            showErrorView(CategoryPreOpenCoordinator.ErrorType.CATEGORY_EMPTY);
        } else {
            categoryAvailable = true;
        }
    }

    // Does nothing; keeps taps on the page from reaching views beneath it.
    public static final void onEmptyClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, null, changeRedirect, true, "e1f4b67758137b0c4a6ab83926e9d429", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, null, changeRedirect, true, "e1f4b67758137b0c4a6ab83926e9d429");
            return;
        }
    }

    @Override
    public void onAttach(Activity context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, "1855eaef2feecf2dd817051377430d40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, "1855eaef2feecf2dd817051377430d40");
            return;
        }
        super.onAttach(context);
        // The controller is looked up right after the base attach, so it is in place before
        // onViewCreated subscribes to it.
        bindCategoryController(context);
    }

    public void bindCategoryController(final Activity context){
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, "338d09c53bac3c5003a1158b4731050b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, "338d09c53bac3c5003a1158b4731050b");
            return;
        }
        // Both container activity types expose getObjectByType; any other host leaves
        // categoryController unchanged.
        if (context instanceof ObjectContainerActivity) {
            categoryController = ((ObjectContainerActivity) context).getObjectByType(CategoryController.class);
        } else if (context instanceof MMPObjectContainerActivity) {
            categoryController = ((MMPObjectContainerActivity)context).getObjectByType(CategoryController.class);
        }
    }

    public void clearServiceCards() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "2bd96466c068aaa8ce93bc8c32baa186", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "2bd96466c068aaa8ce93bc8c32baa186");
            return;
        }
        // Rebuilds the list views, then jumps to the first id of the stored pair. For example, a
        // pair (12, 34) jumps to 12. With no stored pair, only the rebuild happens.
        initViews();
        if (openViewModel != null && openViewModel.openCategoryPair != null) {
            openViewModel.jumpToSelectedCategory(openViewModel.openCategoryPair.first);
        }
    }

    /**
     * Stores the pair on the view model for the next rebuild. If the search tip bar is already
     * inflated, it also receives both ids; for example, (12, 34) gives setCategoryIds(12, 34). A
     * null pair replaces the stored pair but leaves the tip bar untouched.
     */
    public void setOpenCategoryPair(Pair<Long, Long> openCategoryPair) {
        if (PatchProxy.isSupport(new Object[]{openCategoryPair}, this, changeRedirect, false, "534c82bc2144c6f87d7a17bde2ac9e3b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{openCategoryPair}, this, changeRedirect, false, "534c82bc2144c6f87d7a17bde2ac9e3b");
        } else {
            if (openViewModel != null) {
                openViewModel.openCategoryPair = openCategoryPair;
            }
            if (searchTipBar != null && openCategoryPair != null) {
                searchTipBar.setCategoryIds(openCategoryPair.first, openCategoryPair.second);
            }
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "0c2c073a551b7175a496a6e2c6cb0c1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "0c2c073a551b7175a496a6e2c6cb0c1c");
            return;
        }
        // Without a context there is nothing to inflate with, so the container keeps its current
        // content.
        if (getContext() == null) { return; }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (vContainer != null) {
            // Drops the error view or the previous list before inflating; removing it detaches
            // the coordinator that was bound to it.
            vContainer.removeAllViews();
            View innerContent = inflater.inflate(R.layout.fragment_category_list, vContainer, false);
            vContainer.addView(innerContent);
            backIcon = (ImageView) innerContent.findViewById(R.id.ivTitleBack);
            searchTipBar = (CommonSearchTipBar) innerContent.findViewById(R.id.common_search_tip_bar);
            // Tags searches from this bar with the page_category source, the same id the tab
            // subclass uses for its page-view report.
            searchTipBar.setSearchSource("page_category");
            setupBackIcon();
            // Must be assigned before the bind below, since getTabCoordinator returns this field
            // when Coordinators asks for one.
            tabCoordinator = new CategoryTabCoordinator();
            Coordinators.bind(innerContent, this::getTabCoordinator);
            // Tips are refreshed after each rebuild and again whenever the fragment becomes
            // visible in onHiddenChanged.
            searchTipBar.refreshTips();
        }
    }

    /**
     * Coordinator provider for the list view: ignores the view and returns the coordinator created
     * in the latest initViews.
     */
    public final Coordinator getTabCoordinator(View view) {
        if ( PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "da1df6d1fc1c75296404e87c44030e78", 4611686018427387904L)) {
            return (Coordinator) PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "da1df6d1fc1c75296404e87c44030e78");
        }
        return tabCoordinator;
    }

    /**
     * Can be called again later (the tab subclass does so on tab switches) since it only sets
     * visibility and the listener; with no list inflated it does nothing.
     */
    public void setupBackIcon() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "fcfbc6efc7b3046aaa65d16a083042dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "fcfbc6efc7b3046aaa65d16a083042dc");
            return;
        }
        if (backIcon != null) {
            // Visibility is re-read from showBackIcon() on each call, so a subclass whose answer
            // changes must call this method again to update the icon.
            backIcon.setVisibility(showBackIcon() ? View.VISIBLE : View.GONE);
            backIcon.setOnClickListener(this::onRetryClick);
        }
    }

    /**
     * Click handler for the back icon; forwards to onBackAction.
     */
    public final void onRetryClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, "2bf3df55addfb17c5e69c8262b218d99", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, "2bf3df55addfb17c5e69c8262b218d99");
            return;
        }
        onBackAction();
    }

    private void showErrorView(CategoryPreOpenCoordinator.ErrorType errorType) {
        if (PatchProxy.isSupport(new Object[]{errorType}, this, changeRedirect, false, "b97f4c22aa47c33838d90970538a8e94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errorType}, this, changeRedirect, false, "b97f4c22aa47c33838d90970538a8e94");
            return;
        }
        // No context means no inflation, so whatever the container holds stays in place.
        if (getContext() == null) { return; }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        vContainer.removeAllViews();
        View errorContent = inflater.inflate(R.layout.fragment_home_page_error, vContainer, false);
        vContainer.addView(errorContent);

        // The coordinator gets its retry listener and error type before it is bound to the error
        // view.
        CategoryPreOpenCoordinator output = new CategoryPreOpenCoordinator();
        output.setOnRetryListener(this::onRetry);
        output.setErrorType(errorType);
        // Bound through wrapCoordinator, which ignores the view and returns the already configured
        // coordinator.
        Coordinators.bind(errorContent, view -> wrapCoordinator(output, view));
    }

    public final void onRetry(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, "02097cd292205e1b5c7d21f711778053", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, "02097cd292205e1b5c7d21f711778053");
            return;
        }
        // Retry from the error view rebuilds the list; in the tab subclass this also clears its
        // pending login refresh.
        clearServiceCards();
    }

    public static final Coordinator wrapCoordinator(CategoryPreOpenCoordinator output, View retryView) {
        if (PatchProxy.isSupport(new Object[]{output, retryView}, null, changeRedirect, true, "e64970a33225a11cb776816263f38430", 4611686018427387904L)) {
            return (Coordinator) PatchProxy.accessDispatch(new Object[]{output, retryView}, null, changeRedirect, true, "e64970a33225a11cb776816263f38430");
        }
        return output;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(hidden ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "91c072225c23832992eb260e2990370c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(hidden ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "91c072225c23832992eb260e2990370c");
            return;
        }
        super.onHiddenChanged(hidden);
        // Only a reveal refreshes tips; before the first inflation searchTipBar is null and
        // nothing happens.
        if (!hidden && searchTipBar != null) {
            searchTipBar.refreshTips();
        }
    }
}
