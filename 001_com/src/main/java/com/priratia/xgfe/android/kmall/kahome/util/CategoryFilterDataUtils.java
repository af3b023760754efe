package com.priratia.xgfe.android.kmall.kahome.util;

import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryFilterData;

import java.util.List;

/**
 * Readies the back end's third-level filter data for the KA filter bar.
 */
public final class CategoryFilterDataUtils {

    private CategoryFilterDataUtils() {
    }

    /**
     * Sets the data's stored sub-filter flag and index from its filters: the first filter that
     * holds sub filters (the brand filter) is the one whose subs open the second popup. Null stays
     * null.
     */
    public static KMResCategoryFilterData.Data normalize(KMResCategoryFilterData.Data data) {
        if (data == null) {
            return null;
        }
        List<KMResCategoryFilterData.FilterBean> filters = data.getFilters();
        int subIndex = -1;
        for (int i = 0; filters != null && i < filters.size(); i++) {
            if (filters.get(i) != null && filters.get(i).isHasSub()) {
                subIndex = i;
                break;
            }
        }
        data.setHasSub(subIndex >= 0);
        if (subIndex >= 0) {
            data.setSubIndex(subIndex);
        }
        return data;
    }
}
