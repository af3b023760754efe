/*
 * Response model for frequently bought goods, grouped as a list of categories, each with its own
 * goods list. getEmptyOftenList builds a placeholder whose data and list are non-null, and
 * CategoryInfo defines value equality on id and name so it can be compared or used as a hash key.
 * Each method and explicit constructor starts with a PatchProxy.isSupport check and, when a patch
 * is present, returns whatever accessDispatch yields instead of running its own body.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用购买
 */
public class KMResOftenList extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Data data;

    public KMResOftenList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a1949eeeb9d14d1a35768efa2dce9f30", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a1949eeeb9d14d1a35768efa2dce9f30", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns a new instance on every call with data and collectList allocated, so a caller can
     * show zero categories without null checks; the list is a fresh ArrayList, so adding to it
     * does not touch any other result.
     */
    public static KMResOftenList getEmptyOftenList() {
        // The method is static, so the check passes null as the target and true as the static
        // flag, unlike the instance checks elsewhere in this file.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "baf4861175383826c079acc0298e6246", 4611686018427387904L, new Class[0], KMResOftenList.class)) {
            return (KMResOftenList) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "baf4861175383826c079acc0298e6246", new Class[0], KMResOftenList.class);
        }
        KMResOftenList entity = new KMResOftenList();
        entity.data = new Data();
        entity.data.collectList = new ArrayList<>();
        return entity;
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * These fields carry no SerializedName, so under Gson's default naming the JSON keys must
         * match the field names exactly: collectList, categoryInfo and goodsList.
         */
        public List<CollectList> collectList;

        public static class CollectList {
            public static ChangeQuickRedirect changeQuickRedirect;
            public CategoryInfo categoryInfo;
            public List<KMGoodsList> goodsList;

            public static class CategoryInfo {
                public static ChangeQuickRedirect changeQuickRedirect;
                @SerializedName("id")
                public long id;
                @SerializedName("name")
                public String name;

                public CategoryInfo() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0000bd1635ffd1f4a4a6f483b3047e6e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0000bd1635ffd1f4a4a6f483b3047e6e", new Class[0], Void.TYPE);
                    }
                }

                @Override
                public boolean equals(Object obj) {
                    if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "6daa41aaf3b18cec25c29d4194dda288", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "6daa41aaf3b18cec25c29d4194dda288", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
                    }
                    // Two objects are equal when the ids match and the names are equal; for
                    // example, id 12 named "Snacks" equals another id 12 named "Snacks", but not
                    // id 12 named "Drinks" or id 13 named "Snacks".
                    if (this == obj) {
                        return true;
                    }
                    // The instanceof test rejects null and other types but admits subclasses of
                    // CategoryInfo.
                    if (!(obj instanceof CategoryInfo)) {
                        return false;
                    }
                    CategoryInfo that = (CategoryInfo) obj;
                    return this.id == that.id
                            && ObjectUtils.equals(this.name, that.name);
                }

                @Override
                public int hashCode() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70121b90a5aefa8c24cfa5c87f23252c", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                        return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70121b90a5aefa8c24cfa5c87f23252c", new Class[0], Integer.TYPE)).intValue();
                    }
                    // Hashes the same two fields that equals compares, so equal objects get equal
                    // hash codes; any field added to one must be added to the other.
                    return ObjectUtils.hash(id, name);
                }
            }
        }

    }
}
