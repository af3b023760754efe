/*
 * Response holding the banners for a category, plus the cat1Id it was fetched for.
 */
package com.priratia.xgfe.android.kmall.category.data.resp;

import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.List;

public class KMResCategoryBanner extends KMResBase {

    public Data data;
    public String cat1Id;

    public boolean isEmpty() {
        // An absent data block, an absent list and an empty list all count as empty.
        return data == null || data.bannerList == null || data.bannerList.isEmpty();
    }

    public static class Data {
        public List<KMBanner> bannerList;
    }
}
