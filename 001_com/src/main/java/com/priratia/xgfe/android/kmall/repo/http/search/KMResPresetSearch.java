/*
 * Response model for preset search words. Data holds the list of PresetSearchWord entries and the
 * interval between them, and each word has helpers for checking emptiness, building display text
 * and printing a debug string. Every method first asks PatchProxy whether changeQuickRedirect
 * handles the call. If it does, the method returns that dispatched result instead of running its
 * own body.
 */
package com.priratia.xgfe.android.kmall.repo.http.search;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.List;

@Keep
public class KMResPresetSearch extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(5223574776572277330L);
    }

    /**
     * Null when the response has no data object; callers reach wordList and formatInterval through
     * it.
     */
    public Data data;

    @Keep
    public static class PresetSearchWord {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String word;
        public String name;
        public String reason;
        public Long csuCode;
        public String actionLink;
        public Long cat1Id;
        public Long cat2Id;
        public String type;
        public boolean redSkin;
        public int index;
        public boolean selected;
        public String textColor;

        /**
         * Builds a placeholder word that carries only the two category ids. Its word and name stay
         * null, so isEmpty returns true for the result.
         */
        public static PresetSearchWord create(Long cat1Id, Long cat2Id) {
            if (PatchProxy.isSupport(new Object[]{cat1Id, cat2Id}, null, changeQuickRedirect, 7093053)) {
                return (PresetSearchWord) PatchProxy.accessDispatch(new Object[]{cat1Id, cat2Id}, null, changeQuickRedirect, 7093053);
            }

            PresetSearchWord result = new PresetSearchWord();
            result.cat1Id = cat1Id;
            result.cat2Id = cat2Id;
            return result;
        }

        public boolean isEmpty() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 14113146)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 14113146);
            }
            // A word counts as empty when either name or word is null or "", even if the other is
            // set, so an entry needs both to be usable.
            return TextUtils.isEmpty(name) || TextUtils.isEmpty(word);
        }

        public String getFormatName() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 3597695)) {
                return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 3597695);
            }
            // Appends the reason after one space only when the reason is non-empty. For name
            // "milk" and reason "hot" the result is "milk hot"; with no reason it is just name,
            // and a null name with no reason gives null.
            return TextUtils.isEmpty(reason) ? name : name + " " + reason;
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7449350)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7449350);
            }
            // Every value is wrapped in quotes, including numbers and booleans. So index 3 prints
            // as "index":"3", and a null field prints as "null" inside quotes.
            return "{" + "\"PresetSearchWord\":{" +
                    "\"word\":\"" + word + "\", " +
                    "\"name\":\"" + name + "\", " +
                    "\"reason\":\"" + reason + "\", " +
                    "\"csuCode\":\"" + csuCode + "\", " +
                    "\"actionLink\":\"" + actionLink + "\", " +
                    "\"cat1Id\":\"" + cat1Id + "\", " +
                    "\"cat2Id\":\"" + cat2Id + "\", " +
                    "\"type\":\"" + type + "\", " +
                    "\"index\":\"" + index + "\", " +
                    "\"textColor\":\"" + textColor + "\", " +
                    "\"redSkin\":\"" + redSkin + "\", " +
                    "\"selected\":\"" + selected + "\"" +
                    '}' + '}';
        }

    }

    @Keep
    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<PresetSearchWord> wordList;
        /**
         * Gson fills this field directly; an absent key leaves 0, which formatInterval replaces
         * with its fallback.
         */
        public int interval; // 展示 词 的间隔 单位 s

        /**
         * 格式化 interval 字段
         *
         * @return ms
         */
        public int formatInterval() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2987942)) {
                return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2987942);
            }
            // Any interval below 1, meaning 0 when the key is absent or a negative value, falls
            // back to 3 seconds. For example, 5 gives 5000 ms and 0 gives 3000 ms.
            if (this.interval < 1) {
                return 3 * 1000;
            } else {
                return this.interval * 1000;
            }
        }
    }
}
