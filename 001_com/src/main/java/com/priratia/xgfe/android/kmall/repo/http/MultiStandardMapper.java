/*
 * Singleton mapping function used by isMultiStandard. Through alwaysTrue, it turns a spec list
 * that has already passed the filter into true.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.annimon.stream.function.Function;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public final class MultiStandardMapper implements Function<List<IGoodsDetailBase>, Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Function<List<IGoodsDetailBase>, Boolean> INSTANCE = new MultiStandardMapper();

    /**
     * The private constructor keeps INSTANCE the only instance.
     */
    private MultiStandardMapper() {
    }

    @Override
    public Boolean apply(List<IGoodsDetailBase> list) {
        return IGoodsDetailBaseDefaults.alwaysTrue(list);
    }
}
