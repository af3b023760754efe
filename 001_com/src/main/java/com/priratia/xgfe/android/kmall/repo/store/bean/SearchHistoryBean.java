/*
 * Holds one search-history entry: the query text, an optional tag word, and the category and
 * filter it was searched with. Entries are compared by those four values, so a list or set treats
 * two entries that differ only in wordType or index as duplicates. formatText builds the text that
 * is shown and searched again.
 */
package com.priratia.xgfe.android.kmall.repo.store.bean;

import android.text.TextUtils;

import com.rentenia.android.utils.ObjectUtils;

import java.io.Serializable;

/**
 * 搜索历史记录
 */
public class SearchHistoryBean implements Serializable {

    public static final long serialVersionUID = 8842843931111111112L;
    public String history;

    /**
     *  搜索标签词
     */
    public String subWord;

    public String categoryId;

    public String filterId;

    public String wordType;

    /**
     * The constructor does not set this field, so it starts at 0. It is left out of equals and
     * hashCode.
     */
    public int index;

    public SearchHistoryBean(String history, String subWord, String categoryId, String filterId, String wordType) {
        this.history = history;
        this.subWord = subWord;
        this.categoryId = categoryId;
        this.filterId = filterId;
        this.wordType = wordType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof SearchHistoryBean)) return false;

        SearchHistoryBean bean = (SearchHistoryBean) o;

        return !(!ObjectUtils.objectsEqual(history, bean.history) ||
                !ObjectUtils.objectsEqual(subWord, bean.subWord) ||
                !ObjectUtils.objectsEqual(categoryId, bean.categoryId) ||
                !ObjectUtils.objectsEqual(filterId, bean.filterId)
        );

    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal entries hash alike in sets
        // and maps.
        return ObjectUtils.objectsHash(history, subWord, categoryId, filterId);
    }

    /**
     * @return 拼接 subWord 形成用于展示和跳转搜索的全字符串。
     */
    public String formatText() {
        // For history "shoes" and subWord "red" this gives "shoes-red". With a null or empty
        // subWord it gives just "shoes".
        return TextUtils.isEmpty(subWord) ? history : (history + "-" + subWord);
    }

    public String getHistory() {
        return history;
    }

    public String getSubWord() {
        return subWord;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getFilterId() {
        return filterId;
    }

    public String getWordType() {
        return wordType;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public void setSubWord(String subWord) {
        this.subWord = subWord;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public void setWordType(String wordType) {
        this.wordType = wordType;
    }

    public boolean isEmpty() {
        // True for a null, empty or whitespace-only query such as "   ". The first check also
        // keeps trim() from being called on null.
        return TextUtils.isEmpty(history) || TextUtils.isEmpty(history.trim());
    }
}
