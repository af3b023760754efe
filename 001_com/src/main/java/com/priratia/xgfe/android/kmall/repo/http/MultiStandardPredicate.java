/*
 * Singleton predicate used in isMultiStandard's filter. It passes a spec list only when
 * hasMultipleSpecs finds more than one entry.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.annimon.stream.function.Predicate;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public final class MultiStandardPredicate implements Predicate<List<IGoodsDetailBase>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Predicate<List<IGoodsDetailBase>> INSTANCE = new MultiStandardPredicate();

    private MultiStandardPredicate() {
    }

    @Override
    public boolean test(List<IGoodsDetailBase> list) {
        // Receives the non-null list that Optional.filter tests.
        return IGoodsDetailBaseDefaults.hasMultipleSpecs(list);
    }
}
