/*
 * Response for a page of category goods: the goods entries, paging info and a recommend title.
 * hasGoodsList lets callers check that enough usable entries came back before they use the page.
 */
package com.priratia.xgfe.android.kmall.category.data.resp;

import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.KMPage;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.List;

public class KMResGoodsList extends KMResBase {

    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 判断有效商品的数量是否不少于 {@code index}
     *
     * @return 当不少于时返回true，否则false
     */
    public final boolean hasGoodsList(int index) {
        // A missing data block or a null list returns false for every index, even 0.
        if (data == null || data.goodsList == null) {
            return false;
        }
        // Counts the entries that EqualsUtils.nonNull accepts and compares with >=. With a
        // non-null list, index 0 always returns true, even for an empty list; a list of [a, null,
        // b] passes for index 2 but not for index 3.
        return Stream.of(data.goodsList).filter(goods -> EqualsUtils.nonNull(goods)).count() >= index;
    }


    public static class Data {
        @SerializedName("recommendTitle")
        public String recommendTitle;
        public List<KMGoodsList> goodsList;
        /**
         * Paging info for this result.
         */
        public KMPage page;

        public List<KMGoodsList> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<KMGoodsList> goodsList) {
            this.goodsList = goodsList;
        }

        public KMPage getPage() {
            return page;
        }

        public void setPage(KMPage page) {
            this.page = page;
        }
    }
}
