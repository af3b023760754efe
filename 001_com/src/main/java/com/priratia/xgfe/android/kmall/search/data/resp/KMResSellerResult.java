/*
 * Wraps one page of seller search results. data holds a sort bar and a seller list, both typed
 * with classes nested in KMResSearchResult, plus paging info and a request id. Plain getters and
 * setters mirror each public field, and @Keep stops code shrinking from removing or renaming these
 * classes and members.
 */
package com.priratia.xgfe.android.kmall.search.data.resp;

import android.support.annotation.Keep;

import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.repo.http.KMResPage;

import java.util.List;

@Keep
public class KMResSellerResult extends KMResBase {

    /**
     * Starts null, and getData() returns it unchanged, so an absent value reaches callers as null.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Keep
    public static class Data {
        public List<KMResSearchResult.SortItem> sortBar;
        public List<KMResSearchResult.SellerInfo> sellerInfoList;
        /**
         * Paging details use the shared KMResPage type rather than a type declared in this file.
         */
        public KMResPage page;
        public String requestId;

        public List<KMResSearchResult.SortItem> getSortBar() {
            return sortBar;
        }

        public void setSortBar(List<KMResSearchResult.SortItem> sortBar) {
            this.sortBar = sortBar;
        }

        public List<KMResSearchResult.SellerInfo> getSellerInfoList() {
            return sellerInfoList;
        }

        public void setSellerInfoList(List<KMResSearchResult.SellerInfo> sellerInfoList) {
            this.sellerInfoList = sellerInfoList;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public KMResPage getPage() {
            return page;
        }

        public void setPage(KMResPage page) {
            this.page = page;
        }
    }
}
