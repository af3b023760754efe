/*
 * Holds the static logic behind IGoodsDetailBase.isMultiStandard. The spec list is wrapped in an
 * Optional, kept only when it has more than one entry, and mapped to true; false is used
 * otherwise. The two helpers are reached through MultiStandardPredicate and MultiStandardMapper.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public abstract class IGoodsDetailBaseDefaults {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isMultiStandard(IGoodsDetailBase base) {
        if (PatchProxy.isSupport(new Object[]{base}, null, changeQuickRedirect, true, "ff8985b2401bb8dd142df5b3baab3589", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{base}, null, changeQuickRedirect, true, "ff8985b2401bb8dd142df5b3baab3589");
        } else {
            // Trace: a null list gives an empty Optional and false. One entry fails the filter and
            // gives false. Two entries pass the filter and map to true.
            return Optional.ofNullable(base.getAllSpecGoodsList()).filter(MultiStandardPredicate.INSTANCE).map(MultiStandardMapper.INSTANCE).orElse(false);
        }
    }

    public static boolean hasMultipleSpecs(List<IGoodsDetailBase> allGoods) {
        if (PatchProxy.isSupport(new Object[]{allGoods}, null, changeQuickRedirect, true, "7e7bb4974ad5252897e89e3d0a8198e4", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{allGoods}, null, changeQuickRedirect, true, "7e7bb4974ad5252897e89e3d0a8198e4")).booleanValue();
        }
        // Expects a non-null list. isMultiStandard reaches it only after ofNullable has ruled out
        // null.
        return allGoods.size() > 1;
    }

    public static Boolean alwaysTrue(List<IGoodsDetailBase> it) {
        if (PatchProxy.isSupport(new Object[]{it}, null, changeQuickRedirect, true, "e66fd0497d197f42e190c52efc187d82", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{it}, null, changeQuickRedirect, true, "e66fd0497d197f42e190c52efc187d82");
        }
        return true;
    }
}
