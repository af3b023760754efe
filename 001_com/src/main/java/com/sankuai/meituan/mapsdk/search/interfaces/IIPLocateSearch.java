package com.sankuai.meituan.mapsdk.search.interfaces;

import com.sankuai.meituan.mapsdk.mapcore.utils.MTMapException;
import com.sankuai.meituan.mapsdk.search.locate.IPLocateQuery;
import com.sankuai.meituan.mapsdk.search.locate.IPLocateResult;
import com.sankuai.meituan.mapsdk.search.locate.IPLocateSearch;

/** The IP locate search: asked at once, or in the background with the answer to a listener. */
public interface IIPLocateSearch {
    void getIPLocateAsync(IPLocateQuery query);

    void setOnSearchListener(IPLocateSearch.OnSearchListener listener);

    IPLocateResult getIPLocate(IPLocateQuery query) throws MTMapException;
}
