/*
 * Plain holder for search page options read by MMPUrlBuilder.searchUrl, which omits empty strings,
 * zero numbers and null Longs.
 */
package com.priratia.xgfe.android.kmall.mmp;

public class SearchParams {
    public String keyword;
    public String sourceFrom;
    public int searchType;
    public String preset;
    public int searchScene;
    public long sellerId;
    public Long cat1Id;
    public Long cat2Id;
    public Long csuCode;
    public String guessWanted;
    // 预请求id
    public String preFetcherId;
}
