/*
 * Response for the middle filter block of a category page. Data carries a title, a list of
 * categories with filter items, and an insert index that defaults to -1. After parsing, bindCatId
 * stamps the current category ids onto every item. The empty-placeholder factory builds blank
 * items that carry no data.
 */
package com.priratia.xgfe.android.kmall.category.data.resp;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.sankuai.common.utils.NumberUtils;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.Iterator;
import java.util.List;

@Keep
public class KMResCategoryMiddleFilterData extends KMResBase {
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Keep
    public static class Data {
        public List<CategoryItem> categoryList;
        public String title;
        /**
         * Starts at -1, but parsing can still set it to null, which getInsertIndex maps back to
         * -1.
         */
        public Long insertIndex = -1L;

        public long getInsertIndex() {
            return insertIndex == null ? -1 : insertIndex;
        }

        public boolean isEmpty() {
            // The block counts as empty when the title is blank or the category list is null or
            // empty, even if the other part is present.
            return TextUtils.isEmpty(title) || ListUtils.isEmpty(categoryList);
        }

        /**
         * Walks every category's filter list and writes the same pair of ids onto each non-null
         * item, overwriting any earlier values; a null or empty list leaves everything untouched.
         */
        public void bindCatId(Long cat1Id, Long cat2Id) {
            if (categoryList != null && ListUtils.isNotEmpty(categoryList)) {
                Iterator<CategoryItem> iterator = categoryList.iterator();
                while (iterator.hasNext()) {
                    CategoryItem c = iterator.next();
                    if (c.filterList != null && ListUtils.isNotEmpty(c.filterList)) {
                        for (MiddleFilterItem item : c.filterList) {
                            if (item != null) {
                                item.cat1Id = cat1Id;
                                item.cat2Id = cat2Id;
                            }
                        }
                    }
                }
            }
        }
    }

    @Keep
    public static class CategoryItem {
        public String categoryName;
        public List<MiddleFilterItem> filterList;
    }

    @Keep
    public static class MiddleFilterItem {
        public String name;
        public String filterId;
        public String categoryId;
        public String icon;
        public Long cat1Id;
        public Long cat2Id;
        /**
         * Plain int, so it stays 0 unless a caller assigns it.
         */
        public int index;
        //标识空白item
        public boolean emptyItem;

        public MiddleFilterItem() {

        }

        public MiddleFilterItem(boolean isEmptyItem) {
            this.emptyItem = isEmptyItem;
        }

        /**
         * Shortcut for the constructor that sets emptyItem; all the other fields stay null or 0.
         */
        public static MiddleFilterItem createEmptyItem() {
            return new MiddleFilterItem(true);
        }

        public int getFilterType() {
            // Reads categoryId as an int, with 0 as the fallback value passed to NumberUtils, e.g.
            // "12" gives 12.
            return NumberUtils.parseInt(categoryId, 0);
        }

        @Override
        public String toString() {
            // Builds a JSON-like string by concatenation, without escaping. A null field shows up
            // as the text null inside quotes, and only four of the fields appear.
            return "{\"MiddleFilterItem\":{\"name\":\"" + name + "\", \"filterId\":\"" + filterId + "\", \"categoryId\":\"" + categoryId + "\", \"icon\":\"" + icon + "\"}}";
        }
    }
}
