/*
 * Holds the inputs of one search as a mutable set of public fields. They are filled either
 * directly or through fluent setters that return the same instance, so calls can be chained, as in
 * new SearchParams().name(word).searchType(type). Reference fields start null and primitive ones
 * at 0, except multiQuery, which starts at 1. For multiQuery, multiQuerySelectWord and wordType
 * there is both a chained form and a void setter, and either one writes the same field.
 */
package com.priratia.xgfe.android.kmall.search.data.bean;

public class SearchParams {

    public String categoryId;
    public String name;
    public String hangWord;
    public String filterId;
    public String sourceFrom;
    /**
     * Boxed, so it can stay null when no code is supplied, unlike the primitive sellerId, which
     * reads 0 when never set.
     */
    public Long csuCode;
    public int searchType;
    public long sellerId; // 卖家编号
    public int searchScene; // 搜索场景
    /**
     * Also boxed, so it stays null until similarCsuCode(...) or a direct write sets it.
     */
    public Long similarCsuCode;

    public SearchParams() {
    }

    public String getName() {
        return name;
    }

    /**
     * Each fluent setter assigns one field and returns this without validation, so null or empty
     * strings are stored as given.
     */
    public SearchParams name(String name) {
        this.name = name;
        return this;
    }

    public String getHangWord() {
        return hangWord;
    }

    public SearchParams hangWord(String hangWord) {
        this.hangWord = hangWord;
        return this;
    }

    public String getFilterId() {
        return filterId;
    }

    public SearchParams filterId(String filterId) {
        this.filterId = filterId;
        return this;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public SearchParams categoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public SearchParams sourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
        return this;
    }

    public Long getCsuCode() {
        return csuCode;
    }

    public SearchParams csuCode(Long csuCode) {
        this.csuCode = csuCode;
        return this;
    }

    public int getSearchType() {
        return searchType;
    }

    public SearchParams searchType(int searchType) {
        this.searchType = searchType;
        return this;
    }

    public long getSellerId() {
        return sellerId;
    }

    public SearchParams sellerId(long sellerId) {
        this.sellerId = sellerId;
        return this;
    }

    public int getSearchScene() {
        return searchScene;
    }

    public SearchParams searchScene(int searchScene) {
        this.searchScene = searchScene;
        return this;
    }

    public Long getSimilarCsuCode() {
        return similarCsuCode;
    }

    public SearchParams similarCsuCode(Long similarCsuCode) {
        this.similarCsuCode = similarCsuCode;
        return this;
    }

    public String multiQuerySelectWord;
    //搜索query类型
    public String wordType;
    /**
     * The only field with a non-default starting value: a fresh instance reports getMultiQuery()
     * == 1 until multiQuery(...) or setMultiQuery(...) changes it.
     */
    public int multiQuery = 1;

    public SearchParams multiQuery(int multiQuery) {
        this.multiQuery = multiQuery;
        return this;
    }

    public SearchParams multiQuerySelectWord(String multiQuerySelectWord) {
        this.multiQuerySelectWord = multiQuerySelectWord;
        return this;
    }


    public SearchParams wordType(String wordType) {
        this.wordType = wordType;
        return this;
    }


    public int getMultiQuery() {
        return multiQuery;
    }

    /**
     * Same write as multiQuery(int), but it returns nothing, so it cannot be chained.
     */
    public void setMultiQuery(int multiQuery) {
        this.multiQuery = multiQuery;
    }

    public String getMultiQuerySelectWord() {
        return multiQuerySelectWord;
    }

    public void setMultiQuerySelectWord(String multiQuerySelectWord) {
        this.multiQuerySelectWord = multiQuerySelectWord;
    }

    public String getWordType() {
        return wordType;
    }

    public void setWordType(String wordType) {
        this.wordType = wordType;
    }

}
