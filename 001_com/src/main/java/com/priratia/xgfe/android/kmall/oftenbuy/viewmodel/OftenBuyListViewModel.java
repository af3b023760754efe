package com.priratia.xgfe.android.kmall.oftenbuy.viewmodel;

import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.data.req.KMReqDeleteOftenGoods;
import com.priratia.xgfe.android.kmall.homepage.data.req.KMReqOftenGoodsList;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResOftenGoodsCategory;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.home.KMResHomeGoodsList;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.Triple;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The often-buy landing page's data: its first-level categories, the goods of the chosen category
 * and filter a page at a time (kept per category and filter, with the page mark to go on from),
 * and the removal of goods from the often-buy list, each from the back end.
 */
public class OftenBuyListViewModel {

    public final RelayHolder<KMResOftenGoodsCategory> categoryResult = RelayHolder.create();
    public final RelayHolder<KMResHomeGoodsList.Data> goodsListResult = RelayHolder.create();
    public final RelayHolder<String> goodsListError = RelayHolder.create();
    public final RelayHolder<Triple<Integer, List<Long>, String>> removeSuccess = RelayHolder.create();
    public final RelayHolder<String> errorMessage = RelayHolder.create();
    public final RelayHolder<String> toastMessage = RelayHolder.create();

    /** Goods shown so far and the page mark to go on from, per goods-list key. */
    private final Map<String, List<KMGoodsList>> cachedGoods = new HashMap<>();
    private final Map<String, String> cachedTaken = new HashMap<>();
    private boolean firstPage = true;

    public void loadCategories() {
        HttpModule.getInstance().kMallApiRepo().getOftenGoodsCategories()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(categoryResult::emit, error -> {
                    LogUtils.log("often-buy categories failed: {0}", error);
                    errorMessage.emit(failureMessage());
                    categoryResult.emit(null);
                });
    }

    /** A page of the often-bought goods of the request's category and filter. */
    public void loadGoodsList(String key, KMReqOftenGoodsList req, long csuCode, boolean firstPage) {
        HttpModule.getInstance().kMallApiRepo().getOftenGoodsList(req)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> {
                    this.firstPage = firstPage;
                    goodsListResult.emit(res.data);
                }, error -> {
                    LogUtils.log("often-buy goods {0} (csu {1}) failed: {2}", key, csuCode, error);
                    goodsListError.emit(failureMessage());
                });
    }

    /** Takes the tag's goods off the often-buy list; the tag comes back on removeSuccess. */
    public void removeOftenBuyGoods(Triple<Integer, List<Long>, String> tag) {
        HttpModule.getInstance().kMallApiRepo().deleteOftenGoods(new KMReqDeleteOftenGoods(tag.second))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> removeSuccess.emit(tag),
                        error -> errorMessage.emit(ErrorMessageUtils.getErrorMessage(error)));
    }

    /** The page mark to go on from for the key's list; null (first page) when none is kept. */
    public String getTaken(String key) {
        return cachedTaken.get(key);
    }

    /** Keeps a loaded page under its key: a first page in place of what was kept, a next page after it. */
    public void cacheGoodsList(KMResHomeGoodsList.Data data, String key) {
        List<KMGoodsList> goods = cachedGoods.get(key);
        if (goods == null || firstPage) {
            goods = new ArrayList<>();
            cachedGoods.put(key, goods);
        }
        if (data.goodsList != null) {
            goods.addAll(data.goodsList);
        }
        cachedTaken.put(key, data.page == null ? null : data.page.getTaken());
    }

    /**
     * Drops the removed goods from the key's kept list; true when the list is left empty, so the
     * page has to ask again.
     */
    public boolean removeCachedGoods(List<Long> csuCodes, String key) {
        List<KMGoodsList> goods = cachedGoods.get(key);
        if (goods == null || csuCodes == null) {
            return false;
        }
        for (Iterator<KMGoodsList> it = goods.iterator(); it.hasNext(); ) {
            if (csuCodes.contains(csuCodeOf(it.next()))) {
                it.remove();
            }
        }
        if (goods.isEmpty()) {
            cachedGoods.remove(key);
            cachedTaken.remove(key);
            return true;
        }
        return false;
    }

    /** The code of the CSU that the entry's card shows. */
    public static long csuCodeOf(KMGoodsList item) {
        if (item.goodsCard != null && item.goodsCard.goodsCsuList != null && !item.goodsCard.goodsCsuList.isEmpty()) {
            int index = item.csuIndex >= 0 && item.csuIndex < item.goodsCard.goodsCsuList.size() ? item.csuIndex : 0;
            return item.goodsCard.goodsCsuList.get(index).csuCode;
        }
        return item.getCsuCode();
    }

    private static String failureMessage() {
        return KmallApplication.getInstance().getString(R.string.network_failure_please_retry);
    }
}
