/*
 * Holds the server response for often-bought goods categories: a list of categories plus a guide
 * shown when the user has none. hasOftenBuyCategory treats the list as populated only when its
 * first entry carries the catId -1 / catType -1 pair. Each category owns filter groups:
 * getFilterItems flattens them for display, and removeFilterViaId deletes matching items in place.
 * Filter items compare by id, name and type, so a filter built by createAllFilterItem matches any
 * other -1 / -1 item with the same name.
 */
package com.priratia.xgfe.android.kmall.homepage.data.resp;

import android.annotation.SuppressLint;

import com.priratia.xgfe.android.component.utils.StringUtils;
import com.priratia.xgfe.android.kmall.commonwidget.BaseGoodsFilterView;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 常购品类数据
 *
 */
public class KMResOftenGoodsCategory extends KMResBase {

    public Data data;

    public static class Data {

        public List<OftenGoodsCategory> cats;

        public NoOftenBuyGuide noOftenBuyGuide;

        /**
         * Only the head of the list is checked, after the null and empty guards that make get(0)
         * safe; a list starting with catId 5 returns false even if a -1 / -1 entry appears later.
         */
        @SuppressLint("IndexOutOfBoundsDetector")
        public boolean hasOftenBuyCategory() {
            return cats != null
                    && !cats.isEmpty()
                    && cats.get(0).catId == -1L
                    && cats.get(0).catType == -1;
        }
    }

    public static class OftenGoodsCategory {
        public long catId;
        public int catType;
        public String catName;
        public String tabName;
        public String strategies;
        public List<OftenGoodsCategoryFilter> filters;

        /**
         * 是否是在最后添加的一个占位对象
         */
        private boolean isEndPlaceHolder;

        /**
         * Only the placeholder flag is set here; the server fields are filled by direct
         * assignment.
         */
        public OftenGoodsCategory(boolean isEndPlaceHolder) {
            this.isEndPlaceHolder = isEndPlaceHolder;
        }

        public boolean isEndPlaceHolder() {
            return isEndPlaceHolder;
        }

        /**
         * Builds a fresh list on every call, in group order and then item order. Null groups, null
         * item lists and null items are skipped, so the result is empty rather than null when
         * filters is null.
         */
        public List<OftenGoodsCategoryFilterItem> getFilterItems() {
            List<OftenGoodsCategoryFilterItem> result = new LinkedList<>();
            if (filters != null) {
                for (OftenGoodsCategoryFilter filter : filters) {
                    if (filter != null && filter.items != null) {
                        for (OftenGoodsCategoryFilterItem item : filter.items) {
                            if (item != null) {
                                result.add(item);
                            }
                        }
                    }
                }
            }
            return result;
        }

        /**
         * 根据筛选id移除一个筛选项
         */
        public void removeFilterViaId(long id, int type) {
            if (filters != null) {
                for (OftenGoodsCategoryFilter filter : filters) {
                    if (filter != null && filter.items != null) {
                        // Each group loses at most one item. The break leaves the loop right after
                        // remove, so the iterator never advances over the changed list. A second
                        // match in the same group stays, while later groups are still searched.
                        for (OftenGoodsCategoryFilterItem item : filter.items) {
                            if (item != null && id == item.filterId && type == item.filterType) {
                                filter.items.remove(item);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    public static class OftenGoodsCategoryFilter {
        public String groupName;
        public List<OftenGoodsCategoryFilterItem> items;
    }

    public static class OftenGoodsCategoryFilterItem extends BaseGoodsFilterView.FilterItem {
        public long filterId;
        public int filterType;

        public boolean reported;

        /**
         * Other object types fall through to the inherited equality.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof OftenGoodsCategoryFilterItem) {
                OftenGoodsCategoryFilterItem target = (OftenGoodsCategoryFilterItem) obj;
                return this.filterId == target.filterId && StringUtils.isEqual(this.filterName, target.filterName) && this.filterType == target.filterType;
            }
            return super.equals(obj);
        }

        /**
         * Hashes the same three fields that equals compares, so equal items land in the same hash
         * bucket.
         */
        @Override
        public int hashCode() {
            return Arrays.hashCode(new Object[]{filterId, filterName, filterType});
        }

        /**
         * filterName keeps its inherited default, so equality against this item depends on that
         * value.
         */
        public static OftenGoodsCategoryFilterItem createAllFilterItem() {
            OftenGoodsCategoryFilterItem allItem = new OftenGoodsCategoryFilterItem();
            allItem.filterId = -1L;
            allItem.filterType = -1;
            return allItem;
        }
    }

    public static class NoOftenBuyGuide {
        public String title;
        public String subTitle;
        public String imageUrl;
    }
}
