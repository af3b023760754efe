package com.priratia.xgfe.android.kmall.category;

import com.priratia.xgfe.android.component.rxsupport.architecture.RxCoordinator;

/**
 * A coordinator of one page of the category tab: it knows which first-level category (its
 * position in the tab's pager) it serves, and is bound to its view's lifecycle.
 */
public class BaseCategoryCoordinator extends RxCoordinator {

    /** The page's position among the first-level categories. */
    public int categoryIndex;
}
