package com.priratia.xgfe.android.kmall.common.di;

import android.app.Activity;
import android.content.Intent;

import com.a.a.a.d;
import com.a.a.a.f;
import com.a.a.i;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.common.base.p;
import com.priratia.xgfe.android.kmall.common.statistics.KMReportData;
import com.priratia.xgfe.android.kmall.repo.vo.SourceEnum;

import dagger.Provides;

public class KMReportDataModule {

    final KMReportData kmReportData;

    public KMReportDataModule(KMReportData reportData) {
        this.kmReportData = i.b(reportData).c(new KMReportData());
    }

    public KMReportDataModule(Activity activity) {
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        kmReportData = i.b(activity)
                .a((f<Activity>) (current) -> null != serializationService)
                .a((d<Activity, Intent>) current -> current.getIntent())
                .a((d<Intent, KMReportData>) intent -> serializationService.json2Object(intent.getStringExtra("KMReportData"), KMReportData.class))
                .c(new KMReportData());
    }

    /**
     * Hands out the one kmReportData instance, so valCid and source change the object this
     * provides.
     */
    @Provides KMReportData kmReportData() {
        return kmReportData;
    }

    public KMReportDataModule valCid(String cid) {
        if (!p.b(cid)) {
            kmReportData.valCid(cid);
        }
        return this;
    }

    /**
     * SourceEnum.EMPTY leaves the current source as is. null is not EMPTY and is passed on to
     * source.
     */
    public KMReportDataModule source(SourceEnum sourceEnum) {
        if (!SourceEnum.EMPTY.equals(sourceEnum)) {
            kmReportData.source(sourceEnum);
        }
        return this;
    }
}
