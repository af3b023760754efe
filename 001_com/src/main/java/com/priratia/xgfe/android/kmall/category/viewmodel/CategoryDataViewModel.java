package com.priratia.xgfe.android.kmall.category.viewmodel;

import com.priratia.xgfe.android.kmall.category.CategoryController;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Loads the category tab's first-level categories from the back end. The latest list goes to
 * categoryList, a failed load's message to loadError, and the list's emptiness to the controller.
 */
public class CategoryDataViewModel {

    public final BehaviorSubject<List<KMResCategory.Category>> categoryList = BehaviorSubject.create();
    public final PublishSubject<String> loadError = PublishSubject.create();

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();
    private CategoryController controller;
    private Subscription loading;

    public void setController(CategoryController controller) {
        this.controller = controller;
    }

    /**
     * A new load replaces one still running.
     */
    public void loadCategories() {
        if (loading != null) {
            loading.unsubscribe();
        }
        if (controller != null) {
            controller.setLoading(true);
        }
        loading = apiRepo.getFirstCategoryList()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(this::onLoaded, error -> loadError.onNext(ErrorMessages.getNetworkErrorMessage(error)));
    }

    private void onLoaded(KMResCategory res) {
        List<KMResCategory.Category> list = res.data == null || res.data.categoryList == null
                ? Collections.<KMResCategory.Category>emptyList() : res.data.categoryList;
        if (controller != null) {
            controller.setEmpty(list.isEmpty());
        }
        categoryList.onNext(list);
    }

    public void onLoadFailed() {
        if (controller != null) {
            controller.setLoading(false);
        }
    }

    /**
     * Reloads the categories; the coordinator keeps the page at index when the tabs are rebuilt.
     */
    public void refreshCategory(int index) {
        loadCategories();
    }
}
