/*
 * Typed ListData of Long values, with an empty constructor and one that hands the given list to
 * the parent class.
 */
package com.priratia.xgfe.android.kmall.repo.vo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.proguard.KeepIt;

import java.util.List;

/**
 * LongValue的ListData包装类
 */
@KeepIt
public class LongListData extends ListData<Long> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public LongListData() {
    }

    public LongListData(List<Long> data) {
        super(data);
        // Java requires super(data) to run first, so the parent already holds the list even when a
        // patch takes over the rest.
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "5de3a3ab76294b5ad33206209334a231", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "5de3a3ab76294b5ad33206209334a231");
            return;
        }
    }
}
