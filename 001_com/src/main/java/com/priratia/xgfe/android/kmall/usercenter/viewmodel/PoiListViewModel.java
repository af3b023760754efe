/*
 * Builds a paged POI list in poiList and lets single rows be refreshed by index. loadPoiList
 * requests 50 items of page getPageNum() + 1. A usable page is appended, every item is renumbered,
 * and the page's own response is emitted on firstPageResult or morePageResult. An empty page or a
 * failed request only emits isFirstPage on loadingState. loadPoiItem fetches one POI and, through
 * updatePoi, replaces the entry at the given position and emits it on poiItemUpdate.
 */
package com.priratia.xgfe.android.kmall.usercenter.viewmodel;

import com.google.common.collect.Lists;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.priratia.xgfe.android.kmall.repo.http.KMPage;
import com.priratia.xgfe.android.kmall.repo.http.setting.KMResPoiItem;
import com.priratia.xgfe.android.kmall.repo.http.setting.KMResPoiList;
import com.priratia.xgfe.android.kmall.usercenter.model.PoiModel;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.List;

public class PoiListViewModel {
  public KMPage page;
  public RelayHolder<KMResPoiList> firstPageResult;
  public RelayHolder<KMResPoiList> morePageResult;
  public RelayHolder<KMResPoiList.PoiListBean> poiItemUpdate;
  public RelayHolder<String> errorMessage;
  public RelayHolder<Boolean> loadingState;
  /**
   * Items build up across pages. A first-page load is the only place the list is cleared, and
   * updatePoi replaces entries in it by index.
   */
  public List<KMResPoiList.PoiListBean> poiList;
  public PoiModel poiModel;

  public PoiListViewModel() {
    firstPageResult = RelayHolder.create();
    morePageResult = RelayHolder.create();
    poiItemUpdate = RelayHolder.create();
    errorMessage = RelayHolder.create();
    loadingState = RelayHolder.create();
    poiList = Lists.newArrayList();
    poiModel = PoiModel.getInstance();
    page = new KMPage();
  }

  public KMPage getPage() {
    return page;
  }

  public void setPage(KMPage page) {
    this.page = page;
  }

  public void loadPoiList(final boolean isFirstPage, long channelId) {
    // A first-page load drops the earlier items and starts a fresh KMPage, so the request below is
    // numbered from the new page object.
    if (isFirstPage) {
      poiList.clear();
      page = new KMPage();
    }
    // The page size is fixed at 50, and no scheduler transformer is applied here, unlike
    // loadPoiItem.
    poiModel.fetchPoiList(page.getPageNum() + 1, 50, channelId)
        .subscribe(RxSubscribers.onNextAndError(kmResPoiList -> handleListResponse(isFirstPage, kmResPoiList), err -> {
          handleListError(isFirstPage, err);
        }));
  }

  /**
   * position is the index in poiList that the fetched item should replace; it is checked later, in
   * updatePoi, not here.
   */
  public void loadPoiItem(final int position, Long poiId) {
    poiModel.fetchPoiItem(poiId)
        .compose(RxSchedulers.defaultTransformer())
        .subscribe(RxSubscribers.onNextAndError(kmResPoiItem -> handlePoiItem(position, kmResPoiItem), err -> {
          handleItemError(err);
        }));
  }

  private void handlePoiItem(int position, KMResPoiItem item) {
    if (item == null || item.data == null) {
      errorMessage.emit("Invalid Data");
      return;
    }
    updatePoi(position, item.data);
  }

  private void handlePoiListResult(final boolean isFirstPage, final KMResPoiList kmResPoiList) {
    if (kmResPoiList == null || kmResPoiList.getData() == null
        || !CollectionUtils.isNotEmpty(kmResPoiList.getData().getPoiList())) {
      errorMessage.emit("Invalid Data");
      return;
    }
    // New items are appended. For example, with 50 items already held and a second page of 50, the
    // new items end up at positions 50 to 99.
    poiList.addAll(kmResPoiList.getData().getPoiList());
    // Renumber every item so positions stay in sync with the accumulated list
    for (int i = 0; i < poiList.size(); i++) {
      KMResPoiList.PoiListBean bean = poiList.get(i);
      if (bean != null) {
        bean.setPosition(i);
      }
    }
    if (isFirstPage) {
      // Only this page's response is emitted; the full accumulated list is read through
      // getPoiList().
      firstPageResult.emit(kmResPoiList);
    } else {
      morePageResult.emit(kmResPoiList);
    }
  }

  private void updatePoi(int position, KMResPoiList.PoiListBean poi) {
    // Rejects positions outside the list, such as position 3 when 3 items are held, so the set()
    // below cannot throw.
    if (poi == null || position < 0 || CollectionUtils.isEmpty(poiList) || position >= poiList.size()) {
      errorMessage.emit("Invalid Data");
      return;
    }
    poiList.set(position, poi);
    poiItemUpdate.emit(poi);
  }

  private void handleListError(boolean isFirstPage, Throwable err) {
    // A failed list request ends the same way as an empty page: no message is emitted, only
    // loadingState carrying isFirstPage, so observers can tell which kind of load stopped.
    loadingState.emit(isFirstPage);
  }

  private void handleItemError(Throwable err) {
    errorMessage.emit("Invalid data");
  }

  private void handleListResponse(boolean isFirstPage, KMResPoiList kmResponse) {
    if (kmResponse == null || kmResponse.getData() == null
        || !CollectionUtils.isNotEmpty(kmResponse.getData().getPoiList())) {
      // An empty or missing page ends paging quietly through loadingState and a log line; only
      // non-empty data reaches handlePoiListResult.
      loadingState.emit(isFirstPage);
      LogUtils2.logError("poi list is null");
      return;
    }
    handlePoiListResult(isFirstPage, kmResponse);
  }

  public List<KMResPoiList.PoiListBean> getPoiList() {
    return poiList;
  }

}
