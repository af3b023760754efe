/*
 * A kept data bean for a guess-what-you-want-to-search block. It holds a title, an optional title
 * image, a reported flag and a list of recommended word tags, and both the block and each tag have
 * their own emptiness check.
 */
package com.priratia.xgfe.android.kmall.search.data.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.List;

/**
 * @description: 猜你想搜的逻辑单(可能包含推荐的字和标签)
 */
@Keep
public class GuessWantedInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String title;
    public String titleImg;
    public boolean reported;
    public List<RecommendWordTag> recommendWordList;

    /**
     * Counts as empty when the title is empty or ListUtils reports the word list empty, even if
     * the other fields are set.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(title) || ListUtils.isEmpty(recommendWordList);
    }

    @Keep
    public static class RecommendWordTag {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String name;
        public int index;
        public long csuCode;
        public String word;
        public String actionLink; //跳转地址
        public String reason; //文字
        public String reasonTextColor; //文字颜色
        public String bgColor; //背景颜色
        public String nameTextColor; //标签文字颜色
        public String type;

        /**
         * A tag counts as usable only when it has both a name and a word; the colors, link and
         * reason may be missing.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(name) || TextUtils.isEmpty(word);
        }
    }
}
