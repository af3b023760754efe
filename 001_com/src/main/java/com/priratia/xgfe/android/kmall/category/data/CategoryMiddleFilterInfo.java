/*
 * Flattens a middle-filter response into rows for display and maps a chosen row back to an entry
 * of the category filter data. toInfoList walks each category that has filters and may first emit
 * a header row with the category name. It then pads that category's filter list to a multiple of
 * three with empty items and emits one content row per filter, numbering the non-empty ones across
 * all categories. toFilterPair takes one content row and searches the filter data for a top-level
 * filter or a sub filter with the same id. Each method first defers to the PatchProxy hook when a
 * patch is registered.
 */
package com.priratia.xgfe.android.kmall.category.data;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryFilterData;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryMiddleFilterData;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CategoryMiddleFilterInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int type; // 1是头，2是内容
    /**
     * Set only by the content-row constructor; null on header rows.
     */
    public KMResCategoryMiddleFilterData.MiddleFilterItem filterItem;
    /**
     * Set only by the header constructor.
     */
    public String categoryName;

    /**
     * @param appendHeader 拼装category时是否插入分类名称
     */
    public static List<CategoryMiddleFilterInfo> toInfoList(KMResCategoryMiddleFilterData.Data data, boolean appendHeader) {
        Object[] objArr = {data, new Byte(appendHeader ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "dc6c33da9863e725f0108cb2ba5aa985", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "dc6c33da9863e725f0108cb2ba5aa985");
        }
        List<CategoryMiddleFilterInfo> infoList = new ArrayList<>();
        // Null data or an absent or empty category list yields an empty, non-null list.
        if (data == null || data.categoryList == null || ListUtils.isEmpty(data.categoryList)) {
            return infoList;
        }
        // Declared outside the loop, so numbering continues across categories rather than
        // restarting at zero.
        int idx = 0;
        for (KMResCategoryMiddleFilterData.CategoryItem categoryItem : data.categoryList) {
            // Categories without filters produce neither a header nor content rows.
            if (categoryItem == null || categoryItem.filterList == null || ListUtils.isEmpty(categoryItem.filterList)) {
                continue;
            }
            if (appendHeader) {
                infoList.add(new CategoryMiddleFilterInfo(categoryItem.categoryName));
            }
            // Pads the response's own list in place, so the padding items are iterated below too.
            // A second call on the same data adds nothing, because the size is by then a multiple
            // of three.
            fillFilterList(categoryItem.filterList);
            for (KMResCategoryMiddleFilterData.MiddleFilterItem bean : categoryItem.filterList) {
                // Entries flagged emptyItem receive the current idx without advancing it. For A, B
                // and two flagged entries the indices are 0, 1, 2, 2, and the next category's
                // first filter also gets 2.
                bean.index = idx;
                infoList.add(new CategoryMiddleFilterInfo(bean));
                if (!bean.emptyItem) {
                    idx++;
                }
            }
        }
        return infoList;
    }

    @Nullable
    public static Pair<KMResCategoryFilterData.FilterBean, KMResCategoryFilterData.SubBean> toFilterPair(@Nullable CategoryMiddleFilterInfo info, @Nullable KMResCategoryFilterData.Data filterData) {
        Object[] objArr = {info, filterData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "efbaca334ae46d2c60dd0cb752561475", 4611686018427387904L)) {
            return (Pair) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "efbaca334ae46d2c60dd0cb752561475");
        }
        // Header rows carry no filterItem and so map to null.
        if (info == null || info.filterItem == null) {
            return null;
        }
        if (filterData == null || ListUtils.isEmpty(filterData.getFilters())) {
            return null;
        }

        int filterType = info.filterItem.getFilterType();
        String targetFilterId = info.filterItem.filterId;
        // The first bean in list order that matches wins, and a bean's own match is checked before
        // its sub filters.
        for (KMResCategoryFilterData.FilterBean filterBean : filterData.getFilters()) {
            if (filterBean == null) {
                continue;
            }
            if (filterBean.isTarget(filterType, targetFilterId)) {
                // A top-level match puts the bean in first and null in second.
                return Pair.create(filterBean, null);
            }
            // Only beans of the same filter type that report sub filters are searched further.
            if (filterBean.getFilterType() != filterType || !filterBean.isHasSub()) {
                continue;
            }
            KMResCategoryFilterData.Sub sub = filterBean.getSub();
            if (sub == null || !ListUtils.isNotEmpty(sub.getSubFilters())) {
                continue;
            }
            for (KMResCategoryFilterData.SubBean subBean : sub.getSubFilters()) {
                // TextUtils.equals treats two nulls as equal, so a null target id matches a sub
                // filter whose id is also null.
                if (subBean != null && TextUtils.equals(subBean.getFilterId(), targetFilterId)) {
                    // A sub-filter match puts null in first and the sub bean in second.
                    return Pair.create(null, subBean);
                }
            }
        }
        // No match anywhere yields null, the same as the invalid-input cases.
        return null;
    }

    private static void fillFilterList(List<KMResCategoryMiddleFilterData.MiddleFilterItem> items) {
        Object[] objArr = {items};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "fe73e91ec45beb976b204983987978f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "fe73e91ec45beb976b204983987978f0");
            return;
        }
        if (items == null) {
            return;
        }
        int size = ListUtils.size(items);
        // Pads up to the next multiple of three: 7 items give rest 1 and need 2, ending at 9; 8
        // items give need 1; 6 items are left alone.
        int rest = size % 3;
        if (rest == 0) {
            return;
        }
        int need = 3 - rest;
        for (int i = 0; i < need; i++) {
            // Mutates the caller's list rather than returning a copy.
            items.add(KMResCategoryMiddleFilterData.MiddleFilterItem.createEmptyItem());
        }
    }

    public CategoryMiddleFilterInfo(String categoryName) {
        this.categoryName = categoryName;
        // Header rows keep filterItem null.
        type = 1;
    }

    public CategoryMiddleFilterInfo(KMResCategoryMiddleFilterData.MiddleFilterItem filterItem) {
        Object[] objArr = {filterItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fe264b64bb103a9e2772c901bb0001ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fe264b64bb103a9e2772c901bb0001ab");
        } else {
            this.filterItem = filterItem;
            type = 2;
        }
    }
}
