/*
 * Models the response of a search request: the top-level result wraps a Data payload. Data carries
 * filter areas, a sort bar, quick-search entries, recommended keywords, goods lists, paging,
 * seller cards and a statistics map. The nested classes mostly hold fields, with small helpers on
 * top: FilterItem keeps checked and selected state, including for its child options; SortItem
 * steps through order keys by index; Data marks matching quick filters from a suggestion item.
 * Flags such as checked, selected and reported live on these objects and are changed in place, so
 * every holder of the same instance sees the change.
 */
package com.priratia.xgfe.android.kmall.search.data.resp;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.repo.http.KMResPage;
import com.priratia.xgfe.android.kmall.repo.http.KMResSearchSuggest;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.List;
import java.util.Map;

@Keep
public class KMResSearchResult extends KMResBase {
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class RecommendKeyword {
        public static final int MAX_DISPLAY_LENGTH = 6;
        public String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns "" for a null or empty name and cuts longer names to the first six characters
         * plus "...". For example, a nine-character name gives six characters and "...", while a
         * name of exactly six characters is returned unchanged.
         */
        public String getDisplayContent() {
            if (TextUtils.isEmpty(name)) {
                return "";
            } else {
                return name.length() > MAX_DISPLAY_LENGTH ? name.substring(0, MAX_DISPLAY_LENGTH) + "..." : name;
            }
        }

    }

    public static class KMResQuickSearch {
        public String name;
        public int index;
        //是否已经上报曝光日志，防止重复上报
        public boolean reported;
    }

    @Keep
    public static class SearchRecommendResp {
        public List<KMGoodsList> recommendGoodsList;
        public KMResPage page;
        public Map<String, String> statistics;

        /**
         * Falls back to "-999" only when the whole statistics map is null. If the map exists but
         * lacks the key, Map.get returns null and the caller receives null.
         */
        public String getReportRecommendCsuList() {
            if (statistics != null) {
                return statistics.get("recommendCsuList");
            } else {
                return "-999";
            }
        }

        /**
         * Same fallback rule as the CSU getter, reading the "recommendCspuList" key of this
         * recommendation block's own statistics map.
         */
        public String getReportRecommendCspuList() {
            if (statistics != null) {
                return statistics.get("recommendCspuList");
            } else {
                return "-999";
            }
        }

    }

    // {标题 + 关键词}
    @Keep
    public static class MultiQueryFilterTips {
        public String title; // 标题

        public String subTitle; // 内容文案

        public String keyword; // 搜索关键词
    }

    // {混搜多卡入口 + 关键词}
    @Keep
    public static class MultiQueryFilter {
        public MultiQueryFilterTips searchTips;

        public List<FilterItem> cardList;
    }

    @Keep
    public static class MiddleFilterItem {

        public String categoryId;

        public String filterId;

        public String name;

        public String icon;

        public int index;

        public boolean emptyItem; // 是否是空点位

        /**
         * The no-argument form leaves emptyItem false; the boolean form exists to build
         * placeholder slots.
         */
        public MiddleFilterItem() {
        }

        public MiddleFilterItem(boolean emptyItem) {
            this.emptyItem = emptyItem;
        }

        /**
         * Copies name, filterId, categoryId, icon and index from the filter item, and emptyItem
         * stays false. FilterItem(MiddleFilterItem) copies the same five fields back, so a round
         * trip keeps them and drops everything else, such as checked and selected.
         */
        public static MiddleFilterItem create(@NonNull FilterItem filterItem) {
            MiddleFilterItem item = new MiddleFilterItem();
            item.name = filterItem.name;
            item.filterId = filterItem.filterId;
            item.categoryId = filterItem.categoryId;
            item.icon = filterItem.icon;
            item.index = filterItem.index;
            return item;
        }

        /**
         * A placeholder has every field null or zero apart from emptyItem, which is true.
         */
        public static MiddleFilterItem createEmptyItem() {
            return new MiddleFilterItem(true);
        }

