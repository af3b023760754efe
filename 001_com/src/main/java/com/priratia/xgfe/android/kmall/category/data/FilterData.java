/*
 * Holds one filter selection's payload together with two category ids, a selected position pair
 * and an item index. The constructor copies all five arguments into the public fields. If a
 * PatchProxy patch is registered, the fields instead keep their defaults of null and zero.
 */
package com.priratia.xgfe.android.kmall.category.data;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FilterData<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Pair<Integer, Integer> selectedPos;
    public T data;
    public long cat1Id;
    public long cat2Id;
    public int itemIndex;

    public FilterData(T data, long cat1Id, long cat2Id, Pair<Integer, Integer> selectedPos, int itemIndex) {
        // The long and int arguments are boxed only to pass them to the patch hook.
        Object[] objArr = {data, new Long(cat1Id), new Long(cat2Id), selectedPos, new Integer(itemIndex)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d37846b57b5a31e5c9038bf5256f39fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d37846b57b5a31e5c9038bf5256f39fa");
            return;
        }
        this.data = data;
        this.cat1Id = cat1Id;
        this.cat2Id = cat2Id;
        this.selectedPos = selectedPos;
        this.itemIndex = itemIndex;
    }
}
