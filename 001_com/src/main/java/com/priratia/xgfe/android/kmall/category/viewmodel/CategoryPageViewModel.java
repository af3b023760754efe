package com.priratia.xgfe.android.kmall.category.viewmodel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.priratia.xgfe.android.kmall.commonwidget.search.CommonSearchTipBar;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;

/**
 * One page of the category tab's pager: the page of a first-level category.
 */
public class CategoryPageViewModel {

    public KMResCategory.Category category;
    public int position;

    /**
     * The page's view, holding the category it stands for as its tag.
     */
    public View createView(ViewGroup container, int position, KMResCategory.Category category, CommonSearchTipBar searchTipBar) {
        this.category = category;
        this.position = position;
        FrameLayout page = new FrameLayout(container.getContext());
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        page.setTag(category);
        return page;
    }
}