        /**
         * Builds a JSON-like text by concatenation; a null field prints as the word null inside
         * quotes. index and emptyItem are not included.
         */
        @Override
        public String toString() {
            return "{\"MiddleFilterItem\":" +
                "{\"name\":\"" + name + "\"" +
                ", \"filterId\":\"" + filterId + "\"" +
                ", \"categoryId\":\"" + categoryId + "\"" +
                ", \"icon\":\"" + icon + "\"" +
                "}}";
        }
    }

    @Keep
    public static class CategoryItem {

        public String categoryName;

        public List<MiddleFilterItem> filterList;
    }

    @Keep
    public static class MiddleFilterArea {

        public String title;

        public List<CategoryItem> categoryList;

        // 楼层插入位置
        public Long insertIndex = -1L;

        public long getInsertIndex() {
            return insertIndex == null ? -1L : insertIndex;
        }

        /**
         * Treats the area as empty when either the title is empty or there are no categories;
         * Data.hasMiddleArea relies on this check.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(title) || ListUtils.isEmpty(categoryList);
        }
    }

    /**
     * Serves both as a filter and, through items, as the holder of its options, so the same flags
     * apply at both levels.
     */
    @Keep
    public static class FilterItem {
        public String name;
        public String filterId;
        public String categoryId;
        public List<FilterItem> items;
        public String icon;
        public boolean checked;
        public boolean selected;
        public boolean reported;
        public boolean popupShowed;
        /**
         * Defaults to true, so an item counts as enabled unless the response or a caller sets it
         * false.
         */
        public boolean enable = true;
        public int index;

        public FilterItem() {
        }

        public FilterItem(MiddleFilterItem item) {
            name = item.name;
            filterId = item.filterId;
            categoryId = item.categoryId;
            icon = item.icon;
            index = item.index;
        }

        public boolean isEmpty() {
            return TextUtils.isEmpty(name);
        }

        /**
         * Counts only direct children whose checked flag is true and skips null entries;
         * grandchildren are not counted. For example, items [A checked, null, B unchecked, C
         * checked] gives 2.
         */
        public int getCheckCount() {
            if (items == null || ListUtils.isEmpty(items)) {
                return 0;
            }
            int count = 0;
            for (FilterItem item : items) {
                if (item != null && item.checked) {
                    ++count;
                }
            }
            return count;
        }

        /**
         * Returns null when there are no children, and "" when none is checked. Otherwise it joins
         * the names of checked children with "/" and drops the last slash: with A and C checked,
         * the builder holds "A/C/" and the result is "A/C".
         */
        @Nullable
        public String formatComplexText() {
            if (items == null || ListUtils.isEmpty(items)) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            for (FilterItem item : items) {
                if (item == null || !item.checked) {
                    continue;
                }
                builder.append(item.name).append("/");
            }
            if (builder.length() > 1) {
                builder.deleteCharAt(builder.length() - 1);
            }
            return builder.toString();
        }

        /**
         * Copies only name, filterId, categoryId, icon, checked, selected and enable. items stays
         * null, index stays 0, and reported and popupShowed stay false on the copy.
         */
        public FilterItem copy() {
            FilterItem item = new FilterItem();
            item.name = this.name;
            item.filterId = this.filterId;
            item.categoryId = this.categoryId;
            item.icon = this.icon;
            item.checked = this.checked;
            item.selected = this.selected;
            item.enable = this.enable;
            return item;
        }

        /**
         * Equality uses name, filterId, categoryId and checked; selected, enable, icon and items
         * are ignored. hashCode uses the same four fields, so equal items hash alike.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof FilterItem)) {
                return false;
            }
            FilterItem item = (FilterItem) o;
            return EqualsUtils.equals(name, item.name)
                && EqualsUtils.equals(filterId, item.filterId)
                && EqualsUtils.equals(checked, item.checked)
                && EqualsUtils.equals(categoryId, item.categoryId);
        }

        @Override
        public int hashCode() {
            return EqualsUtils.hash(name, filterId, categoryId, checked);
        }

        @Override
        public String toString() {
            return "{\"FilterItem\"" +
                ":{\"name\":\"" + name + "\"" +
                ", \"filterId\":\"" + filterId + "\"" +
                ", \"categoryId\":\"" + categoryId + "\"" +
                ", \"items\":\"" + ListUtils.listToString(items) + "\"" +
                ", \"icon\":\"" + icon + "\"" +
                ", \"checked\":\"" + checked + "\"" +
                "}}";
        }

        /**
         * Unlike equals, this compares identity fields only and ignores checked. The argument must
         * not be null, since its fields are read directly.
         */
        public boolean isSame(FilterItem item) {
            return EqualsUtils.equals(name, item.name)
                && EqualsUtils.equals(filterId, item.filterId)
                && EqualsUtils.equals(categoryId, item.categoryId);
        }

