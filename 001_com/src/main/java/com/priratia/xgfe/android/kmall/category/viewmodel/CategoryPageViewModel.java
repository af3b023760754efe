package com.priratia.xgfe.android.kmall.category.viewmodel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.CategoryPagerListCoordinatorV2;
import com.priratia.xgfe.android.kmall.category.GoToTopEventSubject;
import com.priratia.xgfe.android.kmall.commonwidget.search.CommonSearchTipBar;
import com.priratia.xgfe.android.kmall.commonwidget.search.SearchHelper;
import com.priratia.xgfe.android.kmall.homepage.HomeDataManager;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;
import com.squareup.coordinators.Coordinators;

import rx.subjects.PublishSubject;

/**
 * One page of the category tab's pager: the page of a first-level category, its second-level
 * tabs and goods list driven by a CategoryPagerListCoordinatorV2 while the page is attached.
 */
public class CategoryPageViewModel {

    public KMResCategory.Category category;
    public int position;
    public CategoryPagerListCoordinatorV2 coordinator;
    /** A first-level index whose page is to step back one second-level category. */
    public final PublishSubject<Integer> previousCategorySubject = PublishSubject.create();
    /** True until the page's first load ended (with goods, no goods or an error). */
    public boolean loading = true;

    /**
     * The page's view, holding the category it stands for as its tag.
     */
    public View createView(ViewGroup container, int position, KMResCategory.Category category, CommonSearchTipBar searchTipBar) {
        this.category = category;
        this.position = position;
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_category_pager_list, container, false);
        page.setTag(category);
        coordinator = new CategoryPagerListCoordinatorV2();
        coordinator.categoryId = category.id;
        coordinator.categoryIndex = position;
        coordinator.categoryViewModel = new CategoryViewModel();
        coordinator.goodsViewModel = CategoryOpenViewModel.getInstance();
        coordinator.filterViewModel = this;
        coordinator.homeViewModel = HomeDataManager.getInstance();
        coordinator.eventSubject = new GoToTopEventSubject();
        coordinator.searchHelper = new SearchHelper(searchTipBar);
        Coordinators.bind(page, view -> coordinator);
        return page;
    }

    public void notifyLoadFinished() {
        loading = false;
    }
}
