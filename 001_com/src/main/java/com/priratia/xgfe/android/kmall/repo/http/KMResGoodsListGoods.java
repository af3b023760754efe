/*
 * Carries one goods list response: besides what KMResBase holds, data groups the goods entries,
 * the paging info and the sort bar items, each read and replaced through plain accessors that
 * return whatever is stored, null included.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;

import java.util.List;

public class KMResGoodsListGoods extends KMResBase {
  public static ChangeQuickRedirect changeQuickRedirect;
  public Data data;

  public Data getData() {
    return data;
  }

  public void setData(Data data) {
    this.data = data;
  }

  public static class Data {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<KMGoodsList> goodsList;
    public KMResPage page;
    /**
     * Sort options reuse the SortItem type from the search result model.
     */
    public List<KMResSearchResult.SortItem> sortBar;

    public List<KMGoodsList> getGoodsList() {
      return goodsList;
    }

    public void setGoodsList(List<KMGoodsList> goodsList) {
      this.goodsList = goodsList;
    }

    public KMResPage getPage() {
      return page;
    }

    public void setPage(KMResPage page) {
      this.page = page;
    }

    public List<KMResSearchResult.SortItem> getSortBar() {
      return sortBar;
    }

    public void setSortBar(List<KMResSearchResult.SortItem> sortBar) {
      this.sortBar = sortBar;
    }
  }
}