        /**
         * Replaces the contents of the existing list in place, so anyone holding that list object
         * sees the new options. It does nothing when either list is null or empty, so it can
         * neither fill an empty list nor clear one.
         */
        public void updateItems(List<FilterItem> newItems) {
            if (items == null || newItems == null
                || ListUtils.isEmpty(items) || ListUtils.isEmpty(newItems)) {
                return;
            }
            items.clear();
            items.addAll(newItems);
        }

    }

    @Keep
    public static class SortItem {
        public String name;
        public String type;
        public boolean checked;
        /**
         * orderIndex selects the entry of orderKeys that getOrderKey returns.
         */
        public int orderIndex;//0开始，非现金币↑ -> ↓ -> 默认（回车恢复）

        public String[] orderKeys;//非现金币↑ -> ↓ -> 默认（回车恢复）

        public boolean isEmpty() {
            return isKeyListEmpty() || TextUtils.isEmpty(name);
        }

        /**
         * The direction icon applies only when there is more than one order key to cycle through.
         */
        public boolean hasRightIcon() {
            return orderKeys != null && orderKeys.length > 1;
        }

        /**
         * Unchecking resets orderIndex to 0, so selecting the item again starts at the first key.
         * Checking it leaves the current index unchanged.
         */
        public void updateChecked(boolean checked) {
            this.checked = checked;

            if (!checked) {
                this.orderIndex = 0;
            }
        }

        public int orderKeyCount() {
            return orderKeys == null ? 0 : orderKeys.length;
        }

        private boolean isKeyListEmpty() {
            return orderKeys == null || orderKeys.length <= 0;
        }

        /**
         * Returns "" when there are no keys. An index at or beyond the array length falls back to
         * the first key: with keys [a, b] and orderIndex 2, the result is a.
         */
        public String getOrderKey() {
            String defaultKey = "";
            if (orderKeys == null || isKeyListEmpty()) {
                return defaultKey;
            } else if (orderKeys.length <= orderIndex) {
                return orderKeys[0];
            }
            return orderKeys[orderIndex];
        }

        /**
         * Compares with the constant first, so a null type gives false rather than an exception.
         */
        public boolean isSellerTab() {
            return "seller".equals(type);
        }
    }

    @Keep
    public static class SellerInfo {
        public long sellerId;
        public String sellerPicUrl;
        public String sellerName;
        public List<SellerSaleDetailListBean> sellerSaleDetailList;
        public int index;
        public boolean reported;
        public List<KMGoodsCard> goodsList;
        public String sellerStatusDesc;
        public List<KMGoodsCard.GoodsTag> promotionTagList;
        public String sellerSaleDate;
        /**
         * Starts as "" rather than null, so callers that read it without a null check get an empty
         * text.
         */
        public String showPromotion = "";

        public long getSellerId() {
            return sellerId;
        }

        public void setSellerId(long sellerId) {
            this.sellerId = sellerId;
        }

        public String getSellerPicUrl() {
            return sellerPicUrl;
        }

        public void setSellerPicUrl(String sellerPicUrl) {
            this.sellerPicUrl = sellerPicUrl;
        }

        public String getSellerName() {
            return sellerName;
        }

        public void setSellerName(String sellerName) {
            this.sellerName = sellerName;
        }

        public List<SellerSaleDetailListBean> getSellerSaleDetailList() {
            return sellerSaleDetailList;
        }

