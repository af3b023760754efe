package com.priratia.xgfe.android.kmall.category.viewmodel;

import android.util.Pair;

import com.priratia.xgfe.android.component.rxsupport.architecture.CartStateSubject;
import com.rentenia.android.rxsupport.architecture.RelayHolder;

/**
 * How the category tab was asked to open: the first- and second-level category to show (kept
 * until the page that shows them has used them) and whether the tab shows its back icon (opened
 * from another page rather than from the tab bar).
 */
public final class CategoryOpenViewModel {

    private static final CategoryOpenViewModel INSTANCE = new CategoryOpenViewModel();

    /** first: the first-level category id; second: the second-level one, or null. */
    public Pair<Long, Long> openCategoryPair;

    /** The first-level category whose tab to select. */
    public final RelayHolder<Long> categoryViewPagerChangeHandler = RelayHolder.create();

    /** The first-level category whose page now applies the second-level category of openCategoryPair. */
    public final CartStateSubject<Long> categorySecondIDHandler = CartStateSubject.create();

    private boolean showBackIcon;

    private CategoryOpenViewModel() {
    }

    public static CategoryOpenViewModel getInstance() {
        return INSTANCE;
    }

    public boolean isShowBackIcon() {
        return showBackIcon;
    }

    public void setShowBackIcon(boolean showBackIcon) {
        this.showBackIcon = showBackIcon;
    }

    public void jumpToSelectedCategory(Long firstCategoryId) {
        if (firstCategoryId != null) {
            categoryViewPagerChangeHandler.emit(firstCategoryId);
        }
    }

    /** Called once the tab of firstCategoryId is selected. */
    public void switchToSecondCategory(Long firstCategoryId) {
        if (firstCategoryId != null) {
            categorySecondIDHandler.setValue(firstCategoryId);
        }
    }
}
