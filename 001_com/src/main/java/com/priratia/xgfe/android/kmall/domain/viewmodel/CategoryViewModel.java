package com.priratia.xgfe.android.kmall.domain.viewmodel;

import android.util.Pair;

import com.priratia.xgfe.android.kmall.data.store.CategoryStore;
import com.priratia.xgfe.android.kmall.data.store.CollectionPresenter;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;
import com.priratia.xgfe.android.kmall.repo.http.KMResCollectionList;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;

import java.util.ArrayList;
import java.util.List;

import rx.Completable;
import rx.Observable;

/**
 * The older home page's category tabs: each load answers on categories with the tab list (the
 * often-bought tab first, then the back end's first categories, each with its second categories)
 * and the buyer's often-bought goods, or on loadError. A guest's part comes without data, and its
 * page loads its own.
 */
public class CategoryViewModel {

    /** Title of tab 0, the often-bought page. */
    static final String COLLECTION_TAB_NAME = "常购";

    public final RelayHolder<Pair<List<Category>, KMResCollectionList>> categories = RelayHolder.create();

    public final RelayHolder<Throwable> loadError = RelayHolder.create();

    /**
     * Starts the load at once (callers may ignore the result); the answer completes when the tabs
     * and the often-bought goods are in and errs when either can't be had.
     */
    public Completable load() {
        KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();
        Observable<KMResCollectionList> collections = UserManager.getInstance().isLoggedIn()
                ? CollectionPresenter.request() : Observable.just(new KMResCollectionList());
        Observable<Pair<List<Category>, KMResCollectionList>> load = apiRepo.getFirstCategoryList()
                .map(CategoryViewModel::toTabs)
                .flatMap(tabs -> Observable.from(tabs.subList(1, tabs.size()))
                        .concatMap(tab -> apiRepo.getSecondCategoryList(tab.id)
                                .doOnNext(res -> tab.children = toChildren(res)))
                        .toList()
                        .map(done -> tabs))
                .zipWith(collections, Pair::create)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(categories::emit)
                .doOnError(loadError::emit)
                .cache();
        load.subscribe(RxSubscribers.empty());
        return load.toCompletable();
    }

    static List<CategoryStore.Category> toChildren(KMResCategory res) {
        List<CategoryStore.Category> children = new ArrayList<>();
        if (res != null && res.getData() != null && res.getData().getCategoryList() != null) {
            for (KMResCategory.Category category : res.getData().getCategoryList()) {
                children.add(new CategoryStore.Category(category.id, category.name));
            }
        }
        return children;
    }

    static List<Category> toTabs(KMResCategory res) {
        List<Category> tabs = new ArrayList<>();
        tabs.add(new Category(0, COLLECTION_TAB_NAME, false));
        if (res != null && res.getData() != null && res.getData().getCategoryList() != null) {
            for (KMResCategory.Category category : res.getData().getCategoryList()) {
                tabs.add(new Category(category.id, category.name, false));
            }
        }
        return tabs;
    }

    /**
     * One tab: a first category with its second categories as children, or (at index 0) the
     * often-bought page. The list pages take it as the store's category.
     */
    public static class Category extends CategoryStore.Category {
        private final boolean promotion;

        public Category(long id, String name, boolean promotion) {
            super(id, name);
            this.promotion = promotion;
        }

        /** A promotion's tab; the back end's category list declares none. */
        public boolean isPromotion() {
            return promotion;
        }
    }
}
