/*
 * Flattens a filter area's categories into grid rows: type 1 rows carry a category name and type 2
 * rows carry filter items. toInfoList walks the categories in order, pads each category's filter
 * list to a multiple of three through fillFilterList, and numbers the items. convertFilterItem
 * turns an item row back into a FilterItem.
 */
package com.priratia.xgfe.android.kmall.search.data.bean;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MiddleFilterInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String categoryName;
    public KMResSearchResult.MiddleFilterItem filterItem;
    public int type; // 1 类别名称 2 中间层的item

    public static List<MiddleFilterInfo> toInfoList(KMResSearchResult.MiddleFilterArea area, boolean showCategoryName) {
        Object[] objArr = {area, new Byte(showCategoryName ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ca54201cb0f8f2c52ed06e03ccca2790", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ca54201cb0f8f2c52ed06e03ccca2790");
        }
        List<MiddleFilterInfo> result = new ArrayList<>();
        // A null area or category list, or one that ListUtils reports empty, yields an empty
        // result list rather than null.
        if (area != null && area.categoryList != null && !ListUtils.isEmpty(area.categoryList)) {
            // The numbering continues across categories, so the first item of the second category
            // follows on from the last real item of the first.
            int useIndex = 0;
            for (KMResSearchResult.CategoryItem c : area.categoryList) {
                // A category that is null or has no filters adds no rows at all, not even a name
                // row.
                if (c != null && c.filterList != null && !ListUtils.isEmpty(c.filterList)) {
                    if (showCategoryName) {
                        result.add(new MiddleFilterInfo(c.categoryName));
                    }
                    // Padding changes the area's own list in place. A second call on the same area
                    // finds its size already a multiple of three and adds nothing more.
                    fillFilterList(c.filterList);
                    for (KMResSearchResult.MiddleFilterItem item : c.filterList) {
                        // Each item takes the current count before any increment. An item flagged
                        // emptyItem does not advance the count, so real items get distinct,
                        // consecutive indices starting at 0.
                        item.index = useIndex;
                        result.add(new MiddleFilterInfo(item));
                        if (!item.emptyItem) {
                            useIndex++;
                        }
                    }
                }
            }
        }
        return result;
    }

    private static void fillFilterList(List<KMResSearchResult.MiddleFilterItem> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "e039f33dd988c602e15fdabde8e45246", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "e039f33dd988c602e15fdabde8e45246");
            return;
        }
        if (list == null) {
            return;
        }
        // Example: seven items give 7 % 3 = 1, so 3 - 1 = 2 empty items are appended and the list
        // grows to nine. Six items give 0, and nothing changes.
        int size = ListUtils.size(list) % 3;
        if (size == 0) {
            return;
        }
        int needAdd = 3 - size;
        for (int i = 0; i < needAdd; i++) {
            list.add(KMResSearchResult.MiddleFilterItem.createEmptyItem());
        }
    }

    public MiddleFilterInfo(KMResSearchResult.MiddleFilterItem item) {
        Object[] objArr = {item};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2d13d6c96b8b94f2b60d801a53524b48", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2d13d6c96b8b94f2b60d801a53524b48");
            return;
        }
        filterItem = item;
        type = 2;
    }

    public MiddleFilterInfo(String categoryName) {
        this.categoryName = categoryName;
        type = 1;
    }

    public KMResSearchResult.FilterItem convertFilterItem() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8ab1cd3a1e4aa0fa227f0787f54fe9cd", 4611686018427387904L)) {
            return (KMResSearchResult.FilterItem) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8ab1cd3a1e4aa0fa227f0787f54fe9cd");
        }
        // Only type 2 rows hold a filterItem. On a type 1 row the field is null, and that null is
        // what gets passed here.
        return new KMResSearchResult.FilterItem(filterItem);
    }

}
