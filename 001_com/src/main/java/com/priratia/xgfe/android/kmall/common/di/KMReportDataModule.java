/*
 * A Dagger module that provides one KMReportData, taken from a given object or decoded from the
 * JSON extra "KMReportData" in an activity's intent, with an empty object as fallback. valCid and
 * source change that held object in place and return the module for chaining. They skip a null or
 * empty cid and SourceEnum.EMPTY, so those calls leave earlier values untouched.
 */
package com.priratia.xgfe.android.kmall.common.di;

import android.app.Activity;
import android.content.Intent;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.common.base.Strings;
import com.priratia.xgfe.android.kmall.common.statistics.KMReportData;
import com.priratia.xgfe.android.kmall.repo.vo.SourceEnum;

import dagger.Provides;

public class KMReportDataModule {

    final KMReportData kmReportData;

    public KMReportDataModule(KMReportData reportData) {
        this.kmReportData = Optional.ofNullable(reportData).orElse(new KMReportData());
    }

    public KMReportDataModule(Activity activity) {
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        kmReportData = Optional.ofNullable(activity)
                .filter((Predicate<Activity>) (current) -> null != serializationService)
                .map((Function<Activity, Intent>) current -> current.getIntent())
                .map((Function<Intent, KMReportData>) intent -> serializationService.json2Object(intent.getStringExtra("KMReportData"), KMReportData.class))
                .orElse(new KMReportData());
    }

    /**
     * Returns the field itself, so changes made through valCid or source show up in whatever this
     * provider hands out.
     */
    @Provides public KMReportData kmReportData() {
        return kmReportData;
    }

    public KMReportDataModule valCid(String cid) {
        // A null or empty cid leaves any cid already set.
        if (!Strings.isNullOrEmpty(cid)) {
            kmReportData.valCid(cid);
        }
        return this;
    }

    public KMReportDataModule source(SourceEnum sourceEnum) {
        if (!SourceEnum.EMPTY.equals(sourceEnum)) {
            kmReportData.source(sourceEnum);
        }
        return this;
    }
}
