/*
 * Gives the search request its vocabulary: int codes for how a search was started, and a value
 * type for a checked filter. SearchType is a source-only int definition with codes 0 to 10, one
 * per entry point. FilterInfo compares and hashes by its two ids, so it works as a set member or
 * map key. @Keep marks the class and FilterInfo to be kept through code shrinking.
 */
package com.priratia.xgfe.android.kmall.search.data.req;

import android.support.annotation.IntDef;
import android.support.annotation.Keep;

import com.priratia.xgfe.android.component.utils.EqualsUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public class KMReqSearchResult {

    /**
     * Lint flags any int outside these eleven constants wherever a value annotated with SearchType
     * is expected.
     */
    @IntDef({SearchType.CART_FIND_SAME, SearchType.GUESS_WANTED, SearchType.SEARCH_DEFAULT,
            SearchType.SEARCH_EDIT_TEXT, SearchType.SUGGEST_KEYWORD, SearchType.HISTORY_KEYWORD,
            SearchType.QUICK_SEARCH_KEYWORD, SearchType.RECOMMEND_KEYWORD, SearchType.PRESET_SEARCH_WORD,
            SearchType.HOME_FEED_GUESS_WANTED, SearchType.MULTI_QUERY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SearchType {

        /**
         * 默认 搜索
         */
        int SEARCH_DEFAULT = 0;

        /**
         * 编辑 搜索
         */
        int SEARCH_EDIT_TEXT = 1;

        /**
         * 输入联想词 搜索
         */
        int SUGGEST_KEYWORD = 2;

        /**
         * 历史词 搜索
         */
        int HISTORY_KEYWORD = 3;

        /**
         * 热搜词 搜索
         */
        int QUICK_SEARCH_KEYWORD = 4;

        /**
         * 推荐词 搜索
         */
        int RECOMMEND_KEYWORD = 5;

        /**
         * 购物车找相似搜索
         */
        int CART_FIND_SAME = 6;

        /**
         * 预置轮播词搜索
         */
        int PRESET_SEARCH_WORD = 7;


        // This code has no note of its own. It is separate from HOME_FEED_GUESS_WANTED, which is
        // 9.
        int GUESS_WANTED = 8;

        /**
         * 首页猜你想搜 搜索
         */
        int HOME_FEED_GUESS_WANTED = 9;

        /**
         * 多词搜索
         */
        int  MULTI_QUERY = 10;
    }

    /**
     * A checked filter as the search request names it: its filter and category ids. Two are the
     * same filter when both ids are.
     */
    @Keep
    public static class FilterInfo {
        public String filterId;
        public String categoryId;

        public FilterInfo(String filterId, String categoryId) {
            this.filterId = filterId;
            this.categoryId = categoryId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof FilterInfo)) {
                return false;
            }
            FilterInfo other = (FilterInfo) o;
            return EqualsUtils.equals(filterId, other.filterId) && EqualsUtils.equals(categoryId, other.categoryId);
        }

        @Override
        public int hashCode() {
            // Built from the same two ids that equals compares, so equal filters hash alike.
            return EqualsUtils.hash(filterId, categoryId);
        }
    }
}
