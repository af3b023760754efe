package com.priratia.xgfe.android.kmall.view.main;

import com.priratia.xgfe.android.component.rxsupport.architecture.RxCoordinator;

/**
 * A page of the older home page's category pager: it knows its tab's index, set by the pager before
 * the page is bound.
 */
public abstract class BasePagerCoordinator extends RxCoordinator {

    /** The page's index in the pager. */
    protected int tabIndex;

    public void setPosition(int position) {
        this.tabIndex = position;
    }
}
