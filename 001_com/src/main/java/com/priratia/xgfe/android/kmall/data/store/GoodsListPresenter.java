package com.priratia.xgfe.android.kmall.data.store;

import android.util.Pair;

import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.data.req.KMReqGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListGoods;
import com.priratia.xgfe.android.kmall.repo.http.KMResPage;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * The goods of one category of the older home page, a numbered page at a time. The back end pages
 * by a token (each page's answer gives the next page's), so the token that each page number takes
 * is kept per category. A category with children (a first category) is asked by its id as cat1Id,
 * a child by its id as cat2Id. A failed first page is an error for the whole page (first true), a
 * later one only for its toast.
 */
public class GoodsListPresenter {

    public final RelayHolder<GoodsPage> goodsList = RelayHolder.create();

    public final RelayHolder<Pair<Boolean, String>> errors = RelayHolder.create();

    private final Map<Integer, String> takens = new HashMap<>();

    private CategoryStore.Category takensCategory;

    private Subscription request;

    public void load(CategoryStore.Category category, int page) {
        if (category != takensCategory || page == 1) {
            takens.clear();
            takensCategory = category;
        }
        KMReqGoodsList req = new KMReqGoodsList();
        if (category.children != null) {
            req.cat1Id = category.id;
        } else {
            req.cat2Id = category.id;
        }
        req.taken = page == 1 ? KMResPage.FIRST_PAGE_TAKEN : takens.get(page);
        req.pageSize = KMResPage.DEFAULT_PAGE_SIZE;
        if (request != null) {
            request.unsubscribe();
        }
        request = KLBusinessApiService.getInstance().apiRepo().getCategoryGoodsList(req)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> {
                    KMResGoodsListGoods.Data data = res.getData();
                    KMResPage resPage = data != null ? data.getPage() : null;
                    if (resPage != null) {
                        takens.put(page + 1, resPage.getTaken());
                    }
                    goodsList.emit(new GoodsPage(data != null ? data.getGoodsList() : null, page,
                            resPage == null || resPage.isLastPage()));
                }, e -> errors.emit(Pair.create(page == 1, e.getMessage() != null ? e.getMessage()
                        : KmallApplication.getInstance().getString(R.string.network_failure_please_retry))));
    }

    /** One page's answer: its goods and its number, and whether it is the last. */
    public static class GoodsPage {
        private final Data data;

        GoodsPage(List<KMGoodsList> goods, int pageNum, boolean lastPage) {
            this.data = new Data(goods, new Page(pageNum, lastPage));
        }

        public Data getData() {
            return data;
        }

        public static class Data {
            private final List<KMGoodsList> goodsList;
            private final Page page;

            Data(List<KMGoodsList> goodsList, Page page) {
                this.goodsList = goodsList;
                this.page = page;
            }

            public List<KMGoodsList> getGoodsList() {
                return goodsList;
            }

            public Page getPage() {
                return page;
            }
        }

        public static class Page {
            private final int pageNum;
            private final boolean lastPage;

            Page(int pageNum, boolean lastPage) {
                this.pageNum = pageNum;
                this.lastPage = lastPage;
            }

            public int getPageNum() {
                return pageNum;
            }

            public boolean isLastPage() {
                return lastPage;
            }
        }
    }
}
