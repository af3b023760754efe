/*
 * Models the home page goods-category response. data holds a PoiCate block with a name plus
 * background and text colors, and a list of FirstCate entries, each carrying its own list of
 * SecondCate entries. FirstCate and SecondCate give value equality and matching hash codes over
 * their scalar fields, so they can be compared or used as map and set keys. Every constructor and
 * method shown first asks PatchProxy.isSupport with its own key; when that returns true, it hands
 * the call to PatchProxy.accessDispatch and uses that result instead of running its body. The long
 * constants give fixed negative ids for special categories.
 */
package com.priratia.xgfe.android.kmall.repo.http.home;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.utils.ObjectUtils;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.List;

public class KMResHomeGoodsCategory extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sentinel first-level id -1. It has the same value as SECOND_CATEGORY_ALL, so a bare -1 only
     * has meaning together with the category level it belongs to.
     */
    public static final long OFTEN_BUY_CATEGORY = -1;
    /**
     * Sentinel first-level id -2, distinct from OFTEN_BUY_CATEGORY so the two special first-level
     * entries can be told apart by id alone.
     */
    public static final long RECOMMEND_CATEGORY = -2;
    /**
     * Response payload holding the style block and the first-level category list.
     */
    public Data data;

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        public PoiCate poiCate;
        public List<FirstCate> firstCates;
    }

    public static class PoiCate {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String poiCateName;
        public String bgColor; // 背景色
        public String textColor;  // 字体颜色
    }

    public static class FirstCate {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long poiGoodsCatId;
        public long firstCateId; // 分类ID
        public String iconUrl; // icon
        public String cateType; // 类型
        public String firstCateName; // 一级分类名称
        public List<SecondCate> secondCates; // 二级分类

        /**
         * Does nothing beyond the patch check, so a new instance keeps Java defaults: both ids are
         * 0 and every reference field is null.
         */
        public FirstCate() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "39e3f847a1343834ebdfd881f7abd56e", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "39e3f847a1343834ebdfd881f7abd56e", new Class[0], void.class);
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false,
                    "36e17c8c580e33103a3df5ec81e78eef", 4611686018427387904L, new Class[]{Object.class},
                    boolean.class)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect,
                        false, "36e17c8c580e33103a3df5ec81e78eef", new Class[]{Object.class}, boolean.class)).booleanValue();
            }
            // Also rejects null, since instanceof is false for a null reference.
            if (!(obj instanceof FirstCate)) {
                return false;
            }

            FirstCate cate = (FirstCate) obj;

            // Compares the two ids and three strings. secondCates is not part of the comparison,
            // so two entries that differ only in their second-level lists count as equal.
            return poiGoodsCatId == cate.poiGoodsCatId
                    && firstCateId == cate.firstCateId
                    && ObjectUtils.equals(iconUrl, cate.iconUrl)
                    && ObjectUtils.equals(firstCateName, cate.firstCateName)
                    && ObjectUtils.equals(cateType, cate.cateType);
        }

        @Override
        public int hashCode() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "569509953ea2762fe3b2a85d660fe300", 4611686018427387904L, new Class[0], int.class)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "569509953ea2762fe3b2a85d660fe300", new Class[0], int.class)).intValue();
            }
            // Hashes the same five fields that equals compares, which keeps equal objects on equal
            // hash codes. A field added to equals must be added here too; the differing argument
            // order does not affect that rule.
            return ObjectUtils.hash(iconUrl, firstCateId, poiGoodsCatId, cateType, firstCateName);
        }
    }

    public static class SecondCate {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long secondCateId; // 二级ID
        public String secondCateName; // 二级name

        public SecondCate() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "e549aaabc0e92c480619372d28262cff", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "e549aaabc0e92c480619372d28262cff", new Class[0], void.class);
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false,
                    "0b052acfa024badb4518119ffe2ade65", 4611686018427387904L, new Class[]{Object.class},
                    boolean.class)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect,
                        false, "0b052acfa024badb4518119ffe2ade65", new Class[]{Object.class}, boolean.class)).booleanValue();
            }
            // Rejects null and other types before the cast below.
            if (!(obj instanceof SecondCate)) {
                return false;
            }
            SecondCate cate = (SecondCate) obj;
            // Equal only when both the id and the name match.
            return secondCateId == cate.secondCateId && ObjectUtils.equals(secondCateName, cate.secondCateName);
        }

        @Override
        public int hashCode() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "fd7b714ce3f1b80aa484651132bf917c", 4611686018427387904L, new Class[0], int.class)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "fd7b714ce3f1b80aa484651132bf917c", new Class[0], int.class)).intValue();
            }
            // Built from the same two fields as equals, so equal instances hash alike.
            return ObjectUtils.hash(secondCateId, secondCateName);
        }
    }

    // 二级分类“全部”的id
    public static final long SECOND_CATEGORY_ALL = -1;
}