        public void setSellerSaleDetailList(List<SellerSaleDetailListBean> sellerSaleDetailList) {
            this.sellerSaleDetailList = sellerSaleDetailList;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isReported() {
            return reported;
        }

        public void setReported(boolean reported) {
            this.reported = reported;
        }

        public List<KMGoodsCard> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<KMGoodsCard> goodsList) {
            this.goodsList = goodsList;
        }

        public String getSellerStatusDesc() {
            return sellerStatusDesc;
        }

        public void setSellerStatusDesc(String sellerStatusDesc) {
            this.sellerStatusDesc = sellerStatusDesc;
        }

        public String getSellerSaleDate() {
            return sellerSaleDate;
        }

        public void setSellerSaleDate(String sellerSaleDate) {
            this.sellerSaleDate = sellerSaleDate;
        }

        public String getShowPromotion() {
            return showPromotion;
        }

        public void setShowPromotion(String showPromotion) {
            this.showPromotion = showPromotion;
        }

        /**
         * Joins the content of each non-null tag and keeps a comma after every entry, including
         * the last. Tags "x" and "y" give "x,y,"; a null or empty tag list gives "".
         */
        public String getAllPromotion() {
            if (ListUtils.isEmpty(promotionTagList)) {
                return "";
            }

            StringBuilder promotionBuilder = new StringBuilder();
            for (KMGoodsCard.GoodsTag tag : promotionTagList) {
                if (tag == null) {
                    continue;
                }
                promotionBuilder.append(tag.content).append(",");
            }
            return promotionBuilder.toString();
        }

        public static class SellerSaleDetailListBean {
            public String name;
            public String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

        }
    }

    /**
     * The payload of one search response. Its list fields may be null when the response omits
     * them, and the getters return them as is.
     */
    @Keep
    public static class Data {
        public MultiQueryFilter multiQueryFilterArea;//混搜多卡区
        public List<FilterItem> cardFilterArea;//普通多卡区
        public List<SortItem> sortBar;//排序项
        public List<KMResQuickSearch> quickSearchList;//快速访问
        public List<RecommendKeyword> recommendKeyword;//默认推荐词
        public List<FilterItem> quickFilterArea;//快筛区域
        public List<FilterItem> specFilterArea;//筛选区域
        public MiddleFilterArea middleFilterArea;//筛选区域
        public List<KMGoodsList> goodsList;//商品列表
        public KMResPage page;//真实查询条件
        public Map<String, String> statistics; //存放上报日志需要的一些支持数据
        public String requestId;//请求标识
        public SearchRecommendResp searchRecommendResp;
        public List<SellerInfo> sellerInfoList;

        public MultiQueryFilter getMultiQueryFilterArea() {
            return multiQueryFilterArea;
        }

        public void setMultiQueryFilterArea(MultiQueryFilter multiQueryFilterArea) {
            this.multiQueryFilterArea = multiQueryFilterArea;
        }

        public List<FilterItem> getCardFilterArea() {
            return cardFilterArea;
        }

        public void setCardFilterArea(List<FilterItem> cardFilterArea) {
            this.cardFilterArea = cardFilterArea;
        }

        public List<SortItem> getSortBar() {
            return sortBar;
        }

        public void setSortBar(List<SortItem> sortBar) {
            this.sortBar = sortBar;
        }

        public List<FilterItem> getQuickFilterArea() {
            return quickFilterArea;
        }

        public void setQuickFilterArea(List<FilterItem> quickFilterArea) {
            this.quickFilterArea = quickFilterArea;
        }

        public List<FilterItem> getSpecFilterArea() {
            return specFilterArea;
        }

        public void setSpecFilterArea(List<FilterItem> specFilterArea) {
            this.specFilterArea = specFilterArea;
        }

        public MiddleFilterArea getMiddleFilterArea() {
            return middleFilterArea;
        }

        public void setMiddleFilterArea(MiddleFilterArea middleFilterArea) {
            this.middleFilterArea = middleFilterArea;
        }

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

