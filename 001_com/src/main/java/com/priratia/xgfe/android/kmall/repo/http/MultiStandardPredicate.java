package com.priratia.xgfe.android.kmall.repo.http;

import com.annimon.stream.function.j;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * Stateless singleton. test passes only for lists with more than one entry, e.g. two specs pass
 * and one fails.
 */
public final class MultiStandardPredicate implements j<List<IGoodsDetailBase>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final j<List<IGoodsDetailBase>> INSTANCE = new MultiStandardPredicate();

    private MultiStandardPredicate() {
    }

    @Override
    public boolean test(List<IGoodsDetailBase> list) {
        return IGoodsDetailBaseDefaults.hasMultipleSpecs(list);
    }
}
