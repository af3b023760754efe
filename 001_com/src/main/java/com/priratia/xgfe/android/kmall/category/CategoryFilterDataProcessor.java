package com.priratia.xgfe.android.kmall.category;

import android.util.Pair;

import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryFilterData;

import java.util.List;

/**
 * Readies the back end's third-level filters for the filter rows and popups: each filter gets its
 * position (its index, 0), each of its sub filters (brands) its position (the filter's index, the
 * sub filter's index) and the filter's group name when it names none.
 */
public final class CategoryFilterDataProcessor {

    private CategoryFilterDataProcessor() {
    }

    public static KMResCategoryFilterData.Data process(KMResCategoryFilterData.Data data) {
        if (data == null || data.getFilters() == null) {
            return data;
        }
        List<KMResCategoryFilterData.FilterBean> filters = data.getFilters();
        for (int i = 0; i < filters.size(); i++) {
            KMResCategoryFilterData.FilterBean filter = filters.get(i);
            filter.setBeanPosition(Pair.create(i, 0));
            if (filter.getSub() == null || filter.getSub().getSubFilters() == null) {
                continue;
            }
            List<KMResCategoryFilterData.SubBean> subs = filter.getSub().getSubFilters();
            for (int j = 0; j < subs.size(); j++) {
                KMResCategoryFilterData.SubBean sub = subs.get(j);
                sub.beanPosition = Pair.create(i, j);
                if (sub.groupName == null) {
                    sub.groupName = filter.getSub().getGroupName();
                }
            }
        }
        return data;
    }
}