        public List<KMResQuickSearch> getQuickSearchList() {
            return quickSearchList;
        }

        public void setQuickSearchList(List<KMResQuickSearch> quickSearchList) {
            this.quickSearchList = quickSearchList;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public List<RecommendKeyword> getRecommendKeywordList() {
            return recommendKeyword;
        }

        public void setRecommendKeyword(List<RecommendKeyword> recommendKeyword) {
            this.recommendKeyword = recommendKeyword;
        }

        /**
         * Returns null both when the recommendation block is missing and when the block has no
         * goods list.
         */
        public List<KMGoodsList> getRecommendGoodsList() {
            return searchRecommendResp == null ? null : searchRecommendResp.recommendGoodsList;
        }

        /**
         * True only when the middle area exists and has both a title and at least one category.
         */
        public boolean hasMiddleArea() {
            return middleFilterArea != null && !middleFilterArea.isEmpty();
        }

        public List<SellerInfo> getSellerInfoList() {
            return sellerInfoList;
        }

        public void setSellerInfoList(List<SellerInfo> sellerInfoList) {
            this.sellerInfoList = sellerInfoList;
        }

        /**
         * Marks quick filters that match the suggestion's categoryId and filterId, using
         * TextUtils.equals, which treats two nulls as equal. It only sets flags to true and never
         * clears them, so selections made earlier stay checked. Returns at once for a null
         * suggestion or an empty quick filter area.
         */
        public void selectByHangWord(@Nullable KMResSearchSuggest.SubItem subItem) {
            if (subItem == null || ListUtils.isEmpty(quickFilterArea)) {
                return;
            }
            for (FilterItem filterItem : quickFilterArea) {
                if (filterItem == null) {
                    continue;
                }
                // A filter without child options is matched on its own ids; a filter with children
                // is matched only through them, and its own ids are not compared.
                if (filterItem.items == null || !ListUtils.isNotEmpty(filterItem.items)) {
                    if (TextUtils.equals(filterItem.categoryId, subItem.categoryId) && TextUtils
                        .equals(filterItem.filterId, subItem.filterId)) {
                        filterItem.checked = true;
                        filterItem.selected = true;
                    }
                } else {
                    // Every child that matches is marked, and so is its parent. For example, if
                    // child 2 of filter F matches, both F and child 2 become checked and selected,
                    // while F's other children keep their flags.
                    for (FilterItem item : filterItem.items) {
                        if (item == null) {
                            continue;
                        }
                        if (TextUtils.equals(item.categoryId, subItem.categoryId) && TextUtils
                            .equals(item.filterId, subItem.filterId)) {
                            filterItem.checked = true;
                            filterItem.selected = true;

                            item.checked = true;
                            item.selected = true;
                        }
                    }
                }
            }
        }

        // 搜索埋点的辅助字段
        public String getReportSearchCsuList() {
            if (statistics != null) {
                return statistics.get("searchCsuList");
            } else {
                return "-999";
            }
        }

        /**
         * Reads the response-level statistics map, not the one inside searchRecommendResp, so the
         * two recommendation getters can return different values. "-999" appears only when the map
         * itself is null.
         */
        public String getReportRecommendCsuList() {
            if (statistics != null) {
                return statistics.get("recommendCsuList");
            } else {
                return "-999";
            }
        }

        /**
         * Same rule as the other reporting getters: null when the key is missing, "-999" only when
         * the map is absent.
         */
        public String getReportSearchCspuList() {
            if (statistics != null) {
                return statistics.get("searchCspuList");
            } else {
                return "-999";
            }
        }

        /**
         * A present map without the "recommendCspuList" key yields null, not "-999".
         */
        public String getReportRecommendCspuList() {
            if (statistics != null) {
                return statistics.get("recommendCspuList");
            } else {
                return "-999";
            }
        }

        public SearchRecommendResp getSearchRecommendResp() {
            return searchRecommendResp;
        }

        public void setSearchRecommendResp(
            SearchRecommendResp searchRecommendResp) {
            this.searchRecommendResp = searchRecommendResp;
        }
    }
}
