/*
 * Response holding a category list under data. Each Category orders by its sort field but counts
 * as equal to another by id alone, and hashCode follows id the same way. Category.empty gives a
 * placeholder with id -1 and no name, so isEmpty reports true for it. PoiCategoryInfo carries
 * optional, nullable category details attached to a Category.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class KMResCategory extends KMResBase {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        public static ChangeQuickRedirect changeQuickRedirect;

        public List<Category> categoryList;

        public List<Category> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<Category> categoryList) {
            this.categoryList = categoryList;
        }
    }

    /**
     * Ordering and equality use different fields, so two categories with the same sort compare as
     * 0 without being equal.
     */
    public static class Category implements Comparable<Category> {

        public static ChangeQuickRedirect changeQuickRedirect;

        public long id;

        public String name;

        public int sort;

        @Nullable
        public PoiCategoryInfo poiCategoryInfo;

        public String tabName;

        public boolean reported;

        public String iconUrl;

        public String cornerMarkText;

        /**
         * When PatchProxy takes the call, its result is returned instead of the placeholder built
         * below.
         */
        public static Category empty() {
            if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true,
                    "17c41a9a52f9b0d37199651e68824d6d", 4611686018427387904L)) {
                return (Category) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true,
                        "17c41a9a52f9b0d37199651e68824d6d");
            }
            Category category = new Category();
            // The name stays null, so isEmpty() returns true for this placeholder whatever its id.
            category.id = -1;
            return category;
        }

        public static final int HOT_CATEGORY_ID = -2000;

        @Override
        public int compareTo(@NonNull Category category) {
            // Returns the raw difference, so lower sort values come first; sort 3 against sort 5
            // gives -2.
            return sort - category.sort;
        }

        @Override
        public boolean equals(Object o) {
            if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false,
                    "8e003ada65ea08ee2844ebcdb393e031", 4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
                        "8e003ada65ea08ee2844ebcdb393e031");
            }
            if (this == o) return true;
            // Requiring the same class means a subclass instance never equals a Category.
            if (o == null || getClass() != o.getClass()) return false;

            Category category = (Category) o;

            // id相等，认为相等
            return id == category.id ;
        }

        @Override
        public int hashCode() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                    "e8c475c02a06635eb9df9dc12695f87c", 4611686018427387904L)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                        "e8c475c02a06635eb9df9dc12695f87c");
            }
            // Folds the 64-bit id into 32 bits by XORing its high and low halves, in step with
            // equals, which also uses only id. For example id 5 gives 5, and id 1L<<32 gives 1.
            return (int) (id ^ (id >>> 32));
        }

        public boolean isEmpty() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                    "923d488b3787a11bfef8accb457c3a99", 4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                        "923d488b3787a11bfef8accb457c3a99");
            }
            // Empty when name is null or has length zero, regardless of id.
            return TextUtils.isEmpty(name);
        }
    }


    public static class PoiCategoryInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Boxed Long lets each id be null when absent, which long could not.
         */
        @Nullable
        public Long poiCateFirstId;
        @Nullable
        public Long poiCateSecondId;
        @Nullable
        public String poiCategory;
    }

    /**
     * Half of Long.SIZE, that is 32, the same shift width hashCode applies to id.
     */
    public static final int SHIFT_COUNT = Long.SIZE/2;
}
